package cn.com.dordanor.gj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import cn.com.dordanor.gj.module.MainActivity;
import cn.com.dordanor.gj.module.activity.BuyCarActivity;
import cn.com.dordanor.gj.module.activity.MachineActivity;
import cn.com.dordanor.gj.module.activity.MachineBrandActivity;
import cn.com.dordanor.gj.module.activity.MachineTypeActivity;
import cn.com.dordanor.gj.module.activity.MachinePriceActivity;
import cn.com.dordanor.gj.module.activity.MachineTimeActivity;
import cn.com.dordanor.gj.module.activity.MachineTonnageSectionActivity;
import cn.com.dordanor.gj.module.activity.MachineYearActivity;
import cn.com.dordanor.gj.module.activity.SaleCarActivity;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import java.util.List;
import cn.com.dordanor.gj.activity.MineQuickMatchPagerActivity;
import cn.com.dordanor.gj.activity.bean.QuickMatch;
import cn.com.dordanor.gj.activity.bean.SeekPurchaseListBean;
import cn.com.dordanor.gj.activity.fragment.MineQuickRecycFrgment2;
import cn.com.dordanor.gj.entities.AskToBuyListEntity;
import cn.com.dordanor.gj.entities.NameAndIdEntity;
import cn.com.dordanor.gj.module.AskBuyListActivity;
import cn.com.dordanor.gj.module.activity.CarDetailActivity;
import cn.com.dordanor.gj.module.activity.MyAskToBuyActivity;
import cn.com.dordanor.gj.module.activity.MyAskToBuyDetailActivity;
import cn.com.dordanor.gj.module.activity.SoldAndBuyListActivity;
import stubserver.StubServer;

/** J48 to J60 (publishing a machine, asking to buy) and the screens of that part nothing starts (J101, J102, J104, J105). */
public class SellAndAskToBuyJobsTest extends AppTest {

    // ---- what these jobs share

    /** Starts the screen the given one asked a result of, lets the user act in it, and hands its result back. */
    private static <T extends Activity> T pick(Activity from, Class<T> screen, Consumer<T> act) {
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        T to = next(from, screen);
        act.accept(to);
        waitFor(screen.getSimpleName() + " to close", to::isFinishing);
        shadowOf(from).receiveResult(asked, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        return to;
    }

    /** Taps row i of a list once its rows have arrived. */
    private static void row(AdapterView<?> list, int i) {
        waitFor("the list's rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > i);
        list.performItemClick(list.getAdapter().getView(i, null, (ViewGroup) list), i, i);
    }

    private static void row(Activity screen, int listId, int i) {
        row((AdapterView<?>) screen.findViewById(listId), i);
    }

    /** Taps the first view under root that shows this text. */
    private static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no \"" + text + "\" shown", v);
        click(v);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps OK in the picker dialog on screen (the wheels keep what they show). */
    private static void pickerOk() {
        clickText(dialog().getWindow().getDecorView(), "确定");
    }

    /** Photos in the device's picture folder, where the gallery finds them. */
    private static void photosOnDevice(int n) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xFF000000 | (i * 40 << 8));
            try (FileOutputStream out = new FileOutputStream(new File(dir, "machine" + i + ".jpg"))) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** What the server stand-in answers to a GET (the test looks at what was kept). */
    private static String server(String pathAndQuery) throws IOException {
        try (InputStream in = new URL(StubServer.baseUrl() + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Category, brand and model through their picker screens (first of each). */
    private static void pickMachine(Activity form) {
        click(form, R.id.machineLay);
        pick(form, MachineActivity.class, s -> row(s, R.id.list, 0));
        click(form, R.id.machineBrandLay);
        pick(form, MachineBrandActivity.class, SellAndAskToBuyJobsTest::firstOfFirstLetter);
        click(form, R.id.machineTypeLay);
        pick(form, MachineTypeActivity.class, SellAndAskToBuyJobsTest::firstOfFirstLetter);
    }

    /** Taps the first entry under the first letter of a lettered list (brands, models). */
    private static void firstOfFirstLetter(Activity s) {
        RecyclerView letters = s.findViewById(R.id.list);
        waitFor("the list", () -> letters.getChildCount() > 0);
        row((AdapterView<?>) letters.getChildAt(0).findViewById(R.id.myListView), 0);
    }

    // ---- J48 the publish menu

    @Test
    public void j48_theCentreButtonOffersSellingAndBuyingToAVip() {
        MainActivity main = logIn(DEALER, PASSWORD);
        click(main, R.id.ll_release);
        assertTrue(popup().isShowing());
        click(popup().getContentView().findViewById(R.id.click_free));
        next(main, SaleCarActivity.class);
        click(main, R.id.ll_release);
        click(popup().getContentView().findViewById(R.id.click_pay));
        next(main, BuyCarActivity.class);
    }

    // ---- J49 publish a machine for sale

    @Test
    public void j49_publishAMachineWithPhotosFromTheGallery() throws IOException {
        photosOnDevice(5);
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = logIn(DEALER, PASSWORD);
        click(main, R.id.ll_release);
        click(popup().getContentView().findViewById(R.id.click_free));
        SaleCarActivity form = next(main, SaleCarActivity.class);
        click(form, R.id.submit);
        assertEquals("请选择机型", toast());
        pickMachine(form);
        click(form, R.id.machineYearLay);
        pick(form, MachineYearActivity.class, s -> row(s, R.id.list, 3));
        waitFor("the areas", () -> { click(form, R.id.machineAreaLay); return dialog() != null && dialog().isShowing(); });
        pickerOk();
        type(form, R.id.machineTime, "3500");
        type(form, R.id.machinePrice, "26.5");
        type(form, R.id.personName, "赵师傅");
        click(form, R.id.personSexLay);
        pickerOk();
        click(form, R.id.submit);
        assertEquals("至少上传五张图片哦", toast());
        AdapterView<?> photos = form.findViewById(R.id.myGridView);
        row(photos, photos.getAdapter().getCount() - 1);
        click(popup().getContentView().findViewById(R.id.btn_pick_photo));
        pick(form, MultiImageSelectorActivity.class, s -> {
            AdapterView<?> grid = (AdapterView<?>) ((ViewGroup) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
            for (int i = 0; i < 5; i++) row(grid, i);
            clickText(s.getWindow().getDecorView(), "完成(5/20)");
        });
        click(form, R.id.submit);
        waitFor("the listing to be published", form::isFinishing);
        assertEquals("发布成功！", toast());
        String kept = server("/App/Machine/MachineSellInfoList.aspx?UserId=1&State=0");
        assertTrue(kept, kept.contains("\"Hours\":\"3500\"") && kept.contains("\"Price\":\"26.5\""));
    }
}

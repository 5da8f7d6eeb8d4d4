/*
 * Drives the selling, asking-to-buy and entrusting screens end to end under Robolectric, extending
 * AppTest and checking results against StubServer. A test logs in or opens the app, walks a form
 * by taps and typed text, meets its validation toasts in the order the form checks them, and then
 * reads what StubServer kept through a plain GET or inspects the next started intent. Picker
 * screens are driven through pick, which starts the screen a form asked a result of, lets a lambda
 * act in it and delivers its result back. Lists, dialogs and uploads settle asynchronously, so the
 * helpers poll with waitFor instead of asserting at once. StubServer records (seeded by deal and
 * review), granted permissions and the files written to the public picture and movie folders are
 * the state the tests share.
 */
package cn.com.dordanor.gj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Consumer;

import cn.com.dordanor.gj.activity.CheShangCertificationDialogActivity;
import cn.com.dordanor.gj.activity.MineApplyCarDealerOutActivity;
import cn.com.dordanor.gj.activity.MineDevicePagerActivity;
import cn.com.dordanor.gj.activity.MineQuickMatchPagerActivity;
import cn.com.dordanor.gj.activity.PublishEntrustmentAssessmentActivity;
import cn.com.dordanor.gj.activity.PublishEntrustmentAuctionActivity;
import cn.com.dordanor.gj.activity.PublishEntrustmentOnlineActivity;
import cn.com.dordanor.gj.activity.PublishOnlineBrandListActivity;
import cn.com.dordanor.gj.activity.PublishOnlineBrandTypeListActivity;
import cn.com.dordanor.gj.activity.bean.MachineSellInfoList;
import cn.com.dordanor.gj.activity.bean.QuickMatch;
import cn.com.dordanor.gj.activity.bean.SeekPurchaseListBean;
import cn.com.dordanor.gj.activity.fragment.MineDeviceFrgment3;
import cn.com.dordanor.gj.activity.fragment.MineQuickRecycFrgment2;
import cn.com.dordanor.gj.entities.AskToBuyListEntity;
import cn.com.dordanor.gj.entities.NameAndIdEntity;
import cn.com.dordanor.gj.module.AskBuyListActivity;
import cn.com.dordanor.gj.module.LoginActivity;
import cn.com.dordanor.gj.module.MainActivity;
import cn.com.dordanor.gj.module.activity.EarnScoreActivity;
import cn.com.dordanor.gj.module.SaleCarFragment;
import cn.com.dordanor.gj.module.SaleCarPublishFragment;
import cn.com.dordanor.gj.module.activity.AssessActivity;
import cn.com.dordanor.gj.module.activity.BuyCarActivity;
import cn.com.dordanor.gj.module.activity.CarDetailActivity;
import cn.com.dordanor.gj.module.activity.MachineActivity;
import cn.com.dordanor.gj.module.activity.MachineBrandActivity;
import cn.com.dordanor.gj.module.activity.MachinePriceActivity;
import cn.com.dordanor.gj.module.activity.MachineTimeActivity;
import cn.com.dordanor.gj.module.activity.MachineTonnageSectionActivity;
import cn.com.dordanor.gj.module.activity.MachineTypeActivity;
import cn.com.dordanor.gj.module.activity.MachineYearActivity;
import cn.com.dordanor.gj.module.activity.MyAskToBuyActivity;
import cn.com.dordanor.gj.module.activity.MyAskToBuyDetailActivity;
import cn.com.dordanor.gj.module.activity.SaleCarActivity1;
import cn.com.dordanor.gj.module.activity.SaleCarActivity;
import cn.com.dordanor.gj.module.activity.SoldAndBuyListActivity;
import cn.com.dordanor.gj.module.activity.video.VideoActivity;
import cn.com.dordanor.gj.widget.MyWebView;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import stubserver.StubServer;

/** J48 to J60 (publishing a machine, asking to buy) and the screens of that part nothing starts (J101, J102, J104, J105). */
public class SellAndAskToBuyJobsTest extends AppTest {

    // ---- what these jobs share

    /** Starts the screen the given one asked a result of, lets the user act in it, and hands its result back. */
    private static <T extends Activity> T pick(Activity from, Class<T> screen, Consumer<T> act) {
        // Peeking rather than getting leaves the started intent queued while keeping a handle on
        // it, because receiveResult below must be given the very intent the request was made with
        // to route the answer to onActivityResult.
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        T to = next(from, screen);
        act.accept(to);
        // The result code and intent are only final once the picker has finished, so this waits
        // for that; if act never makes the screen finish, the wait fails under the screen's simple
        // name.
        waitFor(screen.getSimpleName() + " to close", to::isFinishing);
        // Hands the picker's result to the requesting screen exactly as the framework would on
        // return.
        shadowOf(from).receiveResult(asked, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        // Returned so callers can read the closed picker afterwards, as pickRange does with its
        // list and j51 does with the video URL.
        return to;
    }

    /** Taps row i of a list once its rows have arrived. */
    private static void row(AdapterView<?> list, int i) {
        // Positions are zero-based, so tapping row 3 needs a count of at least 4; the null check
        // covers lists whose adapter is only set once data arrives.
        waitFor("the list's rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > i);
        // getView with a null convertView builds a fresh row for the click, so the row need not be
        // on screen; both position and id are passed as i.
        list.performItemClick(list.getAdapter().getView(i, null, (ViewGroup) list), i, i);
    }

    /**
     * Looks the list up by id; the cast fails if that id is not an AdapterView.
     */
    private static void row(Activity screen, int listId, int i) {
        row((AdapterView<?>) screen.findViewById(listId), i);
    }

    /** Taps the first view under root that shows this text. */
    private static void clickText(View root, String text) {
        // A missing label becomes an assertion naming the text, instead of a NullPointerException
        // inside click.
        View v = find(root, text);
        assertNotNull("no \"" + text + "\" shown", v);
        click(v);
    }

    private static View find(View v, String text) {
        // Depth-first, parent before children, so the first match in layout order wins; the text
        // is trimmed and must then equal the label in full, unlike findStarting.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        // Null means no view in this subtree shows the text.
        return null;
    }

    /** Opens the area picker once the areas have arrived (a tap before that loads them again) and takes what it shows. */
    private static void pickArea(Activity form) {
        // The tap is inside the poll on purpose: a tap before the areas load only starts loading
        // them again, so it is repeated until a showing dialog carries an OK label.
        waitFor("the area picker", () -> {
            click(form, R.id.machineAreaLay);
            return dialog() != null && dialog().isShowing() && find(dialog().getWindow().getDecorView(), "确定") != null;
        });
        // Accepts whatever the wheels currently show, which is enough for every form here since
        // none asserts the chosen area.
        pickerOk();
    }

    /** Taps OK in the picker dialog on screen (the wheels keep what they show). */
    private static void pickerOk() {
        // Needs a dialog currently showing; it searches that dialog's whole window for the OK
        // label.
        clickText(dialog().getWindow().getDecorView(), "确定");
    }

    /** Photos in the device's picture folder, where the gallery finds them. */
    private static void photosOnDevice(int n) throws IOException {
        // The public pictures folder of the emulated storage, which the gallery screens scan.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result is ignored since the folder may already exist from an earlier test.
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            // Small 40 by 30 images keep compression fast; only their count and presence matter to
            // the forms.
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // Each file gets its own green level i*40 in bits 8 to 15: i=0 gives opaque black
            // 0xFF000000, i=1 gives 0xFF002800, i=4 gives 0xFF00A000; from i=7 the product passes
            // 255 and spills into the red byte.
            b.eraseColor(0xFF000000 | (i * 40 << 8));
            // Files are named machine0.jpg, machine1.jpg and so on; j52 later sends machine0.jpg
            // back as a camera answer, so that name must stay as it is.
            try (FileOutputStream out = new FileOutputStream(new File(dir, "machine" + i + ".jpg"))) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    private static void grant(String... permissions) {
        // Granting on the application lets permission checks pass without any request dialog
        // appearing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** What the server stand-in answers to a GET (the test looks at what was kept). */
    private static String server(String pathAndQuery) throws IOException {
        // Reads the whole answer and decodes it as UTF-8, so Chinese field values can be matched
        // with contains.
        try (InputStream in = new URL(StubServer.baseUrl() + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Category, brand and model through their picker screens (first of each). */
    private static void pickMachine(Activity form) {
        // Category is picked first: the brand and model rows depend on it, and j50 shows a brand
        // tap before a category only gives a toast.
        click(form, R.id.machineLay);
        pick(form, MachineActivity.class, s -> row(s, R.id.list, 0));
        click(form, R.id.machineBrandLay);
        // Brand and model screens share the lettered layout, so the same helper serves both.
        pick(form, MachineBrandActivity.class, SellAndAskToBuyJobsTest::firstOfFirstLetter);
        click(form, R.id.machineTypeLay);
        pick(form, MachineTypeActivity.class, SellAndAskToBuyJobsTest::firstOfFirstLetter);
    }

    /** Taps the first entry under the first letter of a lettered list (brands, models). */
    private static void firstOfFirstLetter(Activity s) {
        // The outer list holds one row per letter, each row with its own nested ListView of
        // entries.
        RecyclerView letters = s.findViewById(R.id.list);
        // Waits for at least one letter row to be laid out, since getChildAt(0) only sees laid-out
        // rows.
        waitFor("the list", () -> letters.getChildCount() > 0);
        // Row 0 of the first letter's inner list is the first entry of the whole list.
        row((AdapterView<?>) letters.getChildAt(0).findViewById(R.id.myListView), 0);
    }

    // ---- J48 the publish menu

    @Test
    public void j48_theCentreButtonOffersSellingAndBuyingToAVip() {
        // The dealer account gets the sell and buy choices straight from the centre button.
        MainActivity main = logIn(DEALER, PASSWORD);
        click(main, R.id.ll_release);
        assertTrue(popup().isShowing());
        // The free option leads to the sell form and the paid option to the buy form, as the two
        // next calls confirm.
        click(popup().getContentView().findViewById(R.id.click_free));
        next(main, SaleCarActivity.class);
        // The menu is opened again before the second choice.
        click(main, R.id.ll_release);
        click(popup().getContentView().findViewById(R.id.click_pay));
        next(main, BuyCarActivity.class);
    }

    @Test
    public void j48_theCentreButtonAsksForLoginThenForVip() {
        // Without a login the centre button starts the login screen instead of showing a menu.
        MainActivity main = openApp();
        click(main, R.id.ll_release);
        LoginActivity login = next(main, LoginActivity.class);
        // Signing in as PERSON returns to the main screen, where the same button now shows a popup
        // holding an open_vip button.
        signIn(login, PERSON, PASSWORD);
        click(main, R.id.ll_release);
        assertTrue(popup().isShowing());
        assertNotNull(popup().getContentView().findViewById(R.id.open_vip));
    }

    // ---- J49 publish a machine for sale

    @Test
    public void j49_publishAMachineWithPhotosFromTheGallery() throws IOException {
        // Five photos, because the sell form refuses to submit with fewer.
        photosOnDevice(5);
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = logIn(DEALER, PASSWORD);
        click(main, R.id.ll_release);
        click(popup().getContentView().findViewById(R.id.click_free));
        SaleCarActivity form = next(main, SaleCarActivity.class);
        // The hours value 3500 tells this listing apart from others already on StubServer.
        publishForSale(form, "3500");
        published(form, "发布成功！");
        String kept = server("/App/Machine/MachineSellInfoList.aspx?UserId=1&State=0");
        // Values are matched as JSON strings, so the price typed as 26.5 must come back quoted as
        // well.
        assertTrue(kept, kept.contains("\"Hours\":\"3500\"") && kept.contains("\"Price\":\"26.5\""));
    }

    @Test
    public void j49_takeAPhotoWithTheCamera() {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = logIn(DEALER, PASSWORD);
        click(main, R.id.ll_release);
        click(popup().getContentView().findViewById(R.id.click_free));
        SaleCarActivity form = next(main, SaleCarActivity.class);
        AdapterView<?> photos = form.findViewById(R.id.myGridView);
        // The last tile of the photo grid is the add tile, so tapping count-1 opens the photo
        // menu.
        int tiles = photos.getAdapter().getCount();
        row(photos, tiles - 1);
        click(popup().getContentView().findViewById(R.id.btn_take_photo));
        // Getting (not peeking) consumes the camera intent so it cannot be mistaken for a later
        // start.
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xFF336699);
        // The camera answers with a thumbnail bitmap in the data extra; the grid must grow by
        // exactly one tile.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        assertEquals(tiles + 1, photos.getAdapter().getCount());
    }

    @Test
    public void j49_editARejectedListing() throws IOException {
        photosOnDevice(5);
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = logIn(DEALER, PASSWORD);
        click(main, R.id.ll_release);
        click(popup().getContentView().findViewById(R.id.click_free));
        // 2600 hours marks the listing that is rejected and edited below.
        publishForSale(next(main, SaleCarActivity.class), "2600");
        // Lets the upload finish so the listing is on StubServer before it is queried.
        settle();
        String id = null;
        // Scans every listing of user 1; if several have 2600 hours the last one read is kept.
        for (JsonElement m : new JsonParser().parse(server("/App/Machine/MachineSellInfoList.aspx?UserId=1&State=0")).getAsJsonObject().getAsJsonArray("info")) {
            if ("2600".equals(m.getAsJsonObject().get("Hours").getAsString())) id = m.getAsJsonObject().get("MachineId").getAsString();
        }
        // Rejects the listing on StubServer; review answers true when it found and changed it.
        assertTrue(StubServer.review(id, false));
        tab(main, 4);
        // mNoPass, on tab 4, leads to the list of rejected listings.
        click(main, R.id.mNoPass);
        MineDevicePagerActivity mine = next(main, MineDevicePagerActivity.class);
        View page = null;
        // The pager hosts several pages; only the MineDeviceFrgment3 instance is taken, the last
        // one found if there are several.
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) if (f instanceof MineDeviceFrgment3) page = f.getView();
        RecyclerView rows = recycler(page);
        waitFor("my rejected listings", () -> rows.getChildCount() > 0);
        // A final copy of id, so the lambda below may use it.
        String rejected = id;
        // Finds the rejected listing's row by MachineId and taps its state1 button, which opens
        // the edit form.
        callRow(rows, indexOf(((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData(), m -> rejected.equals(((MachineSellInfoList) m).getMachineId())), R.id.state1);
        SaleCarActivity form = next(mine, SaleCarActivity.class);
        // The edit form fills itself from the server, so its hours field showing 2600 marks the
        // load as done.
        waitFor("the listing to load", () -> "2600".equals(text(form, R.id.machineTime)));
        AdapterView<?> photos = form.findViewById(R.id.myGridView);
        row(photos, photos.getAdapter().getCount() - 1);
        click(popup().getContentView().findViewById(R.id.btn_pick_photo));
        // One photo is added through the gallery before one is removed.
        gallery(form, 1);
        int tiles = photos.getAdapter().getCount();
        // With the add tile last, tiles-2 is the last photo; its delete dialog is confirmed by
        // queding and the count must drop by one.
        row(photos, tiles - 2);
        click(dialog().findViewById(R.id.queding));
        assertEquals(tiles - 1, photos.getAdapter().getCount());
        // Changed hours show the edit reached StubServer; the check below looks for both the same
        // id and 2700.
        type(form, R.id.machineTime, "2700");
        click(form, R.id.submit);
        published(form, "修改成功，等待审核");
        String kept = server("/App/Machine/MachineSellInfoList.aspx?UserId=1&State=0");
        assertTrue(kept, kept.contains("\"MachineId\":\"" + id + "\"") && kept.contains("\"Hours\":\"2700\""));
    }

    @Test
    public void j49_aRefusedListingShowsTheServersMessageAndTheVipOffer() throws IOException {
        photosOnDevice(5);
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = logIn(PERSON, PASSWORD);
        // PERSON reaches the sell form through the earn-score screen's first tab rather than the
        // centre menu.
        click(main, R.id.bt_zqjf);
        Activity earn = next(main, EarnScoreActivity.class);
        click(earn, R.id.tab1);
        SaleCarActivity form = next(earn, SaleCarActivity.class);
        publishForSale(form, "900");
        // The refusal arrives from the server after submit, hence the wait for its toast.
        waitFor("the server's refusal", () -> "开通VIP会员后才能发布车源".equals(toast()));
        assertTrue(popup().isShowing());
        assertNotNull(popup().getContentView().findViewById(R.id.open_vip));
        // A refused listing leaves the form open so the user can act on the VIP offer.
        assertTrue(!form.isFinishing());
    }

    /** Fills a sell form (J49, J102) field by field, meeting each check on the way, adds five photos and submits it. */
    private static void publishForSale(Activity form, String hours) {
        // Submitting the empty form first proves the model is the first field checked.
        click(form, R.id.submit);
        assertEquals("请选择机型", toast());
        pickMachine(form);
        click(form, R.id.machineYearLay);
        // Row 3 is the fourth year offered.
        pick(form, MachineYearActivity.class, s -> row(s, R.id.list, 3));
        pickArea(form);
        type(form, R.id.machineTime, hours);
        type(form, R.id.machinePrice, "26.5");
        type(form, R.id.personName, "赵师傅");
        // The identity picker opens from this row and its first value is taken as shown.
        click(form, R.id.personSexLay);
        pickerOk();
        // With every field filled, the only remaining check is the photo count.
        click(form, R.id.submit);
        assertEquals("至少上传五张图片哦", toast());
        AdapterView<?> photos = form.findViewById(R.id.myGridView);
        // The add tile is always last in the grid.
        row(photos, photos.getAdapter().getCount() - 1);
        click(popup().getContentView().findViewById(R.id.btn_pick_photo));
        // Exactly five, the minimum the form accepts.
        gallery(form, 5);
        click(form, R.id.submit);
    }

    private static void published(Activity form, String message) {
        // A successful save closes the form; the toast is only read after that so it is the save's
        // own message.
        waitFor("the listing to be saved", form::isFinishing);
        assertEquals(message, toast());
    }

    // ---- J51 choose, compress and upload the listing's video

    @Test
    public void j51_chooseAVideoFromTheAlbumAndUploadIt() throws IOException {
        // The public movies folder is where the album screen looks for videos.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        // The content is plain text under an .mp4 name; only its byte length, 35, is compared
        // after the upload.
        byte[] clip = "a short clip of the machine at work".getBytes(StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "clip.mp4"))) {
            out.write(clip);
        }
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = logIn(DEALER, PASSWORD);
        click(main, R.id.ll_release);
        click(popup().getContentView().findViewById(R.id.click_free));
        SaleCarActivity form = next(main, SaleCarActivity.class);
        click(form, R.id.click_video);
        // Two pick calls are nested: the video screen asks the album screen for a result and is
        // itself asked by the form.
        VideoActivity video = pick(form, VideoActivity.class, v -> {
            click(v, R.id.bt_choose);
            // bt_2 in the video popup opens the album instead of recording.
            click(popup().getContentView().findViewById(R.id.bt_2));
            // The album's content root holds its list as first child; the first video is tapped.
            pick(v, PictureSelectorActivity.class, album -> row((AdapterView<?>) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0), 0));
            // The delete button turning visible shows a video has been taken in.
            assertEquals(View.VISIBLE, v.findViewById(R.id.bt_delete).getVisibility());
            click(v, R.id.bt_confirm);
        });
        // The video screen hands the uploaded file's address back under videoUrl.
        String url = shadowOf(video).getResultIntent().getStringExtra("videoUrl");
        assertTrue(url, url.startsWith("http"));
        // Downloading the address back and matching clip.length shows the whole file reached the
        // server.
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(clip.length, in.readAllBytes().length);
        }
    }

    // ---- J50 the pickers (ranges of a request to buy)

    @Test
    public void j50_pickTheRangesOfARequestToBuy() {
        BuyCarActivity form = buyForm();
        click(form, R.id.machineBrandLay);
        // A brand tap before any category is refused with this toast.
        assertEquals("先选设备类型", toast());
        pickMachine(form);
        // The first category shown is expected to be this one, and it reveals the tonnage row,
        // which pickRange uses last.
        assertEquals("挖掘机", text(form, R.id.machine));
        assertEquals(View.VISIBLE, form.findViewById(R.id.machineTonnageSectionLay).getVisibility());
        pickRange(form, R.id.machinePriceLay, MachinePriceActivity.class, R.id.machinePrice);
        pickRange(form, R.id.machineTimeLay, MachineTimeActivity.class, R.id.machineTime);
        pickRange(form, R.id.machineYearLay, MachineYearActivity.class, R.id.machineYear);
        pickRange(form, R.id.machineTonnageSectionLay, MachineTonnageSectionActivity.class, R.id.machineTonnageSection);
        // Opened again, the tonnage picker names itself and marks the tonnage chosen.
        click(form, R.id.machineTonnageSectionLay);
        // Reopening the tonnage picker checks it remembers the last choice.
        MachineTonnageSectionActivity again = next(form, MachineTonnageSectionActivity.class);
        assertEquals("吨位范围", text(again, R.id.mTitle));
        AdapterView<?> list = again.findViewById(R.id.list);
        // Row 1 was the one chosen; its title carries a right-hand compound drawable (index 2 of
        // left, top, right, bottom) as the mark.
        View chosen = list.getAdapter().getView(1, null, (ViewGroup) list);
        assertNotNull(((TextView) chosen.findViewById(R.id.tv_Title)).getCompoundDrawables()[2]);
    }

    /** Opens a range picker from its row, takes its second entry, and sees the form show it. */
    private static void pickRange(Activity form, int row, Class<? extends Activity> screen, int shown) {
        click(form, row);
        // The picker is read after it closed, to compare its entry with what the form now shows.
        AdapterView<?> list = pick(form, screen, s -> row(s, R.id.list, 1)).findViewById(R.id.list);
        // The form must show the name of the NameAndIdEntity at position 1.
        assertEquals(((NameAndIdEntity) list.getAdapter().getItem(1)).getName(), text(form, shown));
    }

    // ---- J55 publish a request to buy

    @Test
    public void j55_publishARequestToBuy() throws IOException {
        BuyCarActivity form = buyForm();
        // The submits below walk the form's checks in order: model, area, phone, identity.
        click(form, R.id.submit);
        assertEquals("请选择机型", toast());
        click(form, R.id.machineLay);
        // Row 2 is picked so the saved request can be found by its category text later.
        pick(form, MachineActivity.class, s -> row(s, R.id.list, 2));
        click(form, R.id.submit);
        assertEquals("请选择地区", toast());
        pickArea(form);
        type(form, R.id.personName, "钱先生");
        // A seven-digit number fails the phone check; the eleven-digit one below passes.
        type(form, R.id.personPhone, "1390000");
        click(form, R.id.submit);
        assertEquals("请输入正确的电话号码", toast());
        type(form, R.id.personPhone, "13911112222");
        click(form, R.id.submit);
        assertEquals("请选择身份", toast());
        click(form, R.id.personSexLay);
        pickerOk();
        type(form, R.id.content, "求购一台起重机");
        click(form, R.id.submit);
        waitFor("the request to be published", form::isFinishing);
        assertEquals("发布成功！", toast());
        // The buy requests of user 1 must now include the category picked above.
        String kept = server("/App/Machine/MachineBuyInfoList.aspx?UserId=1");
        assertTrue(kept, kept.contains("起重机"));
    }

    private static BuyCarActivity buyForm() {
        MainActivity main = logIn(DEALER, PASSWORD);
        click(main, R.id.ll_release);
        // The paid option of the centre menu opens the buy form.
        click(popup().getContentView().findViewById(R.id.click_pay));
        return next(main, BuyCarActivity.class);
    }

    // ---- J56 browse buy requests and call a buyer

    @Test
    public void j56_browseBuyRequestsAndCallABuyer() {
        MainActivity main = logIn(DEALER, PASSWORD);
        click(main, R.id.bt_qgxx);
        // The list screen starts only after a pending step completes, so the start itself is
        // awaited.
        waitFor("the buy requests to open", () -> shadowOf(main).peekNextStartedActivity() != null);
        Activity list = next(main, AskBuyListActivity.class);
        RecyclerView rows = recycler(list.getWindow().getDecorView());
        // At least three rows are needed so that rows for both numbers used below are loaded.
        waitFor("the buy requests", () -> rows.getChildCount() >= 3);
        List<?> data = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        // Another's request costs points the dealer (no points yet) has not got.
        callRow(rows, indexOf(data, b -> MERCHANT.equals(((SeekPurchaseListBean) b).getPhone())), R.id.call);
        // The points dialog is recognised by its bt_left button; it is dismissed so the next
        // dialog can be told apart.
        waitFor("the not-enough-points dialog", () -> dialog() != null && dialog().findViewById(R.id.bt_left) != null);
        dialog().dismiss();
        // One's own request is free: the number is offered at once.
        callRow(rows, indexOf(data, b -> DEALER.equals(((SeekPurchaseListBean) b).getPhone())), R.id.call);
        // The call dialog is recognised by its queding button.
        waitFor("the call dialog", () -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.queding) != null);
        // The dialog's title shows the number that would be called.
        assertEquals(DEALER, ((TextView) dialog().findViewById(R.id.title)).getText().toString());
    }

    // ---- J57, J58 my buy requests and a buy order's detail

    @Test
    public void j57_myBuyRequests() {
        MainActivity main = logIn(DEALER, PASSWORD);
        tab(main, 4);
        click(main, R.id.askToBuy);
        MyAskToBuyActivity mine = next(main, MyAskToBuyActivity.class);
        // rows waits for at least one data row besides the list's own header and footer.
        ListView rows = rows(mine);
        // The texts of the rows are the failure message, so a miss shows what was listed.
        assertTrue(texts(rows), texts(rows).contains("装载机"));
    }

    @Test
    public void j58_aBuyOrdersDetailAndCallingService() {
        // Seeds a deal on StubServer before login so the buy requests include one with an order.
        StubServer.deal("202", "104", 1);
        MainActivity main = logIn(DEALER, PASSWORD);
        tab(main, 4);
        click(main, R.id.askToBuy);
        MyAskToBuyActivity mine = next(main, MyAskToBuyActivity.class);
        ListView rows = rows(mine);
        // Starting at 1 skips the list's header; the loop stops at the first request with a buy
        // order id and runs off the end if none has one.
        int i = 1;
        while (((AskToBuyListEntity) rows.getAdapter().getItem(i)).getBuyOrderId().isEmpty()) i++;
        row(rows, i);
        MyAskToBuyDetailActivity detail = next(mine, MyAskToBuyDetailActivity.class);
        // The detail fills itself asynchronously; its state text appearing marks the load as done.
        waitFor("the order", () -> "已交定金".equals(text(detail, R.id.state)));
        assertEquals("装载机", text(detail, R.id.machine));
        click(detail, R.id.service);
        // Tapping service shows a dialog whose title is the service number.
        assertEquals("400-000-0000", ((TextView) dialog().findViewById(R.id.title)).getText().toString());
    }

    // ---- J59 machines I bought

    @Test
    public void j59_machinesIBought() {
        // deal answers with the order number the bought list must show.
        String order = StubServer.deal("202", "105", 2);
        MainActivity main = logIn(DEALER, PASSWORD);
        tab(main, 4);
        click(main, R.id.shoppingList);
        SoldAndBuyListActivity bought = next(main, SoldAndBuyListActivity.class);
        ListView rows = rows(bought);
        // Position 1 is the first data row, after the header.
        assertEquals(order, ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.deviceNum)).getText().toString());
        row(rows, 1);
        // The detail start carries the machine id given to deal above.
        Intent detail = shadowOf(bought).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("105", detail.getStringExtra("MachineId"));
    }

    // ---- J60 matching buyers and sellers

    @Test
    public void j60_matchBuyersToMyMachines() {
        MainActivity main = logIn(DEALER, PASSWORD);
        tab(main, 4);
        click(main, R.id.mine_shanghu12);
        MineQuickMatchPagerActivity match = next(main, MineQuickMatchPagerActivity.class);
        View page = null;
        // Takes the MineQuickRecycFrgment2 page among the pager's fragments.
        for (Fragment f : match.getSupportFragmentManager().getFragments()) if (f instanceof MineQuickRecycFrgment2) page = f.getView();
        RecyclerView rows = recycler(page);
        waitFor("the matches", () -> rows.getChildCount() > 0);
        List<?> data = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        // Finds PERSON's match by phone; its arrows button opens a dialog titled with that number.
        int i = indexOf(data, q -> PERSON.equals(((QuickMatch) q).getPhone()));
        callRow(rows, i, R.id.arrows);
        assertEquals(PERSON, ((TextView) dialog().findViewById(R.id.title)).getText().toString());
    }

    /** The pull-to-refresh list of a screen, once its first rows have arrived (the list holds a header and a footer of its own). */
    private static ListView rows(Activity screen) {
        // The pull-to-refresh widget wraps a plain ListView; the rows live in that inner view.
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.mPullToRefreshListView)).getRefreshableView();
        // Header and footer count as adapter items, so more than their sum means at least one real
        // row.
        waitFor("the rows", () -> rows.getAdapter() != null
                && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        return rows;
    }

    /**
     * Answers the first position whose item matches.
     */
    private static int indexOf(List<?> data, java.util.function.Predicate<Object> p) {
        for (int i = 0; i < data.size(); i++) if (p.test(data.get(i))) return i;
        // Failing here gives the list size, so callRow's check never sees a negative index coming
        // from this helper.
        throw new AssertionError("no such row in " + data.size());
    }

    /** Taps a button (by id) in row i of a recycler list. */
    private static void callRow(RecyclerView rows, int i, int id) {
        // Guards positions from other sources.
        assertTrue(i >= 0);
        // The row must be laid out, or findViewHolderForAdapterPosition answers null.
        click(rows.findViewHolderForAdapterPosition(i).itemView.findViewById(id));
    }

    // ---- J52 to J54 entrusting the platform, valuing online (home screen buttons, no login needed)

    @Test
    public void j52_entrustAnAuctionWithPhotos() throws IOException {
        // Two photos, since the auction form only asks for at least one.
        photosOnDevice(2);
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = openApp();
        click(main, R.id.bt_wtpm);
        PublishEntrustmentAuctionActivity form = next(main, PublishEntrustmentAuctionActivity.class);
        click(form, R.id.submit);
        assertEquals("请选择机型", toast());
        pickMachine(form);
        pickArea(form);
        type(form, R.id.personPhone, "13911113333");
        click(form, R.id.submit);
        // The photo check comes after model, area and phone.
        assertEquals("请至少上传一张图片", toast());
        AdapterView<?> photos = form.findViewById(R.id.myGridView);
        row(photos, photos.getAdapter().getCount() - 1);
        click(popup().getContentView().findViewById(R.id.btn_pick_photo));
        gallery(form, 2);
        // Lets the chosen photos be processed before submit.
        settle();
        click(form, R.id.submit);
        waitFor("the auction to be entrusted", form::isFinishing);
        assertEquals("提交成功，我们将尽快与您联系", toast());

        // a camera that answers with the photo's Uri, not a thumbnail: the photo is uploaded too
        click(main, R.id.bt_wtpm);
        // A second form is opened from the main screen because the first one finished.
        PublishEntrustmentAuctionActivity again = next(main, PublishEntrustmentAuctionActivity.class);
        pickMachine(again);
        pickArea(again);
        type(again, R.id.personPhone, "13911113333");
        AdapterView<?> tiles = again.findViewById(R.id.myGridView);
        row(tiles, tiles.getAdapter().getCount() - 1);
        click(popup().getContentView().findViewById(R.id.btn_take_photo));
        Intent camera = shadowOf(again).getNextStartedActivityForResult().intent;
        // The first file photosOnDevice wrote.
        File shot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "machine0.jpg");
        // The camera answers with a file Uri in the data field and no thumbnail extra.
        shadowOf(again).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        settle();
        click(again, R.id.submit);
        waitFor("the auction to be entrusted", again::isFinishing);
    }

    @Test
    public void j53_entrustAnAssessmentAndReadItsQuestions() {
        MainActivity main = openApp();
        click(main, R.id.bt_wtpg);
        PublishEntrustmentAssessmentActivity form = next(main, PublishEntrustmentAssessmentActivity.class);
        // The question list fills from the network; tapping its first item starts a MyWebView.
        RecyclerView questions = form.findViewById(R.id.recyclerView);
        waitFor("the questions", () -> questions.getChildCount() > 0);
        click(questions.getChildAt(0));
        assertEquals(MyWebView.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        pickMachine(form);
        // Choosing another category (row 1) after a brand must clear the brand, as the next line
        // checks.
        click(form, R.id.machineLay);
        pick(form, MachineActivity.class, s -> row(s, R.id.list, 1));
        assertEquals("", text(form, R.id.machineBrand));
        // The submits below walk the checks in order: brand, area, contact.
        click(form, R.id.submit);
        assertEquals("请选择品牌", toast());
        pickMachine(form);
        click(form, R.id.submit);
        assertEquals("请选择地区", toast());
        pickArea(form);
        click(form, R.id.submit);
        assertEquals("请输入联系方式", toast());
        type(form, R.id.personPhone, "13911114444");
        click(form, R.id.submit);
        waitFor("the assessment to be entrusted", form::isFinishing);
        assertEquals("提交成功，我们将尽快为您评估", toast());
    }

    @Test
    public void j54_valueAMachineOnline() {
        MainActivity main = openApp();
        click(main, R.id.bt_zxpg);
        PublishEntrustmentOnlineActivity form = next(main, PublishEntrustmentOnlineActivity.class);
        // The online valuation checks all fields at once with a single toast.
        click(form, R.id.submit);
        assertEquals("请将信息填写完整！", toast());
        // Lets the brand list's data arrive before the first pick.
        settle();
        click(form, R.id.machineBrandLay);
        pick(form, PublishOnlineBrandListActivity.class, SellAndAskToBuyJobsTest::firstContent);
        click(form, R.id.machineTypeLay);
        pick(form, PublishOnlineBrandTypeListActivity.class, SellAndAskToBuyJobsTest::firstContent);
        // Choosing a second brand (row 1) must clear the model, as the check below shows.
        click(form, R.id.machineBrandLay);
        pick(form, PublishOnlineBrandListActivity.class, s -> {
            RecyclerView rows = recycler(s.getWindow().getDecorView());
            waitFor("the brands", () -> rows.getChildCount() > 1);
            callRow(rows, 1, R.id.content);
        });
        assertEquals("", text(form, R.id.machineType));
        click(form, R.id.machineTypeLay);
        pick(form, PublishOnlineBrandTypeListActivity.class, SellAndAskToBuyJobsTest::firstContent);
        // Hours and year, the last two fields the valuation needs.
        type(form, R.id.time1, "3000");
        type(form, R.id.time2, "2019");
        click(form, R.id.submit);
        // The price view turns visible only once the valuation answer has arrived.
        waitFor("the valuation", () -> form.findViewById(R.id.price).getVisibility() == View.VISIBLE);
        // The price text starts with a space and holds digits with one decimal, such as 12.3,
        // followed by the unit in parentheses.
        assertTrue(text(form, R.id.price), text(form, R.id.price).matches(" 此设备估价：\\d+\\.\\d\\(万元\\)"));
    }

    /** Taps the first row of a brand or model list (its "content" view). */
    private static void firstContent(Activity s) {
        // The brand and model lists are found as the first RecyclerView in the window.
        RecyclerView rows = recycler(s.getWindow().getDecorView());
        waitFor("the list", () -> rows.getChildCount() > 0);
        // The row's content view takes the tap, not the row itself.
        callRow(rows, 0, R.id.content);
    }

    /** Picks n photos in the gallery the form opened, and confirms. */
    private static void gallery(Activity form, int n) {
        pick(form, MultiImageSelectorActivity.class, s -> {
            // The gallery's content root holds a container whose first child is the photo grid.
            AdapterView<?> grid = (AdapterView<?>) ((ViewGroup) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
            // Each of the first n tiles must be loaded before it is tapped.
            for (int i = 0; i < n; i++) row(grid, i);
            // The done button's text starts with its label and may carry more after it, so a
            // prefix search is used.
            View done = findStarting(s.getWindow().getDecorView(), "完成");
            assertNotNull(done);
            click(done);
        });
    }

    private static View findStarting(View v, String text) {
        // Matches by prefix and without trimming, unlike find.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findStarting(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    // ---- screens nothing in the app starts (launched by intent, or hosted as the app would host them)

    @Test
    public void j101_theOldAssessmentForm() {
        MainActivity main = logIn(DEALER, PASSWORD);
        // The old form is built and brought up directly since nothing in the app starts it.
        AssessActivity form = Robolectric.buildActivity(AssessActivity.class, new Intent(main, AssessActivity.class)).setup().get();
        click(form, R.id.submit);
        assertEquals("请选择机型", toast());
        pickMachine(form);
        pickArea(form);
        click(form, R.id.submit);
        // The year check follows model and area in this form.
        assertEquals("请选择出厂年份", toast());
        click(form, R.id.machineYearLay);
        pick(form, MachineYearActivity.class, s -> row(s, R.id.list, 2));
        // Typing 4200.5 leaves 4200 in the field: the decimal part is not kept.
        type(form, R.id.machineTime, "4200.5");
        assertEquals("4200", text(form, R.id.machineTime));
        type(form, R.id.personName, "孙师傅");
        type(form, R.id.personPhone, "13911116666");
        click(form, R.id.personSexLay);
        pickerOk();
        click(form, R.id.submit);
        waitFor("the assessment request", form::isFinishing);
        assertEquals("提交成功", toast());
    }

    @Test
    public void j102_theOldSellForm() throws IOException {
        photosOnDevice(5);
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = logIn(DEALER, PASSWORD);
        SaleCarActivity1 form = Robolectric.buildActivity(SaleCarActivity1.class, new Intent(main, SaleCarActivity1.class)).setup().get();
        // mRight leads to the buy form, started alongside the sell form.
        click(form, R.id.mRight);
        next(form, BuyCarActivity.class);
        publishForSale(form, "1800");
        published(form, "发布成功！");
        String kept = server("/App/Machine/MachineSellInfoList.aspx?UserId=1&State=0");
        assertTrue(kept, kept.contains("\"Hours\":\"1800\""));
    }

    @Test
    public void j104_theOldSellTabOpensTheFormWithThePhone() {
        MainActivity main = logIn(DEALER, PASSWORD);
        // Hosts the old sell tab so its two pages can be found.
        saleCarTab(main);
        // Page type 0 is the own-sale page.
        View own = publishPage(main, "0");
        ((TextView) own.findViewById(R.id.tv_phone)).setText("13911117777");
        click(own.findViewById(R.id.bt_confirm));
        waitFor("the sell form", () -> shadowOf(main).peekNextStartedActivity() != null);
        SaleCarActivity form = next(main, SaleCarActivity.class);
        // The phone typed on the tab page arrives prefilled in the sell form.
        assertEquals("13911117777", text(form, R.id.personPhone));
        // The second tab of commonTab switches to page type 1, the platform page.
        click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.commonTab)).getChildAt(0)).getChildAt(1));
        View platform = publishPage(main, "1");
        ((TextView) platform.findViewById(R.id.tv_phone)).setText("1391111");
        click(platform.findViewById(R.id.bt_confirm));
        // A seven-digit phone is refused on this page.
        assertEquals("请输入正确的手机号！", toast());
        ((TextView) platform.findViewById(R.id.tv_phone)).setText("13911117777");
        click(platform.findViewById(R.id.bt_confirm));
        // The success toast arrives from the server.
        waitFor("the platform's answer", () -> "提交成功，客服将尽快与您联系".equals(toast()));
        // A successful request clears the phone field.
        assertEquals("", ((TextView) platform.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void j105_anUncertifiedSellerIsAskedToCertify() {
        // PERSON is not certified as a dealer, so confirming asks for certification.
        MainActivity main = logIn(PERSON, PASSWORD);
        saleCarTab(main);
        View own = publishPage(main, "0");
        ((TextView) own.findViewById(R.id.tv_phone)).setText(PERSON);
        click(own.findViewById(R.id.bt_confirm));
        waitFor("the certification prompt", () -> shadowOf(main).peekNextStartedActivity() != null);
        CheShangCertificationDialogActivity prompt = next(main, CheShangCertificationDialogActivity.class);
        click(prompt, R.id.certification);
        // Choosing to certify closes the prompt and starts the dealer application screen.
        assertTrue(prompt.isFinishing());
        next(prompt, MineApplyCarDealerOutActivity.class);
    }

    /** The old "卖车" tab, hosted in the main screen as its tab 2 would hold it. */
    private static void saleCarTab(MainActivity main) {
        // commitNow adds the fragment at once, so its views exist when settle lets the tab finish
        // loading.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SaleCarFragment()).commitNow();
        settle();
    }

    private static View publishPage(MainActivity main, String type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Pages are told apart by their type argument; when no page matches, the loop ends in
            // the error below.
            if (f instanceof SaleCarPublishFragment && type.equals(f.getArguments().getString("type"))) return f.getView();
        }
        throw new AssertionError("no page " + type);
    }
}

/*
 * Drives the app through Robolectric, using the AppTest helpers, against the stub server, one test
 * per job from certification to the merchant's store tools. Fresh accounts are registered by
 * posting straight to the server, then logged in through the app's own screens, and each test
 * follows the screens the app opens and checks what they show or send. Two static fields are
 * shared across calls: the mobile counter, and the start request recorded by go() that back()
 * later answers, so back() only fits the last go(). The pay task is shadowed by PaidPayTask, which
 * answers unpaid unless a test switches it, and each test resets it afterwards.
 */
package cn.com.dordanor.gj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.CheckBox;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.Switch;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import cn.com.dordanor.gj.activity.CertificationDialogActivity;
import cn.com.dordanor.gj.activity.MineApplyBigDealerActivity;
import cn.com.dordanor.gj.activity.MineApplyCarDealerActivity;
import cn.com.dordanor.gj.activity.MineApplyCarDealerOutActivity;
import cn.com.dordanor.gj.activity.MineApplyCertificationActivity;
import cn.com.dordanor.gj.activity.MineApplyClassifyListActivity;
import cn.com.dordanor.gj.activity.MineDeviceSynListActivity;
import cn.com.dordanor.gj.activity.MineInfoCenterActivity;
import cn.com.dordanor.gj.activity.MinePayCarAndBigActivity;
import cn.com.dordanor.gj.activity.MineSalesConsultantListActivity;
import cn.com.dordanor.gj.activity.SaleAddActivity;
import cn.com.dordanor.gj.activity.SaleEditActivity;
import cn.com.dordanor.gj.activity.SalesConsultantListActivity;
import cn.com.dordanor.gj.activity.StoreCategoryListActivity;
import cn.com.dordanor.gj.activity.StreCategoryDetailListActivity;
import cn.com.dordanor.gj.activity.TaSupplyListActivity;
import cn.com.dordanor.gj.activity.ViewSupplyListActivity;
import cn.com.dordanor.gj.activity.bean.MachineSellInfoList;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.module.LoginActivity;
import cn.com.dordanor.gj.module.MainActivity;
import cn.com.dordanor.gj.module.RechargeVipActivity;
import cn.com.dordanor.gj.module.activity.CarDetailActivity;
import cn.com.dordanor.gj.module.activity.CheShangDetailActivity;
import cn.com.dordanor.gj.module.activity.ShangHuDetailActivity;
import cn.com.dordanor.gj.widget.CardShareWebView;
import cn.com.dordanor.gj.widget.MyWebView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.my_imagepicker.ui.ImageGridActivity;
import stubserver.StubServer;

/** J74 to J90: certification, dealer and merchant applications and their payment, store pages, my store's tools. */
@Config(shadows = PaidPayTask.class)
public class DealerAndStoreJobsTest extends AppTest {

    /**
     * Counts sign-ups in this run, so two accounts made within the same millisecond still get
     * different mobiles.
     */
    private static int users;
    /** The request that started the screen last opened by go(), to answer it with back(). */
    private static Intent started;

    /**
     * Runs after every test, so a test that switched payments to succeed cannot make the next
     * test's first payment succeed too.
     */
    @After
    public void unpaid() {
        PaidPayTask.answerPaid(false);
    }

    /** A new personal account (uncertified, not VIP), signed up with the server as the app's sign-up does. */
    private static String newUser() throws IOException {
        // Eight digits come from the clock times ten plus the counter, modulo 10^8, behind "136",
        // giving an 11-digit mobile; for example, millis ending ...0001000 and counter 3 give
        // 10003 and so "13600010003".
        String mobile = "136" + String.format("%08d", (System.currentTimeMillis() * 10 + users++) % 100000000);
        // The code must be requested first: the registration below reads it back from the server
        // with smsCode().
        post("/App/User/VerifyCode.aspx", "Mobile=" + mobile + "&UseType=1");
        post("/App/User/Register.aspx", "Mobile=" + mobile + "&Password=" + PASSWORD + "&Code=" + StubServer.smsCode(mobile));
        return mobile;
    }

    /**
     * Sends a form as a POST (setDoOutput) with the body in UTF-8; the values are put in as given,
     * without URL encoding.
     */
    private static void post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code makes the request; anything but 200 fails the test, and the
        // body is then discarded.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /**
     * The Mine tab's fragment is taken as the fifth in the activity's fragment list, so this
     * relies on the main screen having added all five tabs in bar order.
     */
    private static View mine(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().get(4).getView();
    }

    /** Logs in, comes back to the Mine tab and waits for it to show the user (whose name is "用户" and the mobile's last four digits). */
    private static MainActivity logInNew(String mobile) {
        // Leaving for the home tab and coming back to Mine makes the Mine tab show again after the
        // login screen has closed.
        MainActivity main = logIn(mobile, PASSWORD);
        tab(main, 0);
        tab(main, 4);
        // For an 11-digit mobile, substring(7) is its last four digits, e.g. "13600010003" gives
        // "0003".
        waitFor("my info", () -> ((TextView) mine(main).findViewById(R.id.tv_name)).getText().toString().endsWith(mobile.substring(7)));
        return main;
    }

    /**
     * Peeks first because next() consumes the request; the peeked intent is what back() later
     * hands to receiveResult.
     */
    private static <T extends Activity> T go(Activity from, Class<T> expected) {
        started = shadowOf(from).peekNextStartedActivity();
        return next(from, expected);
    }

    /** Gives the screen that started the last go() its answer. */
    private static void back(Activity to, int resultCode, Intent data) {
        // Delivers the result for the request recorded by the last go(), then runs the main queue
        // so whatever the result handler posts has happened before the caller checks the screen.
        shadowOf(to).receiveResult(started, resultCode, data);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the view showing exactly this text. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no \"" + text + "\" shown", v);
        click(v);
    }

    /**
     * Depth-first, in child order, with an exact text match; the first matching view wins, visible
     * or not.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /**
     * Fails when no dialog has been shown, and otherwise returns the root of the dialog shown
     * last, whichever screen opened it.
     */
    private static View dialogView() {
        Dialog d = dialog();
        assertNotNull(d);
        return d.getWindow().getDecorView();
    }

    /** The row of the list at this adapter position, once shown. */
    private static View row(View root, int position) {
        // Takes the first view with id recyclerView under root, so on a screen with several lists
        // this is the first in the tree.
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // Rows arrive from the server on another thread; this waits until the adapter holds more
        // items than the position asked for.
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // A holder exists only for a row that has been laid out, so the list scrolls to it and
        // then waits for the holder to be bound.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pays the VIP package shown first, by Alipay, as a paying user does (the pay stand-in and the order set paid). */
    private static void payVip(RechargeVipActivity vip) {
        // The price reads "¥..." only once the packages have loaded; paying earlier would have
        // nothing to pay for.
        waitFor("the VIP price", () -> text(vip, R.id.tv_price).startsWith("¥"));
        // Must be set before the confirm tap, since the pay task answers when it runs.
        PaidPayTask.answerPaid(true);
        click(vip, R.id.bt_confirm);
        waitFor("Alipay's answer", () -> find(dialogView(), "支付成功") != null);
        // The order is marked paid on the server before the success dialog is dismissed, so the
        // confirmation that follows sees it paid; markPaid returns false if the last order is
        // unknown.
        assertTrue(StubServer.markPaid(StubServer.lastOrderId()));
        tap(dialogView(), "确定");
        waitFor("the payment confirmed", vip::isFinishing);
    }

    /** Fills in the real-name certification form and sends it. */
    private static void certify(MineApplyCertificationActivity cert, String name, String idNumber) {
        // The form only takes the two fields and the send button; any answer shows as a toast,
        // which callers wait for.
        type(cert, R.id.et_name, name);
        type(cert, R.id.et_nember, idNumber);
        click(cert, R.id.click_commit);
    }

    @Test
    public void j74_getRealNameCertifiedFromMyTab() throws IOException {
        // A brand-new account starts uncertified, as the first assertion checks.
        String user = newUser();
        MainActivity main = logInNew(user);
        assertEquals("未认证", shown(mine(main), R.id.tv_ApplyCertificationState));
        click(mine(main).findViewById(R.id.click_ApplyCertificationState));
        MineApplyCertificationActivity cert = go(main, MineApplyCertificationActivity.class);
        certify(cert, "赵一鸣", "110101199003071234");
        waitFor("the certification", cert::isFinishing);
        assertEquals("实名认证成功", toast());
        // The Mine tab is brought back by answering its certification request; only then does it
        // reload the user and show the real name.
        back(main, Activity.RESULT_CANCELED, null);
        waitFor("my certified state", () -> "已认证".equals(shown(mine(main), R.id.tv_ApplyCertificationState)));
        assertEquals("赵一鸣", shown(mine(main), R.id.tv_name));
    }

    @Test
    public void j74_theServerRefusesAMissingNameOrAWrongIdNumberAndTheFormStaysOpen() throws IOException {
        // Both refusals come back as toasts on the same open form: first an empty name with a
        // valid ID, then a valid name with a ten-digit ID.
        MainActivity main = logInNew(newUser());
        click(mine(main).findViewById(R.id.click_ApplyCertificationState));
        MineApplyCertificationActivity cert = go(main, MineApplyCertificationActivity.class);
        certify(cert, "", "110101199003071234");
        waitFor("the answer", () -> "请输入真实姓名".equals(toast()));
        certify(cert, "赵一鸣", "1101011990");
        waitFor("the answer", () -> "身份证号格式不正确".equals(toast()));
        assertFalse(cert.isFinishing());
    }

    @Test
    public void j75_applyToBecomeACarDealer() throws IOException {
        MainActivity main = logInNew(newUser());
        // Not a VIP yet: the dealer entry sends me to buy VIP first.
        click(mine(main).findViewById(R.id.click_CarDealerState));
        // A non-VIP's dealer tap opens the VIP purchase; paying it finishes that screen, and
        // answering Mine's request refreshes the VIP button text.
        payVip(go(main, RechargeVipActivity.class));
        back(main, Activity.RESULT_CANCELED, null);
        waitFor("my VIP", () -> "查看权益".equals(shown(mine(main), R.id.button_vip)));
        // A VIP, but not certified: the prompt leads to the certification, then on to the dealer application.
        click(mine(main).findViewById(R.id.click_CarDealerState));
        // Now a VIP but uncertified, the same tap shows a prompt dialog instead of a new screen.
        assertNotNull(find(dialogView(), "您还没有进行个人认证，请先认证"));
        click(dialogView().findViewById(R.id.queding));
        MineApplyCertificationActivity cert = go(main, MineApplyCertificationActivity.class);
        // Saved because the go() for the category list below overwrites the recorded request, and
        // Mine's own request is restored at the end to answer it.
        Intent certRequest = started;
        certify(cert, "钱二多", "11010119850512123X");
        waitFor("the certification", cert::isFinishing);
        // The certification screen itself starts the dealer introduction once it succeeds, which
        // is why the request comes from cert and not from main.
        MineApplyCarDealerOutActivity out = next(cert, MineApplyCarDealerOutActivity.class);
        waitFor("my name", () -> "钱二多".equals(text(out, R.id.tv_name)));
        click(out, R.id.click_go);
        MineApplyCarDealerActivity form = next(out, MineApplyCarDealerActivity.class);
        click(form, R.id.click_commit);
        waitFor("the answer", () -> "请将信息填写完整！".equals(toast()));
        // Settling lets any late work run, so the form's still being open is not just a matter of
        // timing.
        settle();
        assertFalse(form.isFinishing());
        type(form, R.id.et_name, "钱二多");
        type(form, R.id.et_nember, "13612345678");
        type(form, R.id.StoreName, "钱记二手机械");
        type(form, R.id.Address, "建设路8号");
        settle();
        // The area picker opens as a dialog; confirming its default choice fills the area as two
        // parts joined by "-".
        click(form, R.id.click2);
        tap(dialogView(), "确定");
        assertTrue(text(form, R.id.machineArea).contains("-"));
        click(form, R.id.click3);
        MineApplyClassifyListActivity kinds = go(form, MineApplyClassifyListActivity.class);
        click(row(kinds.getWindow().getDecorView(), 0).findViewById(R.id.content));
        click(row(kinds.getWindow().getDecorView(), 1).findViewById(R.id.content));
        // Confirming the chosen kinds finishes the list; its result intent is then passed to the
        // form with result code 1.
        click(kinds, R.id.mRight);
        assertTrue(kinds.isFinishing());
        back(form, 1, shadowOf(kinds).getResultIntent());
        // Kinds are joined in row order, each followed by a comma, including the last.
        assertEquals("挖掘机,装载机,", text(form, R.id.MainCategory));
        click(form, R.id.click_commit);
        waitFor("the application", form::isFinishing);
        assertEquals("提交成功，请等待审核", toast());
        // After a successful application, the form also asks for the VIP screen, which this test
        // only checks and does not open.
        assertEquals(RechargeVipActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // Restores Mine's certification request so back() answers that one, and Mine reloads the
        // dealer state.
        started = certRequest;
        back(main, Activity.RESULT_CANCELED, null);
        waitFor("my dealer state", () -> "待审核".equals(shown(mine(main), R.id.tv_CarDealerState)));
    }

    /** Picks a photo of the device's pictures through the image picker the form opens, and gives the form the pick. */
    private static void pickPhoto(Activity form, int id) throws IOException {
        // A 64 by 48 solid PNG is made once in the public pictures folder, so the image picker's
        // grid has a known file to show; later calls reuse it.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File photo = new File(dir, "licence.png");
        if (!photo.isFile()) {
            assertTrue(dir.isDirectory() || dir.mkdirs());
            Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xFF2E7D32);
            try (OutputStream out = new FileOutputStream(photo)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        click(form, id);
        ImageGridActivity picker = go(form, ImageGridActivity.class);
        // The grid is reached by position: the first child of the first child of the picker's
        // content view.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Each grid item is compared with the photo's path, and a match is clicked; the picker is
        // then expected to have finished with its result.
        for (int i = 0; i < grid.getCount(); i++)
            if (photo.getPath().equals(grid.getItemAtPosition(i))) grid.performItemClick(null, i, i);
        assertTrue(picker.isFinishing());
        // The form expects the picked image back under result code 1004.
        back(form, 1004, shadowOf(picker).getResultIntent());
    }

    /** The screen this one asked for last (the machine detail is not opened here: it belongs to the machine jobs). */
    private static Intent assertAsked(Activity from, Class<?> expected) {
        // Consumes the request and returns it for its extras, without starting the screen, so the
        // target's own setup never runs here.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Reads a private field declared on the object's own class (not on its superclasses), to see
     * values such as an uploaded image's URL that no view shows; any reflection failure fails the
     * test.
     */
    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A new personal user, certified through the merchant entry's prompt, reaches the big-merchant form. */
    private static MineApplyBigDealerActivity merchantForm() throws IOException {
        // An uncertified user tapping the merchant entry gets the certification prompt; after
        // certifying, the certification screen opens the big-merchant form itself.
        MainActivity main = logInNew(newUser());
        click(mine(main).findViewById(R.id.click_MerchantNumberState));
        assertNotNull(find(dialogView(), "您还没有进行个人认证，请先认证"));
        click(dialogView().findViewById(R.id.queding));
        MineApplyCertificationActivity cert = go(main, MineApplyCertificationActivity.class);
        certify(cert, "孙三立", "320301198811021236");
        waitFor("the certification", cert::isFinishing);
        MineApplyBigDealerActivity form = next(cert, MineApplyBigDealerActivity.class);
        settle();
        return form;
    }

    /** The same user fills in the form and sends it; the fee's screen opens. */
    private static MinePayCarAndBigActivity applyAsMerchant() throws IOException {
        // Fills every field the form needs: name, phone, contact, address, area, one kind and the
        // licence photo.
        MineApplyBigDealerActivity form = merchantForm();
        type(form, R.id.et_name, "徐州孙氏重工有限公司");
        type(form, R.id.et_nember, "13612340000");
        type(form, R.id.ContactName, "孙三立");
        type(form, R.id.Address, "机械城18号");
        click(form, R.id.click2);
        tap(dialogView(), "确定");
        click(form, R.id.click3);
        MineApplyClassifyListActivity kinds = go(form, MineApplyClassifyListActivity.class);
        // The third row of the kinds list is expected to be the crane kind, giving "起重机,".
        click(row(kinds.getWindow().getDecorView(), 2).findViewById(R.id.content));
        click(kinds, R.id.mRight);
        back(form, 1, shadowOf(kinds).getResultIntent());
        assertEquals("起重机,", text(form, R.id.MainCategory));
        pickPhoto(form, R.id.click4);
        // The upload runs in the background; the form keeps the uploaded licence's URL in
        // headImg2, and sending before it is set would leave the licence missing.
        waitFor("the licence uploaded", () -> String.valueOf(field(form, "headImg2")).startsWith("http"));
        click(form, R.id.click_commit);
        waitFor("the application", form::isFinishing);
        assertEquals("提交成功，请支付套餐费用", toast());
        MinePayCarAndBigActivity pay = next(form, MinePayCarAndBigActivity.class);
        // ¥2999 is the big-merchant package price that the seeded data gives.
        waitFor("the packages", () -> text(pay, R.id.tv_price).equals("¥2999"));
        return pay;
    }

    @Test
    public void j76_applyToBecomeABigMerchant() throws IOException {
        // The fee screen reached by applying must be titled as the big-merchant fee and name the
        // applicant from the certification.
        MinePayCarAndBigActivity pay = applyAsMerchant();
        assertEquals("大商户服务费", text(pay, R.id.mTitle));
        waitFor("the applicant's name", () -> text(pay, R.id.name).equals("孙三立"));
    }

    @Test
    public void j77_payTheMerchantPackage_unpaidStaysThenPaidIsConfirmed() throws IOException {
        MinePayCarAndBigActivity pay = applyAsMerchant();
        // Payments answer unpaid by default, so this first attempt is cancelled and the fee screen
        // must stay open.
        click(pay, R.id.bt_confirm);
        waitFor("Alipay's answer", () -> find(dialogView(), "支付被取消") != null);
        tap(dialogView(), "确定");
        settle();
        assertFalse(pay.isFinishing());
        // Only the second attempt, with payments switched to succeed and the order marked paid,
        // closes the screen with a success toast.
        PaidPayTask.answerPaid(true);
        click(pay, R.id.bt_confirm);
        waitFor("Alipay's answer", () -> find(dialogView(), "支付成功") != null);
        assertTrue(StubServer.markPaid(StubServer.lastOrderId()));
        tap(dialogView(), "确定");
        waitFor("the payment confirmed", pay::isFinishing);
        assertEquals("支付成功", toast());
    }

    @Test
    public void j78_theCertificationPromptFromTheMainScreen() throws IOException {
        MainActivity main = logInNew(newUser());
        // The prompt may start after a server answer, so the test waits for the start request
        // before opening it.
        click(main, R.id.btn_state);
        waitFor("the prompt", () -> shadowOf(main).peekNextStartedActivity() != null);
        CertificationDialogActivity prompt = next(main, CertificationDialogActivity.class);
        click(prompt, R.id.nocertification);
        waitFor("not now", prompt::isFinishing);
        click(main, R.id.btn_state);
        waitFor("the prompt", () -> shadowOf(main).peekNextStartedActivity() != null);
        prompt = next(main, CertificationDialogActivity.class);
        // Not a VIP: the dealer choice leads to buying VIP first.
        click(prompt, R.id.cheshangcertification);
        assertAsked(prompt, RechargeVipActivity.class);
        click(main, R.id.btn_state);
        waitFor("the prompt", () -> shadowOf(main).peekNextStartedActivity() != null);
        prompt = next(main, CertificationDialogActivity.class);
        click(prompt, R.id.shanghucertification);
        next(prompt, MineApplyBigDealerActivity.class);
    }

    /** Opens a recommended store of the home screen (the dealers' or the merchants' row), by its name. */
    private static <T extends Activity> T store(MainActivity main, int row, String name, Class<T> page) {
        // Stores are recommended on the home tab (first fragment); the given row switches the list
        // between dealers and merchants.
        tab(main, 0);
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        click(home.findViewById(row));
        // Waits for the store names, which load from the server after the row is tapped.
        waitFor("the recommended stores", () -> find(home.findViewById(R.id.rec_lay), name) != null);
        View v = find(home.findViewById(R.id.rec_lay), name);
        while (v.getParent() != home.findViewById(R.id.rec_lay)) v = (View) v.getParent();
        click(v);
        return next(main, page);
    }

    @Test
    public void j79_aDealersPage_followAndOpenAMachine() throws IOException {
        MainActivity main = logInNew(newUser());
        CheShangDetailActivity page = store(main, R.id.tv_cheshang, "上海王记工程机械", CheShangDetailActivity.class);
        // Row 0 of the store page's list is its header, holding the store details, follow box and
        // action buttons.
        View header = row(page.getWindow().getDecorView(), 0);
        waitFor("the store", () -> "上海王记工程机械".equals(shown(header, R.id.storeName)));
        assertEquals("王建国", shown(header, R.id.name));
        CheckBox follow = page.findViewById(R.id.collect);
        // A new account does not follow the store yet; the follow is confirmed by a toast and
        // checked again on a reopened page.
        assertFalse(follow.isChecked());
        click(follow);
        waitFor("the follow", () -> "关注成功".equals(toast()));
        click(page.findViewById(R.id.submit));
        assertNotNull(find(dialogView(), "13900000001"));
        click(header.findViewById(R.id.mRightImg));
        // Sharing starts a chooser whose wrapped intent carries the subject and text.
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("王建国-钢甲车商", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Row 1 is the store's first machine, which asks for the machine detail.
        click(row(page.getWindow().getDecorView(), 1));
        waitFor("the machine", () -> shadowOf(page).peekNextStartedActivity() != null);
        assertAsked(page, CarDetailActivity.class);
        // The follow is kept: the page opened again shows it.
        CheShangDetailActivity again = store(main, R.id.tv_cheshang, "上海王记工程机械", CheShangDetailActivity.class);
        waitFor("the follow shown", () -> ((CheckBox) again.findViewById(R.id.collect)).isChecked());
    }

    @Test
    public void j80_aBigMerchantsPage_followAndCall() throws IOException {
        MainActivity main = logInNew(newUser());
        ShangHuDetailActivity page = store(main, R.id.tv_shanghu, "徐州鑫达机械有限公司", ShangHuDetailActivity.class);
        View header = row(page.getWindow().getDecorView(), 0);
        waitFor("the store", () -> "徐州鑫达机械有限公司".equals(shown(header, R.id.CompanyName)));
        // The merchant's phone is the seeded MERCHANT mobile, and its header lists the seeded
        // consultant.
        assertEquals("13900000002", shown(header, R.id.phone));
        assertNotNull(find(header.findViewById(R.id.rec_lay), "刘顾问"));
        click(page.findViewById(R.id.collect));
        waitFor("the follow", () -> "关注成功".equals(toast()));
        click(header.findViewById(R.id.click_phone));
        assertNotNull(find(dialogView(), "13900000002"));
    }

    @Test
    public void j81_anotherUsersMachines() throws IOException {
        MainActivity main = logInNew(newUser());
        CheShangDetailActivity page = store(main, R.id.tv_cheshang, "上海王记工程机械", CheShangDetailActivity.class);
        View header = row(page.getWindow().getDecorView(), 0);
        waitFor("the store", () -> "上海王记工程机械".equals(shown(header, R.id.storeName)));
        click(header.findViewById(R.id.click_car_more));
        // The store's "more machines" opens that user's full list; its first row asks for the
        // machine detail.
        TaSupplyListActivity list = next(page, TaSupplyListActivity.class);
        View first = row(list.getWindow().getDecorView(), 0);
        click(first);
        waitFor("the machine", () -> shadowOf(list).peekNextStartedActivity() != null);
        assertAsked(list, CarDetailActivity.class);
    }

    @Test
    public void j82_aMerchantsSalesConsultants() throws IOException {
        MainActivity main = logInNew(newUser());
        ShangHuDetailActivity page = store(main, R.id.tv_shanghu, "徐州鑫达机械有限公司", ShangHuDetailActivity.class);
        View header = row(page.getWindow().getDecorView(), 0);
        waitFor("the store", () -> "徐州鑫达机械有限公司".equals(shown(header, R.id.CompanyName)));
        click(header.findViewById(R.id.click_sell_more));
        // Tapping a consultant's row shows a dialog with that consultant's own number, not the
        // store's.
        SalesConsultantListActivity list = next(page, SalesConsultantListActivity.class);
        View first = row(list.getWindow().getDecorView(), 0);
        assertNotNull(find(first, "刘顾问"));
        click(first.findViewById(R.id.content));
        assertNotNull(find(dialogView(), "13900000021"));
    }

    @Test
    public void j83_myOwnStoreTab_showsMyDealerPageOnce() {
        // The seeded dealer's store tab shows its own dealer page inside a child fragment.
        MainActivity main = logIn(DEALER, PASSWORD);
        tab(main, 3);
        Fragment tab = main.getSupportFragmentManager().getFragments().get(3);
        waitFor("my store", () -> tab.getChildFragmentManager().getFragments().size() > 0);
        Fragment first = tab.getChildFragmentManager().getFragments().get(0);
        View header = row(first.getView(), 0);
        waitFor("my store's name", () -> "上海王记工程机械".equals(shown(header, R.id.storeName)));
        click(header.findViewById(R.id.mRightImg));
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the store's web page with the store's query parameter.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/mobile/cardealer_detail.aspx?i=1"));
        tab(main, 4);
        tab(main, 3);
        // Coming back to the store tab replaces the first page fragment with a new one, and only
        // one remains, not a second one stacked on top.
        waitFor("my store again", () -> !tab.getChildFragmentManager().getFragments().contains(first));
        assertEquals(1, tab.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void j84_manageMySalesConsultants() throws IOException {
        // The seeded merchant starts with its consultants seeded; the new one is expected to land
        // as the third row.
        MainActivity main = logIn(MERCHANT, PASSWORD);
        click(mine(main).findViewById(R.id.mine_shanghu6));
        MineSalesConsultantListActivity list = go(main, MineSalesConsultantListActivity.class);
        View root = list.getWindow().getDecorView();
        assertNotNull(find(row(root, 0), "刘顾问"));
        click(list, R.id.mRight);
        SaleAddActivity add = go(list, SaleAddActivity.class);
        type(add, R.id.et_name, "周顾问");
        // A seven-digit phone is refused by the form itself, as the toast asserted right after the
        // tap shows, before anything is uploaded.
        type(add, R.id.et_phone, "1361234");
        click(add, R.id.click_add);
        assertEquals("请输入正确的手机号！", toast());
        type(add, R.id.et_phone, "13612345679");
        pickPhoto(add, R.id.click_photo);
        waitFor("the photo uploaded", () -> String.valueOf(field(add, "headImg")).startsWith("http"));
        click(add, R.id.click_add);
        waitFor("the new consultant", add::isFinishing);
        assertEquals("添加成功", toast());
        // The add screen finishes by itself; the list reloads when it gets the answer.
        back(list, Activity.RESULT_CANCELED, null);
        waitFor("the list with the new one", () -> find(root, "周顾问") != null);
        click(row(root, 2).findViewById(R.id.click_edit));
        SaleEditActivity edit = go(list, SaleEditActivity.class);
        assertEquals("13612345679", text(edit, R.id.et_phone));
        type(edit, R.id.et_name, "周主管");
        click(edit, R.id.click_add);
        waitFor("the change", edit::isFinishing);
        // Unlike the add, the edit is answered with RESULT_OK.
        back(list, Activity.RESULT_OK, null);
        waitFor("the list with the change", () -> find(root, "周主管") != null);
        // Deleting the third row removes the edited consultant while the seeded one stays.
        click(row(root, 2).findViewById(R.id.click_delete));
        waitFor("the list without it", () -> find(root, "周主管") == null);
        waitFor("the seeded consultant", () -> find(root, "陈顾问") != null);
    }

    @Test
    public void j84_onlyACertifiedMerchantMayAddConsultants() throws IOException {
        // A new personal account can open the consultant tools, but adding is refused and the add
        // form stays open.
        MainActivity main = logInNew(newUser());
        click(mine(main).findViewById(R.id.mine_shanghu6));
        MineSalesConsultantListActivity list = go(main, MineSalesConsultantListActivity.class);
        click(list, R.id.mRight);
        SaleAddActivity add = go(list, SaleAddActivity.class);
        type(add, R.id.et_name, "吴顾问");
        type(add, R.id.et_phone, "13612345670");
        click(add, R.id.click_add);
        waitFor("the answer", () -> "认证大商户后才能添加销售顾问".equals(toast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void j85_myListingsByStoreCategory() {
        MainActivity main = logIn(MERCHANT, PASSWORD);
        click(mine(main).findViewById(R.id.mine_shanghu2));
        StoreCategoryListActivity kinds = go(main, StoreCategoryListActivity.class);
        View first = row(kinds.getWindow().getDecorView(), 0);
        assertNotNull(find(first, "挖掘机"));
        click(first.findViewById(R.id.content));
        StreCategoryDetailListActivity list = next(kinds, StreCategoryDetailListActivity.class);
        View machine = row(list.getWindow().getDecorView(), 0);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Every machine on the category's list must have that category, not only the row that is
        // checked.
        for (Object m : ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData())
            assertEquals("挖掘机", ((MachineSellInfoList) m).getCategoryName());
        String id = shown(machine, R.id.MachineId);
        click(machine.findViewById(R.id.content));
        waitFor("the machine", () -> shadowOf(list).peekNextStartedActivity() != null);
        // The detail is asked for the machine whose id the row shows, passed as the MachineId
        // extra.
        assertEquals(id, assertAsked(list, CarDetailActivity.class).getStringExtra("MachineId"));
    }

    @Test
    public void j86_theWeChatSyncSwitchIsKept() {
        MainActivity main = logIn(MERCHANT, PASSWORD);
        click(mine(main).findViewById(R.id.mine_shanghu7));
        MineDeviceSynListActivity sync = go(main, MineDeviceSynListActivity.class);
        settle();
        Switch on = sync.findViewById(R.id.switch1);
        // The seeded merchant starts with syncing off; turning it on must still show on a reopened
        // screen.
        assertFalse(on.isChecked());
        click(on);
        settle();
        sync.finish();
        click(mine(main).findViewById(R.id.mine_shanghu7));
        MineDeviceSynListActivity again = go(main, MineDeviceSynListActivity.class);
        waitFor("the switch on", () -> ((Switch) again.findViewById(R.id.switch1)).isChecked());
        // Turned back off so the seeded merchant again starts off, as the first assertion needs on
        // any later run against the same server.
        click(again.findViewById(R.id.switch1));
        settle();
    }

    @Test
    public void j87_theInformationCentreListsWhoCalledAndCallsBack() throws IOException {
        // Records a call to machine 105 from user 1; the centre then lists the caller by the
        // mobile 13900000001.
        post("/App/Machine/CallPhone.aspx", "MachineId=105&UserId=1");
        MainActivity main = logIn(MERCHANT, PASSWORD);
        click(mine(main).findViewById(R.id.mine_shanghu8));
        MineInfoCenterActivity centre = go(main, MineInfoCenterActivity.class);
        View first = row(centre.getWindow().getDecorView(), 0);
        assertEquals("13900000001", shown(first, R.id.Mobile));
        click(first.findViewById(R.id.arrows));
        assertNotNull(find(dialogView(), "13900000001"));
    }

    @Test
    public void j88_whoVisitedMyListings_membersAndAnonymous() throws IOException {
        // One visit with a user and one without: the first appears on the members tab, the second
        // on the anonymous tab.
        post("/App/Machine/MachineDetail.aspx", "MachineId=106&UserId=1");
        post("/App/Machine/MachineDetail.aspx", "MachineId=106");
        MainActivity main = logIn(MERCHANT, PASSWORD);
        click(mine(main).findViewById(R.id.mine_shanghu9));
        ViewSupplyListActivity visits = go(main, ViewSupplyListActivity.class);
        settle();
        List<Fragment> tabs = visits.getSupportFragmentManager().getFragments();
        View members = row(tabs.get(0).getView(), 0);
        assertEquals("13900000001", shown(members, R.id.Mobile));
        // The second tab's fragment and rows exist only once the pager has moved to it and
        // settled.
        visits.viewPager.setCurrentItem(1);
        settle();
        View anonymous = row(visits.getSupportFragmentManager().getFragments().get(1).getView(), 0);
        // The anonymous visit came from this machine's own connection, so its IP is the loopback
        // address.
        assertEquals("127.0.0.1", shown(anonymous, R.id.Ip));
        assertTrue(shown(anonymous, R.id.MachineName).length() > 0);
    }

    @Test
    public void j89_myStoreWebPages() {
        MainActivity main = logIn(MERCHANT, PASSWORD);
        // Taps and the expected pages pair up by index, so both arrays must keep the same order
        // and length.
        int[] taps = {R.id.mine_shanghu1, R.id.mine_shanghu3, R.id.mine_shanghu10, R.id.mine_ce2};
        String[] pages = {Urls.DSHCertificationInfo, Urls.DSHPackageServiceInfo, Urls.StoreStatisticsInfo, Urls.GJCSContactInfo};
        for (int i = 0; i < taps.length; i++) {
            click(mine(main).findViewById(taps[i]));
            MyWebView web = go(main, MyWebView.class);
            // Each page is loaded with the merchant's "?i=2" query added to the configured URL.
            assertEquals(pages[i] + "?i=2", shadowOf((WebView) web.findViewById(R.id.my_web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void j90_shareMyStoreCard() {
        MainActivity main = logIn(MERCHANT, PASSWORD);
        click(mine(main).findViewById(R.id.mine_shanghu4));
        CardShareWebView card = go(main, CardShareWebView.class);
        click(card, R.id.mRightImg);
        Intent share = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The card is shared with a fixed subject and the card page's URL for this merchant.
        assertEquals("我的星辰大商户微名片", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(Urls.DSHStoreVisitingcardInfo + "?i=2"));
    }

    @Test
    public void j76_aFormWithoutItsLicenceIsRefusedAndStaysOpen() throws IOException {
        // Only the name is filled, so the form must refuse the send with a toast and stay open.
        MineApplyBigDealerActivity form = merchantForm();
        type(form, R.id.et_name, "徐州孙氏重工有限公司");
        click(form, R.id.click_commit);
        waitFor("the answer", () -> "请将信息填写完整！".equals(toast()));
        settle();
        assertFalse(form.isFinishing());
    }

    @Test
    public void j79_aLoggedOutVisitorIsSentToLoginToFollowOrOpenAMachine() {
        // Nobody is logged in, so following the store, opening a machine on its page or on the
        // full list each ask for the login screen instead.
        MainActivity main = openApp();
        CheShangDetailActivity page = store(main, R.id.tv_cheshang, "上海王记工程机械", CheShangDetailActivity.class);
        View header = row(page.getWindow().getDecorView(), 0);
        waitFor("the store", () -> "上海王记工程机械".equals(shown(header, R.id.storeName)));
        click(page.findViewById(R.id.collect));
        assertAsked(page, LoginActivity.class);
        click(row(page.getWindow().getDecorView(), 1));
        assertAsked(page, LoginActivity.class);
        click(header.findViewById(R.id.click_car_more));
        TaSupplyListActivity list = next(page, TaSupplyListActivity.class);
        click(row(list.getWindow().getDecorView(), 0));
        assertAsked(list, LoginActivity.class);
        // The full list is still opened for the store's user, passed as the userId extra "1".
        assertEquals("1", list.getIntent().getStringExtra("userId"));
    }
}

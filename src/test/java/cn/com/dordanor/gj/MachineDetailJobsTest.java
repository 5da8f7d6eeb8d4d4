/*
 * Drives the app under Robolectric through a machine's detail screen and the screens it opens,
 * then checks what is shown, which intents are started and what the stub server has recorded. Most
 * tests log in, then `openDetail` chains three steps: `row` finds the machine's position in the
 * home list's adapter and waits for it to be laid out, the row is tapped, and `shown` waits for
 * the detail's image gallery to fill. Tests that tap the call button first pass the detail through
 * `callChecked`, so the tap sees the stored check result. `post` and `newUser` call the stub
 * server over HTTP outside the app, to create users or spend points beforehand and to read back
 * what the app caused.
 */
package cn.com.dordanor.gj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import cn.com.dordanor.gj.activity.bean.MachineListBean;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.entities.BrowseHistoryEntity;
import cn.com.dordanor.gj.module.MainActivity;
import cn.com.dordanor.gj.module.activity.CarDetailActivity;
import cn.com.dordanor.gj.module.activity.CheShangDetailActivity;
import cn.com.dordanor.gj.module.activity.InstalmentActivity;
import cn.com.dordanor.gj.module.activity.MachineStoreActivity;
import cn.com.dordanor.gj.module.activity.PictureShowActivity;
import cn.com.dordanor.gj.module.activity.ShangHuDetailActivity;
import cn.com.dordanor.gj.module.activity.ShapIdentificationActivity;
import cn.com.dordanor.gj.widget.MyWebView;
import cn.com.dordanor.gj.widget.map.PreviewOnlyActivity;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/**
 * J36 to J47: a machine's detail (CarDetailActivity, reached from the home list) and what it leads to. Seeded machines:
 * 101 to 103 the dealer's, 104 to 106 the merchant's (105 with a video), 107 and 108 the personal user's.
 */
public class MachineDetailJobsTest extends AppTest {

    /** The row of a machine list that shows the given machine, once the list holds it and has laid it out. */
    private static View row(RecyclerView list, String machineId) {
        // A one-element array lets the lambda store the found position, because a local captured
        // by a lambda must be effectively final; -1 means the machine has not been found yet.
        int[] at = {-1};
        waitFor("machine " + machineId + " in the list", () -> {
            // The adapter is read on every poll because the list may not have an adapter yet; the
            // loop's `adapter != null` guard makes such a poll simply report false.
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            // A data index becomes an adapter position by adding the header count: data index 0
            // under one header is position 1. If the id appears twice, the later match is kept.
            for (int i = 0; adapter != null && i < adapter.getData().size(); i++)
                if (machineId.equals(((MachineListBean) adapter.getData().get(i)).getMachineId())) at[0] = i + adapter.getHeaderLayoutCount();
            return at[0] >= 0;
        });
        // `findViewByPosition` only returns rows the layout manager has created, so the list is
        // scrolled there first and then polled until that row exists.
        list.scrollToPosition(at[0]);
        waitFor("the row of " + machineId, () -> list.getLayoutManager().findViewByPosition(at[0]) != null);
        return list.getLayoutManager().findViewByPosition(at[0]);
    }

    /** Taps a machine of the home list and opens its detail once the view check allows it and the detail has come. */
    private static CarDetailActivity openDetail(MainActivity main, String machineId) {
        // The home list is read from the first fragment of MainActivity's fragment manager, so
        // this relies on that fragment holding `R.id.recyclerView`.
        click(row(main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView), machineId));
        // The tap does not start the detail at once; the wait ends only once an activity start has
        // been recorded. `peekNextStartedActivity` leaves that intent in place for `next` to use.
        waitFor("the view check", () -> shadowOf(main).peekNextStartedActivity() != null);
        return shown(next(main, CarDetailActivity.class));
    }

    private static CarDetailActivity shown(CarDetailActivity detail) {
        // The gallery's item count is the sign that the detail answer has been applied, so a
        // machine with no photos would never pass this wait.
        waitFor("the detail", () -> ((RecyclerView) detail.findViewById(R.id.imgRecyclerView)).getAdapter().getItemCount() > 0);
        return detail;
    }

    /** Waits for the call check (CallOfIntegral) that follows the detail of a logged-in user. */
    private static CarDetailActivity callChecked(CarDetailActivity detail) {
        // A non-null phone-call bean marks that the call check's answer has been stored on the
        // activity.
        waitFor("the call check", () -> detail.getPhoneCallBean() != null);
        return detail;
    }

    /** The dial dialog (DialogUtils.CallPhone) once it shows, titled with the number. */
    private static Dialog dialDialog() {
        // Requiring the `queding` button tells the dial dialog apart from any other dialog
        // `dialog()` may return, such as the disclaimer in j40.
        waitFor("the dial dialog", () -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.queding) != null);
        return dialog();
    }

    /** A server call made outside the app, as another device of the user would make it. */
    private static JsonObject post(String path, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // The parameters alternate name and value, so ("UserId", "2") adds one field; an odd count
        // throws ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        Request request = new Request.Builder().url(StubServer.baseUrl() + "/App/" + path).post(form.build()).build();
        // try-with-resources closes the response; a body that is not a JSON object makes
        // `getAsJsonObject` throw.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** Signs up a new personal user (20 points on signing up, 10 a call) and returns its mobile and id. */
    private static String[] newUser() throws IOException {
        // The mobile is "137" plus eight zero-padded digits of microseconds modulo 10^8. For
        // example, nanoTime 123456789012345 gives 123456789012, then 56789012, then "13756789012".
        // Two sign-ups in the same microsecond would get the same number.
        String mobile = String.format("137%08d", Math.abs(System.nanoTime() / 1000) % 100000000L);
        // The code has to be requested before registering, so that `StubServer.smsCode` has one to
        // return for this mobile.
        post("User/VerifyCode.aspx", "Mobile", mobile, "UseType", "1");
        assertEquals("success", post("User/Register.aspx", "Mobile", mobile, "Password", PASSWORD, "Code", StubServer.smsCode(mobile)).get("result").getAsString());
        // Result: index 0 is the mobile used to log in, index 1 is the server's UserId, which is
        // used in direct server calls.
        return new String[]{mobile, post("User/Login.aspx", "Mobile", mobile, "Password", PASSWORD).getAsJsonObject("info").get("UserId").getAsString()};
    }

    @Test
    public void j36_viewAMachinesDetailThenARecommendedOne() throws Exception {
        // The dealer views a merchant's machine (104), so this is not the viewer's own listing.
        CarDetailActivity detail = openDetail(logIn(DEALER, PASSWORD), "104");
        String shown = texts(detail.getWindow().getDecorView());
        for (String tag : new String[]{"真实车源", "产权清晰", "检测齐全", "非事故车", "非翻新车", "非大修车"}) assertTrue(tag, shown.contains(tag));
        assertFalse(shown.contains("未进行石方操作"));
        // Machine 104 is seeded with two photos; j41 counts the same two in the photo grid.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.imgRecyclerView)).getAdapter().getItemCount());
        click(detail, R.id.bt_moreLay);
        assertEquals("收起", text(detail, R.id.bt_more));
        // The video entry stays hidden because, of the seeded machines, only 105 has a video (see
        // j46).
        assertEquals(View.GONE, detail.findViewById(R.id.video).getVisibility());

        // The detail's own recommendation list is searched with the same `row` helper. Opening 108
        // must also add a local browse-history record keyed by its machine id.
        click(row(detail.findViewById(R.id.recyclerView), "108"));
        CarDetailActivity other = shown(next(detail, CarDetailActivity.class));
        assertEquals("108", other.getIntent().getStringExtra("MachineId"));
        assertNotNull(MyApplication.db.findById(BrowseHistoryEntity.class, "108"));
    }

    @Test
    public void j37_collectThenUncollectAMachine() {
        MainActivity main = logIn(MERCHANT, PASSWORD);
        CarDetailActivity detail = openDetail(main, "102");
        CheckBox collect = detail.findViewById(R.id.collect);
        assertFalse(collect.isChecked());
        click(collect);
        waitFor("the collect answer", () -> "收藏成功".equals(toast()));
        // Reopening the detail from the home list reads the collect state again, so a checked box
        // here shows the server kept the collection.
        assertTrue(((CheckBox) openDetail(main, "102").findViewById(R.id.collect)).isChecked());
        // This tap goes to the box of the first detail; the reopened details are only read.
        click(collect);
        waitFor("the uncollect answer", () -> "已取消收藏".equals(toast()));
        assertFalse(((CheckBox) openDetail(main, "102").findViewById(R.id.collect)).isChecked());
    }

    @Test
    public void j38_callTheSellerForPoints() throws Exception {
        // CALL_PHONE is granted so that confirming the dial dialog can start an ACTION_CALL
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // A fresh user starts with the sign-up points, so this call is affordable and is the
        // user's first paid call.
        String[] user = newUser();
        CarDetailActivity detail = callChecked(openDetail(logIn(user[0], PASSWORD), "106"));
        // The complain button stays hidden until the number has been paid for; it appears once the
        // dial dialog shows.
        assertEquals(View.GONE, detail.findViewById(R.id.complain).getVisibility());
        click(detail, R.id.submit);
        // The popup shows the seller's number for the user to confirm before points are spent.
        View pop = popup().getContentView();
        assertEquals("13900000002", ((TextView) pop.findViewById(R.id.mPhoneNum)).getText().toString());
        click(pop.findViewById(R.id.submit));
        Dialog dial = dialDialog();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.complain).getVisibility());
        click(dial.findViewById(R.id.queding));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000002", call.getDataString());
        int calls = 0; // the seller's information centre lists the paid call once
        // Entries in the seller's (UserId 2) information centre are matched on the caller's
        // mobile.
        for (JsonElement e : post("User/InformationCenterList.aspx", "UserId", "2").getAsJsonArray("info"))
            if (user[0].equals(e.getAsJsonObject().get("Mobile").getAsString())) calls++;
        assertEquals(1, calls);
    }

    @Test
    public void j38_aCallToOnesOwnMachineIsFree() throws Exception {
        // Machine 103 belongs to the dealer who logs in, so the dial dialog opens directly.
        CarDetailActivity own = callChecked(openDetail(logIn(DEALER, PASSWORD), "103"));
        click(own, R.id.submit);
        assertEquals("13900000001", ((TextView) dialDialog().findViewById(com.jude.utils.R.id.title)).getText().toString());
        PopupWindow pop = popup();
        // Passes if there is no popup, if it is hidden, or if it lacks the number field of the
        // paid-call popup.
        assertTrue(pop == null || !pop.isShowing() || pop.getContentView().findViewById(R.id.mPhoneNum) == null);
    }

    @Test
    public void j38_tooFewPointsRefuseTheCall() throws Exception {
        String[] user = newUser();
        // Two calls confirmed directly on the server spend 2 × 10 of the 20 sign-up points,
        // leaving 0 for the call to 104.
        for (String id : new String[]{"101", "102"}) post("Machine/CallOfIntegralConform.aspx", "Type", "1", "UserId", user[1], "Id", id);
        CarDetailActivity detail = callChecked(openDetail(logIn(user[0], PASSWORD), "104"));
        click(detail, R.id.submit);
        click(popup().getContentView().findViewById(R.id.submit));
        waitFor("the refusal", () -> "积分不足".equals(toast()));
        // No dial dialog may be showing after the refusal.
        assertFalse(dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.queding) != null);
        assertEquals(View.GONE, detail.findViewById(R.id.complain).getVisibility());
    }

    @Test
    public void j39_shareAMachine() {
        CarDetailActivity detail = openDetail(logIn(DEALER, PASSWORD), "104");
        click(detail, R.id.mRightImg);
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real share intent, whose text ends with the detail page path for
        // machine 104.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("/mobile/detail.aspx?i=104"));
    }

    @Test
    public void j40_readTheDisclaimerAndItsHotline() {
        CarDetailActivity detail = openDetail(logIn(DEALER, PASSWORD), "104");
        click(detail, R.id.mRightImg2);
        // The disclaimer is held in a local, because after the hotline tap `dialog()` returns the
        // dial dialog instead.
        Dialog disclaimer = dialog();
        assertTrue(disclaimer.isShowing());
        click(disclaimer.findViewById(R.id.tv_phone));
        assertEquals("400-0000-000", ((TextView) dialDialog().findViewById(com.jude.utils.R.id.title)).getText().toString());
        // Cancelling the dial dialog closes it; the disclaimer is then closed through the
        // reference kept above.
        click(dialog().findViewById(R.id.quxiao));
        click(disclaimer.findViewById(R.id.bt_close));
        assertFalse(disclaimer.isShowing());
    }

    @Test
    public void j41_seeAllPhotosThenOneFullSize() {
        CarDetailActivity detail = openDetail(logIn(DEALER, PASSWORD), "104");
        click(detail, R.id.moreImg);
        PictureShowActivity grid = next(detail, PictureShowActivity.class);
        GridView cells = grid.findViewById(R.id.myGridView);
        assertEquals(2, cells.getAdapter().getCount());
        // Position 1 is the second of the two photos, so the preview counter reads "2/2".
        cells.performItemClick(cells.getAdapter().getView(1, null, cells), 1, 1);
        PreviewOnlyActivity preview = next(grid, PreviewOnlyActivity.class);
        assertTrue(texts(preview.getWindow().getDecorView()).contains("2/2"));
    }

    @Test
    public void j42_applyForInstalment() {
        CarDetailActivity detail = openDetail(logIn(DEALER, PASSWORD), "104");
        click(detail, R.id.bt_instalment);
        InstalmentActivity form = next(detail, InstalmentActivity.class);
        // The phone field is prefilled with the mobile used to log in.
        assertEquals(DEALER, text(form, R.id.ed_phone));
        type(form, R.id.ed_name, "赵六");
        type(form, R.id.ed_price, "20");
        type(form, R.id.ed_msg, "首付三成");
        click(form, R.id.bt_submit);
        waitFor("the application", form::isFinishing);
        assertEquals("申请已提交，客服将尽快与您联系", toast());
    }

    @Test
    public void j42_instalmentRefusesEmptyFieldsAndAWrongPhone() {
        CarDetailActivity detail = openDetail(logIn(DEALER, PASSWORD), "104");
        click(detail, R.id.bt_instalment);
        InstalmentActivity form = next(detail, InstalmentActivity.class);
        // Each submit shows the first check that fails, in order: name, phone, then amount. An
        // empty form stops at the name.
        click(form, R.id.bt_submit);
        assertEquals("请输入姓名", toast());
        type(form, R.id.ed_name, "赵六");
        type(form, R.id.ed_phone, "");
        click(form, R.id.bt_submit);
        assertEquals("请输入电话", toast());
        // "12345" passes the non-empty phone check, so the next complaint is the missing amount.
        type(form, R.id.ed_phone, "12345");
        click(form, R.id.bt_submit);
        assertEquals("请输入金额", toast());
        type(form, R.id.ed_price, "20");
        click(form, R.id.bt_submit);
        // The wrong phone format is reported only after every field is filled, and the form must
        // stay open.
        waitFor("the refusal", () -> "请填写姓名和正确的手机号".equals(toast()));
        assertFalse(form.isFinishing());
    }

    @Test
    public void j43_seeTheSellersStoreCertification() {
        CarDetailActivity detail = openDetail(logIn(DEALER, PASSWORD), "104");
        click(detail, R.id.store);
        ShapIdentificationActivity store = next(detail, ShapIdentificationActivity.class);
        // The certification is loaded after the screen opens, so the wait is on the company name.
        waitFor("the certification", () -> "徐州鑫达机械有限公司".equals(text(store, R.id.CompanyName)));
        assertEquals("DSH0002", text(store, R.id.MerchantNumber));
    }

    @Test
    public void j44_openTheSellersProfileByRole() {
        MainActivity main = logIn(DEALER, PASSWORD);
        CarDetailActivity merchants = openDetail(main, "104");
        click(merchants, R.id.click_detail);
        // The seller's role picks the profile screen: merchant 104 opens ShangHuDetailActivity
        // with memberId 2, and dealer 101 opens CheShangDetailActivity with memberId 1.
        assertEquals("2", next(merchants, ShangHuDetailActivity.class).getIntent().getStringExtra("memberId"));
        CarDetailActivity dealers = openDetail(main, "101");
        click(dealers, R.id.click_detail);
        assertEquals("1", next(dealers, CheShangDetailActivity.class).getIntent().getStringExtra("memberId"));
        CarDetailActivity persons = openDetail(main, "107");
        click(persons, R.id.click_detail);
        // A personal seller's profile tap starts nothing.
        assertNull(shadowOf(persons).getNextStartedActivity());
    }

    @Test
    public void j45_complainAboutAListingWhoseNumberWasBought() throws Exception {
        String[] user = newUser();
        // The number of 104 is bought directly on the server, so the complain button is visible as
        // soon as the detail opens.
        post("Machine/CallOfIntegralConform.aspx", "Type", "1", "UserId", user[1], "Id", "104");
        CarDetailActivity detail = callChecked(openDetail(logIn(user[0], PASSWORD), "104"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.complain).getVisibility());
        click(detail, R.id.complain);
        MyWebView page = next(detail, MyWebView.class);
        assertEquals("投诉", text(page, R.id.my_web_view_title));
        // The complaint page URL carries both the machine id and the complaining user's id.
        assertTrue(page.getIntent().getStringExtra("url").endsWith("/complain.aspx?i=104&uid=" + user[1]));
    }

    @Test
    public void j46_watchTheListingVideo() {
        CarDetailActivity detail = openDetail(logIn(DEALER, PASSWORD), "105");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.video).getVisibility());
        click(detail, R.id.video);
        MyWebView page = next(detail, MyWebView.class);
        assertEquals("视频", text(page, R.id.my_web_view_title));
        // The video URL is built from the stub server's base URL and the machine id.
        assertEquals(StubServer.baseUrl() + "/upload/m105.mp4", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void j47_seeTheSellersOtherMachines() {
        CarDetailActivity detail = openDetail(logIn(DEALER, PASSWORD), "104");
        click(detail, R.id.personName);
        MachineStoreActivity store = next(detail, MachineStoreActivity.class);
        waitFor("the seller", () -> texts(store.getWindow().getDecorView()).contains("张伟"));
        RecyclerView list = recycler(store.getWindow().getDecorView());
        // Rows of the store list are opened with `touch` rather than `click`.
        touch(list, row(list, "105"));
        assertEquals("105", next(store, CarDetailActivity.class).getIntent().getStringExtra("MachineId"));
    }

}

package cn.com.dordanor.gj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import cn.com.dordanor.gj.activity.MineApplyCarDealerActivity;
import cn.com.dordanor.gj.activity.MineApplyCarDealerOutActivity;
import cn.com.dordanor.gj.activity.MineApplyCertificationActivity;
import cn.com.dordanor.gj.activity.MineApplyClassifyListActivity;
import cn.com.dordanor.gj.module.MainActivity;
import cn.com.dordanor.gj.module.RechargeVipActivity;
import stubserver.StubServer;

/** J74 to J90: certification, dealer and merchant applications and their payment, store pages, my store's tools. */
public class DealerAndStoreJobsTest extends AppTest {

    private static int users;
    /** The request that started the screen last opened by go(), to answer it with back(). */
    private static Intent started;

    @After
    public void unpaid() {
        com.alipay.sdk.app.PayTask.answerPaidForTests(false);
    }

    /** A new personal account (uncertified, not VIP), signed up with the server as the app's sign-up does. */
    private static String newUser() throws IOException {
        String mobile = "136" + String.format("%08d", (System.currentTimeMillis() * 10 + users++) % 100000000);
        post("/App/User/VerifyCode.aspx", "Mobile=" + mobile + "&UseType=1");
        post("/App/User/Register.aspx", "Mobile=" + mobile + "&Password=" + PASSWORD + "&Code=" + StubServer.smsCode(mobile));
        return mobile;
    }

    private static void post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    private static View mine(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().get(4).getView();
    }

    /** Logs in, comes back to the Mine tab and waits for it to show the user (whose name is "用户" and the mobile's last four digits). */
    private static MainActivity logInNew(String mobile) {
        MainActivity main = logIn(mobile, PASSWORD);
        tab(main, 0);
        tab(main, 4);
        waitFor("my info", () -> ((TextView) mine(main).findViewById(R.id.tv_name)).getText().toString().endsWith(mobile.substring(7)));
        return main;
    }

    private static <T extends Activity> T go(Activity from, Class<T> expected) {
        started = shadowOf(from).peekNextStartedActivity();
        return next(from, expected);
    }

    /** Gives the screen that started the last go() its answer. */
    private static void back(Activity to, int resultCode, Intent data) {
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

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    private static View dialogView() {
        Dialog d = dialog();
        assertNotNull(d);
        return d.getWindow().getDecorView();
    }

    /** The row of the list at this adapter position, once shown. */
    private static View row(View root, int position) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pays the VIP package shown first, by Alipay, as a paying user does (the pay stand-in and the order set paid). */
    private static void payVip(RechargeVipActivity vip) {
        waitFor("the VIP price", () -> text(vip, R.id.tv_price).startsWith("¥"));
        com.alipay.sdk.app.PayTask.answerPaidForTests(true);
        click(vip, R.id.bt_confirm);
        waitFor("Alipay's answer", () -> find(dialogView(), "支付成功") != null);
        assertTrue(StubServer.markPaid(StubServer.lastOrderId()));
        tap(dialogView(), "确定");
        waitFor("the payment confirmed", vip::isFinishing);
    }

    /** Fills in the real-name certification form and sends it. */
    private static void certify(MineApplyCertificationActivity cert, String name, String idNumber) {
        type(cert, R.id.et_name, name);
        type(cert, R.id.et_nember, idNumber);
        click(cert, R.id.click_commit);
    }

    @Test
    public void j74_getRealNameCertifiedFromMyTab() throws IOException {
        String user = newUser();
        MainActivity main = logInNew(user);
        assertEquals("未认证", shown(mine(main), R.id.tv_ApplyCertificationState));
        click(mine(main).findViewById(R.id.click_ApplyCertificationState));
        MineApplyCertificationActivity cert = go(main, MineApplyCertificationActivity.class);
        certify(cert, "赵一鸣", "110101199003071234");
        waitFor("the certification", cert::isFinishing);
        assertEquals("实名认证成功", toast());
        back(main, Activity.RESULT_CANCELED, null);
        waitFor("my certified state", () -> "已认证".equals(shown(mine(main), R.id.tv_ApplyCertificationState)));
        assertEquals("赵一鸣", shown(mine(main), R.id.tv_name));
    }

    @Test
    public void j74_theServerRefusesAMissingNameOrAWrongIdNumberAndTheFormStaysOpen() throws IOException {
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
        payVip(go(main, RechargeVipActivity.class));
        back(main, Activity.RESULT_CANCELED, null);
        waitFor("my VIP", () -> "查看权益".equals(shown(mine(main), R.id.button_vip)));
        // A VIP, but not certified: the prompt leads to the certification, then on to the dealer application.
        click(mine(main).findViewById(R.id.click_CarDealerState));
        assertNotNull(find(dialogView(), "您还没有进行个人认证，请先认证"));
        click(dialogView().findViewById(R.id.queding));
        MineApplyCertificationActivity cert = go(main, MineApplyCertificationActivity.class);
        Intent certRequest = started;
        certify(cert, "钱二多", "11010119850512123X");
        waitFor("the certification", cert::isFinishing);
        MineApplyCarDealerOutActivity out = next(cert, MineApplyCarDealerOutActivity.class);
        waitFor("my name", () -> "钱二多".equals(text(out, R.id.tv_name)));
        click(out, R.id.click_go);
        MineApplyCarDealerActivity form = next(out, MineApplyCarDealerActivity.class);
        type(form, R.id.et_name, "钱二多");
        type(form, R.id.et_nember, "13612345678");
        type(form, R.id.StoreName, "钱记二手机械");
        type(form, R.id.Address, "建设路8号");
        settle();
        click(form, R.id.click2);
        tap(dialogView(), "确定");
        assertTrue(text(form, R.id.machineArea).contains("-"));
        click(form, R.id.click3);
        MineApplyClassifyListActivity kinds = go(form, MineApplyClassifyListActivity.class);
        click(row(kinds.getWindow().getDecorView(), 0).findViewById(R.id.content));
        click(row(kinds.getWindow().getDecorView(), 1).findViewById(R.id.content));
        click(kinds, R.id.mRight);
        assertTrue(kinds.isFinishing());
        back(form, 1, shadowOf(kinds).getResultIntent());
        assertEquals("挖掘机,装载机,", text(form, R.id.MainCategory));
        click(form, R.id.click_commit);
        waitFor("the application", form::isFinishing);
        assertEquals("提交成功，请等待审核", toast());
        assertEquals(RechargeVipActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        started = certRequest;
        back(main, Activity.RESULT_CANCELED, null);
        waitFor("my dealer state", () -> "待审核".equals(shown(mine(main), R.id.tv_CarDealerState)));
    }
}

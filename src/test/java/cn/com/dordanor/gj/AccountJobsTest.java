/*
 * Account and start-up tests that drive the app's real activities under Robolectric while talking
 * over HTTP to StubServer. Static helpers prepare server state directly: freshMobile makes a
 * random number, newUser asks for a code and registers that number with PASSWORD, and serverTakes
 * tries a login afterwards. Each test walks one screen flow and checks toasts and which screens
 * finish. For password and account changes, it also checks what the server now accepts.
 */
package cn.com.dordanor.gj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import cn.com.dordanor.gj.activity.CodeLoginNewActivity;
import cn.com.dordanor.gj.activity.LoginCodeActivity;
import cn.com.dordanor.gj.activity.LoginPassNewActivity;
import cn.com.dordanor.gj.activity.LoginRegisterNewActivity;
import cn.com.dordanor.gj.activity.MineSetInviterActivity;
import cn.com.dordanor.gj.activity.PassWordForgetLoginActivity;
import cn.com.dordanor.gj.activity.PassWordForgetNewActivity;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.config.PreferencesService;
import cn.com.dordanor.gj.module.ForgetPwdActivity;
import cn.com.dordanor.gj.module.LoginActivity;
import cn.com.dordanor.gj.module.MainActivity;
import cn.com.dordanor.gj.module.RegisterActivity;
import cn.com.dordanor.gj.module.activity.ChangNameActivity;
import cn.com.dordanor.gj.module.activity.ChangePwdActivity;
import cn.com.dordanor.gj.module.activity.FeedbackActivity;
import cn.com.dordanor.gj.module.activity.GerenZiliaoActivity;
import cn.com.dordanor.gj.module.activity.PrivacyActivity;
import cn.com.dordanor.gj.module.activity.SettingActivity;
import cn.com.dordanor.gj.module.activity.WrittenOffActivity;
import cn.com.dordanor.gj.widget.MyWebView;
import com.lzy.my_imagepicker.ui.ImageGridActivity;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/** J3 to J16 (start and account), and the old forms J99 and J100 that nothing starts. */
public class AccountJobsTest extends AppTest {
    /**
     * One shared generator for every freshMobile call across the tests.
     */
    private static final Random RANDOM = new Random();

    /** A mobile nobody has registered yet. */
    private static String freshMobile() {
        // Eleven digits: "137" plus the random value zero-padded to eight, so 4521 gives
        // 13700004521. The number is random and is not checked against the server.
        return "137" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    private static String post(String path, String... kv) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // kv holds name, value, name, value and so on, with i stepping by two. An odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request request = new Request.Builder().url(StubServer.baseUrl() + path).post(form.build()).build();
        // The response is closed by try-with-resources. Its body is returned whatever the HTTP
        // status, so callers judge success from the text.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** A new account of the server (code asked for, then registered), with PASSWORD: for jobs that change an account. */
    private static String newUser() throws IOException {
        String mobile = freshMobile();
        // The code must be requested first, so that StubServer.smsCode has one for this mobile
        // when registering.
        post("/App/User/VerifyCode.aspx", "Mobile", mobile, "UseType", "1");
        // Registration must succeed here, otherwise the test stops before touching the app.
        assertTrue(post("/App/User/Register.aspx", "Mobile", mobile, "Password", PASSWORD, "Code", StubServer.smsCode(mobile)).contains("success"));
        return mobile;
    }

    /** The name the server gives a new account. */
    private static String nameOf(String mobile) {
        // The name is the fixed prefix plus the last four of the eleven digits, so 13700004521
        // gets the prefix followed by 4521.
        return "用户" + mobile.substring(7);
    }

    private static boolean serverTakes(String mobile, String password) throws IOException {
        // Success means the reply holds the exact "result":"success" fragment. This lets a
        // password change be checked on the server side.
        return post("/App/User/Login.aspx", "Mobile", mobile, "Password", password).contains("\"result\":\"success\"");
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Waits for the toast with this text. */
    private static void toastSays(String text) {
        // The comparison is exact, so the toast must match character for character.
        waitFor("the toast " + text, () -> text.equals(toast()));
    }

    /** Taps a switch as a finger does (it is pressed while its click runs). */
    private static void press(View view) {
        view.setPressed(true);
        // The pressed state is cleared afterwards, so later taps do not see the switch still
        // pressed.
        click(view);
        view.setPressed(false);
    }

    /** The profile screen of a logged-in user, opened from the Mine tab's head. */
    private static GerenZiliaoActivity profile(String mobile) {
        // Logs in with PASSWORD, so the mobile must have been registered with it.
        MainActivity main = logIn(mobile, PASSWORD);
        click(main, R.id.iv_head);
        return next(main, GerenZiliaoActivity.class);
    }

    /** Enters the SMS code the server stand-in sent to the mobile on the code screen (checked at the sixth digit). */
    private static void enterCode(LoginCodeActivity codes, String mobile) {
        type(codes, R.id.phone, StubServer.smsCode(mobile));
    }

    /** The dialog that offers a newer version, if one is showing. */
    private static AlertDialog updateOffer() {
        // Scans every dialog Robolectric has recorded, keeping only those still showing. It
        // returns null when none matches, so waitFor can poll it. String.valueOf turns a null
        // title into "null", which never matches.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && String.valueOf(shadowOf((AlertDialog) d).getTitle()).startsWith("发现新版本")) return (AlertDialog) d;
        }
        return null;
    }

    @Test
    public void j03_theSavedLoginSignsInAtStartAndANewerVersionIsOffered() {
        // Stores the login that the application's start-up reads back.
        new PreferencesService(app()).savename(DEALER, PASSWORD);
        // Version code 0 makes the installed app older than the version the server reports, so the
        // offer appears.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 0;
        ((MyApplication) app()).onCreate(); // the next start of the app's process
        MainActivity main = openApp();
        waitFor("the saved login", MyApplication::checkUserLogin);
        tab(main, 4);
        waitFor("the user's name", () -> "王建国".equals(text(main, R.id.tv_name)));
        waitFor("the update offer", () -> updateOffer() != null);
        // Accepting the offer must start a VIEW intent for a download link on StubServer.
        click(updateOffer().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().startsWith(StubServer.baseUrl()));
    }

    @Test
    public void j04_logInWithMobileAndPassword() {
        MainActivity main = logIn(PERSON, PASSWORD);
        assertEquals("李先生", MyApplication.getUser_2().getName());
        assertEquals(PASSWORD, new PreferencesService(app()).getpass());
        // Delivers a cancelled result as if the login screen had returned, so MainActivity
        // refreshes the Mine tab.
        shadowOf(main).receiveResult(new Intent(main, LoginActivity.class), Activity.RESULT_CANCELED, null);
        waitFor("the Mine tab logged in", () -> main.findViewById(R.id.logo).getVisibility() == View.VISIBLE);
    }

    @Test
    public void j04_loginRefusals() {
        LoginActivity login = loginScreen(openApp());
        // The button stays disabled until both fields have text.
        assertFalse(login.findViewById(R.id.login).isEnabled());
        type(login, R.id.phone, " ");
        type(login, R.id.pass, " ");
        // Spaces alone are rejected on the device, before the agreement check and before any
        // request.
        click(login, R.id.login);
        assertEquals("请输入正确的用户名和密码！", toast());
        type(login, R.id.phone, PERSON);
        type(login, R.id.pass, "not-the-password");
        click(login, R.id.login);
        // A well-formed pair with the agreement unticked is stopped on the device. Only after
        // ticking it does the server refuse the wrong password.
        assertEquals("请阅读并同意《用户使用协议》,《隐私政策》", toast());
        ((CheckBox) login.findViewById(R.id.agree_check)).setChecked(true);
        click(login, R.id.login);
        toastSays("密码错误");
        // A refused login leaves the screen open with nobody logged in.
        assertFalse(login.isFinishing());
        assertFalse(MyApplication.checkUserLogin());
    }

    @Test
    public void j05_logInWithAnSmsCode() {
        LoginActivity login = loginScreen(openApp());
        click(login, R.id.code_login);
        CodeLoginNewActivity phone = next(login, CodeLoginNewActivity.class);
        // Ten digits fail the local phone-number check.
        type(phone, R.id.phone, "1390000000");
        click(phone, R.id.next);
        assertEquals("请输入正确的手机号码！", toast());
        type(phone, R.id.phone, MERCHANT);
        click(phone, R.id.next);
        waitFor("the code screen", () -> shadowOf(phone).peekNextStartedActivity() != null);
        LoginCodeActivity codes = next(phone, LoginCodeActivity.class);
        // Picks a six-digit code certain to differ from the real one: "111111" only when the real
        // code is "000000".
        type(codes, R.id.phone, "000000".equals(StubServer.smsCode(MERCHANT)) ? "111111" : "000000");
        toastSays("验证码错误，请重新输入");
        enterCode(codes, MERCHANT);
        waitFor("the login", codes::isFinishing);
        next(codes, MainActivity.class);
        assertEquals("张经理", MyApplication.getUser_2().getName());
    }

    @Test
    public void j06_registerWithAnSmsCodeThenAPassword() throws IOException {
        LoginActivity login = loginScreen(openApp());
        click(login, R.id.register);
        LoginRegisterNewActivity register = next(login, LoginRegisterNewActivity.class);
        String mobile = freshMobile();
        type(register, R.id.phone, mobile);
        click(register, R.id.next);
        assertEquals("请阅读并同意《用户使用协议》,《隐私政策》", toast());
        ((CheckBox) register.findViewById(R.id.check)).setChecked(true);
        // With the agreement ticked, an already registered mobile is refused by the server.
        type(register, R.id.phone, DEALER);
        click(register, R.id.next);
        toastSays("该手机号已注册");
        type(register, R.id.phone, mobile);
        click(register, R.id.next);
        waitFor("the code screen", () -> shadowOf(register).peekNextStartedActivity() != null);
        LoginCodeActivity codes = next(register, LoginCodeActivity.class);
        enterCode(codes, mobile);
        waitFor("the password screen", () -> shadowOf(codes).peekNextStartedActivity() != null);
        LoginPassNewActivity password = next(codes, LoginPassNewActivity.class);
        // "abc" is refused; "my-pass-1" then finishes registration and logs in.
        type(password, R.id.phone, "abc");
        click(password, R.id.next);
        toastSays("注册失败");
        type(password, R.id.phone, "my-pass-1");
        click(password, R.id.next);
        waitFor("the login", password::isFinishing);
        next(password, MainActivity.class);
        // A new account gets the name nameOf derives, and the chosen password works on the server.
        assertEquals(nameOf(mobile), MyApplication.getUser_2().getName());
        assertTrue(serverTakes(mobile, "my-pass-1"));
    }

    @Test
    public void j07_resetAForgottenPassword() throws IOException {
        String mobile = newUser();
        LoginActivity login = loginScreen(openApp());
        click(login, R.id.mRight);
        PassWordForgetNewActivity forgot = next(login, PassWordForgetNewActivity.class);
        // A random mobile is refused as not registered before any code is sent.
        type(forgot, R.id.phone, freshMobile());
        click(forgot, R.id.next);
        toastSays("该手机号未注册");
        type(forgot, R.id.phone, mobile);
        click(forgot, R.id.next);
        waitFor("the code screen", () -> shadowOf(forgot).peekNextStartedActivity() != null);
        LoginCodeActivity codes = next(forgot, LoginCodeActivity.class);
        enterCode(codes, mobile);
        waitFor("the new password screen", () -> shadowOf(codes).peekNextStartedActivity() != null);
        PassWordForgetLoginActivity reset = next(codes, PassWordForgetLoginActivity.class);
        type(reset, R.id.phone, "new-pass-7");
        click(reset, R.id.next);
        waitFor("the login", () -> shadowOf(reset).peekNextStartedActivity() != null);
        next(reset, MainActivity.class);
        assertEquals(nameOf(mobile), MyApplication.getUser_2().getName());
        // After the reset, the new password is saved locally and accepted by the server, while
        // PASSWORD no longer is.
        assertEquals("new-pass-7", new PreferencesService(app()).getpass());
        assertTrue(serverTakes(mobile, "new-pass-7"));
        assertFalse(serverTakes(mobile, PASSWORD));
    }

    @Test
    public void j08_setWhoInvitedMe() throws IOException {
        MainActivity main = logIn(newUser(), PASSWORD);
        click(main, R.id.SetInviter);
        MineSetInviterActivity inviter = next(main, MineSetInviterActivity.class);
        // Three digits fail locally, an unknown mobile is refused by the server, and DEALER is
        // accepted.
        type(inviter, R.id.phone, "123");
        click(inviter, R.id.next);
        assertEquals("请输入正确的手机号码！", toast());
        type(inviter, R.id.phone, freshMobile());
        click(inviter, R.id.next);
        toastSays("邀请人不存在");
        type(inviter, R.id.phone, DEALER);
        click(inviter, R.id.next);
        waitFor("the inviter saved", inviter::isFinishing);
        // Simulates the return to MainActivity so it reloads the inviter row, which then reads as
        // set and is disabled.
        shadowOf(main).receiveResult(new Intent(main, MineSetInviterActivity.class), Activity.RESULT_CANCELED, null);
        waitFor("the row to show it is set", () -> "邀请人已设置".equals(text(main, R.id.tv_setinviter)));
        assertFalse(main.findViewById(R.id.SetInviter).isEnabled());
    }

    @Test
    public void j09_changeMyAvatar() throws IOException {
        // Writes a 600×400 JPEG into the public Pictures folder so the image picker has a photo to
        // list.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.jpg"))) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GerenZiliaoActivity profile = profile(newUser());
        click(profile, R.id.huiyuantouxiang);
        // The request is read with peek, which leaves it queued for next. It is kept so the
        // picker's result can be delivered against it.
        Intent asked = shadowOf(profile).peekNextStartedActivity();
        ImageGridActivity picker = next(profile, ImageGridActivity.class);
        // The grid is reached as the first child of the first child of the content view, so this
        // lookup depends on the picker's layout.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        grid.performItemClick(null, 1, 1); // cell 0 is the camera
        assertTrue(picker.isFinishing());
        // Hands the picker's result back to the profile screen, which then uploads the picture.
        shadowOf(profile).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor("the uploaded head", () -> MyApplication.getUser_2().getHeadImg().startsWith(StubServer.baseUrl() + "/upload/"));
    }

    @Test
    public void j10_changeMyDisplayName() throws IOException {
        GerenZiliaoActivity profile = profile(newUser());
        click(profile, R.id.changename);
        Intent asked = shadowOf(profile).peekNextStartedActivity();
        ChangNameActivity change = next(profile, ChangNameActivity.class);
        // The clear button empties the name field.
        click(change, R.id.shanchu);
        assertEquals("", text(change, R.id.nicheng));
        type(change, R.id.nicheng, " 赵铁柱 ");
        click(change, R.id.baocun);
        assertTrue(change.isFinishing());
        shadowOf(profile).receiveResult(asked, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        // The spaces around the typed name are gone, both in the stored user and on the profile
        // screen.
        waitFor("the new name", () -> "赵铁柱".equals(MyApplication.getUser_2().getTrueName()));
        assertEquals("赵铁柱", text(profile, R.id.name));
    }

    @Test
    public void j11_logOut() {
        GerenZiliaoActivity profile = profile(PERSON);
        click(profile, R.id.exit);
        Dialog confirm = dialog();
        assertEquals("确认退出当前账号?", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        // Confirming closes the profile, logs out and leaves an empty saved password.
        click(confirm.findViewById(R.id.queding));
        assertTrue(profile.isFinishing());
        assertFalse(MyApplication.checkUserLogin());
        assertEquals("", new PreferencesService(app()).getpass());
    }

    @Test
    public void j12_changeMyPassword() throws IOException {
        String mobile = newUser();
        GerenZiliaoActivity profile = profile(mobile);
        click(profile, R.id.fixPwd);
        ChangePwdActivity change = next(profile, ChangePwdActivity.class);
        // The checks run in order on the device: old, new and confirm must be filled, then the two
        // new ones must be equal. Only after that does the server judge the old password.
        click(change, R.id.submit);
        assertEquals("请输入旧密码", toast());
        type(change, R.id.oldPwd, "not-mine");
        click(change, R.id.submit);
        assertEquals("请输入新密码", toast());
        type(change, R.id.newPwd, "changed-9");
        click(change, R.id.submit);
        assertEquals("请输入确认密码", toast());
        type(change, R.id.confirmPwd, "changed-8");
        click(change, R.id.submit);
        assertEquals("两次密码不一致", toast());
        type(change, R.id.confirmPwd, "changed-9");
        click(change, R.id.submit);
        toastSays("原密码错误");
        type(change, R.id.oldPwd, PASSWORD);
        click(change, R.id.submit);
        toastSays("密码修改成功");
        assertTrue(change.isFinishing());
        assertTrue(serverTakes(mobile, "changed-9"));
        assertFalse(serverTakes(mobile, PASSWORD));
    }

    @Test
    public void j13_sendFeedback() {
        MainActivity main = logIn(PERSON, PASSWORD);
        click(main, R.id.mFeedback);
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        assertEquals(PERSON, text(feedback, R.id.phone));
        StringBuilder essay = new StringBuilder();
        while (essay.length() < 520) essay.append("太长了");
        type(feedback, R.id.editText, essay.toString());
        // The field keeps only 500 characters, and the counter shows the cap.
        assertEquals(500, text(feedback, R.id.editText).length());
        assertEquals("500/500", text(feedback, R.id.num));
        type(feedback, R.id.editText, "筛选能按吨位分就好了");
        // The ten-character message shows as 10/500.
        assertEquals("10/500", text(feedback, R.id.num));
        click(feedback, R.id.send);
        toastSays("提交成功，感谢您的反馈");
        assertTrue(feedback.isFinishing());
    }

    private static PrivacyActivity privacy(MainActivity main) {
        click(main, R.id.setting);
        SettingActivity settings = next(main, SettingActivity.class);
        click(settings, R.id.yinsi);
        return next(settings, PrivacyActivity.class);
    }

    @Test
    public void j14_privacySettings() throws IOException {
        MainActivity main = logIn(newUser(), PASSWORD);
        PrivacyActivity privacy = privacy(main);
        CompoundButton receive1 = (CompoundButton) privacy.findViewById(R.id.switch_1);
        CompoundButton receive2 = (CompoundButton) privacy.findViewById(R.id.switch_2);
        // Once its settings have loaded, a new account has both switches on.
        waitFor("the settings", () -> receive1.isChecked() && receive2.isChecked());
        press(receive1);
        toastSays("设置成功");
        assertFalse(receive1.isChecked());
        click(privacy, R.id.setting_1);
        Intent details = shadowOf(privacy).getNextStartedActivity();
        // The settings row opens the system details page for this app's package.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:" + app().getPackageName(), details.getDataString());

        // A fresh instance reads the settings back: switch_1 stays off and switch_2 stays on.
        PrivacyActivity again = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        CompoundButton kept2 = (CompoundButton) again.findViewById(R.id.switch_2);
        waitFor("the settings", kept2::isChecked);
        assertFalse(((CompoundButton) again.findViewById(R.id.switch_1)).isChecked());
    }

    @Test
    public void j15_cancelMyAccount() throws IOException {
        String mobile = newUser();
        PrivacyActivity privacy = privacy(logIn(mobile, PASSWORD));
        click(privacy, R.id.setting_7);
        WrittenOffActivity off = next(privacy, WrittenOffActivity.class);
        assertEquals(nameOf(mobile), text(off, R.id.login_name));
        click(off, R.id.check_login_name);
        assertEquals("请输入账号密码！", toast());
        type(off, R.id.login_pwd, "not-mine");
        click(off, R.id.check_login_name);
        toastSays("密码错误");
        // The second part stays hidden while the password is wrong.
        assertEquals(View.GONE, off.findViewById(R.id.part_2).getVisibility());
        type(off, R.id.login_pwd, PASSWORD);
        click(off, R.id.check_login_name);
        waitFor("the second part", () -> off.findViewById(R.id.part_2).getVisibility() == View.VISIBLE);
        click(off, R.id.agree_button);
        // The reasons list is the most recent popup Robolectric recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View reasons = popup.getContentView();
        click(reasons.findViewById(R.id.radio_3));
        ((TextView) reasons.findViewById(R.id.off_reason)).setText("不再做二手机生意");
        click(reasons.findViewById(R.id.submit));
        toastSays("账号已注销");
        assertTrue(off.isFinishing());
        assertFalse(MyApplication.checkUserLogin());
        // After cancelling, MainActivity is started with FLAG_ACTIVITY_CLEAR_TASK and the user is
        // logged out. The server no longer accepts the login.
        Intent restart = shadowOf(off).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(serverTakes(mobile, PASSWORD));
    }

    @Test
    public void j16_appSettings() {
        MainActivity main = logIn(PERSON, PASSWORD);
        click(main, R.id.setting);
        SettingActivity settings = next(main, SettingActivity.class);
        assertEquals("1.0", text(settings, R.id.version));
        click(settings, R.id.about);
        // About and the agreement both open MyWebView: the first passes a title extra, the second
        // a url ending in the agreement page path.
        assertEquals("关于我们", next(settings, MyWebView.class).getIntent().getStringExtra("title"));
        click(settings, R.id.agreement);
        String agreement = next(settings, MyWebView.class).getIntent().getStringExtra("url");
        assertTrue(agreement, agreement.endsWith("/APP/MicroPage/infor.aspx?id=4"));
        // Puts a 200 KiB file in a cache subfolder so clearing has something to delete.
        new File(settings.getCacheDir(), "old").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "old/page.bin"))) {
            out.write(new byte[200 * 1024]);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        click(settings, R.id.clearCache);
        // The confirm dialog is the support-library AlertDialog; BUTTON_POSITIVE has the same
        // value in both classes.
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) dialog();
        click(ask.getButton(AlertDialog.BUTTON_POSITIVE)); // 确定
        assertFalse(ask.isShowing());
        assertFalse(new File(settings.getCacheDir(), "old/page.bin").exists());
        // Once the file is gone, the size label reads "0K".
        assertEquals("0K", text(settings, R.id.size));
    }

    @Test
    public void j99_registerWithTheOldForm() throws IOException {
        // Built directly with Robolectric because no screen in the app opens this form.
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String mobile = freshMobile();
        type(form, R.id.phone_login, mobile);
        click(form, R.id.yzm);
        waitFor("the code", () -> StubServer.smsCode(mobile) != null);
        toastSays("验证码已发送");
        click(form, R.id.wancheng);
        // The form checks run in this order: empty fields, a password of 6 to 20 characters (five
        // is too short), the agreement, the mobile the code was sent to, then equal passwords.
        assertEquals("输入项不能为空！", toast());
        type(form, R.id.yanzhengma, StubServer.smsCode(mobile));
        type(form, R.id.pass, "12345");
        type(form, R.id.pass2, "12345");
        click(form, R.id.wancheng);
        assertEquals("请输入长度为6至20位的密码！", toast());
        type(form, R.id.pass, "old-form-1");
        click(form, R.id.wancheng);
        assertEquals("请勾选并同意软件许可及服务协议！", toast());
        ((CheckBox) form.findViewById(R.id.check)).setChecked(true);
        type(form, R.id.phone_login, freshMobile());
        click(form, R.id.wancheng);
        assertEquals("请输入收到验证码的手机号！", toast());
        type(form, R.id.phone_login, mobile);
        click(form, R.id.wancheng);
        assertEquals("两次输入密码不一致！", toast());
        type(form, R.id.pass2, "old-form-1");
        // With an inviter given, a successful registration shows a points dialog reading 20.
        type(form, R.id.invitePhone, DEALER);
        click(form, R.id.wancheng);
        waitFor("the points dialog", () -> dialog() != null && dialog().findViewById(R.id.score) != null);
        assertEquals("20", ((TextView) dialog().findViewById(R.id.score)).getText().toString());
        click(dialog().findViewById(R.id.close));
        assertTrue(form.isFinishing());
        // Closing the dialog finishes the form with result code 1000.
        assertEquals(1000, shadowOf(form).getResultCode());
        assertTrue(serverTakes(mobile, "old-form-1"));
    }

    @Test
    public void j100_resetThePasswordWithTheOldForm() throws IOException {
        String mobile = newUser();
        // The old reset form is built directly and needs the agreement ticked before submitting.
        ForgetPwdActivity form = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(form, R.id.phone, mobile);
        click(form, R.id.yzm);
        toastSays("验证码已发送");
        type(form, R.id.yanzhengma, StubServer.smsCode(mobile));
        type(form, R.id.pass, "old-reset-2");
        type(form, R.id.pass2, "old-reset-2");
        ((CheckBox) form.findViewById(R.id.check)).setChecked(true);
        click(form, R.id.wancheng);
        toastSays("密码已重置");
        assertTrue(form.isFinishing());
        // The server accepts the new password afterwards.
        assertTrue(serverTakes(mobile, "old-reset-2"));
    }
}

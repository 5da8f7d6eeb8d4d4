/*
 * Password login screen. It sets up the toolbar and the agreement links, and keeps the login
 * button disabled until both the phone and password fields have text. On tap it posts the trimmed
 * credentials, push registration id, device type and app version to the login endpoint. A success
 * result stores the returned user in MyApplication, saves the phone and password through
 * PreferencesService and closes the screen; other results and errors show a toast. Registration is
 * started for a result, and result code 1000 triggers a silent login from stored values. The left
 * toolbar item and back both leave with result code 404.
 */
package cn.com.dordanor.gj.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.CodeLoginNewActivity;
import cn.com.dordanor.gj.activity.LoginRegisterNewActivity;
import cn.com.dordanor.gj.activity.PassWordForgetNewActivity;
import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.config.PreferencesService;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.entities.User;
import cn.com.dordanor.gj.utils.AlertDialogUtil;
import cn.com.dordanor.gj.utils.StringUtil;
import cn.com.dordanor.gj.utils.ToastUtil;
import cn.com.dordanor.gj.utils.netutil.MyCallBack;
import cn.com.dordanor.gj.utils.netutil.NetEntity;
import cn.com.dordanor.gj.utils.netutil.XUtil;
import cn.com.dordanor.gj.widget.MyWebView;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mLeft)
    TextView mLeft;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mRight)
    TextView mRight;
    @BindView(R.id.mRightImg)
    ImageView mRightImg;
    @BindView(R.id.parent_lay)
    RelativeLayout parentLay;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.phone)
    MaterialEditText phone;
    // 密码
    @BindView(R.id.pass)
    MaterialEditText pass;
    // 快速登录
    @BindView(R.id.code_login)
    TextView codeLogin;
    // 登录
    @BindView(R.id.login)
    RelativeLayout login;
    @BindView(R.id.bind)
    LinearLayout bind;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.agree_check)
    CheckBox agreeCheck;


    private int scrollHegit;
    private int[] sc;
    /**
     * Created in onCreate with the activity context and replaced in login() with the application
     * context; the login callbacks use whichever instance the field holds when they run.
     */
    private PreferencesService preferencesService;
    //加载框
    private AlertDialogUtil alertDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come after setContentView because it looks up views in the
        // inflated layout; every @BindView field stays null until this line runs.
        setContentView(R.layout.activity_login_new);
        ButterKnife.bind(this);
        preferencesService = new PreferencesService(this);
        alertDialogUtil = new AlertDialogUtil(LoginActivity.this);
        // 顶部
        initToolbar();
        init();
    }

    // 顶部
    private void initToolbar() {
        // Zeroes the toolbar's left and right content insets so the custom title views start at
        // the toolbar edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        mTitle.setText("登录");
        mTitle.setFocusable(false);
        mRight.setText("忘记密码");
        mTitle.setTextColor(this.getResources().getColor(R.color.black_333333));
        mRight.setTextColor(this.getResources().getColor(R.color.gary_black));
        mLeft.setOnClickListener(this);
        // The toolbar is installed as the action bar only after its title views are configured.
        setSupportActionBar(toolbar);
    }

    /**
     * Wires the click listeners, builds the agreement sentence with two clickable orange spans,
     * and starts the login button disabled with watchers that re-enable it.
     */
    private void init() {
        // 忘记密码
        mRight.setOnClickListener(this);
        // 快速登录
        codeLogin.setOnClickListener(this);
        // 登录
        login.setOnClickListener(this);
        // 注册
        register.setOnClickListener(this);
        // 设置部分字体变色
        SpannableString spannableString = new SpannableString(
                "已阅读并同意《用户使用协议》和《隐私政策》");
        // The pattern holds no regex metacharacters, so it matches itself literally. In the
        // 21-character sentence it occurs once, at indexes 6 to 14 (end exclusive), so the loop
        // body runs exactly once.
        final String regex1 = "《用户使用协议》";
        Pattern pattern1 = Pattern.compile(regex1);
        Matcher matcher1 = pattern1.matcher("已阅读并同意《用户使用协议》和《隐私政策》");
        while (matcher1.find()) {
            //为需要的地方设置点击监听
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Opens MyWebView with a title and a page address as extras; the privacy span
                    // below does the same with its own title and page.
                    Intent intent = new Intent(LoginActivity.this, MyWebView.class);
                    intent.putExtra("title", "用户协议");
                    intent.putExtra("url", "https://api.portal.example/APP/MicroPage/infor.aspx?id=4");
                    startActivity(intent);
                }
            };
            // The sentence is never edited afterwards, so the exclusive flags only fix the span to
            // this range.
            spannableString.setSpan(clickableSpan, matcher1.start(), matcher1.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置协议文字的颜色
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Orange)), matcher1.start(), matcher1.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //开始响应点击事件
            tv_content.setText(spannableString);
            // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan; without
            // it the span would only be colored.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Matches once at indexes 15 to 21, right after the single character at index 14 that
        // joins the two titles.
        final String regex2 = "《隐私政策》";
        Pattern pattern2 = Pattern.compile(regex2);
        Matcher matcher2 = pattern2.matcher("已阅读并同意《用户使用协议》和《隐私政策》");
        while (matcher2.find()) {
            //为需要的地方设置点击监听
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(LoginActivity.this, MyWebView.class);
                    intent.putExtra("title", "隐私政策");
                    intent.putExtra("url", "https://api.portal.example/APP/MicroPage/infor.aspx?id=10");
                    startActivity(intent);
                }
            };
            // This second pair of spans goes onto the same SpannableString, and the setText below
            // displays the sentence with both links.
            spannableString.setSpan(clickableSpan, matcher2.start(), matcher2.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置协议文字的颜色
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Orange)), matcher2.start(), matcher2.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //开始响应点击事件
            tv_content.setText(spannableString);
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // 登录按钮初始为不可点击状态
        login.setEnabled(false);
        // 当手机号和密码都有文字的时候需要改变登录按钮样式
        phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Both watchers apply this same rule, so editing either field re-evaluates both.
                // The check uses untrimmed text, and shape_stroke5 is paired with the enabled
                // state, shape_stroke4 with the disabled one.
                if (StringUtil.stringNotNull(phone.getText().toString())
                        && StringUtil.stringNotNull(pass.getText().toString())) {
                    login.setBackgroundResource(R.drawable.shape_stroke5);
                    login.setEnabled(true);
                } else {
                    login.setBackgroundResource(R.drawable.shape_stroke4);
                    login.setEnabled(false);
                }
            }
        });

        pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Same rule as the phone watcher, so the button state always reflects both fields,
                // whichever one changed.
                if (StringUtil.stringNotNull(phone.getText().toString())
                        && StringUtil.stringNotNull(pass.getText().toString())) {
                    login.setBackgroundResource(R.drawable.shape_stroke5);
                    login.setEnabled(true);
                } else {
                    login.setBackgroundResource(R.drawable.shape_stroke4);
                    login.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen pauses, for example when another screen
        // opens. Any view attached to this window supplies a usable token; the title is used here.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mTitle.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLeft:
                // The caller receives result code 404 when the user leaves through the left
                // toolbar item; onBackPressed sets the same code.
                setResult(404);
                finish();
                break;
            case R.id.mRight:
                Intent intent1 = new Intent(LoginActivity.this, PassWordForgetNewActivity.class);
                startActivity(intent1);
                break;
            case R.id.register:
                Intent intent = new Intent(LoginActivity.this,
                        LoginRegisterNewActivity.class);
                // Request code 1000; the reply goes to onActivityResult, which switches on the
                // result code rather than this request code.
                startActivityForResult(intent, 1000);
                break;
            case R.id.code_login:
                Intent intent2 = new Intent(LoginActivity.this, CodeLoginNewActivity.class);
                startActivity(intent2);
                break;
            case R.id.login:
                // Values are trimmed here but not in the watchers, so a field holding only spaces
                // becomes empty and falls through to a toast branch below.
                final String phonestr = phone.getText().toString().trim();
                final String passstr = pass.getText().toString().trim();
                if (!("").equals(phonestr) && !("").equals(passstr)) {
                    // The agreement check runs only once both fields are filled, and nothing is
                    // sent while it is unchecked.
                    if (!agreeCheck.isChecked()) {
                        ToastUtil.show(LoginActivity.this, "请阅读并同意《用户使用协议》,《隐私政策》");
                        return;
                    }
                    // The loading dialog shown here is hidden in both callbacks, on success and on
                    // error.
                    alertDialogUtil.show();
                    HashMap<String, Object> params = new HashMap<>();
                    // Appending an empty string turns the registration id into a String; a null id
                    // would be sent as the text null.
                    params.put("RegistrationID", JPushInterface.getRegistrationID(this) + "");
                    params.put("Password", passstr);
                    params.put("Mobile", phonestr);
                    params.put("DeviceType", "1");
                    // Only this manual login sends versionCode; the silent login in login() omits
                    // it.
                    params.put("versionCode", AppUtils.getAppVersionCode());
                    XUtil.Post(Urls.LOGIN_URL, params, new MyCallBack<NetEntity<User>>() {
                        @Override
                        public void onSuccess(NetEntity<User> result) {
                            super.onSuccess(result);
                            alertDialogUtil.hide();
                            // Only the exact result string success counts. Any other value,
                            // including a missing one, shows the server message and keeps the
                            // screen open.
                            if ("success".equals(result.getResult())) {
                                MyApplication.setUser(result.getInfo());
                                // Saves the trimmed phone and password; login() later reads stored
                                // values back through getname and getpass.
                                preferencesService.savename(phonestr, passstr);
                                LoginActivity.this.finish();
                            } else {
                                ToastUtil.show(LoginActivity.this, result.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
                            alertDialogUtil.hide();
                            // The application context is used for this toast, so it still shows if
                            // the screen has already closed.
                            ToastUtil.show(LoginActivity.this.getApplicationContext(), ex.getMessage());
                        }
                    });
                } else if ("".equals(phonestr)) {
                    // Both empty-field branches show the same message; when both fields are empty,
                    // this first branch runs.
                    ToastUtil.show(this, "请输入正确的用户名和密码！");
                } else if ("".equals(passstr)) {
                    ToastUtil.show(this, "请输入正确的用户名和密码！");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode, not requestCode, so any child screen returning 1000 triggers
        // the silent login; other codes do nothing.
        switch (resultCode) {
            case 1000:
                login();
                break;
        }
    }

    /**
     * Silent login used after registration returns. It sends no versionCode and shows no loading
     * dialog. Success stores the user, saves the values again and finishes this screen; a failed
     * result clears the user, and a network error only shows a toast.
     */
    private void login() {
        // Replaces the instance from onCreate; the success callback below uses this field.
        preferencesService = new PreferencesService(getApplicationContext());
        final String name = preferencesService.getname();
        final String pass = preferencesService.getpass();

        // equals is called on the literal, so a null name or pass does not throw here; the null
        // checks that follow catch that case and clear the user.
        if (("").equals(name) || ("").equals(pass) || name == null
                || pass == null) {
            MyApplication.setUser(null);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("RegistrationID", JPushInterface.getRegistrationID(this) + "");
            params.put("Password", pass);
            params.put("Mobile", name);
            params.put("DeviceType", "1");
            XUtil.Post(Urls.LOGIN_URL, params, new MyCallBack<NetEntity<User>>() {
                @Override
                public void onSuccess(NetEntity<User> result) {
                    super.onSuccess(result);

                    if ("success".equals(result.getResult())) {
                        MyApplication.setUser(result.getInfo());
                        preferencesService.savename(name, pass);
                        LoginActivity.this.finish();
                    } else {
                        MyApplication.setUser(null);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    ToastUtil.show(LoginActivity.this.getApplicationContext(), ex.getMessage());
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Same exit as the left toolbar item: result code 404, then finish.
        setResult(404);
        finish();
    }
}

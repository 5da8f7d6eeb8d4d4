/*
 * Drives the account sign-up screen, where the user enters a phone number, requests an SMS code,
 * types a password twice and an optional invite number, ticks the agreement box and submits.
 * Tapping the code button checks the number and posts the code request from a worker thread that
 * runs its own Looper until a reply arrives. A successful reply starts a 120-second countdown that
 * keeps the code button unclickable. phonestr holds the number the last code was requested for,
 * and submission is refused unless the typed number still equals it. A successful registration
 * shows a dialog with the returned integral and finishes with result code 1000 once it is
 * dismissed.
 */
package cn.com.dordanor.gj.module;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.entities.RegisterBean;
import cn.com.dordanor.gj.utils.AlertDialogUtil;
import cn.com.dordanor.gj.utils.DialogUtils;
import cn.com.dordanor.gj.utils.ToastUtil;
import cn.com.dordanor.gj.utils.Utils;
import cn.com.dordanor.gj.utils.netutil.MyCallBack;
import cn.com.dordanor.gj.utils.netutil.NetEntity;
import cn.com.dordanor.gj.utils.netutil.XUtil;
import cn.com.dordanor.gj.widget.MyWebView;

import com.szw.framelibrary.R;

import java.util.HashMap;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mLeft)
    TextView mLeft;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mRight)
    TextView mRight;
    @BindView(com.luck.picture.lib.R.id.toolbar)
    Toolbar toolbar;
    /**
     * Countdown built in onCreate on the main thread; it relabels and locks the code button while
     * it runs.
     */
    private TimeCount time;
    /**
     * Compared with the submitted number, so a code requested for one number cannot be used to
     * register another.
     */
    private String phonestr = "";//得到手机号码
    private EditText pass;
    private EditText pass2;
    private EditText yanzhengma;
    private TextView yzm;
    private String telCode = "";
    private TextView wancheng;
    private TextView xieyi;
    private CheckBox check;
    private EditText phone;
    private EditText invitePhone;

    private AlertDialogUtil alertDialogUtil;

    @Override
    protected void onPause() {
        super.onPause();
        // Any attached view supplies the window token; mTitle is used so the keyboard is hidden
        // whichever field had focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mTitle.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they don't update the code button after the screen is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.com.dordanor.gj.R.layout.activity_regist);
        ButterKnife.bind(this);
        initToolbar();

        alertDialogUtil = new AlertDialogUtil(this);
        // 120000 ms total with 1000 ms steps, so the button counts down from about 119 to 0
        // seconds.
        time = new TimeCount(120000, 1000);//构造CountDownTimer对象
        init();
    }

    private void initToolbar() {
        toolbar.setContentInsetsAbsolute(0, 0);
        mLeft.setBackgroundResource(cn.com.dordanor.gj.R.mipmap.fanhui);
        // Opaque white.
        toolbar.setBackgroundColor(Color.argb(0xff, 0xff, 0xff, 0xff));
        mTitle.setText("账户注册");
        mTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTitle.setFocusable(false);
        mTitle.setTextColor(getResources().getColor(cn.com.dordanor.gj.R.color.black_333333));
        mRight.setTextColor(getResources().getColor(cn.com.dordanor.gj.R.color.gary_black));
        mLeft.setOnClickListener(this);
        setSupportActionBar(toolbar);
    }

    private void init() {
        invitePhone = findViewById(cn.com.dordanor.gj.R.id.invitePhone);
        phone = findViewById(cn.com.dordanor.gj.R.id.phone_login);
        pass = findViewById(cn.com.dordanor.gj.R.id.pass);
        pass2 = findViewById(cn.com.dordanor.gj.R.id.pass2);
        yanzhengma = findViewById(cn.com.dordanor.gj.R.id.yanzhengma);
        yzm = findViewById(cn.com.dordanor.gj.R.id.yzm);
        wancheng = findViewById(cn.com.dordanor.gj.R.id.wancheng);
        xieyi = findViewById(cn.com.dordanor.gj.R.id.xieyi);
        check = findViewById(cn.com.dordanor.gj.R.id.check);

        wancheng.setOnClickListener(this);
        xieyi.setOnClickListener(this);
        yzm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mLeft) {
            finish();
        } else if (id == cn.com.dordanor.gj.R.id.yzm) {
            // Stored before the format check, so phonestr changes even when the number is
            // rejected.
            phonestr = phone.getText().toString().trim();
            if (isMobileNO(phonestr)) {
                // The request runs on a new thread because getYzm prepares and blocks on a Looper
                // of its own.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        getYzm();
                    }
                }.start();
            } else {
                ToastUtil.show(this, "请输入正确的手机号码！");
            }
        } else if (id == cn.com.dordanor.gj.R.id.xieyi) {
            Intent intent = new Intent(this, MyWebView.class);
            intent.putExtra("title", "软件许可及服务协议");
            intent.putExtra("url", "https://api.app.example/APP/MicroPage/infor.aspx?id=4");
            startActivity(intent);
        } else if (id == cn.com.dordanor.gj.R.id.wancheng) {
            String phoneNum = phone.getText().toString().trim();
            String psd = pass.getText().toString().trim();
            String psd2 = pass2.getText().toString().trim();
            String yzm = yanzhengma.getText().toString().trim();
            // Checks run in this order and only the first failure is shown.
            if ("".equals(phoneNum) || "".equals(yzm) || "".equals(psd) || "".equals(psd2)) {
                ToastUtil.show(this, "输入项不能为空！");
            } else if (psd.length() < 6 || psd.length() > 20) {
                ToastUtil.show(this, "请输入长度为6至20位的密码！");
            } else if (!check.isChecked()) {
                ToastUtil.show(this, "请勾选并同意软件许可及服务协议！");
            } else if (!phoneNum.equals(phonestr)) {
                ToastUtil.show(this, "请输入收到验证码的手机号！");
            } else if (!psd2.equals(psd)) {
                ToastUtil.show(this, "两次输入密码不一致！");
            } else {
                alertDialogUtil.show();
                HashMap<String, Object> p = new HashMap<>();
                p.put("Code", yzm);
                p.put("Password", psd);
                p.put("Mobile", phoneNum);
                // Not validated, so an empty string is sent when the field is blank.
                p.put("invitePhone", invitePhone.getText().toString().trim());
                XUtil.Post(Urls.REGISTER_URL, p, new MyCallBack<NetEntity<RegisterBean>>() {
                    @Override
                    public void onSuccess(NetEntity<RegisterBean> result) {
                        super.onSuccess(result);
                        alertDialogUtil.hide();
                        // Only the literal "success" counts; any other result shows the server's
                        // message and leaves the form as it is.
                        if ("success".equals(result.getResult())) {
                            DialogUtils.INSTANCE.registerDialog(RegisterActivity.this, result.getInfo().getIntegral(),
                                    new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            // An activity that started this one for a result
                                            // receives 1000 after the bonus dialog closes.
                                            setResult(1000);
                                            finish();
                                        }
                                    });
                        } else {
                            ToastUtil.show(RegisterActivity.this, result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        alertDialogUtil.hide();
                        ToastUtil.show(getApplicationContext(), ex.getMessage());
                    }
                });
            }
        }
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        // Matches "13800000000" (1 followed by ten digits); "12345" or a 12-digit number fails.
        String telRegex = "^1\\d{10}$"; // 以1开头的11位数字
        return Pattern.compile(telRegex).matcher(mobiles).matches();
    }

    /**
     * 获取验证码
     */
    private void getYzm() {
        // Prepared on the worker thread; each tap starts a fresh thread, so prepare is never
        // called twice on one thread.
        Looper.prepare();
        final Looper looper = Looper.myLooper();
        alertDialogUtil.show();
        HashMap map = new HashMap();
        map.put("UseType", "1");
        map.put("Mobile", phonestr);
        // requestCheck is the MD5 of the phone number joined with a fixed suffix.
        map.put("requestCheck", Utils.getMD5(phonestr + "YOUR_REQUEST_SALT"));
        XUtil.Post(Urls.VERIFYCODE_URL, map, new MyCallBack<NetEntity<String>>() {
            @Override
            public void onSuccess(NetEntity<String> result) {
                super.onSuccess(result);
                alertDialogUtil.hide();
                // Ends the loop started below, so the worker thread can finish; the error path
                // does the same.
                looper.quitSafely();
                if ("success".equals(result.getResult())) {
                    // The timer's handler belongs to the main thread it was created on, so its
                    // ticks still run there.
                    time.start();
                    ToastUtil.show(RegisterActivity.this, result.getMessage());
                    telCode = result.getInfo();
                } else {
                    ToastUtil.show(RegisterActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                alertDialogUtil.hide();
                looper.quitSafely();
                ToastUtil.show(getApplicationContext(), ex.getMessage());
            }
        });
        // Blocks this thread, handling messages, until one of the callbacks calls quitSafely.
        Looper.loop();
    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Makes the button usable again once the full 120 seconds have passed.
            yzm.setClickable(true);
            yzm.setText("获取验证码");// 重新获得验证码
        }

        @Override
        public void onTick(long millisUntilFinished) {
            yzm.setClickable(false);
            // Whole seconds left, rounded down: 119500 ms shows "119秒".
            yzm.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}

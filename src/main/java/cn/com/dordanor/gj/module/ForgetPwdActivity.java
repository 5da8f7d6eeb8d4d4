/*
 * Handles password recovery by phone: the user requests an SMS code, then submits it with a new
 * password. A tap on the code button records the number in phonestr, validates it and sends the
 * code request on a new worker thread, which runs its own Looper until the network callback ends
 * it. A successful code request starts TimeCount, which locks the code button for 120 seconds. The
 * submit tap checks the inputs, requires the phone to match phonestr and posts the reset; success
 * closes the screen.
 */
package cn.com.dordanor.gj.module;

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
import cn.com.dordanor.gj.utils.AlertDialogUtil;
import cn.com.dordanor.gj.utils.ToastUtil;
import cn.com.dordanor.gj.utils.Utils;
import cn.com.dordanor.gj.utils.netutil.MyCallBack;
import cn.com.dordanor.gj.utils.netutil.NetEntity;
import cn.com.dordanor.gj.utils.netutil.XUtil;
import cn.com.dordanor.gj.widget.MyWebView;

import com.szw.framelibrary.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener{
	private EditText phone;
	private EditText pass,pass2;
	private EditText yanzhengma;
	private TextView yzm,wancheng;
	private TextView xieyi;
	private CheckBox check;
	/**
	 * Number entered at the last tap on the code button, set before validation; empty until that
	 * first tap.
	 */
	private String phonestr = "";
	private String telCode = "";
	private AlertDialogUtil alertDialogUtil;
	@BindView(R.id.mRight)
	TextView mRight;
	@BindView(R.id.mTitle)
	TextView mTitle;
	@BindView(R.id.mLeft)
	TextView mLeft;
	@BindView(com.luck.picture.lib.R.id.toolbar)
	Toolbar toolbar;
	private TimeCount time;

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard when leaving the screen; any view in the window can supply the
		// token, here the title.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mTitle.getWindowToken(), 0);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so no further ticks update yzm after the activity is gone.
		time.cancel();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(cn.com.dordanor.gj.R.layout.activity_forget_pwd);
		ButterKnife.bind(this);
		initToolbar();
		alertDialogUtil = new AlertDialogUtil(this);
		// 120000 ms total with a 1000 ms tick gives a 120-second lockout updated each second;
		// created here but started only after a successful code request.
		time = new TimeCount(120000, 1000);
		init();
	}
	private void initToolbar(){
		toolbar.setContentInsetsAbsolute(0,0);
		mLeft.setBackgroundResource(cn.com.dordanor.gj.R.mipmap.fanhui);
		toolbar.setBackgroundColor(Color.argb(255,255,255,255));
		mTitle.setText("找回密码");
		mTitle.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mTitle.setFocusable(false);

		mTitle.setTextColor(getResources().getColor(cn.com.dordanor.gj.R.color.black_333333));
		mRight.setTextColor(getResources().getColor(cn.com.dordanor.gj.R.color.gary_black));

		mLeft.setOnClickListener(this);
		setSupportActionBar(toolbar);
	}
	private void init(){
		phone = (EditText) findViewById(cn.com.dordanor.gj.R.id.phone);
		pass = (EditText) findViewById(cn.com.dordanor.gj.R.id.pass);
		pass2 = (EditText) findViewById(cn.com.dordanor.gj.R.id.pass2);
		yanzhengma = (EditText) findViewById(cn.com.dordanor.gj.R.id.yanzhengma);
		yzm = (TextView) findViewById(cn.com.dordanor.gj.R.id.yzm);
		wancheng = (TextView) findViewById(cn.com.dordanor.gj.R.id.wancheng);
		xieyi = (TextView) findViewById(cn.com.dordanor.gj.R.id.xieyi);
		check = (CheckBox) findViewById(cn.com.dordanor.gj.R.id.check);
		
		wancheng.setOnClickListener(this);
		xieyi.setOnClickListener(this);
		yzm.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The back button id comes from the library's R class, as the @BindView ids do, while the
		// form ids come from the app's R.
		if (id == R.id.mLeft) {
			finish();
		} else if (id == cn.com.dordanor.gj.R.id.yzm) {
			phonestr = phone.getText().toString().trim();
			if (isMobileNO(phonestr)) {
				// A new thread is made on each tap because getYzm calls Looper.prepare, which
				// throws if a thread already has a Looper.
				new Thread() {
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
			intent.putExtra("url", "");
			startActivity(intent);
		} else if (id == cn.com.dordanor.gj.R.id.wancheng) {
			String phoneNum = phone.getText().toString().trim();
			String pwd = pass.getText().toString().trim();
			String pwd2 = pass2.getText().toString().trim();
			String code = yanzhengma.getText().toString().trim();
			// Checks run in this order and the first failure shows its message and stops: empty
			// fields, password length, agreement box, phone match, password match.
			if ("".equals(phoneNum) || "".equals(code) || "".equals(pwd)
					|| "".equals(pwd2)) {
				ToastUtil.show(this, "输入项不能为空！");
			} else {

				// The length is of the trimmed text, so "  abc12  " counts as 5 and is rejected.
				if (pwd.length() < 6 || pwd.length() > 20) {
					ToastUtil.show(this, "请输入长度为6至20位的密码！");
					return;
				}

				if (!check.isChecked()) {
					ToastUtil.show(this, "请勾选并同意软件许可及服务协议！");
					return;
				}
				// The code is tied to the number it was sent to: with no request phonestr is empty
				// and never equals a non-empty number, and if the user edits the number
				// afterwards, e.g. 13800000000 to 13800000001, the submit is refused.
				if (!phoneNum.equals(phonestr)) {
					ToastUtil.show(this, "请输入收到验证码的手机号！");
					return;
				}
				if (!pwd2.equals(pwd)) {
					ToastUtil.show(this, "两次输入密码不一致！");
					return;
				}
				alertDialogUtil.show();
				HashMap<String, Object> params = new HashMap<>();
				params.put("Code", code);
				params.put("Password", pwd);
				params.put("Mobile", phoneNum);
				XUtil.Post(Urls.FindPassword, params, new MyCallBack<NetEntity<String>>() {
					@Override
					public void onSuccess(NetEntity<String> result) {
						super.onSuccess(result);
						alertDialogUtil.hide();
						// Any result other than "success" keeps the screen open so the user can
						// correct the input; the server message is shown either way.
						if ("success".equals(result.getResult())) {
							ToastUtil.show(ForgetPwdActivity.this, result.getMessage());
							finish();
						} else {
							ToastUtil.show(ForgetPwdActivity.this, result.getMessage());
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						alertDialogUtil.hide();
						ToastUtil.show(getApplicationContext(),ex.getMessage());
					}
				});
			}
		}
	}
		
	
	/**
	 * Accepts exactly 11 digits starting with 1: "13800000000" passes, while "23800000000" and the
	 * 10-digit "1380000000" fail.
	 */
	public static boolean isMobileNO(String mobiles) {  
        Pattern p = Pattern.compile("^1\\d{10}$");  
        Matcher m = p.matcher(mobiles);  
        return m.matches();  
    } 
	
	private void getYzm() {
		// Gives this worker thread a message queue so the loop below can run; toasts shown from
		// this thread need one.
		Looper.prepare();
		final Looper looper = Looper.myLooper();
		alertDialogUtil.show();

		HashMap<String, Object> params = new HashMap<>();
		params.put("UseType", "2");
		params.put("Mobile", phonestr);
		// requestCheck is the MD5 of the phone number joined with a fixed suffix string, sent
		// alongside the number.
		params.put("requestCheck", Utils.getMD5(phonestr + "REQUEST_CHECK_SALT"));
		XUtil.Post(Urls.VERIFYCODE_URL, params, new MyCallBack<NetEntity<String>>() {
			@Override
			public void onSuccess(NetEntity<String> result) {
				super.onSuccess(result);
				alertDialogUtil.hide();
				if ("success".equals(result.getResult())) {
					// The lockout starts only after the server confirms, so a failed request
					// leaves the button clickable at once.
					time.start();
					ToastUtil.show(ForgetPwdActivity.this, result.getMessage());
					telCode = result.getInfo();
				} else {
					ToastUtil.show(ForgetPwdActivity.this, result.getMessage());
				}
				// Quitting lets Looper.loop() return and the thread finish; both callbacks do
				// this, since otherwise the thread would stay blocked.
				looper.quitSafely();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				alertDialogUtil.hide();
				ToastUtil.show(getApplicationContext(),ex.getMessage());
				looper.quitSafely();
			}
		});


		// Blocks this thread, processing its queue, until one of the callbacks above calls
		// quitSafely.
		Looper.loop();
	}
	/* 定义一个倒计时的内部类 */   
    class TimeCount extends CountDownTimer {           
        public TimeCount(long millisInFuture, long countDownInterval) {             
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔           
            }         
        @Override   
        public void onFinish() {//计时完毕时触发             
            // Re-enables the code button once the 120 seconds run out.
            yzm.setClickable(true);   
            yzm.setText("获取验证码");           
        }         
        @Override   
        public void onTick(long millisUntilFinished){//计时过程显示             
            yzm.setClickable(false);   
            // Whole seconds left by integer division: 119500 ms shows "119秒".
            yzm.setText(millisUntilFinished /1000 + "秒");          
            }     
    }
}

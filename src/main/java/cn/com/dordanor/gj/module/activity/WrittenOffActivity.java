/*
 * Lets a logged-in user cancel their account in two steps. onCreate binds the views, sets up the
 * toolbar and shows the user's name, then wires the buttons and builds a notice with two tappable
 * agreement links that open MyWebView. The first panel takes the password, which checkPassword
 * posts to the server; on success that panel is hidden and the second one shown. The agree button
 * opens a WrittenOffPopup with this activity as its callback, and the popup's loginOut call wipes
 * the stored session and restarts at MainActivity in a fresh task.
 */
package cn.com.dordanor.gj.module.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.config.PreferencesService;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.module.MainActivity;
import cn.com.dordanor.gj.pop.WrittenOffPopup;
import cn.com.dordanor.gj.utils.ToastUtil;
import cn.com.dordanor.gj.utils.netutil.MyCallBack;
import cn.com.dordanor.gj.utils.netutil.NetEntity;
import cn.com.dordanor.gj.utils.netutil.XUtil;
import cn.com.dordanor.gj.widget.MyWebView;

import com.blankj.utilcode.util.SPUtils;
import com.jude.utils.JUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：注销账号
 */

public class WrittenOffActivity extends BaseActivity implements WrittenOffPopup.MyPopUpCallBack {

  @BindView(com.szw.framelibrary.R.id.mLeft)
  TextView mLeft;
  @BindView(R.id.mTitle)
  TextView mTitle;
  @BindView(R.id.mRight)
  TextView mRight;
  @BindView(R.id.mRightImg)
  ImageView mRightImg;
  @BindView(R.id.mLeftImg)
  ImageView mLeftImg;
  @BindView(R.id.parent_lay)
  RelativeLayout parentLay;
  @BindView(com.luck.picture.lib.R.id.toolbar)
  Toolbar toolbar;



  @BindView(R.id.login_name)
  TextView loginName;
  @BindView(R.id.tv_content)
  TextView tv_content;
  @BindView(R.id.login_pwd)
  EditText loginPwd;
  @BindView(R.id.check_login_name)
  Button checkLoginName;
  @BindView(R.id.agree_button)
  Button agreeButton;
  @BindView(R.id.part_2)
  LinearLayout part2;
  @BindView(R.id.part_1)
  LinearLayout part1;
  /**
   * Created in onCreate and used only in loginOut to blank the saved name, so it is null before
   * onCreate runs.
   */
  private PreferencesService preferencesService;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_written_off);
    // Binding must follow setContentView, because the fields are looked up among the window's
    // views, and must precede initToolbar and initEvent, which use those fields.
    ButterKnife.bind(this);
    preferencesService=new PreferencesService(this);
    initToolbar();
    initEvent();
  }



  private void initToolbar() {
    toolbar.setContentInsetsAbsolute(0, 0);
    mLeft.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // setCompoundDrawables draws nothing unless bounds are set, so the next line gives the
    // drawable a box 2 px wide and 60 px high, placed to the right of the back text.
    Drawable left_dra_drawable = ContextCompat.getDrawable(this, R.mipmap.xian_off);
    left_dra_drawable.setBounds(0, 0, 2, 60);
    mLeft.setCompoundDrawables(null, null, left_dra_drawable, null);
    mLeft.setBackground(ContextCompat.getDrawable(this, R.mipmap.fanhuibai));

    mTitle.setText("账号注销");
    mTitle.setFocusable(false);
    mTitle.setPadding(JUtils.dip2px(10), 0, 0, 0);
    mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    setSupportActionBar(toolbar);

    // The name comes from MyApplication.getUser_2(), so that user object must already be set when
    // this screen opens.
    loginName.setText(MyApplication.getUser_2().getName());
  }

  private void initEvent() {
    checkLoginName.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
       checkPassword();
      }
    });
    agreeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        WrittenOffPopup updateAppAlertPopup=new WrittenOffPopup(WrittenOffActivity.this);
        updateAppAlertPopup.setMyPopUpCallBack(WrittenOffActivity.this);
        updateAppAlertPopup.showPopupWindow();
      }
    });

    tv_content = (TextView) findViewById(R.id.tv_content);
    // spanableInfo and str must hold the same literal. Offsets found by matching str are applied
    // to spanableInfo, so if the two texts differed the links would land on the wrong characters.
    SpannableString spanableInfo = new SpannableString("注销账户，为不可恢复操作。视为您主动放弃,示例二手机平台所有的身份等级和权益。注销后您将无法找回账号中的所有车辆信息、互动信息和个人资料和服务信息。操作前请您仔细阅读阅读和理解《用户使用协议》和《隐私政策》中的相关条款。");
    String str = "注销账户，为不可恢复操作。视为您主动放弃,示例二手机平台所有的身份等级和权益。注销后您将无法找回账号中的所有车辆信息、互动信息和个人资料和服务信息。操作前请您仔细阅读阅读和理解《用户使用协议》和《隐私政策》中的相关条款。";

    // 设置规则匹配模板
    Pattern pattern = Pattern.compile("《用户使用协议》");

    Matcher matcher = pattern.matcher(str);
    // The phrase occurs once in the text, so this body runs once. A clickable span and a blue
    // colour span are laid over the same start-to-end range, from the opening 《 through the
    // closing 》.
    while (matcher.find()) {
      spanableInfo.setSpan(new ClickableSpan() {
        @Override
        public void onClick(View view) {
          Intent intent = new Intent(WrittenOffActivity.this, MyWebView.class);
          intent.putExtra("title", "用户使用协议");
          intent.putExtra("url", "https://api.app.example/APP/MicroPage/infor.aspx?id=4");
          startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
          super.updateDrawState(ds);
          // Turning the underline off after the default drawing keeps the colour from the
          // ForegroundColorSpan and drops only the standard link underline.
          ds.setUnderlineText(false);
        }
      }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue1)),
              matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      // The text is set inside the loop, so the view shows the spans added so far; the second loop
      // sets it again so both links appear. LinkMovementMethod is what passes taps to the
      // ClickableSpan.
      tv_content.setText(spanableInfo);
      // 设置可点击的超链接
      tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // 设置规则匹配模板
    Pattern pattern1 = Pattern.compile("《隐私政策》");

    Matcher matcher1 = pattern1.matcher(str);
    // The same steps are run for the privacy-policy phrase on the same SpannableString, so the
    // first link is kept.
    while (matcher1.find()) {
      spanableInfo.setSpan(new ClickableSpan() {
        @Override
        public void onClick(View view) {
          Intent intent = new Intent(WrittenOffActivity.this, MyWebView.class);
          intent.putExtra("title", "隐私政策");
          intent.putExtra("url", "https://api.app.example/APP/MicroPage/infor.aspx?id=10");
          startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
          super.updateDrawState(ds);
          ds.setUnderlineText(false);
        }
      }, matcher1.start(), matcher1.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue1)),
              matcher1.start(), matcher1.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      tv_content.setText(spanableInfo);
      // 设置可点击的超链接
      tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }
  }

  public void checkPassword() {
    // A blank or whitespace-only entry shows a prompt and returns without sending any request.
    if ("".equals(loginPwd.getText().toString().trim())) {
      ToastUtil.show(this, "请输入账号密码！");
      return ;
    }
    HashMap<String,Object> params=new HashMap<>();
    params.put("UserId", MyApplication.getLoginUserId());
    // The trimmed text is sent, so leading or trailing spaces in the typed password are dropped.
    params.put("Password",loginPwd.getText().toString().trim());


    XUtil.Post(Urls.CHECK_PASSWORD_URL, params, new MyCallBack<NetEntity<String>>() {
      @Override
      public void onSuccess(NetEntity<String> result) {
        super.onSuccess(result);
        // Only the exact result "success" counts as a pass. Any other value just shows the
        // server's message and leaves the first panel on screen.
        if (result.getResult().equals("success")) {
          InputMethodManager imm = (InputMethodManager) WrittenOffActivity.this.getSystemService(INPUT_METHOD_SERVICE);
          // peekDecorView can return null when the window has no decor yet, so the keyboard is
          // hidden only when a view exists to supply the window token.
          View view = WrittenOffActivity.this.getWindow().peekDecorView();
          if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
          }
          Toast.makeText(WrittenOffActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
          // This panel swap is the only route to the second step, and it happens only after the
          // server accepts the password.
          part1.setVisibility(View.GONE);
          part2.setVisibility(View.VISIBLE);
        } else {
          Toast.makeText(WrittenOffActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
        }

      }

      @Override
      public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        // Failures reported to onError are shown to the user as the exception's message.
        ToastUtil.show(WrittenOffActivity.this, ex.getMessage());
      }
    });
  }
  @Override
  public void loginOut() {
    MyApplication.setUser(null);
    preferencesService.savename("","");
    SPUtils.getInstance().clear();
    SPUtils.getInstance("disclaimer").clear();
    finish();
    Intent intent = new Intent(WrittenOffActivity.this, MainActivity.class);
    //清除堆栈信息
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back cannot return
    // to this screen or to the pages before it.
    intent .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

}

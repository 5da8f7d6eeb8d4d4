/*
 * Lets a logged-in user change their password. onCreate binds the layout views, sets up the
 * toolbar, and gives the submit button a handler. On submit, the handler checks the three password
 * fields locally, shows a dialog, and posts the user id, old password and new password to the
 * modify-password endpoint. On success, the server's message is shown either way; a result of
 * "success" also closes the screen, while any other result leaves it open for another try.
 */
package cn.com.dordanor.gj.module.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.utils.AlertDialogUtil;
import cn.com.dordanor.gj.utils.netutil.MyCallBack;
import cn.com.dordanor.gj.utils.netutil.NetEntity;
import cn.com.dordanor.gj.utils.netutil.XUtil;

import com.jude.utils.JUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * desc 修改密码
 */
public class ChangePwdActivity extends BaseActivity {

    @BindView(R.id.mLeft)
    TextView mLeft;
    @BindView(R.id.mLeftImg)
    ImageView mLeftImg;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mRight)
    TextView mRight;
    @BindView(R.id.mRightImg)
    ImageView mRightImg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.parent_lay)
    RelativeLayout parentLay;
    @BindView(R.id.oldPwd)
    EditText oldPwd;
    @BindView(R.id.newPwd)
    EditText newPwd;
    @BindView(R.id.confirmPwd)
    EditText confirmPwd;
    @BindView(R.id.submit)
    TextView submit;

    @Override
    protected void onPause() {
        super.onPause();

        InputMethodManager im = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The title's window token stands for the whole window, so the keyboard is hidden
        // whichever field has focus when the screen pauses.
        im.hideSoftInputFromWindow(mTitle.getWindowToken(), 0);
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_changepwd);
        ButterKnife.bind(this);
        initToolbar();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, so only one toast is shown
                // per tap. These emptiness checks use the raw text, so a field of only spaces
                // passes them.
                if (TextUtils.isEmpty(oldPwd.getText().toString())) {
                    Toast.makeText(ChangePwdActivity.this, "请输入旧密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(newPwd.getText().toString())) {
                    Toast.makeText(ChangePwdActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(confirmPwd.getText().toString())) {
                    Toast.makeText(ChangePwdActivity.this, "请输入确认密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both values are trimmed before comparing, so "abc " and "abc" count as matching.
                // A new password of "  " against a confirmation of "" also passes here, because
                // both trim to empty.
                if (!newPwd.getText().toString().trim().equals(confirmPwd.getText().toString().trim())) {
                    Toast.makeText(ChangePwdActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The dialog is shown before the request and hidden in both callbacks, which
                // covers the success path and the error path.
                new AlertDialogUtil(ChangePwdActivity.this).show();
                Map<String, Object> params = new HashMap<>();
                // UserId comes from the application-wide login state, so this screen assumes
                // someone is logged in.
                params.put("UserId", MyApplication.getLoginUserId());
                // The old password is sent exactly as typed, while the new one is trimmed. "abc "
                // is therefore submitted as "abc".
                params.put("Password", oldPwd.getText().toString());
                params.put("NewPassword", newPwd.getText().toString().trim());
                XUtil.Post(Urls.MINE_MODIFYPASSWORD_URL, params, new MyCallBack<NetEntity<String>>() {
                    @Override
                    public void onSuccess(NetEntity<String> result) {
                        super.onSuccess(result);
                        new AlertDialogUtil(ChangePwdActivity.this).hide();
                        // Only the exact result string "success" closes the screen. Any other
                        // result shows the server's message and leaves the fields as they were.
                        if (result.getResult().equals("success")) {
                            Toast.makeText(ChangePwdActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                            ChangePwdActivity.this.finish();
                        } else {
                            Toast.makeText(ChangePwdActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        new AlertDialogUtil(ChangePwdActivity.this).hide();
                    }
                });
            }
        });
    }

    private void initToolbar() {
        toolbar.setContentInsetsAbsolute(0, 0);

        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangePwdActivity.this.finish();
            }
        });
        Drawable drawable = ContextCompat.getDrawable(ChangePwdActivity.this, R.mipmap.xian_off);
        // The divider needs explicit bounds, because setCompoundDrawables uses the drawable's
        // current bounds. It is 2 px wide and 60 px tall.
        drawable.setBounds(0, 0, 2, 60);
        mLeft.setCompoundDrawables(null, null, drawable, null);
        mLeft.setBackground(ContextCompat.getDrawable(ChangePwdActivity.this, R.mipmap.fanhuibai));

        mTitle.setText("修改密码");
        // Keeps the title from taking focus, so focus and the keyboard stay with the password
        // fields.
        mTitle.setFocusable(false);
        mTitle.setPadding(JUtils.dip2px(10), 0, 0, 0);
        mTitle.setGravity(Gravity.START
                | Gravity.CENTER_VERTICAL);
        setSupportActionBar(toolbar);
    }
}

/*
 * Privacy settings page with two switches that mirror the user's IsReceive1 and IsReceive2 flags.
 * It also has rows that open the system app-details screen or WrittenOffActivity. onCreate binds
 * the views, styles the toolbar, requests the user info that sets the switches, then attaches the
 * switch listeners. A toggle by the user posts only the changed flag, as "1" or "0", with the
 * logged-in user id. A reply other than "success" flips that switch back. The listeners ignore
 * changes that are not made by a press, so setting a switch from code, on load or on revert, never
 * sends a request.
 */
package cn.com.dordanor.gj.module.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.entities.User;
import cn.com.dordanor.gj.utils.ToastUtil;
import cn.com.dordanor.gj.utils.netutil.MyCallBack;
import cn.com.dordanor.gj.utils.netutil.NetEntity;
import cn.com.dordanor.gj.utils.netutil.XUtil;

import com.jude.utils.JUtils;
import com.szw.framelibrary.R;

import java.util.HashMap;

/**
 * 隐私设置
 */

public class PrivacyActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.mLeft)
    TextView mLeft;
    @BindView(cn.com.dordanor.gj.R.id.mTitle)
    TextView mTitle;
    @BindView(cn.com.dordanor.gj.R.id.mRight)
    TextView mRight;
    @BindView(cn.com.dordanor.gj.R.id.mRightImg)
    ImageView mRightImg;
    @BindView(cn.com.dordanor.gj.R.id.mLeftImg)
    ImageView mLeftImg;
    @BindView(cn.com.dordanor.gj.R.id.parent_lay)
    RelativeLayout parentLay;
    @BindView(com.luck.picture.lib.R.id.toolbar)
    Toolbar toolbar;
    /**
     * Bound to switch_1. It mirrors and updates IsReceive1.
     */
    @BindView(cn.com.dordanor.gj.R.id.switch_1)
    Switch setting5;
    /**
     * Bound to switch_2. It mirrors and updates IsReceive2.
     */
    @BindView(cn.com.dordanor.gj.R.id.switch_2)
    Switch setting6;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.com.dordanor.gj.R.layout.activity_privacy);
        ButterKnife.bind(this);
        initToolbar();
        // The request is asynchronous, so its reply comes after initEvent has attached the
        // listeners. The isPressed guard keeps that reply's setChecked calls from posting changes.
        initUserInfo();
        initEvent();
    }

    /**
     * ToolBar
     */
    private void initToolbar() {
        // 要去掉左边空白
        toolbar.setContentInsetsAbsolute(0, 0);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Drawable drawable = ContextCompat.getDrawable(PrivacyActivity.this, cn.com.dordanor.gj.R.mipmap.xian_off);
        drawable.setBounds(0, 0, 2, 60);
        mLeft.setCompoundDrawables(null, null, drawable, null);
        mLeft.setBackground(ContextCompat.getDrawable(PrivacyActivity.this, cn.com.dordanor.gj.R.mipmap.fanhuibai));
        mTitle.setText("隐私设置");
        mTitle.setFocusable(false);
        mTitle.setPadding(JUtils.dip2px(10), 0, 0, 0);
        mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setSupportActionBar(toolbar);
    }

    private void initEvent() {
        setting5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change made by a touch is sent. Changes from setChecked in initUserInfo
                // or in the revert path stop here.
                if (!buttonView.isPressed()) {
                    return;
                }
                // Checked maps to "1" and unchecked to "0". For example, switching on sends
                // IsReceive1 = "1".
                if (isChecked) {
                    modifySetting1("1");
                } else {
                    modifySetting1("0");
                }
            }
        });
        setting6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked) {
                    modifySetting2("1");
                } else {
                    modifySetting2("0");
                }
            }
        });
    }

    private void initUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        // The server looks up the logged-in user's record by this id.
        params.put("UserId", MyApplication.getLoginUserId());

        XUtil.Post(Urls.UserInfo, params, new MyCallBack<NetEntity<User>>() {
            @Override
            public void onSuccess(NetEntity<User> result) {
                super.onSuccess(result);

                // Only the exact result "success" updates the switches. Any other flag value,
                // including null, leaves the switch unchecked.
                if ("success".equals(result.getResult())) {
                    if ("1".equals(result.getInfo().getIsReceive1())) {
                        setting5.setChecked(true);
                    } else {
                        setting5.setChecked(false);
                    }
                    if ("1".equals(result.getInfo().getIsReceive2())) {
                        setting6.setChecked(true);
                    } else {
                        setting6.setChecked(false);
                    }
                } else {
                    // On a non-success reply the switches stay in their layout state and the
                    // server message is shown.
                    ToastUtil.show(PrivacyActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failed request only shows the exception message. The switches are not synced.
                ToastUtil.show(getApplicationContext(), ex.getMessage());

            }
        });
    }

    @Override
    @OnClick({cn.com.dordanor.gj.R.id.setting_1, cn.com.dordanor.gj.R.id.setting_2, cn.com.dordanor.gj.R.id.setting_3, cn.com.dordanor.gj.R.id.setting_4, cn.com.dordanor.gj.R.id.setting_7})
    public void onClick(View view) {
        switch (view.getId()) {
            case cn.com.dordanor.gj.R.id.setting_1:
            case cn.com.dordanor.gj.R.id.setting_2:
            case cn.com.dordanor.gj.R.id.setting_3:
            case cn.com.dordanor.gj.R.id.setting_4: {
                Intent intent = new Intent();
                // The new-task flag is set for the system settings screen being launched.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A "package" URI with this app's package name makes the system settings open on
                // this app's own details page.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                break;
            }
            case cn.com.dordanor.gj.R.id.setting_7:
                startActivity(new Intent(PrivacyActivity.this, WrittenOffActivity.class));
                break;
        }
    }

    /**
     * Only IsReceive2 is sent here. A non-success reply reverts the switch and shows the message. A
     * failed request does not revert it, so it can differ from the server until the page is reloaded.
     */
    public void modifySetting2(String IsReceive2) {//是否1 是 0 否
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserId", MyApplication.getLoginUserId());
        params.put("IsReceive2", IsReceive2);
        XUtil.Post(Urls.MODIFY_SETTING_URL, params, new MyCallBack<NetEntity<String>>() {
            @Override
            public void onSuccess(NetEntity<String> result) {
                super.onSuccess(result);

                // A success reply shows its message. Any other reply reverts the switch.
                if (result.getResult().equals("success")) {
                    Toast.makeText(PrivacyActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();

                } else {
                    // Reverts to the state before the toggle. Sending "1" means the user switched
                    // it on, so it goes back to unchecked, and the reverse for "0". The isPressed
                    // guard stops the revert from posting again.
                    setting6.setChecked(!"1".equals(IsReceive2));
                    ToastUtil.show(PrivacyActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A network failure only shows the message. The switch keeps the user's new state.
                ToastUtil.show(PrivacyActivity.this, ex.getMessage());
            }
        });
    }

    /**
     * Only IsReceive1 is sent here. A non-success reply reverts the switch and shows the message. A
     * failed request does not revert it, so it can differ from the server until the page is reloaded.
     */
    public void modifySetting1(String IsReceive1) {//是否1 是 0 否
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserId", MyApplication.getLoginUserId());
        params.put("IsReceive1", IsReceive1);
        XUtil.Post(Urls.MODIFY_SETTING_URL, params, new MyCallBack<NetEntity<String>>() {
            @Override
            public void onSuccess(NetEntity<String> result) {
                super.onSuccess(result);

                // Same handling as modifySetting2, applied to IsReceive1 and setting5.
                if (result.getResult().equals("success")) {
                    Toast.makeText(PrivacyActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();

                } else {
                    // Sending "1" reverts to unchecked and sending "0" reverts to checked. The
                    // revert is not a press, so no new request is made.
                    setting5.setChecked(!"1".equals(IsReceive1));
                    ToastUtil.show(PrivacyActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On failure the switch is not reverted, only the message is shown.
                ToastUtil.show(PrivacyActivity.this, ex.getMessage());
            }
        });
    }
}

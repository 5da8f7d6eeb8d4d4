/*
 * Runs the settings screen, which shows the app version and current cache size and has rows that
 * open web pages, a privacy screen, or a confirm dialog for clearing cache. onCreate binds views,
 * sets up the toolbar with a back control and title, reads the cache size, then shows the version.
 * Row taps reach the Butter Knife-bound onClick switch. After clearing, the cache size is read
 * again and redisplayed.
 */
package cn.com.dordanor.gj.module.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.utils.DataCleanManager;
import cn.com.dordanor.gj.widget.MaterialDialog;
import cn.com.dordanor.gj.widget.MyWebView;

import com.jude.utils.JUtils;

import ezy.boost.update.UpdateUtil;

/**
 * The OnClickListener method doubles as the Butter Knife click target for the settings rows.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 标题
     */
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.agreement)
    RelativeLayout agreement;
    @BindView(R.id.yinsi)
    RelativeLayout yinsi;
    @BindView(R.id.textView1)
    TextView textView1;
    @BindView(R.id.piu)
    TextView piu;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.help)
    RelativeLayout help;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.line5)
    View line5;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.tuisongcheck)
    CheckBox tuisongcheck;
    @BindView(R.id.line6)
    View line6;
    @BindView(R.id.tuisong)
    ImageView tuisong;
    @BindView(R.id.ll)
    View ll;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.ff)
    ImageView ff;
    @BindView(R.id.size)
    TextView size;
    @BindView(R.id.line7)
    View line7;
    @BindView(R.id.clearCache)
    RelativeLayout clearCache;
    @BindView(R.id.about)
    RelativeLayout about;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mLeft)
    TextView mLeft;
    @BindView(R.id.mRight)
    TextView mRight;
    @BindView(R.id.mRightImg)
    ImageView mRightImg;
    @BindView(R.id.parent_lay)
    RelativeLayout parentLay;
    @BindView(R.id.mLeftImg)
    ImageView mLeftImg;

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // mTitle is a non-focusable TextView here; its window token is used only to hide any open
        // keyboard when the screen pauses.
        imm.hideSoftInputFromWindow(mTitle.getWindowToken(), 0); //强制隐藏键盘
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must happen before initToolbar and init, which use the bound fields.
        ButterKnife.bind(this);
        initToolbar();
        init();
        version.setText(getVersion());
    }

    private void initToolbar() {
        //标题栏
        toolbar.setContentInsetsAbsolute(0, 0);
        //返回
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
        // setCompoundDrawables draws nothing without bounds, unlike the WithIntrinsicBounds
        // variant, so the divider gets an explicit 2 by 60 pixel box to the right of the back
        // control.
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.xian_off);
        drawable.setBounds(0, 0, 2, 60);
        mLeft.setCompoundDrawables(null, null, drawable, null);
        mLeft.setBackground(ContextCompat.getDrawable(this, R.mipmap.fanhuibai));
        //标题
        mTitle.setText("设置");
        // Not focusable, so the title behaves as a plain label rather than an input.
        mTitle.setFocusable(false);
        mTitle.setPadding(JUtils.dip2px(10), 0, 0, 0);
        mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setSupportActionBar(toolbar);

    }

    private void init() {
        try {
            // getTotalCacheSize may throw. In that case the size label keeps its layout text.
            String resultSize = DataCleanManager.getTotalCacheSize(this);
            size.setText(resultSize);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public String getVersion() {
        // Returned unchanged if reading the package info throws.
        String version = "1.0.0";
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
            version = packageInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Butter Knife routes each listed id here. Any id without a case falls to default and does
     * nothing.
     */
    @OnClick({R.id.help, R.id.yinsi, R.id.agreement, R.id.clearCache, R.id.about})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.about:
                // Web rows pass a page title and a URL to MyWebView as the "title" and "url"
                // extras.
                Intent intent = new Intent(this, MyWebView.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("url", "https://api.company.example/APP/MicroPage/about.aspx");
                startActivity(intent);
                break;
            case R.id.yinsi:
                Intent intent3 = new Intent(this, PrivacyActivity.class);
                startActivity(intent3);
                break;
            case R.id.agreement:
                Intent intent2 = new Intent(this, MyWebView.class);
                intent2.putExtra("title", "用户协议");
                intent2.putExtra("url", "https://api.company.example/APP/MicroPage/infor.aspx?id=4");
                startActivity(intent2);
                break;
            case R.id.clearCache:
                // Both button listeners capture the dialog so they can dismiss it. Cache is
                // cleared only on the positive button.
                MaterialDialog materialDialog = new MaterialDialog(this);
                materialDialog.setTitle("提示").setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                        // Clears the app cache and the update library's files, then reads the size
                        // again so the label shows what remains.
                        DataCleanManager.clearAllCache(SettingActivity.this);
                        UpdateUtil.clean(SettingActivity.this);

                        try {
                            String resultSize = DataCleanManager.getTotalCacheSize(SettingActivity.this);
                            size.setText(resultSize);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                }).setMessage("要清楚缓存吗？").show();

                break;
            case R.id.help:
                Intent intent1 = new Intent(this, MyWebView.class);
                intent1.putExtra("title", "业务介绍");
                intent1.putExtra("url", "https://api.company.example/APP/MicroPage/business.aspx");
                startActivity(intent1);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}

/*
 * Profile screen: shows the logged-in user's stored name, display name and avatar, and lets the
 * user change the avatar, change the name, open the password screen or log out. Avatar and name
 * changes go through child activities, and their results arrive in onActivityResult. It stores the
 * new value in a field and calls date, which posts the pending values to the user-info endpoint;
 * on success, date updates both the view and the user cached in MyApplication. init configures the
 * image picker singleton for a single cropped square before any pick can start. Logging out clears
 * the cached user and the stored preferences after a confirmation dialog.
 */
package cn.com.dordanor.gj.module.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.config.PreferencesService;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.entities.User;
import cn.com.dordanor.gj.imageloder.GlideImageLoader;
import cn.com.dordanor.gj.utils.AlertDialogUtil;
import cn.com.dordanor.gj.utils.ToastUtil;
import cn.com.dordanor.gj.utils.Utils;
import cn.com.dordanor.gj.utils.netutil.MyCallBack;
import cn.com.dordanor.gj.utils.netutil.NetEntity;
import cn.com.dordanor.gj.utils.netutil.XUtil;

import com.blankj.utilcode.util.SPUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.utils.JUtils;
import com.lzy.my_imagepicker.ImagePicker;
import com.lzy.my_imagepicker.bean.ImageItem;
import com.lzy.my_imagepicker.ui.ImageGridActivity;
import com.lzy.my_imagepicker.view.CropImageView;
import com.szw.framelibrary.R;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GerenZiliaoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These rows and labels are found with findViewById in init instead of being bound.
     */
    private RelativeLayout huiyuantouxiang, changename, fixPwd;
    private TextView exit;
    private SimpleDraweeView touxiang;
    private TextView mPhoneNum, name;
    private AlertDialogUtil alertDialogUtil = null;
    /**
     * This field is only written before the name screen starts; onActivityResult reads its own
     * parameter of the same name, not this field.
     */
    private int requestCode = 0;
    private PreferencesService preferencesService;
    /**
     * nicheng and imagedate keep their last values, so date sends any earlier non-empty value
     * again with the new one. For example, after an avatar upload, a later name change also sends
     * the image again.
     */
    private String nicheng = "";
    private String imagedate = "";

    /**
     * Plain R in this file is the framelibrary class; ids from the app are written with the full
     * cn.com.dordanor.gj.R.
     */
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mRight)
    TextView mRight;
    @BindView(R.id.mLeft)
    TextView mLeft;
    @BindView(R.id.mRightImg)
    ImageView mRightImg;
    @BindView(cn.com.dordanor.gj.R.id.mLeftImg)
    ImageView mLeftImg;
    @BindView(com.luck.picture.lib.R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(mTitle.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the app's R. Binding follows, then init runs before initToolbar.
        setContentView(cn.com.dordanor.gj.R.layout.activity_gerenziliao);
        ButterKnife.bind(this);
        alertDialogUtil = new AlertDialogUtil(this);
        preferencesService = new PreferencesService(this);
        init();
        initToolbar();
    }

    private void initToolbar() {
        toolbar.setContentInsetsAbsolute(0, 0);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Drawable drawable = ContextCompat.getDrawable(this, cn.com.dordanor.gj.R.mipmap.xian_off);
        drawable.setBounds(0, 0, 2, 60);
        mLeft.setCompoundDrawables(null, null, drawable, null);
        mLeft.setBackground(ContextCompat.getDrawable(this, cn.com.dordanor.gj.R.mipmap.fanhuibai));
        mTitle.setText("个人资料");
        mTitle.setPadding(JUtils.dip2px(10), 0, 0, 0);
        mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setSupportActionBar(toolbar);
    }

    private void init() {
        exit = (TextView) findViewById(cn.com.dordanor.gj.R.id.exit);
        mPhoneNum = (TextView) findViewById(cn.com.dordanor.gj.R.id.mPhoneNum);
        mPhoneNum.setText(preferencesService.getname());
        name = (TextView) findViewById(cn.com.dordanor.gj.R.id.name);
        // The stored name is URL-decoded for display. An empty stored name is then overwritten by
        // the placeholder below.
        try {
            name.setText(URLDecoder.decode(MyApplication.getUser_2().getTrueName(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(MyApplication.getUser_2().getTrueName())) {
            name.setText("未设置");
        }
        huiyuantouxiang = (RelativeLayout) findViewById(cn.com.dordanor.gj.R.id.huiyuantouxiang);
        changename = (RelativeLayout) findViewById(cn.com.dordanor.gj.R.id.changename);
        fixPwd = (RelativeLayout) findViewById(cn.com.dordanor.gj.R.id.fixPwd);

        touxiang = (SimpleDraweeView) findViewById(cn.com.dordanor.gj.R.id.touxiang);
        // A null or empty head image URL falls back to the bundled default avatar.
        if (MyApplication.getUser_2().getHeadImg() != null && !"".equals(MyApplication.getUser_2().getHeadImg())) {
            touxiang.setImageURI(MyApplication.getUser_2().getHeadImg());
        } else {
            touxiang.setImageDrawable(ContextCompat.getDrawable(this, cn.com.dordanor.gj.R.mipmap.head));
        }

        // Picker setup runs before the click listeners are attached, so it is in place before the
        // first avatar tap.
        initCamera();

        huiyuantouxiang.setOnClickListener(this);
        changename.setOnClickListener(this);
        exit.setOnClickListener(this);
        fixPwd.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity; the caller then sees code
        // 100. Only the back key sets it, since the toolbar back label calls finish without a
        // result.
        setResult(100);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case cn.com.dordanor.gj.R.id.huiyuantouxiang:
                Intent intent = new Intent(GerenZiliaoActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, 100);
                break;
            case cn.com.dordanor.gj.R.id.changename:
                Intent intent1 = new Intent(GerenZiliaoActivity.this, ChangNameActivity.class);
                // The field is set to 4, the value that onActivityResult checks for.
                requestCode = 4;
                startActivityForResult(intent1, requestCode);
                break;
            case cn.com.dordanor.gj.R.id.exit:
                if (MyApplication.checkUserLogin()) {
                    // dialog_shanchu is inflated twice. layout is passed to setView, then view
                    // replaces the window content after show, so the title and buttons are looked
                    // up on view, the one that is displayed.
                    final android.app.AlertDialog dlg;
                    dlg = new AlertDialog.Builder(this).create();
                    View view = LayoutInflater.from(this).inflate(cn.com.dordanor.gj.R.layout.dialog_shanchu, null);
                    View layout = getLayoutInflater().inflate(cn.com.dordanor.gj.R.layout.dialog_shanchu, null);
                    dlg.setView(layout);
                    dlg.show();
                    Window window = dlg.getWindow();
                    window.setContentView(view);
                    TextView title = (TextView) view.findViewById(com.jude.utils.R.id.title);
                    title.setText("确认退出当前账号?");
                    TextView querens = (TextView) view.findViewById(cn.com.dordanor.gj.R.id.queding);
                    TextView quxiao = (TextView) view.findViewById(cn.com.dordanor.gj.R.id.quxiao);
                    quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlg.dismiss();
                        }
                    });
                    querens.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logout clears the cached user, the stored name, the default SPUtils
                            // store and the "disclaimer" store, then closes this screen.
                            dlg.dismiss();
                            MyApplication.setUser(null);
                            preferencesService.savename("", "");
                            SPUtils.getInstance().clear();
                            SPUtils.getInstance("disclaimer").clear();
                            finish();

                        }
                    });
                } else {
                    // Shown when MyApplication reports that no user is logged in.
                    ToastUtil.show(this, "您还没有登录哦！");
                }

                break;
            case cn.com.dordanor.gj.R.id.fixPwd:
                startActivity(new Intent(this, ChangePwdActivity.class));
                break;
        }
    }

    private void initCamera() {
        // The picker is a shared singleton, so these settings stay on it for later picks until
        // something changes them.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());    //设置图片加载器
        imagePicker.setShowCamera(true);                           //显示拍照按钮
        imagePicker.setCrop(true);//允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                        //是否按矩形区域保存
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);
        //裁剪框的形状
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        int focusWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());
        // Both sides are 300dp converted to pixels, e.g. 600 on a screen with density 2.0. The
        // saved image uses the same size, which gives a square crop.
        int focusHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());
        imagePicker.setFocusWidth(focusWidth);
        //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(focusHeight);
        //保存文件的宽度。单位像素
        imagePicker.setOutPutX(focusWidth);
        //保存文件的高度。单位像素
        imagePicker.setOutPutY(focusHeight);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 4 is checked before the result code. Returning from the name screen with no
        // data, e.g. on cancel, just shows the current name again and skips the upload.
        if (requestCode == 4) {
            if (data == null) {
                try {
                    name.setText(URLDecoder.decode(MyApplication.getUser_2().getTrueName(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return;
            } else {
                nicheng = data.getStringExtra("name");
                date("nicheng");
            }
        } else if (resultCode == 1004) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            try {
                imagedate = Utils.encodeBase64File(images.get(0).path);
                date("tupian");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * biaozhi names the value that changed, "tupian" for the avatar or "nicheng" for the name, and
     * chooses which view is refreshed on success. The request itself carries whichever of
     * imagedate and nicheng are non-empty.
     */
    public void date(final String biaozhi) {
        Map<String, Object> map = new HashMap<>();
        map.put("UserId", MyApplication.getUser_2().getUserId());
        if (!TextUtils.isEmpty(imagedate)) map.put("HeadImg", imagedate);
        if (!TextUtils.isEmpty(nicheng)) map.put("TrueName", nicheng);
        XUtil.Post(Urls.MINE_CHANGEUSERINFO_URL, map, new MyCallBack<NetEntity<User>>() {
            @Override
            public void onSuccess(NetEntity<User> result) {
                super.onSuccess(result);
                alertDialogUtil.hide();
                // On any other result the server's message is shown, and neither the view nor the
                // cached user changes.
                if ("success".equals(result.getResult())) {
                    User user = result.getInfo();
                    if ("tupian".equals(biaozhi)) {
                        // The avatar URL comes from the user the server returns, not from the
                        // local file.
                        touxiang.setImageURI(user.getHeadImg());
                        MyApplication.getUser_2().setHeadImg(user.getHeadImg());
                    } else if ("nicheng".equals(biaozhi)) {
                        try {
                            name.setText(URLDecoder.decode(nicheng, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // The cached user keeps the name as entered, while the label shows its
                        // URL-decoded form.
                        MyApplication.getUser_2().setTrueName(nicheng);
                    }
                } else {
                    ToastUtil.show(GerenZiliaoActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                alertDialogUtil.hide();
                // A failure shows the exception message. The fields keep their values and are sent
                // again with the next change.
                ToastUtil.show(GerenZiliaoActivity.this, ex.getMessage());
            }
        });
    }


    /**
     * Compresses the bitmap to JPEG at quality 50 and returns the bytes as Base64. With the
     * DEFAULT flags the output contains line breaks.
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 50, bos);//参数100表示不压缩
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}

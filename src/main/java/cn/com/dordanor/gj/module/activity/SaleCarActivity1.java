/*
 * Runs the sell-a-machine form, both for a new listing and, when the intent carries a MachineId,
 * for editing an existing one. In edit mode it loads the saved listing to fill the form. Category,
 * brand, model and year come back from picker screens through onActivityResult, the area from an
 * AddressPicker and photos from the camera or gallery. Local photo paths collect in imageonelist,
 * while server photos the user removes collect in deletList. submit checks every required field,
 * Base64-encodes the local photos on a worker thread, then posts all fields to the create or edit
 * endpoint on the UI thread.
 */
package cn.com.dordanor.gj.module.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.adapter.TupianAdapter;
import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.config.PreferencesService;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.entities.Citys;
import cn.com.dordanor.gj.entities.SaleCarEntity;
import cn.com.dordanor.gj.utils.AlertDialogUtil;
import cn.com.dordanor.gj.utils.BitMapUtils;
import cn.com.dordanor.gj.utils.GenericsCallback;
import cn.com.dordanor.gj.utils.ToolUtil;
import cn.com.dordanor.gj.utils.Utils;
import cn.com.dordanor.gj.utils.netutil.MyCallBack;
import cn.com.dordanor.gj.utils.netutil.NetEntity;
import cn.com.dordanor.gj.utils.netutil.XUtil;
import cn.com.dordanor.gj.widget.MyGridView;
import cn.com.dordanor.gj.widget.SelectPicPopupWindow;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.jude.utils.JUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.utils.BitmapUtils;

import okhttp3.Call;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 我要卖车
 */
@RuntimePermissions
public class SaleCarActivity1 extends BaseActivity {

    /**
     * ButterKnife fills the fields below from the layout in onCreate, so they are null until then.
     */
    @BindView(R.id.contentLay)
    LinearLayout contentLay;
    @BindView(R.id.parent_lay)
    RelativeLayout parentLay;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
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

    @BindView(R.id.machine)
    TextView machine;
    @BindView(R.id.machineLay)
    LinearLayout machineLay;
    @BindView(R.id.machineBrand)
    TextView machineBrand;
    @BindView(R.id.machineBrandLay)
    LinearLayout machineBrandLay;
    @BindView(R.id.machineType)
    TextView machineType;
    @BindView(R.id.machineTypeLay)
    LinearLayout machineTypeLay;
    @BindView(R.id.machineArea)
    TextView machineArea;
    @BindView(R.id.machineAreaLay)
    LinearLayout machineAreaLay;
    @BindView(R.id.machineYear)
    TextView machineYear;
    @BindView(R.id.machineYearLay)
    LinearLayout machineYearLay;
    @BindView(R.id.machinePrice)
    EditText machinePrice;
    @BindView(R.id.machinePriceLay)
    LinearLayout machinePriceLay;
    @BindView(R.id.machineTime)
    EditText machineTime;
    @BindView(R.id.machineTimeLay)
    LinearLayout machineTimeLay;
    @BindView(R.id.personName)
    EditText personName;
    @BindView(R.id.personNameLay)
    LinearLayout personNameLay;
    @BindView(R.id.personPhone)
    EditText personPhone;
    @BindView(R.id.personPhoneLay)
    LinearLayout personPhoneLay;
    @BindView(R.id.personSex)
    TextView personSex;
    @BindView(R.id.personSexLay)
    LinearLayout personSexLay;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.myGridView)
    MyGridView myGridView;
    @BindView(R.id.click_video)
    ImageView click_video;


    /**
     * Request codes for the picker screens, matched again in onActivityResult; the gallery (17),
     * camera (18) and video (2000) codes are plain literals instead.
     */
    private static int REQUEST_MACHINE = 1;
    private static int REQUEST_MACHINEBRAND = 2;
    private static int REQUEST_MACHINETYPE = 3;
    private static int REQUEST_MACHINEPRICE = 4;
    private static int REQUEST_MACHINETIME = 5;
    private static int REQUEST_MACHINEYEAR = 6;
    /**
     * Server ids of the current choices; submit checks and sends these rather than the visible
     * text, except price and hours, which are read from their EditTexts.
     */
    public String machineId, machineBrandId, machineTypeId, machinePriceId, machineTimeId, machineYearId, personNameId, personPhoneId, videoUrl,
            personSexId;
    /**
     * Display text matching the ids above; for the year it is the id plus a suffix, for example
     * "2015" becomes "2015年".
     */
    public String machineName, machineBrandName, machineTypeName, machinePriceName, machineTimeName, machineYearName;
    private SelectPicPopupWindow picPopupWindow;    //图片选择器
    /**
     * Holds every grid picture: local file paths for new photos and http URLs for pictures already
     * on the server.
     */
    private TupianAdapter adapter;
    /**
     * Non-empty only in edit mode. It decides whether initData runs, whether the five-picture
     * minimum applies, whether MachineId is sent and which endpoint submit posts to.
     */
    private String MachineId;//如果有值则是修改
    /**
     * Sent with every submit; starts as "0" and is replaced only by a successful result for
     * request code 2000.
     */
    public String iSDeleteCarVideo="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salecar1);
        // Read before initData runs, because that call and submit both depend on it.
        MachineId = getIntent().getStringExtra("MachineId");
        // Binding must happen before initToolbar and initEvent, which use the bound views.
        ButterKnife.bind(this);
        initToolbar();
        // initEvent creates the adapter, so it has to run before initData, whose callback calls
        // adapter.setPicList.
        initEvent();
      if (!TextUtils.isEmpty(MachineId)) {
            initData();
        }
        // The area list is fetched on every open; in edit mode, initData also writes the saved
        // area ids directly, so submit has them even if the picker is never used.
        initAddress();
        PreferencesService service = new PreferencesService(getApplicationContext());
        // A non-empty "phone" extra takes priority; otherwise the value saved in preferences is
        // used. In edit mode, initData later overwrites either one with the saved mobile number.
        if (getIntent().getStringExtra("phone") != null && !getIntent().getStringExtra("phone").equals("")) {
            personPhone.setText(getIntent().getStringExtra("phone"));
        } else {
            personPhone.setText(service.getname());
        }
        personPhone.requestFocus();
        // Caps the description at 500 characters and keeps tv_num showing the current length.
        content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The selection is read before any deletion so the cursor can be put back at the
                // same index.
                editStart = content.getSelectionStart();
                editEnd = content.getSelectionEnd();
                // The counter is set first, so it can briefly show 501; the setText below fires
                // the watcher again, which refreshes it to the trimmed length.
                tv_num.setText(String.valueOf(temp.length()));
                // Removes the character just before the cursor. With 501 characters and the cursor
                // at the end (501), delete(500, 501) leaves 500.
                if (temp.length() > 500) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    content.setText(s);
                    content.setSelection(tempSelection);
                    ToolUtil.showTip("你输入的字数已达到上限了！");
                }
            }
        });
    }

    /**
     * Stays null until the area list has loaded; the area row checks for null and retries the
     * load.
     */
    private AddressPicker picker;//地址选择
    /**
     * Area ids for submit; all three must be non-empty or submit stops at the area check.
     */
    private String machineProvinceId, machineCityId, machineDistrictId;

    /**
     * Fetches the province, city and district tree with OkHttp and builds the three-level
     * AddressPicker from it. Picking an address stores the three ids and shows the names joined by
     * "-".
     */
    private void initAddress() {
        OkHttpUtils
                .get()
                .url(Urls.MAIN_AREALISTFORANDROID_URL)
                .build()
                .execute(new GenericsCallback<NetEntity<Citys>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Hides the loading dialog that the area row shows before it retries this
                        // load.
                        new AlertDialogUtil(SaleCarActivity1.this).hide();
                        Toast.makeText(SaleCarActivity1.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(NetEntity<Citys> response, int id) {
                        new AlertDialogUtil(SaleCarActivity1.this).hide();
                        if (response.getResult().equals("success")) {
                            // The picker is built only on a "success" result; on failure picker
                            // stays null, so the next tap on the area row tries again.
                            picker = new AddressPicker(SaleCarActivity1.this, response.getInfo().getProvinces());
                            picker.setHideCounty(false);
                            // Only sets the item the picker opens on; the area ids stay empty
                            // until the user actually picks.
                            picker.setSelectedItem("北京", "北京", "东城");
                            //给控件赋值
                            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                                @Override
                                public void onAddressPicked(AddressPicker.Province province, AddressPicker.City city, AddressPicker.County county) {
                                    machineProvinceId = province.getAreaId();
                                    machineCityId = city.getAreaId();
                                    machineDistrictId = county.getAreaId();
                                    machineArea.setText(province.getAreaName() + "-" + city.getAreaName() + "-" + county.getAreaName());
                                }
                            });
                        } else {
                            Toast.makeText(SaleCarActivity1.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Loads the saved listing for MachineId and copies each value into the matching id field, name
     * field and view, so an unchanged form can be submitted straight back.
     */
    private void initData() {
        Map<String, Object> param = new HashMap<>();
        param.put("UserId", MyApplication.getLoginUserId());
        param.put("MachineId", MachineId);
        XUtil.Post(Urls.MINE_MACHINESELLINFODETAIL_URL, param, new MyCallBack<NetEntity<SaleCarEntity>>() {
            @Override
            public void onSuccess(NetEntity<SaleCarEntity> entity) {
                super.onSuccess(entity);
                new AlertDialogUtil(SaleCarActivity1.this).hide();
                // On a non-success result nothing is filled in and the server message is shown;
                // the form stays empty and editable.
                if (entity.getResult().equals("success")) {
                    machineId = entity.getInfo().getCategoryId();
                    machineName = entity.getInfo().getCategoryName();
                    machine.setText(machineName);
                    machineBrandId = entity.getInfo().getBrandId();
                    machineBrandName = entity.getInfo().getBrandName();
                    machineBrand.setText(machineBrandName);
                    machineTypeId = entity.getInfo().getModelId();
                    machineTypeName = entity.getInfo().getModelName();
                    machineType.setText(machineTypeName);
                    // The year id is the raw value; only the displayed text gets the year suffix.
                    machineYearId = entity.getInfo().getYears();
                    machineYearName = entity.getInfo().getYears() + "年";
                    machineYear.setText(machineYearName);
                    machinePriceId = entity.getInfo().getPrice();
                    machinePriceName = entity.getInfo().getPrice();
                    machinePrice.setText(machinePriceName);
                    machineTimeId = entity.getInfo().getHours();
                    machineTimeName = entity.getInfo().getHours();
                    machineTime.setText(machineTimeName);
                    machineProvinceId = entity.getInfo().getProvinceId();
                    machineCityId = entity.getInfo().getCityId();
                    machineDistrictId = entity.getInfo().getDistrictId();
                    // The names are only displayed; submit sends the three ids set just above.
                    machineArea.setText(entity.getInfo().getProvinceName() + "-" +
                            entity.getInfo().getCityName() + "-" +
                            entity.getInfo().getDistrictName());
                    personNameId = entity.getInfo().getName();
                    personName.setText(personNameId);
                    personPhoneId = entity.getInfo().getMobile();
                    personPhone.setText(personPhoneId);
                    // personSexId is used with equals on the next line, so a null sex in the
                    // response would throw there.
                    personSexId = entity.getInfo().getSex();
                    // Keeping the saved video URL means submit sends it back as CarVideo unless a
                    // later video result replaces it.
                    videoUrl=entity.getInfo().getCarVideo();
                    // Only "0" shows the female label; every other value shows the male label.
                    personSex.setText(personSexId.equals("0") ? " 女士" : "男士");
                    try {
                        // The description arrives URL-encoded and is decoded as UTF-8 before
                        // display; an unsupported encoding is only logged.
                        content.setText(URLDecoder.decode(entity.getInfo().getNcontent(), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Server pictures go into the adapter only, not imageonelist, so submit does
                    // not re-upload them; they can only be marked for deletion.
                    adapter.setPicList(entity.getInfo().getCarImg());
                } else {
                    Toast.makeText(SaleCarActivity1.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                new AlertDialogUtil(SaleCarActivity1.this).hide();
            }
        });
    }

    public void init() {
    }

    private void initEvent() {
        // The 20 is the picture limit the adapter checks through isReachMax.
        adapter = new TupianAdapter(this, 20);
        myGridView.setAdapter(adapter);

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The condition is true only for the last cell while the adapter is below its
                // limit. That tap asks for camera and storage permission and then opens the
                // picker; every other tap opens the delete prompt for that picture.
                if (position == adapter.getCount() - 1 && (!adapter.isReachMax() || position != adapter.getCount() - 1)) {
                    if (adapter.isReachMax()) {
                        Toast.makeText(SaleCarActivity1.this, "最多上传20张图片！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The generated dispatcher calls getpermission only after both permissions are
                    // granted.
                    SaleCarActivity1PermissionsDispatcher.getpermissionWithPermissionCheck(SaleCarActivity1.this);
                } else {
                    // 确认删除所点的图片
                    dlgone = new AlertDialog.Builder(SaleCarActivity1.this).create();
                    final View dialogView = LayoutInflater.from(SaleCarActivity1.this)
                            .inflate(R.layout.dialog_shanchu, null);
                    dlgone.setView(SaleCarActivity1.this.getLayoutInflater().inflate(R.layout.dialog_shanchu,
                            null));
                    dlgone.show();
                    dlgone.getWindow().setContentView(dialogView);
                    TextView queding = (TextView) dialogView
                            .findViewById(R.id.queding);
                    TextView quxiao = (TextView) dialogView.findViewById(R.id.quxiao);
                    ((TextView) dialogView.findViewById(R.id.title)).setText("确定删除图片");
                    quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlgone.dismiss();
                        }
                    });
                    queding.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dlgone.dismiss();
                            if (!adapter.getItem(position).toString().contains("http")) {
                                imageonelist.remove(adapter.getItem(position).toString().replace("file://", ""));
                            } else {
                                // 网络图片记下来，提交时通知服务端删除
                                deletList.add(adapter.getPicList().get(position));
                            }
                            // The adapter entry is removed last, because the lookups above use the
                            // position before removal.
                            adapter.removePic(position);
                        }
                    });
                }
            }
        });
        // Limits the price to at most 8 characters without a decimal point, or to one decimal
        // digit.
        machinePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A leading dot becomes "0.", for example ".5" becomes "0.5". The cursor is moved
                // past the added zero.
                if (s.toString().startsWith(".")) {
                    machinePrice.setText("0" + s.toString().trim());
                    machinePrice.setSelection(s.toString().length() + 1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                // A value with no dot (or a dot still at index 0) is cut to 8 characters;
                // "123456789" becomes "12345678".
                if (posDot <= 0) {

                    if (temp.length() > 8) {
                        s.delete(8, temp.length());
                    }
                    return;
                } else {
                    // Counts the digits after the dot. For "12.34", posDot is 2 and 5-2-1=2, so
                    // delete(4,5) gives "12.3". Each deletion fires the watcher again until one
                    // decimal digit remains.
                    if (temp.length() - posDot - 1 > 1) {
                        s.delete(posDot + 2, posDot + 3);
                        return;
                    }
                }

            }
        });


        //小时数最大为6位，不能有小数点
        machineTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a dot, anything past 6 characters is cut; with a dot, everything from
                // the dot on is cut, so "123.5" becomes "123".
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                if (posDot < 0) {

                    if (temp.length() > 6) {
                        s.delete(6, temp.length());
                    }
                } else {
                    s.delete(posDot, temp.length());
                }
            }
        });
    }

    /**
     * Shared by the delete prompt and its button listeners; it is replaced on each tap.
     */
    private AlertDialog dlgone;

    /**
     * Shows the bottom popup that chooses between camera (request 18) and gallery (request 17);
     * the popup closes after any button tap.
     */
    private void ShowPickPop() {
        picPopupWindow = new SelectPicPopupWindow(SaleCarActivity1.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        // 打开相机
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Starts the camera with no output Uri, so the picture comes back through
                        // the result intent as a Uri or a bitmap extra.
                        startActivityForResult(intent, 18);
                        break;
                    case R.id.btn_pick_photo:
                        // 打开 图库
                        Intent intent1 = new Intent(SaleCarActivity1.this, MultiImageSelectorActivity.class);
                        intent1.putExtra("show_camera", false);
                        // Passes 21 minus the current picture count as the gallery's selection
                        // limit; with 5 pictures, up to 16 can be chosen.
                        intent1.putExtra("max_select_count", 21 - adapter.getPicList().size());
                        startActivityForResult(intent1, 17);
                    default:
                        break;
                }
                picPopupWindow.dismiss();
            }
        });
        // machineTime is used only as the anchor view that showAtLocation needs to find the
        // window.
        picPopupWindow.showAtLocation(machineTime, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Intent intent = new Intent("fsafsd");
        sendBroadcast(intent);
    }

    /**
     * Sets up the toolbar: the left item closes the screen and the right item opens the buy-car
     * screen.
     */
    private void initToolbar() {
        toolbar.setContentInsetsAbsolute(0, 0);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.xian_off);
        // Bounds must be set for setCompoundDrawables to draw anything; this makes a 2 by 60 pixel
        // divider.
        drawable.setBounds(0, 0, 2, 60);
        mLeft.setCompoundDrawables(null, null, drawable, null);
        mLeft.setBackground(ContextCompat.getDrawable(this, R.mipmap.fanhuibai));
        mTitle.setText("我要卖车");
        mTitle.setPadding(JUtils.dip2px(10), 0, 0, 0);
        mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mRight.setText("买车");
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SaleCarActivity1.this, BuyCarActivity.class));
            }
        });
        setSupportActionBar(toolbar);
    }

    private List<String> imageonelist = new ArrayList<>();
    private Uri imageUri = Uri.parse("file:///sdcard//manystore/img/shouhou.jpg");

    @OnClick({R.id.submit, R.id.machineLay, R.id.machineBrandLay, R.id.machineTypeLay, R.id.machinePriceLay,
            R.id.machineTimeLay, R.id.machineAreaLay, R.id.machineYearLay, R.id.personNameLay, R.id.personPhoneLay,
            R.id.personSexLay, R.id.click_video})
    public void onClick(View view) {
        // Brand requires a category and model requires a brand, so the lists opened for those
        // steps are always filtered by what was already chosen.
        switch (view.getId()) {
            case R.id.machineLay:
                Intent intent = new Intent(this, MachineActivity.class);
                intent.putExtra("machineId", machineId);
                startActivityForResult(intent, REQUEST_MACHINE);
                break;
            case R.id.machineBrandLay:
                // The current ids go to each picker screen so it can mark the current choice.
                if (machineId == null || "".equals(machineId)) {
                    Toast.makeText(this, "先选设备类型", Toast.LENGTH_SHORT).show();

                    return;
                }
                Intent intent1 = new Intent(this, MachineBrandActivity.class);
                intent1.putExtra("machineId", machineId);
                intent1.putExtra("machineBrandId", machineBrandId);
                startActivityForResult(intent1, REQUEST_MACHINEBRAND);
                break;
            case R.id.machineTypeLay:
                if (machineBrandId == null || "".equals(machineBrandId)) {
                    Toast.makeText(this, "先选品牌", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent2 = new Intent(this, MachineTypeActivity.class);
                intent2.putExtra("machineId", machineId);
                intent2.putExtra("machineBrandId", machineBrandId);
                intent2.putExtra("machineTypeId", machineTypeId);
                startActivityForResult(intent2, REQUEST_MACHINETYPE);
                break;
            case R.id.machineYearLay:
                Intent intent6 = new Intent(this, MachineYearActivity.class);
                intent6.putExtra("machineYearId", machineYearId);
                startActivityForResult(intent6, REQUEST_MACHINEYEAR);
                break;
            case R.id.machineAreaLay:
                // If the area list has not loaded yet, this shows the loading dialog and requests
                // the list again; the picker opens on a later tap. Otherwise the tap toggles the
                // picker.
                if (picker == null) {
                    new AlertDialogUtil(this).show();
                    Toast.makeText(SaleCarActivity1.this, "正在加载", Toast.LENGTH_SHORT).show();
                    initAddress();
                } else {
                    if (!picker.isShowing()) {
                        picker.show();
                    } else {
                        picker.dismiss();
                    }
                }

                break;
            case R.id.personSexLay:
                // A fresh option picker is made on each tap; it opens on the first option,
                // whatever was chosen before.
                final OptionPicker picker = new OptionPicker(SaleCarActivity1.this, new String[]{
                        "男士", "女士"
                });
                picker.setOffset(2);
                picker.setSelectedIndex(0);
                picker.setTextSize(16);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // Only the ids "1" and "0" are stored; the label text is only displayed.
                        personSexId = item.equals("男士") ? "1" : "0";//1是男0是女
                        personSex.setText(item + "");
                    }
                });
                picker.show();
                break;
            case R.id.submit:
                submit();
                break;
            // The video row runs the same submit path as the submit button.
            case R.id.click_video:
                submit();
                break;
        }
    }

    /**
     * Ids of server pictures the user removed. submit joins them with commas into DeleteCarImg; an
     * empty list sends nothing.
     */
    private List deletList = new ArrayList<>();

    /**
     * Checks fields in a fixed order and stops at the first failure with a toast, so the user sees
     * one problem at a time. Once every check passes, it shows the loading dialog and builds the
     * request off the UI thread.
     */
    private void submit() {
        if (TextUtils.isEmpty(machineId)) {
            Toast.makeText(SaleCarActivity1.this, "请选择机型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(machineBrandId)) {
            Toast.makeText(SaleCarActivity1.this, "请选择品牌", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(machineTypeId)) {
            Toast.makeText(SaleCarActivity1.this, "请选择型号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(machineProvinceId) || TextUtils.isEmpty(machineCityId) || TextUtils.isEmpty(machineDistrictId)) {
            Toast.makeText(SaleCarActivity1.this, "请选择地区", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(machineYearId)) {
            Toast.makeText(SaleCarActivity1.this, "请选出厂年份", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(machineTime.getText().toString().trim())) {
            Toast.makeText(SaleCarActivity1.this, "选择填写小时", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(personName.getText().toString().trim())) {
            Toast.makeText(SaleCarActivity1.this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(personPhone.getText().toString().trim())) {
            Toast.makeText(SaleCarActivity1.this, "请输入联系方式", Toast.LENGTH_SHORT).show();
            return;
        }
        // Uses Utils.isMobileNO on the trimmed phone text; any value it rejects stops the submit
        // here.
        if (!Utils.isMobileNO(personPhone.getText().toString().trim())) {
            Toast.makeText(SaleCarActivity1.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(personSexId)) {
            Toast.makeText(SaleCarActivity1.this, "请选择身份", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(machinePrice.getText().toString().trim())) {
            Toast.makeText(SaleCarActivity1.this, "请输入价格", Toast.LENGTH_SHORT).show();
            return;
        }
        // A one-element array, so the worker thread below can append to a value that the
        // lambda-style inner class must treat as final.
        final String[] imagesone = {""};
        // Only new listings need five new local pictures; an edit can be submitted with no new
        // pictures at all.
        if (TextUtils.isEmpty(MachineId) && imageonelist.size() < 5) {
            Toast.makeText(SaleCarActivity1.this, "至少上传五张图片哦", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialogUtil(this).show();
        // Decoding, scaling and encoding images can be slow, so it runs on a worker thread; the
        // request is then built and sent on the UI thread, because it reads views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < imageonelist.size(); i++) {
                    // Each image is shrunk by getSmallBitmap, compressed and encoded, then
                    // followed by a comma.
                    imagesone[0] += Bitmap2StrByBase64(BitmapUtils.getSmallBitmap(imageonelist.get(i))) + ",";
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String imgs = "";
                        if (imagesone[0].length() > 0) {
                            // Removes the trailing comma: "A,B," becomes "A,B". With no local
                            // images, imgs stays empty and CarImg is not sent.
                            imgs = imagesone[0].substring(0, imagesone[0].length() - 1);
                        }
                        String textContent = content.getText().toString().trim();
                        Map<String, Object> param = new HashMap<>();
                        param.put("UserId", MyApplication.getLoginUserId());
                        // CarVideo is sent only when a video URL is known, either from initData or
                        // from the video result.
                        if(!TextUtils.isEmpty(videoUrl)){
                            param.put("CarVideo",videoUrl);
                        }
                        param.put("iSDeleteCarVideo",iSDeleteCarVideo);//编辑时是否删除视频
                        param.put("CategoryId", machineId);
                        param.put("BrandId", machineBrandId);
                        param.put("ModelId", machineTypeId);
                        // MachineId is sent only in edit mode; that and the endpoint below are
                        // what set an edit apart from a new listing.
                        if (!TextUtils.isEmpty(MachineId)) {
                            param.put("MachineId", MachineId);//机的ID 非编辑模式请不要传该参数
                        }
                        param.put("ProvinceId", machineProvinceId);
                        param.put("CityId", machineCityId);
                        param.put("DistrictId", machineDistrictId);
                        param.put("Price", machinePrice.getText().toString().trim());
                        param.put("Hours", machineTime.getText().toString().trim());
                        param.put("Years", machineYearId);
                        if (!TextUtils.isEmpty(imgs)) {
                            param.put("CarImg", imgs);
                        }
                        if (!TextUtils.isEmpty(textContent)) {
                            param.put("Ncontent", textContent);
                        }
                        param.put("Name", personName.getText().toString().trim());
                        param.put("Sex", personSexId);//1是男士 0是女士
                        param.put("Mobile", personPhone.getText().toString().trim());
                        String delImag = "";
                        // Joins the removed picture ids the same way as the images, for example
                        // [7, 9] gives "7,9," and then "7,9".
                        for (Object id : deletList) {
                            delImag += id + ",";
                        }
                        if (!TextUtils.isEmpty(delImag)) {
                            param.put("DeleteCarImg", delImag.substring(0, delImag.length() - 1));
                        }
                        //判断传过来有没有值
                        final String url;
                        // The endpoint follows MachineId: empty creates a listing, non-empty edits
                        // one.
                        if (TextUtils.isEmpty(MachineId)) {
                            url=Urls.MACHINE_SALECAR_URL;
                        } else {
                            url=Urls.MINE_EDITMACHINESELLINFO_URL;
                        }
                        XUtil.Post(url, param, new MyCallBack<NetEntity<String>>() {
                            @Override
                            public void onSuccess(NetEntity<String> entity) {
                                super.onSuccess(entity);
                                new AlertDialogUtil(SaleCarActivity1.this).hide();
                                if (entity.getResult().equals("success")) {
                                    // Both branches close the screen on success; only the toast
                                    // differs, a fixed message for a new listing or the server's
                                    // message for an edit. On failure the screen stays open with
                                    // the server's message.
                                    if(Objects.equals(url, Urls.MACHINE_SALECAR_URL)){
                                        Toast.makeText(SaleCarActivity1.this, "发布成功！", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }else{
                                        Toast.makeText(SaleCarActivity1.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                } else {
                                    Toast.makeText(SaleCarActivity1.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                super.onError(ex, isOnCallback);
                                new AlertDialogUtil(SaleCarActivity1.this).hide();
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /***
     * 压缩，并转成Base64字符串
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        // Compresses the bitmap to JPEG at quality 50 in memory and returns the bytes as Base64;
        // Base64.DEFAULT inserts line breaks into long output.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 50, bos);//参数100表示不压缩
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Handles every returned screen. Camera and gallery results add pictures only on RESULT_OK
     * (-1). Picker results copy the returned id and name into the form, clearing dependent choices
     * when a parent choice changes. A video result updates the video fields.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == -1) {
            switch (requestCode) {
                case 17:
                    // Gallery paths are added to both the adapter and imageonelist, so each shows
                    // in the grid and is uploaded.
                    List<String> picPhotos = data.getStringArrayListExtra("select_result");
                    for (String path : picPhotos) {
                        adapter.addPic(path);
                    }
                    imageonelist.addAll(picPhotos);
                    break;
                case 18://相机回調的圖片
                    // Some cameras return a Uri and others only a small bitmap in the "data"
                    // extra. Both are saved to a file through BitMapUtils.saveMyBitmap so they can
                    // be handled as paths.
                    Uri uri = data.getData();
                    if (uri == null) {
                        //use bundle to get data
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            Bitmap bitmap = (Bitmap) bundle.get("data");
                            try {
                                String url = BitMapUtils.saveMyBitmap(this, bitmap);
                                adapter.addPic(url);
                                imageonelist.add(url.replace("file://", ""));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "err****", Toast.LENGTH_LONG).show();
                            return;
                        }

                    } else {
                        try {
                            Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            String url = BitMapUtils.saveMyBitmap(this, bm);
                            adapter.addPic(url);
                            imageonelist.add(url.replace("file://", ""));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
        // For the picker request codes, a missing intent (for example after the back button)
        // leaves the form unchanged.
        if (requestCode == REQUEST_MACHINE || requestCode == REQUEST_MACHINEBRAND
                || requestCode == REQUEST_MACHINETYPE || requestCode == REQUEST_MACHINEPRICE
                || requestCode == REQUEST_MACHINETIME || requestCode == REQUEST_MACHINEYEAR) {
            if (data == null) {
                return;
            }
        }
        // Picking a different category clears brand and model, because both belong to the old
        // category; picking the same category again keeps them.
        if (requestCode == REQUEST_MACHINE) {
            String newMachineId = data.getStringExtra("machineId");
            // Uses equals on the returned id, so a result without "machineId" would throw here.
            if (!newMachineId.equals(machineId)) {
                machineBrandId = "";
                machineBrandName = "";
                machineBrand.setText(machineBrandName);
                machineTypeId = "";
                machineTypeName = "";
                machineType.setText(machineTypeName);
            }

            machineId = newMachineId;
            machineName = data.getStringExtra("machineName");
            machine.setText(machineName);
        } else if (requestCode == REQUEST_MACHINEBRAND) {
            // A different brand clears only the model; for example, changing brand "5" to "8"
            // blanks the model row.
            String newMachineBrandId = data.getStringExtra("id");
            if (!newMachineBrandId.equals(machineBrandId)) {
                machineTypeId = "";
                machineTypeName = "";
                machineType.setText(machineTypeName);
            }
            machineBrandId = newMachineBrandId;
            machineBrandName = data.getStringExtra("name");
            machineBrand.setText(machineBrandName);
        } else if (requestCode == REQUEST_MACHINETYPE) {
            machineTypeId = data.getStringExtra("id");
            machineTypeName = data.getStringExtra("name");
            machineType.setText(machineTypeName);
        } else if (requestCode == REQUEST_MACHINEYEAR) {
            machineYearId = data.getStringExtra("id");
            machineYearName = data.getStringExtra("name");
            machineYear.setText(machineYearName);
        } else if (requestCode == REQUEST_MACHINEPRICE) {
            machinePriceId = data.getStringExtra("id");
            machinePriceName = data.getStringExtra("name");
            machinePrice.setText(machinePriceName);
        } else if (requestCode == REQUEST_MACHINETIME) {
            machineTimeId = data.getStringExtra("id");
            machineTimeName = data.getStringExtra("name");
            machineTime.setText(machineTimeName);
        } if(requestCode==2000&&resultCode==RESULT_OK){
          videoUrl= data.getStringExtra("videoUrl");
            iSDeleteCarVideo=data.getStringExtra("iSDeleteCarVideo");
        }
    }

    /**
     * Forwards permission results to the generated dispatcher, which runs getpermission when the
     * request was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SaleCarActivity1PermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs only through the dispatcher, after both camera and storage permission are granted, and
     * then opens the photo source popup.
     */
    @NeedsPermission({Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void getpermission() {
        ShowPickPop();
    }
}

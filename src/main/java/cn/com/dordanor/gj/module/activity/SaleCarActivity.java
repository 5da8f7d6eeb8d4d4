/*
 * A form for publishing a used-machine sale listing, or for editing an existing one when the
 * launching intent carries a "MachineId" extra. onCreate binds the views, sets up the photo grid
 * and input watchers, and starts loading the area list; in edit mode it also fetches the listing
 * and prefills every field. Category, brand, model and year come back from picker activities
 * through onActivityResult, which clears dependent choices when a parent choice changes, and
 * photos arrive from the camera or gallery after a runtime permission check. submit validates the
 * fields in order, Base64-encodes newly added local photos on a worker thread, then posts on the
 * UI thread to the create or edit endpoint, using imageonelist, deletList and the id fields shared
 * across these methods.
 */
package cn.com.dordanor.gj.module.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import cn.com.dordanor.gj.module.activity.video.VideoActivity;
import cn.com.dordanor.gj.pop.VipPopup;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
 * PermissionsDispatcher generates SaleCarActivityPermissionsDispatcher from this annotation; the
 * activity calls it to gate getpermission behind the camera and storage permissions.
 */
@RuntimePermissions
public class SaleCarActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.machine)
    TextView machine;
    @BindView(R.id.machineBrand)
    TextView machineBrand;
    @BindView(R.id.machineType)
    TextView machineType;
    @BindView(R.id.machineArea)
    TextView machineArea;
    @BindView(R.id.machineTime)
    EditText machineTime;
    @BindView(R.id.personName)
    EditText personName;
    @BindView(R.id.personPhone)
    EditText personPhone;
    @BindView(R.id.submit)
    TextView submit;
    /**
     * Listing id taken from the launching intent. When it is empty, the form is in create mode: no
     * detail fetch, the create URL, and a five-photo minimum. It is separate from machineId, which
     * holds the chosen category id.
     */
    private String MachineId;
    private SelectPicPopupWindow picPopupWindow;
    /**
     * Request codes for the picker activities, matched in onActivityResult; they must stay
     * distinct from 0x11, 0x12 and 2000, which are used for the gallery, the camera and the video
     * screen.
     */
    private static int REQUEST_MACHINEBRAND = 2;
    private static int REQUEST_MACHINE = 1;
    private static int REQUEST_MACHINETYPE = 3;
    private static int REQUEST_MACHINETIME = 5;
    private static int REQUEST_MACHINEPRICE = 4;
    private static int REQUEST_MACHINEYEAR = 6;
    @BindView(R.id.myGridView)
    MyGridView myGridView;
    /**
     * Id and display-name pairs for each choice. For category, brand, model and year the id is
     * what submit sends, while the name is only shown; price and hours are sent from their text
     * fields instead.
     */
    public String machineTimeName;
    public String machinePriceId;
    public String machinePriceName;
    public String machineTimeId;
    public String personNameId;
    public String machineYearId;
    public String machineYearName;
    public String machineId;
    public String machineName;
    public String machineBrandId;
    public String machineBrandName;
    public String machineTypeId;
    public String machineTypeName;
    public String personPhoneId;
    public String personSexId;
    private TupianAdapter adapter;
    private AlertDialog dlgone;
    /**
     * Sent on every submit. It starts as "0" and is replaced by whatever VideoActivity returns.
     */
    public String iSDeleteCarVideo = "0";
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.content)
    EditText content;
    private List<String> imageonelist = new ArrayList<>();
    private Uri imageUri = Uri.parse("file:///sdcard//manystore/img/shouhou.jpg");
    /**
     * Server pictures (entries containing "http") that the user removed in the grid; submit joins
     * them into DeleteCarImg.
     */
    private List deletList = new ArrayList<>();
    @BindView(R.id.machineLay)
    LinearLayout machineLay;
    @BindView(R.id.machineBrandLay)
    LinearLayout machineBrandLay;
    @BindView(R.id.machineTypeLay)
    LinearLayout machineTypeLay;
    @BindView(R.id.machineAreaLay)
    LinearLayout machineAreaLay;
    @BindView(R.id.machineTimeLay)
    LinearLayout machineTimeLay;
    @BindView(R.id.personNameLay)
    LinearLayout personNameLay;
    @BindView(R.id.personPhoneLay)
    LinearLayout personPhoneLay;
    @BindView(R.id.personSexLay)
    LinearLayout personSexLay;
    @BindView(R.id.contentLay)
    LinearLayout contentLay;
    @BindView(R.id.click_video)
    ImageView click_video;
    @BindView(R.id.machinePriceLay)
    LinearLayout machinePriceLay;
    @BindView(R.id.machinePrice)
    EditText machinePrice;
    @BindView(R.id.machineYear)
    TextView machineYear;
    @BindView(R.id.machineYearLay)
    LinearLayout machineYearLay;
    @BindView(R.id.personSex)
    TextView personSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salecar1);
        MachineId = getIntent().getStringExtra("MachineId");

        // Binding must come before initToolbar and initEvent, because both touch the bound views.
        ButterKnife.bind(this);
        initToolbar();
        initEvent();
        // Edit mode fills the form from the server, including the video thumbnail; create mode
        // only shows the placeholder image on the video tile.
        if (!TextUtils.isEmpty(MachineId)) {
            initData();
        } else {
            Glide.with(this).load(R.mipmap.photo).into(click_video);
        }
        // Runs in both modes; the address picker is built only when this asynchronous request
        // succeeds.
        initAddress();
        PreferencesService service = new PreferencesService(getApplicationContext());
        // An intent "phone" extra wins over the value stored in PreferencesService. In edit mode
        // initData later overwrites the field with the listing's mobile number when its response
        // arrives.
        if (getIntent().getStringExtra("phone") != null && !getIntent().getStringExtra("phone").equals("")) {
            personPhone.setText(getIntent().getStringExtra("phone"));
        } else {
            personPhone.setText(service.getname());
        }
//        评论的内容监听，有字数限制
        content.addTextChangedListener(new TextWatcher() {
            // Captured in onTextChanged because afterTextChanged measures the new text through it.
            private CharSequence temp;//变化后的文本
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
                editStart = content.getSelectionStart();
                editEnd = content.getSelectionEnd();
                // Shows the live character count before any trimming, so a 151st character briefly
                // shows 151.
                tv_num.setText(String.valueOf(temp.length()));
                // Past 150 characters, the range from one before the cursor start to the cursor
                // end is deleted. For example, typing a 151st character at the end gives start and
                // end of 151 and deletes 150 to 151. The setText call fires this watcher again,
                // but the length is then 150, so it stops there.
                if (temp.length() > 150) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    content.setText(s);
                    content.setSelection(tempSelection);
                    ToolUtil.showTip("您输入的字数已达到上限了！");
                }

            }
        });

    }

    /**
     * Null until the area list loads; the area row checks it and reloads the list when it is still
     * null.
     */
    private AddressPicker picker;
    private String machineProvinceId;
    private String machineCityId;
    private String machineDistrictId;

    private void initAddress() {
        // Fetches the province, city and district tree with a GET; on success it builds the
        // picker, on a failed result it shows the server message.
        OkHttpUtils.get().url(Urls.MAIN_AREALISTFORANDROID_URL)
                .build().execute(new GenericsCallback<NetEntity<Citys>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                new AlertDialogUtil(SaleCarActivity.this).hide();
                Toast.makeText(SaleCarActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(NetEntity<Citys> response, int id) {
                new AlertDialogUtil(SaleCarActivity.this).hide();
                if (response.getResult().equals("success")) {
                    // setHideCounty(false) keeps the district level, so a pick always yields all
                    // three area ids that submit requires; the picker opens preset to a default
                    // selection.
                    picker = new AddressPicker(SaleCarActivity.this, response.getInfo().getProvinces());
                    picker.setHideCounty(false);
                    picker.setSelectedItem("北京", "北京", "东城");
                    picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                        @Override
                        public void onAddressPicked(AddressPicker.Province province, AddressPicker.City city, AddressPicker.County county) {
                            // Stores the three ids checked and sent by submit, and shows the names
                            // joined with "-".
                            machineProvinceId = province.getAreaId();
                            machineCityId = city.getAreaId();
                            machineDistrictId = county.getAreaId();
                            machineArea.setText(province.getAreaName() + "-" + city.getAreaName() + "-" + county.getAreaName());
                        }
                    });
                } else {
                    Toast.makeText(SaleCarActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Posts the user id and MachineId, then copies each field of the returned listing into its id
     * and name fields and its view, so submit sees the same state as after manual picks.
     */
    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", MyApplication.getLoginUserId());
        params.put("MachineId", MachineId);

        XUtil.Post(Urls.MINE_MACHINESELLINFODETAIL_URL, params, new MyCallBack<NetEntity<SaleCarEntity>>() {
            @Override
            public void onSuccess(NetEntity<SaleCarEntity> result) {
                super.onSuccess(result);
                new AlertDialogUtil(SaleCarActivity.this).hide();
                if (result.getResult().equals("success")) {
                    machineId = result.getInfo().getCategoryId();
                    machineName = result.getInfo().getCategoryName();
                    machine.setText(machineName);

                    machineBrandId = result.getInfo().getBrandId();
                    machineBrandName = result.getInfo().getBrandName();
                    machineBrand.setText(machineBrandName);

                    machineTypeId = result.getInfo().getModelId();
                    machineTypeName = result.getInfo().getModelName();
                    machineType.setText(machineTypeName);

                    // The year id is the bare value while the shown name adds the "年" suffix;
                    // submit sends only the id.
                    machineYearId = result.getInfo().getYears();
                    machineYearName = result.getInfo().getYears() + "年";
                    machineYear.setText(machineYearName);

                    // Price and hours are set into EditTexts, so their text watchers run on the
                    // loaded values too.
                    machinePriceId = result.getInfo().getPrice();
                    machinePriceName = result.getInfo().getPrice();
                    machinePrice.setText(machinePriceName);

                    machineTimeId = result.getInfo().getHours();
                    machineTimeName = result.getInfo().getHours();
                    machineTime.setText(machineTimeName);

                    machineProvinceId = result.getInfo().getProvinceId();
                    machineCityId = result.getInfo().getCityId();
                    machineDistrictId = result.getInfo().getDistrictId();
                    machineArea.setText(result.getInfo().getProvinceName() + "-"
                            + result.getInfo().getCityName() + "-"
                            + result.getInfo().getDistrictName());

                    personNameId = result.getInfo().getName();
                    personName.setText(personNameId);

                    personPhoneId = result.getInfo().getMobile();
                    personPhone.setText(personPhoneId);

                    personSexId = result.getInfo().getSex();

                    // The thumbnail is the frame at 1,000,000 microseconds (one second) into the
                    // video, per Glide's frame option; with no video URL the placeholder is shown.
                    videoUrl = result.getInfo().getCarVideo();
                    if (videoUrl != null && !videoUrl.equals("")) {
                        Glide.with(SaleCarActivity.this)
                                .setDefaultRequestOptions(
                                        new RequestOptions()
                                                .frame(1000000)
                                                .centerCrop())
                                .load(videoUrl).into(click_video);
                    } else {
                        Glide.with(SaleCarActivity.this).load(R.mipmap.photo).into(click_video);
                    }
                    // "0" is shown as female and any other value as male, matching the sex picker,
                    // which stores "1" for 男士 and "0" for 女士.
                    personSex.setText(personSexId.equals("0") ? " 女士" : "男士");
                    try {
                        // The description arrives URL-encoded and is decoded as UTF-8 before being
                        // shown.
                        content.setText(URLDecoder.decode(result.getInfo().getNcontent(), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Server pictures go only to the adapter, not imageonelist, so they are not
                    // uploaded again; deleting one records it in deletList.
                    adapter.setPicList(result.getInfo().getCarImg());
                } else {
                    Toast.makeText(SaleCarActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                new AlertDialogUtil(SaleCarActivity.this).hide();
            }
        });
    }

    public void init() {

    }

    private void initEvent() {
        // The adapter is capped at 20 pictures, matching the limit message below.
        adapter = new TupianAdapter(this, 20);
        myGridView.setAdapter(adapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The condition reduces to tapping the last cell while the adapter is below its
                // maximum; that cell starts the add flow, and every other tap asks to delete the
                // tapped picture.
                if (position == adapter.getCount() - 1
                        && (!adapter.isReachMax() || position != adapter.getCount() - 1)) {
                    //弹出pop
                    if (adapter.isReachMax()) {
                        Toast.makeText(SaleCarActivity.this, "最多上传20张图片！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The generated dispatcher requests CAMERA and READ_EXTERNAL_STORAGE if needed
                    // and calls getpermission once both are granted.
                    SaleCarActivityPermissionsDispatcher.getpermissionWithPermissionCheck(SaleCarActivity.this);
                } else {
                    dlgone = new AlertDialog.Builder(SaleCarActivity.this).create();
                    LayoutInflater layoutInflater = LayoutInflater.from(SaleCarActivity.this);
                    View view1 = layoutInflater.inflate(R.layout.dialog_shanchu, null);
                    dlgone.setView(getLayoutInflater().inflate(R.layout.dialog_shanchu, null));
                    dlgone.show();
                    //关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
                    dlgone.getWindow().setContentView(view1);
                    TextView queding = (TextView) view1.findViewById(R.id.queding);
                    TextView quxiao = (TextView) view1.findViewById(R.id.quxiao);
                    TextView tv_teitle = (TextView) view1.findViewById(R.id.title);
                    tv_teitle.setText("确定删除图片");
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
                                deletList.add(adapter.getPicList().get(position));
                            }
                            adapter.removePic(position);

                        }
                    });

                }
            }
        });
        // 价格：整数部分最多8位，小数点后最多1位
        machinePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //以小数点开头时在前面补0
                if (charSequence.toString().startsWith(".")) {
                    machinePrice.setText("0" + charSequence.toString().trim());
                    machinePrice.setSelection(charSequence.toString().length() + 1);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                int posDot = temp.indexOf(".");
                // With no dot, input is capped at 8 characters: "123456789" becomes "12345678".
                if (posDot <= 0) {
                    if (temp.length() > 8) {
                        editable.delete(8, temp.length());
                    }
                    return;
                }
                // More than one digit after the dot deletes the second one: "12.34" has posDot 2
                // and 2 trailing digits, so delete(4, 5) leaves "12.3". The deletion fires the
                // watcher again until at most one decimal digit remains.
                if (temp.length() - posDot - 1 > 1) {
                    editable.delete(posDot + 2, posDot + 3);
                }
            }
        });
        machineTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                int posDot = temp.indexOf(".");
                // Hours keep at most 6 characters, e.g. "1234567" becomes "123456". A dot, also at
                // index 0, is cut with what follows it.
                if (posDot < 0) {
                    if (temp.length() > 6) {
                        editable.delete(6, temp.length());
                    }
                    return;
                }
                //去掉小数点及其后面的数字
                editable.delete(posDot, temp.length());

            }
        });
    }

    /**
     * Builds the photo-source popup. Both buttons start an activity whose result is handled in
     * onActivityResult under 0x12 (camera) or 0x11 (gallery), and any tap dismisses the popup.
     */
    private void ShowPickPop() {
        picPopupWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        // No output URI is passed, so the camera result is read from the returned
                        // data or its extras in onActivityResult.
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        SaleCarActivity.this.startActivityForResult(intent, 0x12);//拍照
                        break;
                    case R.id.btn_pick_photo:
                        Intent intent1 = new Intent(SaleCarActivity.this, MultiImageSelectorActivity.class);
                        intent1.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
                        // The selection allowance is 21 minus the adapter's picture count, e.g. 6
                        // pictures allow 15 more.
                        intent1.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 21 - adapter.getPicList().size());
                        startActivityForResult(intent1, 0x11);
                        break;
                }
                picPopupWindow.dismiss();
            }
        });
        // machineTime serves only as an anchor view for showing the popup at the bottom of the
        // window.
        picPopupWindow.showAtLocation(machineTime, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sends this broadcast on every stop, including when a picker or camera activity covers
        // this screen.
        sendBroadcast(new Intent("fsafsd"));
    }

    private void initToolbar() {
        mTitle.setText("我要卖车");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Taps on the form rows. Brand requires a category and model requires a brand, so the rows
     * must be picked top-down; each picker receives the current ids so it can show the existing
     * choice.
     */
    @OnClick({R.id.submit, R.id.machineLay, R.id.machineBrandLay, R.id.machineTypeLay, R.id.machineTimeLay, R.id.machineAreaLay, R.id.machineYearLay, R.id.machinePrice,
            R.id.personSexLay, R.id.personPhoneLay, R.id.personNameLay, R.id.click_video})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                submit();
                break;

            case R.id.machineLay:
                Intent macintent = new Intent(this, MachineActivity.class);
                macintent.putExtra("machineId", machineId);
                startActivityForResult(macintent, REQUEST_MACHINE);
                break;
            case R.id.machineBrandLay:
                if (!(machineId == null || "".equals(machineId))) {
                    Intent bintent = new Intent(this, MachineBrandActivity.class);
                    bintent.putExtra("machineId", machineId);
                    bintent.putExtra("machineBrandId", machineBrandId);
                    startActivityForResult(bintent, REQUEST_MACHINEBRAND);
                } else {
                    Toast.makeText(this, "先选设备类型", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.machineTypeLay:
                if (!(machineBrandId == null || "".equals(machineBrandId))) {
                    Intent typeintent = new Intent(this, MachineTypeActivity.class);
                    typeintent.putExtra("machineId", machineId);
                    typeintent.putExtra("machineBrandId", machineBrandId);
                    typeintent.putExtra("machineTypeId", machineTypeId);
                    startActivityForResult(typeintent, REQUEST_MACHINETYPE);
                } else {
                    Toast.makeText(this, "先选品牌", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.machineYearLay:
                Intent Yearintent = new Intent(this, MachineYearActivity.class);
                Yearintent.putExtra("machineYearId", machineYearId);
                startActivityForResult(Yearintent, REQUEST_MACHINEYEAR);
                break;
            case R.id.machineAreaLay:
                // A null picker means the area list has not loaded yet, so a load is started;
                // otherwise a tap toggles the picker's visibility.
                if (picker == null) {
                    new AlertDialogUtil(this).show();
                    Toast.makeText(this, "正在加载", Toast.LENGTH_SHORT).show();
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
                // This local OptionPicker shadows the AddressPicker field only inside this case.
                OptionPicker picker = new OptionPicker(this, new String[]{
                        "男士", "女士"
                });
                picker.setOffset(2);
                picker.setSelectedIndex(0);
                picker.setTextSize(16);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // Stores "1" for 男士 and "0" for 女士, the codes sent as Sex and read back by
                        // initData.
                        personSexId = String.valueOf(item.equals("男士") ? 1 : 0);
                        personSex.setText("" + item);

                    }
                });
                picker.show();
                break;
            case R.id.click_video:
                // VideoActivity receives the current URL and returns under request code 2000 with
                // a new URL and a delete flag.
                startActivityForResult(new Intent(this, VideoActivity.class).putExtra("videoUrl", videoUrl), 2000);
                break;
        }
    }

    /**
     * The checks run in a fixed order and the first failure shows a toast and returns. Choices are
     * checked through their ids; hours, name, phone and price are checked through their trimmed
     * text, and the phone must also pass Utils.isMobileNO.
     */
    private void submit() {
        if (TextUtils.isEmpty(machineId)) {
            Toast.makeText(this, "请选择机型", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(machineBrandId)) {
            Toast.makeText(this, "请选择品牌", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(machineTypeId)) {
            Toast.makeText(this, "请选择型号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(machineProvinceId) || TextUtils.isEmpty(machineCityId) || TextUtils.isEmpty(machineDistrictId)) {
            Toast.makeText(this, "请选择地区", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(machineYearId)) {
            Toast.makeText(this, "请选出厂年份", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(machineTime.getText().toString().trim())) {
            Toast.makeText(this, "选择填写小时", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(personName.getText().toString().trim())) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(personPhone.getText().toString().trim())) {
            Toast.makeText(this, "请输入联系方式", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!Utils.isMobileNO(personPhone.getText().toString().trim())) {
            Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(personSexId)) {
            Toast.makeText(this, "请选择身份", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(machinePrice.getText().toString().trim())) {
            Toast.makeText(this, "请输入价格", Toast.LENGTH_SHORT).show();
            return;
        }
        // A one-element array so the worker thread's anonymous class can append to a final
        // reference.
        final String[] imagesone = {""};
        // The five-photo minimum applies only in create mode and counts only photos added in this
        // session.
        if (TextUtils.isEmpty(MachineId) && imageonelist.size() < 5) {
            Toast.makeText(this, "至少上传五张图片哦", Toast.LENGTH_SHORT).show();
            return;
        } else {
            new AlertDialogUtil(this).show();
            // Decoding and compressing the photos runs off the main thread; building the request
            // and posting return to the UI thread through runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < imageonelist.size(); i++) {
                        // Each path is loaded as a reduced bitmap, encoded, and appended with a
                        // trailing comma, e.g. two photos give "A,B,".
                        imagesone[0] += Bitmap2StrByBase64(BitmapUtils.getSmallBitmap(imageonelist.get(i))) + ",";
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String carImg = "";
                            // Drops the trailing comma, so "A,B," becomes "A,B". With no local
                            // photos the string stays empty and CarImg is omitted.
                            if (imagesone[0].length() > 0) {
                                carImg = imagesone[0].substring(0, imagesone[0].length() - 1);
                            }

                            String content = SaleCarActivity.this.content.getText().toString().trim();

                            Map<String, Object> params = new HashMap<>();
                            params.put("UserId", MyApplication.getLoginUserId());
                            // CarVideo, MachineId, CarImg, Ncontent and DeleteCarImg are added
                            // only when non-empty; every other key is always sent.
                            if (!TextUtils.isEmpty(videoUrl)) {
                                params.put("CarVideo", videoUrl);
                            }
                            params.put("iSDeleteCarVideo", iSDeleteCarVideo);
                            params.put("CategoryId", machineId);
                            params.put("BrandId", machineBrandId);
                            params.put("ModelId", machineTypeId);
                            if (!TextUtils.isEmpty(MachineId)) {
                                params.put("MachineId", MachineId);
                            }

                            params.put("ProvinceId", machineProvinceId);
                            params.put("CityId", machineCityId);
                            params.put("DistrictId", machineDistrictId);

                            params.put("Price", machinePrice.getText().toString().trim());
                            params.put("Hours", machineTime.getText().toString().trim());
                            params.put("Years", machineYearId);
                            if (!TextUtils.isEmpty(carImg)) {
                                params.put("CarImg", carImg);
                            }
                            if (!TextUtils.isEmpty(content)) {
                                params.put("Ncontent", content);
                            }

                            params.put("Name", personName.getText().toString().trim());
                            params.put("Sex", personSexId);
                            params.put("Mobile", personPhone.getText().toString().trim());
                            // Joins the removed server pictures in the same way, then strips the
                            // final comma before sending.
                            String deleteList = "";
                            for (Object pic : deletList) {
                                deleteList += pic + ",";
                            }
                            if (!TextUtils.isEmpty(deleteList)) {
                                params.put("DeleteCarImg", deleteList.substring(0, deleteList.length() - 1));
                            }

                            String machineSalecarUrl;

                            // Create mode posts to the sale URL and edit mode to the edit URL; the
                            // success handler compares against this choice to pick its message.
                            if (TextUtils.isEmpty(MachineId)) {
                                machineSalecarUrl = Urls.MACHINE_SALECAR_URL;
                            } else {
                                machineSalecarUrl = Urls.MINE_EDITMACHINESELLINFO_URL;
                            }

                            XUtil.Post(machineSalecarUrl, params, new MyCallBack<NetEntity<String>>() {
                                @Override
                                public void onSuccess(NetEntity<String> result) {
                                    super.onSuccess(result);
                                    new AlertDialogUtil(SaleCarActivity.this).hide();
                                    if (result.getResult().equals("success")) {
                                        // On success, create mode shows a fixed toast and edit
                                        // mode shows the server message, and both close the form.
                                        // A failed result keeps the form open and shows the server
                                        // message plus the VIP popup.
                                        if (Objects.equals(machineSalecarUrl, Urls.MACHINE_SALECAR_URL))
                                        {
                                            Toast.makeText(SaleCarActivity.this, "发布成功！", Toast.LENGTH_SHORT).show();

                                            finish();
                                        } else
                                            {
                                            Toast.makeText(SaleCarActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    } else {
                                        Toast.makeText(SaleCarActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                                        new VipPopup(SaleCarActivity.this).showPopupWindow();
                                    }
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    super.onError(ex, isOnCallback);
                                    new AlertDialogUtil(SaleCarActivity.this).hide();
                                }
                            });
                        }
                    });
                }
            }).start();


        }

    }

    /**
     * Compresses to JPEG at quality 50 and Base64-encodes the bytes with Base64.DEFAULT, which
     * wraps lines in the output.
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 50, bos);//压缩质量50
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //选图与拍照回调
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0x11:
                    // Gallery results are plain filesystem paths, added unchanged to both the
                    // adapter and imageonelist.
                    List<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    for (String ph : path) {
                        adapter.addPic(ph);
                    }
                    imageonelist.addAll(path);
                    break;
                case 0x12:
                    Uri uri = data.getData();
                    if (uri == null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            Bitmap bm = (Bitmap) bundle.get("data");
                            try {
                                String http = BitMapUtils.saveMyBitmap(SaleCarActivity.this, bm);
                                adapter.addPic(http);
                                imageonelist.add(http.replace("file://", ""));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With neither a URI nor extras, nothing is added and an error toast
                            // is shown.
                            Toast.makeText(getApplicationContext(), "err****", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else {
                        try {
                            Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            String http = BitMapUtils.saveMyBitmap(SaleCarActivity.this, bm);
                            adapter.addPic(http);
                            imageonelist.add(http.replace("file://", ""));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

            }

        }
        // Pickers that return with no data intent stop here, before any extras are read.
        if ((requestCode == REQUEST_MACHINETYPE || requestCode == REQUEST_MACHINEBRAND ||
                requestCode == REQUEST_MACHINE || requestCode == REQUEST_MACHINEPRICE ||
                requestCode == REQUEST_MACHINETIME || requestCode == REQUEST_MACHINEYEAR) &&
                data == null) {
            return;
        }

        // Picking a different category clears brand and model, because they belong to the old
        // category; picking the same one keeps them.
        if (requestCode == REQUEST_MACHINE) {
            String str = data.getStringExtra("machineId");
            if (!str.equals(machineId)) {
                machineBrandId = "";
                machineBrandName = "";
                machineBrand.setText("");
                machineTypeId = "";
                machineTypeName = "";
                machineType.setText("");
            }
            machineId = str;
            machineName = data.getStringExtra("machineName");
            machine.setText(machineName);
        } else if (requestCode == REQUEST_MACHINEBRAND) {
            // The brand picker returns its values under "id" and "name", unlike the category
            // picker's "machineId" and "machineName". A new brand clears the model.
            String bstr = data.getStringExtra("id");
            if (!bstr.equals(machineBrandId)) {
                machineTypeId = "";
                machineTypeName = "";
                machineType.setText("");
            }
            machineBrandId = bstr;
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
        }
        // The video result is used only on RESULT_OK. An empty URL resets the tile to the
        // placeholder; otherwise the one-second frame is shown.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            videoUrl = data.getStringExtra("videoUrl");
            iSDeleteCarVideo = data.getStringExtra("iSDeleteCarVideo");
            if (!TextUtils.isEmpty(videoUrl)) {
                Glide.with(this)
                        .setDefaultRequestOptions(
                                new RequestOptions()
                                        .frame(1000000)
                                        .centerCrop())
                        .load(videoUrl).into(click_video);
            } else {
                Glide.with(this).load(R.mipmap.photo).into(click_video);
            }
        }

    }

    /**
     * Forwards the grant result to the generated dispatcher, which calls getpermission only when
     * both permissions were granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SaleCarActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Current video URL, set from the loaded listing or from VideoActivity; submit sends it as
     * CarVideo when non-empty.
     */
    public String videoUrl;

    /**
     * Called by the generated dispatcher once CAMERA and READ_EXTERNAL_STORAGE are both granted;
     * it only opens the photo-source popup.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
    void getpermission() {
        ShowPickPop();

    }


}

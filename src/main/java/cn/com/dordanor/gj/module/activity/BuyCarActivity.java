/*
 * Collects a request to buy a machine and posts it as a form. Each machine attribute (category,
 * brand, model, price, hours, year, tonnage) is picked on a child screen started for result, and
 * onActivityResult writes the returned id and name back into paired fields. Province and city come
 * from an AddressPicker built from an area list fetched in onCreate, sex comes from an
 * OptionPicker, and name, phone and a remark of up to 150 characters are typed in. Brand needs a
 * category and model needs a brand, and changing a parent choice clears its dependents. submit
 * checks the required fields in order, adds optional fields only when set, posts the map, and
 * closes the screen when the result is "success".
 */
package cn.com.dordanor.gj.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.config.PreferencesService;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.entities.Citys;
import cn.com.dordanor.gj.utils.AlertDialogUtil;
import cn.com.dordanor.gj.utils.GenericsCallback;
import cn.com.dordanor.gj.utils.ToolUtil;
import cn.com.dordanor.gj.utils.Utils;
import cn.com.dordanor.gj.utils.netutil.NetEntity;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class BuyCarActivity extends BaseActivity {

    /**
     * Request codes tell onActivityResult which child screen returned, so each must be distinct;
     * the WEIGHT code is the one used for the tonnage screen.
     */
    private static int REQUEST_MACHINE = 1;
    private static int REQUEST_MACHINEBRAND = 2;
    private static int REQUEST_MACHINETYPE = 3;
    private static int REQUEST_MACHINEPRICE = 4;
    private static int REQUEST_MACHINETIME = 5;
    private static int REQUEST_MACHINEYEAR = 6;
    private static int REQUEST_MACHINEWEIGHT = 7;


    //设备
    @BindView(R.id.machine)
    TextView machine;
    @BindView(R.id.machineLay)
    LinearLayout machineLay;
    /**
     * A null or empty machineId blocks brand selection, and a new value that differs from the old
     * one clears brand and model.
     */
    public String machineId;
    public String machineName;

    //选择品牌
    @BindView(R.id.machineBrand)
    TextView machineBrand;
    @BindView(R.id.machineBrandLay)
    LinearLayout machineBrandLay;
    public String machineBrandId;
    public String machineBrandName;

    //选择型号
    @BindView(R.id.machineType)
    TextView machineType;
    @BindView(R.id.machineTypeLay)
    LinearLayout machineTypeLay;
    public String machineTypeId;
    public String machineTypeName;

    //选择地区
    @BindView(R.id.machineArea)
    TextView machineArea;
    @BindView(R.id.machineAreaLay)
    LinearLayout machineAreaLay;

    /**
     * Province and city ids are set only by the address picker's callback, and submit requires
     * both.
     */
    private String machineProvinceId;
    private String machineCityId;
    private String machineDistrictId;

    //选择价格
    @BindView(R.id.machinePrice)
    TextView machinePrice;
    @BindView(R.id.machinePriceLay)
    LinearLayout machinePriceLay;
    public String machinePriceId;
    public String machinePriceName;

    //工作时长
    @BindView(R.id.machineTime)
    TextView machineTime;
    @BindView(R.id.machineTimeLay)
    LinearLayout machineTimeLay;
    public String machineTimeId;
    public String machineTimeName;

    //选择年份
    @BindView(R.id.machineYear)
    TextView machineYear;
    @BindView(R.id.machineYearLay)
    LinearLayout machineYearLay;
    public String machineYearId;
    public String machineYearName;

    //挖掘机专有
    //选择吨位数
    @BindView(R.id.machineTonnageSection)
    TextView machineTonnageSection;
    @BindView(R.id.machineTonnageSectionLay)
    LinearLayout machineTonnageSectionLay;
    /**
     * The tonnage row is shown only for one category, but this value is sent whenever it is
     * non-empty.
     */
    public String machineTonnageSectionId;
    public String machineTonnageSectionName;

    //姓名
    @BindView(R.id.personName)
    EditText personName;
    @BindView(R.id.personNameLay)
    LinearLayout personNameLay;
    public String personNameId;

    //性别
    @BindView(R.id.personSex)
    TextView personSex;
    @BindView(R.id.personSexLay)
    LinearLayout personSexLay;
    /**
     * Holds "1" for 男士 and "0" for 女士; submit refuses to run while it is empty.
     */
    public String personSexId;

    //电话
    @BindView(R.id.personPhone)
    EditText personPhone;
    @BindView(R.id.personPhoneLay)
    LinearLayout personPhoneLay;
    public String personPhoneId;

    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.tv_num)
    TextView tv_num; // 用户输入的字数

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.login_tv_title)
    TextView mTitle;
    @BindView(R.id.submit)
    TextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buycar);
        ButterKnife.bind(this);
        initToolbar();
        initAddress();
        // Pre-fills the phone field with whatever PreferencesService.getname() returns, and the
        // user can still edit it.
        PreferencesService service = new PreferencesService(this.getApplicationContext());
        personPhone.setText(service.getname());

        // Keeps the remark counter in tv_num current and trims the remark once it passes 150
        // characters.
        content.addTextChangedListener(new TextWatcher() {
            private int editStart;
            private int editEnd;
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the current text so afterTextChanged can read its length after the edit.
                temp = s;

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cursor position is read before trimming because the deletion below is
                // measured back from it.
                editStart = content.getSelectionStart();  //返回光标的偏移量
                editEnd = content.getSelectionEnd();

                // The counter is set before trimming; content.setText re-runs this watcher, which
                // then refreshes the counter with the trimmed length.
                tv_num.setText(String.valueOf(temp.length()));
                if (temp.length() > 150) {
                    // Removes the single character just before the cursor. Example: 150 characters
                    // with the cursor at the end, typing one gives length 151 and cursor 151, so
                    // delete(150, 151) removes the new character.
                    s.delete(editStart - 1, editEnd);
                    // content.setText resets the cursor, so the offset captured before trimming is
                    // reapplied afterwards.
                    int tempSelection = editStart;
                    content.setText(s);
                    content.setSelection(tempSelection);
                    ToolUtil.showTip("您输入的字数已达到上限了！");
                }
            }
        });
    }


    /**
     * Fetches the area list and builds the address picker from its provinces; until this succeeds
     * the picker field stays null and the area row triggers a reload instead of opening.
     */
    private void initAddress() {
        OkHttpUtils.get().url(Urls.MAIN_AREALISTFORANDROID_URL)
                .build()
                .execute(new GenericsCallback<NetEntity<Citys>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        new AlertDialogUtil(BuyCarActivity.this).hide();
                        Toast.makeText(BuyCarActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(NetEntity<Citys> response, int id) {
                        new AlertDialogUtil(BuyCarActivity.this).hide();
                        // Only the literal result "success" builds the picker; any other result
                        // shows the server message and leaves picker null.
                        if (response.getResult().equals("success")) {

                            picker = new AddressPicker(BuyCarActivity.this, response.getInfo().getProvinces());
                            // With the county level hidden, the callback reads only province and
                            // city, and the county argument goes unused.
                            picker.setHideCounty(true);
                            // Sets the wheels' starting position only; the listener stores nothing
                            // until the user confirms a pick.
                            picker.setSelectedItem("北京","北京","东城");
                            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                                @Override
                                public void onAddressPicked(AddressPicker.Province province, AddressPicker.City city, AddressPicker.County county) {
                                    machineProvinceId = province.getAreaId();
                                    machineCityId = city.getAreaId();
                                    // Shown as "Province-City", for example a province A with city
                                    // B appears as "A-B".
                                    machineArea.setText(province.getAreaName() + "-" + city.getAreaName());
                                }
                            });

                        } else {
                            Toast.makeText(BuyCarActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Hides the soft keyboard when leaving the screen; any view attached to this window supplies a
     * usable token, and the title is used here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mTitle.getWindowToken(), 0);
    }

    /**
     * Sets the title text, and the toolbar's navigation button closes the screen.
     */
    private void initToolbar() {
        mTitle.setText("我要买车");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Stays null until initAddress succeeds, and the area-row tap checks it before use.
     */
    private AddressPicker picker;

    /**
     * Routes taps for all bound rows; the name and phone rows match no case, so a tap on them does
     * nothing here and those fields are simply typed.
     */
    @OnClick({R.id.submit, R.id.machineLay, R.id.machineBrandLay,
            R.id.machineTypeLay, R.id.machinePriceLay, R.id.machineAreaLay,
            R.id.machineTimeLay, R.id.machineYearLay, R.id.machineTonnageSectionLay, R.id.personPhoneLay, R.id.personSexLay,
            R.id.personNameLay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.machineLay: //设备
                Intent machineIntent = new Intent(BuyCarActivity.this, MachineActivity.class);
                // The current id, which may be null on the first pick, is passed along with the
                // request.
                machineIntent.putExtra("machineId", machineId);
                startActivityForResult(machineIntent, REQUEST_MACHINE);
                break;
            case R.id.machineBrandLay: //品牌
                // Brand lists depend on the category, so a tap with no category chosen only shows
                // a hint.
                if (machineId == null || "".equals(machineId)) {
                    Toast.makeText(BuyCarActivity.this, "先选设备类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent machineBrandIntent = new Intent(BuyCarActivity.this, MachineBrandActivity.class);
                machineBrandIntent.putExtra("machineId", machineId);
                machineBrandIntent.putExtra("machineBrandId", machineBrandId);
                startActivityForResult(machineBrandIntent, REQUEST_MACHINEBRAND);
                break;
            case R.id.machineTypeLay: //型号
                // Model lists depend on the brand, so the brand id is required, and category and
                // brand are both passed on.
                if (machineBrandId == null || "".equals(machineBrandId)) {
                    Toast.makeText(BuyCarActivity.this, "先选品牌", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent machineTypeIntent = new Intent(BuyCarActivity.this, MachineTypeActivity.class);
                machineTypeIntent.putExtra("machineId", machineId);
                machineTypeIntent.putExtra("machineBrandId", machineBrandId);
                machineTypeIntent.putExtra("machineTypeId", machineTypeId);
                startActivityForResult(machineTypeIntent, REQUEST_MACHINETYPE);
                break;
            case R.id.machinePriceLay: //价格
                Intent machinePriceIntent = new Intent(BuyCarActivity.this, MachinePriceActivity.class);
                machinePriceIntent.putExtra("machinePriceId", machinePriceId);
                startActivityForResult(machinePriceIntent, REQUEST_MACHINEPRICE);
                break;
            case R.id.machineAreaLay: //地区

                // If the area list has not loaded, the tap shows a loading dialog and fetches
                // again; the picker does not open on this tap, so the user taps again once it has
                // loaded.
                if (picker == null) {
                    new AlertDialogUtil(BuyCarActivity.this).show();
                    Toast.makeText(this, "正在加载", Toast.LENGTH_SHORT).show();
                    initAddress();
                } else {
                    // Repeated taps toggle the picker between shown and dismissed.
                    if (!picker.isShowing()) {
                        picker.show();
                    } else {
                        picker.dismiss();
                    }
                }
                break;
            case R.id.machineTimeLay: //工作时长
                Intent machineTimeIntent = new Intent(BuyCarActivity.this, MachineTimeActivity.class);
                machineTimeIntent.putExtra("machineTimeId", machineTimeId);
                startActivityForResult(machineTimeIntent, REQUEST_MACHINETIME);
                break;
            case R.id.machineYearLay: //年份
                Intent machineYearIntent = new Intent(BuyCarActivity.this, MachineYearActivity.class);
                // The YearSection flag is passed as true to the year screen together with the
                // current year id.
                machineYearIntent.putExtra("YearSection", true);
                machineYearIntent.putExtra("machineYearId", machineYearId);
                startActivityForResult(machineYearIntent, REQUEST_MACHINEYEAR);
                break;
            case R.id.machineTonnageSectionLay: //吨位
                Intent machineTonnageSectionIntent = new Intent(BuyCarActivity.this, MachineTonnageSectionActivity.class);
                machineTonnageSectionIntent.putExtra("machineTonnageSectionId", machineTonnageSectionId);
                startActivityForResult(machineTonnageSectionIntent, REQUEST_MACHINEWEIGHT);
                break;
            case R.id.personSexLay:
                // This local picker shadows the address-picker field only inside this case.
                OptionPicker picker = new OptionPicker(this, new String[]{"男士", "女士"});
                picker.setOffset(2);
                picker.setSelectedIndex(0);
                picker.setTextSize(16);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // Maps the two labels to "1" and "0", so any label other than 男士 gives
                        // "0".
                        personSexId = String.valueOf(item.equals("男士") ? 1 : 0);
                        personSex.setText("" + item);
                    }
                });
                picker.show();
                break;
            case R.id.submit:
                submit();
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that returns no Intent, for example after Back, changes nothing; resultCode is
        // not checked, so any returned Intent is applied.
        if (data == null) {
            return;
        }


        // When the category changes, brand and model are cleared because they belong to the old
        // category. Example: machineId "3" and a returned "5" clear both, while getting "3" back
        // keeps them.
        if (requestCode == REQUEST_MACHINE) {
            String newMachineId = data.getStringExtra("machineId");
            if (!newMachineId.equals(machineId)) {
                machineBrandId = "";
                machineBrandName = "";
                machineBrand.setText("");
                machineTypeId = "";
                machineTypeName = "";
                machineType.setText("");
            }
            machineId = newMachineId;
            machineName = data.getStringExtra("machineName");
            machine.setText(machineName);
            // The tonnage row is shown only when the returned name is exactly "挖掘机".
            if (machineName.equals("挖掘机")) {
                machineTonnageSectionLay.setVisibility(View.VISIBLE);
            } else {
                machineTonnageSectionLay.setVisibility(View.GONE);
            }
        } else if (requestCode == REQUEST_MACHINEBRAND) {
            // The category screen returns "machineId" and "machineName", but this screen and the
            // other child screens return "id" and "name".
            String newBrandId = data.getStringExtra("id");
            // A new brand clears the model, because models depend on the brand.
            if (!newBrandId.equals(machineBrandId)) {
                machineTypeId = "";
                machineTypeName = "";
                machineType.setText("");
            }
            machineBrandId = newBrandId;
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
        } else if (requestCode == REQUEST_MACHINEWEIGHT) {
            machineTonnageSectionId = data.getStringExtra("id");
            machineTonnageSectionName = data.getStringExtra("name");
            machineTonnageSection.setText(machineTonnageSectionName);
        }

    }

    /**
     * Checks run in order and the first failure shows a toast and stops. Brand and model are not
     * checked, so they are sent as whatever they hold.
     */
    private void submit() {
        if (TextUtils.isEmpty(machineId)) {
            Toast.makeText(BuyCarActivity.this, "请选择机型", Toast.LENGTH_SHORT).show();
            return;
        }

        // Both ids are set together by the picker callback, so in practice this checks that an
        // area was picked.
        if (TextUtils.isEmpty(machineProvinceId) || TextUtils.isEmpty(machineCityId)) {
            Toast.makeText(BuyCarActivity.this, "请选择地区", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(personName.getText().toString().trim())) {
            Toast.makeText(BuyCarActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(personPhone.getText().toString().trim())) {
            Toast.makeText(BuyCarActivity.this, "请输入联系方式", Toast.LENGTH_SHORT).show();
            return;
        }

        // The format check runs on the trimmed text only after the emptiness check has passed.
        if (!Utils.isMobileNO(personPhone.getText().toString().trim())) {
            Toast.makeText(BuyCarActivity.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(personSexId)) {
            Toast.makeText(BuyCarActivity.this, "请选择身份", Toast.LENGTH_SHORT).show();
            return;
        }

        // The loading dialog appears only after every check has passed, so a failed check never
        // leaves it open.
        new AlertDialogUtil(BuyCarActivity.this).show();
        Map<String, String> params = new HashMap<>();
        // The request is tied to the id returned by MyApplication.getLoginUserId().
        params.put("UserId", MyApplication.getLoginUserId());
        params.put("CategoryId", machineId);
        params.put("BrandId", machineBrandId);//品牌ID
        params.put("ModelId", machineTypeId);//型号ID
        params.put("ProvinceId", machineProvinceId);//省份ID
        params.put("CityId", machineCityId);//城市ID
        if (!TextUtils.isEmpty(machineDistrictId)) {
            params.put("DistrictId", machineDistrictId);//区ID   可不填
        }

        // The optional price, hours, year and tonnage sections send the display names, not the
        // ids, and each is left out when empty.
        if (!TextUtils.isEmpty(machinePriceName)) {
            params.put("PriceSection", machinePriceName);//价格区间   可不填
        }
        if (!TextUtils.isEmpty(machineTimeName)) {
            params.put("HourSection", machineTimeName);//小时区间   可不填
        }
        if (!TextUtils.isEmpty(machineYearName)) {
            params.put("YearSection", machineYearName);//年限区间  可不填
        }
        if (!TextUtils.isEmpty(machineTonnageSectionName)) {
            params.put("TonnageSection", machineTonnageSectionName);//吨位  可不填
        }

        // The remark is trimmed and sent only if something remains, so a remark of only spaces is
        // left out.
        String remark = content.getText().toString().trim();//备注   可不填
        if (!TextUtils.isEmpty(remark)) {
            params.put("Remark", remark);//备注   可不填
        }

        params.put("Name", personName.getText().toString().trim());
        params.put("Sex", personSexId);
        params.put("Mobile", personPhone.getText().toString().trim());

        // Posts the map as form parameters, and both callbacks hide the loading dialog before
        // reporting.
        OkHttpUtils.post()
                .params(params)
                .url(Urls.MACHINE_BUYCAR_URL)
                .build()
                .execute(new GenericsCallback<NetEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        new AlertDialogUtil(BuyCarActivity.this).hide();
                        Toast.makeText(BuyCarActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(NetEntity<String> response, int id) {
                        new AlertDialogUtil(BuyCarActivity.this).hide();
                        // Only the result "success" closes the screen; otherwise the server
                        // message is shown and the form stays filled in for another try.
                        if (response.getResult().equals("success")) {
                            Toast.makeText(BuyCarActivity.this, "发布成功！", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(BuyCarActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }




}

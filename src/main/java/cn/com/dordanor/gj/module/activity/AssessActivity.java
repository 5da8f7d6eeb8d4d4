/*
 * Runs the equipment valuation form: the user picks a category, brand and model in separate
 * screens, picks an area from a server-loaded address picker, picks a year and identity, and types
 * hours, name and phone, then the form is posted to the assessment endpoint. The category, brand
 * and model pickers form a chain held in the id fields: each later pick needs the one before it,
 * and changing an earlier pick clears the later ones. Picker results come back through
 * onActivityResult and are routed by request code. The area list is fetched once on create and
 * fetched again if the user taps the area row before it has loaded. submit checks every field in a
 * fixed order and sends the request only when all checks pass.
 */
package cn.com.dordanor.gj.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.config.PreferencesService;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.entities.Citys;
import cn.com.dordanor.gj.entities.MachineTypesEntity;
import cn.com.dordanor.gj.utils.AlertDialogUtil;
import cn.com.dordanor.gj.utils.GenericsCallback;
import cn.com.dordanor.gj.utils.Utils;
import cn.com.dordanor.gj.utils.netutil.NetEntity;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.jude.utils.JUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

//设备评估
public class AssessActivity extends BaseActivity {

  /**
   * Request codes passed to startActivityForResult; onActivityResult compares them to tell which
   * picker screen returned.
   */
  private static int REQUEST_MACHINE = 1;
  private static int REQUEST_MACHINEBRAND = 2;
  private static int REQUEST_MACHINETYPE = 3;
  private static int REQUEST_MACHINEPRICE = 4;
  private static int REQUEST_MACHINETIME = 5;
  private static int REQUEST_MACHINEYEAR = 6;

  @BindView(R.id.mTitle)
  TextView mTitle;
  @BindView(R.id.mRightImg)
  ImageView mRightImg;
  @BindView(R.id.mRight)
  TextView mRight;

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
  @BindView(R.id.machineTime)
  EditText machineTime;
  @BindView(R.id.personName)
  EditText personName;
  @BindView(R.id.personPhone)
  EditText personPhone;
  @BindView(R.id.submit)
  TextView submit;
  @BindView(R.id.toolbar)
  Toolbar toolbar = null;
  @BindView(R.id.mLeft)
  TextView mLeft;
  @BindView(R.id.mLeftImg)
  ImageView mLeftImg;
  @BindView(R.id.machineYear)
  TextView machineYear;
  @BindView(R.id.machineYearLay)
  LinearLayout machineYearLay;
  @BindView(R.id.machineTimeLay)
  LinearLayout machineTimeLay;
  @BindView(R.id.personNameLay)
  LinearLayout personNameLay;
  @BindView(R.id.personPhoneLay)
  LinearLayout personPhoneLay;
  @BindView(R.id.personSexLay)
  LinearLayout personSexLay;
  @BindView(R.id.personSex)
  TextView personSex;
  @BindView(R.id.parent_lay)
  RelativeLayout parentLay;
  private AddressPicker picker;

  /**
   * Ids of the current picks are what submit posts; the matching Name fields hold the labels shown
   * in the rows.
   */
  public String machineId;
  public String machinePriceId;
  public String machineBrandId;
  public String machineTypeId;
  public String machineTimeId;
  public String machineYearId;
  public String machineYearName;
  public String personNameId;
  public String personPhoneId;
  public String personSexId;
  public String machineBrandName;
  public String machineTypeName;
  public String machineName;

  /**
   * Set only by the address picker listener; submit needs all three to be non-empty.
   */
  private String machineProvinceId;
  private String machineCityId;
  private String machineDistrictId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // ButterKnife.bind must run before initToolbar and initEvent, because the bound views are null
    // until then.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_assess);
    ButterKnife.bind(this);
    initToolbar();
    initEvent();
    // Starts the area download early so the picker is usually ready by the time the area row is
    // tapped.
    initAddress();
    PreferencesService service = new PreferencesService(getApplicationContext());
    // Prefills the phone field with the value returned by getname; the user can still edit it
    // before submitting.
    personPhone.setText(service.getname());
  }

  @Override public void onPause() {
    super.onPause();
    // Hides the soft keyboard when the screen loses focus; any attached view's window token works,
    // and the title is used here.
    InputMethodManager imm =
        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mTitle.getWindowToken(), 0); //强制隐藏键盘
  }

  @Override protected void onStop() {
    super.onStop();
  }

  /**
   * Fetches the province, city and district tree and builds the address picker from it. On an
   * error or a non-success result, picker stays null, so the next tap on the area row calls this
   * method again.
   */
  private void initAddress() {
    OkHttpUtils.get().url(Urls.MAIN_AREALISTFORANDROID_URL).build()
        .execute(new GenericsCallback<NetEntity<Citys>>() {

          @Override public void onError(Call call, Exception e, int id) {
            // Hides the loading dialog that the area row shows before it retries this load.
            new AlertDialogUtil(AssessActivity.this).hide();
            Toast.makeText(AssessActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
          }

          @Override public void onResponse(NetEntity<Citys> response, int id) {
            new AlertDialogUtil(AssessActivity.this).hide();
            // The server signals success with the literal result "success"; anything else is
            // reported with the server message.
            if (response.getResult().equals("success")) {
              picker = new AddressPicker(AssessActivity.this, response.getInfo().getProvinces());
              picker.setHideCounty(false);
              // Preselects a default province, city and district so the wheel does not open on an
              // arbitrary first entry.
              picker.setSelectedItem("北京", "北京", "东城");
              picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override public void onAddressPicked(AddressPicker.Province province,
                    AddressPicker.City city, AddressPicker.County county) {
                  machineProvinceId = province.getAreaId();
                  machineCityId = city.getAreaId();
                  // Districts are shown because setHideCounty is false, so county is used here
                  // together with province and city.
                  machineDistrictId = county.getAreaId();
                  // Shows the pick as "province-city-district".
                  machineArea.setText(
                      province.getAreaName() + "-" + city.getAreaName() + "-" + county.getAreaName());
                }
              });
            } else {
              Toast.makeText(AssessActivity.this, response.getMessage(), Toast.LENGTH_SHORT)
                  .show();
            }
          }
        });
  }

  /**
   * Limits the hours field to a whole number of at most six characters.
   */
  private void initEvent() {
    machineTime.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // Changing s inside afterTextChanged calls this watcher again; the second pass finds no dot
      // and an allowed length, so it stops there.
      @Override public void afterTextChanged(Editable s) {
        String contents = s.toString();
        int index = contents.indexOf(".");
        // No dot, or a dot in the first place: only the length is capped, so "1234567" becomes
        // "123456" and ".5" stays as it is.
        if (index <= 0) {
          if (contents.length() > 6) {
            s.delete(6, contents.length());
          }
        } else {
          // A dot after the first character removes it and everything after it, so "12.5" becomes
          // "12".
          s.delete(index, contents.length());
        }
      }
    });
  }

  private void initToolbar() {
    toolbar.setContentInsetsAbsolute(0, 0);
    mLeft.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    // Adds a thin image to the right of the back button.
    Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.xian_off);
    //          这一步必须要做,否则不会显示.
    drawable.setBounds(0, 0, 2, 60);
    // setCompoundDrawables draws using the bounds set above, so the image is 2 by 60 pixels.
    mLeft.setCompoundDrawables(null, null, drawable, null);
    mLeft.setBackground(ContextCompat.getDrawable(this, R.mipmap.fanhuibai));
    mTitle.setText("设备评估");
    // JUtils converts 10 dp to pixels so the left gap is the same on every screen density.
    mTitle.setPadding(JUtils.dip2px(10), 0, 0, 0);
    mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    setSupportActionBar(toolbar);
  }

  @OnClick({
      R.id.submit, R.id.machineLay, R.id.machineBrandLay, R.id.machineTypeLay, R.id.machineAreaLay,
      R.id.machineTimeLay, R.id.machineYearLay, R.id.personNameLay, R.id.personPhoneLay,
      R.id.personSexLay
  }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.submit:
        submit();
        break;
      // Passes the current category so the picker screen can mark it; the result comes back under
      // REQUEST_MACHINE.
      case R.id.machineLay:
        Intent intent = new Intent(AssessActivity.this, MachineActivity.class);
        intent.putExtra("machineId", machineId);
        startActivityForResult(intent, REQUEST_MACHINE);
        break;

      case R.id.machineBrandLay:
        // A brand can only be chosen within a category, so this row does nothing until a category
        // has been picked.
        if (machineId == null || "".equals(machineId)) {
          Toast.makeText(this, "先选设备类型", Toast.LENGTH_SHORT).show();
          return;
        }
        Intent intent1 = new Intent(AssessActivity.this, MachineBrandActivity.class);
        intent1.putExtra("machineId", machineId);
        intent1.putExtra("machineBrandId", machineBrandId);
        startActivityForResult(intent1, REQUEST_MACHINEBRAND);
        break;
      case R.id.machineTypeLay:
        // Models are listed per category and brand, so all three current ids are passed on.
        if (machineBrandId == null || "".equals(machineBrandId)) {
          Toast.makeText(this, "先选品牌", Toast.LENGTH_SHORT).show();
          return;
        }
        Intent intent2 = new Intent(AssessActivity.this, MachineTypeActivity.class);
        intent2.putExtra("machineId", machineId);
        intent2.putExtra("machineBrandId", machineBrandId);
        intent2.putExtra("machineTypeId", machineTypeId);
        startActivityForResult(intent2, REQUEST_MACHINETYPE);
        break;

      case R.id.machineAreaLay:
        // The area list has not loaded yet, or its load failed: show a loading dialog and fetch
        // again instead of opening a picker.
        if (picker == null) {
          new AlertDialogUtil(AssessActivity.this).show();
          Toast.makeText(AssessActivity.this, "正在加载", Toast.LENGTH_SHORT).show();
          initAddress();
        } else {
          // Tapping the row while the picker is open closes it.
          if (!picker.isShowing()) {
            picker.show();
          } else {
            picker.dismiss();
          }
        }
        break;

      case R.id.machineYearLay:
        Intent intent5 = new Intent(AssessActivity.this, MachineYearActivity.class);
        intent5.putExtra("machineYearId", machineYearId);
        startActivityForResult(intent5, REQUEST_MACHINEYEAR);
        break;

      case R.id.personSexLay:
        // This local picker hides the address picker field within this case only.
        final OptionPicker picker = new OptionPicker(this, new String[] {
            "男士", "女士"
        });
        picker.setOffset(2);
        picker.setSelectedIndex(0);
        picker.setTextSize(16);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
          @Override public void onOptionPicked(int index, String item) {
            // Maps the first option to "1" and the second to "0", which is the Sex value submit
            // posts.
            personSexId = item.equals("男士") ? "1" + "" : "0" + "";
            personSex.setText("" + item);
          }
        });
        picker.show();
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A picker closed without a result returns no data, so the current picks stay as they are.
    if (data == null) return;
    if (requestCode == REQUEST_MACHINE) {
      String machineId1 = data.getStringExtra("machineId");
      // The returned intent is expected to carry a machineId extra. A different category makes the
      // chosen brand and model invalid, so both are cleared and the user must pick them again.
      if (!machineId1.equals(machineId)) {
        machineBrandId = "";
        machineBrandName = "";
        machineBrand.setText("");
        machineTypeId = "";
        machineTypeName = "";
        machineType.setText("");
      }
      machineId = machineId1;
      machineName = data.getStringExtra("machineName");
      machine.setText(machineName);
    } else if (requestCode == REQUEST_MACHINEBRAND) {
      String machineBrandId1 = data.getStringExtra("id");
      // A new brand makes the chosen model invalid, so only the model is cleared and the category
      // stays.
      if (!machineBrandId1.equals(machineBrandId)) {
        machineTypeId = "";
        machineTypeName = "";
        machineType.setText("");
      }

      machineBrandId = machineBrandId1;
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
    }
  }

  /**
   * Checks the fields in the order the form shows them and stops at the first one that fails with
   * a toast naming it. A request is sent only when all checks pass.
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

    if (TextUtils.isEmpty(machineProvinceId) || TextUtils.isEmpty(machineCityId) || TextUtils.isEmpty(
        machineDistrictId)) {
      Toast.makeText(this, "请选择地区", Toast.LENGTH_SHORT).show();
      return;
    }

    if (TextUtils.isEmpty(machineYearId)) {
      Toast.makeText(this, "请选择出厂年份", Toast.LENGTH_SHORT).show();
      return;
    }

    if (TextUtils.isEmpty(machineTime.getText().toString().trim())) {
      Toast.makeText(this, "请输入小时数", Toast.LENGTH_SHORT).show();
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

    // Checked only after the empty check, so an empty phone gets the "enter contact" message and
    // not the format message.
    if (!Utils.isMobileNO(personPhone.getText().toString().trim())) {
      Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
      return;
    }
    if (TextUtils.isEmpty(personSexId)) {
      Toast.makeText(this, "请选择身份", Toast.LENGTH_SHORT).show();
      return;
    }

    if (TextUtils.isEmpty(machineProvinceId)) {
      Toast.makeText(this, "请选择地点", Toast.LENGTH_SHORT).show();
      return;
    }
    // Shows the loading dialog; both callbacks below hide it again.
    new AlertDialogUtil(AssessActivity.this).show();
    // Hours, name and phone are trimmed the same way as in the checks above, so the posted values
    // are exactly the ones that were checked.
    OkHttpUtils.post().url(Urls.MACHINE_ASSESS_URL)
        .addParams("UserId", MyApplication.getLoginUserId())
        .addParams("CategoryId", machineId)
        .addParams("BrandId", machineBrandId)
        .addParams("ModelId", machineTypeId)
        .addParams("ProvinceId", machineProvinceId)
        .addParams("CityId", machineCityId)
        .addParams("DistrictId", machineDistrictId)
        .addParams("Years", machineYearId)
        .addParams("Hours", machineTime.getText().toString().trim())
        .addParams("Name", personName.getText().toString().trim())
        .addParams("Sex", personSexId)
        .addParams("Mobile", personPhone.getText().toString().trim())
        .build()
        .execute(new GenericsCallback<NetEntity<List<MachineTypesEntity>>>() {

          @Override public void onError(Call call, Exception e, int id) {
            Toast.makeText(AssessActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            new AlertDialogUtil(AssessActivity.this).hide();
          }

          // The response body is typed as a list of model entities, but only its result and
          // message are read here.
          @Override public void onResponse(NetEntity<List<MachineTypesEntity>> response, int id) {
            new AlertDialogUtil(AssessActivity.this).hide();
            // On success the form closes after showing the server message; on failure it stays
            // open so the user can correct the input and submit again.
            if (response.getResult().equals("success")) {
              Toast.makeText(AssessActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
              finish();
            } else {
              Toast.makeText(AssessActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
          }
        });
  }
}

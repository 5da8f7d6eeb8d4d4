/*
 * Shows the details of one purchase request. It reads two ids from the starting intent, binds its
 * views with ButterKnife and sets up a toolbar whose left text finishes the activity. It then
 * posts the ids, with the logged-in user id, to the detail URL and fills the screen from the
 * reply. Each descriptive row is hidden when its value is empty, and the order state code picks a
 * status label. The order records fill a list that the button below it clears and restores in
 * turn. A service link opens a dialog offering to dial a fixed number.
 */
package cn.com.dordanor.gj.module.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.adapter.ItemAsktobuyDetailAdapter;
import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.entities.AskToBuyEntity;
import cn.com.dordanor.gj.utils.AlertDialogUtil;
import cn.com.dordanor.gj.utils.GenericsCallback;
import cn.com.dordanor.gj.utils.netutil.NetEntity;
import cn.com.dordanor.gj.widget.MyListView;

import com.jude.utils.JUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyAskToBuyDetailActivity extends BaseActivity {

    @BindView(R.id.mLeftImg)
    ImageView mLeftImg;
    @BindView(R.id.mRightImg)
    ImageView mRightImg;
    @BindView(R.id.mLeft) //返回
    TextView mLeft;
    @BindView(R.id.mTitle) //标题
    TextView mTitle;
    @BindView(R.id.mRight)
    TextView mRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.machine)
    TextView machine;
    @BindView(R.id.machinelay)
    TextView machinelay;
    @BindView(R.id.machineBrand)
    TextView machineBrand;
    @BindView(R.id.machineBrandlay)
    LinearLayout machineBrandlay;
    @BindView(R.id.machineType)
    TextView machineType;
    @BindView(R.id.machineTypelay)
    LinearLayout machineTypelay;
    @BindView(R.id.machineWeight)
    TextView machineWeight;
    @BindView(R.id.machineWeightlay)
    LinearLayout machineWeightlay;
    @BindView(R.id.machinePrice)
    TextView machinePrice;
    @BindView(R.id.machinePricelay)
    LinearLayout machinePricelay;
    @BindView(R.id.button)
    TextView button;
    @BindView(R.id.buttonlay)
    LinearLayout buttonlay;
    @BindView(R.id.myListView)
    MyListView myListView;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.service)
    TextView service;
    @BindView(R.id.machineHour)
    TextView machineHour;
    @BindView(R.id.machineHourlay)
    LinearLayout machineHourlay;
    @BindView(R.id.machineYear)
    TextView machineYear;
    @BindView(R.id.machineYearlay)
    LinearLayout machineYearlay;
    /**
     * Filled with the order records of the reply, then emptied and refilled by onClick().
     */
    private ItemAsktobuyDetailAdapter<AskToBuyEntity.BuyOrderRecordBean> adapter;
    /**
     * Both ids are read from intent extras in onCreate() and passed unchanged as request
     * parameters.
     */
    private String BuyId;
    private String BuyOrderId;
    @BindView(R.id.parent_lay)
    RelativeLayout parentLay;
    /**
     * True while the record list is shown. It starts true because the list is filled as soon as
     * the reply arrives.
     */
    private boolean isOpen = true;
    /**
     * Record list from the last successful reply, kept so onClick() can put the records back after
     * the adapter has been cleared.
     */
    private List adapterData;

    /**
     * 隐藏软键盘
     */
    @Override
    protected void onPause() {
        super.onPause();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(mTitle.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myasktobuy_detail);
        // The extras must be read before getListData() runs, because the request sends them.
        BuyOrderId = getIntent().getStringExtra("BuyOrderId");
        BuyId = getIntent().getStringExtra("BuyId");
        // Binding has to come before InitToolbar() and initEvent(), which both use the bound
        // views.
        ButterKnife.bind(this);
        InitToolbar();
        initEvent();
        getListData();
    }

    private void InitToolbar() {
        //去除默认Padding
        toolbar.setContentInsetsAbsolute(0, 0);
        //左边返回
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // setCompoundDrawables draws a drawable only within bounds already set on it, so the
        // divider is given a 2 by 60 pixel box first.
        Drawable RightDrawable = ContextCompat.getDrawable(this,R.mipmap.xian_off);
        RightDrawable.setBounds(0, 0, 2,60);//第一0是距左边距离，第二0是距上边距离，2和60分别是宽高
        mLeft.setCompoundDrawables(null,null,RightDrawable,null);//只放右边

        mLeft.setBackground(ContextCompat.getDrawable(this,R.mipmap.fanhuibai));
        mTitle.setText("求购详情");
        // dip2px turns 10 dp into pixels, so the title indent scales with screen density.
        mTitle.setPadding(JUtils.dip2px(10),0,0,0);
        mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setSupportActionBar(toolbar);
    }

    private void initEvent() {
        // Built once here, so later calls refill this same adapter rather than replacing it.
        adapter = new ItemAsktobuyDetailAdapter(this);
        myListView.setAdapter(adapter);
        service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before its window content is replaced. An AlertDialog
                // installs its own layout when first shown, which would otherwise cover the custom
                // view.
                final AlertDialog dlg = new AlertDialog.Builder(MyAskToBuyDetailActivity.this).create();
                final View dialog = LayoutInflater.from(MyAskToBuyDetailActivity.this).inflate(R.layout.dialog_shanchu, null);
                dlg.show();
                dlg.getWindow().setContentView(dialog);
                TextView textView = (TextView) dialog.findViewById(R.id.title);
                String phone = "4000000000";
                // phone is a non-empty literal, so the title always shows the formatted number.
                if (TextUtils.isEmpty(phone)) {
                    textView.setText("没有电话");
                } else {
                    textView.setText("400-000-0000");
                }
                TextView quedingTab = (TextView) dialog.findViewById(R.id.queding);
                quedingTab.setText("呼叫");
                TextView quxiaoTab = (TextView) dialog.findViewById(R.id.quxiao);
                quxiaoTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                    }
                });
                quedingTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(
                                Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                        // Without the CALL_PHONE grant, a tap returns without dialing. ACTION_CALL
                        // needs that permission, and no request for it is made here.
                        if (ActivityCompat.checkSelfPermission(MyAskToBuyDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * 获取求购详情
     */
    public void getListData() {
        // A loading dialog stays up while the request runs, and both callbacks hide it before
        // doing anything else.
        new AlertDialogUtil(this).show();
        Map<String, String> params = new HashMap<>();
        params.put("UserId", MyApplication.getLoginUserId());
        params.put("BuyOrderId", BuyOrderId);
        params.put("BuyId", BuyId);
        OkHttpUtils.post()
                .url(Urls.MINE_ASKTOBUYDETAIL_URL)
                .params(params)
                .build()
                .execute(new GenericsCallback<NetEntity<AskToBuyEntity>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        new AlertDialogUtil(MyAskToBuyDetailActivity.this).hide();
                        Toast.makeText(MyAskToBuyDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(NetEntity<AskToBuyEntity> response, int id) {
                        new AlertDialogUtil(MyAskToBuyDetailActivity.this).hide();
                        // Only a result equal to "success" fills the screen. Any other result
                        // shows the server's message in a toast.
                        if (response.getResult().equals("success")) {
                            // Each row follows the same pattern: the row is hidden when its value
                            // is null or empty, and the text is set either way.
                            if(TextUtils.isEmpty(response.getInfo().getCategoryName())){
                                machinelay.setVisibility(View.GONE);
                            }
                            machine.setText(response.getInfo().getCategoryName());
                            if(TextUtils.isEmpty( response.getInfo().getBrandName())){
                                machineBrandlay.setVisibility(View.GONE);
                            }
                            machineBrand.setText( response.getInfo().getBrandName());
                            if(TextUtils.isEmpty( response.getInfo().getModelName())){
                                machineTypelay.setVisibility(View.GONE);
                            }
                            machineType.setText(response.getInfo().getModelName());
                            if(TextUtils.isEmpty( response.getInfo().getTonnageSection())){
                                machineWeightlay.setVisibility(View.GONE);
                            }
                            machineWeight.setText(response.getInfo().getTonnageSection());
                            if(TextUtils.isEmpty( response.getInfo().getPriceSection())){
                                machinePricelay.setVisibility(View.GONE);
                            }
                            machinePrice.setText( response.getInfo().getPriceSection());
                            if(TextUtils.isEmpty( response.getInfo().getHourSection())){
                                machineHourlay.setVisibility(View.GONE);
                            }
                            machineHour.setText( response.getInfo().getHourSection());
                            if(TextUtils.isEmpty( response.getInfo().getYearSection())){
                                machineYearlay.setVisibility(View.GONE);
                            }
                            machineYear.setText( response.getInfo().getYearSection());
                            // The state string is parsed as an integer. Codes 0 to 4 each select a
                            // label, and any other code leaves the label as it was.
                            switch (Integer.valueOf(response.getInfo().getBuyOrderState())) {
                                case 0:
                                    state.setText("带看设备");
                                    break;
                                case 1:
                                    state.setText("已交定金");
                                    break;
                                case 2:
                                    state.setText("已达成协议");
                                    break;
                                case 3:
                                    state.setText("交易完成");
                                    break;
                                case 4:
                                    state.setText("取消订单");
                                    break;
                            }
                            adapterData = response.getInfo().getBuyOrderRecord();
                            // With no records, for example a list of size 0, the row holding the
                            // collapse button is hidden, since there is nothing to toggle.
                            if(adapterData .size() <1){
                                buttonlay.setVisibility(View.GONE);
                            }
                            // The adapter receives the same list object that adapterData keeps for
                            // reopening.
                            adapter.addendData(response.getInfo().getBuyOrderRecord(), true);
                            adapter.updateAdapter();
                        } else {
                            Toast.makeText(MyAskToBuyDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Toggles the record list. The first tap clears the adapter and sets isOpen to false; the next
     * re-adds adapterData and sets it to true, and so on. updateAdapter() redraws the list after
     * each change.
     */
    @OnClick(R.id.button)
    public void onClick() {
        if(isOpen){
            adapter.clearAdapter();
            adapter.updateAdapter();
            isOpen=false;
        }else {
            adapter.addendData(adapterData, true);
            adapter.updateAdapter();
            isOpen=true;
        }
    }
}

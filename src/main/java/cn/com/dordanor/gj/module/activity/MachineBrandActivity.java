/*
 * Shows the brand groups for the category passed as "machineId", lets the user filter them by
 * brand name, and cancels with result code 1. initData first looks in PreferencesService for JSON
 * saved under machineId. When nothing is saved, it POSTs the category id, saves the whole response
 * under that same key and shows the list. The full grouped list is kept in MachineBrands. Each
 * search merges every matching brand from every group into a single group for the adapter.
 * onCreate has to create the adapter in initEvent before initData, which fills it on both the
 * cached path and the network path.
 */
package cn.com.dordanor.gj.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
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
import cn.com.dordanor.gj.adapter.ItemNestAdapter;
import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.config.PreferencesService;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.entities.MachineBrandEntity;
import cn.com.dordanor.gj.entities.MachineBrandsEntity;
import cn.com.dordanor.gj.utils.GenericsCallback;
import cn.com.dordanor.gj.utils.netutil.NetEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jude.utils.JUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MachineBrandActivity extends BaseActivity implements TextWatcher  {
    @BindView(R.id.mLeftImg)
    ImageView mLeftImg;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.mLeft)
    TextView mLeft;
    @BindView(R.id.mTitle)
    TextView mTitle;
    private ItemNestAdapter<MachineBrandsEntity> adapter;
    private String machineBrandId = "";
    private String machineId = "";
    private EditText cp_search_box;
    @BindView(R.id.mRight)
    TextView mRight;
    @BindView(R.id.mRightImg)
    ImageView mRightImg;
    @BindView(R.id.parent_lay)
    RelativeLayout parentLay;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created in initData() before its first use there, and used only there.
     */
    PreferencesService preferencesService;

    /**
     * Full grouped list, filled once from the saved data or from the response. It is the source
     * for every search.
     */
    private List<MachineBrandsEntity> MachineBrands = new ArrayList<>();
    /**
     * Holds the result of the latest non-empty search.
     */
    private List<MachineBrandsEntity> searchMachineBrands = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // machineId is both the key of the saved data and the "CategoryId" request parameter.
        // machineBrandId is only handed to the adapter.
        machineId = getIntent().getStringExtra("machineId");
        machineBrandId  = getIntent().getStringExtra("machineBrandId");
        ButterKnife.bind(this);
        cp_search_box = findViewById(R.id.cp_search_box);
        cp_search_box.setHint("请输入品牌");
        cp_search_box.addTextChangedListener(this);
        initToolbar();
        initEvent();
        initData();
    }



    private void initData() {
        preferencesService=new PreferencesService(this);
        // When saved data exists for this key the network is not contacted. The saved string is
        // parsed twice, so the adapter and MachineBrands each get their own list.
        if (!TextUtils.isEmpty(preferencesService.getData(machineId))){
            adapter.setNewData(JSON.parseObject(preferencesService.getData( machineId), new TypeReference<NetEntity<List<MachineBrandsEntity>>>() {
            }).getInfo());
            MachineBrands.addAll(JSON.parseObject(preferencesService.getData( machineId), new TypeReference<NetEntity<List<MachineBrandsEntity>>>() {
            }).getInfo());
        }else {
            OkHttpUtils.post()
                    .url(Urls.MACHINE_BRANDS_URL)
                    .addParams("CategoryId", machineId)
                    .build()
                    .execute(new GenericsCallback<NetEntity<List<MachineBrandsEntity>>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(MachineBrandActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(NetEntity<List<MachineBrandsEntity>> response, int id) {
                            if (response.getResult().equals("success")) {
                                // The whole response is saved as JSON, the same shape the cached
                                // branch parses back with TypeReference.
                                preferencesService.saveData(machineId, JSON.toJSONString(response));
                                // The same response list is shown and its items are appended to
                                // MachineBrands for later searches.
                                adapter.setNewData(response.getInfo());
                                MachineBrands.addAll(response.getInfo());
                            } else
                                Toast.makeText(MachineBrandActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    });
        }

    }

    private void initEvent() {
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives machineBrandId at construction. Data is set later through
        // setNewData().
        adapter = new ItemNestAdapter<>(machineBrandId);
        list.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mTitle.getWindowToken(), 0); //强制隐藏键盘
        SystemClock.sleep(100);
    }

    private void initToolbar() {
        toolbar.setContentInsetsAbsolute(0,0);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Cancelling sends "id" and "name" as empty strings with result code 1. These keys
                // differ from the machineId and machineName keys that MachineActivity uses.
                intent.putExtra("id", "");
                intent.putExtra("name", "");
                setResult(1,intent);
                finish();
            }
        });
        Drawable dra2 = ContextCompat.getDrawable(this, R.mipmap.xian_off);
        // Bounds of 2 by 60 px are set by hand because setCompoundDrawables draws with them as
        // given.
        dra2.setBounds( 0, 0, 2, 60);
        mLeft.setCompoundDrawables(null, null, dra2, null);
        mLeft.setBackground(ContextCompat.getDrawable(this, R.mipmap.fanhuibai));
      mTitle.setText("品牌");
        mTitle.setPadding(JUtils.dip2px(10),0,0,0);
        mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
      setSupportActionBar(toolbar);

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String trim = s.toString();
        if (TextUtils.isEmpty(trim)) {
            // An empty box hands the adapter the MachineBrands list itself, not a copy.
            adapter.setNewData(MachineBrands);
        } else {
            // The text is not trimmed, so whitespace alone counts as a search.
            searchMachineBrands = searchBuyCar(MachineBrands, trim);
            adapter.setNewData(searchMachineBrands);
        }
    }

    // Collects every matching brand of all groups into a single group
    private List<MachineBrandsEntity> searchBuyCar(List<MachineBrandsEntity> MachineBrands, String s) {
        List<MachineBrandsEntity> searchMachineBrands = new ArrayList<>();
        // Stays null only when the input list is empty, and then the result is an empty list.
        MachineBrandsEntity machineBrandsEntity =null;
        // A single list shared by all groups, so matches from every group build up here in group
        // order.
        List<MachineBrandEntity> brandBeans = new ArrayList<>() ;
        for (int i = 0; i < MachineBrands.size() ; i++) {
                for (int j = 0; j < MachineBrands.get(i).getBrandList().size() ; j++) {
                    // Case-sensitive substring match on the brand name.
                    if (MachineBrands.get(i).getBrandList().get(j).getBrandName().contains(s)){
                        // Only the brand id and name are copied into the new entity.
                        MachineBrandEntity thisBrandBean = new MachineBrandEntity();;
                        String brandId = MachineBrands.get(i).getBrandList().get(j).getBrandId();
                        String brandName = MachineBrands.get(i).getBrandList().get(j).getBrandName();
                        thisBrandBean.setBrandId(brandId);
                        thisBrandBean.setBrandName(brandName);
                        brandBeans.add(thisBrandBean);
                    }
                }
            // A new wrapper is built on each outer pass, and all of them hold brandBeans. Only the
            // last one is kept. Example: groups A [x1, y] and B [x2] with query "x" give one group
            // holding [x1, x2]. Groups with no matches still yield one group with an empty brand
            // list.
            machineBrandsEntity = new MachineBrandsEntity();
            machineBrandsEntity.setBrandList(brandBeans);
        }
        if (machineBrandsEntity != null) {
            searchMachineBrands.add(machineBrandsEntity);
        }
        return searchMachineBrands;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes with an empty result on Back key-down, yet returns false in every case.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Intent intent = new Intent();
            intent.putExtra("id", "");
            intent.putExtra("name", "");
            setResult(1,intent);
            finish();
        }
        return false;
    }
}

/*
 * Shows the models available for one category and brand, and filters them as the user types in the
 * search box. onCreate reads the caller's ids, binds the views, sets up the toolbar, creates the
 * adapter and then posts the category and brand ids to the model endpoint. A successful reply is
 * cached in preferences, shown in the list and kept in MachineBrands. afterTextChanged then either
 * restores that full list or shows the result of searchBuyCar. Leaving by the toolbar button or
 * the back key returns result code 1 with an empty id and name.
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
import cn.com.dordanor.gj.entities.MachineTypeEntity;
import cn.com.dordanor.gj.entities.MachineTypesEntity;
import cn.com.dordanor.gj.utils.GenericsCallback;
import cn.com.dordanor.gj.utils.netutil.NetEntity;

import com.alibaba.fastjson.JSON;
import com.jude.utils.JUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MachineTypeActivity extends BaseActivity implements TextWatcher {

    private EditText cp_search_box;

    private String machineId;
    private String machineBrandId;
    private String machineTypeId;

    /**
     * Unfiltered groups from every successful response; searchBuyCar reads from this list, and
     * clearing the search box shows it again.
     */
    private List<MachineTypesEntity> MachineBrands = new ArrayList<>();
    /**
     * Result of the most recent non-empty search; it is replaced on each keystroke.
     */
    private List<MachineTypesEntity> searchMachineBrands = new ArrayList<>();
    PreferencesService preferencesService;

    @BindView(R.id.parent_lay)
    RelativeLayout parentLay;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mLeft)
    TextView mLeft;
    @BindView(R.id.mLeftImg)
    ImageView mLeftImg;
    @BindView(R.id.mRight)
    TextView mRight;
    @BindView(R.id.mRightImg)
    ImageView mRightImg;
    @BindView(R.id.mTitle)
    TextView mTitle;
    private ItemNestAdapter<MachineTypesEntity> adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Any of the three extras can be null when the caller did not put them; machineId and
        // machineBrandId are sent as request parameters and used as the cache key.
        machineId = getIntent().getStringExtra("machineId");
        machineBrandId = getIntent().getStringExtra("machineBrandId");
        machineTypeId = getIntent().getStringExtra("machineTypeId");
        ButterKnife.bind(MachineTypeActivity.this);
        // The search box is not a ButterKnife field, so it is looked up by hand after the layout
        // is set.
        cp_search_box = (EditText) findViewById(R.id.cp_search_box);
        cp_search_box.setHint("请输入型号");
        // Registering the activity itself as the watcher routes every edit to afterTextChanged;
        // the other two TextWatcher methods are left empty.
        cp_search_box.addTextChangedListener(this);
        initToolbar();
        initEvent();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mTitle.getWindowToken(), 0);
        SystemClock.sleep(100);
    }

    private void initEvent() {
        list.setLayoutManager(new LinearLayoutManager(this));
        // machineTypeId from the caller goes to the adapter, which holds it alongside the list
        // data.
        list.setAdapter(adapter = new ItemNestAdapter<MachineTypesEntity>(machineTypeId));


    }

    private void initData() {
        preferencesService = new PreferencesService(MachineTypeActivity.this);
        // Posts CategoryId and BrandId; the reply is parsed into a NetEntity that wraps a list of
        // model groups.
        OkHttpUtils.post().url(Urls.MACHINE_TYPE_URL)
                .addParams("CategoryId", machineId)
                .addParams("BrandId", machineBrandId)
                .build()
                .execute(new GenericsCallback<NetEntity<List<MachineTypesEntity>>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(MachineTypeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(NetEntity<List<MachineTypesEntity>> response, int id) {
                        // Only the exact result string "success" counts; any other value shows the
                        // server's message and leaves the list unchanged.
                        if (response.getResult().equals("success")) {
                            // The whole response is stored as JSON under the two ids joined as
                            // text, for example machineId "3" and brand "12" give the key "312".
                            preferencesService.saveData(machineId + machineBrandId, JSON.toJSONString(response));
                            adapter.setNewData(response.getInfo());
                            // The data is appended, not replaced, so a second successful reply
                            // would add its groups after the first ones.
                            MachineBrands.addAll(response.getInfo());
                        } else {
                            Toast.makeText(MachineTypeActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String search_str = editable.toString();
        // An empty box restores the full list kept from the network reply.
        if (TextUtils.isEmpty(search_str)) {
            adapter.setNewData(MachineBrands);
        } else {
            searchMachineBrands = searchBuyCar(MachineBrands, search_str);
            adapter.setNewData(searchMachineBrands);
            // 否则，把搜索到的值显示出来
        }
    }

    /**
     * Walks every model in every group and copies the id and name of each model whose name
     * contains the keywords. String.contains is case-sensitive and matches anywhere in the name,
     * so "20" matches both "X200" and "120". All matches go into the one Models list; each outer
     * pass wraps that same list in a new entity, so the single wrapper added at the end holds the
     * matches from every group, in group order.
     */
    private List<MachineTypesEntity> searchBuyCar(List<MachineTypesEntity> newEntities, String keywords) {
        List<MachineTypesEntity> searchMachineBrands = new ArrayList<>();
        List<MachineTypeEntity> Models = new ArrayList<>();

        MachineTypesEntity machineTypesEntity = null;
        for (int i = 0; i < newEntities.size(); i++) {
            List<MachineTypeEntity> modelList = newEntities.get(i).getModelList();
            for (int j = 0; j < modelList.size(); j++) {
                MachineTypeEntity machineTypeEntity = modelList.get(j);
                if (machineTypeEntity.getModelName().contains(keywords)) {
                    // A fresh entity gets only the id and the name, so any other fields of the
                    // matched model are not carried into the search result.
                    MachineTypeEntity machineTypeEntity1 = new MachineTypeEntity();
                    String modelId = machineTypeEntity.getModelId();
                    String modelName = machineTypeEntity.getModelName();
                    machineTypeEntity1.setModelId(modelId);
                    machineTypeEntity1.setModelName(modelName);
                    Models.add(machineTypeEntity1);
                }
            }
            machineTypesEntity = new MachineTypesEntity();
            machineTypesEntity.setModelList(Models);
        }
        searchMachineBrands.add(machineTypesEntity);
        return searchMachineBrands;
    }

    private void initToolbar() {

        toolbar.setContentInsetsAbsolute(0, 0);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller receives result code 1 with empty id and name, which lets it tell
                // that no model was picked.
                Intent intent=new Intent();
                intent.putExtra("id","");
                intent.putExtra("name","");
                setResult(1,intent);

                finish();
            }
        });
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.xian_off);
        // The divider image is given explicit bounds of 2 by 60 pixels, because
        // setCompoundDrawables uses the bounds as they are; without them the drawable would not be
        // sized.
        drawable.setBounds(0, 0, 2, 60);
        mLeft.setCompoundDrawables(null, null, drawable, null);

        mLeft.setBackground(ContextCompat.getDrawable(this, R.mipmap.fanhuibai));
        mTitle.setText("型号");
        mTitle.setPadding(JUtils.dip2px(10),0,0,0);
        // Aligns the title to the start and centres it vertically, with a 10 dp left padding set
        // just above.
        mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setSupportActionBar(toolbar);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the left toolbar button, returning code 1 with empty
        // id and name before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent=new Intent();
            intent.putExtra("id","");
            intent.putExtra("name","");
            setResult(1,intent);
            finish();
        }
        return false;
    }
}

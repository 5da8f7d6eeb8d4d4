/*
 * Shows a searchable list of device types fetched from the server and returns the picked type's id
 * and name to the caller with result code 1. onCreate reads the machineId extra, binds the views,
 * builds the toolbar, creates the list adapter and then starts the request. The full response is
 * kept in buyCarMenuEntities. Each edit of the search box refills the adapter with either that
 * full list or its matches by category name. The back key and the toolbar's left item both finish
 * with the same result code but with empty id and name.
 */
package cn.com.dordanor.gj.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.adapter.ItemCarlistTextAdapter;
import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.entities.BuyCarMenuEntity;
import cn.com.dordanor.gj.utils.GenericsCallback;
import cn.com.dordanor.gj.utils.netutil.NetEntity;

import com.jude.utils.JUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MachineActivity extends BaseActivity implements AdapterView.OnItemClickListener ,  TextWatcher{
    @BindView(R.id.mLeftImg)
    ImageView mLeftImg;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.mLeft)
    TextView mLeft;
    @BindView(R.id.mTitle)
    TextView mTitle;
    private ItemCarlistTextAdapter adapter;
    /**
     * Replaced in onCreate by the "machineId" extra, which is null when the caller did not set it.
     */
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
     * Full list from the server. The search filter always reads this list, never the adapter's
     * contents.
     */
    private List<BuyCarMenuEntity> buyCarMenuEntities = new ArrayList<>();
    /**
     * Holds the result of the latest non-empty search.
     */
    private List<BuyCarMenuEntity> searchbuyCarMenuEntities = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carlist_sercher);
        machineId = getIntent().getStringExtra("machineId");
        // Must run before initToolbar(), initEvent() and initData(), which all use the bound
        // views.
        ButterKnife.bind(this);
        cp_search_box = findViewById(R.id.cp_search_box);
        // The listener is active before the data arrives, so a search typed during the request
        // filters an empty list.
        cp_search_box.addTextChangedListener(this);
        initToolbar();
        // initEvent() creates the adapter, and it has to run before initData(), because the
        // response callback writes into that adapter.
        initEvent();
        initData();
    }


    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mTitle.getWindowToken(), 0); //强制隐藏键盘
        // Blocks the calling thread for 100 ms after asking for the soft keyboard to be hidden.
        SystemClock.sleep(100);
    }


    /**
     * Asynchronous GET. Results arrive later in the callback below, and the list stays empty until
     * then.
     */
    private void initData() {
        OkHttpUtils.get()
                .url(Urls.MACHINE_URL)
                .build()
                .execute(new GenericsCallback<NetEntity<List<BuyCarMenuEntity>>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(MachineActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(NetEntity<List<BuyCarMenuEntity>> response, int id) {
                        // Any result other than "success" shows the server's message and leaves
                        // both the list and the adapter unchanged.
                        if (response.getResult().equals("success")) {
                            // The items are appended, so the search source holds whatever this one
                            // response delivered.
                            buyCarMenuEntities.addAll(response.getInfo());
                            adapter.addendData(response.getInfo(), true);
                            // addendData only fills the adapter's data. The list on screen changes
                            // when updateAdapter() is called.
                            adapter.updateAdapter();
                        } else
                            Toast.makeText(MachineActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    private void initEvent() {
        adapter = new ItemCarlistTextAdapter(this,machineId);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

    }


    private void initToolbar() {
        // Removes the toolbar's default content insets so the custom views reach its edges.
        toolbar.setContentInsetsAbsolute(0,0);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling returns result code 1, the same code as a real pick, with "machineId"
                // and "machineName" both set to "". The caller can tell a cancel only by these
                // empty values.
                Intent intent = new Intent();
                intent.putExtra("machineId", "");
                intent.putExtra("machineName", "");
                setResult(1,intent);
                finish();
            }
        });
        Drawable dra2 = ContextCompat.getDrawable(this, R.mipmap.xian_off);
        // setCompoundDrawables draws with the bounds set here, so the divider is 2 px wide and 60
        // px tall, placed right of the text.
        dra2.setBounds( 0, 0, 2, 60);
        mLeft.setCompoundDrawables(null, null, dra2, null);
        mLeft.setBackground(ContextCompat.getDrawable(this, R.mipmap.fanhuibai));
        mTitle.setText("设备类型");
        // dip2px turns 10 dp into pixels for the title's left padding.
        mTitle.setPadding(JUtils.dip2px(10),0,0,0);
        mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setSupportActionBar(toolbar);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes the adapter's current data, so after a search the item picked comes
        // from the filtered list, not the full one.
        intent.putExtra("machineId", adapter.getItem(position).getId());
        intent.putExtra("machineName", adapter.getItem(position).getName());
        setResult(1,intent);
        finish();
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    @Override
    public void afterTextChanged(Editable s) {
        // The text is not trimmed: a lone space is not empty and is passed on as a search for " ".
        String trim = s.toString();
        if (TextUtils.isEmpty(trim)) {
            // An empty box restores the full list held in buyCarMenuEntities.
            adapter.addendData(buyCarMenuEntities, true);
            adapter.updateAdapter();
        } else {
            searchbuyCarMenuEntities = searchBuyCar(buyCarMenuEntities, trim);
            adapter.addendData(searchbuyCarMenuEntities, true);
            adapter.updateAdapter();
        }
    }
    /**
     * Returns a new list of the entries whose getCategoryName() contains s, kept in their original
     * order. The match is case-sensitive: "ab" matches "xaby" but not "XAB". An empty input list
     * gives an empty result.
     */
    private List<BuyCarMenuEntity> searchBuyCar(List<BuyCarMenuEntity> buyCarMenuEntities, String s){
        List<BuyCarMenuEntity> searchbuyCarMenuEntities = new ArrayList<> ();
        for (BuyCarMenuEntity buyCar:
                buyCarMenuEntities) {
            if (buyCar.getCategoryName().contains(s)){
                searchbuyCarMenuEntities.add(buyCar);
            }

        }
        return searchbuyCarMenuEntities;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is handled. It cancels the same way as the toolbar item and
        // returns true; every other key returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Intent intent = new Intent();
            intent.putExtra("machineId", "");
            intent.putExtra("machineName", "");
            setResult(1,intent);
            finish();
            return true;
        }else
            return false;
    }
}

/*
 * Lets the user pick a year and returns it to the caller. onCreate reads the preselected id and
 * the YearSection flag. initEvent then builds the choices either from entry 3 of the bundled
 * filters.json or as the last hundred calendar years, and hands them to a list adapter. Tapping a
 * row returns that row's id and name with result code 1. The left toolbar button finishes without
 * setting a result.
 */
package cn.com.dordanor.gj.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.adapter.ItemCarlistTextAdapter;
import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.entities.NameAndIdEntity;
import cn.com.dordanor.gj.entities.Second_FourthTwoEntity;
import cn.com.dordanor.gj.entities.Second_fourthOneEntity;
import cn.com.dordanor.gj.utils.AssetsUtils;

import com.alibaba.fastjson.JSON;
import com.jude.utils.JUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MachineYearActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Preselected id from the caller; it is passed to the adapter.
     */
    private String machineYearId;
    /**
     * Chooses the data source in initEvent; it defaults to false when the extra is missing.
     */
    private boolean YearSection;

    @BindView(R.id.parent_lay)
    RelativeLayout parentLay;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list)
    ListView list;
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

    private ItemCarlistTextAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carlist);
        machineYearId = getIntent().getStringExtra("machineYearId");
        YearSection=getIntent().getBooleanExtra("YearSection",false);
        // The binding must come before initToolbar and initEvent, which both use the bound views.
        ButterKnife.bind(MachineYearActivity.this);
        initToolbar();
        initEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mTitle.getWindowToken(), 0);
    }

    private void initEvent() {
        List<NameAndIdEntity> nameAndIdEntities = new ArrayList<>();
        if (YearSection){
            // The whole filters.json array is parsed on the main thread, and the element at index
            // 3 is used; the file must have at least four entries, or get(3) throws.
            Second_fourthOneEntity second_fourthOneEntities = JSON.parseArray(AssetsUtils.readText(this, "filters.json"), Second_fourthOneEntity.class).get(3);
            List<Second_FourthTwoEntity> subSift = second_fourthOneEntities.getSubSift();
            for (Second_FourthTwoEntity second_fourthOneEntity : subSift) {
                // Each sub-filter becomes a name and id pair; its ID is copied as it is.
                NameAndIdEntity nameAndIdEntity = new NameAndIdEntity(second_fourthOneEntity.getName(), second_fourthOneEntity.getID());
                nameAndIdEntities.add(nameAndIdEntity);
            }
        }else{
            // Counts down from the current year for 100 entries: if the current year is Y, the
            // rows run Y, Y-1, down to Y-99. Each row has the year plus the year character as its
            // name and the bare number as its id.
            int yearCurrent = Calendar.getInstance().get(Calendar.YEAR);
            for (int i = 0; i < 100; i++) {
                NameAndIdEntity nameAndIdEntity = new NameAndIdEntity(yearCurrent + "年", yearCurrent + "");
                nameAndIdEntities.add(nameAndIdEntity);
                yearCurrent=yearCurrent-1;
            }
        }

        list.setAdapter(adapter = new ItemCarlistTextAdapter(this, machineYearId));

        // The list is built in full before it is passed with the flag true; updateAdapter then
        // refreshes the list view.
        adapter.addendData(nameAndIdEntities, true);
        adapter.updateAdapter();

        list.setOnItemClickListener(this);
    }


    private void initToolbar() {

        toolbar.setContentInsetsAbsolute(0, 0);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.xian_off);
        drawable.setBounds(0, 0, 2, 60);
        mLeft.setCompoundDrawables(null, null, drawable, null);

        mLeft.setBackground(ContextCompat.getDrawable(this, R.mipmap.fanhuibai));
        mTitle.setText("年份");
        mTitle.setPadding(JUtils.dip2px(10), 0, 0, 0);
        mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setSupportActionBar(toolbar);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        Intent intent = new Intent();
        // An id of "0" is sent back as an empty string, so a row with id "0" reaches the caller as
        // no id, while its name is still returned.
        intent.putExtra("id", adapter.getItem(i).getId().equals("0") ? "" : adapter.getItem(i).getId());
        intent.putExtra("name", adapter.getItem(i).getName());
        setResult(1, intent);
        finish();
    }
}

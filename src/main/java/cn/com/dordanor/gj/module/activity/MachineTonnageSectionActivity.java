/*
 * Presents the tonnage ranges from filters.json as a tap-to-choose list and returns the choice to
 * the caller. onCreate saves the "machineTonnageSectionId" extra, binds the views and sets up the
 * toolbar. initEvent then turns the second group of filters.json into NameAndIdEntity rows for an
 * ItemCarlistTextAdapter. onItemClick sends the tapped row's id and name back with result code 1
 * and finishes, and onPause hides the soft keyboard.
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
import java.util.List;

public class MachineTonnageSectionActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    private ItemCarlistTextAdapter adapter;
    /**
     * Set once in onCreate and read only when the adapter is built.
     */
    private String machineTimeId;
    @BindView(R.id.parent_lay)
    RelativeLayout parentLay;
    @BindView(com.luck.picture.lib.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.szw.framelibrary.R.id.mLeft)
    TextView mLeft;
    @BindView(R.id.mLeftImg)
    ImageView mLeftImg;
    @BindView(com.szw.framelibrary.R.id.mTitle)
    TextView mTitle;
    @BindView(com.szw.framelibrary.R.id.mRight)
    TextView mRight;
    @BindView(com.szw.framelibrary.R.id.mRightImg)
    ImageView mRightImg;
    @BindView(R.id.list)
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView comes first so that ButterKnife.bind can find the annotated views that
        // initToolbar and initEvent use.
        setContentView(R.layout.activity_carlist);
        machineTimeId=getIntent().getStringExtra("machineTonnageSectionId");
        ButterKnife.bind(this);
        initToolbar();
        initEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mTitle.getWindowToken(), 0); //强制隐藏键盘
    }

    private void initEvent() {

        String text = AssetsUtils.readText(MachineTonnageSectionActivity.this, "filters.json");
        List<Second_fourthOneEntity> second_fourthOneEntities = JSON.parseArray(text, Second_fourthOneEntity.class);
        List<NameAndIdEntity> nameAndIdEntityList=new ArrayList<>();
        // Index 1 selects the second group of filters.json, so this list depends on the group
        // order there; with fewer than two groups get(1) throws IndexOutOfBoundsException.
        Second_fourthOneEntity second_fourthOneEntity = second_fourthOneEntities.get(1);
        // Each sub-entry becomes one row in file order; a null getSubSift() throws
        // NullPointerException.
        for (Second_FourthTwoEntity second_fourthTwoEntity:second_fourthOneEntity.getSubSift()) {
            NameAndIdEntity nameAndIdEntity=new NameAndIdEntity(second_fourthTwoEntity.getName(),second_fourthTwoEntity.getID());
            nameAndIdEntityList.add(nameAndIdEntity);
        }
        // Gets the caller's "machineTonnageSectionId" extra, which is null when absent.
        adapter=new ItemCarlistTextAdapter(MachineTonnageSectionActivity.this,machineTimeId);
        list.setAdapter(adapter);
        adapter.addendData(nameAndIdEntityList,true);
        adapter.updateAdapter();
        list.setOnItemClickListener(this);
    }

    private void initToolbar() {
        // Removing the default inset lets mLeft sit flush with the toolbar's start edge.
        toolbar.setContentInsetsAbsolute(0, 0);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Drawable leftDrawable = ContextCompat.getDrawable(this, R.mipmap.xian_off);
        // The bounds must be set by hand because setCompoundDrawables draws with the drawable's
        // current bounds, which are empty until set; this gives a 2 by 60 px image to the right of
        // mLeft's text.
        leftDrawable.setBounds(0, 0, 2, 60);
        mLeft.setCompoundDrawables(null, null, leftDrawable, null);
        mLeft.setBackground(ContextCompat.getDrawable(this, R.mipmap.fanhuibai));
        mTitle.setText("吨位范围");
        mTitle.setPadding(JUtils.dip2px(10), 0, 0, 0);
        mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // Called after the custom views are styled, this makes the toolbar the activity's action
        // bar.
        setSupportActionBar(toolbar);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent itn = new Intent();
        // An id of "0" becomes an empty string before it is returned, and other ids pass through:
        // id "0" gives "", id "7" gives "7".
        itn.putExtra("id", adapter.getItem(position).getId().equals("0")?"":adapter.getItem(position).getId());
        itn.putExtra("name", adapter.getItem(position).getName());
        // The caller must compare against 1, since RESULT_OK is -1.
        setResult(1, itn);
        finish();
    }

}

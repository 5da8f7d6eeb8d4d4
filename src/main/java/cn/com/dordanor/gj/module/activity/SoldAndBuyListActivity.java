/*
 * Shows the signed-in user's sold or bought items, chosen by the "type" extra, as a paged
 * pull-to-refresh list filtered by a row of state tabs. onCreate sets the title and endpoint,
 * builds the tabs and loads page 1. get() posts UserId, an optional State, Page and PageType; on
 * success it passes the items to the adapter and moves currentPage on by one. Choosing a tab or
 * pulling down resets currentPage to 1 in refresh mode, while pulling up keeps currentPage and
 * loads more, so paging depends on each successful response having advanced the page.
 */
package cn.com.dordanor.gj.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dordanor.gj.adapter.ItemSoldandbuylistAdapter;
import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.config.Constants;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.entities.SoldAndBuyEntity;
import cn.com.dordanor.gj.utils.AlertDialogUtil;
import cn.com.dordanor.gj.utils.netutil.MyCallBack;
import cn.com.dordanor.gj.utils.netutil.NetEntity;
import cn.com.dordanor.gj.utils.netutil.XUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jude.utils.JUtils;
import com.szw.framelibrary.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoldAndBuyListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {


    @BindView(R.id.mLeft)
    TextView mLeft;
    @BindView(cn.com.dordanor.gj.R.id.mTitle)
    TextView mTitle;
    @BindView(cn.com.dordanor.gj.R.id.mRight)
    TextView mRight;
    @BindView(cn.com.dordanor.gj.R.id.mRightImg)
    ImageView mRightImg;
    @BindView(cn.com.dordanor.gj.R.id.mLeftImg)
    ImageView mLeftImg;
    @BindView(cn.com.dordanor.gj.R.id.parent_lay)
    RelativeLayout parentLay;
    @BindView(com.luck.picture.lib.R.id.toolbar)
    Toolbar toolbar;
    @BindView(cn.com.dordanor.gj.R.id.HorizontalScrollView)
    HorizontalScrollView HorizontalScrollView;
    @BindView(cn.com.dordanor.gj.R.id.typeGroup)
    RadioGroup typeGroup;
    @BindView(cn.com.dordanor.gj.R.id.mPullToRefreshListView)
    PullToRefreshListView mPullToRefreshListView;
    /**
     * Index of the checked tab in menus. Tab 0 sends no State filter and tab i sends State i-1.
     */
    private int State;
    /**
     * Next page to request, starting at 1. It grows only after a successful response, so a failed
     * load-more asks for the same page again.
     */
    private int currentPage;
    private ItemSoldandbuylistAdapter<SoldAndBuyEntity> adapter;
    private String Url;
    private String type;
    /**
     * Tells the response handler whether to pass true (refresh) or false (load more) to the
     * adapter.
     */
    private int refreshState;
    /**
     * Tab labels in display order. The position of each label becomes State, so reordering them
     * changes the filter sent to the server.
     */
    private String[] menus = {
            "全部", "带看设备","已交订金", "已达成协议", "交易已完成","取消订单"
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any open soft keyboard for this window, using the title view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mTitle.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.com.dordanor.gj.R.layout.activity_mysoldlist);
        ButterKnife.bind(this);
        // The caller must pass a "type" extra. "sold" selects the sold list and any other value
        // selects the bought list.
        type = getIntent().getStringExtra("type");
        // initToolbar sets a fixed title, so it must run before the branch below, which overwrites
        // that title.
        initToolbar();
        if (type.equals("sold")) {
            mTitle.setText("我卖出的");
            Url = Urls.MINE_MACHINEMYSOLDLIST_URL;
        } else {
            mTitle.setText("我买到的");
            Url = Urls.MINE_MACHINEMYBUYLIST_URL;
        }
        initEvent();
        // The first tab is checked before the group listener is attached, so building the tabs
        // starts no load of its own; the get() below makes the first request.
        initType(Arrays.asList(menus));
        // These three values must be set before the first get(), which reads all of them.
        State=0;
        currentPage=1;
        refreshState= Constants.RefreshState.STATE_REFRESH;
        get();
    }

    private void initEvent() {
        // BOTH turns on pull-down (refresh) and pull-up (load more), which reach
        // onPullDownToRefresh and onPullUpToRefresh.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter=new ItemSoldandbuylistAdapter<>(this);
        mPullToRefreshListView.setAdapter(adapter);
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SoldAndBuyListActivity.this, CarDetailActivity.class);
                // Positions are offset by one for the list's header row, so tapping position 1
                // opens adapter item 0.
                intent.putExtra("MachineId", ((SoldAndBuyEntity) adapter.getItem(position-1)).getMachineId());
                intent.putExtra("shareheadur",((SoldAndBuyEntity) adapter.getItem(position-1)).getMainFigure());
                startActivity(intent);
            }
        });
        mPullToRefreshListView.setOnRefreshListener(this);
    }

    private void get() {
        new AlertDialogUtil(this).show();
        Map params=new HashMap<>();
        params.put("UserId", MyApplication.getLoginUserId());
        // With State 0 no filter is sent. For example, the third tab gives State 2, which sends 1.
        if(State!=0) {
            params.put("State", State-1);
        }
        params.put("Page",currentPage+"");//页码
        params.put("PageType","1");
        XUtil.Post(Url, params,
                new MyCallBack<NetEntity<List<SoldAndBuyEntity>>>(){
                    @Override
                    public void onSuccess(NetEntity<List<SoldAndBuyEntity>> result) {
                        super.onSuccess(result);
                        new AlertDialogUtil(SoldAndBuyListActivity.this).hide();
                        // Only a "success" result changes the list and advances the page. Any
                        // other result leaves both unchanged but still ends the refresh indicator.
                        if(result.getResult().equals("success")) {
                            if (refreshState==Constants.RefreshState.STATE_REFRESH) {
                                adapter.addendData(result.getInfo(),true);
                            } else {
                                adapter.addendData(result.getInfo(),false);
                            }
                            adapter.updateAdapter();
                            currentPage++;
                        }
                        // After a response the refresh indicator stays up for another second
                        // before it closes. On error it closes at once.
                        mPullToRefreshListView.postDelayed(new Runnable() {
                            public void run() {
                                mPullToRefreshListView.onRefreshComplete();
                            }
                        }, 1000);
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        new AlertDialogUtil(SoldAndBuyListActivity.this).hide();
                        mPullToRefreshListView.onRefreshComplete();
                    }
                });
    }


    private void initToolbar() {
        // Zero content insets let the toolbar's custom views start at its left edge.
        toolbar.setContentInsetsAbsolute(0, 0);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Drawable drawable = ContextCompat.getDrawable(this,cn.com.dordanor.gj.R.mipmap.xian_off);
        // The drawable is given a fixed 2 by 60 pixel box and placed to the right of the back
        // text.
        drawable.setBounds(0, 0, 2, 60);
        mLeft.setCompoundDrawables(null, null, drawable, null);
        mLeft.setBackground(ContextCompat.getDrawable(this, cn.com.dordanor.gj.R.mipmap.fanhuibai));

        mTitle.setText("设置");
        mTitle.setPadding(JUtils.dip2px(10), 0, 0, 0);
        mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setSupportActionBar(toolbar);
    }

    /**
     * Adds one radio button per label to typeGroup, checks the first one and then reloads the list
     * each time the checked tab changes.
     */
    private void initType(List<String> data){
        for (String name : data) {
            RadioButton radioButton = new RadioButton(this);
            // Each tab is one 4.5th of the screen width, so about four and a half tabs fit and the
            // rest scroll. On a 1080 px screen each tab is 240 px.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams((int) (JUtils.getScreenWidth() /4.5), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(JUtils.dip2px(5), JUtils.dip2px(10), JUtils.dip2px(5), JUtils.dip2px(0));
            radioButton.setLayoutParams(params);
            radioButton.setCompoundDrawablePadding(JUtils.dip2px(10));
            radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this,cn.com.dordanor.gj.R.drawable.line_selector));
            radioButton.setText(name);
            radioButton.setTextSize(14f);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setSingleLine();
            // A transparent color as the button drawable hides the radio circle, leaving only the
            // text and the underline drawable.
            radioButton.setButtonDrawable(cn.com.dordanor.gj.R.color.trans);
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each button colors its own text, red when checked and dark grey when not.
                    if(isChecked) {
                        radioButton.setTextColor(ContextCompat.getColor(SoldAndBuyListActivity.this,cn.com.dordanor.gj.R.color.red_ff3435));
                    }else{
                        radioButton.setTextColor(ContextCompat.getColor(SoldAndBuyListActivity.this,cn.com.dordanor.gj.R.color.black_333333));
                    }
                }
            });
            typeGroup.addView(radioButton);
        }
        ((RadioButton)typeGroup.getChildAt(0)).setChecked(true);
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Finds the checked child's index, scrolls it to the left edge of the strip and
                // reloads page 1 filtered by that index.
                for(int i=0;i<group.getChildCount();i++){
                    if(group.getChildAt(i).getId()==checkedId){
                        HorizontalScrollView.smoothScrollTo(group.getChildAt(i).getLeft(),0);
                        State=i;
                        currentPage=1;
                        refreshState=Constants.RefreshState.STATE_REFRESH;
                        get();
                    }
                }
            }
        });
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Pull-down starts again from page 1 in refresh mode.
        currentPage=1;
        refreshState=Constants.RefreshState.STATE_REFRESH;
        get();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // currentPage is not changed here because it already points at the page after the last one
        // loaded.
        refreshState=Constants.RefreshState.STATE_LOADMORE;
        get();
    }

}

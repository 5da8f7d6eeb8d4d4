/*
 * Shows a paged list of special-sale items inside a pull-to-refresh scroll view, and opens
 * SpecialGoodsListActivity when any row is tapped. onCreate binds the views, sets up the toolbar,
 * seeds the list with six rows and then requests the first page. initData passes true or false to
 * addendData depending on refreshState, which the pull callbacks set before calling it.
 * currentPage advances only after a successful response.
 */
package cn.com.dordanor.gj.module.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dordanor.gj.adapter.ItemSpecialSaleAdapter;
import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.config.Constants;
import cn.com.dordanor.gj.utils.netutil.MyCallBack;
import cn.com.dordanor.gj.utils.netutil.NetEntity;
import cn.com.dordanor.gj.utils.netutil.XUtil;
import cn.com.dordanor.gj.widget.MyListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jude.utils.JUtils;
import com.szw.framelibrary.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 特价专区
 */
public class SpecialSaleActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>, AdapterView.OnItemClickListener {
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
    @BindView(cn.com.dordanor.gj.R.id.myListView)
    MyListView myListView;
    @BindView(cn.com.dordanor.gj.R.id.pullToRefreshScrollView)
    PullToRefreshScrollView mPullToRefreshScrollView;
    /**
     * Shared by initEvent, which seeds it, and initData, which fills it from each response.
     */
    private ItemSpecialSaleAdapter adapter;
    /**
     * Decides whether initData passes true (refresh) or false (load more) to addendData.
     */
    private int refreshState = Constants.RefreshState.STATE_REFRESH;
    /**
     * Next page to request; it starts at 1 and moves up by one for each successful response.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.com.dordanor.gj.R.layout.activity_special_sale);
        ButterKnife.bind(this);
        initToolbar();
        initEvent();
        initData();
    }

    private void initEvent() {
        // Only the pull-from-bottom gesture is enabled, and it triggers onPullUpToRefresh.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshScrollView.setOnRefreshListener(this);
        myListView.setAdapter(adapter = new ItemSpecialSaleAdapter(this));
        // Six rows are shown before the first response; they are added with the same true flag
        // that initData uses on refresh.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");
        adapter.addendData(strings, true);
        adapter.updateAdapter();
        // Taps are routed to onItemClick below.
        myListView.setOnItemClickListener(this);
    }

    private void initToolbar() {
        // Zero insets keep the back view flush with the toolbar edge.
        toolbar.setContentInsetsAbsolute(0, 0);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Bounds are set before setCompoundDrawables, which draws at the drawable's own bounds,
        // giving a 2 by 60 pixel divider to the right of the back view.
        Drawable xian = ContextCompat.getDrawable(this, cn.com.dordanor.gj.R.mipmap.xian_off);
        xian.setBounds(0, 0, 2, 60);
        mLeft.setCompoundDrawables(null, null, xian, null);
        mLeft.setBackground(ContextCompat.getDrawable(this, cn.com.dordanor.gj.R.mipmap.fanhuibai));
        mTitle.setText("品牌");
        mTitle.setPadding(JUtils.dip2px(10), 0, 0, 0);
        mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setSupportActionBar(toolbar);
    }

    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", currentPage + "");
        params.put("userId", MyApplication.getLoginUserId() + "");
        XUtil.Post("", params, new MyCallBack<NetEntity<List<String>>>() {
            @Override
            public void onSuccess(NetEntity<List<String>> listNetEntity) {
                super.onSuccess(listNetEntity);
                // The field is null once the bindings are cleared, so a late response after that
                // point does nothing.
                if (mPullToRefreshScrollView == null) return;
                // Only a "success" result changes the rows or the page; the refresh indicator ends
                // in either case.
                if (listNetEntity.getResult().equals("success")) {
                    if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                        adapter.addendData(listNetEntity.getInfo(), true);
                    } else {
                        adapter.addendData(listNetEntity.getInfo(), false);
                    }
                    adapter.updateAdapter();
                    // Example: the first load sends page 1 and leaves currentPage at 2. A pull-up
                    // then sends 2, and a pull-down sends 1 again.
                    currentPage = currentPage + 1;
                }
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                // Failure leaves the page and rows unchanged, so the next pull asks for the same
                // page again.
                if (mPullToRefreshScrollView == null) return;
                mPullToRefreshScrollView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Going back to page 1 with STATE_REFRESH makes the response go to addendData with true.
        currentPage = 1;
        refreshState = Constants.RefreshState.STATE_REFRESH;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Keeps currentPage as advanced by the last success, so the next page is requested and
        // appended.
        refreshState = Constants.RefreshState.STATE_LOADMORE;
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every row opens the same goods list screen; the position and id are not passed on.
        startActivity(new Intent(this, SpecialGoodsListActivity.class));
    }
}

/*
 * Abstract activity base with a titled toolbar, a vertical RecyclerView, and pull-to-refresh with
 * load-more paging. onCreate sets the layout, binds the toolbar views, runs initView (title, list
 * with refresh layout, adapter) and then initData. Pull-to-refresh resets currentPage to 1 and
 * refreshState to STATE_REFRESH before calling initData again. Reaching the end of the list sets
 * STATE_LOADMORE and calls initData, so initData can tell a refresh from a load-more by
 * refreshState. The refresh header view is visible only while it is pulled away from rest.
 */
package cn.com.dordanor.gj.activity.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.config.Constants;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jude.utils.JUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.szw.framelibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseRecyclerActivity:带SmartRefreshLayout的activity基类
 */

public abstract class BaseRecyclerActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
	public Context mContext;
	@BindView(R.id.mLeft)
	TextView mLeft;
	@BindView(cn.com.dordanor.gj.R.id.mTitle)
	TextView mTitle;
	public RecyclerView recyclerView;
	public SmartRefreshLayout refreshLayout;
	public List list = new ArrayList();
	public LinearLayoutManager layoutManager;
	@BindView(cn.com.dordanor.gj.R.id.mRight)
	TextView mRight;
	@BindView(cn.com.dordanor.gj.R.id.mRightImg)
	ImageView mRightImg;
	@BindView(com.luck.picture.lib.R.id.toolbar)
	Toolbar toolbar;
	@BindView(cn.com.dordanor.gj.R.id.mLeftImg)
	ImageView mLeftImg;
	public BaseQuickAdapter mAdapter;

	/**
	 * Shared paging state for initData. A refresh resets both fields; a load-more changes only
	 * refreshState and leaves currentPage untouched.
	 */
	public int refreshState = Constants.RefreshState.STATE_REFRESH;
	public int currentPage = 1;
	private ClassicsHeader header;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before ButterKnife.bind, which searches the window's content
		// for the required views and throws if one is missing.
		setContentView(setLayoutId());
		mContext = this;
		ButterKnife.bind(this);
		// initView precedes initData so the adapter, the refresh listener and the load-more
		// listener are in place before data arrives.
		initView();
		initData();
	}


	protected void initView() {
		initTitle();
		initRecycView();
		initAdapter();

	}

	/**
	 * 初始化title
	 */
	public void initTitle() {
		toolbar.setContentInsetsAbsolute(0, 0);
		mLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//mLeft 右侧添加分割线
		Drawable bgr = ContextCompat.getDrawable(this, cn.com.dordanor.gj.R.mipmap.xian_off);
		// setCompoundDrawables relies on the drawable's bounds, so a 2 by 60 pixel divider is set
		// explicitly; without bounds nothing would be drawn.
		bgr.setBounds(0, 0, 2, 60);
		mLeft.setCompoundDrawables(null, null, bgr, null);
		mLeft.setBackground(ContextCompat.getDrawable(this, cn.com.dordanor.gj.R.mipmap.fanhuibai));
		mTitle.setText(getContent());
		mTitle.setFocusable(false);
		mTitle.setPadding(JUtils.dip2px(10), 0, 0, 0);
		mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		setSupportActionBar(toolbar);
	}


	/**
	 * 初始化刷新
	 */
	private void initRecycView() {
		// These three views are found by id, not bound, so the layout must contain all of them or
		// the calls below fail on null.
		recyclerView = findViewById(com.luck.picture.lib.R.id.recyclerView);
		refreshLayout = findViewById(cn.com.dordanor.gj.R.id.refreshLayout);
		header = findViewById(cn.com.dordanor.gj.R.id.header);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		// Each callback's header parameter shadows the field, which is why the field is reached as
		// BaseRecyclerActivity.this.header.
		refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

			@Override
			public void onHeaderPulling(RefreshHeader header, float percent, int offset, int bottomHeight, int extendHeight) {
				// An offset of 0 means the header is back at rest, so it is hidden then and shown
				// at any other offset while pulling.
				if (offset==0){
					BaseRecyclerActivity.this.header.setVisibility(View.GONE);
				}else {
					BaseRecyclerActivity.this.header.setVisibility(View.VISIBLE);

				}
			}

			@Override
			public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int footerHeight, int extendHeight) {
				// While releasing, the header is hidden only once it reaches offset 0; at any
				// other offset it keeps its visibility.
				if (offset==0){
					BaseRecyclerActivity.this.header.setVisibility(View.GONE);
				}
			}
		});
	}


	public void initAdapter() {

		mAdapter = getMineOrderAdapter();
		recyclerView.setAdapter(mAdapter);
		mAdapter.openLoadAnimation();
		mAdapter.setEmptyView(View.inflate(this, cn.com.dordanor.gj.R.layout.item_empty, null));
		mAdapter.setOnItemChildClickListener(this);

		// Pull-to-refresh restarts at page 1 in refresh mode. For example, after pages 1 to 3 have
		// loaded, currentPage goes back to 1 and initData runs again.
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				currentPage = 1;
				refreshState = Constants.RefreshState.STATE_REFRESH;
				initData();
			}
		});
		// Fires when the list scrolls to its end. Only refreshState is changed here; currentPage
		// is not touched.
		mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				refreshState = Constants.RefreshState.STATE_LOADMORE;
				initData();

			}
		}, recyclerView);
	}


	protected abstract int setLayoutId();

	protected abstract String getContent();


	/**
	 * 获取 List<T> 的adapter
	 *
	 * @return 当前界面的adapter
	 */
	@NonNull
	public abstract BaseQuickAdapter getMineOrderAdapter();

	/**
	 * 请求data 传入参数根据需求进行调整
	 */
	public abstract void initData();

	@Override
	public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);


}

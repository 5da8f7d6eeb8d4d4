/*
 * Abstract activity base that builds a titled toolbar above a vertical RecyclerView and leaves
 * data loading to the subclass. onCreate sets the layout from setLayoutId, binds the annotated
 * toolbar views, and runs initView (title, list, adapter, in that order) before initData.
 * Subclasses supply the layout, the title text, the adapter and the handling of item-child clicks.
 * The adapter they return is kept in mAdapter, and child clicks inside its items come back to this
 * activity.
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
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.szw.framelibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseListActivity:带RecyclerView的activity基类
 */

public abstract class BaseListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
	public Context mContext;
	@BindView(R.id.mLeft)
	TextView mLeft;
	@BindView(cn.com.dordanor.gj.R.id.mTitle)
	TextView mTitle;
	public RecyclerView recyclerView;
	/**
	 * Untyped shared list for subclass data; it starts empty.
	 */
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
	 * Paging state for subclasses. It starts as a refresh of page 1, and this class never changes
	 * either value.
	 */
	public int refreshState = Constants.RefreshState.STATE_REFRESH;
	public int currentPage = 1;
	private ClassicsHeader header;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, because the bound views are looked up in
		// the window's content and a required view that is not found makes bind throw.
		setContentView(setLayoutId());
		mContext = this;
		ButterKnife.bind(this);
		// initView runs before initData, so the adapter and its listeners exist before any data
		// request can deliver results into them.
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
		// Clears the toolbar's default content insets so the custom title views start at its left
		// edge.
		toolbar.setContentInsetsAbsolute(0, 0);
		mLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//mLeft 右侧添加分割线
		Drawable bgr = ContextCompat.getDrawable(this, cn.com.dordanor.gj.R.mipmap.xian_off);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set here to a 2
		// by 60 pixel divider; without them the divider would have empty bounds and not show.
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
	 * 初始化列表
	 */
	private void initRecycView() {
		// Looked up by id rather than bound, so every layout used with this class needs a view
		// with this id; otherwise recyclerView is null and the next line throws.
		recyclerView = findViewById(com.luck.picture.lib.R.id.recyclerView);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
	}


	public void initAdapter() {

		// The adapter comes from the subclass and is used on the very next line, so it must not be
		// null. The empty view takes the list's place while the adapter holds no data.
		mAdapter = getMineOrderAdapter();
		recyclerView.setAdapter(mAdapter);
		mAdapter.openLoadAnimation();
		mAdapter.setEmptyView(View.inflate(this, cn.com.dordanor.gj.R.layout.item_empty, null));
		// Clicks on child views inside items are routed to this activity's onItemChildClick, which
		// each subclass implements.
		mAdapter.setOnItemChildClickListener(this);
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

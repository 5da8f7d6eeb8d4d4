/*
 * Abstract fragment base with a vertical RecyclerView, pull-to-refresh and load-more paging.
 * onCreateView inflates the subclass layout into the view field, then runs initView (list and
 * refresh layout, then adapter) and initData before returning the root. Pull-to-refresh resets
 * currentPage to 1 and refreshState to STATE_REFRESH and reloads; load-more sets STATE_LOADMORE
 * and reloads, so initData can tell the two apart. Unlike the activity bases it has no title bar,
 * and it finds every view through the inflated root.
 */
package cn.com.dordanor.gj.activity.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dordanor.gj.config.Constants;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.List;

/**
 * BaseRecyclerFragment:fragment的基类
 */

public abstract class BaseRecyclerFragment extends Fragment implements BaseQuickAdapter.OnItemChildClickListener {
	/**
	 * Root inflated in onCreateView. Views are looked up from it because getView() stays null
	 * until onCreateView returns.
	 */
	public View view;
	public RecyclerView recyclerView;
	public SmartRefreshLayout refreshLayout;
	/**
	 * Starts null; nothing in this class creates it.
	 */
	public List<String> list;
	public LinearLayoutManager layoutManager;
	public BaseQuickAdapter mAdapter;
	public int refreshState = Constants.RefreshState.STATE_REFRESH;
	public int currentPage = 1;
	public int mark;
	private ClassicsHeader header;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with a null parent, so layout attributes on the root are not resolved against
		// the container.
		view = View.inflate(getActivity(), setLayoutId(), null);

		// initView runs before initData, so the adapter and listeners are ready before any data is
		// delivered.
		initView();
		initData();

		return view;
	}


	public void initView() {

		initRecycView();
		initAdapter();

	}



	/**
	 * 初始化刷新
	 */
	private void initRecycView() {
		recyclerView = view.findViewById(R.id.recyclerView);
		refreshLayout = view.findViewById(cn.com.dordanor.gj.R.id.refreshLayout);
		header = view.findViewById(cn.com.dordanor.gj.R.id.header);
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		// The callback parameter named header shadows the field, hence the qualified
		// BaseRecyclerFragment.this.header.
		refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

			@Override
			public void onHeaderPulling(RefreshHeader header, float percent, int offset, int bottomHeight, int extendHeight) {
				// Offset 0 means the header is back at rest, so it is hidden; any other offset
				// while pulling shows it.
				if (offset==0){
					BaseRecyclerFragment.this.header.setVisibility(View.GONE);
				}else {
					BaseRecyclerFragment.this.header.setVisibility(View.VISIBLE);

				}
			}

			@Override
			public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int footerHeight, int extendHeight) {
				// During release the header is hidden only on reaching offset 0, and otherwise
				// keeps its visibility.
				if (offset==0){
					BaseRecyclerFragment.this.header.setVisibility(View.GONE);
				}
			}
		});
	}


	/**
	 * 添加adapter
	 */
	public void initAdapter() {
		mAdapter = getBaseAdapter();
		recyclerView.setAdapter(mAdapter);
		mAdapter.openLoadAnimation();
		mAdapter.setEmptyView(View.inflate(getActivity(), cn.com.dordanor.gj.R.layout.item_empty, null));
		mAdapter.setOnItemChildClickListener(this);

		// A refresh restarts at page 1 in refresh mode. For example, after pages 1 and 2,
		// currentPage becomes 1 again and initData runs.
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				currentPage = 1;
				refreshState = Constants.RefreshState.STATE_REFRESH;
				initData();
			}
		});
		// Triggered when the list scrolls to its end. It switches refreshState to load-more and
		// leaves currentPage unchanged.
		mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				refreshState = Constants.RefreshState.STATE_LOADMORE;
				initData();

			}
		}, recyclerView);
	}


	/**
	 * 设置layout
	 *
	 * @return 当前界面布局
	 */
	public abstract int setLayoutId();

	/**
	 * 获取 List<T> 的adapter
	 *
	 * @return 当前界面的adapter
	 */
	@NonNull
	public abstract BaseQuickAdapter getBaseAdapter();

	/**
	 * 请求data 传入参数根据需求进行调整
	 */
	protected abstract void initData();

	@Override
	public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

	/**
	 * The fragment's view (support Fragment 28 has no requireView); throws while it has none.
	 */
	public View requireView() {
		// getView() is null before onCreateView has returned and after the view is destroyed, so
		// this throws if called from initView or initData. Those methods use the view field
		// instead.
		View root = getView();
		if (root == null) {
			throw new IllegalStateException("Fragment " + this + " has no view yet or any more.");
		}
		return root;
	}
}

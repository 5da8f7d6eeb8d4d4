/*
 * Pages through the supply list that DataCtrlClass.ViewSupplyList_NotLogin returns and shows it in
 * ViewSupplyListNotLoginAdapter. It follows the same refresh, append and page-advance steps as the
 * logged-in list. Taps on a row's child view take no action.
 */
package cn.com.dordanor.gj.activity.fragment

import android.view.View

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.adapter.ViewSupplyListNotLoginAdapter
import cn.com.dordanor.gj.activity.base.BaseRecyclerFragment
import cn.com.dordanor.gj.config.Constants

import com.chad.library.adapter.base.BaseQuickAdapter

open class ViewSupplyNoListFrgment : BaseRecyclerFragment() {

    override fun getBaseAdapter(): BaseQuickAdapter<*, *> {
        return ViewSupplyListNotLoginAdapter();
    }

    override fun setLayoutId(): Int {
        return R.layout.layout_base_recycler
    }

    override fun initData() {
        // Only currentPage is passed. The callback may deliver null, an empty page or a list of
        // rows.
        DataCtrlClass.ViewSupplyList_NotLogin(activity, currentPage) {
            refreshLayout.finishRefresh()
            if (it != null) {
                if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                    mAdapter.setNewData(it)
                } else {
                    (mAdapter as ViewSupplyListNotLoginAdapter).addData(it)
                }
                // A non-empty page increments currentPage. An empty page ends loading, and null
                // reports failure, so the same page is asked for again.
                if (!it.isEmpty()) {
                    mAdapter.loadMoreComplete()
                    currentPage++
                } else {
                    mAdapter.loadMoreEnd()
                }
            } else {
                mAdapter.loadMoreFail()
            }
        };
    }


    /**
     * Child-view taps in this list are received but take no action.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }


}

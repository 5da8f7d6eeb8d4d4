/*
 * Pages through a supply list shown by InfoCenterListAdapter, with data from
 * DataCtrlClass.ViewSupplyList. Each callback ends the refresh, then replaces or appends the
 * results. It advances currentPage only when the page is non-empty. Tapping a row's child view
 * phones that item's mobile number through DialogUtils.CallPhone.
 */
package cn.com.dordanor.gj.activity.fragment

import android.view.View

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.adapter.InfoCenterListAdapter
import cn.com.dordanor.gj.activity.base.BaseRecyclerFragment
import cn.com.dordanor.gj.activity.bean.InformationCenterBean
import cn.com.dordanor.gj.app.BaseActivity
import cn.com.dordanor.gj.config.Constants
import cn.com.dordanor.gj.utils.DialogUtils

import com.chad.library.adapter.base.BaseQuickAdapter

open class ViewSupplyListFrgment : BaseRecyclerFragment() {

    override fun getBaseAdapter(): BaseQuickAdapter<*, *> {
        return InfoCenterListAdapter();
    }

    override fun setLayoutId(): Int {
        return R.layout.layout_base_recycler
    }

    override fun initData() {
        // Only the page number is sent. No mark or other filter is passed.
        DataCtrlClass.ViewSupplyList(activity, currentPage) {
            refreshLayout.finishRefresh()
            if (it != null) {
                if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                    mAdapter.setNewData(it)
                } else {
                    (mAdapter as InfoCenterListAdapter).addData(it)
                }
                // A non-empty page increments currentPage. An empty page stops further loading,
                // and a null result marks the load as failed without moving the page.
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


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The host activity is cast to BaseActivity, so this fragment must sit in one.
        DialogUtils.CallPhone(activity as BaseActivity, (adapter.data[position] as InformationCenterBean).mobile);
    }


}

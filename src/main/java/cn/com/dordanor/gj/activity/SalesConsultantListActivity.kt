/*
 * Lists, page by page, the sales consultants of the user given in the "userId" extra. Each page
 * replaces the list on refresh and is appended on load-more. Tapping an item's child view opens a
 * call dialog for that consultant's contact phone.
 */
package cn.com.dordanor.gj.activity

import android.view.View

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.adapter.SalesConsultanListAdapter
import cn.com.dordanor.gj.activity.base.BaseRecyclerActivity
import cn.com.dordanor.gj.activity.bean.SalesConsultantBean
import cn.com.dordanor.gj.app.BaseActivity
import cn.com.dordanor.gj.config.Constants
import cn.com.dordanor.gj.utils.DialogUtils

import com.chad.library.adapter.base.BaseQuickAdapter

class SalesConsultantListActivity : BaseRecyclerActivity() {
    override fun getMineOrderAdapter(): BaseQuickAdapter<*, *> {
        return SalesConsultanListAdapter();
    }

    override fun initData() {
        DataCtrlClass.SalesConsultantList(
            mContext, intent.getStringExtra("userId"),
            currentPage.toString()
        ) {
            // Runs before any branch, so the pull-to-refresh indicator stops on success and on
            // failure alike.
            refreshLayout.finishRefresh()
            if (it != null) {
                if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                    mAdapter.setNewData(it)
                } else {
                    (mAdapter as SalesConsultanListAdapter).addData(it)
                }
                // An empty page ends paging. A non-empty one moves currentPage from n to n+1, so
                // the next load-more asks for the following page.
                if (it.isNotEmpty()) {
                    mAdapter.loadMoreComplete()
                    currentPage++
                } else {
                    mAdapter.loadMoreEnd()
                }
            } else {
                // A null response leaves currentPage unchanged, so a retried load-more requests
                // the same page again.
                mAdapter.loadMoreFail()
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position indexes the adapter's data, whose items are read as SalesConsultantBean.
        DialogUtils.CallPhone(this as BaseActivity, "${(adapter.data[position] as SalesConsultantBean).contactPhone}")
    }

    override fun getContent(): String {
        return "销售顾问"
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_base_recycler
    }
}

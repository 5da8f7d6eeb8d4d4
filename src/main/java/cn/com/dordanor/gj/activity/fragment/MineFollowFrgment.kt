package cn.com.dordanor.gj.activity.fragment

import android.content.Intent
import android.view.View

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.base.BaseRecyclerFragment
import cn.com.dordanor.gj.adapter.AccountListAdapter
import cn.com.dordanor.gj.config.Constants
import cn.com.dordanor.gj.entities.AccountListEntity
import cn.com.dordanor.gj.module.activity.CheShangDetailActivity
import cn.com.dordanor.gj.module.activity.ShangHuDetailActivity

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Pages through a followed-accounts list in AccountListAdapter. initData requests page currentPage
 * with mark through DataCtrlClass.FollowList. Its callback ends the refresh, then replaces or
 * appends the data and advances the page. Subclasses set mark, which chooses both the list
 * requested and the detail screen opened on a tap.
 */
open class MineFollowFrgment : BaseRecyclerFragment() {
    override fun getBaseAdapter(): BaseQuickAdapter<*, *> {
        return AccountListAdapter();
    }

    override fun setLayoutId(): Int {
        return R.layout.layout_base_recycler
    }

    override fun initData() {
        DataCtrlClass.FollowList(activity, mark, currentPage) {
            refreshLayout.finishRefresh()
            if (it != null) {
                // A pull-to-refresh replaces the list. A load-more appends to it.
                if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                    mAdapter.setNewData(it)
                } else {
                    (mAdapter as AccountListAdapter).addData(it)
                }
                // Only a non-empty page advances currentPage, so the next load asks for the
                // following page. An empty page ends loading. A null result reports failure and
                // leaves currentPage unchanged, so a retry requests the same page.
                if (!it.isEmpty()) {
                    mAdapter.loadMoreComplete()
                    currentPage++
                } else {
                    mAdapter.loadMoreEnd()
                }
            } else {
                mAdapter.loadMoreFail()
            }
        }

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        var entity = adapter.data[position] as AccountListEntity;
        // mark 2 opens CheShangDetailActivity and any other mark opens ShangHuDetailActivity. Both
        // receive the account's accountId as "memberId".
        if (mark == 2) {
            with(Intent(activity, CheShangDetailActivity::class.java)) {
                putExtra("memberId", entity.accountId)
                startActivity(this)
            }
        } else {
            with(Intent(activity, ShangHuDetailActivity::class.java)) {
                putExtra("memberId", entity.accountId)
                startActivity(this)
            }
        }
    }
}

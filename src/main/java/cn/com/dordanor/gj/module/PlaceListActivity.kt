/*
 * Shows a paged list of balance records loaded through DataCtrlClass.popularizeIncomeRecord for
 * the "mpId" intent extra, with pull-to-refresh and scroll-to-load-more. init binds the adapter
 * and then starts a first refresh. A refresh resets to page 1 in replace mode, while load-more
 * switches to append mode, and both go through iniData. Each request captures the generation and
 * mode at send time, so a response that arrives after a newer refresh is ignored. The page counter
 * advances only when a non-empty page arrives.
 */
package cn.com.dordanor.gj.module

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.adapter.BalanceAdapter
import cn.com.dordanor.gj.entities.BalanceItemBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.mmin18.widget.RealtimeBlurView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.szw.framelibrary.base.BaseActivity
import com.szw.framelibrary.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_place_list.*

class PlaceListActivity : BaseActivity(), OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private lateinit var mAdapter: BalanceAdapter<BalanceItemBean>
    // 0 replaces the list with the loaded page, 1 appends it
    private var refreshState: Int = 0
    private var currentPage = 1
    // Bumped on every refresh so that responses to requests sent before it are dropped
    private var requestGeneration = 0
    override fun initToolbar() {
        (findViewById<View>(R.id.mTitle) as TextView).text = "推广记录"
        StatusBarUtil.immersive(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<Toolbar>(R.id.toolbar))
        StatusBarUtil.setPaddingSmart(this, findViewById<RealtimeBlurView>(R.id.blurView))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
    }

    override fun init() {
        iniRecycler()
        // onRefresh ignores its argument, so passing null here still loads page 1 when the screen
        // opens.
        onRefresh(null)
    }

    private fun iniRecycler() {
        mAdapter = BalanceAdapter()
        mAdapter.bindToRecyclerView(mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        refreshLayout.setOnRefreshListener(this)
        mAdapter.setOnLoadMoreListener(this, mRecyclerView)
    }

    private fun iniData() {
        val generation = requestGeneration
        // The mode is captured now because a later onLoadMoreRequested can overwrite refreshState
        // before this response returns.
        val state = refreshState
        DataCtrlClass.popularizeIncomeRecord(this, intent.getStringExtra("mpId"),
          currentPage.toString()) {
            // For example, a load-more sent at generation 2 that returns after a refresh has moved
            // it to 3 is dropped, so its rows never get appended to the new list.
            if (generation != requestGeneration) return@popularizeIncomeRecord
            refreshLayout?.finishRefresh()
            refreshLayout?.finishLoadmore()
            // A null result counts as a failure and leaves currentPage unchanged, so the next
            // load-more retries the same page; an empty list ends paging.
            if (it != null) {
                if (state == 0) {
                    mAdapter.setNewData(it)
                } else {
                    mAdapter.addData(it)
                }
                if (it.isNotEmpty()) {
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

    override fun setInflateId(): Int {
        return R.layout.activity_place_list
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        currentPage = 1
        refreshState = 0
        requestGeneration++
        iniData()
    }

    override fun onClick(v: View?) {
    }

    override fun onLoadMoreRequested() {
        refreshState = 1
        iniData()
    }
}

/*
 * Shows a member promotion summary above a paged income list. Pull-to-refresh reloads both, and
 * load-more appends further pages. onRefresh resets paging and refetches the header summary.
 * iniData fetches one page and uses refreshState to choose between replacing and appending the
 * list. init does the first load by calling onRefresh directly once the list is bound.
 */
package cn.com.dordanor.gj.module

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.adapter.PlaceAdapter
import cn.com.dordanor.gj.entities.PlaceItemBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mmin18.widget.RealtimeBlurView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.szw.framelibrary.base.BaseActivity
import com.szw.framelibrary.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_place.*

class PlaceActivity : BaseActivity(), OnRefreshListener, OnLoadmoreListener, View.OnClickListener {

    override fun initToolbar() {
        findViewById<TextView>(R.id.mTitle).text = "会员推广"

        StatusBarUtil.immersive(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<Toolbar>(R.id.toolbar))
        StatusBarUtil.setPaddingSmart(this, findViewById<RealtimeBlurView>(R.id.blurView))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }

    }

    override fun init() {
        iniRecycler()
        iniEvent()
        // onRefresh never reads its argument, so null is passed for the initial load.
        onRefresh(null)
    }

    override fun setInflateId(): Int {
        return R.layout.activity_place
    }

    private lateinit var mAdapter: PlaceAdapter<PlaceItemBean>

    private fun iniRecycler() {
        mAdapter = PlaceAdapter()
        mAdapter.bindToRecyclerView(findViewById(R.id.mRecyclerView))
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadmoreListener(this)
        // Opens the detail list for the tapped row, passing that row's id as "mpId".
        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                startActivity(Intent(this@PlaceActivity,PlaceListActivity::class.java)
                        .putExtra("mpId",mAdapter.data[i].id))
            }

        }
    }

    // 0 means the next page replaces the list, 1 means it is appended.
    private var refreshState = 0
    // Page number sent to the server; it starts at 1 and only grows after a non-empty page.
    private var currentPage = 1
    private fun iniData() {

        DataCtrlClass.memberPopularizeIncomeList(this, currentPage.toString()) { beans ->

            refreshLayout?.finishRefresh()
            refreshLayout?.finishLoadmore()
            if (beans != null) {
                if (refreshState == 0) {
                    mAdapter.setNewData(beans)
                } else {
                    mAdapter.addData(beans)
                }
                // Example: a refresh that returns items loads page 1 and moves currentPage to 2;
                // if page 2 then comes back empty, the list is marked as ended and currentPage
                // stays 2.
                if (!beans.isEmpty()) {
                    mAdapter.loadMoreComplete()
                    currentPage++
                } else {
                    mAdapter.loadMoreEnd()
                }
            } else {
                // A null result leaves currentPage unchanged, so the next load-more asks for the
                // same page again.
                mAdapter.loadMoreFail()

            }
        }

    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        currentPage = 1
        refreshState = 0
        // The header fields change only on a non-null result; the grade is inserted into the
        // formatted label text.
        DataCtrlClass.memberPopularizeInfo(this) {
            if (it!=null){
                text2.text = String.format("当前会员推广等级%s",it.popGrade)
                popCount.text = it.popCount
                popGJCurrency.text = it.popGJCurrency
            }
        }
        iniData()
    }

    // Keeps currentPage as is, so it requests the page after the last non-empty one.
    override fun onLoadmore(refreshlayout: RefreshLayout?) {
        refreshState = 1
        iniData()
    }

    override fun onClick(v: View?) {

    }

    private fun iniEvent() {
    }
}

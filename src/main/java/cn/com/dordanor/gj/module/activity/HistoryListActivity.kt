/*
 * Shows the logged-in user's browse history as a paged list with pull-to-refresh and load-more,
 * and opens an item's detail only when the user is allowed to view it. The fields currentPage and
 * refreshState are shared between the refresh and load-more entry points and the single iniData
 * callback, which uses them to decide whether to replace or append rows and when to advance the
 * page. init must build the adapter before the first onRefresh, since the callback writes into
 * mAdapter. A tap asks DataCtrlClass.isViewMachine first, then either starts CarDetailActivity or
 * shows the VipPopup.
 */
package cn.com.dordanor.gj.module.activity

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.adapter.BrowseListAdapter
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.pop.VipPopup
import cn.com.dordanor.gj.utils.SZWUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jude.utils.JUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.szw.framelibrary.base.BaseActivity
import com.szw.framelibrary.utils.RecycleViewDivider

import kotlinx.android.synthetic.main.activity_similar_list.*

class HistoryListActivity : BaseActivity(), OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private lateinit var mAdapter: BrowseListAdapter
    // 0 means the next response replaces the list (refresh), 1 means it is appended (load more).
    private var refreshState = 0
    // The page number sent with the next request; it advances only after a non-empty page arrives,
    // e.g. refresh loads page 1, currentPage becomes 2, and the next load-more asks for "2".
    private var currentPage = 1
    private lateinit var popVip : VipPopup
    private var type=""
    override fun initToolbar() {
        toolbar!!.setContentInsetsAbsolute(0, 0)
        mLeft!!.setOnClickListener { finish() }
        val drawable3 = ContextCompat.getDrawable(this, R.mipmap.xian_off)
        // setCompoundDrawables draws a drawable using its own bounds, so they must be set here,
        // giving a 2 by 60 pixel drawable at the end of the back button.
        drawable3!!.setBounds(0, 0, 2, 60)
        mLeft.setCompoundDrawables(null, null, drawable3, null)
        mLeft.background = ContextCompat.getDrawable(this, R.mipmap.fanhuibai)
        mTitle!!.text ="我的浏览"
        mTitle.setPadding(JUtils.dip2px(10f),0,0,0)
        mTitle.gravity = Gravity.CENTER_VERTICAL or Gravity.START
        setSupportActionBar(toolbar)
    }
    override fun init() {
        initRecycler()
        initEvent()
        // Performs the first load; passing null is fine because onRefresh ignores its argument.
        onRefresh(null)
    }
    override fun setInflateId(): Int {
        return R.layout.activity_similar_list
    }
    private fun initEvent() =
        toolbar.setNavigationOnClickListener { finish() }.also {
            SZWUtils.setRefreshAndHeaderCtrl(this, header as View, refreshLayout)
        }

    private fun initRecycler() {
        popVip = VipPopup(this)
        mAdapter = BrowseListAdapter()
        // The adapter is bound before the load-more listener is attached to the same RecyclerView.
        mAdapter!!.bindToRecyclerView(mRecyclerView)
        mAdapter!!.setOnLoadMoreListener(this, mRecyclerView)
        mRecyclerView!!.layoutManager = LinearLayoutManager(this)
        mRecyclerView!!.addItemDecoration(RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL,
                10, ContextCompat.getColor(mContext, R.color.app_bg)))
        mRecyclerView!!.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                isViewMachine(position)
            }
        })
    }
    // The item is read at tap time, before the asynchronous permission check returns; a state of
    // "1" opens the detail with its machine id and main figure, any other state shows the VIP
    // popup, and a null result does nothing.
    private fun isViewMachine(position: Int) {
        val item = mAdapter.getItem(position)
        DataCtrlClass.isViewMachine(this) { infoEntity ->
            if (infoEntity != null) {
                if (infoEntity.state == "1") {
                    startActivity(Intent(this@HistoryListActivity, CarDetailActivity::class.java)
                            .putExtra("MachineId", item?.machineId)
                            .putExtra("shareheadur", item?.mainFigure))
                } else {
                    popVip!!.showPopupWindow()
                }
            }
        }
    }


    override fun onRefresh(refreshLayout: RefreshLayout?) {
        currentPage = 1
        refreshState = 0
        iniData()
    }

    // currentPage already points at the next page, so only the append mode is set here.
    override fun onLoadMoreRequested() {
        refreshState = 1
        iniData()
    }

    // The refresh indicator is stopped on every response. A null list marks load-more as failed
    // and leaves currentPage unchanged, so a retry asks for the same page. An empty list ends
    // load-more, and during a refresh it also clears the shown rows.
    private fun iniData() {
        DataCtrlClass.BrowseList(this, MyApplication.getLoginUserId(),currentPage.toString() ) { list ->
            refreshLayout?.finishRefresh()
            if (list != null) {
                if (refreshState == 0) {
                    mAdapter.setNewData(list)
                } else {
                    mAdapter.addData(list)
                }
                if (list.isNotEmpty()) mAdapter.loadMoreComplete().also { currentPage++ }
                else mAdapter.loadMoreEnd()
            } else {
                mAdapter.loadMoreFail()
            }
        }
    }


}

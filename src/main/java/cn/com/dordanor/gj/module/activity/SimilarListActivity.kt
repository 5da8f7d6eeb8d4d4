/*
 * Shows a paged list of machines similar to the one whose id arrives in the "mid" intent extra,
 * with pull-to-refresh and load-more. init builds the popup, the list and the refresh header, then
 * calls onRefresh(null) to fetch the first page. onRefresh and onLoadMoreRequested only set
 * currentPage and refreshState, and iniData reads both to decide between replacing and appending
 * rows. Tapping a row first asks DataCtrlClass.isViewMachine; state "1" opens CarDetailActivity
 * and any other state shows the VipPopup.
 */
package cn.com.dordanor.gj.module.activity

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.View
import android.widget.TextView

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.adapter.MainListAdapter
import cn.com.dordanor.gj.entities.MainEntity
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

class SimilarListActivity : BaseActivity(), OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    override fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setContentInsetsAbsolute(0, 0)
        findViewById<TextView>(R.id.mLeft).setOnClickListener { finish() }
        val drawabl = ContextCompat.getDrawable(this, R.mipmap.xian_off)
        // setCompoundDrawables draws with the drawable's own bounds, so the 2 by 60 pixel bounds
        // must be set first or the divider on the right of mLeft gets no size.
        drawabl!!.setBounds(0, 0, 2, 60)
        findViewById<TextView>(R.id.mLeft).setCompoundDrawables(null, null, drawabl, null)
        findViewById<TextView>(R.id.mLeft).background = ContextCompat.getDrawable(this, R.mipmap.fanhuibai)
        findViewById<TextView>(R.id.mTitle).text = "找相似"
        findViewById<TextView>(R.id.mTitle).setPadding(JUtils.dip2px(10f), 0, 0, 0)
        findViewById<TextView>(R.id.mTitle).gravity = Gravity.START or Gravity.CENTER_VERTICAL
        setSupportActionBar(findViewById(R.id.toolbar))
    }

    override fun setInflateId(): Int {
        return R.layout.activity_similar_list
    }

    private lateinit var pop: VipPopup
    // The order matters: mAdapter must exist before onRefresh, because iniData writes to it.
    override fun init() {
        pop = VipPopup(this)
        initRecycler()
        initEvent()
        onRefresh(null)
    }

    private fun initEvent() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        SZWUtils.setRefreshAndHeaderCtrl(this, findViewById(R.id.header), findViewById(R.id.refreshLayout))
    }

    private lateinit var mAdapter: MainListAdapter<MainEntity.MainMachineListEntity>
    private fun initRecycler() {
        mAdapter = MainListAdapter()
        mAdapter.bindToRecyclerView(mRecyclerView)
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.addItemDecoration(RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(mContext, R.color.app_bg)))
        mRecyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                isViewMachine(position)
            }
        })
    }

    private fun isViewMachine(position: Int) {
        val item = mAdapter.getItem(position)
        DataCtrlClass.isViewMachine(this) {
            if (it != null) {
                // A null answer does nothing, "1" opens the detail screen and every other state
                // shows the popup.
                if (it.state == "1") {
                    // The item is taken at the tap, so a reload before the check returns does not
                    // change it. Either extra may be null.
                    startActivity(Intent(this, CarDetailActivity::class.java).putExtra("MachineId", item?.machineId).putExtra("shareheadur", item?.mainFigure))
                } else {
                    pop.showPopupWindow()
                }
            }
        }
    }

    // Holds the next page to request. It starts at 1 and advances only after a non-empty page
    // arrives.
    private var currentPage = 1
    // 0 means the next response replaces the list, and 1 means it is appended.
    private var refreshState = 0
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        currentPage = 1
        refreshState = 0
        iniData()
    }

    override fun onLoadMoreRequested() {
        refreshState = 1
        iniData()
    }

    private var type: String = ""
    // For example, a refresh requests "1" and gets 10 rows, which replace the list, and
    // currentPage becomes 2. Load-more then requests "2" and appends. An empty page calls
    // loadMoreEnd and leaves currentPage at 2.
    private fun iniData() {
        DataCtrlClass.alikeMachineList(this, intent.getStringExtra("mid"), currentPage.toString()) {
            // Runs on every response, failures included, so the refresh header always stops
            // spinning.
            refreshLayout?.finishRefresh()
            if (it != null) {
                if (refreshState == 0) {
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
                // A null result marks load-more as failed without changing currentPage, so a retry
                // asks for the same page.
                mAdapter.loadMoreFail()
            }
        }
    }
}

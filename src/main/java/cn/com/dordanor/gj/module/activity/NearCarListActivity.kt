/*
 * Shows a paged list of nearby machines for the city stored in preferences, with a radio group
 * that switches the list type and pull-to-refresh plus load-more paging. init wires the views and
 * then calls onRefresh, and every reload goes through iniData, which reads currentPage and
 * refreshState to decide whether to replace or append rows. Row clicks first require a logged-in
 * user. A plain row click then asks the server whether the machine may be viewed, opening its
 * detail or a VIP popup, while a child-view click opens a list of similar machines.
 */
package cn.com.dordanor.gj.module.activity

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import android.widget.RadioGroup

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.adapter.NewMainListAdapter
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.config.PreferencesService
import cn.com.dordanor.gj.entities.MainEntity
import cn.com.dordanor.gj.module.LoginActivity
import cn.com.dordanor.gj.pop.VipPopup
import cn.com.dordanor.gj.utils.SZWUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jude.utils.JUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.szw.framelibrary.base.BaseActivity
import com.szw.framelibrary.utils.RecycleViewDivider

import kotlinx.android.synthetic.main.activity_near_car.*

class NearCarListActivity : BaseActivity(), OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    // Any child-view click in a row lands here; the row's machineId is passed as "mid" and may be
    // null if the row has none.
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (!MyApplication.checkUserLogin()) {
            startActivity(Intent(this, LoginActivity::class.java))
        } else {
            var intent = Intent(this, SimilarListActivity::class.java);
            intent.putExtra("mid", mAdapter.getItem(position)?.machineId)
            startActivity(intent);
        }
    }

    override fun initToolbar() {
        toolbar.setContentInsetsAbsolute(0, 0);
        mLeft.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }

        })
        val closeIcon = ContextCompat.getDrawable(this, R.mipmap.xian_off)
        // setCompoundDrawables uses the drawable's own bounds, so they are set by hand to 2 by 60
        // px; the !! throws if the resource cannot be loaded.
        closeIcon!!.setBounds(0, 0, 2, 60)
        mLeft.setCompoundDrawables(null, null, closeIcon, null)
        mLeft.background = ContextCompat.getDrawable(this, R.mipmap.fanhuibai)
        mTitle.text = "附近车源"
        mTitle.setPadding(JUtils.dip2px(10f), 0, 0, 0)
        mTitle.gravity = Gravity.START or Gravity.CENTER_VERTICAL

        setSupportActionBar(toolbar)
    }

    // Order matters: preferencesService and mAdapter must exist before onRefresh, because iniData
    // dereferences cityId with !! and uses the lateinit adapter.
    override fun init() {
        topView.setOnCheckedChangeListener(this)
        preferencesService = PreferencesService(this)

        initRecycler()
        initEvent()
        onRefresh(null)
    }

    private fun initEvent() {
        toolbar.setNavigationOnClickListener { finish()  }
        SZWUtils.setRefreshAndHeaderCtrl(this, header, refreshLayout)
    }


    private fun initRecycler() {
        popVip = VipPopup(this)
        mAdapter = NewMainListAdapter()
        mAdapter.isSimilar = true
        mAdapter.bindToRecyclerView(mRecyclerView)
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.addItemDecoration(RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(mContext, R.color.app_bg)
        ))
        mRecyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            // Item clicks are handled through the adapter's listeners
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

            }

        })

        mAdapter.onItemClickListener = this
        mAdapter.onItemChildClickListener = this;
    }


    // Resetting to page 1 with refreshState 0 makes the next response replace all rows instead of
    // appending.
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        currentPage = 1
        refreshState = 0
        iniData()
    }

    // currentPage is not changed here; it already points past the last page that returned rows.
    override fun onLoadMoreRequested() {
        refreshState = 1
        iniData()
    }

    private fun iniData() {
        // Example: a refresh that gets 10 rows shows them and moves currentPage to 2, and the next
        // load-more requests "2". An empty page appends nothing and ends paging with currentPage
        // unchanged. A null result marks load-more as failed, so a retry requests the same page.
        // finishRefresh runs after every response, including load-more ones.
        DataCtrlClass.NearbyMachineList(this, ListType, preferencesService?.cityId!!, currentPage.toString(), { obj ->
            refreshLayout?.finishRefresh()

            if (obj != null) {
                if (refreshState == 0) {
                    mAdapter.setNewData(obj)
                } else {
                    mAdapter.addData(obj)
                }
                if (!obj.isEmpty()) {
                    mAdapter.loadMoreComplete()
                    currentPage++
                } else {
                    mAdapter.loadMoreEnd()
                }
            } else {
                mAdapter.loadMoreFail()
            }
        })
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (!MyApplication.checkUserLogin()) {
            intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
        } else {
            // Both machineId and mainFigure must be non-null; otherwise the click does nothing.
            mAdapter.getItem(position)?.machineId?.let { machineId ->
                mAdapter.getItem(position)?.mainFigure?.let { mainFigure ->
                    isViewMachine(machineId, mainFigure)
                }
            }
        }

    }

    // Only state "1" opens the detail screen. Any other state shows the VIP popup, and a null
    // response does nothing.
    private fun isViewMachine(machineId: String, shareheadur: String) {
        DataCtrlClass.isViewMachine(this, { obj ->
            if (obj != null) {
                if (obj.state == "1") {
                    startActivity(Intent(this, CarDetailActivity::class.java).putExtra("MachineId", machineId).putExtra("shareheadur", shareheadur))
                } else {
                    popVip.showPopupWindow()
                }
            } ;

        });
    }

    // Checked ids other than the three listed leave ListType as it was, but the list is still
    // reloaded from page 1.
    override fun onCheckedChanged(radioGroup: RadioGroup?, id: Int) {
        when (id) {
            R.id.rb_all ->
                ListType = "1"
            R.id.rb_vip ->
                ListType = "2"
            R.id.rb_zf ->
                ListType = "3"
        }
        onRefresh(null)
    }


    // Next page number to request, starting at 1.
    private var currentPage: Int = 1
    // 0 means replace the rows with the next response, 1 means append.
    private var refreshState: Int = 0

    private lateinit var mAdapter: NewMainListAdapter<MainEntity.MainMachineListEntity>

    private var type: String = ""
    // Sent with every request and set by onCheckedChanged to "1", "2" or "3".
    private var ListType: String = "1"
    private var preferencesService: PreferencesService? = null

    private lateinit var popVip: VipPopup


    override fun setInflateId(): Int {
        return R.layout.activity_near_car
    }

}

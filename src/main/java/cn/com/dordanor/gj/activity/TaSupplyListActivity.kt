/*
 * Pages through the vehicles of the user given in the "userId" extra, in the same way as the other
 * paged lists: replace on refresh, append on load-more, advance the page only on a non-empty
 * result. A tap on a row sends a logged-out user to LoginActivity. For a logged-in user it first
 * asks the server through isViewMachine. Only state "1" opens CarDetailActivity with the row's
 * machineId and mainFigure; any other state shows the VIP popup. Taps on child views do nothing.
 */
package cn.com.dordanor.gj.activity

import android.content.Intent
import android.view.View

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.base.BaseRecyclerActivity
import cn.com.dordanor.gj.adapter.MainListAdapter
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.config.Constants
import cn.com.dordanor.gj.entities.InfoEntity
import cn.com.dordanor.gj.entities.MainEntity
import cn.com.dordanor.gj.module.LoginActivity
import cn.com.dordanor.gj.module.activity.CarDetailActivity
import cn.com.dordanor.gj.pop.VipPopup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TaSupplyListActivity : BaseRecyclerActivity() {
    /**
     * Created once in initView and reused for every denied tap; it must exist before the first row
     * click.
     */
    private lateinit var popVip: VipPopup

    override fun getMineOrderAdapter(): BaseQuickAdapter<*, *> {
        return MainListAdapter<MainEntity.MainMachineListEntity>()
    }

    override fun initView() {
        super.initView()
        popVip = VipPopup(this)
        // Handles whole-row clicks; child-view clicks go to the empty onItemChildClick instead.
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {
                // A logged-out user only reaches the login screen; after logging in they must tap
                // the row again.
                if (!MyApplication.checkUserLogin()){
                    startActivity(Intent(this@TaSupplyListActivity, LoginActivity::class.java))
                }else{
                    isViewMachine(i)
                }

            }
        })
    }

    private fun isViewMachine(i: Int) {
        // The row is read before the asynchronous check, so the callback opens the entry that was
        // tapped.
        val item = mAdapter.data[i] as MainEntity.MainMachineListEntity
        // The check sends no item data, so it gives the same answer whichever row is tapped.
        DataCtrlClass.isViewMachine(this) { it: InfoEntity? ->
            if (it != null) {
                if (it.state == "1") {
                    startActivity(
                        Intent(
                            this@TaSupplyListActivity,
                            CarDetailActivity::class.java
                        ).putExtra(
                            "MachineId",
                            item.machineId
                        ).putExtra(
                            "shareheadur",
                            item.mainFigure
                        )
                    )
                } else {
                    // Any state other than "1" lands here, while a null response does nothing at
                    // all.
                    popVip.showPopupWindow()
                }
            }
        }
    }

    override fun initData() {
        DataCtrlClass.TASupply(
            mContext,
            intent.getStringExtra("userId"), currentPage.toString()
        ) {
            // Stops the refresh indicator whatever the outcome, before the result is examined.
            refreshLayout.finishRefresh()
            if (it != null) {
                if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                    mAdapter.setNewData(it)
                } else {
                    (mAdapter as MainListAdapter<MainEntity.MainMachineListEntity>).addData(it)
                }
                // For example, if page n returns items, currentPage becomes n+1; an empty page
                // calls loadMoreEnd and stops further loading.
                if (it.isNotEmpty()) {
                    mAdapter.loadMoreComplete()
                    currentPage++
                } else {
                    mAdapter.loadMoreEnd()
                }
            } else {
                // A failed request keeps currentPage, so the next load-more retries the same page.
                mAdapter.loadMoreFail()
            }
        }
    }

    override fun getContent(): String {
        return "他的车辆"
    }

    /**
     * Child views of a row trigger nothing; navigation happens only through the row listener set
     * in initView.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_base_recycler
    }
}

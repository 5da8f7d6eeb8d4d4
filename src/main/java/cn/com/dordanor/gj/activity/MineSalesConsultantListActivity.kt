/*
 * Lists the logged-in user's sales consultants page by page and lets the user add, edit or delete
 * them. initData fetches the page numbered by currentPage. It replaces or appends the adapter data
 * depending on refreshState, both inherited from BaseRecyclerActivity. Adding, editing and
 * deleting each end by setting currentPage to 1 with a refresh state and calling initData again,
 * so the list reloads from the first page.
 */
package cn.com.dordanor.gj.activity

import android.content.Intent
import android.view.View
import android.widget.TextView

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.adapter.MineSalesConsultanListAdapter
import cn.com.dordanor.gj.activity.base.BaseRecyclerActivity
import cn.com.dordanor.gj.activity.bean.SalesConsultantBean
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.config.Constants

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 销售顾问
 */
class MineSalesConsultantListActivity : BaseRecyclerActivity() {


    override fun getContent() = "销售顾问"

    override fun setLayoutId() = R.layout.activity_base_recycler

    override fun getMineOrderAdapter(): BaseQuickAdapter<*, *> {

        return MineSalesConsultanListAdapter()
    }

    override fun initTitle() {
        super.initTitle()
        // The title bar's right-hand text view is shown here as the add button and wired in
        // initView.
        findViewById<TextView>(R.id.mRight).visibility = View.VISIBLE
        findViewById<TextView>(R.id.mRight).text = "新增"
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.mRight).setOnClickListener {
            startActivityForResult(
                Intent(this, SaleAddActivity::class.java)
                    .putExtra("memberId", MyApplication.getLoginUserId()), 100
            )
        }
    }

    /**
     * A non-empty page moves currentPage on, so if page 1 returns items the next load-more asks
     * for "2". An empty page ends loading more. A null result marks the load as failed without
     * changing the page.
     */
    override fun initData() {
        DataCtrlClass.SalesConsultantList(
            mContext,
            MyApplication.getLoginUserId(),
            "$currentPage"
        ) {
            refreshLayout.finishRefresh()
            if (it != null) {
                if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                    mAdapter.setNewData(it)
                } else {
                    (mAdapter as MineSalesConsultanListAdapter).addData(it)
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

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = adapter.data[position] as SalesConsultantBean
        when (view.id) {
            R.id.click_delete -> {
            // The list reloads only when the delete call returns a non-null result; on null the
            // list is left as it is.
            DataCtrlClass.DeleteSalesConsultant(mContext, bean.id){
                if (it!=null){
                    currentPage = 1
                    refreshState = Constants.RefreshState.STATE_REFRESH
                    initData()
                }
            }
            }
            R.id.click_edit -> startActivityForResult(Intent(this, SaleEditActivity::class.java)
                .putExtra("id", bean.id)
                .putExtra("userName", bean.userName)
                .putExtra("contactPhone", bean.contactPhone)
                .putExtra("headImg", bean.headImg), 200
            )
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both request codes reload from page 1 whatever the resultCode, so cancelling the add or
        // edit screen also refreshes.
        if (requestCode == 100) {
            currentPage = 1
            refreshState = Constants.RefreshState.STATE_REFRESH
            initData()
        } else if (requestCode == 200) {
            currentPage = 1
            refreshState = Constants.RefreshState.STATE_REFRESH
            initData()
        }
    }


}

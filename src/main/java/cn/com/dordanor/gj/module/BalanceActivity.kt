/*
 * Screen showing a coin balance and a paged list of records that can be filtered by category. init
 * wires up the list and filter popup, then fetches balance info, which fills the popup's
 * categories and then triggers the minimum-withdraw lookup. Finally it loads page one. Refresh and
 * load-more share iniData, and refreshState decides whether a response replaces or extends the
 * list. Picking a category sets cid and restarts from page one.
 */
package cn.com.dordanor.gj.module

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.adapter.BalanceAdapter
import cn.com.dordanor.gj.entities.BalanceItemBean
import cn.com.dordanor.gj.entities.SiftCategory
import cn.com.dordanor.gj.pop.BalanceFilterPop

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.szw.framelibrary.base.BaseActivity
import com.szw.framelibrary.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_balance.*

import razerdp.basepopup.BasePopupWindow

class BalanceActivity : BaseActivity(), OnRefreshListener, OnLoadmoreListener, View.OnClickListener {
    /**
     * Stays false until leastWithdraw answers, so withdrawal is refused before then.
     */
    var canCash = false
    private lateinit var mAdapter: BalanceAdapter<BalanceItemBean>
    lateinit var pop: BalanceFilterPop
    private var refreshState = 0 //0刷新，1加载
    /**
     * Next page to request, reset to 1 on refresh and advanced only after a non-empty response.
     */
    private var currentPage = 1
    /**
     * Category id sent with every record request, set from the popup's choice.
     */
    private var cid = ""
    /**
     * Minimum withdrawal amount as text, shown in the refusal toast.
     */
    var limitMoney = ""

    override fun setInflateId(): Int {
        return R.layout.activity_balance
    }

    override fun initToolbar() {
        mTitle.text = "我的钢镚"
        StatusBarUtil.immersive(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        StatusBarUtil.setPaddingSmart(this, blurView)
        toolbar.setNavigationOnClickListener { finish() }

    }
    override fun init() {
        iniRecycler()
        iniPop()
        iniEvent()
        // Loads page one right away, because onRefresh ignores its layout argument.
        onRefresh(null)
    }

    private fun iniEvent() {
        bt_filter.setOnClickListener(this)
        bt_cash.setOnClickListener(this)
    }

    private fun iniRecycler() {
        mAdapter = BalanceAdapter()
        mAdapter.bindToRecyclerView(mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadmoreListener(this)
    }

    private fun iniPop() {
        pop = BalanceFilterPop(this) { t ->
            cid = t.cid
            bt_filter.text = t.cname
            // The entry prepended in iniPop has an empty cid, so choosing it restores the default
            // button label.
            if (cid.isEmpty()) {
                bt_filter.text = "钢镚收益类型"
            }
            onRefresh(null)
        }

        pop.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                // Unchecks the filter button whenever the popup closes, whatever the reason.
                bt_filter.setChecked(false)
            }
        })
        DataCtrlClass.gJCurrencyInfo(this) { t ->
            t?.let { bean ->
                price.text = bean.GJCurrency
                RMBPrice.text = "${bean.money}元"
                // Prepends an unfiltered choice with an empty cid before handing the list to the
                // popup.
                bean.siftCategory.add(0, SiftCategory("", "不限"))
                pop.mAdapter.setNewData(bean.siftCategory)
                // The threshold is fetched only after the balance arrives, since canCash compares
                // the two; with a limit of 50 and money of 30, canCash becomes false.
                DataCtrlClass.leastWithdraw(this@BalanceActivity) { s ->
                    s?.let {
                        limitMoney = s
                        canCash = s.toDouble() <= bean.money.toDouble()
                    }
                }
            }
        }
    }

    private fun iniData() {
        DataCtrlClass.record(this, cid, currentPage.toString()) { t ->
            refreshLayout?.finishRefresh()
            refreshLayout?.finishLoadmore()
            t?.let {
                if (refreshState == 0) {
                    mAdapter.setNewData(t.list)
                    if (t.statistic.isNotEmpty() && t.statistic != "0") {
                        text1.visibility = View.VISIBLE
                        count.visibility = View.VISIBLE
                        count.text = t.statistic
                    } else {
                        text1.visibility = View.GONE
                        count.visibility = View.GONE
                    }
                } else {
                    mAdapter.addData(t.list)
                }
                // An empty page ends paging; otherwise the page is advanced, so after page 1
                // returns items the next load-more asks for page 2.
                if (t.list.isNotEmpty()) {
                    mAdapter.loadMoreComplete()
                    currentPage++
                } else {
                    mAdapter.loadMoreEnd()
                }
            } ?: mAdapter.loadMoreFail()
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            bt_filter ->pop.showPopupWindow()
            bt_cash -> {
                if (!canCash) {
                    Toast.makeText(this, "可提现金额小于${limitMoney}元", Toast.LENGTH_SHORT).show()
                } else {
                    startActivity(Intent(this, CashActivity::class.java))
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // Paging is reset before fetching so that setNewData replaces the list with page one.
        currentPage = 1
        refreshState = 0
        iniData()
    }

    override fun onLoadmore(refreshlayout: RefreshLayout?) {
        // currentPage is left as is, because it already points at the next page not yet loaded.
        refreshState = 1
        iniData()
    }

}

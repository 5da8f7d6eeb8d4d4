/*
 * Shows a paged, refreshable list of machine sell records, filtered by date range, machine
 * category and area through a row of tabs. Each tab saves its choice in a field (timeRange,
 * CategoryId, AreaId) and then calls getRefreshData, which goes back to page 1 and reloads through
 * initData. Load-more uses the same filters with the next page. The category menu is fetched once
 * when the view is created and shown in a SaleCarPop. The area comes from a BrandPop, and two date
 * dialogs fill the start and end fields. POP_TYPE records which tab opened the popup, so
 * onItemClick knows how to apply a pick.
 */
package cn.com.dordanor.gj.activity.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.AdapterView
import android.widget.RadioButton
import android.widget.Toast

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.adapter.MinedeviceListAdapter
import cn.com.dordanor.gj.activity.base.BaseRecyclerFragment
import cn.com.dordanor.gj.activity.bean.MachineSellInfoList
import cn.com.dordanor.gj.adapter.FirstDropAdapter
import cn.com.dordanor.gj.config.Constants
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.BuyCarMenuEntity
import cn.com.dordanor.gj.module.activity.CarDetailActivity
import cn.com.dordanor.gj.pop.BrandPop
import cn.com.dordanor.gj.pop.SaleCarPop
import cn.com.dordanor.gj.utils.DateUtil
import cn.com.dordanor.gj.utils.GenericsCallback
import cn.com.dordanor.gj.utils.StringUtil
import cn.com.dordanor.gj.utils.netutil.NetEntity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.codbking.widget.DatePickDialog
import com.codbking.widget.OnSureLisener
import com.codbking.widget.bean.DateType
import com.zhy.http.okhttp.OkHttpUtils

import java.util.ArrayList
import java.util.Date

import kotlinx.android.synthetic.main.fragment_mine_device1.*

import okhttp3.Call

import razerdp.basepopup.BasePopupWindow

/**
 * Acts as the list fragment, the listener for item picks in the category popup, and the click
 * handler for the tabs and date controls.
 */
class MineDeviceFrgment4 : BaseRecyclerFragment(), AdapterView.OnItemClickListener, View.OnClickListener {

    private lateinit var pop: SaleCarPop
    private lateinit var popAdapter: FirstDropAdapter<BuyCarMenuEntity>
    /**
     * Stays null until initMenu's request succeeds. After that, index 0 is the local "全部" entry
     * and the server entries follow it.
     */
    private var buyCarMenuEntities: List<BuyCarMenuEntity>? = null
    private lateinit var cityPop: BrandPop
    /**
     * An empty CategoryId, AreaId or timeRange is still sent with every request. It starts empty
     * and returns to empty when the first menu entry is picked.
     */
    private var CategoryId = ""
    private var AreaId = ""
    private var timeRange = ""
    private var dialog1: DatePickDialog? = null
    private var dialog2: DatePickDialog? = null
    /**
     * Set to "3" in initView and passed unchanged as the state argument of every list request.
     */
    var state: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPop()
        initMenu()
        radioButton1.setOnClickListener(this)
        radioButton2.setOnClickListener(this)
        radioButton3.setOnClickListener(this)

        click_date1.setOnClickListener(this)
        click_date2.setOnClickListener(this)
        click_date3.setOnClickListener(this)

        // The start field gets today's date in DateUtil's format 4 with "-01" appended, and the
        // end field gets today in format 3. The date dialogs later parse both fields as
        // "yyyy-MM-dd".
        val date = Date(System.currentTimeMillis())
        tv_date1.setText(DateUtil.DateFormat4().format(date) + "-01")
        tv_date2.setText(DateUtil.DateFormat3().format(date))
        initDate()
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_mine_device1
    }

    override fun getBaseAdapter(): BaseQuickAdapter<*, *> {
        return MinedeviceListAdapter()
    }

    override fun initView() {
        super.initView()
        state = "3"
    }

    /**
     * Handles a pick in the category popup. For POP_TYPE1 it only closes the popup and reloads;
     * only POP_TYPE2 changes the filter.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
        pop.dismiss()
        when (POP_TYPE) {
            POP_TYPE1 -> {
            }
            POP_TYPE2 -> {
                (buyCarMenuEntities ?: ArrayList<BuyCarMenuEntity>()).forEach {
                    it.isCheck = false
                }
                // Position 0 is the prepended "全部" entry with an empty id. Picking it resets the
                // tab label and gray style, and sets CategoryId to "". A pick at position 3, for
                // example, maps to the third server entry.
                if (position != 0) {
                    radioButton2.setText(buyCarMenuEntities?.get(position)?.categoryName)
                    setGaryOrYellow(radioButton2, false)
                } else {
                    radioButton2.setText("机型选择")
                    setGaryOrYellow(radioButton2, true)
                }
                buyCarMenuEntities?.get(position)?.isCheck = true
                CategoryId = buyCarMenuEntities?.get(position)?.categoryId?:""
            }
        }
        getRefreshData()
    }

    /**
     * Restarts paging at page 1 in refresh mode, so the next result replaces the list instead of
     * being appended.
     */
    private fun getRefreshData() {
        currentPage = 1
        refreshState = Constants.RefreshState.STATE_REFRESH
        initData()
    }

    /**
     * The callback handles three cases. Null means failure and calls loadMoreFail. An empty list
     * means no more pages and calls loadMoreEnd. A non-empty list completes the load and moves
     * currentPage forward. For example, a refresh on page 1 that returns items sets the list and
     * moves currentPage to 2 for the next load-more.
     */
    override fun initData() {
        DataCtrlClass.MachineSellInfoList(activity, state, currentPage, CategoryId, AreaId, timeRange) { arrayList ->
            refreshLayout.finishRefresh()
            if (arrayList != null) {
                if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                    mAdapter.setNewData(arrayList)
                } else {
                    (mAdapter as MinedeviceListAdapter).addData(arrayList)
                }
                if (arrayList.isNotEmpty()) {
                    mAdapter.loadMoreComplete()
                    currentPage++
                } else
                    mAdapter.loadMoreEnd()
            } else {
                mAdapter.loadMoreFail()
            }
        }
    }

    /**
     * Opens the detail screen for the tapped row. Both extras read from the same adapter item,
     * cast to MachineSellInfoList.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        startActivity(Intent(activity, CarDetailActivity::class.java).apply {
            putExtra("MachineId", (adapter.data[position] as MachineSellInfoList).machineId)
            putExtra("shareheadur", (adapter.data[position] as MachineSellInfoList).mainFigure)
        })
    }

    /**
     * Builds both popups. Each dismiss listener clears the radio group, so no tab stays checked
     * once its popup closes.
     */
    private fun initPop() {
        pop = SaleCarPop(activity as Activity)
        popAdapter = FirstDropAdapter<BuyCarMenuEntity>(activity as Context)
        pop.setShowAnimation(null)
        pop.setExitAnimation(null)
        pop.setAdapter(popAdapter)
        // A position of -1 leaves no entry highlighted before the first pick.
        popAdapter.setSelectedPosition(-1)
        pop.setOnItemselectListener(this)
        pop.onDismissListener = object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                radioGroup.clearCheck()
            }
        }
        // On an area pick, this closes the popup, saves the id and shows the name on the tab.
        // Level 1 keeps the gray style and any other level uses the red style. The list then
        // reloads.
        cityPop = BrandPop(activity!!.applicationContext) { areaId, areaName, level ->
            cityPop.dismiss()
            AreaId = areaId
            radioButton3.setText(areaName)
            when (level) {
                1 -> {
                    setGaryOrYellow(radioButton3, true)
                }
                else -> {
                    setGaryOrYellow(radioButton3, false)
                }
            }
            getRefreshData()
        }
        cityPop.onDismissListener = object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                radioGroup.clearCheck()
            }
        }
    }

    /**
     * Fetches the category menu once. On success it inserts a checked "全部" entry with an empty id
     * at index 0, so popup positions run one ahead of the server list. On failure it shows the
     * error message in a toast.
     */
    private fun initMenu() {
        OkHttpUtils
                .get()
                .url(Urls.MACHINE_URL)
                .build()
                .execute(object : GenericsCallback<NetEntity<java.util.ArrayList<BuyCarMenuEntity>>>() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        activity?.let { Toast.makeText(it, e.message, Toast.LENGTH_SHORT).show() }
                    }

                    override fun onResponse(response: NetEntity<ArrayList<BuyCarMenuEntity>>, id: Int) {
                        if (response.result == "success") {
                            BuyCarMenuEntity("", "全部").apply {
                                isCheck = true
                            }.also {
                                response.info.add(0, it)
                            }
                            buyCarMenuEntities = response.info
                        } else {
                            activity?.let { Toast.makeText(it, response.message, Toast.LENGTH_SHORT).show() }
                        }
                    }
                })
    }

    /**
     * The date tab toggles the date panel. The category and area tabs set POP_TYPE and open their
     * popup below the radio group if it is not already showing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.radioButton1 -> {
                POP_TYPE = POP_TYPE1
                if (rl_date.visibility == View.VISIBLE) {
                    rl_date.visibility = View.GONE
                } else {
                    rl_date.visibility = View.VISIBLE
                }
            }
            R.id.radioButton2 -> {
                POP_TYPE = POP_TYPE2
                // Refills the popup from buyCarMenuEntities on every open, so it reflects the
                // check flags set in onItemClick. This value is still null if the menu has not
                // loaded.
                popAdapter.addendData(buyCarMenuEntities, true)
                popAdapter.updateAdapter()
                if (!pop.isShowing)
                    pop.showPopupWindow(radioGroup)
            }
            R.id.radioButton3 -> {
                POP_TYPE = POP_TYPE3
                if (!cityPop.isShowing)
                    cityPop.showPopupWindow(radioGroup)
            }
            R.id.click_date1 -> {
                // Opens each dialog at the date currently shown in its field, parsed as
                // "yyyy-MM-dd".
                dialog1?.setStartDate(StringUtil.stringToDate(tv_date1.text.toString(), "yyyy-MM-dd"))
                dialog1?.show()
            }
            R.id.click_date2 -> {
                dialog2?.setStartDate(StringUtil.stringToDate(tv_date2.text.toString(), "yyyy-MM-dd"))
                dialog2?.show()
            }
            R.id.click_date3 -> {
                // The range is the start text, a tilde, then the end text. It is shown on the date
                // tab, the panel is hidden and the list reloads.
                timeRange = "${tv_date1.text}~${tv_date2.text}"
                setGaryOrYellow(radioButton1, false)
                radioButton1.setText(timeRange)
                rl_date.visibility = View.GONE
                getRefreshData()
            }
        }
    }

    companion object {
        private const val POP_TYPE1 = 0x0
        private const val POP_TYPE2 = 0x1
        private const val POP_TYPE3 = 0x2
        /**
         * As a companion member, POP_TYPE is shared by every instance of this fragment rather than
         * held per instance.
         */
        private var POP_TYPE = 0x0
    }


    /**
     * Creates the start and end date dialogs with the same settings. Confirming a date writes it
     * as "yyyy-MM-dd" into its own text field only; the filter is applied when click_date3 is
     * pressed.
     */
    private fun initDate() {
        dialog1 = DatePickDialog(activity)
        //设置上下年分限制
        dialog1?.setYearLimt(5)
        //设置标题
        dialog1?.setTitle("选择时间")
        //设置类型
        dialog1?.setType(DateType.TYPE_YMD)
        //设置消息体的显示格式，日期格式
        dialog1?.setMessageFormat("yyyy-MM-dd")
        //设置选择回调
        dialog1?.setOnSureLisener(object : OnSureLisener {
            override fun onSure(date: Date) {
                val stringByFormat = StringUtil.getStringByFormat(date, "yyyy-MM-dd")
                tv_date1.setText(stringByFormat)
            }
        })


        dialog2 = DatePickDialog(activity)
        //设置上下年分限制
        dialog2?.setYearLimt(5)
        //设置标题
        dialog2?.setTitle("选择时间")
        //设置类型
        dialog2?.setType(DateType.TYPE_YMD)
        //设置消息体的显示格式，日期格式
        dialog2?.setMessageFormat("yyyy-MM-dd")
        //设置选择回调
        dialog2?.setOnSureLisener(object : OnSureLisener {
            override fun onSure(date: Date) {
                val stringByFormat = StringUtil.getStringByFormat(date, "yyyy-MM-dd")
                tv_date2.setText(stringByFormat)
            }
        })
    }

    /**
     * When b is true, this sets the gray triangle drawable and gary_black text color. When b is
     * false, it sets the red drawable and red text color. Both reads use activity!!, so the
     * fragment must be attached.
     */
    private fun setGaryOrYellow(view: RadioButton?, b: Boolean) {
        if (b) {
            view?.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity!!.applicationContext, R.drawable.selector_gary_sanjiao), null)
            view?.setTextColor(ContextCompat.getColor(activity!!.applicationContext, R.color.gary_black))
        } else {
            view?.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity!!.applicationContext, R.drawable.selector_red_sanjiao), null)
            view?.setTextColor(ContextCompat.getColor(activity!!.applicationContext, R.color.red))
        }
    }
}

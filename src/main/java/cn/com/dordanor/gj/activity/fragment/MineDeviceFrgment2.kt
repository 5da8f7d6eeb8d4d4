/*
 * Shows a paged list of the user's machines for sale, filtered by machine category, area and a
 * publish-date range that are picked from a bar of three buttons. The filter values live in
 * CategoryId, AreaId and timeRange. Each filter handler stores its value, restyles its button and
 * calls getRefreshData, which resets paging and runs initData to load page one again. initData
 * sends state, the page and the filters to DataCtrlClass.MachineSellInfoList, then either replaces
 * or appends the adapter rows depending on refreshState. The category list comes from one request
 * in initMenu, so the category popup has entries only after that request succeeds.
 */
package cn.com.dordanor.gj.activity.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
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
import cn.com.dordanor.gj.widget.DrawableCenterButton

import com.chad.library.adapter.base.BaseQuickAdapter
import com.codbking.widget.DatePickDialog
import com.codbking.widget.OnSureLisener
import com.codbking.widget.bean.DateType
import com.zhy.http.okhttp.OkHttpUtils

import java.util.ArrayList
import java.util.Date

import okhttp3.Call

import razerdp.basepopup.BasePopupWindow

/**
 * 模块：
 * 我的机器 出售
 */

class MineDeviceFrgment2 : BaseRecyclerFragment(), AdapterView.OnItemClickListener, View.OnClickListener {


    /**
     * Empty means no category filter; onItemClick sets it from the chosen entry, and the "全部"
     * entry at index 0 carries an empty id.
     */
    private var CategoryId = ""//机型id
    /**
     * Set from the area popup callback in initPop.
     */
    private var AreaId = ""//地区Id
    /**
     * Built in onClick as the start text and end text joined by "~", for example "A~B"; stays
     * empty until the user confirms a range.
     */
    private var timeRange = ""//发布时间
    /**
     * Sent as the first filter argument of every list request; initView sets it to "0".
     */
    var state: String = ""


    /**
     * Null until initMenu succeeds; after that, index 0 is always the locally added "全部" entry, so
     * list positions line up with the popup rows that onItemClick receives.
     */
    private  var buyCarMenuEntities: List<BuyCarMenuEntity>? = null

    private lateinit var pop: SaleCarPop//机型选择

    private lateinit var cityPop: BrandPop

    private lateinit var popAdapter: FirstDropAdapter<BuyCarMenuEntity>

    /**
     * dialog1 edits the start date in tv_date1 and dialog2 the end date in tv_date2; both are
     * built in initDate and are null before it runs.
     */
    private var dialog1: DatePickDialog? = null

    private var dialog2: DatePickDialog? = null

    override fun setLayoutId(): Int {
        return R.layout.fragment_mine_device1
    }

    /**
     * The popups and menu request are set up before the click listeners are attached. The default
     * dates are written into the text views because the date clicks later parse these texts back
     * with the "yyyy-MM-dd" pattern.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPop()
        initMenu()
        view.findViewById<DrawableCenterButton>(R.id.radioButton1).setOnClickListener(this)
        view.findViewById<DrawableCenterButton>(R.id.radioButton2).setOnClickListener(this)
        view.findViewById<DrawableCenterButton>(R.id.radioButton3).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.click_date1).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.click_date2).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.click_date3).setOnClickListener(this)
        val date = Date(System.currentTimeMillis())
        view.findViewById<TextView>(R.id.tv_date1).text = DateUtil.DateFormat4().format(date) + "-01"
        view.findViewById<TextView>(R.id.tv_date2).text = DateUtil.DateFormat3().format(date)

        initDate()
    }

    override fun initView() {
        super.initView()
        state = "0"
    }

    /**
     * The callback treats a null list as a failed load and an empty list as the last page. Only a
     * non-empty page advances currentPage: after a refresh sets it to 1, a page of 10 rows moves
     * it to 2 for the next load-more.
     */
    override fun initData() {
        DataCtrlClass.MachineSellInfoList(
            activity,
            state,
            currentPage,
            CategoryId,
            AreaId,
            timeRange
        ) { mutableList ->
            refreshLayout.finishRefresh()
            if (mutableList != null) {
                // A refresh replaces all rows, while a load-more appends to the rows already
                // shown.
                if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                    mAdapter.setNewData(mutableList)
                } else {
                    (mAdapter as MinedeviceListAdapter).addData(mutableList)
                }
                if (!mutableList.isEmpty()) {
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

    override fun getBaseAdapter(): BaseQuickAdapter<*, *> {

        return MinedeviceListAdapter()
    }

    /**
     * The first button only toggles the date panel; the range is applied when click_date3 confirms
     * it, not when a single date is picked.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.radioButton1 -> {//发布时间
                POP_TYPE = POP_TYPE1
                if (view!!.findViewById<RelativeLayout>(R.id.rl_date).visibility == View.VISIBLE) {
                    view!!.findViewById<RelativeLayout>(R.id.rl_date).visibility = View.GONE
                } else {
                    view!!.findViewById<RelativeLayout>(R.id.rl_date).visibility = View.VISIBLE

                }
            }
            R.id.radioButton2 -> {//机型选择
                POP_TYPE = POP_TYPE2
                // The adapter is reloaded from the list on every open, so the isCheck flags set in
                // onItemClick show the last choice.
                popAdapter.addendData(buyCarMenuEntities, true)
                popAdapter.updateAdapter()
                if (!pop.isShowing) {

                    pop.showPopupWindow(view!!.findViewById(R.id.radioGroup))
                }
            }

            R.id.radioButton3 -> {//区域
                POP_TYPE = POP_TYPE3
                if (!cityPop.isShowing) {
                    cityPop.showPopupWindow(view!!.findViewById(R.id.radioGroup))
                }
            }
            R.id.click_date1 -> {
                // The dialog opens on the date currently shown, parsed with the same pattern the
                // dialogs use when they write the date.
                dialog1?.setStartDate(StringUtil.stringToDate(view!!.findViewById<TextView>(R.id.tv_date1).text.toString(), "yyyy-MM-dd"))
                dialog1?.show()
            }
            R.id.click_date2 -> {
                dialog2?.setStartDate(StringUtil.stringToDate(view!!.findViewById<TextView>(R.id.tv_date2).text.toString(), "yyyy-MM-dd"))
                dialog2?.show()
            }
            R.id.click_date3 -> {
                // Confirming a range stores the text, puts it on the first button, hides the panel
                // and reloads from page one.
                timeRange =
                    (view!!.findViewById<TextView>(R.id.tv_date1).text.toString() + "~"
                        + view!!.findViewById<TextView>(R.id.tv_date2).text.toString())
                setGaryOrYellow(view!!.findViewById<DrawableCenterButton>(R.id.radioButton1), false)
                view!!.findViewById<DrawableCenterButton>(R.id.radioButton1).text = timeRange
                view!!.findViewById<RelativeLayout>(R.id.rl_date).visibility = View.GONE
                getRefreshData()
            }

        }
    }

    /**
     * Only the category popup registers this listener, and the area popup uses its own callback.
     * The category is applied only while POP_TYPE is POP_TYPE2, but a reload runs in every case.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        pop.dismiss()// 关闭
        if (POP_TYPE == POP_TYPE2) {
            for (buyCarMenuEntity in buyCarMenuEntities ?: mutableListOf()) {
                buyCarMenuEntity.isCheck = false
            }
            // Position 0 is the "全部" entry: the default label and grey style come back, and
            // CategoryId becomes empty so the filter is cleared.
            if (position != 0) {
                this.view!!.findViewById<DrawableCenterButton>(R.id.radioButton2).text =
                    buyCarMenuEntities?.get(position)?.categoryName
                setGaryOrYellow(this.view!!.findViewById<DrawableCenterButton>(R.id.radioButton2), false)
            } else {
                this.view!!.findViewById<DrawableCenterButton>(R.id.radioButton2).text = "机型选择"
                setGaryOrYellow(this.view!!.findViewById<DrawableCenterButton>(R.id.radioButton2), true)
            }
            buyCarMenuEntities?.get(position)?.isCheck = true
            CategoryId = buyCarMenuEntities?.get(position)?.categoryId ?: ""
        }
        getRefreshData()

    }


    /**
     * The page is reset before initData so the request asks for page 1, and the refresh state
     * makes the result replace the old rows.
     */
    private fun getRefreshData() {
        currentPage = 1
        refreshState = Constants.RefreshState.STATE_REFRESH
        initData()
    }

    /**
     * The cast assumes every adapter row is a MachineSellInfoList; its machine id and main image
     * are passed to the detail screen.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val i = Intent(activity, CarDetailActivity::class.java)
        i.putExtra("MachineId", (adapter.data[position] as MachineSellInfoList).machineId)
        i.putExtra("shareheadur", (adapter.data[position] as MachineSellInfoList).mainFigure)
        startActivity(i)
    }


    /**
     * The category popup gets no show or hide animation and starts with no selected row. Both
     * popups clear the radio group when dismissed, so no bar button stays checked after a popup
     * closes.
     */
    private fun initPop() {
        pop = SaleCarPop(activity)
        popAdapter = FirstDropAdapter(activity)
        pop.setShowAnimation(null)
        pop.setExitAnimation(null)
        pop.setAdapter(popAdapter)
        popAdapter.selectedPosition = -1
        pop.setOnItemselectListener(this)

        pop.onDismissListener = object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                view!!.findViewById<RadioGroup>(R.id.radioGroup).clearCheck()
            }

        }
        // The callback stores the area id and shows the name on the button. A type of 1 gets the
        // grey default style and any other type the red active style; then the list reloads.
        cityPop = BrandPop(activity!!.applicationContext) { id, name, type ->
            cityPop.dismiss()
            AreaId = id
            view!!.findViewById<DrawableCenterButton>(R.id.radioButton3).text = name
            if (type != 1) {
                setGaryOrYellow(view!!.findViewById(R.id.radioButton3), false)
            } else {
                setGaryOrYellow(view!!.findViewById(R.id.radioButton3), true)
            }

            getRefreshData()
        }
        cityPop.onDismissListener = object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                view!!.findViewById<RadioGroup>(R.id.radioGroup).clearCheck()
            }

        }
    }

    /**
     * On success the response list is changed in place by inserting a checked "全部" entry with an
     * empty id at index 0. On failure, or on a non-"success" result, a toast shows the message,
     * and activity?.let skips it once the fragment is detached.
     */
    private fun initMenu() {
        OkHttpUtils
            .get()
            .url(Urls.MACHINE_URL)
            .build()
            .execute(object : GenericsCallback<NetEntity<ArrayList<BuyCarMenuEntity>>>() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    activity?.let { Toast.makeText(it, e.message, Toast.LENGTH_SHORT).show() }
                }

                override fun onResponse(response: NetEntity<ArrayList<BuyCarMenuEntity>>, id: Int) {
                    if (response.result == "success") {

                        val buyCarMenuEntity = BuyCarMenuEntity("", "全部")
                        buyCarMenuEntity.isCheck = true
                        response.info.add(0, buyCarMenuEntity)
                        buyCarMenuEntities = response.info
                    } else {
                        activity?.let { Toast.makeText(it, response.message, Toast.LENGTH_SHORT).show() }
                    }
                }
            })

    }

    /**
     * Both dialogs are set up the same way and allow 5 years either side. Each writes only its own
     * text view, in the same "yyyy-MM-dd" form that onClick parses.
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
                val date1 = StringUtil.getStringByFormat(date, "yyyy-MM-dd")
                view!!.findViewById<TextView>(R.id.tv_date1).text = date1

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
                val date1 = StringUtil.getStringByFormat(date, "yyyy-MM-dd")
                view!!.findViewById<TextView>(R.id.tv_date2).text = date1
            }
        })
    }

    /**
     * A true value gives the grey arrow and gary_black text used when the filter is at its
     * default. A false value gives the red arrow and red text used when a filter is active. A null
     * view changes nothing.
     */
    private fun setGaryOrYellow(view: RadioButton?, b: Boolean) {
        if (b) {

            view?.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(activity!!.applicationContext, R.drawable.selector_gary_sanjiao),
                null
            )
            view?.setTextColor(ContextCompat.getColor(activity!!.applicationContext, R.color.gary_black))
        } else {
            view?.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(activity!!.applicationContext, R.drawable.selector_red_sanjiao),
                null
            )
            view?.setTextColor(ContextCompat.getColor(activity!!.applicationContext, R.color.red))
        }
    }

    /**
     * POP_TYPE sits in the companion object, so all instances of this fragment share one value. It
     * records which bar button was tapped last.
     */
    companion object {

        private const val POP_TYPE1 = 0

        private const val POP_TYPE2 = 1

        private const val POP_TYPE3 = 2
        private var POP_TYPE = 0
    }


}

/*
 * Shows the current user's machine-sale listings in a paged list, filtered by a fixed state, a
 * machine category, an area and a date range. Each filter control writes its value into a field
 * and then calls getRefreshData, which resets to page 1 and calls initData to query
 * DataCtrlClass.MachineSellInfoList and replace or append the adapter's rows. The category menu
 * comes from Urls.MACHINE_URL, and the area choice comes from BrandPop. A check box marks every
 * loaded row for a paid refresh. The tv_refresh button fetches a points price, totals the cost of
 * the marked rows, and asks for confirmation before sending their ids.
 */
package cn.com.dordanor.gj.activity.fragment

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.Toast

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.MineDevicePagerActivity
import cn.com.dordanor.gj.activity.adapter.HttpUtils
import cn.com.dordanor.gj.activity.adapter.MinedeviceListAdapter
import cn.com.dordanor.gj.activity.base.BaseRecyclerFragment
import cn.com.dordanor.gj.activity.bean.MachineSellInfoList
import cn.com.dordanor.gj.adapter.FirstDropAdapter
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.config.Constants
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.BuyCarMenuEntity
import cn.com.dordanor.gj.module.activity.CarDetailActivity
import cn.com.dordanor.gj.pop.BrandPop
import cn.com.dordanor.gj.pop.SaleCarPop
import cn.com.dordanor.gj.utils.DateUtil
import cn.com.dordanor.gj.utils.GenericsCallback
import cn.com.dordanor.gj.utils.StringUtil
import cn.com.dordanor.gj.utils.SysConstant
import cn.com.dordanor.gj.utils.ToastUtil
import cn.com.dordanor.gj.utils.netutil.NetEntity
import cn.com.dordanor.gj.widget.DrawableCenterButton

import com.chad.library.adapter.base.BaseQuickAdapter
import com.codbking.widget.DatePickDialog
import com.codbking.widget.bean.DateType
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.zhy.http.okhttp.OkHttpUtils

import java.util.ArrayList
import java.util.Date

import kotlinx.android.synthetic.main.fragment_mine_device1.*

import okhttp3.Call

import razerdp.basepopup.BasePopupWindow

class MineDeviceFrgment1 : BaseRecyclerFragment(), AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Empty until a category is picked; the empty string is also what the "全部" menu entry sets.
     */
    private var CategoryId = ""
    private var AreaId = ""
    /**
     * Stays empty until click_date3 fills it as "start~end" from the two date labels.
     */
    private var timeRange = ""
    /**
     * Set to "2" in initView and passed as the first filter of every list query.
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
        tv_refresh.setOnClickListener(this)
        // 初始化时间
        val date = Date(System.currentTimeMillis())
        // The start label is the current date formatted by DateFormat4 with "-01" appended, and
        // the end label uses DateFormat3. The click_date handlers parse both labels back with
        // "yyyy-MM-dd", so these formats must yield text in that pattern.
        tv_date1.setText(DateUtil.DateFormat4().format(date) + "-01")
        tv_date2.setText(DateUtil.DateFormat3().format(date))
        initDate()

        // Copies the activity's certification state into the global SysConstant.identity. The
        // refresh area is shown only when that state is "3".
        SysConstant.identity = (activity as MineDevicePagerActivity).applyCertificationState
        if (SysConstant.identity == "3") {
            invisible_refresh.visibility = View.VISIBLE
        }
        // Both branches reload from page 1, so that initData can copy the new isCheck value onto
        // every freshly loaded row.
        cb_refresh.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                isCheck = true
                getRefreshData()
            } else {
                isCheck = false
                getRefreshData()
            }
        }
    }

    override fun initView() {
        super.initView()
        // Runs before any query, so every request from this fragment carries state "2".
        state = "2"
    }

    override fun initData() {
        // Uses the current page and the three filter fields. An empty CategoryId, AreaId or
        // timeRange is sent as is.
        DataCtrlClass.MachineSellInfoList(activity, state,
                currentPage, CategoryId, AreaId,
                timeRange) { utilslist1: ArrayList<MachineSellInfoList>? ->
            refreshLayout.finishRefresh()
            if (utilslist1 != null) {
                val utilslists = ArrayList<MachineSellInfoList?>()
                for (Utilslist in utilslist1) {
                    // Every row takes the fragment-wide isCheck value, so toggling the check box
                    // marks or unmarks all loaded rows at once.
                    Utilslist!!.isCheck = isCheck
                    utilslists.add(Utilslist)
                }
                // A reset from getRefreshData replaces the list, while any other state appends a
                // page.
                if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                    mAdapter.setNewData(utilslists)
                } else {
                    (mAdapter as MinedeviceListAdapter).addData(utilslists)
                }
                // A non-empty page advances the counter, so after page 1 returns rows, currentPage
                // becomes 2 for the next load-more. An empty page ends paging, and a null list is
                // reported as a failed load.
                if (!utilslists.isEmpty()) {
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

    override fun setLayoutId(): Int {
        return R.layout.fragment_mine_device1
    }

    private lateinit var popAdapter: FirstDropAdapter<BuyCarMenuEntity>
    private var buyCarMenuEntities: List<BuyCarMenuEntity>? = null
    private var dialog1: DatePickDialog? = null
    private var dialog2: DatePickDialog? = null
    /**
     * Shared by the check-box handler and initData, so rows loaded later inherit the current
     * choice.
     */
    private var isCheck = false
    override fun onClick(v: View) {
        when (v.id) {
            R.id.click_date1 -> {
                dialog1?.setStartDate(StringUtil.stringToDate(tv_date1.text.toString(), "yyyy-MM-dd"))
                dialog1?.show()
            }
            R.id.click_date2 -> {
                dialog2?.setStartDate(StringUtil.stringToDate(tv_date2.text.toString(), "yyyy-MM-dd"))
                dialog2?.show()
            }
            R.id.click_date3 -> {
                // Joins the two labels as they currently read. The pickers only update the labels,
                // and nothing is queried until this button is pressed.
                timeRange = tv_date1.text.toString() + "~" + tv_date2.text.toString()
                // Passing false paints the button in the red style, showing that a date filter is
                // active.
                setGaryOrYellow(radioButton1, false)
                radioButton1.text = timeRange
                rl_date.visibility = View.GONE
                getRefreshData()
            }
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
                // buyCarMenuEntities stays null until initMenu's request succeeds, so the popup
                // can open before the menu has loaded.
                popAdapter.addendData(buyCarMenuEntities, true)
                popAdapter.updateAdapter()
                if (!pop.isShowing) pop.showPopupWindow(radioGroup)
            }
            R.id.radioButton3 -> {
                POP_TYPE = POP_TYPE3
                if (!cityPop.isShowing) cityPop.showPopupWindow(radioGroup)
            }
            R.id.tv_refresh -> {
                var machineIds = ""
                // Created fresh on each click and filled in the response callback with
                // comma-terminated ids.
                OkGo.post<String>(Urls.ShuaXinJiFen)
                        .tag(activity)
                        .params("UserId", MyApplication.getLoginUserId())
                        .execute(object : StringCallback() {
                            override fun onSuccess(response: Response<String?>) {
                                Log.i("DeviceRefresh", "onSuccess: " + response.body())
                                // HttpUtils.Shuaxin turns the body into the points cost of
                                // refreshing one vehicle.
                                val Jifen = HttpUtils.Shuaxin(response.body())
                                val items = mAdapter.data
                                var score = 0
                                // 最后一项不计入
                                for (i in 0 until mAdapter.itemCount - 1) {
                                    val list = items[i] as MachineSellInfoList
                                    if (list.isCheck) {
                                        machineIds = machineIds + list.machineId + ","
                                        score += Jifen
                                    }
                                }
                                val builder = AlertDialog.Builder(activity)
                                builder.setTitle("刷新车辆需扣积分")
                                builder.setMessage("（1）单个车辆刷新扣" + Jifen + "积分；  （2）本次刷新将扣除" + score + "积分；")
                                // The positive button is labelled "放弃" and only closes the dialog.
                                builder.setPositiveButton("放弃") { dialog, which ->
                                }
                                // The negative button, labelled "刷新", is the one that sends the
                                // collected ids.
                                builder.setNegativeButton("刷新") { dialog, which ->
                                    DataCtrlClass.RefreshMachine(activity, machineIds) {}
                                }
                                val dialog = builder.create()
                                dialog.show()
                            }

                            override fun onError(response: Response<String?>) {
                                super.onError(response)
                                ToastUtil.show(context, "刷新失败")
                            }
                        })
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        pop.dismiss()
        // Only the category popup updates a filter here, but the list is reloaded for any
        // selection.
        if (POP_TYPE == POP_TYPE2) {
            // Clears every entry's check mark so that only the tapped entry ends up checked.
            for (number in buyCarMenuEntities ?: ArrayList()) {
                number.isCheck = false
            }
            // Position 0 is the "全部" entry that initMenu inserts. It restores the default label
            // and grey style and sets CategoryId to its empty id.
            if (position != 0) {
                radioButton2.text = buyCarMenuEntities?.get(position)?.categoryName
                setGaryOrYellow(radioButton2, false)
            } else {
                radioButton2.text = "机型选择"
                setGaryOrYellow(radioButton2, true)
            }
            buyCarMenuEntities?.get(position)?.isCheck = true
            CategoryId = buyCarMenuEntities?.get(position)?.categoryId ?: ""
        }
        getRefreshData()
    }

    private fun getRefreshData() {
        // Resetting the page and the refresh state makes initData replace the adapter data instead
        // of appending it.
        currentPage = 1
        refreshState = Constants.RefreshState.STATE_REFRESH
        initData()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val intent = Intent(activity, CarDetailActivity::class.java)
        // Passes the tapped row's machine id and main image to the detail screen.
        intent.putExtra("MachineId", (adapter.data[position] as MachineSellInfoList).machineId)
        intent.putExtra("shareheadur", (adapter.data[position] as MachineSellInfoList).mainFigure)
        startActivity(intent)
    }

    private lateinit var pop: SaleCarPop
    private lateinit var cityPop: BrandPop
    private fun initPop() {
        pop = SaleCarPop(activity)
        popAdapter = FirstDropAdapter(activity)
        pop.setShowAnimation(null)
        pop.setExitAnimation(null)
        pop.setAdapter(popAdapter)
        // A value of -1 starts the category list with no highlighted position.
        popAdapter.selectedPosition = -1
        pop.setOnItemselectListener(this)
        // Closing either popup unchecks the whole radio group, so none of the three buttons stays
        // selected.
        pop.onDismissListener = object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                radioGroup.clearCheck()
            }
        }
        // The area picker reports an id, a name and a state. A state of 1 paints the button grey
        // and any other value paints it red, and then the list is reloaded with the new AreaId.
        cityPop = BrandPop(activity!!.applicationContext) { id: String, name: String, state: Int ->
            cityPop.dismiss()
            AreaId = id
            radioButton3.text = name
            if (state == 1) setGaryOrYellow(radioButton3, true) else setGaryOrYellow(radioButton3, false)
            getRefreshData()
        }
        cityPop.onDismissListener = object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                radioGroup.clearCheck()
            }
        }
    }

    private fun initMenu() {
        OkHttpUtils.get().url(Urls.MACHINE_URL).build().execute(object : GenericsCallback<NetEntity<ArrayList<BuyCarMenuEntity>>>() {
            override fun onError(call: Call, e: Exception, id: Int) {
                activity?.let { Toast.makeText(it, e.message, Toast.LENGTH_SHORT).show() }
            }

            override fun onResponse(response: NetEntity<ArrayList<BuyCarMenuEntity>>, id: Int) {
                // On success, a "全部" entry with an empty id is put first and checked, so position
                // 0 always means no category filter.
                if (response.result == "success") {
                    val bean = BuyCarMenuEntity("", "全部")
                    bean.isCheck = true
                    response.info.add(0, bean)
                    buyCarMenuEntities = response.info
                } else {
                    activity?.let { Toast.makeText(it, response.message, Toast.LENGTH_SHORT).show() }
                }
            }
        })
    }

    /**
     * Builds two identical year-month-day pickers with a five-year limit. Each picker only writes
     * its chosen date into its own label.
     */
    private fun initDate() {
        // 时间选择器
        //d1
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
        dialog1?.setOnSureLisener { date: Date? ->
            val time = StringUtil.getStringByFormat(date, "yyyy-MM-dd")
            tv_date1.text = time
        }
        //d2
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
        dialog2?.setOnSureLisener { date: Date? ->
            val time = StringUtil.getStringByFormat(date, "yyyy-MM-dd")
            tv_date2.text = time
        }
    }

    // 按是否选中设置图标和文字颜色
    private fun setGaryOrYellow(tv: RadioButton?, isChecked: Boolean) {
        // A true value gives the grey arrow and grey-black text used for an unfiltered button, and
        // false gives the red arrow and red text.
        if (isChecked) {
            tv?.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity!!.applicationContext, R.drawable.selector_gary_sanjiao), null)
            tv?.setTextColor(ContextCompat.getColor(activity!!.applicationContext, R.color.gary_black))
        } else {
            tv?.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity!!.applicationContext, R.drawable.selector_red_sanjiao), null)
            tv?.setTextColor(ContextCompat.getColor(activity!!.applicationContext, R.color.red))
        }
    }

    companion object {
        // 设置下拉框的类型
        private const val POP_TYPE1 = 0
        private const val POP_TYPE2 = 1
        private const val POP_TYPE3 = 2
        /**
         * Because it is held in the companion object, this popup type is shared by every instance
         * of the fragment. The radio buttons set it, and onItemClick reads it.
         */
        private var POP_TYPE = 0
    }
}

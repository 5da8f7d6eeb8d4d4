/*
 * A fragment that shows a paged list of machine sell records, narrowed by three filters: a date
 * range, a category chosen from a drop-down pop, and an area chosen from a second pop. Each filter
 * change stores its value in a field (timeRange, CategoryId or AreaId) and then reads refreshData.
 * That reset paging to the first page and calls initData, which sends state, page and all three
 * filters to DataCtrlClass.MachineSellInfoList. The category entries come from one request in
 * initMenu, and buyCarMenuEntities stays null until that request succeeds. POP_TYPE records which
 * button opened a pop, so onItemClick knows how to read the clicked position.
 */
package cn.com.dordanor.gj.activity.fragment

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

class MineDeviceFrgment3 : BaseRecyclerFragment(),
    AdapterView.OnItemClickListener,
    View.OnClickListener {
    /**
     * dialog1 edits the start date in tv_date1 and dialog2 edits the end date in tv_date2. Both
     * stay null until initDate runs at the end of onViewCreated.
     */
    private var dialog1: DatePickDialog? = null
    private var dialog2: DatePickDialog? = null
    private lateinit var pop: SaleCarPop
    /**
     * These filter values go with every list request and stay empty until the user picks
     * something. CategoryId goes back to empty when the first category row is chosen.
     */
    private var CategoryId = ""
    private var AreaId = ""
    private var timeRange = ""
    /**
     * state is set to "1" in initView and is passed as the first argument of every list request.
     */
    var state = ""
    private lateinit var popAdapter: FirstDropAdapter<BuyCarMenuEntity>
    private var buyCarMenuEntities: List<BuyCarMenuEntity>? = null
    private lateinit var cityPop: BrandPop
    /**
     * initPop and initMenu run before the click listeners are attached, so the pops and the
     * category request already exist when the first click arrives. tv_date1 gets the DateFormat4
     * output with "-01" appended. onClick later parses both date labels as yyyy-MM-dd, so these
     * formats must give text that parses that way.
     */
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
        val date = Date(System.currentTimeMillis())
        tv_date1.text = DateUtil.DateFormat4().format(date) + "-01"
        tv_date2.text = DateUtil.DateFormat3().format(date)
        initDate()
    }

    override fun initView() {
        super.initView()
        state = "1"
    }

    /**
     * finishRefresh runs on every response. On a refresh the rows replace the list; otherwise they
     * are appended. For example, a first page with 10 rows moves currentPage from 1 to 2. An empty
     * page then calls loadMoreEnd, and a null list calls loadMoreFail without changing the page.
     */
    override fun initData() {
        DataCtrlClass.MachineSellInfoList(activity, state, currentPage, CategoryId, AreaId,
            timeRange
        ) { list ->
            refreshLayout.finishRefresh()
            if (list != null) {
                if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                    mAdapter.setNewData(list)
                } else {
                    (mAdapter as MinedeviceListAdapter)
                        .addData(list)
                }
                if (!list.isEmpty()) {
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

    override fun getBaseAdapter(): BaseQuickAdapter<*, *>
        = MinedeviceListAdapter()

    override fun onClick(v: View) {
        when (v.id) {
            R.id.radioButton1 -> {
                POP_TYPE = POP_TYPE1
                // radioButton1 only opens or closes the date panel. The filter is applied by
                // click_date3.
                rl_date.visibility = if (rl_date.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            R.id.radioButton2 -> {
                POP_TYPE = POP_TYPE2
                // The pop is refilled from buyCarMenuEntities on each open, so the isCheck flags
                // set in onItemClick show up as marks.
                popAdapter.addendData(buyCarMenuEntities, true)
                popAdapter.updateAdapter()
                if (!pop.isShowing) {
                    pop.showPopupWindow(radioGroup)
                }
            }
            R.id.radioButton3 -> {
                POP_TYPE = POP_TYPE3
                if (!cityPop.isShowing) {
                    cityPop.showPopupWindow(radioGroup)
                }
            }
            R.id.click_date1 -> {
                if (dialog1 != null) {
                    // The picker is preset from the label text, so it opens at the date currently
                    // shown.
                    dialog1!!.setStartDate(
                        StringUtil.stringToDate(
                            tv_date1.text.toString(),
                            "yyyy-MM-dd"
                        )
                    )
                }
                if (dialog1 != null) {
                    dialog1!!.show()
                }
            }
            R.id.click_date2 -> {
                if (dialog2 != null) {
                    dialog2!!.setStartDate(
                        StringUtil.stringToDate(
                            tv_date2.text.toString(),
                            "yyyy-MM-dd"
                        )
                    )
                }
                if (dialog2 != null) {
                    dialog2!!.show()
                }
            }
            R.id.click_date3 -> {
                // Labels "A" and "B" give the range "A~B". The two dates are not checked against
                // each other.
                timeRange = tv_date1.text.toString() + "~" + tv_date2.text.toString()
                setGaryOrYellow(radioButton1, false)
                radioButton1.text = timeRange
                rl_date.visibility = View.GONE
                // Reading refreshData runs its getter, and that read is what triggers the reload.
                refreshData
            }
            else -> {
            }
        }
    }

    private fun initPop() {
        pop = SaleCarPop(
            activity
        )
        popAdapter =
            FirstDropAdapter(
                activity
            )
        // With no animations the pop opens and closes at once. selectedPosition -1 means no row
        // starts highlighted.
        pop.setShowAnimation(null)
        pop.setExitAnimation(null)
        pop.setAdapter(popAdapter)
        popAdapter.selectedPosition = -1
        pop.setOnItemselectListener(this)
        val listener =
            object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    // Clearing the group check stops the button from staying checked after its pop
                    // closes. The same listener is reused for cityPop.
                    radioGroup.clearCheck()
                }
            }
        pop.setOnDismissListener(listener)
        // The area callback closes the pop, stores the id and shows the name on radioButton3. A
        // tag of 1 gives the gray style; any other tag gives the red style. It then reloads from
        // page 1.
        cityPop =
            BrandPop(
                activity!!.applicationContext
            ) { id, name, tag ->
                cityPop.dismiss()
                AreaId = id
                radioButton3.text = name
                if (tag != 1) {
                    setGaryOrYellow(
                        radioButton3,
                        false
                    )
                } else {
                    setGaryOrYellow(
                        radioButton3,
                        true
                    )
                }
                refreshData
            }
        cityPop.setOnDismissListener(listener)
    }

    /**
     * Only SaleCarPop reports here. The list reloads whatever POP_TYPE holds, but only POP_TYPE2
     * updates labels and CategoryId.
     */
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        l: Long
    ) {
        pop.dismiss()
        when (POP_TYPE) {
            POP_TYPE2 -> {
                // Every entry is unchecked first, so only the chosen row keeps isCheck true.
                for (b in buyCarMenuEntities ?: ArrayList<BuyCarMenuEntity>()) {
                    b.isCheck = false
                }
                // Position 0 is the entry that initMenu inserts with an empty id. Choosing it
                // restores the default label and gray style, and CategoryId becomes empty. Any
                // other row shows its category name in red.
                if (position != 0) {
                    radioButton2.text =
                        buyCarMenuEntities?.get(position)?.categoryName
                    setGaryOrYellow(
                        radioButton2,
                        false
                    )
                } else {
                    radioButton2.text = "机型选择"
                    setGaryOrYellow(
                        radioButton2,
                        true
                    )
                }
                buyCarMenuEntities?.get(position)?.isCheck = true
                CategoryId =
                    buyCarMenuEntities?.get(position)?.categoryId ?: ""
            }
        }
        refreshData
    }

    // Resets paging and reloads the list from the first page
    private val refreshData: Unit
        /**
         * The getter has side effects and returns Unit. Each read resets the page to 1, marks the
         * load as a refresh and starts a request.
         */
        private get() {
            currentPage = 1
            refreshState = Constants.RefreshState.STATE_REFRESH
            initData()
        }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The cast assumes every row in the adapter is a MachineSellInfoList. The machine id and
        // its main figure go to CarDetailActivity as extras.
        val intent = Intent(activity, CarDetailActivity::class.java)
        intent.putExtra(
            "MachineId",
            (adapter.getData()[position] as MachineSellInfoList).machineId
        )
        intent.putExtra(
            "shareheadur",
            (adapter.getData()[position] as MachineSellInfoList).mainFigure
        )
        startActivity(intent)
    }

    override fun setLayoutId(): Int = R.layout.fragment_mine_device1

    /**
     * The request is sent once when the view is created, and nothing retries it after a failure.
     */
    private fun initMenu() {
        OkHttpUtils
                .get()
                .url(Urls.MACHINE_URL)
                .build()
                .execute(object : GenericsCallback<NetEntity<ArrayList<BuyCarMenuEntity>>>() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        // activity?.let skips the toast when the fragment is no longer attached.
                        activity?.let { Toast.makeText(it, e.message, Toast.LENGTH_SHORT).show() }
                    }

                    override fun onResponse(response: NetEntity<ArrayList<BuyCarMenuEntity>>, id: Int) {
                        if ("success" == response.result) {
                            // The inserted first entry has an empty id and starts checked. So the
                            // pop's first row means no category filter, and it is marked until the
                            // user picks another row.
                            val buyCarMenuEntity = BuyCarMenuEntity(
                                "", "全部"
                            )
                            buyCarMenuEntity.isCheck = true
                            response.info
                                .add(
                                    0, buyCarMenuEntity
                                )
                            buyCarMenuEntities = response.info
                        } else {
                            // This branch passes activity directly, unlike onError.
                            Toast.makeText(
                                activity,
                                response.message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                })
    }

    /**
     * Both dialogs share one setup: a five-year limit, year-month-day selection and yyyy-MM-dd
     * text. Confirming a date only updates its label; the list reloads when click_date3 is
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
                val dateStrdialog1 =
                    StringUtil.getStringByFormat(date, "yyyy-MM-dd")
                tv_date1.text = dateStrdialog1
            }
        })
        dialog2 = DatePickDialog(activity)
        //设置上下年分限制
        dialog2?.setYearLimt(5)
        //设置标题
        dialog2?.setTitle("选择时间")
        //设置类型
        dialog2?.setType(
            DateType.TYPE_YMD
        )
        //设置消息体的显示格式，日期格式
        dialog2?.setMessageFormat("yyyy-MM-dd")
        //设置选择回调
        dialog2?.setOnSureLisener(object : OnSureLisener {
            override fun onSure(date: Date) {
                val dateStrdialog1 =
                    StringUtil.getStringByFormat(date, "yyyy-MM-dd")
                tv_date2.text = dateStrdialog1
            }
        })
    }

    /**
     * A true isGary sets the gray triangle on the right and gray_black text, used for the default
     * state of a filter. A false value sets the red triangle and red text, marking an active
     * filter. A null rb changes nothing.
     */
    private fun setGaryOrYellow(rb: RadioButton?, isGary: Boolean) {
        if (isGary) {
            if (rb != null) {
                rb.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(
                        activity!!.applicationContext,
                        R.drawable.selector_gary_sanjiao
                    ),
                    null
                )
            }
            if (rb != null) {
                rb.setTextColor(
                    ContextCompat.getColor(activity!!.applicationContext, R.color.gary_black)
                )
            }
        } else {
            if (rb != null) {
                rb.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(
                        activity!!.applicationContext,
                        R.drawable.selector_red_sanjiao
                    ),
                    null
                )
            }
            if (rb != null) {
                rb.setTextColor(
                    ContextCompat.getColor(activity!!.applicationContext, R.color.red)
                )
            }
        }
    }

    /**
     * POP_TYPE lives in the companion, so all instances of this fragment share it, and the last
     * button clicked in any instance decides how onItemClick reads a position.
     */
    companion object {
        private var POP_TYPE = 0
        private const val POP_TYPE1 = 0
        private const val POP_TYPE2 = 1
        private const val POP_TYPE3 = 2
    }
}

/*
 * Shows a paged list of quick-match entries loaded through DataCtrlClass.QuickMatch and filtered
 * by a date range, a machine category and an area. Three radio buttons open the filters: the first
 * toggles an inline date panel whose confirm button builds timeRange, the second shows a category
 * popup filled by a menu request made at view creation, and the third shows a city popup. Each
 * filter change stores its value in a field, restyles its button and calls getRefreshData, which
 * resets to page 1 so initData replaces the list instead of appending. POP_TYPE records the last
 * opened filter so onItemClick knows how to read a picked row.
 */
package cn.com.dordanor.gj.activity.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.AdapterView
import android.widget.RadioButton
import android.widget.Toast

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.adapter.MineQuickListAdapter
import cn.com.dordanor.gj.activity.base.BaseRecyclerFragment
import cn.com.dordanor.gj.activity.bean.QuickMatch
import cn.com.dordanor.gj.adapter.FirstDropAdapter
import cn.com.dordanor.gj.app.BaseActivity
import cn.com.dordanor.gj.config.Constants
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.BuyCarMenuEntity
import cn.com.dordanor.gj.pop.CityPop
import cn.com.dordanor.gj.pop.SaleCarPop
import cn.com.dordanor.gj.utils.DateUtil
import cn.com.dordanor.gj.utils.DialogUtils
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

import kotlinx.android.synthetic.main.fragment_mine_quick.*

import okhttp3.Call

import razerdp.basepopup.BasePopupWindow

class MineQuickRecycFrgment2 : BaseRecyclerFragment(), AdapterView.OnItemClickListener,
    View.OnClickListener {


    /**
     * dialog1 edits the start date shown in tv_date1 and dialog2 the end date in tv_date2; both
     * are built in initDate, which runs after the synthetic views exist.
     */
    private var dialog1: DatePickDialog? = null
    private var dialog2: DatePickDialog? = null

    private lateinit var pop: SaleCarPop
    /**
     * Category rows for the popup; this stays null until initMenu's request succeeds, so opening
     * the popup earlier hands null to the adapter.
     */
    private var buyCarMenuEntities: List<BuyCarMenuEntity>? = null

    private lateinit var popAdapter: FirstDropAdapter<BuyCarMenuEntity>
    private lateinit var cityPop: CityPop

    /**
     * These three filters go with every request; all start empty and change only through the
     * popups and the date confirm button.
     */
    private var CategoryId = ""//机型类别Id
    private var AreaId = ""
    private var timeRange = ""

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
        // tv_date1 gets the formatted current date with "-01" appended and tv_date2 the current
        // date; onClick later parses both with "yyyy-MM-dd", so these formats must produce that
        // shape.
        tv_date1.text = "${DateUtil.DateFormat4().format(Date(System.currentTimeMillis()))}-01"
        tv_date2.text = "${DateUtil.DateFormat3().format(Date(System.currentTimeMillis()))}"
        initDate()

    }

    /**
     * Requests currentPage with the current filters; the callback ends the pull-to-refresh
     * animation before handling the result.
     */
    override fun initData() {
        DataCtrlClass.QuickMatch(
            activity, 2, currentPage, CategoryId, AreaId, timeRange
        ) { entity ->
            refreshLayout.finishRefresh()
            if (entity != null) {
                // A refresh replaces the adapter's rows, while a load-more appends the page to
                // them.
                if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                    mAdapter.setNewData(entity)
                } else {
                    (mAdapter as MineQuickListAdapter).addData(entity)
                }
                // Only a non-empty page advances currentPage; an empty page ends load-more, and a
                // null result flags failure without touching the page, so a retry asks for the
                // same page again.
                if (entity.isNotEmpty()) {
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

    override fun setLayoutId(): Int {
        return R.layout.fragment_mine_quick
    }

    override fun getBaseAdapter(): BaseQuickAdapter<*, *> {
        return MineQuickListAdapter()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.radioButton1 -> {
                POP_TYPE = POP_TYPE1
                // The date panel only toggles here; nothing is requested until click_date3
                // confirms the range.
                if (rl_date.visibility == View.VISIBLE) {
                    rl_date.visibility = View.GONE
                } else {
                    rl_date.visibility = View.VISIBLE
                }
            }
            R.id.radioButton2 -> {
                POP_TYPE = POP_TYPE2
                // The menu is pushed into the adapter each time the popup opens, so check flags
                // changed in onItemClick are shown.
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
                // The picker starts at the date currently displayed, parsed with the same pattern
                // the pickers write.
                dialog1?.setStartDate(StringUtil.stringToDate(tv_date1.text.toString(), "yyyy-MM-dd"))
                dialog1?.show()
            }
            R.id.click_date2 -> {
                dialog2?.setStartDate(StringUtil.stringToDate(tv_date2.text.toString(), "yyyy-MM-dd"))
                dialog2?.show()
            }
            R.id.click_date3 -> {
                // Start and end are joined by "~", so the value has the form
                // yyyy-MM-dd~yyyy-MM-dd, and the button shows that same text.
                timeRange = "${tv_date1.text}~${tv_date2.text}"
                setGaryOrYellow(radioButton1, false)
                radioButton1.text = timeRange
                rl_date.visibility = View.GONE
                getRefreshData()
            }
        }
    }

    /**
     * Receives row clicks from the category popup; the refresh at the end runs whatever POP_TYPE
     * is.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        pop.dismiss()
        when (POP_TYPE) {
            POP_TYPE2 -> {
                buyCarMenuEntities?.forEach {
                    it.isCheck = false
                }
                // Row 0 is the "全部" entry inserted by initMenu: picking it restores the default
                // label and grey style, and CategoryId becomes that entry's empty id; any other
                // row shows its category name in red.
                if (position != 0) {
                    radioButton2.text =
                        buyCarMenuEntities?.get(position)?.categoryName
                    setGaryOrYellow(radioButton2, false)
                } else {
                    radioButton2.text = "机型选择"
                    setGaryOrYellow(radioButton2, true)
                }
                // Every flag is cleared first so exactly one row is marked checked the next time
                // the popup opens.
                buyCarMenuEntities?.get(position)?.isCheck = true
                CategoryId = buyCarMenuEntities?.get(position)?.categoryId ?: ""
            }
        }
        this.getRefreshData()
    }

    /**
     * Resetting to page 1 with STATE_REFRESH makes initData's callback replace the list rather
     * than append to it.
     */
    private fun getRefreshData() {
        currentPage = 1
        refreshState = Constants.RefreshState.STATE_REFRESH
        initData()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The child view tapped in a row dials the phone number of that row's QuickMatch.
        val mobile: String = (adapter.data[position] as QuickMatch).phone
        DialogUtils.CallPhone((activity as BaseActivity), mobile)
    }

    private fun initPop() {
        this.pop = SaleCarPop(activity)
        this.popAdapter = FirstDropAdapter(activity)
        pop.setShowAnimation(null)
        pop.setExitAnimation(null)
        pop.setAdapter(popAdapter)
        // -1 starts the popup adapter with no selected position.
        popAdapter.setSelectedPosition(-1)

        // Category row taps arrive in onItemClick.
        pop.setOnItemselectListener(this)

        // One dismiss listener serves both popups and clears the radio group, so no button stays
        // checked after a popup closes.
        val dismiss = object : BasePopupWindow.OnDismissListener() { override fun onDismiss() {
            radioGroup.clearCheck()
        } }
        pop.setOnDismissListener(dismiss)

        // The city callback stores the area id and name; position 0 is treated as the default
        // entry and gets the grey style, any other position the red style, then the list reloads.
        cityPop = CityPop(activity!!.applicationContext) { id, name, position ->
            cityPop.dismiss()
            this.AreaId = id
            radioButton3.text = name
            if (position != 0) {
                setGaryOrYellow(radioButton3, false)
            } else {
                setGaryOrYellow(radioButton3, true)
            }
            getRefreshData()
        }
        cityPop.setOnDismissListener(dismiss)

    }

    /**
     * Loads the category menu once per view creation; on success a checked "全部" entry with an
     * empty id is put at index 0, on failure the server message is shown.
     */
    private fun initMenu() {
        OkHttpUtils.get().url(Urls.MACHINE_URL).build()
            .execute(object : GenericsCallback<NetEntity<ArrayList<BuyCarMenuEntity>>>() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    // activity?.let skips the toast when the fragment is no longer attached as the
                    // response arrives.
                    activity?.let { Toast.makeText(it, e.message, Toast.LENGTH_SHORT).show() }
                }

                override fun onResponse(response: NetEntity<ArrayList<BuyCarMenuEntity>>, id: Int) {
                    if (response.result == "success") {
                        val entity =
                            BuyCarMenuEntity("", "全部")
                        entity.isCheck = true
                        response.info.add(0, entity)
                        buyCarMenuEntities = response.info
                    } else {
                        activity?.let { Toast.makeText(it, response.message, Toast.LENGTH_SHORT).show() }
                    }
                }
            })
    }


    /**
     * Both pickers use a year limit of 5, year-month-day mode, and on confirm write "yyyy-MM-dd"
     * text, the same pattern onClick parses back.
     */
    private fun initDate() {
        dialog1 = DatePickDialog(activity)
        dialog1?.setYearLimt(5)
        dialog1?.setTitle("选择时间")
        dialog1?.setType(DateType.TYPE_YMD)
        dialog1?.setMessageFormat("yyyy-MM-dd")
        dialog1?.setOnSureLisener(object : OnSureLisener {
            override fun onSure(date: Date) {
                tv_date1.text = StringUtil.getStringByFormat(date, "yyyy-MM-dd")
            }
        })
        dialog2 = DatePickDialog(activity)
        dialog2?.setYearLimt(5)
        dialog2?.setTitle("选择时间")
        dialog2?.setType(DateType.TYPE_YMD)
        dialog2?.setMessageFormat("yyyy-MM-dd")
        dialog2?.setOnSureLisener(object : OnSureLisener {
            override fun onSure(date: Date) {
                tv_date2.text = StringUtil.getStringByFormat(date, "yyyy-MM-dd")
            }

        })
    }

    /**
     * true applies the selector_gary_sanjiao drawable and gary_black colour used for an unfiltered
     * button; false applies selector_red_sanjiao and red for an active filter.
     */
    private fun setGaryOrYellow(mRadioButton1: RadioButton?, isfalse: Boolean) {
        if (isfalse) {
            mRadioButton1?.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(
                    activity!!.applicationContext,
                    R.drawable.selector_gary_sanjiao
                ),
                null
            )
            mRadioButton1?.setTextColor(
                ContextCompat.getColor(
                    activity!!.applicationContext,
                    R.color.gary_black
                )
            )
        } else {
            mRadioButton1?.setCompoundDrawablesWithIntrinsicBounds(
                null, null, ContextCompat.getDrawable(
                    activity!!.applicationContext, R.drawable.selector_red_sanjiao
                )
                , null
            )
            mRadioButton1?.setTextColor(
                ContextCompat.getColor(
                    activity!!.applicationContext,
                    R.color.red
                )
            )
        }

    }

    companion object {
        private const val POP_TYPE1 = 0
        private const val POP_TYPE2 = 1
        private const val POP_TYPE3 = 2
        /**
         * Kept in the companion object, so every instance of this fragment shares one POP_TYPE;
         * onClick sets it before any popup shows.
         */
        private var POP_TYPE = 0
    }
}

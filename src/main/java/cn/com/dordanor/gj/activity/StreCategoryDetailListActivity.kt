/*
 * Shows a paged list of machine listings narrowed by a scrolling row of category buttons loaded
 * from the server, plus a filter bar with a brand popup, a state popup and a date-range panel.
 * Each filter change stores its value in a field and then reads refreshData, which resets to page
 * 1 and reloads through DataCtrlClass.MachineSellInfoList with all four filter values. Tapping an
 * item first runs a server check, then opens CarDetailActivity or shows the VIP popup. initView
 * must run initPop and initMenu before any click can arrive, because those methods fill lateinit
 * fields that the click handlers use.
 */
package cn.com.dordanor.gj.activity

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.adapter.MinedeviceListAdapter
import cn.com.dordanor.gj.activity.base.BaseRecyclerActivity
import cn.com.dordanor.gj.activity.bean.MachineSellInfoList
import cn.com.dordanor.gj.adapter.FirstDropAdapter
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.config.Constants
import cn.com.dordanor.gj.entities.BuyCarMenuEntity
import cn.com.dordanor.gj.module.activity.CarDetailActivity
import cn.com.dordanor.gj.pop.BrandPop
import cn.com.dordanor.gj.pop.SaleCarPop
import cn.com.dordanor.gj.pop.VipPopup
import cn.com.dordanor.gj.utils.DateUtil
import cn.com.dordanor.gj.utils.StringUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.codbking.widget.DatePickDialog
import com.codbking.widget.bean.DateType
import com.jude.utils.JUtils

import java.util.ArrayList
import java.util.Date

import kotlinx.android.synthetic.main.activity_store_category.*
import razerdp.basepopup.BasePopupWindow

class StreCategoryDetailListActivity : BaseRecyclerActivity(), View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Set from the checked typeGroup button, either by the initial selection in initTopMenu or by
     * the group's change listener.
     */
    var CategoryId = ""
    private var BrandId = ""
    private var StateType = ""
    /**
     * Both pickers are created in initDate. Their calls are null-safe, so a tap before initDate
     * has run does nothing.
     */
    private var dialog1: DatePickDialog? = null
    private var dialog2: DatePickDialog? = null
    private lateinit var brandPop: BrandPop
    /**
     * Fixed five-entry list from initMenu. Its indices match the popup positions that onItemClick
     * receives.
     */
    private lateinit var stateMenuEntities: MutableList<BuyCarMenuEntity>
    private lateinit var popAdapter: FirstDropAdapter<BuyCarMenuEntity>
    private lateinit var pop: SaleCarPop
    /**
     * Built only when the date panel is confirmed, as start text, "~", end text. The two dates are
     * not compared, so the start may come after the end.
     */
    private var timeRange = ""
    private lateinit var popVip: VipPopup
    override fun getContent(): String {
        return "商铺分类"
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_store_category
    }

    override fun getMineOrderAdapter(): BaseQuickAdapter<*, *> {
        return MinedeviceListAdapter()
    }

    /**
     * tv_date1 gets DateFormat4's text with "-01" appended, and tv_date2 gets DateFormat3's text.
     * The click_date handlers later parse both as yyyy-MM-dd.
     */
    override fun initView() {
        super.initView()
        initTopMenu()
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

    /**
     * finishRefresh runs on every reply. A null list marks load-more as failed. Otherwise the list
     * replaces the data on a refresh or is appended on load-more. For example, if page 1 returns
     * 10 items, currentPage becomes 2; if a later page returns an empty list, paging ends.
     */
    override fun initData() {
        DataCtrlClass.MachineSellInfoList(mContext, StateType, currentPage, CategoryId, BrandId, timeRange) { list ->
            refreshLayout.finishRefresh()
            list?.let {

                if (refreshState === Constants.RefreshState.STATE_REFRESH) {
                    mAdapter.setNewData(it)
                } else {
                    (mAdapter as MinedeviceListAdapter).addData(it)
                }

                if (!it.isEmpty()) {
                    //隐藏footview
                    mAdapter.loadMoreComplete()
                    currentPage++
                } else {
                    //点击更多不会再调用接口。
                    mAdapter.loadMoreEnd()
                }


            } ?: mAdapter.loadMoreFail()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.radioButton1 -> {
                //品牌
                POP_TYPE = POP_TYPE1
                // The check stops a second show while the popup is already open.
                if (!brandPop.isShowing) {
                    brandPop.showPopupWindow(radioGroup)
                }
            }
            R.id.radioButton2 -> {
                POP_TYPE = POP_TYPE2
                // The adapter is refilled on every open so each entry's isCheck reflects the last
                // choice made in onItemClick.
                popAdapter.addendData(stateMenuEntities, true)
                popAdapter.updateAdapter()
                if (!pop.isShowing) {
                    pop.showPopupWindow(radioGroup)
                }
            }
            R.id.radioButton3 -> {
                POP_TYPE = POP_TYPE3
                // The same button both opens and closes the date panel.
                if (rl_date.visibility == View.VISIBLE) {
                    rl_date.visibility = View.GONE
                } else {
                    rl_date.visibility = View.VISIBLE
                }
            }
            R.id.click_date1 -> {
                // Seeds the picker with the date currently shown, parsed as yyyy-MM-dd.
                dialog1?.setStartDate(StringUtil.stringToDate(tv_date1.text.toString(), "yyyy-MM-dd"))
                dialog1?.show()
            }
            R.id.click_date2 -> {
                dialog2?.setStartDate(StringUtil.stringToDate(tv_date2.text.toString(), "yyyy-MM-dd"))
                dialog2?.show()
            }
            R.id.click_date3 -> {//确定
                timeRange = tv_date1.text.toString() + "~" + tv_date2.text.toString()
                setGaryOrYellow(radioButton3, false)
                radioButton3.text = timeRange
                rl_date.visibility = View.GONE
                // Reading this property runs its getter, which reloads page 1 with the new
                // timeRange.
                refreshData
            }
        }
    }

    /**
     * Only the state popup registers this listener. For a state choice, every isCheck is cleared
     * before the chosen one is set. Position 0 restores the default label and grey style, while
     * other positions show the entry's name in red. The reload runs whatever POP_TYPE is.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        pop.dismiss()
        if (POP_TYPE == POP_TYPE2) {
            for (stateMenuEntity in stateMenuEntities) {
                stateMenuEntity.isCheck = false
            }
            if (position != 0) {

                radioButton2.text = stateMenuEntities[position].categoryName
                setGaryOrYellow(radioButton2, false)

            } else {
                radioButton2.text = "状态"
                setGaryOrYellow(radioButton2, true)
            }
            stateMenuEntities[position].isCheck = true
            StateType = stateMenuEntities[position].categoryId
        }
        refreshData
    }

    /**
     * The getter has side effects: every read resets currentPage to 1, marks the load as a
     * refresh, and calls initData.
     */
    val refreshData: Unit
        get() {
            currentPage = 1
            refreshState = Constants.RefreshState.STATE_REFRESH
            initData()
        }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position indexes adapter.data directly, and each element is cast to
        // MachineSellInfoList.
        val MachineId = (adapter.data[position] as MachineSellInfoList).machineId
        val shareheadur = (adapter.data[position] as MachineSellInfoList).mainFigure
        isViewMachine(MachineId, shareheadur)
    }

    /**
     * A reply with state "1" opens the detail screen with the machine id and image extras. Any
     * other state shows the VIP popup, and a null reply does nothing.
     */
    private fun isViewMachine(machineId: String, shareheadur: String) {
        DataCtrlClass.isViewMachine(this)
        { entity ->
            if (entity != null) {
                if (entity.state == "1") {
                    val intent = Intent(this, CarDetailActivity::class.java)
                    intent.putExtra("MachineId", machineId)
                    intent.putExtra("shareheadur", shareheadur)

                    startActivity(intent)
                } else {
                    popVip.showPopupWindow()
                }
            }
        }
    }

    /**
     * An extra entry is inserted at index 0 before the buttons are built, so each button's child
     * index equals its list index. Selection is posted so the buttons exist first. Checking a
     * button fires typeGroup's listener, which triggers the first load. A matching
     * MyApplication.machineId is consumed, set to "", so it applies only once. If no entry
     * matches, nothing is checked.
     */
    private fun initTopMenu() {
        DataCtrlClass.StoreCategory(mContext)
        { list ->
            if (list != null) {
                list.add(0, BuyCarMenuEntity("", "不限"))
                initType(list)
                buyCarMenuEntities = list
                typeGroup.post { //选中指定分类，否则选中第一项
                    if (!TextUtils.isEmpty(MyApplication.machineId)) {
                        for (i in list.indices) {
                            if (list[i].categoryId == MyApplication.machineId) {
                                val childAt = typeGroup.getChildAt(i) as RadioButton
                                childAt.isChecked = true
                                MyApplication.machineId = ""
                                CategoryId = buyCarMenuEntities!![i].categoryId
                                break
                            }
                        }
                    } else {
                        val childAt = typeGroup.getChildAt(0) as RadioButton
                        childAt.isChecked = true
                        CategoryId = buyCarMenuEntities!![0].categoryId
                    }
                }
            }
        }
    }

    /**
     * Lets the group listener map a child index back to a categoryId. It stays null until the
     * category reply arrives.
     */
    var buyCarMenuEntities: List<BuyCarMenuEntity>? = null

    /**
     * Throws if list is null. Each button is exactly as wide as its measured text, with 15dp side
     * margins and a bottom line drawable. The default radio circle is replaced by a transparent
     * drawable.
     */
    fun initType(list: List<BuyCarMenuEntity>?) {
        for (entity in list!!) {
            val radioButton = RadioButton(mContext)
            radioButton.text = entity.categoryName
            radioButton.textSize = 14f
            val i = getTextViewLength(radioButton, entity.categoryName).toInt()
            val params = RadioGroup.LayoutParams(i, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(JUtils.dip2px(15f), JUtils.dip2px(5f), JUtils.dip2px(15f), JUtils.dip2px(0f))
            radioButton.layoutParams = params
            radioButton.compoundDrawablePadding = JUtils.dip2px(5f)
            radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(mContext, R.drawable.line_selector))
            radioButton.gravity = Gravity.CENTER
            radioButton.isSingleLine = true
            radioButton.setButtonDrawable(R.color.trans)
            // Checked buttons turn red, and unchecked ones return to dark grey.
            radioButton.setOnCheckedChangeListener { compoundButton, b -> if (b) radioButton.setTextColor(ContextCompat.getColor(mContext, R.color.red_ff3435)) else radioButton.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333)) }
            typeGroup.addView(radioButton)
        }
        // The buttons are added without ids, so the listener finds the checked one by comparing
        // each child's id with the id it receives. That button is scrolled to sit 75dp from the
        // left edge, and its categoryId is stored. Every change triggers a reload.
        typeGroup.setOnCheckedChangeListener { radioGroup, i ->
            for (j in 0 until radioGroup.childCount) {
                val childAt = radioGroup.getChildAt(j)
                if (childAt.id == i) {
                    HorizontalScrollView.post {
                        HorizontalScrollView.smoothScrollTo(radioGroup.getChildAt(j).left - JUtils.dip2px(75f), 0)
                    }
                    CategoryId = buyCarMenuEntities!![j].categoryId
                }
            }
            refreshData
        }
    }

    /**
     * Returns the pixel width of text drawn with the view's current paint, including its 14sp
     * size.
     */
    private fun getTextViewLength(textView: TextView, text: String): Float {
        val paint = textView.paint
        // 得到使用该paint写上text的时候,像素为多少
        return paint.measureText(text)
    }

    /**
     * The popups open and close without animation, and no list row starts out selected. Both
     * dismiss listeners clear radioGroup, so the filter tab that opened a popup is unchecked once
     * it closes.
     */
    private fun initPop() {
        popVip = VipPopup(this)
        pop = SaleCarPop(this)
        popAdapter = FirstDropAdapter(mContext)
        pop.setShowAnimation(null)
        pop.setExitAnimation(null)
        pop.setAdapter(popAdapter)
        popAdapter.setSelectedPosition(-1)
        pop.setOnItemselectListener(this)
        pop.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                radioGroup.clearCheck()
            }
        })
        // The callback stores the brand and shows its name. A type of 1 gets the grey style and
        // any other type gets red. It then reloads.
        brandPop = BrandPop(this) { brandID, brandName, type ->
            brandPop.dismiss()
            BrandId = brandID
            radioButton1.text = brandName
            if (type != 1) {
                setGaryOrYellow(radioButton1, false)
            } else {
                setGaryOrYellow(radioButton1, true)
            }
            refreshData
        }
        brandPop.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                radioGroup.clearCheck()
            }
        })
    }

    /**
     * Positions 0 to 4 carry the ids "", "0", "1", "2" and "3". onItemClick passes these ids on as
     * StateType.
     */
    private fun initMenu() {
        stateMenuEntities = ArrayList()
        stateMenuEntities.add(BuyCarMenuEntity("", "不限"))
        stateMenuEntities.add(BuyCarMenuEntity("0", "审核中"))
        stateMenuEntities.add(BuyCarMenuEntity("1", "未通过"))
        stateMenuEntities.add(BuyCarMenuEntity("2", "已通过"))
        stateMenuEntities.add(BuyCarMenuEntity("3", "已售"))
    }

    /**
     * The two pickers differ only in which label they write. Confirming a picker updates the label
     * text only; nothing reloads until click_date3 is pressed.
     */
    private fun initDate() {
        dialog1 = DatePickDialog(mContext)
        dialog1?.setYearLimt(5)
        dialog1?.setTitle("选择时间")
        dialog1?.setType(DateType.TYPE_YMD)
        dialog1?.setMessageFormat("yyyy-MM-dd")
        dialog1?.setOnSureLisener { date ->
            val sDate = StringUtil.getStringByFormat(date, "yyyy-MM-dd")
            tv_date1.text = sDate
        }
        dialog2 = DatePickDialog(mContext)
        dialog2?.setYearLimt(5)
        dialog2?.setTitle("选择时间")
        dialog2?.setType(DateType.TYPE_YMD)
        dialog2?.setMessageFormat("yyyy-MM-dd")
        dialog2?.setOnSureLisener { date ->
            val sDate = StringUtil.getStringByFormat(date, "yyyy-MM-dd")
            tv_date2.text = sDate
        }
    }

    /**
     * Passing true gives the grey arrow and text colour used for a reset filter. Passing false
     * gives the red arrow and red text used for an active filter.
     */
    private fun setGaryOrYellow(view: RadioButton?, b: Boolean) {
        if (b) {
            view?.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.selector_gary_sanjiao), null)
            view?.setTextColor(ContextCompat.getColor(mContext, R.color.text))
        } else {
            view?.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.selector_red_sanjiao), null)
            view?.setTextColor(ContextCompat.getColor(mContext, R.color.red))
        }
    }

    /**
     * POP_TYPE is in the companion object, so it is shared by every instance of this activity
     * rather than kept per screen.
     */
    companion object {
        private var POP_TYPE = 0
        private const val POP_TYPE1 = 0
        private const val POP_TYPE2 = 1
        private const val POP_TYPE3 = 2
    }
}

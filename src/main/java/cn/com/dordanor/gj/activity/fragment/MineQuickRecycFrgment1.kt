/*
 * Shows a paged list of quick-match entries, filtered by category, area and a date range that the
 * user picks from a bar of three radio buttons. Each radio button opens its own chooser: a date
 * panel, a category popup filled by a menu request, or a city popup. Each finished choice stores a
 * filter field, restyles its button and calls getRefreshData, which resets paging and reruns
 * initData. initData passes the filters and the current page to DataCtrlClass.QuickMatch, then
 * replaces or appends the adapter data depending on refreshState. onViewCreated builds the popups
 * before it attaches the click listeners that use them.
 */
package cn.com.dordanor.gj.activity.fragment

import android.app.Activity
import android.content.Context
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

import java.util.Date

import kotlinx.android.synthetic.main.fragment_mine_quick.*

import okhttp3.Call

import razerdp.basepopup.BasePopupWindow

class MineQuickRecycFrgment1 : BaseRecyclerFragment(), AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Filled by initMenu once the menu response arrives, and null until then; index 0 is the "全部"
     * entry that initMenu inserts.
     */
    private var buyCarMenuEntities: List<BuyCarMenuEntity>? = null
    private var dialog1: DatePickDialog? = null
    private var dialog2: DatePickDialog? = null
    private lateinit var pop: SaleCarPop
    private lateinit var popAdapter: FirstDropAdapter<BuyCarMenuEntity>
    private lateinit var cityPop: CityPop
    /**
     * Filter values passed on each query; they start empty and are overwritten by the category
     * popup, the city popup and the date confirm button.
     */
    private var CategoryId: String = ""
    private var AreaId: String = ""
    /**
     * Built by click_date3 as the two date texts joined with "~", for example
     * "yyyy-MM-dd~yyyy-MM-dd".
     */
    private var timeRange = ""

    companion object {
        private const val POP_TYPE1 = 0          //日期点击
        private const val POP_TYPE2 = 1         //机型点击
        private const val POP_TYPE3 = 2         //地址点击
        /**
         * Lives in the companion object, so it is shared by every instance of this fragment; it
         * records the last tapped button so onItemClick knows which selection it is handling.
         */
        private var POP_TYPE=0
    }
    override fun setLayoutId(): Int {
        return R.layout.fragment_mine_quick
    }

    override fun initData() {
        // Calls finishRefresh first, so the pull-to-refresh indicator stops whatever the outcome.
        DataCtrlClass.QuickMatch(activity, 1, currentPage, CategoryId, AreaId, timeRange) { list ->
            refreshLayout.finishRefresh()
            if (list != null) {
                // A refresh replaces the adapter contents, while a load-more appends to them.
                if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                    //刷新
                    mAdapter.setNewData(list)
                } else {
                    //加载更多
                    (mAdapter as MineQuickListAdapter).addData(list)
                }
                //成功获取到数据
                if (!list.isEmpty()) {
                    // A non-empty page moves currentPage forward so the next load-more asks for
                    // the following page, for example 1 becomes 2 after the first page arrives.
                    mAdapter.loadMoreComplete()
                    currentPage++
                } else {
                    // An empty page marks the end, so the adapter stops asking for more.
                    mAdapter.loadMoreEnd()
                }
            } else {
                //获取数据失败
                mAdapter.loadMoreFail()
            }
        }
    }

    override fun getBaseAdapter(): BaseQuickAdapter<*, *> {
       return MineQuickListAdapter()
    }

    override fun onClick(v: View) {
        when (v.id) {
            //底部选择
            R.id.radioButton1 -> {
                POP_TYPE= POP_TYPE1
                // Tapping the first button again hides the date panel it opened.
                if (rl_date.visibility == View.VISIBLE) {
                    rl_date.visibility = View.GONE
                } else {
                    rl_date.visibility = View.VISIBLE
                }

            }
            R.id.radioButton2 -> {
                POP_TYPE = POP_TYPE2
                //机型选择
                popAdapter.addendData(buyCarMenuEntities, true)
                popAdapter.updateAdapter()
                // The isShowing check keeps a repeated tap from showing the popup a second time.
                if (!pop.isShowing)
                    pop.showPopupWindow(radioGroup)
            }
            R.id.radioButton3 -> {
                POP_TYPE= POP_TYPE3
                //地址选择
                if (!cityPop.isShowing)
                    cityPop.showPopupWindow(radioGroup)
            }
            //日期
            R.id.click_date1 -> {
                // Opens the picker at the date currently shown, parsed as yyyy-MM-dd.
                dialog1?.setStartDate(StringUtil.stringToDate(tv_date1.text.toString(), "yyyy-MM-dd"))
                dialog1?.show()
            }
            R.id.click_date2 -> {
                dialog2?.setStartDate(StringUtil.stringToDate(tv_date2.text.toString(), "yyyy-MM-dd"))
                dialog2?.show()
            }
            R.id.click_date3 -> {
                // Takes both dates from the text views, switches the first button to the
                // highlighted style with the range as its label, hides the panel and queries
                // again.
                timeRange = tv_date1.text.toString() + "~" + tv_date2.text.toString()
                setGaryOrYellow(radioButton1, false)
                radioButton1.text = timeRange
                rl_date.visibility = View.GONE
                getRefreshData()
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
        // The category popup is dismissed on every item click; its dismiss listener then clears
        // the radio group.
        pop.dismiss()
        when(POP_TYPE){
            POP_TYPE2->{
                // Clears every mark first, so only the chosen entry stays checked.
                for (i in buyCarMenuEntities ?: ArrayList()) {
                    i.isCheck = false
                }
                // Position 0 is the "全部" entry, so choosing it restores the default label and grey
                // style. Its empty categoryId then clears the category filter.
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
        }
        // Queries again whatever POP_TYPE holds.
        getRefreshData()
    }
    //刷新
    private fun getRefreshData() {
        // Going back to page 1 in refresh state makes initData replace the list instead of
        // appending to it.
        currentPage = 1
        refreshState = Constants.RefreshState.STATE_REFRESH
        initData()
    }

    /**
     *电话
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads the phone number of the tapped row and passes it to DialogUtils.CallPhone.
        var phone=(adapter.data[position] as QuickMatch).phone
        DialogUtils.CallPhone(activity as BaseActivity, phone)
    }
    /**
     * Creates pop, popAdapter and cityPop, which are lateinit, so this must run before any radio
     * button click reaches onClick.
     */
    private fun initPop() {
        pop = SaleCarPop(activity as Activity)
        popAdapter = FirstDropAdapter(activity as Context)
        pop.setShowAnimation(null)
        pop.setExitAnimation(null)
        pop.setAdapter(popAdapter)
        // -1 leaves no row preselected in the category popup.
        popAdapter.setSelectedPosition(-1)
        pop.setOnItemselectListener(this)
        //dismiss pop
        val onDismiss = object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                // Both popups share this listener, so no radio button stays checked after a popup
                // closes.
                radioGroup.clearCheck()
            }
        }
        pop.setOnDismissListener(onDismiss)
        // The city callback stores the area code, which is non-null asserted and throws on null.
        // It shows the address, uses the grey style for level 0 and the highlighted style
        // otherwise, then queries again.
        cityPop = CityPop(
                activity!!.applicationContext,
                listener = { code, address, level ->
                    cityPop.dismiss()
                    AreaId = code!!
                    radioButton3.text = address

                    if (level != 0) {
                        setGaryOrYellow(radioButton3, false)
                    } else {
                        setGaryOrYellow(radioButton3, true)
                    }
                    getRefreshData()
                })
        cityPop.setOnDismissListener(onDismiss)
    }

    private fun initMenu() {
        // Loads the category menu once, when the view is created.
        OkHttpUtils.get()
                .url(Urls.MACHINE_URL)
                .build()
                .execute(object : GenericsCallback<NetEntity<ArrayList<BuyCarMenuEntity>>>() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        // The toast is shown only while the fragment still has an activity.
                        activity?.let { Toast.makeText(it, e.message, Toast.LENGTH_SHORT).show() }
                    }

                    override fun onResponse(response: NetEntity<ArrayList<BuyCarMenuEntity>>, id: Int) {
                        if (response.result == "success") {
                            // Prepends a checked "全部" entry with an empty id, so position 0 in the
                            // popup means all categories.
                            var entity = BuyCarMenuEntity("", "全部")
                            entity.isCheck = true
                            response.info.add(0, entity)
                            buyCarMenuEntities = response.info

                        } else {
                            activity?.let { Toast.makeText(it, response.message, Toast.LENGTH_SHORT).show() }
                        }

                    }
                })
    }

    private fun initDate() {
        // Both pickers are set up the same way, with a five-year limit, a day-level type and
        // yyyy-MM-dd format; each one writes only to its own text view.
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
                val format = StringUtil.getStringByFormat(date, "yyyy-MM-dd")
                tv_date1.text = format
            }
        })
        dialog2 = DatePickDialog(activity)
        dialog2?.setYearLimt(5)
        dialog2?.setTitle("选择时间")
        dialog2?.setType(DateType.TYPE_YMD)
        dialog2?.setMessageFormat("yyyy-MM-dd")
        dialog2?.setOnSureLisener(object : OnSureLisener {
            override fun onSure(date: Date) {
                val format = StringUtil.getStringByFormat(date, "yyyy-MM-dd")
                tv_date2.text = format
            }
        })
    }
    /**
     * true 设置灰的选择，false 设置红的选择
     */
    private fun setGaryOrYellow(view: RadioButton?, isGary: Boolean) {
        if (isGary) {
            view?.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity!!.applicationContext, R.drawable.selector_gary_sanjiao), null)
            view?.setTextColor(ContextCompat.getColor(activity!!.applicationContext, R.color.gary_black))
        } else {
            view?.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity!!.applicationContext, R.drawable.selector_red_sanjiao), null)
            view?.setTextColor(ContextCompat.getColor(activity!!.applicationContext, R.color.red))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // Popups are built before the listeners below can trigger them.
        initPop()
        initMenu()
        radioButton1.setOnClickListener(this)
        radioButton2.setOnClickListener(this)
        radioButton3.setOnClickListener(this)
        click_date1.setOnClickListener(this)
        click_date2.setOnClickListener(this)
        click_date3.setOnClickListener(this)
        val date = Date(System.currentTimeMillis())
        // The start date is the DateFormat4 result with "-01" appended, and the end date is the
        // DateFormat3 result; the date buttons later parse both as yyyy-MM-dd.
        tv_date1.text = DateUtil.DateFormat4().format(date) + "-01"
        tv_date2.text = DateUtil.DateFormat3().format(date)
        // The pickers are created after the default dates are shown, ready for the first click on
        // a date field.
        initDate()
    }

}

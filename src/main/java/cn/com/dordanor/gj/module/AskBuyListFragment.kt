/*
 * Shows a paged list of purchase requests that the user can filter by sort order, machine type and
 * area, and lets a logged-in user pay points to call a poster. Two filter buttons share one
 * SaleCarPop: its adapter is refilled with either the fixed sort list or the machine list fetched
 * in initMenu, and POP_TYPE records which list is open so that onItemClick knows which filter to
 * change. The third button opens CityPop, which has its own callback. Every choice stores an id in
 * SortType, CategoryId or AreaId, restyles its button and reloads from page 1 through
 * onPullDownToRefresh and initData. A tap on an item's child view runs checkPhone, then
 * submitCall, and sometimes phoneCallConform.
 */
package cn.com.dordanor.gj.module

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.base.BaseRecyclerFragment
import cn.com.dordanor.gj.activity.bean.SeekPurchaseListBean
import cn.com.dordanor.gj.adapter.FirstDropAdapter
import cn.com.dordanor.gj.adapter.SaleCardAdapter
import cn.com.dordanor.gj.app.BaseActivity
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.config.Constants
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.BuyCarMenuEntity
import cn.com.dordanor.gj.entities.PhoneCallBean
import cn.com.dordanor.gj.module.activity.SaleCarActivity
import cn.com.dordanor.gj.pop.CityPop
import cn.com.dordanor.gj.pop.SaleCarPop
import cn.com.dordanor.gj.utils.AlertDialogUtil
import cn.com.dordanor.gj.utils.DialogUtils
import cn.com.dordanor.gj.utils.GenericsCallback
import cn.com.dordanor.gj.utils.GenericsCallback2
import cn.com.dordanor.gj.utils.netutil.NetEntity
import cn.com.dordanor.gj.widget.DrawableCenterButton

import com.chad.library.adapter.base.BaseQuickAdapter
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.zhy.http.okhttp.OkHttpUtils

import okhttp3.Call

import razerdp.basepopup.BasePopupWindow

class AskBuyListFragment : BaseRecyclerFragment(), AdapterView.OnItemClickListener, View.OnClickListener {

    companion object {
        private const val POP_TYPE1 = 0
        private const val POP_TYPE2 = 1
        private const val POP_TYPE3 = 2
        /**
         * Lives in the companion, so every instance of this fragment shares it. onItemClick only
         * acts on POP_TYPE1 and POP_TYPE2; POP_TYPE3 is set for the city popup, whose picks go
         * through its own callback instead.
         */
        private var POP_TYPE = 0                                      //pop的类型
    }

    /**
     * Stays null until the machine request in initMenu succeeds. After that, index 0 is the
     * inserted "全部" entry, which has an empty id.
     */
    private var buyCarMenuEntities: List<BuyCarMenuEntity>? = null //机型
    /**
     * These lateinit fields are set in initPop and initMenu from onViewCreated, before any click
     * listener is attached, so onClick and onItemClick can use them.
     */
    private lateinit var cityPop: CityPop
    private lateinit var pop: SaleCarPop
    private lateinit var popAdapter: FirstDropAdapter<BuyCarMenuEntity>   //二级菜单的适配器
    private lateinit var sortEntity: MutableList<BuyCarMenuEntity> //排序的类型
    /**
     * Filters sent with every list request. The empty area and category ids and sort "0" match the
     * default choices at position 0.
     */
    private var AreaId = ""//地区的ID
    private var SortType = "0"   //排序的类型
    private var CategoryId=""//机型ID
    override fun getBaseAdapter(): BaseQuickAdapter<*, *> {
        // initData casts mAdapter back to SaleCardAdapter to append later pages.
        return SaleCardAdapter()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Not logged in sends the user to the login screen. Otherwise the item's id and phone go
        // to checkPhone.
        val bean = adapter?.data?.get(position) as SeekPurchaseListBean
        if (!MyApplication.checkUserLogin()) {
            startActivity(Intent(activity, LoginActivity::class.java))
        } else {
            checkPhone(bean.id, bean.phone)
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_askbuylist
    }

    private fun initToolbar() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setContentInsetsAbsolute(0, 0)
        val drawable = ContextCompat.getDrawable(activity!!.applicationContext, R.mipmap.xian_off)
        // setCompoundDrawables uses the bounds as they are set, so the divider needs an explicit 2
        // by 60 pixel box or it would not show.
        drawable!!.setBounds(0, 0, 2, 60)
        requireView().findViewById<TextView>(R.id.mLeft).setCompoundDrawables(null, null, drawable, null)
        requireView().findViewById<TextView>(R.id.mLeft).background = ContextCompat.getDrawable(activity!!.applicationContext, R.mipmap.fanhuibai)
        requireView().findViewById<TextView>(R.id.mLeft).setOnClickListener { activity!!.finish() }
        requireView().findViewById<TextView>(R.id.mTitle).text = "求购"
        requireView().findViewById<TextView>(R.id.mRight).text = "我要卖车"
        requireView().findViewById<TextView>(R.id.mTitle).setTextColor(ContextCompat.getColor(activity!!.applicationContext, R.color.white))
        requireView().findViewById<TextView>(R.id.mTitle).isFocusable = false
        requireView().findViewById<TextView>(R.id.mTitle).gravity = Gravity.START or Gravity.CENTER_VERTICAL
        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById(R.id.toolbar))

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Toolbar, popups and menu data are set up before the listeners below, because onClick
        // reads pop, popAdapter and sortEntity.
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initPop()
        initMenu()
        requireView().findViewById<DrawableCenterButton>(R.id.radioButton1).setOnClickListener(this)
        requireView().findViewById<DrawableCenterButton>(R.id.radioButton2).setOnClickListener(this)
        requireView().findViewById<DrawableCenterButton>(R.id.radioButton3).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.mRight).setOnClickListener(this)
    }

    //初始化pop
    private fun initPop() {
        pop = SaleCarPop(activity)
        popAdapter = FirstDropAdapter<BuyCarMenuEntity>(activity)
        pop.setAdapter(popAdapter)
        popAdapter.setSelectedPosition(-1)
        // Taps in the shared popup arrive at this fragment's onItemClick.
        pop.setOnItemselectListener(this)
        // One listener serves both popups, so the filter radio group is unchecked whenever either
        // popup closes.
        val listener = object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                requireView().findViewById<RadioGroup>(R.id.radioGroup).clearCheck()
            }
        }
        pop.setOnDismissListener(listener)
        // The callback gets the area id, label and a type. Type 0 keeps the gray default look and
        // any other type turns the button red; then the list reloads from page 1. cityPop is only
        // read inside the lambda once it runs, after assignment.
        cityPop = CityPop(activity!!.applicationContext) { id, text, type ->
            cityPop.dismiss()
            AreaId = id
            requireView().findViewById<DrawableCenterButton>(R.id.radioButton3).text = text
            if (type != 0) {
                setGaryOrYellow(requireView().findViewById(R.id.radioButton3), false)
            } else {
                setGaryOrYellow(requireView().findViewById(R.id.radioButton3), true)
            }
            onPullDownToRefresh(null)
        }
        cityPop.setOnDismissListener(listener)
    }
    //检测电话
    private fun checkPhone(Id: String, phone: String) {
        AlertDialogUtil(activity).show()
        // Asks the server what a call to this item costs. It sends Type "0", the login user id and
        // the item id. The returned info and the phone go to submitCall.
        OkHttpUtils.post().url(Urls.CallOfIntegral)
                .addParams("Type", "0")
                .addParams("UserId", MyApplication.getLoginUserId())
                .addParams("Id", Id)
                .build()
                .execute(object : GenericsCallback2<NetEntity<PhoneCallBean>>() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        AlertDialogUtil(activity).hide()
                        Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(response: NetEntity<PhoneCallBean>, id: Int) {
                        AlertDialogUtil(activity).hide()
                        submitCall(response.info, phone,Id)
                    }

                })
    }

    //提示拨打电话对话框
    private fun submitCall(bean: PhoneCallBean?, phone: String,id:String) {
        // Checked in order. An empty or zero Integral means a direct call whatever the state;
        // "0.00" parses to 0.0 and counts as zero. Otherwise state "0" shows the not-enough-points
        // dialog, "1" shows the cost dialog, and "2" calls directly. A null bean or any other
        // state shows nothing. Example: Integral "5" with state "1" shows PhoneCall with cost "5".
        if (bean?.Integral?.isEmpty() == true || bean?.Integral?.toDouble() == 0.0) {
            DialogUtils.CallPhone(activity as BaseActivity, phone)
        } else if ("0" == bean?.state) {
            DialogUtils.ScoreNotEnough(activity as BaseActivity) { }
        } else if ("1" == bean?.state) {
            // Only after the user confirms the cost is the charge sent through phoneCallConform.
            DialogUtils.PhoneCall(activity as BaseActivity, phone, bean!!.Integral) {
                phoneCallConform(id,phone)
            }
        } else if ("2" == bean?.state) {
            DialogUtils.CallPhone(activity as BaseActivity, phone)
        }
    }

    //用户消费积分拨打电话

    fun phoneCallConform(Id: String, phone: String) {
        AlertDialogUtil(activity).show()
        // Same parameters as checkPhone, sent to the confirm URL. On success the call dialog opens
        // whatever the response holds; on failure the error is only logged.
        OkHttpUtils.post().url(Urls.CallOfIntegralConform)
                .addParams("Type", "0")
                .addParams("UserId", MyApplication.getLoginUserId())
                .addParams("Id", Id)
                .build()
                .execute(object : GenericsCallback2<NetEntity<PhoneCallBean>>() {

                    override fun onError(call: Call, e: Exception, id: Int) {
                        AlertDialogUtil(context).hide()
                        Log.e("CarDetailActivity", e.message)
                    }

                    override fun onResponse(response: NetEntity<PhoneCallBean>, id: Int) {
                        AlertDialogUtil(context).hide()
                        DialogUtils.CallPhone(activity as BaseActivity, phone)
                        Log.i("CarDetailActivity", response.message)
                    }
                })

    }

    //获取机型
    private fun initMenu() {
        // The sort list is built locally. Ids "0", "1" and "2" become SortType, and the first
        // entry starts checked.
        sortEntity = ArrayList()
        val menuEntity = BuyCarMenuEntity("0", "综合排序")
        menuEntity.setCheck(true)
        sortEntity.add(menuEntity)
        sortEntity.add(BuyCarMenuEntity("1", "按价格最低"))
        sortEntity.add(BuyCarMenuEntity("2", "按价格最高"))

        OkHttpUtils.get().url(Urls.MACHINE_URL).build().execute(object : GenericsCallback<NetEntity<ArrayList<BuyCarMenuEntity>>>() {

            override fun onError(call: Call, e: Exception, id: Int) {
                activity?.let { Toast.makeText(it, e.message, Toast.LENGTH_SHORT).show() }
            }

            override fun onResponse(response: NetEntity<ArrayList<BuyCarMenuEntity>>, id: Int) {
                // On success a checked "全部" entry with an empty id is put at position 0.
                // onItemClick therefore treats position 0 as "no machine filter" and clears
                // CategoryId. Any other result only shows the message, and buyCarMenuEntities
                // keeps its old value.
                if ("success" == response.result) {
                    val buyCarMenuEntity = BuyCarMenuEntity("", "全部")
                    buyCarMenuEntity.setCheck(true)
                    response.info.add(0, buyCarMenuEntity)
                    buyCarMenuEntities = response.info
                } else {
                    activity?.let { Toast.makeText(it, response.message, Toast.LENGTH_SHORT).show() }
                }
            }
        })
    }

    //初始化请求网络的数据
    override fun initData() {
        // Sends the current filters and page number. A null result calls loadMoreFail. In refresh
        // state the data is replaced, otherwise it is appended. A non-empty page advances
        // currentPage, and an empty page calls loadMoreEnd. Example: a refresh that returns 10
        // items sets them as new data and moves currentPage from 1 to 2. If the next call returns
        // an empty list, loading ends.
        DataCtrlClass.SeekPurchaseList(activity, CategoryId, SortType, AreaId, currentPage.toString()) {
            result ->
            refreshLayout.finishRefresh()
            if (result != null) {
                if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                    mAdapter.setNewData(result)
                } else {
                    (mAdapter as SaleCardAdapter).addData(result)
                }
                if (result.isNotEmpty()) {
                    mAdapter.loadMoreComplete();
                    currentPage++
                } else {
                    mAdapter.loadMoreEnd()
                }
            } else {
                mAdapter.loadMoreFail()
            }
        }
    }



    override fun onClick(v: View) {
        when (v.id) {
            R.id.radioButton1 -> {
                POP_TYPE = POP_TYPE1
                // The shared popup is refilled with the sort list. If it is already showing, only
                // its content changes and it is not shown again.
                popAdapter.addendData(sortEntity, true)
                popAdapter.updateAdapter()
                if (!pop.isShowing)
                    pop.showPopupWindow(requireView().findViewById<RadioGroup>(R.id.radioGroup))
            }
            R.id.radioButton2 -> {
                POP_TYPE = POP_TYPE2
                // Same popup, now with the machine list.
                popAdapter.addendData(buyCarMenuEntities, true)
                popAdapter.updateAdapter()
                if (!pop.isShowing)
                    pop.showPopupWindow(requireView().findViewById<RadioGroup>(R.id.radioGroup))
            }
            R.id.radioButton3 -> {
                POP_TYPE = POP_TYPE3
                if (!cityPop.isShowing)
                    cityPop.showPopupWindow(requireView().findViewById<RadioGroup>(R.id.radioGroup))
            }
            R.id.mRight -> {
                // The "我要卖车" button goes to login if the user isn't logged in, otherwise to
                // SaleCarActivity.
                val intent = if (!MyApplication.checkUserLogin()) {
                    Intent(activity, LoginActivity::class.java)
                } else {
                    Intent(activity, SaleCarActivity::class.java)
                }
                startActivity(intent)
            }
        }
    }

    private fun onPullDownToRefresh(refreshView: PullToRefreshBase<ScrollView>?) {
        // The refreshView argument is not used. Going back to page 1 in refresh state makes
        // initData replace the list instead of appending to it.
        currentPage=1
        refreshState= Constants.RefreshState.STATE_REFRESH
        initData()
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        pop.dismiss()
        when (POP_TYPE) {
            POP_TYPE1 -> {
                // Every entry is unchecked first, so only the chosen one stays checked. Position 0
                // restores the default label and gray style, and other positions show the chosen
                // name in red. Example: position 2 sets the label to "按价格最高", turns it red, and
                // sets SortType to "2".
                for (entity in sortEntity) {
                    entity.setCheck(false)
                }
                if (position != 0) {
                    requireView().findViewById<DrawableCenterButton>(R.id.radioButton1).text = sortEntity[position].categoryName
                    setGaryOrYellow(requireView().findViewById(R.id.radioButton1), false)
                } else {
                    requireView().findViewById<DrawableCenterButton>(R.id.radioButton1).text = "综合排序"
                    setGaryOrYellow(requireView().findViewById(R.id.radioButton1), true)
                }
                sortEntity[position].setCheck(true)
                SortType = sortEntity[position].categoryId
            }
            POP_TYPE2 -> {

                // Same logic for the machine list, written to be null-safe. If the list never
                // loaded, CategoryId falls back to "".
                for (entity in buyCarMenuEntities ?: emptyList()) {
                    entity.setCheck(false)
                }
                if (position != 0) {
                    requireView().findViewById<DrawableCenterButton>(R.id.radioButton2).text = buyCarMenuEntities?.get(position)?.categoryName
                    setGaryOrYellow(requireView().findViewById(R.id.radioButton2), false)
                } else {
                    requireView().findViewById<DrawableCenterButton>(R.id.radioButton2).text = "机型选择"
                    setGaryOrYellow(requireView().findViewById(R.id.radioButton2), true)
                }
                buyCarMenuEntities?.get(position)?.setCheck(true)
                CategoryId = buyCarMenuEntities?.get(position)?.categoryId ?: ""
            }
        }
        // Runs for either popup type, so every pick reloads from page 1.
        onPullDownToRefresh(null)
    }

    //设置标题红色或灰色
    private fun setGaryOrYellow(view: RadioButton?, check: Boolean) {
        // true gives the gray arrow and gary_black text used for default filters. false gives the
        // red arrow and red text used when a filter is set. The WithIntrinsicBounds call sizes the
        // drawable itself, unlike the toolbar divider.
        if (check) {
            view?.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity!!.applicationContext, R.drawable.selector_gary_sanjiao), null)
            view?.setTextColor(ContextCompat.getColor(activity!!.applicationContext, R.color.gary_black))
        } else {
            view?.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity!!.applicationContext, R.drawable.selector_red_sanjiao), null)
            view?.setTextColor(ContextCompat.getColor(activity!!.applicationContext, R.color.red))
        }
    }
    }

/*
 * Shows a paged list of account entries filtered by a sort type ("2" or "3"), a category id and an
 * area id, and lets the user change each filter from popups anchored to a radio group.
 * onViewCreated sets up the toolbar, the popups and the menus in that order. The location lookup
 * and every filter choice reset paging to page 1 and call initData, which fetches the rows through
 * DataCtrlClass.AccountList and either replaces or appends adapter data. The companion field
 * POP_TYPE records which button opened the shared SaleCarPop, so onItemClick knows whether the
 * chosen row sets SortType or CategoryId. SysConstant.listType is read during setup and written
 * back when a sort entry is picked.
 */
package cn.com.dordanor.gj.module.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.Toast

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.base.BaseRecyclerFragment
import cn.com.dordanor.gj.adapter.AccountListAdapter
import cn.com.dordanor.gj.adapter.FirstDropAdapter
import cn.com.dordanor.gj.config.Constants
import cn.com.dordanor.gj.config.PreferencesService
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.AccountListEntity
import cn.com.dordanor.gj.entities.BuyCarMenuEntity
import cn.com.dordanor.gj.entities.MyLocation
import cn.com.dordanor.gj.pop.CityPop
import cn.com.dordanor.gj.pop.SaleCarPop
import cn.com.dordanor.gj.utils.GenericsCallback
import cn.com.dordanor.gj.utils.SysConstant
import cn.com.dordanor.gj.utils.netutil.NetEntity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.handmark.pulltorefresh.library.PullToRefreshBase

import okhttp3.Call

import com.zhy.http.okhttp.OkHttpUtils

import kotlinx.android.synthetic.main.fragment_accountlist.*

import razerdp.basepopup.BasePopupWindow

class AccountListFragment : BaseRecyclerFragment(), AdapterView.OnItemClickListener, View.OnClickListener {
    override fun getBaseAdapter(): BaseQuickAdapter<*, *> {
        return AccountListAdapter()
    }

    /**
     * Opens a detail screen for the tapped row and passes its id as "memberId": SortType "2" goes
     * to CheShangDetailActivity, and any other value goes to ShangHuDetailActivity. The cast
     * assumes the adapter holds AccountListEntity rows.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val list: AccountListEntity = adapter?.data?.get(position) as AccountListEntity
        if (SortType == "2") {
            val intent = Intent(activity, CheShangDetailActivity::class.java)
            intent.putExtra("memberId", list.id)
            startActivity(intent)
        } else {
            val intent = Intent(activity, ShangHuDetailActivity::class.java)
            intent.putExtra("memberId", list.id)
            startActivity(intent)
        }
    }

    private lateinit var sortEntity: MutableList<BuyCarMenuEntity>
    private var buyCarMenuEntities: List<BuyCarMenuEntity>? = null
    private lateinit var pop: SaleCarPop
    private lateinit var cityPop: CityPop
    private lateinit var popAdapter: FirstDropAdapter<BuyCarMenuEntity>
    private var preferencesService: PreferencesService? = null
    /**
     * Stays empty until the location callback or the city popup sets it, and is passed unchanged
     * to AccountList.
     */
    private var AreaId = ""
    /**
     * Holds the categoryId string of the chosen sort entry. onItemClick parses it into
     * SysConstant.listType.
     */
    private var SortType = "2"//2车商 3大商户
    private var CategoryId: String = ""
    override fun setLayoutId(): Int = R.layout.fragment_accountlist

    private fun initToolbar() {
        toolbar.setContentInsetsAbsolute(0, 0)
        val drawable = ContextCompat.getDrawable(activity!!.applicationContext, R.mipmap.xian_off)
        // setCompoundDrawables draws nothing unless bounds were set, so the divider gets an
        // explicit 2 by 60 pixel box.
        drawable!!.setBounds(0, 0, 2, 60)
        mLeft.setCompoundDrawables(null, null, drawable, null)
        mLeft.background = ContextCompat.getDrawable(activity!!.applicationContext, R.mipmap.fanhuibai)
        mLeft.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity!!.finish()
            }
        })
        // A listType other than 2 or 3 keeps the default title and SortType "2".
        if (SysConstant.listType == 2) {
            mTitle.text = "钢甲车商列表"
            radioButton1.text = "钢甲车商"
            SortType = "2"
            setGaryOrYellow(radioButton1, false)
        } else if (SysConstant.listType == 3) {
            mTitle.text = "大商户列表"
            radioButton1.text = "大商户"
            SortType = "3"
            setGaryOrYellow(radioButton1, false)
        }
        // The first load is triggered here, once a location arrives. If the callback gives null,
        // the city label and AreaId stay as they were and no refresh happens.
        DataCtrlClass.MyLocation(activity) { myLocation: MyLocation? ->
            if (myLocation != null) {
                radioButton3.text = myLocation.cityName
                AreaId = myLocation.cityId
                onPullDownToRefresh(null)
            }
        }

        mTitle.setTextColor(ContextCompat.getColor(activity!!.applicationContext, R.color.white))
        mTitle.isFocusable = false
        mTitle.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initPop must run before the radio buttons get click listeners, because onClick uses pop,
        // popAdapter and cityPop, which are lateinit.
        super.onViewCreated(view, savedInstanceState)
        preferencesService = PreferencesService(activity)
        initToolbar()
        initPop()
        initMenu()
        radioButton1.setOnClickListener(this)
        radioButton2.setOnClickListener(this)
        radioButton3.setOnClickListener(this)
    }

    private fun initPop() {
        pop = SaleCarPop(activity)
        popAdapter = FirstDropAdapter(activity)
        pop.setShowAnimation(null)
        pop.setExitAnimation(null)
        pop.setAdapter(popAdapter)
        popAdapter.setSelectedPosition(-1)
        pop.setOnItemselectListener(this)
        // Both popups share this listener, so closing either one unchecks the radio group.
        val onDismissListener: BasePopupWindow.OnDismissListener = object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                radioGroup.clearCheck()
            }
        }
        pop.setOnDismissListener(onDismissListener)
        cityPop = CityPop(activity!!.applicationContext) { areaId, addressName, type ->
            cityPop.dismiss()
            AreaId = areaId
            radioButton3.text = addressName
            // A type of 0 puts the city button in the gray style. Any other type marks it red as
            // an active filter.
            if (type != 0) {
                setGaryOrYellow(radioButton3, false)
            } else {
                setGaryOrYellow(radioButton3, true)
            }
            onPullDownToRefresh(null)
        }
        cityPop.setOnDismissListener(onDismissListener)
    }

    private fun initMenu() {
        // The sort menu is built locally from two fixed entries, and the one matching listType is
        // pre-checked.
        sortEntity = ArrayList()
        val second = BuyCarMenuEntity("2", "钢甲车商")
        val third = BuyCarMenuEntity("3", "大商户")
        if (SysConstant.listType == 2) {
            second.isCheck = true
        } else if (SysConstant.listType == 3) {
            third.isCheck = true
        }
        sortEntity.add(second)
        sortEntity.add(third)
        // Until this request succeeds, buyCarMenuEntities stays null. On success an "all" entry
        // with an empty id is inserted at index 0 and checked, so choosing index 0 later yields
        // CategoryId "".
        OkHttpUtils.get().url(Urls.MACHINE_URL).build().execute(object : GenericsCallback<NetEntity<ArrayList<BuyCarMenuEntity>>>() {
            override fun onError(call: Call, e: Exception, id: Int) {
                activity?.let { Toast.makeText(it, e.message, Toast.LENGTH_SHORT).show() }
            }

            override fun onResponse(response: NetEntity<ArrayList<BuyCarMenuEntity>>, id: Int) {
                if (response.result == "success") {
                    val allBuyCarMenuEntity = BuyCarMenuEntity("", "全部")
                    allBuyCarMenuEntity.isCheck = true
                    response.info.add(0, allBuyCarMenuEntity)
                    buyCarMenuEntities = response.info
                } else {
                    activity?.let { Toast.makeText(it, response.message, Toast.LENGTH_SHORT).show() }
                }
            }

        })
    }

    override fun initData() {
        // The callback ends the refresh animation whether or not the request succeeded.
        DataCtrlClass.AccountList(activity, CategoryId, SortType, currentPage.toString(), AreaId) { source: ArrayList<AccountListEntity>? ->
            refreshLayout.finishRefresh()
            if (source != null){
                // A pull-down refresh replaces the list. Any other state appends the page for
                // load-more.
                if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                    mAdapter.setNewData(source)
                } else {
                    (mAdapter as AccountListAdapter).addData(source)
                }
                // A non-empty page advances the counter. For example, page 1 returning rows makes
                // currentPage 2, and a later empty page calls loadMoreEnd instead.
                if (source.isNotEmpty()) {
                    mAdapter.loadMoreComplete()
                    currentPage++
                } else {
                    mAdapter.loadMoreEnd()
                }
            }else{
                // A null source means the request failed, so load-more shows its failure state and
                // currentPage is not changed.
                mAdapter.loadMoreFail()
            }
        }
    }

    /**
     * Buttons 1 and 2 reuse one popup and refill its adapter with their own list. POP_TYPE tells
     * onItemClick which list the position refers to.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.radioButton1 -> {
                POP_TYPE = POP_TYPE1
                popAdapter.addendData(sortEntity, true)
                popAdapter.updateAdapter()
                if (!pop.isShowing) {
                    pop.showPopupWindow(radioGroup)
                }
            }
            R.id.radioButton2 -> {
                POP_TYPE = POP_TYPE2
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
        }
    }

    /**
     * Resets paging and sets the refresh state so that initData replaces the list instead of
     * appending to it.
     */
    private fun onPullDownToRefresh(refreshView: PullToRefreshBase<ScrollView>?) {
        currentPage = 1
        refreshState = Constants.RefreshState.STATE_REFRESH
        initData()
    }

    /**
     * Clears every check mark in the active list and then checks the chosen row, so only one entry
     * stays checked.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        pop.dismiss()

        when (POP_TYPE) {
            POP_TYPE1 -> {
                for (i in 0 until sortEntity.size) {
                    sortEntity[i].isCheck = false
                }
                if (position >= 0) {
                    radioButton1.text = sortEntity[position].categoryName
                    mTitle.text = sortEntity[position].categoryName + "列表"
                    setGaryOrYellow(radioButton1, false)
                }
                sortEntity[position].isCheck = true
                SortType = sortEntity[position].categoryId
                // For example, picking "大商户" sets SortType "3" and listType 3. initToolbar and
                // initMenu read listType again on the next view creation.
                SysConstant.listType = Integer.parseInt(SortType)
            }
            POP_TYPE2 -> {
                for (i in 0 until (buyCarMenuEntities ?: ArrayList()).size) {
                    (buyCarMenuEntities ?: ArrayList())[i].isCheck = false
                }
                // Index 0 is the inserted "all" entry, so the button gets its default label and
                // the gray style back.
                if (position != 0) {
                    radioButton2.text = buyCarMenuEntities?.get(position)?.categoryName
                    setGaryOrYellow(radioButton2, false)
                } else {
                    radioButton2.text = "主营品类"
                    setGaryOrYellow(radioButton2, true)
                }
                buyCarMenuEntities?.get(position)?.isCheck = true
                CategoryId = buyCarMenuEntities?.get(position)?.categoryId ?: ""
            }
        }
        // Every choice from the sort or category popup reloads from page 1. City choices are
        // handled in the CityPop callback instead.
        onPullDownToRefresh(null)
    }

    /**
     * When isGary is true, the button gets a gray arrow and gray text. When it is false, it gets a
     * red arrow and red text.
     */
    private fun setGaryOrYellow(textView: RadioButton?, isGary: Boolean) {
        if (isGary) {
            textView?.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity!!.applicationContext, R.drawable.selector_gary_sanjiao), null)
            textView?.setTextColor(ContextCompat.getColor(activity!!.applicationContext, R.color.gary_black))
        } else {
            textView?.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity!!.applicationContext, R.drawable.selector_red_sanjiao), null)
            textView?.setTextColor(ContextCompat.getColor(activity!!.applicationContext, R.color.red))
        }
    }


    companion object {
        /**
         * Because it lives in the companion object, this value is shared by all instances of the
         * fragment.
         */
        private var POP_TYPE: Int = 0
        private const val POP_TYPE1 = 0
        private const val POP_TYPE2 = 1
        private const val POP_TYPE3 = 2
    }

}

/*
 * Drives the app's home tab: on view creation it fires a set of independent server requests
 * (counters, banner, hot brands, machine list, deal ticker, message badge, red envelope) and
 * renders each response into its own section as it arrives, in whatever order. Pull-to-refresh
 * repeats most of those requests, and each XUtil success or error callback calls finishRefresh, so
 * the spinner stops when the first of them completes. The located city sets cityId, which gates
 * the recommended-account request; ListType and recType hold the filter state that the radio group
 * and the two account tabs change before reloading. Most clicks build one Intent that onClick
 * starts at the end, with login and VIP checks choosing between the target screen, the login
 * screen and the VIP popup.
 */
package cn.com.dordanor.gj.module

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import butterknife.ButterKnife

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.PublishEntrustmentAssessmentActivity
import cn.com.dordanor.gj.activity.PublishEntrustmentAuctionActivity
import cn.com.dordanor.gj.activity.PublishEntrustmentOnlineActivity
import cn.com.dordanor.gj.adapter.NewMainListAdapter
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.app.MyBaseFragment
import cn.com.dordanor.gj.config.Constants
import cn.com.dordanor.gj.config.PreferencesService
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.MainEntity
import cn.com.dordanor.gj.entities.Main_Grid_Entity
import cn.com.dordanor.gj.entities.RecAccountEntity
import cn.com.dordanor.gj.entities.RedPacketEntity
import cn.com.dordanor.gj.module.activity.AccountListActivity
import cn.com.dordanor.gj.module.activity.BuyCarActivity
import cn.com.dordanor.gj.module.activity.CarDetailActivity
import cn.com.dordanor.gj.module.activity.CheShangDetailActivity
import cn.com.dordanor.gj.module.activity.EarnScoreActivity
import cn.com.dordanor.gj.module.activity.MyMsgActivity
import cn.com.dordanor.gj.module.activity.NearCarListActivity
import cn.com.dordanor.gj.module.activity.SaleCarActivity
import cn.com.dordanor.gj.module.activity.SearchActivity
import cn.com.dordanor.gj.module.activity.ShangHuDetailActivity
import cn.com.dordanor.gj.module.activity.SimilarListActivity
import cn.com.dordanor.gj.pop.RedEnvelopePopup
import cn.com.dordanor.gj.pop.VipPopup
import cn.com.dordanor.gj.utils.StringUtil
import cn.com.dordanor.gj.utils.SysConstant
import cn.com.dordanor.gj.utils.ToastUtil
import cn.com.dordanor.gj.utils.netutil.MyCallBack
import cn.com.dordanor.gj.utils.netutil.NetEntity
import cn.com.dordanor.gj.utils.netutil.XUtil
import cn.com.dordanor.gj.widget.MyWebView

import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.flyco.tablayout.CommonTabLayout
import com.jude.rollviewpager.adapter.StaticPagerAdapter
import com.jude.utils.JUtils
import com.nostra13.universalimageloader.core.ImageLoader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.squareup.picasso.Picasso
import com.zaaach.citypicker.CityPicker
import com.zaaach.citypicker.model.City
import com.zaaach.citypicker.model.HotCity

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.fragment_main.*

import org.jetbrains.anko.view

/**
 * Acts as its own listener for pull-to-refresh, location updates, the list-type radio group, the
 * section buttons, list item and item-child clicks, and the red-envelope popup's confirm callback.
 */
class MainFragment: MyBaseFragment(), OnRefreshListener, MyApplication.MyLocationListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, RedEnvelopePopup.MyPopUpCallBack {

    /**
     * Assigned in initView, which runs inside the deferred init block before any list request is
     * sent, so getListData's callbacks find it initialised.
     */
    private lateinit var itemMainListAdapter: NewMainListAdapter<MainEntity.MainMachineListEntity>
    private val DEFULT_CITY = "上海市"
    private lateinit var  popVip: VipPopup
    /**
     * Read by getListData to choose between replacing the adapter data (STATE_REFRESH) and
     * appending to it; onRefresh and onCheckedChanged reset it to STATE_REFRESH before reloading.
     */
    private var refreshState = Constants.RefreshState.STATE_REFRESH
    /**
     * Reset to 1 by onRefresh and onCheckedChanged and incremented after each successful list
     * response.
     */
    private var currentPage = 1
    /**
     * Sent as the "ListType" string parameter of the machine list request; onCheckedChanged maps
     * radio buttons rb1, rb2 and rb3 to 1, 2 and 3.
     */
    private var ListType = 1
    /**
     * Sent as "roleIdentity" in the recommended-account request: 2 when the 车商 tab is selected, 3
     * for 商户. initRecAccount also uses it to pick each row's label.
     */
    private var recType = 2
    /**
     * Empty until the MyLocation callback in initToolbar fills it; getRecAccount sends nothing
     * while it is empty.
     */
    private var cityId = ""
    private val cityPicker = CityPicker.getInstance()
    private val AllCityList = ArrayList<City>()
    private val HotCityList = ArrayList<HotCity>()
    /**
     * Created inside the deferred init block, so the ?. calls on it do nothing if they run before
     * that block.
     */
    private var preferencesService:PreferencesService? = null
    private var type: Int = 0
    /**
     * Rebuilt on every getRedpacket response that carries an envelope, so it always wraps the
     * latest entity.
     */
    private lateinit var redEnvelopePopup: RedEnvelopePopup
    /**
     * Envelope activity id used by both claim paths (getSelect and the badge click); it stays
     * empty until a response with an envelope arrives.
     */
    private var redEnvelopeActivitiyId = ""
    private var redPacketEntity: RedPacketEntity? = null
    /**
     * 0 means the envelope popup has not yet been shown automatically for this view; getRedpacket
     * sets it to 1 after showing it.
     */
    private var index = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_main, container, false)
        // Binds ButterKnife to the inflated root; the rest of the class reaches views through the
        // kotlinx synthetic properties of fragment_main.
        ButterKnife.bind(this, rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resetting here lets a recreated view show the envelope popup automatically once more.
        index = 0
        // Wrapping the setup in a Flowable subscribed on the Android main-thread scheduler posts
        // it as a later main-thread task instead of running it inline in onViewCreated; the
        // subscriber then runs after all of the requests have been sent.
        Flowable.just("").map({
            preferencesService = PreferencesService(context)
            initToolbar()
            MyApplication.setLocationListeners(this)
            initView()
            // The requests below do not depend on each other; each callback updates only its own
            // section.
            getMachineCount()
            getBanner()
            getBrand()
            getListData()
            getNewsData()
            isHaveNewMsg()
            getRedpacket()
            it
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Moves focus to the banner once setup has run.
                    mRollPagerView.requestFocus()
                })
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the envelope state for logged-in users on every resume; for guests the badge
        // is hidden without a request. After onViewCreated this means the envelope request can be
        // sent twice, but index stops the popup from opening a second time.
        if (MyApplication.checkUserLogin()) {
            Log.d("myRed", "=======================")
            getRedpacket()
        } else {
            layout_red_packet.visibility = View.GONE
        }
    }

    private fun getRedpacket() {
        DataCtrlClass.redEnvelopeActivitiy(context){
            // A null response or a blank redEnvelope amount hides the badge; otherwise the badge
            // shows the amount plus "元", e.g. "20" becomes "20元".
            if (it != null && StringUtil.stringNotNull(it.redEnvelope)) {
                redEnvelopeActivitiyId = it.id
                layout_red_packet.visibility = View.VISIBLE
                red_envelope.text = it.redEnvelope+"元"
                // The popup reports its confirm action back through getSelect.
                redEnvelopePopup = RedEnvelopePopup(activity, it).setMyPopupCallBack(this)
                if (index == 0) {
                    redEnvelopePopup.showPopupWindow()
                    index = 1
                }
            } else {
                layout_red_packet.visibility = View.GONE
            }
        }
    }

    /**
     * Confirm action of the envelope popup: claims the envelope stored in redEnvelopeActivitiyId.
     * A non-null response shows a toast and opens the VIP recharge screen; a null one does
     * nothing. Unlike the badge click in onClick, there is no login check here.
     */
    override fun getSelect() {
        DataCtrlClass.reciveRedEnvelope(context, redEnvelopeActivitiyId){
            if (it != null) {
                ToastUtil.show(activity, "领取成功")
                startActivity(Intent(context, RechargeVipActivity::class.java))
            }
        }
    }

    private fun getNewsData() {
        DataCtrlClass.dealFinished(context){
            if (it != null) {
                val list = ArrayList<SpannableStringBuilder>()
                // Entries are paired two per marquee item: even indexes start a new builder and
                // odd ones are appended to list[index / 2] after a newline. For five entries,
                // items are (0,1), (2,3) and (4) alone.
                it.forEachIndexed { index, newsBean ->
                    val builder = SpannableStringBuilder("会员${newsBean.name}${newsBean.money} 售出${newsBean.content}")
                    // The span skips the two-character prefix "会员" plus the name and ends after
                    // the money. With name "ab" and money "12", the text "会员ab12 售出…" is coloured
                    // red from index 4 to 6, which covers "12".
                    builder.setSpan(ForegroundColorSpan(Color.RED), newsBean.name.toString().length+2, (newsBean.name+newsBean.money).length+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if(index % 2 == 0) {
                        list.add(builder)
                    } else {
                        list[index /2].append(SpannableStringBuilder("\n").append(builder))
                    }
                }
                // Restarts the marquee with the new list; a null response leaves the previous
                // ticker in place.
                mMarquee.startWithList(list)
            }
        }
    }

    private fun isHaveNewMsg() {
        DataCtrlClass.isHaveNewMsg(context){
            if (it != null) {
                // "0" selects the read icon and any other non-null value the unread one; a null
                // response leaves the icon unchanged.
                mRightImg.setImageResource(if (it == "0") R.mipmap.icon_msg_off else R.mipmap.icon_msg_on)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment is shown or hidden, focus is placed on the toolbar.
        if (toolbar != null) {
            toolbar.isFocusable = true
            toolbar.isFocusableInTouchMode  = true
            toolbar.requestFocus()
        }
    }

    private fun initToolbar() {
        // Removes the toolbar's default content insets so the custom left, title and right views
        // reach its edges.
        toolbar.setContentInsetsAbsolute(0, 0)
        mRightImg.setImageResource(R.mipmap.icon_msg_off)
        mLeft.visibility = View.VISIBLE
        // The only place cityId is set. When the location callback returns a city, the name and id
        // are saved to preferences and the recommended accounts are loaded for it; a null result
        // leaves the default toolbar text.
        DataCtrlClass.MyLocation(activity){
            if (it != null) {
                mLeft.text = it.cityName
                cityId = it.cityId
                preferencesService?.saveCity(it.cityName)
                preferencesService?.saveCityId(cityId)
                getRecAccount()
            }
        }
        mLeft.setTextColor(resources.getColor(R.color.white))
        mRight.visibility = View.GONE
        // The title view becomes a 30dp-high rounded search box with 50dp margins on both sides
        // and a search icon at its start.
        var pa2 = mTitle.layoutParams as RelativeLayout.LayoutParams
        pa2.height = JUtils.dip2px(30f)
        pa2.setMargins(JUtils.dip2px(50f), 0, JUtils.dip2px(50f), 0)
        mTitle.layoutParams = pa2
        mTitle.setBackgroundResource(R.drawable.bg_circular_gary)
        mTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity!!.applicationContext, R.mipmap.serch), null, null, null)
        mTitle.setPadding(JUtils.dip2px(5f), JUtils.dip2px(3f), JUtils.dip2px(3f), JUtils.dip2px(3f))
        mTitle.imeOptions = 3
        mTitle.inputType = EditorInfo.TYPE_CLASS_TEXT
        mTitle.setSingleLine(true)
        mTitle.textSize = 14f
        mTitle.compoundDrawablePadding = 5
        mTitle.hint = "搜索"
        mTitle.gravity = Gravity.CENTER_VERTICAL
        mTitle.isEnabled = true
        // The box cannot take focus, so tapping it never starts typing; the click listener opens
        // SearchActivity with request code 400 instead.
        mTitle.isFocusable = false
        mTitle.setOnClickListener {
            var intent = Intent()
            intent.setClass(activity!!, SearchActivity::class.java)
            startActivityForResult(intent, 400)
        }
        // The message icon sends guests to the login screen and logged-in users to their messages.
        mRightImg.setOnClickListener {
            if (!MyApplication.checkUserLogin()) {
                startActivity(Intent(activity, LoginActivity::class.java))
            } else {
                startActivity(Intent(context, MyMsgActivity::class.java))
            }
        }
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Switches MainActivity's tab bar to index 1 whenever a returned result code is 400, for
        // any request code.
        if (resultCode == 400) {
            (activity as MainActivity).findViewById<CommonTabLayout>(R.id.mainTabBar).currentTab = 1
        }
    }

    private fun initView() {
        // One VIP popup is shared by every path that denies access to a non-VIP user.
        popVip = VipPopup(activity)
        mRollPagerView.isFocusable = true
        mRollPagerView.isFocusableInTouchMode = true
        // The banner height is 0.315 of the screen width, truncated to whole pixels: a 1080px-wide
        // screen gives 340px.
        mRollPagerView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (JUtils.getScreenWidth().toDouble()*0.315).toInt())
        refreshLayout.setOnRefreshListener(this)

        // Clicks on whole rows go to onItemClick and clicks on row child views go to
        // onItemChildClick.
        itemMainListAdapter = NewMainListAdapter()
        itemMainListAdapter.isSimilar = true
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = itemMainListAdapter
        itemMainListAdapter.setOnItemClickListener(this)
        itemMainListAdapter.setOnItemChildClickListener(this)

        initTab()

        // All of these controls share onClick, which branches on the view id.
        buyCar_lay.setOnClickListener(this)
        saleCar_lay.setOnClickListener(this)
        ATBuyCar_lay.setOnClickListener(this)
        bt_zqjf.setOnClickListener(this)//赚取积分
        bt_gbtx.setOnClickListener(this)
        bt_jrtc.setOnClickListener(this)//金融
        bt_zlxx.setOnClickListener(this)
        bt_qgxx.setOnClickListener(this)
        bt_fqcq.setOnClickListener(this)
        bt_zxpg.setOnClickListener(this)//在线评估
        bt_wtpg.setOnClickListener(this)//委托评估
        bt_wtpm.setOnClickListener(this)//委托拍卖
        tv_shanghu.setOnClickListener(this)//商户
        tv_cheshang.setOnClickListener(this)//车商
        tv_gengduo.setOnClickListener(this)
        layout_red_packet.setOnClickListener(this)
        // "More" switches MainActivity's tab bar to index 1 without any other state.
        click_more.setOnClickListener {//更多
            (activity as MainActivity).findViewById<CommonTabLayout>(R.id.mainTabBar).currentTab = 1
        }
    }

    private fun initTab(){
        // Changing the list-type radio button reloads the machine list through onCheckedChanged.
        topView.setOnCheckedChangeListener(this)
    }

    /**
     * Repeats the startup requests except getMachineCount, so the counters are not reloaded by a
     * pull. getRecAccount is included but sends nothing until a city id is known.
     */
    override fun onRefresh(refreshlayout: RefreshLayout?) {
        currentPage = 1
        refreshState = Constants.RefreshState.STATE_REFRESH
        getBanner()
        getBrand()
        getRecAccount()
        getListData()
        getNewsData()
        isHaveNewMsg()
        getRedpacket()
    }

    /**
     * 热门品牌
     */
    private fun getBrand() {
        // The hot-brand request takes no parameters.
        val p = HashMap<String, Any>()
        XUtil.Post(Urls.MAIN_HOTCATEGORY_URL, p, object : MyCallBack<NetEntity<List<Main_Grid_Entity>>>() {
            override fun onSuccess(result: NetEntity<List<Main_Grid_Entity>>) {
                super.onSuccess(result)
                val data = result.info
                initBrand(data)
                refreshLayout.finishRefresh()
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                super.onError(ex, isOnCallback)
                refreshLayout.finishRefresh()
            }
        })
    }

    private fun initBrand(itemMainBrandEntities: List<Main_Grid_Entity>) {
        // Clears the brand row first, so each response replaces the brand cells rather than adding
        // to them.
        brand_lay.removeAllViews()
        val CHILD_COUNT = itemMainBrandEntities.size
        for (i in 0 until CHILD_COUNT) {
            val child = View.inflate(activity, R.layout.item_main_brand, null)
            val main_item_img = child.findViewById<View>(R.id.iv_image) as ImageView
            main_item_img.scaleType = ImageView.ScaleType.FIT_XY

            val main_item_title = child.findViewById<View>(R.id.title) as TextView
            ImageLoader.getInstance().displayImage(itemMainBrandEntities[i].modelsImage, main_item_img)
            // The load is started before this check; when modelsImage is null or empty, the logo
            // resource is set as the fallback image.
            if(TextUtils.isEmpty(itemMainBrandEntities[i].modelsImage))
            {
                main_item_img.setImageResource(R.mipmap.gjlogo)
            }
            main_item_title.text = itemMainBrandEntities[i].modelsName
            // A tapped brand stores its id and name in MyApplication's shared fields, with brandId
            // forced to "-1", then switches to tab 1; modelsId 7 is stored as "7".
            child.setOnClickListener {
                MyApplication.machineId = "" + itemMainBrandEntities[i].modelsId
                MyApplication.name = "" + itemMainBrandEntities[i].modelsName
                MyApplication.brandId = "-1"
                (activity as MainActivity).findViewById<CommonTabLayout>(R.id.mainTabBar).currentTab = 1
            }
            brand_lay.addView(child)
        }
    }

    /**
     * Pager adapter that shows each list element, converted with toString(), as an image URL in a
     * full-size ImageView.
     */
    class BannerAdapter: StaticPagerAdapter {
        private val ctx: Context
        private val list: List<CharSequence>
        private val runnable: Runnable?

        constructor(ctx: Context, list: List<CharSequence>, runnable: Runnable?): super() {
            this.ctx = ctx
            this.list = list
            this.runnable = runnable
        }

        /**
         * A new ImageView is made for each page, stretched with FIT_XY to fill the pager.
         */
        override fun getView(container: ViewGroup, position: Int): View {
            val view = ImageView(ctx)
            view.layoutParams = ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT)
            view.scaleType = ImageView.ScaleType.FIT_XY
            ImageLoader.getInstance().displayImage(list[position].toString(), view)
            return view
        }

        override fun getCount(): Int {
            return list.size
        }


    }

    /**
     * 轮播图
     */
    private fun getBanner() {
        val p = HashMap<String, Any>()
        // Each response installs a new BannerAdapter; the application context is used so the page
        // views are not tied to the activity.
        XUtil.Post(Urls.MAIN_BANNER_URL, p, object : MyCallBack<NetEntity<List<MainEntity.BannersBean>>>() {
            override fun onSuccess(result: NetEntity<List<MainEntity.BannersBean>>) {
                super.onSuccess(result)
                val data = result.info

                mRollPagerView.setAdapter(BannerAdapter(activity!!.applicationContext, data as List<CharSequence>, null))
                refreshLayout.finishRefresh()
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                super.onError(ex, isOnCallback)
                refreshLayout.finishRefresh()
            }
        })
    }

    /**
     * Fills the three counters (on sale, uploaded today, sold) from one response.
     */
    fun getMachineCount() {
        val p = HashMap<String, Any>()
        XUtil.Post(Urls.MAIN_MACHINECOUNT_URL, p, object : MyCallBack<NetEntity<MainEntity.MachineCountBean>>() {
            override fun onSuccess(result: NetEntity<MainEntity.MachineCountBean>) {
                super.onSuccess(result)
                val data = result.info
                sellingCount.text = data.sellingCount
                upDateCount.text = data.todayUploadCount
                SoldCount.text = data.soldCount
                refreshLayout.finishRefresh()
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                super.onError(ex, isOnCallback)
                refreshLayout.finishRefresh()
            }
        })
    }

    private fun getListData() {
        // The map accepts null values, so the user id is sent as MyApplication returns it, for
        // logged-in users and guests alike.
        val p = HashMap<String, Any?>()
        val uid = MyApplication.getLoginUserId()
        p["uid"] = uid
        p["ListType"] = "" + ListType
        XUtil.Post(Urls.MAIN_MACHINELIST_URL, p, object : MyCallBack<NetEntity<List<MainEntity.MainMachineListEntity>>>() {
            override fun onSuccess(result: NetEntity<List<MainEntity.MainMachineListEntity>>) {
                super.onSuccess(result)
                // Only a result of "success" changes the list and currentPage; any other result
                // just stops the refresh spinner.
                if (result.result == "success") {
                    if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                        itemMainListAdapter.setNewData(result.info)
                    } else {
                        itemMainListAdapter.addData(result.info)
                    }
                    // The list is replaced when refreshState is STATE_REFRESH and appended to
                    // otherwise.
                    itemMainListAdapter.notifyDataSetChanged()
                    currentPage += 1
                }
                refreshLayout.finishRefresh()
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                super.onError(ex, isOnCallback)
                refreshLayout.finishRefresh()
            }
        })
    }

    override fun onCheckedChanged(radioGroup: RadioGroup, i: Int) {
        // A type change always reloads the first page and replaces the list; an id other than rb1
        // to rb3 keeps the previous ListType but still reloads.
        currentPage = 1
        refreshState = Constants.RefreshState.STATE_REFRESH

        when (i) {
            R.id.rb1 -> ListType = 1
            R.id.rb2 -> ListType = 2
            R.id.rb3 -> ListType = 3
        }
        getListData()
    }

    override fun onClick(view: View?) {
        // Branches either assign an Intent, which is started after the when, or act directly (tab
        // switch, popup, app launch, reload) and leave it null.
        var intent: Intent? = null
        when (view?.id) {
            R.id.buyCar_lay->
            {
                (activity as MainActivity).findViewById<CommonTabLayout>(R.id.mainTabBar).currentTab = 1
            }
            R.id.saleCar_lay->
            {
                // Selling needs a login and a VIP user (isVIP "1"); a logged-in non-VIP user gets
                // the VIP popup and no screen opens.
                if (!MyApplication.checkUserLogin()) {
                    intent =  Intent(activity, LoginActivity::class.java)
                } else {
                    val user = MyApplication.getUser_2()
                    if ("1" == user.isVIP) {
                        intent =  Intent(activity, SaleCarActivity::class.java)
                    } else {
                        popVip.showPopupWindow()
                    }
                }
            }
            R.id.ATBuyCar_lay-> {
                if (!MyApplication.checkUserLogin()) {
                    intent =  Intent(activity, LoginActivity::class.java)
                } else {
                    val user = MyApplication.getUser_2()
                    if ("1" == user.isVIP) {
                        intent =  Intent(activity, BuyCarActivity::class.java)
                    } else {
                        popVip.showPopupWindow()
                    }
                }
            }

            // The finance page is opened in MyWebView, with the logged-in user's id appended to
            // Urls.finance as the accountId query parameter.
            R.id.bt_jrtc-> {  //金融
                if (!MyApplication.checkUserLogin()) {
                    intent =  Intent(activity, LoginActivity::class.java)
                } else {
                    intent =  Intent(activity, MyWebView::class.java)
                    intent.putExtra("title", " 钢甲金融")
                    intent.putExtra("url", Urls.finance + "?accountId=" + MyApplication.getLoginUserId())
                }
                    }
            // For logged-in users, access is decided by the server check in isViewMachine rather
            // than by the local isVIP flag.
            R.id.bt_qgxx-> {

                if (!MyApplication.checkUserLogin()) {
                    intent =  Intent(activity, LoginActivity::class.java)
                } else {
                    isViewMachine()
                }
            }
            R.id.bt_zqjf-> {  //赚取积分
                if (!MyApplication.checkUserLogin()) {
                    intent =  Intent(activity, LoginActivity::class.java)
                } else {
                    intent = Intent(context, EarnScoreActivity::class.java)
                }
            }
            R.id.bt_zlxx-> {
                // Launches the com.exz.steelfliggy app when it is installed; otherwise opens a web
                // page for that package in a browser.
                if (AppUtils.isAppInstalled("com.exz.steelfliggy")) {
                    AppUtils.launchApp("com.exz.steelfliggy")
                } else {
                    val uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=" + "com.exz.steelfliggy")
                    intent =  Intent(Intent.ACTION_VIEW, uri)
                }
            }
            R.id.bt_gbtx-> {
                if (!MyApplication.checkUserLogin()) {
                    intent =  Intent(activity, LoginActivity::class.java)
                } else {
                    intent =  Intent(activity, BalanceActivity::class.java)
                }
            }
            // The three publish screens below open without any login check.
            R.id.bt_zxpg-> {//在线评估
                intent =  Intent(activity, PublishEntrustmentOnlineActivity::class.java)
            }
            R.id.bt_wtpg->// 委托评估
                intent =  Intent(activity, PublishEntrustmentAssessmentActivity::class.java)

            R.id.bt_wtpm ->
            {  //委托拍卖
                intent =  Intent(activity, PublishEntrustmentAuctionActivity::class.java)
            }
            R.id.bt_fqcq ->
            {
                intent =  Intent(activity, NearCarListActivity::class.java)
            }
            R.id.tv_cheshang ->
            {  // 车商
                // Switching account tabs recolours the two labels and reloads the recommended
                // accounts with the new role.
                recType = 2
                tv_cheshang.setTextColor(ContextCompat.getColor(activity!!.applicationContext, R.color.blue))
                tv_shanghu.setTextColor(ContextCompat.getColor(activity!!.applicationContext, R.color.gary_black))
                getRecAccount()
            }
            R.id.tv_shanghu ->
            {  // 商户
                recType = 3
                tv_cheshang.setTextColor(ContextCompat.getColor(activity!!.applicationContext, R.color.gary_black))
                tv_shanghu.setTextColor(ContextCompat.getColor(activity!!.applicationContext, R.color.blue))
                getRecAccount()
            }
            R.id.tv_gengduo->//更多
            {
                intent =  Intent(activity, AccountListActivity::class.java)
                // Copies the selected role into the shared SysConstant.listType before the account
                // list opens.
                SysConstant.listType = recType
            }
            R.id.layout_red_packet -> {//红包
                // A badge tap claims the envelope only for logged-in users; guests get no response
                // to the tap.
                if (MyApplication.checkUserLogin()) {
                    DataCtrlClass.reciveRedEnvelope(context, redEnvelopeActivitiyId){
                        if (it != null) {
                            ToastUtil.show(activity, "领取成功")
                            startActivity(Intent(context, RechargeVipActivity::class.java))
                        }
                    }
                }
            }
            else -> {
            }
        }
        // Starts whichever Intent the chosen branch set.
        if(intent != null)
        startActivity(intent)
    }



    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        // Guests are sent to login with request code 100. A logged-in user opens the detail only
        // when the row has both a machineId and a mainFigure, and only after the server check in
        // isViewMachine.
        if (!MyApplication.checkUserLogin()) {
            startActivityForResult(Intent(activity, LoginActivity::class.java), 100)
        } else {
            val machineId = itemMainListAdapter.getItem(i)?.machineId
            val mainFigure = itemMainListAdapter.getItem(i)?.mainFigure
            if (machineId != null && mainFigure != null) {
                isViewMachine(machineId, mainFigure)
            }
        }
    }

    /**
     * State "1" from the server opens the buy-request list; any other state shows the VIP popup,
     * and a null response does nothing.
     */
    private fun isViewMachine() {
        DataCtrlClass.isViewMachine(activity){
            if (it != null) {
                if(it.state == "1"){
                    startActivity(Intent(activity, AskBuyListActivity::class.java))
                }else
                {
                    popVip.showPopupWindow()
                }
            }
        }
    }

    /**
     * Same server check as the overload above; on state "1" the detail screen receives the machine
     * id as "MachineId" and the main image as "shareheadur".
     */
    private fun isViewMachine(machineId: String, mainFigure: String) {
        DataCtrlClass.isViewMachine(activity){
            if (it != null) {
                if(it.state == "1"){
                    startActivity(Intent(activity, CarDetailActivity::class.java).putExtra("MachineId",machineId).putExtra("shareheadur", mainFigure))
                }else
                {
                    popVip.showPopupWindow()
                }
            }
        }
    }

    /**
     * A child-view click opens the list of similar machines for the row's machineId, passed as
     * "mid"; guests are sent to login instead.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        if (!MyApplication.checkUserLogin()) {
            startActivityForResult(Intent(activity, LoginActivity::class.java), 100)
        } else {
            val intent = Intent(activity, SimilarListActivity::class.java)
            val id = itemMainListAdapter.getItem(i)?.machineId
            intent.putExtra("mid", id)
            startActivity(intent)
        }
    }

    override fun onLocationChanged(city: String) {
        // Acts only while no city is saved; once initToolbar's location callback has saved a city,
        // later updates are ignored.
        if (TextUtils.isEmpty(preferencesService?.city)) {
            mLeft.text = city
            preferencesService?.saveCity(city)
            getListData()
            Toast.makeText(context, "数据已刷新", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 推荐帐户
     */
    private fun getRecAccount() {
        // Skipped while cityId is empty, so the accounts appear only after the location callback
        // has run.
        if (StringUtil.stringNotNull(cityId)) {
            val p = HashMap<String, Any?>()
            p["cityId"] = cityId
            p["roleIdentity"] = recType
            XUtil.Post(Urls.RecAccount, p, object : MyCallBack<NetEntity<List<RecAccountEntity>>>() {
                override fun onSuccess(result: NetEntity<List<RecAccountEntity>>) {
                    super.onSuccess(result)
                    val data = result.info
                    initRecAccount(data)
                    refreshLayout.finishRefresh()
                }

                override fun onError(ex: Throwable, isOnCallback: Boolean) {
                    super.onError(ex, isOnCallback)
                    refreshLayout.finishRefresh()
                }
            })
        }
    }

    private fun initRecAccount(itemMainBrandEntities: List<RecAccountEntity>) {
        // Clears the account row first, so each response replaces the rows rather than adding to
        // them.
        rec_lay.removeAllViews()
        val CHILD_COUNT = itemMainBrandEntities.size
        for (i in 0 until CHILD_COUNT) {
            val child = View.inflate(activity, R.layout.item_rec_lay, null)
            val iv_head = child.findViewById<View>(R.id.iv_image) as CircleImageView
            val iv_renzheng = child.findViewById<View>(R.id.iv_renzheng) as ImageView
            // Head images are resized to 500×500 before display; a failed load shows the delete
            // mipmap.
            Picasso.with(context).load(itemMainBrandEntities[i].headImg).resize(500, 500)
                    .error(R.mipmap.delete)
                    .into(iv_head)
            val nickname = child.findViewById<View>(R.id.nickname) as TextView
            val mainCategory = child.findViewById<View>(R.id.mainCategory) as TextView
            val tv_rectype = child.findViewById<View>(R.id.tv_rectype) as TextView
            nickname.text = itemMainBrandEntities[i].name
            mainCategory.text = itemMainBrandEntities[i].mainCategory
            // The label follows recType at build time: 2 gives "钢甲车商" and any other value "大商户".
            if (recType == 2) {
                tv_rectype.text = "钢甲车商"
            } else {
                tv_rectype.text = "大商户"
            }
            // Certification state "0" shows appstate0; any other value, including null, shows
            // appstate1.
            if (itemMainBrandEntities[i].applyCertificationState == "0") {
                iv_renzheng.background = ContextCompat.getDrawable(activity!!.applicationContext, R.mipmap.appstate0)
            } else {
                iv_renzheng.background = ContextCompat.getDrawable(activity!!.applicationContext, R.mipmap.appstate1)
            }


            // recType is read when the row is built, not when it is tapped. A value of 2 opens the
            // 车商 detail screen; any other value opens the 商户 screen.
            val rowType = recType
            child.setOnClickListener {
                if (rowType == 2) {
                    val intent = Intent(activity, CheShangDetailActivity::class.java)
                    intent.putExtra("memberId", itemMainBrandEntities[i].id)
                    startActivity(intent)
                } else {
                    val intent = Intent(activity, ShangHuDetailActivity::class.java)
                    intent.putExtra("memberId", itemMainBrandEntities[i].id)
                    startActivity(intent)
                }
            }
            rec_lay.addView(child)
        }
    }

    /**
     * A message with what == 1 reloads the counters, but only when some network is reported
     * connected; other messages are passed straight to the base class.
     */
    internal var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                if (MainFragment.isNetworkAvailable(activity!!.applicationContext)) {
                    getMachineCount()
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Endless loop that posts a what == 1 message to handler every 10 seconds; exceptions from the
     * sleep or the send are swallowed and the loop continues.
     */
    internal inner class MyThread : Runnable {


        override fun run() {
            while (true) {
                try {
                    Thread.sleep(10000)
                    val message = Message()
                    message.what = 1
                    handler.sendMessage(message)
                } catch (e: Exception) {

                }

            }
        }
    }

    companion object {
        /**
         * Returns true as soon as any network reported by the ConnectivityManager is in the
         * CONNECTED state, and false when none is or the array is null.
         */
        fun isNetworkAvailable(context: Context): Boolean {
            val connectivity = context
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = connectivity.allNetworkInfo
            if (info != null) {
                for (anInfo in info) {
                    if (anInfo.state == NetworkInfo.State.CONNECTED) {
                        return true
                    }
                }
            }
            return false
        }
    }

    override fun onFailed() {

    }
}

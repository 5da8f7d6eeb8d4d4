/*
 * Shows one user's store: a header with that user's avatar and name above a paged list of their
 * machines, both fetched by POST using the UserId extra of the launching intent. onCreate builds
 * the Anko layout through Ui, which fills the lateinit view and adapter fields, and only then
 * calls init to wire the listeners and start the first load. A pull down resets paging and reloads
 * both list and header, while a pull up appends the next page. currentPage and refreshState are
 * shared between the pull callbacks and the response handler in initData.
 */
package cn.com.dordanor.gj.module.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.View
import android.view.ViewManager
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import cn.com.dordanor.gj.adapter.MainListAdapter
import cn.com.dordanor.gj.app.BaseActivity
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.config.Constants
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.BrowseHistoryEntity
import cn.com.dordanor.gj.entities.MainEntity
import cn.com.dordanor.gj.entities.User
import cn.com.dordanor.gj.utils.GenericsCallback2
import cn.com.dordanor.gj.utils.netutil.NetEntity
import cn.com.dordanor.gj.widget.MyListView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshScrollView
import com.szw.framelibrary.R
import com.zhy.http.okhttp.OkHttpUtils

import java.util.Date

import okhttp3.Call

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.find
import org.jetbrains.anko.include
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.setContentView
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.recyclerview.v7.recyclerView

/**
 * Registers itself as the back button's click listener and as the scroll view's refresh listener,
 * so Ui and init pass this instance directly.
 */
class MachineStoreActivity : BaseActivity(),View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>{
    override fun onClick(v: View?) {
       // Only the back button is handled here; any other id, or a null view, does nothing.
       when(v?.id){
           R.id.mLeft->finish()
       }
    }


    /**
     * Also used for the first load from init. Page 1 with STATE_REFRESH makes the response replace
     * the adapter data instead of appending, and the header is reloaded as well.
     */
    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ScrollView>) {
        currentPage = 1
        refreshState = Constants.RefreshState.STATE_REFRESH
        initData()
        initUserInfo()
    }

    /**
     * currentPage is not changed here: after each non-empty page it already points to the next
     * one, e.g. it is 2 once page 1 has loaded.
     */
    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ScrollView>) {
        refreshState = Constants.RefreshState.STATE_LOADMORE
        initData()
    }
    lateinit var myListView: RecyclerView
    lateinit var userImg: SimpleDraweeView
    lateinit var userName: TextView
    /**
     * Next page to request. It starts at 1 and grows by one only after a successful, non-empty
     * page.
     */
    var currentPage = 1
    /**
     * Read when the response arrives, not when the request is sent, to choose between replacing
     * and appending rows.
     */
    var refreshState = Constants.RefreshState.STATE_REFRESH
    lateinit var headerView: View
    lateinit var itemMainListAdapter: MainListAdapter<MainEntity.MainMachineListEntity>

    // Anko DSL factories for views without built-in Anko support
    inline fun ViewManager.PullToRefreshScrollView(theme: Int = 0, init: PullToRefreshScrollView.() -> Unit): PullToRefreshScrollView {
        // Each factory builds the view with the parent's context, wrapped with the given theme if
        // needed, runs init on it before attaching it, and returns it so callers can keep a
        // reference.
        val view = PullToRefreshScrollView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme))
        view.init()
        AnkoInternals.addView(this, view)
        return view
    }

    inline fun ViewManager.MyListView(theme: Int = 0, init: MyListView.() -> Unit): MyListView {
        val view = MyListView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme))
        view.init()
        AnkoInternals.addView(this, view)
        return view
    }

    inline fun ViewManager.SimpleDraweeView(theme: Int = 0, init: SimpleDraweeView.() -> Unit): SimpleDraweeView {
        val view = SimpleDraweeView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme))
        view.init()
        AnkoInternals.addView(this, view)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before init: Ui assigns pullToRefreshScrollView, myListView,
        // itemMainListAdapter, userImg and userName, and reading any of them earlier throws
        // UninitializedPropertyAccessException.
        Ui().setContentView(this)
        init()
    }

    lateinit var pullToRefreshScrollView: PullToRefreshScrollView
    private fun init() {
        // The first load takes the same path as a manual pull down, so page and state start out
        // consistent.
        onPullDownToRefresh(pullToRefreshScrollView!!)
        pullToRefreshScrollView!!.setOnRefreshListener(this)
        myListView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                // The position leaves out the header view: it is the data index.
                if (i >= 0) {
                    val index = i
                    val intent = Intent(this@MachineStoreActivity,
                            CarDetailActivity::class.java)
                    intent.putExtra("MachineId", itemMainListAdapter!!.getItem(index)?.machineId)
                    intent.putExtra("shareheadur", itemMainListAdapter!!.getItem(index)?.mainFigure)
                    startActivity(intent)
                    // The history entry joins brand, model and category names into one title and
                    // records the current time. It is built after the detail screen has been
                    // started.
                    var  mbhEntity = BrowseHistoryEntity(itemMainListAdapter.getItem(index)?.machineId,Date(),itemMainListAdapter!!.getItem(index)?.brandName+itemMainListAdapter!!.getItem(index)?.modelName+itemMainListAdapter!!.getItem(index)?.categoryName,itemMainListAdapter!!.getItem(index)?.mainFigure,itemMainListAdapter!!.getItem(index)?.price)
                    // A failed save is only printed, so a storage error does not stop the detail
                    // screen from opening.
                    try {
                        MyApplication.db.saveBindingId(mbhEntity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

            }
        })
    }

    private fun initData() {
        // Page sends currentPage as it is at call time.
        OkHttpUtils.post().url(Urls.MyMachineList).addParams("UserId", intent.getStringExtra("UserId")).addParams("Page", currentPage.toString()).build().execute(object : GenericsCallback2<NetEntity<MutableList<MainEntity.MainMachineListEntity>>>() {
            override fun onResponse(result: NetEntity<MutableList<MainEntity.MainMachineListEntity>>, id: Int) {
                if (result.result == "success") {
                    if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                        // A refresh replaces all rows; a load-more appends to the existing ones.
                        itemMainListAdapter!!.setNewData(result.info)
                    } else {
                        itemMainListAdapter!!.addData(result.info)
                    }
                    // An empty page leaves currentPage unchanged, so the next pull up asks for the
                    // same page again.
                    if (result.info.isNotEmpty()) {
                        currentPage += 1
                    }
                }
                // Runs even when result is not success. onRefreshComplete ends the pull state in
                // both outcomes, so the list can be pulled again.
                itemMainListAdapter!!.notifyDataSetChanged()
                pullToRefreshScrollView!!.onRefreshComplete()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                // A failed request changes neither the data nor the page, so pulling up again
                // retries the same page.
                pullToRefreshScrollView!!.onRefreshComplete()
            }
        })
    }

    private fun initUserInfo() {
        // Called only on pull down, so the header refreshes with the first page but not on
        // load-more.
        OkHttpUtils.post().url(Urls.UserInfo).addParams("UserId", intent.getStringExtra("UserId")).addParams("Page", currentPage.toString()).build().execute(object : GenericsCallback2<NetEntity<User>>() {
            override fun onResponse(result: NetEntity<User>, id: Int) {
                if (result.result == "success") {
                    // The avatar URL goes to the Fresco view, which shows the placeholder logo
                    // until the image loads.
                    userImg.setImageURI(result.info.headImg)
                    userName.text = result.info.trueName
                }
            }

            override fun onError(call: Call?, e: Exception, id: Int) {
                // Unlike the list request, a failure here is shown to the user as a toast with the
                // exception message.
                val toast = Toast.makeText(this@MachineStoreActivity, e.message.toString(), Toast.LENGTH_SHORT)
                toast.show()
            }

        })
    }


    /**
     * Built once in onCreate. Besides returning the view tree, it assigns the activity's lateinit
     * views and adapter as a side effect.
     */
    inner class Ui : AnkoComponent<MachineStoreActivity> {
        override fun createView(ui: AnkoContext<MachineStoreActivity>) = with(ui) {
            verticalLayout {
                backgroundColor = ContextCompat.getColor(this@MachineStoreActivity, cn.com.dordanor.gj.R.color.app_bg)


                // The included layout supplies the toolbar, back button and title that the find
                // calls below look up by id.
                include<View>(cn.com.dordanor.gj.R.layout.action_bar) {}
                find<Toolbar>(com.luck.picture.lib.R.id.toolbar).run {
                    // Zero insets let the toolbar's contents reach both edges.
                    setContentInsetsAbsolute(0, 0)
                    backgroundColor = Color.parseColor("#F4A540")
                }
                find<TextView>(R.id.mLeft).run {
                    background = ContextCompat.getDrawable(this@MachineStoreActivity, cn.com.dordanor.gj.R.mipmap.fanhuibai)
                    // Clicks go to onClick, which finishes the activity.
                    setOnClickListener(this@MachineStoreActivity)

                }
                find<TextView>(R.id.mTitle).run {
                    text = "TA的店铺"
                    textColor = ContextCompat.getColor(this@MachineStoreActivity, cn.com.dordanor.gj.R.color.white)

                }
                pullToRefreshScrollView = PullToRefreshScrollView {
                    setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                    // BOTH enables pulling down and pulling up, which reach onPullDownToRefresh
                    // and onPullUpToRefresh.
                    mode = PullToRefreshBase.Mode.BOTH

                    myListView = recyclerView {
                        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                        layoutManager = LinearLayoutManager(context)
                        // Created here and shared through the field with initData and the item
                        // click listener.
                        itemMainListAdapter = MainListAdapter()
                        adapter = itemMainListAdapter

                        // The header lives inside the adapter; item clicks report data indexes.
                        itemMainListAdapter!!.addHeaderView(context.verticalLayout {
                            // Centers the avatar and the name over the background image.
                            gravity = Gravity.CENTER
                            background = ContextCompat.getDrawable(this@MachineStoreActivity,cn.com.dordanor.gj.R.mipmap.icon_machine_store_bg)

                            // A 68dp circular avatar whose placeholder logo stays until
                            // initUserInfo sets a URL.
                            userImg = SimpleDraweeView {
                                id = 1
                                val roundingParams = RoundingParams()
                                roundingParams.setRoundAsCircle(true)
                                hierarchy.roundingParams = roundingParams
                                hierarchy.setPlaceholderImage(cn.com.dordanor.gj.R.mipmap.logo)
                            }.lparams(this@verticalLayout.dip(68), this@verticalLayout.dip(68))
                            // Default text until initUserInfo writes the user's name.
                            userName = textView("昵称") {
                                gravity = Gravity.CENTER
                            }.lparams(wrapContent, wrapContent) {
                                topMargin = dip(5)
                            }
                        })
                    }
                }.lparams(matchParent, matchParent)

            }
        }
    }
}

/*
 * Shows the logged-in user's point balance in a list header and a paged list of point records
 * below it, with a filter popup and a top-up button. Ui builds the view tree with Anko and fills
 * the lateinit views and adapter, so it must run before init starts any request. initData posts
 * the user id, filterType and currentPage to the records endpoint. refreshState then decides
 * whether the response replaces the list or is appended to it. A filter choice, a Pay_Finish bus
 * event and a load-more request each set that state and call initData again, while initScore fills
 * the balance header.
 */
package cn.com.dordanor.gj.module.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.adapter.MyScoreAdapter
import cn.com.dordanor.gj.app.BaseActivity
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.config.Constants
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.KeyAndValueBean
import cn.com.dordanor.gj.entities.MyScoreBean
import cn.com.dordanor.gj.entities.ScoreBean
import cn.com.dordanor.gj.module.RechargeVipActivity
import cn.com.dordanor.gj.pop.ScoreFilterPop
import cn.com.dordanor.gj.utils.GenericsCallback2
import cn.com.dordanor.gj.utils.netutil.NetEntity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.handmark.pulltorefresh.library.PullToRefreshScrollView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.zhy.http.okhttp.OkHttpUtils

import okhttp3.Call

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.find
import org.jetbrains.anko.include
import org.jetbrains.anko.setContentView
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.sp
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout

class MyScoreActivity : BaseActivity(), View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Sent as FilterType on every records request; it starts at "0" and is replaced by the key of
     * whichever popup item is tapped.
     */
    var filterType = "0"
    lateinit var pop: ScoreFilterPop
    lateinit var mRecyclerView: RecyclerView
    lateinit var mAdapter: MyScoreAdapter<MyScoreBean>
    lateinit var tv_score: TextView
    lateinit var tv_pay: TextView
    lateinit var tv_IorE: TextView

    // Anko DSL builder for PullToRefreshScrollView
    fun ViewManager.PullToRefreshScrollView(theme: Int = 0, init: PullToRefreshScrollView.() -> Unit): PullToRefreshScrollView {
        // The context is wrapped only when theme is non-zero; init configures the view before it
        // is attached to the parent ViewManager.
        val view = PullToRefreshScrollView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme))
        view.init()
        AnkoInternals.addView(this, view)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Building the UI first assigns mAdapter, tv_score and tv_IorE, which the request
        // callbacks started by init() write to; reversing the order would risk an uninitialized
        // lateinit access.
        Ui().setContentView(this)
        init()
    }

    private fun init() {
        pop = ScoreFilterPop(this)
        // Tapping item i, say 2, takes that item's key as filterType, clears isCheck on every
        // item, checks only item 2, closes the popup and reloads from page 1 so the filtered
        // result replaces the list.
        pop.adapter.setOnItemClickListener { adapter, view, i ->
            filterType = (pop.adapter.data[i] as KeyAndValueBean).key
            pop.adapter.data.forEach { (it as KeyAndValueBean).isCheck = false }
            (pop.adapter.data[i] as KeyAndValueBean).isCheck = true
            pop.adapter.notifyDataSetChanged()
            pop.dismiss()
            // Resetting to page 1 and STATE_REFRESH before the call makes onResponse use
            // setNewData rather than append to the old filter's rows.
            currentPage = 1
            refreshState = Constants.RefreshState.STATE_REFRESH
            initData()
        }
        currentPage = 1
        refreshState = Constants.RefreshState.STATE_REFRESH
        initData()
        initScore()
    }

    /**
     * Runs on the main thread when an RxBus event tagged Pay_Finish arrives, reloading both the
     * first page of records and the balance after a payment.
     */
    @Subscribe(tags = arrayOf(Tag("Pay_Finish")), thread = EventThread.MAIN_THREAD)
    fun PayFinish(tag: String) {
        currentPage = 1
        refreshState = Constants.RefreshState.STATE_REFRESH
        initData()
        initScore()
    }

    private fun initData() {
        OkHttpUtils.post().url(Urls.MyScoreRecord)
                .addParams("UserId", MyApplication.getLoginUserId())
                .addParams("FilterType", filterType)
                .addParams("Page", currentPage.toString())
                .build().execute(object : GenericsCallback2<NetEntity<List<MyScoreBean>>>() {
            override fun onError(call: Call?, e: Exception?, i: Int) {
                // Any network or parsing failure puts the adapter's load-more footer into its
                // failed state, whether this call was a refresh or a load-more.
                mAdapter.loadMoreFail()
            }

            override fun onResponse(result: NetEntity<List<MyScoreBean>>, i: Int) {
                if (result.result == "success") {
                    if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                        // A refresh replaces the whole list, even with an empty page.
                        mAdapter.setNewData(result.info)
                    } else {
                        // During load-more an empty page signals the end; returning here skips
                        // both the page increment and loadMoreComplete.
                        if (result.info.isEmpty()) {
                            mAdapter.loadMoreEnd()
                            return
                        } else {
                            mAdapter.addData(result.info)
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                    // Example: a refresh of page 1 returning 10 rows moves currentPage to 2, so
                    // the next load-more asks for Page=2; if that returns nothing, loadMoreEnd
                    // fires and currentPage stays at 2.
                    if (result.info.isNotEmpty()) {
                        currentPage++
                    }
                    mAdapter.loadMoreComplete()
                } else mAdapter.loadMoreFail()
            }
        })

    }

    private fun initScore() {
        OkHttpUtils.post().url(Urls.MyScore)
                .addParams("UserId", MyApplication.getLoginUserId())
                .build().execute(object : GenericsCallback2<NetEntity<ScoreBean>>() {

            // Failures are ignored, so the header keeps its previous text, initially "0".
            override fun onError(call: Call?, e: Exception?, i: Int) {

            }

            override fun onResponse(result: NetEntity<ScoreBean>, i: Int) {
                if (result.result == "success") {
                    tv_score.text = result.info.sumIntegral
                    // Income and expenditure are shown exactly as the server sends them, in one
                    // line.
                    tv_IorE.text = "收入：${result.info.incomeIntegral} 支出：${result.info.expendIntegral}"

                }
            }
        })
    }

    /**
     * Chooses in onResponse between replacing the list (STATE_REFRESH) and appending to it
     * (STATE_LOADMORE).
     */
    var refreshState = Constants.RefreshState.STATE_REFRESH
    /**
     * Holds the next page to request, not the last one loaded; it only grows after a non-empty
     * successful page.
     */
    var currentPage: Int = 1//加载页码
    override fun onLoadMoreRequested() {
        // currentPage is left unchanged here because onResponse has already advanced it past the
        // last loaded page.
        refreshState = Constants.RefreshState.STATE_LOADMORE
        initData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // mLeft and the toolbar come from the included action_bar layout, hence the library R
            // classes.
            com.szw.framelibrary.R.id.mLeft -> finish()
            R.id.mRight -> {
                // The filter popup is shown anchored to the toolbar.
                pop.showPopupWindow(findViewById(R.id.toolbar) as Toolbar)
            }
            else -> if (v != null && v == tv_pay) {
                val user = MyApplication.getUser_2()

                if (user.isVIP=="1"){
                    startActivity(Intent(this,PayScoreActivity::class.java))
                }else{
                    startActivity(Intent(this,RechargeVipActivity::class.java))
                }

            }
        }
    }

    /**
     * Declared inner so createView can assign the activity's lateinit view and adapter fields.
     */
    inner class Ui : AnkoComponent<MyScoreActivity> {
        override fun createView(ui: AnkoContext<MyScoreActivity>): LinearLayout = with(ui) {
            linearLayout {
                orientation = LinearLayout.VERTICAL
                backgroundColor = ContextCompat.getColor(this@MyScoreActivity,R.color.app_bg)
                // The action bar layout is inflated first so the find calls below can locate its
                // toolbar, back button, title and right-hand text inside it.
                include<View>(R.layout.action_bar)
                find<Toolbar>(com.luck.picture.lib.R.id.toolbar).apply {
                    setContentInsetsAbsolute(0, 0)
                    backgroundColor = ContextCompat.getColor(this@MyScoreActivity,R.color.white)
                }
                find<TextView>(com.szw.framelibrary.R.id.mLeft).apply {
                    background = ContextCompat.getDrawable(this@MyScoreActivity,R.mipmap.fanhui)
                    setOnClickListener(this@MyScoreActivity)
                }
                find<TextView>(R.id.mTitle).apply {
                    text = "我的积分"
                    setTextColor(ContextCompat.getColor(this@MyScoreActivity,R.color.black_333333))
                }
                find<TextView>(R.id.mRight).apply {
                    text = "筛选"
                    setTextColor(ContextCompat.getColor(this@MyScoreActivity,R.color.blue1))
                    setOnClickListener(this@MyScoreActivity)
                }
                mRecyclerView = recyclerView {
                    layoutManager = LinearLayoutManager(context)
                    // The adapter is created and given the activity as load-more listener before
                    // any data arrives, so the first page from initData has somewhere to go.
                    mAdapter = MyScoreAdapter()
                    adapter = mAdapter
                    mAdapter.setOnLoadMoreListener(this@MyScoreActivity)
                    // The balance card is a header view of the adapter, so it scrolls together
                    // with the record list.
                    mAdapter.addHeaderView(context.verticalLayout {
                        backgroundColor = ContextCompat.getColor(this@MyScoreActivity,R.color.white)
                        relativeLayout {
                            background = ContextCompat.getDrawable(this@MyScoreActivity,R.mipmap.icon_score_bg)
                            verticalLayout {
                                gravity = Gravity.CENTER
                                textView {
                                    setTextColor(ContextCompat.getColor(this@MyScoreActivity,R.color.white))
                                    text = "当前积分："
                                }
                                tv_score = textView("0") {
                                    gravity = Gravity.CENTER
                                    setTextColor(ContextCompat.getColor(this@MyScoreActivity,R.color.white))
                                    textSize = sp(24).toFloat()
                                }
                            }.lparams {
                                width = ViewGroup.LayoutParams.WRAP_CONTENT
                                height = ViewGroup.LayoutParams.WRAP_CONTENT
                                addRule(RelativeLayout.CENTER_IN_PARENT)
                            }
                            // The user is read once while the view is built.
                            var user=MyApplication.getUser_2()
                            tv_pay = textView("充值") {
                                gravity = Gravity.CENTER
                                setTextColor(ContextCompat.getColor(this@MyScoreActivity,R.color.white))
                                background = ContextCompat.getDrawable(this@MyScoreActivity,R.mipmap.icon_score_btn_bg)
                                setOnClickListener(this@MyScoreActivity)
                            }.lparams {
                                width = ViewGroup.LayoutParams.WRAP_CONTENT
                                height = ViewGroup.LayoutParams.WRAP_CONTENT
                                addRule(RelativeLayout.CENTER_HORIZONTAL)
                                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            }
                            // The top-up button is hidden only for a non-VIP user whose balance is
                            // "0"; INVISIBLE keeps its space in the card, and the check is not
                            // repeated when initScore or PayFinish later updates the balance.
                            if (user.isVIP=="0"&&"0"==user.sumIntegral){
                                tv_pay.visibility = View.INVISIBLE
                            }

                        }
                        tv_IorE = textView("收入：0 支出：0") {
                            setTextColor(ContextCompat.getColor(this@MyScoreActivity,R.color.black_333333))
                            gravity = Gravity.CENTER_VERTICAL
                            // Only the left padding is set, to 15dp; the other three sides keep
                            // their current padding.
                            setPadding(dip(15), paddingTop, paddingRight, paddingBottom)
                        }.lparams {
                            width = ViewGroup.LayoutParams.WRAP_CONTENT
                            height = dip(48)
                        }
                    })
                }.lparams {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
    }
}

/*
 * Shows one machine listing. onCreate reads the MachineId extra and wires the views and the phone
 * popup, then initData posts to the detail endpoint. From the reply it fills the phone number,
 * certification tags, pictures, video link, similar machines and favourite box. The reply is kept
 * in response, and its seller id and role are kept in UserId and roleIdentity; onClick later reads
 * these to open the seller, store, complaint and video pages. For a logged-in user checkPhone
 * fetches a PhoneCallBean, and the call button then goes through submitCall, which either dials at
 * once or shows a popup whose confirm button runs phoneCallConfirm before dialing.
 */
package cn.com.dordanor.gj.module.activity

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Environment
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import butterknife.ButterKnife

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.adapter.CarDetailImgAdapter
import cn.com.dordanor.gj.adapter.MainListAdapter
import cn.com.dordanor.gj.app.BaseActivity
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.BrowseHistoryEntity
import cn.com.dordanor.gj.entities.CarDetailEntity
import cn.com.dordanor.gj.entities.CarDetailTagEntity
import cn.com.dordanor.gj.entities.MainEntity
import cn.com.dordanor.gj.entities.PhoneCallBean
import cn.com.dordanor.gj.module.LoginActivity
import cn.com.dordanor.gj.utils.AlertDialogUtil
import cn.com.dordanor.gj.utils.DialogUtils
import cn.com.dordanor.gj.utils.GenericsCallback
import cn.com.dordanor.gj.utils.GenericsCallback2
import cn.com.dordanor.gj.utils.netutil.NetEntity
import cn.com.dordanor.gj.widget.MyWebView
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.OnekeyShare

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jude.rollviewpager.RollPagerView
import com.jude.utils.JUtils
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

import okhttp3.Call

import org.xutils.ex.DbException

/**
 * 车辆详情
 */
class CarDetailActivity : BaseActivity(), BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Listing id from the launching Intent; it is sent with the detail, favourite, instalment and
     * phone-cost requests and put into the share links.
     */
    private var MachineId: String? = null
    /**
     * Picture URLs of this listing, empty until the detail reply arrives; the moreImg click opens
     * the gallery only when this is non-empty.
     */
    internal var carImgs: List<String> = emptyList()
    internal lateinit var adapter: MainListAdapter<MainEntity.MainMachineListEntity>
    internal lateinit var carDetailImgAdapter: CarDetailImgAdapter
    /**
     * Seller role from the detail reply, held as text; click_detail opens the dealer page for "2"
     * and the merchant page for "3", and opens nothing for any other value.
     */
    internal var roleIdentity = "1"//车商 2 商户 3
    /**
     * Seller's user id; it stays "-1" until the detail reply sets it, and click_detail does
     * nothing while it is "-1".
     */
    internal var UserId = "-1"
    private var path_img = ""

    /**
     * Number the call button dials; it is refreshed from the reply on each press, or set to a
     * fixed number when the seller type is "2".
     */
    internal var mobile = ""
    /**
     * Title and text for the share sheet built by showShare; both start empty.
     */
    internal var sharetitle = ""
    internal var sharecontent = ""
    /**
     * Image URL for the share sheet, taken from the "shareheadur" extra; onItemClick fills that
     * extra with the tapped item's main figure.
     */
    internal var shareheadurl = ""


    /**
     * Last detail reply; the clicks read seller id, machine id, mobile, seller type and video link
     * from it through safe calls, so before it arrives they get null.
     */
    internal var response: NetEntity<CarDetailEntity>? = null//车辆详情返回数据

    /**
     * Call-cost info set by checkPhone; while it is null, submitCall shows the paid confirmation
     * popup, because a null Integral passes neither direct-dial test.
     */
    var phoneCallBean: PhoneCallBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cardetail)
        ButterKnife.bind(this)
        MachineId = intent.getStringExtra("MachineId")
        // The field is non-null, so the caller must supply the "shareheadur" extra.
        shareheadurl = intent.getStringExtra("shareheadur")
        // Order matters: initEvent creates both list adapters and initPopView creates mPhoneNum
        // before initData starts the request whose reply writes into them.
        initEvent()
        initPopView()
        initToolbar()
        initData()
        // Copies the bundled logo image to a file on external storage.
        sendImgFriend()
        val sdPath = Environment.getExternalStorageDirectory()
        path_img = sdPath.absolutePath + "/gjlogo.png"
    }

    /**
     * 请求网络数据
     */
    private fun initData() {
        // The loading dialog stays up until one of the two callbacks hides it.
        AlertDialogUtil(this).show()
        // Posts MachineId and the logged-in user id; the generic callback parses the reply into
        // NetEntity<CarDetailEntity>.
        OkHttpUtils.post().url(Urls.BUYCAR_MACHINEDETAIL_URL)
                .addParams("MachineId", MachineId)
                .addParams("UserId", MyApplication.getLoginUserId())
                .build().execute(object : GenericsCallback<NetEntity<CarDetailEntity>>() {
            // A failed request only hides the loader and shows the error; the views keep their
            // empty state and UserId stays "-1".
            override fun onError(call: Call, e: Exception, id: Int) {
                AlertDialogUtil(this@CarDetailActivity).hide()
                Toast.makeText(this@CarDetailActivity, e.message, Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(response: NetEntity<CarDetailEntity>, id: Int) {
                AlertDialogUtil(this@CarDetailActivity).hide()
                //设置view组件数值
                this@CarDetailActivity.response = response
                // A reply with no info leaves every view untouched.
                val bean = response.info ?: return
                mPhoneNum.text = bean.mobile//设置电话号码
                // The reply must carry Certification and UserId; a null in either throws here.
                initTag(bean.certification.split(",").filter { it.isNotEmpty() }.toTypedArray())
                // CarImg is the list of picture URLs.
                carDetailImgAdapter.setNewData(bean.carImg)

                // Stored as text so that click_detail can compare it with "2" and "3".
                roleIdentity = bean.roleIdentity.toString()
                UserId = bean.userId!!
                mobile = bean.mobile ?: ""

                // Kept separately, with an empty fallback, so the moreImg check still works when
                // the reply has no pictures.
                carImgs = bean.carImg ?: emptyList()
                // The video link shows only when the listing has a video.
                findViewById<TextView>(R.id.video).visibility = if (bean.carVideo.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Fills the similar-machines list, whose item taps go to onItemClick.
                adapter.setNewData(bean.similarMachine)
                // The box is checked only when IsCollection is exactly "1".
                findViewById<CheckBox>(R.id.collect).isChecked = bean.isCollection == "1"
                // checkPhone sends response.info.machineId, so it runs only after the reply is
                // stored above, and only for a logged-in user.
                if (MyApplication.checkUserLogin()) {
                    checkPhone()
                }
            }
        })
    }

    /**
     * 设置toolbar
     */
    private fun initToolbar() {
        (findViewById(R.id.toolbar) as Toolbar).setContentInsetsAbsolute(0, 0)
        (findViewById(R.id.mLeft) as TextView).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                finish()
            }
        })
        val drawable = ContextCompat.getDrawable(this, R.mipmap.xian_off)
        // setCompoundDrawables uses the bounds exactly as given, so the divider beside the back
        // text is drawn at a fixed 2 by 60 px.
        drawable!!.setBounds(0, 0, 2, 60)

        (findViewById(R.id.mLeft) as TextView).setCompoundDrawables(null, null, drawable, null)
        (findViewById(R.id.mLeft) as TextView).setBackground(ContextCompat.getDrawable(this, R.mipmap.fanhuibai))
        (findViewById(R.id.mTitle) as TextView).setText("车辆详情")
        (findViewById(R.id.mTitle) as TextView).setPadding(JUtils.dip2px(10f), 0, 0, 0)
        (findViewById(R.id.mTitle) as TextView).setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        // The configured toolbar becomes the action bar.
        setSupportActionBar((findViewById(R.id.toolbar) as Toolbar))
    }

    /**
     * 车辆标签
     *
     * @param strs
     */
    internal fun initTag(strs: Array<String>) {
        // Each certification code becomes one tag. For example, "0,3" adds "真实车源" and then "非事故车".
        // A number outside 0 to 7 adds nothing, and a non-numeric entry makes Integer.valueOf
        // throw NumberFormatException.
        val carDetailTagEntities = ArrayList<CarDetailTagEntity>()
        for (i in strs.indices) {
            val iv = ImageView(this)

            when (Integer.valueOf(strs[i])) {
                0 -> {
                    iv.setImageResource(R.mipmap.zhenshicheyuan)
                    carDetailTagEntities.add(CarDetailTagEntity(true, R.mipmap.zhenshicheyuan, "真实车源"))
                }
                1 -> {
                    iv.setImageResource(R.mipmap.chanquanqingxi)
                    carDetailTagEntities.add(CarDetailTagEntity(true, R.mipmap.chanquanqingxi, "产权清晰"))
                }
                2 -> {
                    iv.setImageResource(R.mipmap.jianceqiquan)
                    carDetailTagEntities.add(CarDetailTagEntity(true, R.mipmap.jianceqiquan, "检测齐全"))
                }
                3 -> {
                    iv.setImageResource(R.mipmap.feishiguche)
                    carDetailTagEntities.add(CarDetailTagEntity(true, R.mipmap.feishiguche, "非事故车"))
                }
                4 -> {
                    iv.setImageResource(R.mipmap.feifanxinche)
                    carDetailTagEntities.add(CarDetailTagEntity(true, R.mipmap.feifanxinche, "非翻新车"))
                }
                5 -> {
                    iv.setImageResource(R.mipmap.feidaxiuche)
                    carDetailTagEntities.add(CarDetailTagEntity(true, R.mipmap.feidaxiuche, "非大修车"))
                }
                6 -> {
                    iv.setImageResource(R.mipmap.feijinxingposuicaozuo)
                    carDetailTagEntities.add(CarDetailTagEntity(true, R.mipmap.feijinxingposuicaozuo, "非进行破碎操作"))
                }
                7 -> {
                    iv.setImageResource(R.mipmap.weijinxingshifangcaozuo)
                    carDetailTagEntities.add(CarDetailTagEntity(true, R.mipmap.weijinxingshifangcaozuo, "未进行石方操作"))
                }
            }

            // The adapter is rebuilt over the same growing list on each pass, so after the loop
            // the layout shows every collected tag; with an empty array the loop never runs and
            // the visibility is left unchanged.
            val mFlowlayout = findViewById(R.id.mFlowlayout) as TagFlowLayout?
            mFlowlayout!!.visibility = View.VISIBLE
            mFlowlayout.adapter = object : TagAdapter<CarDetailTagEntity>(carDetailTagEntities) {
                // Each tag is drawn as a TextView with its icon on the left, taken from the entry
                // at position.
                override fun getView(parent: FlowLayout, position: Int, t: CarDetailTagEntity): View {
                    val tagView = TextView(this@CarDetailActivity)
                    tagView.text = carDetailTagEntities[position].name
                    tagView.setCompoundDrawablesWithIntrinsicBounds(carDetailTagEntities[position].img, 0, 0, 0)
                    return tagView
                }
            }
        }
    }

    /**
     * 设置组件的属性
     */
    private fun initEvent() {

        findViewById<RollPagerView>(R.id.mRollPagerView).isFocusable = true
        findViewById<RollPagerView>(R.id.mRollPagerView).isFocusableInTouchMode = true
        // Full width (-1 is MATCH_PARENT) and a height of 0.75 of the screen width; for example, a
        // 1080 px screen gives an 810 px carousel.
        findViewById<RollPagerView>(R.id.mRollPagerView).layoutParams =
                RelativeLayout.LayoutParams(-1, (JUtils.getScreenWidth() * 0.75).toInt())
        // Both adapters must exist before initData, because the detail reply writes into them.
        adapter = MainListAdapter<MainEntity.MainMachineListEntity>()
        val recyclerView = findViewById(R.id.recyclerView) as RecyclerView?
        recyclerView!!.adapter = this.adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter.onItemClickListener = this

        carDetailImgAdapter = CarDetailImgAdapter()
        val imgRecyclerView = findViewById(R.id.imgRecyclerView) as RecyclerView?
        imgRecyclerView!!.adapter = carDetailImgAdapter
        imgRecyclerView.setLayoutManager(LinearLayoutManager(this))
        //展开/收起图片列表
        findViewById<ConstraintLayout>(R.id.bt_moreLay).setOnClickListener {
            // Flipping unfold and notifying makes the image adapter redraw under the new flag; the
            // button reads "查看更多" while folded and "收起" while unfolded.
            carDetailImgAdapter.unfold = !carDetailImgAdapter.unfold
            carDetailImgAdapter.notifyDataSetChanged()
            findViewById<TextView>(R.id.bt_more).text = if (!carDetailImgAdapter.unfold) "查看更多" else "收起"
        }
        // Every listed view shares this activity's onClick, which dispatches on the view id.
        findViewById<ImageView>(R.id.mRightImg).setOnClickListener(this)
        findViewById<TextView>(R.id.store).setOnClickListener(this)
        findViewById<CheckBox>(R.id.collect).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.submit).setOnClickListener(this)
        findViewById<TextView>(R.id.moreImg).setOnClickListener(this)
        findViewById<ImageView>(R.id.bt_instalment).setOnClickListener(this)
        findViewById<ImageView>(R.id.mRightImg2).setOnClickListener(this)
        findViewById<TextView>(R.id.video).setOnClickListener(this)
        findViewById<TextView>(R.id.complain).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.click_detail).setOnClickListener(this)
        findViewById<TextView>(R.id.personName).setOnClickListener(this)
    }


    /**
     * 设置所有的点击事件
     */
    override fun onClick(v: View) {
        when (v.id) {
        //根据身份跳转到车商或商户详情
            R.id.click_detail -> {
                // Before the detail reply arrives UserId is still "-1", so an early tap does
                // nothing.
                if (UserId == "-1") {
                    return
                }
                when (roleIdentity) {
                    "2" -> {
                        val intent = Intent(this, CheShangDetailActivity::class.java)
                        intent.putExtra("memberId", UserId)
                        startActivity(intent)
                    }
                    "3" -> {
                        val intent = Intent(this, ShangHuDetailActivity::class.java)
                        intent.putExtra("memberId", UserId)
                        startActivity(intent)
                    }
                }
            }
        //点击免责说明
            R.id.mRightImg2 -> {
                SPUtils.getInstance("disclaimer").clear()
                DialogUtils.disclaimer(this)
            }
        //TA的店铺
            R.id.personName -> {
                val intent = Intent(this, MachineStoreActivity::class.java)
                // The reply's userId is null before the detail arrives.
                intent.putExtra("UserId", response?.info?.userId)
                startActivity(intent)
            }
        //分期
            R.id.bt_instalment -> {//点击分期按钮跳转到分期页面

                val intent = Intent(this, InstalmentActivity::class.java)
                // The instalment page gets the listing id under its own extra key.
                intent.putExtra("Intent_Instalment_MachineId", MachineId)
                startActivity(intent)
            }
        //商店
            R.id.store -> {
                val intent = Intent(this, ShapIdentificationActivity::class.java)
                intent.putExtra("UserId", response?.info?.userId)
                startActivity(intent)
            }
        //收藏
            R.id.collect -> {
                // A logged-out user goes to login with request code 100; onActivityResult then
                // reloads the detail, which also resets the box from IsCollection.
                if (MyApplication.checkUserLogin()) {
                    // A CheckBox toggles before its click listener runs, so isChecked is the state
                    // the user asked for.
                    actionCollect(findViewById<CheckBox>(R.id.collect).isChecked)
                } else {
                    startActivityForResult(Intent(this, LoginActivity::class.java), 100)
                }
            }
        //电话
            R.id.submit -> {
                // This DataCtrlClass call runs on every press, logged in or not, with an empty
                // callback.
                MachineId?.let { DataCtrlClass.CallPhone(this, it) { } }
                if (!MyApplication.checkUserLogin()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                } else
                    if ("2" != response?.info?.sellerType) {
                        mobile = response?.info?.mobile ?: ""
                        submitCall(phoneCallBean)
                    } else {
                        mobile = "400-000-0000"
                        DialogUtils.CallPhone(this, mobile)
                    }
            }
        //图片列表
            R.id.moreImg -> {
                // The gallery opens only once the reply has supplied at least one picture.
                if (carImgs.size > 0) {
                    val intent = Intent(this, PictureShowActivity::class.java)
                    intent.putStringArrayListExtra("carImgs", carImgs as ArrayList<String>)
                    startActivity(intent)
                }
            }

            R.id.mRightImg -> {
                showShare()
            }
            R.id.complain -> {
                val intent = Intent(this, MyWebView::class.java)
                intent.putExtra("title", "投诉")

                // The complaint page gets the machine id and the user id as query values; before
                // the reply arrives, concatenation puts the text "null" in place of the id.
                intent.putExtra("url", "http://m.app.example/complain.aspx?i=" + response?.info?.machineId + "&uid=" + MyApplication.getLoginUserId())
                startActivity(intent)
            }
            R.id.video -> {
                val intent = Intent(this, MyWebView::class.java)
                intent.putExtra("title", "视频")
                // The video link is null until the reply arrives; the button is shown only when
                // the reply has a video.
                intent.putExtra("url", response?.info?.carVideo)
                startActivity(intent)
            }
            else -> {

            }
        }
    }


    /**
     * The popup views are built once by initPopView; popWin is assigned by submitCall before
     * initpopo reads it.
     */
    private lateinit var popView: View
    private lateinit var popWin: PopupWindow
    private lateinit var editText: EditText
    /**
     * This view sits inside the popup layout, not the activity layout, so the number from the
     * detail reply is shown there.
     */
    internal lateinit var mPhoneNum: TextView
    /**
     * The four animations are rebuilt on every initpopo call.
     */
    private var transIn: Animation? = null
    private var transOut: Animation? = null
    private var alphaIn: Animation? = null
    private var alphaOut: Animation? = null
    private lateinit var bg: LinearLayout
    private lateinit var sub: TextView

    /**
     * 初始化popview
     */
    private fun initPopView() {
        // Inflated without a parent; it becomes the popup's content in initpopo.
        popView = View.inflate(this, R.layout.pop_phone, null)
        editText = popView.findViewById(R.id.editText) as EditText
        mPhoneNum = popView.findViewById(R.id.mPhoneNum) as TextView
        sub = popView.findViewById(R.id.submit) as TextView
        bg = popView.findViewById(R.id.bg) as LinearLayout
        // A tap anywhere on the popup's root dismisses it; popWin must already be assigned, which
        // submitCall does before the popup can show.
        popView.setOnClickListener { _ -> popWin.dismiss() }
    }

    /**
     * Builds 200 ms fade and slide animations and sets popWin to resize with the soft keyboard, so
     * the edit field stays above it. It then shows popView at the bottom; the dismiss listener
     * swaps in the fade-out and slide-out.
     */
    fun initpopo() {
        alphaIn = AlphaAnimation(0.0f, 1.0f)
        alphaOut = AlphaAnimation(1.0f, 0.0f)
        // The panel slides from 200 dp below its place up to 0; transOut reverses this.
        transIn = TranslateAnimation(0.0f, 0.0f, JUtils.dip2px(200f).toFloat(), 0.0f)
        transOut = TranslateAnimation(0.0f, 0.0f, 0.0f, JUtils.dip2px(200f).toFloat())
        alphaIn?.duration = 200L
        alphaOut?.duration = 200
        transIn?.duration = 200
        transOut?.duration = 200
        if (null == popWin) {
            popWin = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // The popup needs the input method for editText and takes focus so the keyboard can reach
        // it.
        popWin.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED // 设置需要输入法
        popWin.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        popWin.isFocusable = true // 使其获取焦点
        popWin.contentView = popView // 设置要显示的布局
        popWin.setBackgroundDrawable(BitmapDrawable())
        popView.animation = alphaIn
        bg.animation = transIn
        // Shown at the bottom and filling the window, because of the MATCH_PARENT size.
        popWin.showAtLocation(popView, Gravity.BOTTOM, 0, 0) // 设置显示的位置
        popWin.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                popView.animation = alphaOut
                bg.animation = transOut
            }
        })
    }

    /**
     * 列表点击：打开对应车辆详情并保存浏览记录
     * @param madapter
     * @param view
     * @param i
     */
    override fun onItemClick(madapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // Opens a fresh detail screen on top of this one for the tapped similar machine, with its
        // main figure as the share image.
        val intent = Intent(this, CarDetailActivity::class.java)
        intent.putExtra("MachineId", adapter.getData().get(i).machineId)
        intent.putExtra("shareheadur", adapter.getData().get(i).mainFigure)
        startActivity(intent)
        // The same item's fields then go into a browse-history row.
        val machineId = adapter.getItem(i)?.machineId
        val visitDate = Date()

        // The parts are joined with no separator; brand "A", model "B1" and category "C" give
        // "AB1C", and a missing part becomes the text "null".
        val module = adapter.getItem(i)?.brandName + "" + adapter.getItem(i)?.modelName + "" + adapter.getItem(i)?.categoryName
        val mainFigure = adapter.getItem(i)?.mainFigure
        val price = adapter.getItem(i)?.price


        val browseHistoryEntity = BrowseHistoryEntity(machineId, visitDate, module, mainFigure, price)
        // A database error is only printed; the new screen has already been started by then.
        try {
            MyApplication.db.saveBindingId(browseHistoryEntity)
        } catch (e: DbException) {
            e.printStackTrace()
        }

    }

    /**
     * 检查是否可以拨打电话
     */
    internal fun checkPhone() {
        // Type "1" with the machine id asks the server what calling this seller costs; Id comes
        // from this.response, so the detail reply must be stored first.
        OkHttpUtils.post().url(Urls.CallOfIntegral)
                .addParams("Type", "1")
                .addParams("UserId", MyApplication.getLoginUserId())
                .addParams("Id", response?.info?.machineId)
                .build()
                .execute(object : GenericsCallback2<NetEntity<PhoneCallBean>>() {
                    // On failure phoneCallBean keeps its previous value.
                    override fun onError(call: Call, e: Exception, i: Int) {
                        AlertDialogUtil(this@CarDetailActivity).hide()
                        Toast.makeText(this@CarDetailActivity, e.message, Toast.LENGTH_SHORT).show()
                    }
                    override fun onResponse(response: NetEntity<PhoneCallBean>, i: Int) {
                        // The complaint link is shown only when the server reports state "2"; the
                        // received bean then drives submitCall.
                        findViewById<TextView>(R.id.complain).visibility = if (response.info.state == "2") View.VISIBLE else View.GONE
                        phoneCallBean = response.info
                    }
                })
    }

    /**
     * 提交拨号信息
     */
    private fun submitCall(phoneCallBean: PhoneCallBean?) {
        //需要消耗积分时先弹出确认框，确认后再拨打
        val function = {
            popWin = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            mPhoneNum.text = mobile
            initpopo()
            sub.setOnClickListener { _ ->
                popWin.dismiss()
                // Points are charged only after the user confirms: the popup closes first, and
                // phoneCallConfirm dials once the server accepts.
                phoneCallConfirm(mobile)
            }
        }
        if (phoneCallBean?.Integral?.isEmpty() == true || phoneCallBean?.Integral?.toDouble() == 0.toDouble()) {
            DialogUtils.CallPhone(this, mobile)
        } else {
            function()
        }
    }

    /**
     * 确认打电话
     */
    internal fun phoneCallConfirm(mobile: String) {
        // Same parameters as checkPhone, sent to the confirm endpoint; a result of "success"
        // allows the call.
        OkHttpUtils.post().url(Urls.CallOfIntegralConform)
                .addParams("Type", "1")
                .addParams("UserId", MyApplication.getLoginUserId())
                .addParams("Id", response?.info?.machineId)
                .build()
                .execute(object : GenericsCallback2<NetEntity<PhoneCallBean>>() {
                    // A failure is only logged; nothing is dialed and the user sees no message.
                    override fun onError(call: Call, e: Exception, i: Int) {
                        Log.e("CarDetailActivity", e.message)
                    }

                    override fun onResponse(response: NetEntity<PhoneCallBean>, i: Int) {
                        // A refusal (too few points) shows the server's message and dials nothing.
                        if (response.result != "success") {
                            Toast.makeText(this@CarDetailActivity, response.message, Toast.LENGTH_SHORT).show()
                            return
                        }
                        // After an accepted paid call the complaint link is shown.
                        findViewById<TextView>(R.id.complain).visibility = View.VISIBLE
                        DialogUtils.CallPhone(this@CarDetailActivity, mobile)
                        Log.i("CarDetailActivity", response.message)
                    }
                })
    }

    /**
     * 收藏方法
     */
    private fun actionCollect(b: Boolean) {//收藏和取消收藏
        AlertDialogUtil(this).show()
        // CollectType is "0" when the box is checked after the tap and "1" when it is unchecked.
        OkHttpUtils.post().url(Urls.BUYCAR_COLLECTION_URL)
                .addParams("MachineId", MachineId)
                .addParams("UserId", MyApplication.getLoginUserId())
                .addParams("CollectType", if (b) "0" else "1")
                .build().execute(object : GenericsCallback<NetEntity<String>>() {
            // On failure the toggled box is left as it is.
            override fun onError(call: Call, e: Exception, id: Int) {
                AlertDialogUtil(this@CarDetailActivity).hide()
                Toast.makeText(this@CarDetailActivity, e.message, Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(response: NetEntity<String>, id: Int) {

                AlertDialogUtil(this@CarDetailActivity).hide()
                // The server's message is shown whether the server accepted or refused the
                // request.
                Toast.makeText(this@CarDetailActivity, response.message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Builds a one-key share in which the title link, content link and site link are the same
     * listing page, each carrying MachineId as the i query value; the title, text and comment come
     * from sharetitle and sharecontent.
     */
    private fun showShare() {
        // The share library is initialised on every call, before OnekeyShare is used.
        ShareSDK.initSDK(this)
        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize()
        // 标题
        oks.setTitle(sharetitle)
        // 标题的网络链接
        oks.setTitleUrl("https://api.app.example/mobile/detail.aspx?i=" + MachineId)
        // 分享文本
        oks.setText(sharecontent)

        // 图片的网络地址
        oks.setImageUrl(shareheadurl)
        // 分享链接
        oks.setUrl("https://api.app.example/mobile/detail.aspx?i=" + MachineId)
        // 对这条分享的评论
        oks.setComment(sharecontent)
        // 分享此内容的网站名称
        oks.setSite(getString(R.string.app_name))
        // 分享此内容的网站地址
        oks.setSiteUrl("https://api.app.example/mobile/detail.aspx?i=" + MachineId)
        // 启动分享GUI
        oks.show(this)
    }

    /*** 写数据到SD中的文件 */
    fun writetoSDCard(buffer: ByteArray) {
        try {
            // Writes to a fixed sdcard path, replacing any existing gjlogo.png there.
            val fout = FileOutputStream(File("/sdcard/gjlogo.png"))
            try {
                // use closes the stream even when the write throws; open and write errors are only
                // printed.
                fout.use {
                    it.write(buffer)
                    it.flush()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

    }

    fun sendImgFriend() {

        // Reads the logo from the app's assets on the classpath and hands the bytes to
        // writetoSDCard.
        val inputStream = javaClass.getResourceAsStream("/assets/picture/gjlogo.png")
        try {
            val buffer = ConvertUtils.inputStream2Bytes(inputStream)
            writetoSDCard(buffer)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 100 is the login started from the favourite box; any result, a cancelled login
        // included, reloads the detail.
        if (requestCode == 100) {
            this.initData()
        }
    }
}

/*
 * Shows one car dealer's profile and machine list. The dealer's store info and machines come from
 * a single server request, and the info fills a header view that sits as the first row of a
 * RecyclerView. onCreate must run initEvent first, because it creates the adapter and inflates
 * headView, which initToolbar and initData then use. A successful load stores the phone number,
 * name, category and avatar URL in fields that the call button and the share sheet read later;
 * until then those hold their empty defaults. Following a dealer needs a login, and coming back
 * from that login screen (request code 100) reloads the whole page.
 */
package cn.com.dordanor.gj.module.activity

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import butterknife.ButterKnife

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.TaSupplyListActivity
import cn.com.dordanor.gj.adapter.MainListAdapter
import cn.com.dordanor.gj.app.BaseActivity
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.CheShangDetailEntiyu
import cn.com.dordanor.gj.entities.MainEntity.MainMachineListEntity
import cn.com.dordanor.gj.module.LoginActivity
import cn.com.dordanor.gj.pop.VipPopup
import cn.com.dordanor.gj.utils.AlertDialogUtil
import cn.com.dordanor.gj.utils.DialogUtils
import cn.com.dordanor.gj.utils.GenericsCallback
import cn.com.dordanor.gj.utils.PictureUtil
import cn.com.dordanor.gj.utils.netutil.NetEntity
import cn.com.dordanor.gj.widget.MyWebView
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.OnekeyShare

import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jude.utils.JUtils
import com.zhy.http.okhttp.OkHttpUtils

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.Call

class CheShangDetailActivity : BaseActivity(), BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Header layout inflated in initEvent and added to the adapter; most detail views, the toolbar
     * and the back button are looked up through it, not through the activity.
     */
    private lateinit var headView: View
    /**
     * Taken from the "memberId" extra; it is sent as carDealerId, AccountId and the supply list's
     * userId, and appended to the share and certification URLs, so it stays null if the extra is
     * absent.
     */
    private var memberId: String? = null
    private var memberName: String? = null
    private lateinit var popVip: VipPopup
    private lateinit var adapter: MainListAdapter<MainMachineListEntity>

    /**
     * Absolute path of the logo copy, set once by share() during onCreate.
     */
    private var path_img = ""
    /**
     * Last response whose result was "success"; a failed reload leaves the earlier one here.
     */
    private var response: NetEntity<CheShangDetailEntiyu>? = null
    /**
     * Filled only by a successful load; the call button, share title, share text and share image
     * read these, so they see empty values (or null for memberName) before that.
     */
    private var mobile = ""
    private var mainCategory = ""
    private var imageUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cheshang_detail)
        ButterKnife.bind(this)
        memberId = intent.getStringExtra("memberId")
        // Must come before initToolbar and initData: both read the lateinit headView, which would
        // throw UninitializedPropertyAccessException if it were not inflated yet.
        initEvent()
        initToolbar()
        initData()
        share()
    }

    private fun initData() {
        AlertDialogUtil(this@CheShangDetailActivity).show()
        OkHttpUtils.post().url(Urls.CarDealerInfo)
                .addParams("carDealerId", memberId)
                .addParams("userId", MyApplication.getLoginUserId())
                .build()
                .execute(object : GenericsCallback<NetEntity<CheShangDetailEntiyu>>() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        AlertDialogUtil(this@CheShangDetailActivity).hide()
                        Toast.makeText(this@CheShangDetailActivity, e.message, Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(response: NetEntity<CheShangDetailEntiyu>, id: Int) {
                        AlertDialogUtil(this@CheShangDetailActivity).hide()
                        // Only a "success" result updates the page; any other result shows the
                        // server message and leaves the views and fields as they were.
                        if ("success" == response.result) {
                            this@CheShangDetailActivity.response = response
                            val colltect: CheckBox = findViewById(R.id.collect)
                            // Checked only when isFollow is exactly "1"; any other value,
                            // including empty, unchecks the box.
                            colltect.isChecked = response.info.isFollow == "1"
                            val storeInfo = response.info.storeInfo
                            var tv: TextView = headView.findViewById<TextView>(R.id.serviceYear)
                            tv.text = storeInfo.serviceYear
                            tv = headView.findViewById(R.id.serviceCount)
                            tv.text = storeInfo.serviceCount
                            tv = headView.findViewById(R.id.visitorCount)
                            tv.text = storeInfo.visitorCount
                            // Looked up from the activity's view tree rather than from headView,
                            // and typed as nullable.
                            val img: CircleImageView? = findViewById<CircleImageView>(R.id.headImg)
                            PictureUtil.showPicture(this@CheShangDetailActivity, storeInfo.headImg, img)
                            // "0" shows appstate0; every other value, empty included, shows
                            // appstate1.
                            if (storeInfo.applyCertificationState == "0") {
                                var iv = headView.findViewById<ImageView>(R.id.applyCertificationState)
                                iv.background = ContextCompat.getDrawable(this@CheShangDetailActivity, R.mipmap.appstate0)
                            } else {
                                var iv = headView.findViewById<ImageView>(R.id.applyCertificationState)
                                iv.background = ContextCompat.getDrawable(this@CheShangDetailActivity, R.mipmap.appstate1)
                            }
                            tv = headView.findViewById(R.id.storeName)
                            tv.text = storeInfo.storeName
                            tv = headView.findViewById(R.id.name)
                            tv.text = storeInfo.name
                            tv = headView.findViewById(R.id.MainCategory)
                            tv.text = storeInfo.mainCategory
                            mainCategory = storeInfo.mainCategory
                            memberName = storeInfo.name
                            imageUrl = storeInfo.headImg
                            tv = headView.findViewById(R.id.Address)
                            tv.text = storeInfo.address
                            // The level string is a star count: "3" clears the row and inflates
                            // three item_star_level views, and "0" or a negative number adds none.
                            // Clearing first keeps a reload after login from doubling the stars. A
                            // non-numeric, non-empty value makes toInt() throw
                            // NumberFormatException.
                            if (storeInfo.level != "") {
                                headView.findViewById<LinearLayout>(R.id.level).removeAllViews()
                                val count = storeInfo.level.toInt()
                                for (i in 0 until count) {
                                    val view = View.inflate(this@CheShangDetailActivity, R.layout.item_star_level, null)
                                    headView.findViewById<LinearLayout>(R.id.level).addView(view)
                                }
                            }
                            mobile = storeInfo.mobile
                            val longtitude = storeInfo.longitude
                            val latitude = storeInfo.latitude
                            val easemobToken = storeInfo.easemobToken
                            // Replaces only the machine rows; the header stays, because it was
                            // added through addHeaderView.
                            adapter.setNewData(response.info.machine)
                        } else {
                            Toast.makeText(this@CheShangDetailActivity, response.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    private fun initToolbar() {
        // This toolbar is part of the header row, so it scrolls away with the list.
        headView.findViewById<Toolbar>(R.id.toolbar).setContentInsetsAbsolute(0, 0)

        headView.findViewById<TextView>(R.id.mLeft).setOnClickListener {
            finish()
        }
        val drawableR = ContextCompat.getDrawable(this, R.mipmap.xian_off)
        // setCompoundDrawables draws with the bounds set here, a 2 by 60 pixel strip to the right
        // of the back text. The !! throws if the drawable cannot be resolved.
        drawableR!!.setBounds(0, 0, 2, 60)

        headView.findViewById<TextView>(R.id.mLeft).setCompoundDrawables(null, null, drawableR, null)
        headView.findViewById<TextView>(R.id.mLeft).background = ContextCompat.getDrawable(this, R.mipmap.fanhuibai)
        // Gives a 10dp left padding converted to pixels, with the title left-aligned and
        // vertically centred.
        headView.findViewById<TextView>(R.id.mTitle).setPadding(JUtils.dip2px(10f), 0, 0, 0)
        headView.findViewById<TextView>(R.id.mTitle).gravity = Gravity.START or Gravity.CENTER_VERTICAL

        setSupportActionBar(findViewById(R.id.toolbar))
    }

    /**
     * Builds the list: adapter attached, header inflated and added as its first row, then layout
     * manager and click listeners. headView must exist before the listener lines that use it.
     */
    private fun initEvent() {

        popVip = VipPopup(this@CheShangDetailActivity)
        adapter = MainListAdapter<MainMachineListEntity>()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Inflating with a null root means the header root's layout params are not applied by
        // inflate itself.
        headView = View.inflate(this, R.layout.activity_cheshang_detail_header, null)
        adapter.addHeaderView(headView)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        adapter.setOnItemClickListener(this)

        headView.findViewById<ImageView>(R.id.mRightImg).setOnClickListener(this)
        // collect and submit live in the activity layout; mRightImg, click_car_more and
        // click_renzheng live in the header.
        findViewById<CheckBox>(R.id.collect).setOnClickListener(this);
        findViewById<RelativeLayout>(R.id.submit).setOnClickListener(this)
        headView.findViewById<TextView>(R.id.click_car_more).setOnClickListener(this)
        headView.findViewById<RelativeLayout>(R.id.click_renzheng).setOnClickListener(this)

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mRightImg -> {
                showShare()
            }
            // A CheckBox flips its own state before onClick runs, so isChecked here is the state
            // the user just chose. When the user is not logged in, the box stays flipped until the
            // reload after login resets it from isFollow.
            R.id.collect -> {
                if (!MyApplication.checkUserLogin()) {
                    val intent = Intent(this@CheShangDetailActivity, LoginActivity::class.java)
                    // Request code 100 is matched in onActivityResult to reload the page.
                    startActivityForResult(intent,100)
                } else {
                    val checkBox: CheckBox = findViewById(R.id.collect)
                    actionCollect(checkBox.isChecked)
                }
            }
            R.id.submit -> {
                // Dials whatever mobile holds, which is empty until the first successful load.
                DialogUtils.CallPhone(this@CheShangDetailActivity, mobile)
            }
            R.id.click_car_more -> {
                val intent = Intent(this@CheShangDetailActivity, TaSupplyListActivity::class.java)
                intent.putExtra("userId", memberId)
                startActivity(intent)
            }
            R.id.click_renzheng -> {
                val intent = Intent(this@CheShangDetailActivity, MyWebView::class.java)
                intent.putExtra("title", " 实名认证")
                intent.putExtra("url", "https://api.dealer-app.example/mobile/certification_info.aspx?i=" + memberId)
                startActivity(intent)
            }
            else -> {
            }
        }
    }

    /**
     * A logged-out user is sent to login with plain startActivity, so nothing reloads on return,
     * unlike the follow button. position is used directly as an index into adapter.data.
     */
    override fun onItemClick(madapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (!MyApplication.checkUserLogin()) {
            intent = Intent(this@CheShangDetailActivity, LoginActivity::class.java)
            startActivity(intent)
        } else {
            val machineId = (adapter.data[position] as MainMachineListEntity).machineId
            val shareheadur = (adapter.data[position] as MainMachineListEntity).mainFigure
            isViewMachine(machineId, shareheadur)
        }
    }


    /**
     * The DataCtrlClass callback decides access: a null result does nothing, state "1" opens
     * CarDetailActivity with the MachineId and shareheadur extras, and any other state shows the
     * VIP popup.
     */
    private fun isViewMachine(machineId: String, shareheadur: String) {
        DataCtrlClass.isViewMachine(this@CheShangDetailActivity) {
            if (it != null) {
                if (it.state == "1") {
                    val intent = Intent(this@CheShangDetailActivity, CarDetailActivity::class.java)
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
     * 收藏
     */
    private fun actionCollect(checked: Boolean) {
        AlertDialogUtil(this@CheShangDetailActivity).show()
        // The box's new state maps to FollowType: ticking it (checked true) sends "0", unticking
        // sends "1"; Type is always "2", and the dealer goes as AccountId.
        val checks = if (checked) "0" else "1"
        OkHttpUtils.post().url(Urls.FollowAction)
                .addParams("UserId", MyApplication.getLoginUserId())
                .addParams("Type", "2")
                .addParams("AccountId", memberId)
                .addParams("FollowType", checks)
                .build()
                .execute(object : GenericsCallback<NetEntity<String>>() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        AlertDialogUtil(this@CheShangDetailActivity).hide()
                        Toast.makeText(this@CheShangDetailActivity, e.message, Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(response: NetEntity<String>, id: Int) {
                        AlertDialogUtil(this@CheShangDetailActivity).hide()
                        // The server message is shown whatever the result, and the checkbox keeps
                        // the state the user gave it.
                        Toast.makeText(this@CheShangDetailActivity, response.message, Toast.LENGTH_SHORT).show()
                    }
                })
    }

    private fun showShare() {
        // Both the title link and the content URL point to the dealer page for memberId.
        ShareSDK.initSDK(this@CheShangDetailActivity)
        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize()

        // title标题
        oks.setTitle(memberName + "-钢甲车商")
        // titleUrl是标题的网络链接
        oks.setTitleUrl("https://api.dealer-app.example/mobile/cardealer_detail.aspx?i=" + memberId)
        // text是分享文本
        oks.setText("『钢甲天下』主营品类：" + mainCategory)
        // Avatar URL from the last successful load; empty before then.
        oks.setImageUrl(imageUrl)
        oks.setUrl("https://api.dealer-app.example/mobile/cardealer_detail.aspx?i=" + memberId)
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name))
        // 启动分享GUI
        oks.show(this@CheShangDetailActivity)
    }

    /**
     * Writes the bytes to a fixed path under /sdcard. The FileOutputStream constructor's
     * FileNotFoundException is caught by the outer try, write and flush errors by the inner one;
     * use closes the stream either way.
     */
    fun writetoSDCard(buffer: ByteArray) {
        try {
            val fos = FileOutputStream(File("/sdcard/gjlogo.png"))
            try {
                fos.use {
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

    /**
     * Reads the logo from the classpath resource /assets/picture/gjlogo.png, turns it into a byte
     * array and hands it to writetoSDCard; read errors are only printed.
     */
    fun sendImgFriend() {
        val assetManager = this@CheShangDetailActivity.javaClass.getResourceAsStream("/assets/picture/gjlogo.png")
        try {
            val buffer = ConvertUtils.inputStream2Bytes(assetManager)
            writetoSDCard(buffer)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * Runs once from onCreate: copies the logo first, then records the path of the copy under the
     * external storage root.
     */
    private fun share() {
        sendImgFriend()
        val root = Environment.getExternalStorageDirectory()
        path_img = root.absolutePath + "/gjlogo.png"
    }

    /**
     * Only request code 100, the login started by the follow button, is handled, and it reloads
     * the page so the follow state matches the newly logged-in user. resultCode is not checked, so
     * the reload also happens when login is cancelled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {
                initData()
            }
        }
    }


}

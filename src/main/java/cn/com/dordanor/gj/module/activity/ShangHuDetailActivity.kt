/*
 * Shows one merchant's detail page: a list of the merchant's machines, with a header view above it
 * that holds the toolbar, store information and a row of sales consultants. onCreate reads
 * memberId from the intent, builds the adapter and header, styles the toolbar, then posts a
 * request whose success response fills the header, the follow checkbox and the machine list.
 * Fields filled from that response (mobile, memberName, mainCategory, imageUrl) are read later by
 * the phone and share clicks. Following and opening a machine both need a logged-in user; the
 * login screen started with request code 100 causes a full reload when it returns.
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

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.SalesConsultantListActivity
import cn.com.dordanor.gj.activity.TaSupplyListActivity
import cn.com.dordanor.gj.adapter.MainListAdapter
import cn.com.dordanor.gj.app.BaseActivity
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.MainEntity
import cn.com.dordanor.gj.entities.ShangHuDetailEntity
import cn.com.dordanor.gj.module.LoginActivity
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
import java.io.InputStream

import okhttp3.Call

class ShangHuDetailActivity : BaseActivity(), BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Machine list adapter; headView is added to it as the header row, so header and list scroll
     * together.
     */
    private lateinit var adapter: MainListAdapter<MainEntity.MainMachineListEntity>
    /**
     * Inflated in initEvent; reading it before then throws, because the property is lateinit.
     */
    private lateinit var headView: View
    /**
     * Read from the "memberId" intent extra and sent as memberId, AccountId or "userId" in the
     * requests, intents and URLs below; it is null if the extra is missing.
     */
    private var memberId: String? = null
    private var memberName: String? = null
    private var response: NetEntity<ShangHuDetailEntity>? = null
    private var path_img = ""
    /**
     * Empty until a successful load, so a phone or share click before then passes empty strings.
     */
    private var mobile = ""
    private var mainCategory = ""
    private var imageUrl = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shanghu_detail)
        ButterKnife.bind(this)
        memberId = intent.getStringExtra("memberId")
        // initEvent must run first, because initToolbar and initData both dereference headView.
        initEvent()
        initToolbar()
        initData()
        // Copies the bundled logo to external storage on every create.
        share()
    }

    private fun initData() {
        AlertDialogUtil(this).show()
        // The logged-in user's id is sent with the merchant id, and the response's isFollow drives
        // the follow checkbox.
        OkHttpUtils.post().url(Urls.MerchantNumberInfo).
                addParams("memberId", memberId).
                addParams("userId", MyApplication.getLoginUserId()).
                build().execute(object : GenericsCallback<NetEntity<ShangHuDetailEntity>>() {
            override fun onError(call: Call, e: Exception, i: Int) {
                AlertDialogUtil(this@ShangHuDetailActivity).hide()
                Toast.makeText(this@ShangHuDetailActivity, e.message, Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(response: NetEntity<ShangHuDetailEntity>, i: Int) {
                AlertDialogUtil(this@ShangHuDetailActivity).hide()
                // Only an exact "success" result fills the page; any other result just shows the
                // server message.
                if ("success" == response.result) {
                    this@ShangHuDetailActivity.response = response
                    val info = response.info
                    val collect = findViewById(R.id.collect) as CheckBox
                    // Only "1" checks the box; any other value, including null, leaves it
                    // unchecked.
                    collect.isChecked = info.isFollow == "1"
                    val storeInfo = info.storeInfo
                    PictureUtil.showPicture(this@ShangHuDetailActivity, storeInfo.logo, headView.findViewById(R.id.Logo) as CircleImageView)
                    (headView.findViewById(R.id.MerchantNumber) as TextView).text = storeInfo.merchantNumber
                    (headView.findViewById(R.id.CompanyName) as TextView).text = storeInfo.companyName
                    (headView.findViewById(R.id.CompanyName1) as TextView).text = storeInfo.name
                    (headView.findViewById(R.id.MainCategory) as TextView).text = storeInfo.mainCategory
                    (headView.findViewById(R.id.Address) as TextView).text = storeInfo.address
                    (headView.findViewById(R.id.phone) as TextView).text = storeInfo.contactPhone
                    mobile = storeInfo.contactPhone
                    storeInfo.longitude
                    storeInfo.latitude
                    storeInfo.easemobToken
                    memberName = storeInfo.companyName
                    mainCategory = storeInfo.mainCategory
                    imageUrl = storeInfo.logo
                    val salesConsultant = info.salesConsultant
                    // The consultant row is cleared and rebuilt on every load, so a reload after
                    // login does not duplicate entries.
                    initSalesConsultant(salesConsultant, storeInfo.applyCertificationState)
                    // Replaces the list data while the header view stays in place.
                    adapter.setNewData(response.info.machine)
                } else {
                    Toast.makeText(this@ShangHuDetailActivity, response.message, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun initToolbar() {
        (headView.findViewById(R.id.toolbar) as Toolbar).setContentInsetsAbsolute(0, 0)
        (headView.findViewById(R.id.mLeft) as TextView).setOnClickListener { finish() }
        val drawable = ContextCompat.getDrawable(this, R.mipmap.xian_off)
        // The divider is drawn 2 px wide and 60 px tall to the right of the back button; !! throws
        // if the resource returns null.
        drawable!!.setBounds(0, 0, 2, 60)
        (headView.findViewById(R.id.mLeft) as TextView).setCompoundDrawables(null, null, drawable, null)
        (headView.findViewById(R.id.mLeft) as TextView).background = ContextCompat.getDrawable(this, R.mipmap.fanhuibai)
        (headView.findViewById(R.id.mTitle) as TextView).setPadding(JUtils.dip2px(10f), 0, 0, 0)
        (headView.findViewById(R.id.mTitle) as TextView).gravity = Gravity.START or Gravity.CENTER_VERTICAL
        // The toolbar lives inside the list header, so it scrolls away with the content.
        setSupportActionBar(headView.findViewById(R.id.toolbar) as Toolbar)
    }

    private fun initEvent() {
        adapter = MainListAdapter<MainEntity.MainMachineListEntity>()
        (findViewById(R.id.recyclerView) as RecyclerView).adapter = adapter
        // Inflated with no parent and then attached through the adapter rather than through the
        // activity layout.
        headView = View.inflate(this, R.layout.activity_shanghu_detail_header, null)
        adapter.addHeaderView(headView)
        (findViewById(R.id.recyclerView) as RecyclerView).layoutManager = LinearLayoutManager(this)
        // Item clicks go to onItemClick; the header and bottom-bar clicks below all go to onClick.
        adapter.onItemClickListener = this
        (headView.findViewById(R.id.mRightImg) as ImageView).setOnClickListener(this)
        (findViewById(R.id.collect) as CheckBox).setOnClickListener(this)
        (findViewById(R.id.submit) as LinearLayout).setOnClickListener(this)
        (headView.findViewById(R.id.click_phone) as RelativeLayout).setOnClickListener(this)
        (headView.findViewById(R.id.click_sell_more) as TextView).setOnClickListener(this)
        (headView.findViewById(R.id.click_car_more) as TextView).setOnClickListener(this)
        (headView.findViewById(R.id.click_renzheng) as RelativeLayout).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.mRightImg -> {
                showShare()
            }
            R.id.collect -> {
                // Login is started with request code 100, and onActivityResult reloads on that
                // code, which resets the checkbox from the server's isFollow.
                if (!MyApplication.checkUserLogin()) {
                    startActivityForResult(Intent(this@ShangHuDetailActivity, LoginActivity::class.java), 100)
                } else {
                    val collect = findViewById(R.id.collect) as CheckBox
                    // The click has already toggled the box, so isChecked is the state the user
                    // just chose.
                    actionCollect(collect.isChecked)
                }
            }
            // Both the header phone row and the bottom submit bar dial the store's contactPhone.
            R.id.click_phone, R.id.submit ->
                DialogUtils.CallPhone(this@ShangHuDetailActivity, mobile)
            R.id.click_sell_more ->
            {
                val intent = Intent(this@ShangHuDetailActivity, SalesConsultantListActivity::class.java)
                // The merchant id is passed under the key "userId".
                intent.putExtra("userId", memberId)
                startActivity(intent)
            }
            R.id.click_car_more ->
            {
                startActivity(Intent(this@ShangHuDetailActivity, TaSupplyListActivity::class.java).
                        putExtra("userId", memberId))
            }
            R.id.click_renzheng ->   // 点击跳转认证页面
            {
                val intent = Intent(this@ShangHuDetailActivity, MyWebView::class.java)
                intent.putExtra("title", " 实名认证")
                // String concatenation appends "null" if memberId is null.
                intent.putExtra("url", "https://api.app.example/mobile/certification_info.aspx?i=" + memberId)
                startActivity(intent)
            }
        }
    }

    /**
     * Requires login, then opens CarDetailActivity with machineId and mainFigure read from
     * position i of the adapter data.
     */
    override fun onItemClick(madapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        if (!MyApplication.checkUserLogin()) {
            // Login is started without a request code here, so the page is not reloaded when it
            // returns.
            intent = Intent(this@ShangHuDetailActivity, LoginActivity::class.java)
            startActivity(intent)
        } else {
            val intent1 = Intent(this@ShangHuDetailActivity, CarDetailActivity::class.java)
            intent1.putExtra("MachineId", this.adapter.getData().get(i).machineId)

            intent1.putExtra("shareheadur", this.adapter.getData().get(i).mainFigure)
            startActivity(intent1)
        }
    }

    private fun actionCollect(b: Boolean) {
        AlertDialogUtil(this).show()
        var subnumber = ""
        //是否关注
        if (b) {
            subnumber = "0"
        } else {
            subnumber = "1"
        }
        OkHttpUtils.post().url(Urls.FollowAction).
                addParams("UserId", MyApplication.getLoginUserId()).//登录用户Id
                addParams("Type", "1").
                addParams("AccountId", memberId).
                addParams("FollowType", subnumber).
                build().execute(object : GenericsCallback<NetEntity<String>>() {
            override fun onError(call: Call, e: Exception, i: Int) {
                AlertDialogUtil(this@ShangHuDetailActivity).hide()
                Toast.makeText(this@ShangHuDetailActivity, e.message, Toast.LENGTH_SHORT).show()
            }

            // The server message is shown whatever the result, and the checkbox keeps its toggled
            // state either way.
            override fun onResponse(response: NetEntity<String>, i: Int) {
                AlertDialogUtil(this@ShangHuDetailActivity).hide()
                Toast.makeText(this@ShangHuDetailActivity, response.message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * 添加销售顾问
     */
    private fun initSalesConsultant(itemMainBrandEntities: List<ShangHuDetailEntity.SalesConsultantBean>, applyCertificationState: String) {
        (headView.findViewById(R.id.rec_lay) as LinearLayout).removeAllViews()
        // withIndex supplies mPosition, which the click listener captures to look up that
        // consultant's phone when tapped.
        for ((mPosition, item) in itemMainBrandEntities.withIndex()) {
            val mView = View.inflate(this@ShangHuDetailActivity, R.layout.item_sales_consultant, null)
            val headImg = mView.findViewById(R.id.ivImage) as CircleImageView
            val userName = mView.findViewById(R.id.UserName) as TextView
            // picture
            PictureUtil.showPicture(this@ShangHuDetailActivity, item.headImg, headImg)
            userName.text = item.userName//姓名

            // 点击销售顾问拨打其电话
            mView.setOnClickListener {
                DialogUtils.CallPhone(this@ShangHuDetailActivity, itemMainBrandEntities[mPosition].contactPhone) }

            (headView.findViewById(R.id.rec_lay) as LinearLayout).addView(mView)
        }

    }

    private fun showShare() {
        // ShareSDK is initialised on every share click before the share panel is built.
        ShareSDK.initSDK(this)
        val oks = OnekeyShare()
        // 关闭sso授权
        oks.disableSSOWhenAuthorize()

        // 分享标题
        oks.setTitle(memberName)
        // 标题链接
        oks.setTitleUrl("https://api.app.example/mobile/merchantnumber_detail.aspx?i=" + memberId)
        // 分享文本
        oks.setText("『示例商城』主营品类：" + mainCategory)
        // Concatenating with "" keeps the argument a String; it is empty if no logo has loaded
        // yet.
        oks.setImageUrl("" + imageUrl)
        // The title link and the share link point to the same page, keyed by memberId.
        oks.setUrl("https://api.app.example/mobile/merchantnumber_detail.aspx?i=" + memberId)
        oks.setSite(getString(R.string.app_name))

        // 启动分享GUI
        oks.show(this)
    }

    /**
     * Writes the bytes to a fixed file path. IOException and FileNotFoundException are only
     * printed, and the finally block closes the stream even if the write fails.
     */
    fun writetoSDCard(bs: ByteArray) {
        try {
            val f = File("/sdcard/gjlogo.png")
            val fos: FileOutputStream = FileOutputStream(f)
            try {
                fos.write(bs)

                fos.flush()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    fos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }

    fun sendImgFriend() {
        // Reads the logo from the classpath, so the stream is null if that resource path is
        // absent.
        val inputStream: InputStream? = javaClass.getResourceAsStream("/assets/picture/gjlogo.png")
        try {
            val bs = ConvertUtils.inputStream2Bytes(inputStream)
            writetoSDCard(bs)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun share() {

        sendImgFriend()
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        // Builds the path to gjlogo.png under the external storage root and stores it in path_img.
        path_img = externalStorageDirectory.absolutePath + "/gjlogo.png"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only code 100, the login started from the follow click, triggers a reload; resultCode is
        // not checked, so a cancelled login also reloads.
        if (requestCode == 100) {
            initData()
        }
    }
}

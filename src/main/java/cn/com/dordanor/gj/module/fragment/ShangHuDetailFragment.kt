/*
 * Shows one merchant's detail screen: a list of machines with a header holding the toolbar,
 * merchant info, sales consultants and action rows. When the view is created, initEvent builds the
 * adapter and header, initToolbar styles the header's toolbar, and initData posts a request whose
 * success fills the header, the follow checkbox and the list. That order is required, because the
 * later two steps reach headView and adapter, which only initEvent sets. The first success caches
 * contact phone, company name, main category and logo URL for the call and share actions. Coming
 * back from the login screen started with request code 100 runs the fetch again.
 */
package cn.com.dordanor.gj.module.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import cn.com.dordanor.gj.app.MyBaseFragment
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.MainEntity
import cn.com.dordanor.gj.entities.ShangHuDetailEntity
import cn.com.dordanor.gj.module.LoginActivity
import cn.com.dordanor.gj.module.activity.CarDetailActivity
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

/**
 * A single onClick dispatches every click registered in initEvent by view id; taps on list items
 * go to onItemClick.
 */
class ShangHuDetailFragment : MyBaseFragment(), BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Set in initEvent; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: MainListAdapter<MainEntity.MainMachineListEntity>
    /**
     * Company name from the last successful load, used as the share title; null until then.
     */
    private var memberName: String?= null
    private var memberId: String? = null
    /**
     * Holds the most recent response whose result was "success"; failures leave it unchanged.
     */
    private var response: NetEntity<ShangHuDetailEntity>?= null
    /**
     * Set by share() to the external-storage path of the copied logo file.
     */
    private var path_img: String = ""
    /**
     * Header inflated in initEvent; most info views and the toolbar are looked up inside it, not
     * in rootView.
     */
    private lateinit var headView: View
    /**
     * Contact phone for the click_phone action; empty until a load succeeds.
     */
    private var mobile = ""
    private var mainCategory = ""
    private var imageUrl = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView is a field of MyBaseFragment; ButterKnife binds this fragment's annotated
        // members against it.
        rootView = inflater.inflate(R.layout.activity_shanghu_detail, container, false)
        ButterKnife.bind(this, rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bottom bar of the shared layout is not used on this screen.
        val layout = requireView().findViewById<LinearLayout>(R.id.bottom_lay)
        layout.visibility = View.GONE
        // Must run before initToolbar and initData, which both dereference headView and adapter.
        initEvent()
        initToolbar()
        initData()
        // Copies the bundled logo to external storage each time the view is created.
        share()
    }

        private fun initData() {
        // A loading dialog stays up until a callback hides it; if the fragment is detached, both
        // callbacks return before hiding it.
        AlertDialogUtil(activity!!).show()

        // Both memberId and userId are sent as the logged-in user's id.
        OkHttpUtils.post().url(Urls.MerchantNumberInfo)
                .addParams("memberId",MyApplication.getLoginUserId())
                .addParams("userId", MyApplication.getLoginUserId())
                .build()
                .execute(object : GenericsCallback<NetEntity<ShangHuDetailEntity>>() {
                    override fun onError(call: Call?, e: Exception?, i: Int) {
                        // The reply can arrive after the fragment lost its activity or view;
                        // returning early keeps activity!! and requireView() from throwing.
                        if (activity == null || this@ShangHuDetailFragment.view == null) return
                        AlertDialogUtil(activity!!).hide()
                        Toast.makeText(activity, e?.message, Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(response: NetEntity<ShangHuDetailEntity>, i: Int) {
                        if (activity == null || this@ShangHuDetailFragment.view == null) return
                        AlertDialogUtil(activity!!).hide()
                        // Only a result of exactly "success" updates the screen; any other result
                        // toasts the server message and keeps what was shown before.
                        if ("success" == response.result) {
                            this@ShangHuDetailFragment.response = response
                            val box = requireView().findViewById<CheckBox>(R.id.collect)
                            // Checked only when isFollow equals "1"; any other value, including
                            // null, unchecks it.
                            box.isChecked = (response.getInfo() as ShangHuDetailEntity).isFollow == "1"
                            val storeInfo = response.getInfo().getStoreInfo()
                            PictureUtil.showPicture(activity!!, storeInfo.getLogo(), headView.findViewById<CircleImageView>(R.id.Logo))
                            headView.findViewById<TextView>(R.id.MerchantNumber).setText(storeInfo.getMerchantNumber())
                            headView.findViewById<TextView>(R.id.CompanyName).setText(storeInfo.getCompanyName())
                            headView.findViewById<TextView>(R.id.CompanyName1).setText(storeInfo.getName())
                            headView.findViewById<TextView>(R.id.MainCategory).setText(storeInfo.getMainCategory())
                            headView.findViewById<TextView>(R.id.Address).setText(storeInfo.getAddress())
                            headView.findViewById<TextView>(R.id.phone).setText(storeInfo.getContactPhone())
                            val contactPhone = storeInfo.getContactPhone()
                            // Cached for the phone row's call dialog.
                            mobile = contactPhone
                            storeInfo.getLongitude()
                            storeInfo.getLatitude()
                            storeInfo.getEasemobToken()

                            // These three values feed showShare's title, text and image.
                            memberName = storeInfo.getCompanyName()
                            mainCategory = storeInfo.getMainCategory()
                            imageUrl = storeInfo.getLogo()
                            initSalesConsultant(response.getInfo().getSalesConsultant(),storeInfo.getApplyCertificationState())

                            // Replaces the list's data; the header view stays attached.
                            adapter.setNewData(response.getInfo().getMachine())
                        } else {
                            Toast.makeText(activity,response.message,Toast.LENGTH_SHORT).show()
                        }
                    }


                })

    }

    private fun initToolbar() {
        // Zero insets let the left button sit flush with the toolbar edge.
        headView.findViewById<Toolbar>(R.id.toolbar).setContentInsetsAbsolute(0, 0)
        headView.findViewById<TextView>(R.id.mLeft).setOnClickListener {
            activity!!.finish()
        }
        val drawable = ContextCompat.getDrawable(activity!!, R.mipmap.xian_off)!!
        // Bounds must be set by hand, since setCompoundDrawables draws with the drawable's
        // existing bounds; here 2 by 60 pixels.
        drawable.setBounds(0, 0, 2, 60)

        headView.findViewById<TextView>(R.id.mLeft).setCompoundDrawables(null, null, drawable, null)
        headView.findViewById<TextView>(R.id.mLeft).background = ContextCompat.getDrawable(activity!!, R.mipmap.fanhuibai)
        // 10 dp of left padding, converted to pixels.
        headView.findViewById<TextView>(R.id.mTitle).setPadding(JUtils.dip2px(10f), 0, 0, 0)
        headView.findViewById<TextView>(R.id.mTitle).gravity = Gravity.START or Gravity.CENTER_VERTICAL


    }

    private fun initEvent() {
        adapter = MainListAdapter<MainEntity.MainMachineListEntity>()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Inflated without a parent and added as the adapter header, so it scrolls with the
        // machine list.
        headView = View.inflate(activity,R.layout.activity_shanghu_detail_header, null)
        adapter.addHeaderView(headView)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        adapter.setOnItemClickListener(this)
        headView.findViewById<ImageView>(R.id.mRightImg).setOnClickListener(this)
        // collect and submit live in the root layout, not in the header.
        requireView().findViewById<CheckBox>(R.id.collect).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.submit).setOnClickListener(this)
        headView.findViewById<RelativeLayout>(R.id.click_phone).setOnClickListener(this)
        headView.findViewById<TextView>(R.id.click_sell_more).setOnClickListener(this)
        headView.findViewById<TextView>(R.id.click_car_more).setOnClickListener(this)
        headView.findViewById<RelativeLayout>(R.id.click_renzheng).setOnClickListener(this)

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.mRightImg -> {
                showShare()

            }
            R.id.collect -> {
                // Logging in is started for a result with request code 100, so onActivityResult
                // reloads the details afterwards.
                if (!MyApplication.checkUserLogin()) {
                    startActivityForResult(Intent(activity, LoginActivity::class.java),100)

                } else {
                    val box = requireView().findViewById<CheckBox>(R.id.collect)
                    // CompoundButton toggles its state before click listeners run, so isChecked is
                    // already the new state from this tap.
                    actionCollect(box.isChecked)
                }
            }
            R.id.click_phone -> {
                // mobile is empty if no load has succeeded yet.
                DialogUtils.CallPhone(activity as BaseActivity, mobile)
            }
            R.id.click_sell_more -> {
                val intent = Intent(activity, SalesConsultantListActivity::class.java)
                intent.putExtra("userId",MyApplication.getLoginUserId())
                startActivity(intent)
            }
            R.id.click_car_more->{
                val intent = Intent(activity, TaSupplyListActivity::class.java)
                intent.putExtra("userId",MyApplication.getLoginUserId())
                startActivity(intent)
            }
            R.id.click_renzheng-> {
                // The page URL ends with the logged-in user's id.
                val intent = Intent(activity, MyWebView::class.java)
                intent.putExtra("title", " 实名认证")
                intent.putExtra("url", "https://api.merchant-portal.example/mobile/certification_info.aspx?i="+MyApplication.getLoginUserId())
                startActivity(intent)
            }
        }
    }

    /**
     * i is used directly as an index into adapter.data.
     */
    override fun onItemClick(madapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // This login is not started for a result, so the details are not reloaded afterwards.
        if (!MyApplication.checkUserLogin()) {
            startActivity(Intent(activity, LoginActivity::class.java))
        } else {
            val intent = Intent(activity, CarDetailActivity::class.java)
            // The detail screen receives the tapped machine's id and its main figure.
            intent.putExtra("MachineId", adapter.data.get(i).getMachineId())
            intent.putExtra("shareheadur", adapter.data.get(i).getMainFigure())
            startActivity(intent)
        }
    }

    private fun actionCollect(b: Boolean) {
        AlertDialogUtil(activity!!).show()

        // Example: a tap that checks the box gives b = true and sends FollowType "0"; a tap that
        // unchecks it sends "1".
        val s = if (!b) "1" else "0"

        OkHttpUtils.post().url(Urls.FollowAction)
                .addParams("UserId", MyApplication.getLoginUserId())
                .addParams("Type", "1")
                .addParams("AccountId", MyApplication.getLoginUserId())
                .addParams("FollowType", s)
                .build()
                .execute(object : GenericsCallback<NetEntity<String>>() {
                    override fun onError(call: Call?, e: Exception, i: Int) {
                        // Both outcomes hide the dialog and toast a message; the checkbox keeps
                        // the state the tap gave it either way.
                        AlertDialogUtil(activity!!).hide()
                        Toast.makeText(activity,e.message,Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(response: NetEntity<String>, i: Int) {
                        AlertDialogUtil(activity!!).hide()
                        Toast.makeText(activity,response.message,Toast.LENGTH_SHORT).show()
                    }


                })

    }
    private fun initSalesConsultant(itemMainBrandEntities: List<ShangHuDetailEntity.SalesConsultantBean>,status:String) {
        // Cleared first so that a reload, for example after login, does not add the rows a second
        // time; an empty list leaves the container empty.
        headView.findViewById<LinearLayout>(R.id.rec_lay).removeAllViews()
        for (i in itemMainBrandEntities.indices) {
            val view = View.inflate(activity, R.layout.item_sales_consultant, null)
            val img = view.findViewById<CircleImageView>(R.id.img)
            val mName = view.findViewById<TextView>(R.id.UserName)
            // Each consultant row gets its head image and user name from the matching list entry.
            PictureUtil.showPicture(activity!!, itemMainBrandEntities[i].headImg, img as ImageView)
            mName.text = itemMainBrandEntities[i].userName
            // Consultant entries are clickable but have no action
            view.setOnClickListener(View.OnClickListener {
            })
            headView.findViewById<LinearLayout>(R.id.rec_lay).addView(view)

        }
    }

    private fun showShare() {
        // The SDK is initialised before the share panel is built.
        ShareSDK.initSDK(activity)
        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize()

        // memberName is null until a load succeeds, as are the defaults of mainCategory and
        // imageUrl, which start as empty strings.
        oks.setTitle(memberName)
        // Title URL and URL point to the same page, keyed by the logged-in user's id.
        oks.setTitleUrl("https://api.merchant-portal.example/mobile/merchantnumber_detail.aspx?i="+MyApplication.getLoginUserId())
        oks.setText("『示例商城』主营品类："+mainCategory)
        oks.setImageUrl(imageUrl)
        oks.setUrl("https://api.merchant-portal.example/mobile/merchantnumber_detail.aspx?i="+MyApplication.getLoginUserId())
        // The app name is shown as the share site.
        oks.setSite(getString(R.string.app_name))

        // 启动分享GUI
        oks.show(activity)
    }

    /**
     * Writes the bytes to a fixed file; use closes the stream even if writing fails. Opening and
     * writing errors are each printed and not rethrown, so callers never see them.
     */
    fun writetoSDCard(bs: ByteArray) {
        try {
            val outputStream = FileOutputStream(File("/sdcard/gjlogo.png"))
            try {
                outputStream.use {
                    it.write(bs)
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
        // Read from the classpath resource path; getResourceAsStream returns null when nothing is
        // found there.
        val `is` = javaClass.getResourceAsStream("/assets/picture/gjlogo.png")
        try {
            val bs = ConvertUtils.inputStream2Bytes(`is`)
            // Any IOException while reading the stream is printed, and then nothing is written.
            writetoSDCard(bs)

        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    private fun share() {
        sendImgFriend()
        // Same file name that writetoSDCard writes, resolved through the external storage
        // directory.
        path_img = Environment.getExternalStorageDirectory().absolutePath + "/gjlogo.png"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 comes only from the collect login; details reload whatever the result
        // code.
        if (requestCode == 100) {
            initData()
        }
    }

}

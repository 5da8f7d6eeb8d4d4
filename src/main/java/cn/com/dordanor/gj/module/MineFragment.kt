/*
 * Shows the signed-in user's profile page: it inflates the layout, routes every registered tap
 * through one onClick dispatcher, and fills the page from asynchronous user-info, collection-count
 * and new-message callbacks. initUserInfo caches the role, personal certification, car-dealer,
 * merchant, VIP and inviter flags in fields, and onClick reads those fields to pick which screen
 * to open, so each branch acts on whatever the last user-info callback stored. onViewCreated,
 * onResume and onHiddenChanged each check login first and either reload from the server or reset
 * the page through notLogin. At startup a bundled logo is copied to external storage so the share
 * sheet built in showShare can attach it as its image.
 */
package cn.com.dordanor.gj.module

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.ButterKnife

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.MineApplyBigDealerActivity
import cn.com.dordanor.gj.activity.MineApplyCarDealerOutActivity
import cn.com.dordanor.gj.activity.MineApplyCertificationActivity
import cn.com.dordanor.gj.activity.MineDevicePagerActivity
import cn.com.dordanor.gj.activity.MineDeviceSynListActivity
import cn.com.dordanor.gj.activity.MineFollowActivity
import cn.com.dordanor.gj.activity.MineInfoCenterActivity
import cn.com.dordanor.gj.activity.MineQuickMatchPagerActivity
import cn.com.dordanor.gj.activity.MineRightsActivity
import cn.com.dordanor.gj.activity.MineSalesConsultantListActivity
import cn.com.dordanor.gj.activity.MineSetInviterActivity
import cn.com.dordanor.gj.activity.StoreCategoryListActivity
import cn.com.dordanor.gj.activity.ViewSupplyListActivity
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.app.MyBaseFragment
import cn.com.dordanor.gj.config.PreferencesService
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.CollectAndMsgCountEntity
import cn.com.dordanor.gj.module.activity.FeedbackActivity
import cn.com.dordanor.gj.module.activity.GerenZiliaoActivity
import cn.com.dordanor.gj.module.activity.HistoryListActivity
import cn.com.dordanor.gj.module.activity.MyAskToBuyActivity
import cn.com.dordanor.gj.module.activity.MyCollectionActivity
import cn.com.dordanor.gj.module.activity.MyMsgActivity
import cn.com.dordanor.gj.module.activity.MyScoreActivity
import cn.com.dordanor.gj.module.activity.SettingActivity
import cn.com.dordanor.gj.module.activity.ShangHuDetailActivity
import cn.com.dordanor.gj.module.activity.SoldAndBuyListActivity
import cn.com.dordanor.gj.utils.PictureUtil
import cn.com.dordanor.gj.utils.ToolUtil
import cn.com.dordanor.gj.utils.netutil.MyCallBack
import cn.com.dordanor.gj.utils.netutil.NetEntity
import cn.com.dordanor.gj.utils.netutil.XUtil
import cn.com.dordanor.gj.widget.CardShareWebView
import cn.com.dordanor.gj.widget.MyWebView
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.OnekeyShare

import com.blankj.utilcode.util.ConvertUtils
import com.szw.framelibrary.base.BaseActivity

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import java.util.HashMap

/**
 * Acts as the click listener for every view wired in initEvent, so all taps arrive at the single
 * onClick method below.
 */
class MineFragment : MyBaseFragment(), View.OnClickListener {

    /**
     * Set to true inside the certification-prompt dialog callbacks just before a certification
     * screen opens, so the next onResume reloads user info; onResume clears it again.
     */
    private var isRefreshInfo = false//返回时刷新用户信息
    /**
     * Stays null until onViewCreated builds it from the external storage root plus the logo file
     * name; showShare passes it to the share sheet as the image path.
     */
    private var pathImg: String? = null//本地logo图片路径，一键分享图标使用
    /**
     * Assigned in onCreateView.
     */
    lateinit var preferencesService: PreferencesService

    /**
     * Personal certification flag from user info: "1" counts as certified in initUserInfo and
     * onClick, "0" opens the application form, and any other value, including the initial empty
     * string, opens the certification web page instead.
     */
    private var applyCertificationState: String = ""
    /**
     * Selects which of the three role panels initUserInfo shows, and is forwarded to the device
     * pager and rights screens.
     */
    private var roleIdentity: String = ""//roleIdentity:  1.个人  2.车商  3.商户
    /**
     * onClick branches on "0" to "4"; any other value, including the initial empty string, makes
     * the car-dealer tap do nothing.
     */
    private var carDealerState: String = ""//0、1.未认证  2.待审核  3.已认证  4.认证失败
    /**
     * Only "3" is tested here (it triggers setMerchantNumberState); the value is otherwise passed
     * through as the "bigState" extra.
     */
    private var merchantNumberState: String = ""
    /**
     * Despite the name, initUserInfo fills this with the user's isHaveInviter value, not a points
     * total: "0" means no inviter is set and "1" makes the SetInviter tap show a tip.
     */
    private var sumIntegral: String = "0"
    /**
     * "0" means not a VIP; because the default is "0", a car-dealer tap made before user info
     * arrives goes to the recharge screen.
     */
    private var isVIP: String = "0"


    /**
     * Inflates the page and binds ButterKnife; rootView is a field inherited from MyBaseFragment,
     * and it is returned so the fragment manager attaches it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        rootView = inflater.inflate(R.layout.fragment_mine_new, container, false)
        rootView.apply {
            // Inside apply, this is the inflated rootView, so ButterKnife binds the fragment's
            // annotated members against the new layout.
            ButterKnife.bind(this@MineFragment, this)
        }
        // Needs a context, which is available here because the fragment is already attached when
        // onCreateView runs.
        preferencesService = PreferencesService(context)
        return rootView
    }

    /**
     * Runs once the view exists, which the requireView calls in initUserInfo, notLogin and
     * initEvent depend on; calling them any earlier would throw.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The logo_no and logo panels are not swapped here; onResume, which follows in the
        // lifecycle, does that for a logged-in user.
        if (MyApplication.checkUserLogin()) {
            initUserInfo()
            initCount()
        } else {
            notLogin()
        }


        // Copies the bundled logo to external storage before any share can happen; pathImg is only
        // read when showShare runs, so assigning it afterwards is enough.
        sendImgFriend()
        initEvent()
        val file = Environment.getExternalStorageDirectory()
        // Combines the external storage root with the same file name that writetoSDCard writes.
        pathImg = file.absolutePath + "/gjlogo.png"
    }

    /**
     * Runs on every return to the fragment, so pages opened from here see refreshed data when the
     * user comes back.
     */
    override fun onResume() {
        super.onResume()
        if (isRefreshInfo) {
            initUserInfo()
            isRefreshInfo = false
        }
        // For a logged-in user this reloads profile and counts, checks for new messages and shows
        // the logged-in header in place of the login prompt.
        if (MyApplication.checkUserLogin()) {
            initUserInfo()
            initCount()
            isHaveNewMsg()
            requireView().findViewById<LinearLayout>(R.id.logo_no).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.logo).visibility = View.VISIBLE
        } else {
            notLogin()
        }
    }

    /**
     * Registers the fragment as listener on each tappable view; a view id not registered here
     * never reaches onClick, and an id registered here but missing from the when in onClick is
     * silently ignored.
     */
    private fun initEvent() {
        requireView().findViewById<LinearLayout>(R.id.place).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.bt_score).setOnClickListener(this)
        requireView().findViewById<CircleImageView>(R.id.iv_head).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mFeedback).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.collect).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.record).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.msg).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mCheckPending).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mNoPass).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mAlreadyPass).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mAlreadySale).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.askToBuy).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.shoppingList).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.share).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.serviceNum).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.bt_balance).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.setting).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.logo_no).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.vip_huiyuanimg).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.button_vip).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.click_ApplyCertificationState).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.click_follow).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.click_CarDealerState).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.click_MerchantNumberState).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.click_mine_shanghu_no).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.click_mine_shanghu_no1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.click_mine_car_no).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mine_ce2).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mine_ce3).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mine_shanghu1).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mine_shanghu2).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mine_shanghu3).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mine_shanghu4).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mine_shanghu5).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mine_shanghu6).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mine_shanghu7).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mine_shanghu8).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mine_shanghu9).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mine_shanghu10).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mine_shanghu11).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mine_shanghu12).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.SetInviter).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.click_rights).setOnClickListener(this)


    }

    /**
     * Single dispatcher for all taps; requestCode 200 makes onActivityResult recheck login and
     * reload user info, while 100 gets only the general refresh that onActivityResult runs for
     * every request.
     */
    override fun onClick(view: View) {
        // Login gate: while logged out, any registered tap opens the login screen with code 200
        // and nothing else runs, so every branch below can assume a logged-in user.
        if (!MyApplication.checkUserLogin()) {
            startActivityForResult(Intent(activity, LoginActivity::class.java), 200)
            return
        }
        when (view.id) {
            R.id.mine_shanghu2 -> {
                startActivityForResult(Intent(activity, StoreCategoryListActivity::class.java), 100)
            }
            // Web pages here get their address as a base URL from Urls plus "?i=" and the
            // logged-in user id.
            R.id.mine_shanghu3 -> {
                val intent = Intent(activity, MyWebView::class.java)
                intent.putExtra("title", " 商铺套餐")
                intent.putExtra("url", Urls.DSHPackageServiceInfo + "?i=" + MyApplication.getLoginUserId())
                startActivityForResult(intent, 100)
            }
            // Example: a value of "0" opens the certification form; "1" or "2" opens the web page
            // showing the certification details.
            R.id.click_ApplyCertificationState -> {
                if ("0" == applyCertificationState) {
                    startActivityForResult(Intent(activity, MineApplyCertificationActivity::class.java), 100)
                } else {
                    val intent = Intent(activity, MyWebView::class.java)
                    intent.putExtra("title", " 实名认证")
                    intent.putExtra("url", Urls.TrueNameCertificationInfo + "?i=" + MyApplication.getLoginUserId())
                    startActivityForResult(intent, 100)
                }
            }
            // Decision table for the car-dealer row: states "0" and "1" and state "3" need VIP
            // first, then personal certification; "2" (pending review) does nothing; "4" skips the
            // VIP check. Example: state "1", isVIP "1", applyCertificationState "0" shows the
            // prompt, and confirming opens the certification form with type 1.
            R.id.click_CarDealerState, R.id.click_mine_car_no -> {
                if ("0" == carDealerState || "1" == carDealerState) {
                    if (isVIP == "0") {
                        startActivityForResult(Intent(activity, RechargeVipActivity::class.java), 100)
                    } else if (applyCertificationState == "1") {
                        val intent = Intent(activity, MineApplyCarDealerOutActivity::class.java)
                        intent.putExtra("carState", carDealerState)
                        startActivityForResult(intent, 100)
                    } else {
                        // The dialog shows a message asking the user to complete personal
                        // certification first; the lambda runs only when the user confirms.
                        dialog("您还没有进行个人认证，请先认证") {
                            // Set before launching so that onResume reloads user info, and with it
                            // the certification flag, when the form closes.
                            isRefreshInfo = true
                            val intent = Intent(activity, MineApplyCertificationActivity::class.java)
                            intent.putExtra("type", 1)
                            intent.putExtra("carState", carDealerState)
                            startActivityForResult(intent, 100)
                        }
                    }
                } else if ("2" == carDealerState) {
                    //待审核时不跳转
                } else if ("3" == carDealerState) {
                    // An already certified car dealer who is not a VIP is sent to recharge instead
                    // of the dealer screen.
                    if (isVIP == "0") {
                        startActivityForResult(Intent(activity, RechargeVipActivity::class.java), 100)
                    } else {
                        if (applyCertificationState == "1") {
                            val intent = Intent(activity, MineApplyCarDealerOutActivity::class.java)
                            intent.putExtra("carState", carDealerState)
                            startActivityForResult(intent, 100)
                        } else {
                            dialog("您还没有进行个人认证，请先认证") {
                                isRefreshInfo = true
                                val intent = Intent(activity, MineApplyCertificationActivity::class.java)
                                intent.putExtra("type", 1)
                                intent.putExtra("carState", carDealerState)
                                startActivityForResult(intent, 100)
                            }
                        }
                    }

                } else if ("4" == carDealerState) {
                    // State "4" (certification failed) lets the user reapply without any VIP
                    // check, as long as personal certification is done.
                    if (applyCertificationState == "1") {
                        val intent = Intent(activity, MineApplyCarDealerOutActivity::class.java)
                        intent.putExtra("carState", carDealerState)
                        startActivityForResult(intent, 100)
                    } else {
                        dialog("您还没有进行个人认证，请先认证") {
                            isRefreshInfo = true
                            val intent = Intent(activity, MineApplyCertificationActivity::class.java)
                            intent.putExtra("type", 1)
                            intent.putExtra("carState", carDealerState)
                            startActivityForResult(intent, 100)
                        }
                    }
                }
            }
            // Three views share this branch; only personal certification is checked, and the
            // prompt passes type 2 where the car-dealer prompt passes type 1.
            R.id.click_MerchantNumberState, R.id.click_mine_shanghu_no, R.id.click_mine_shanghu_no1 -> {
                if (applyCertificationState == "1") {
                    val intent = Intent(activity, MineApplyBigDealerActivity::class.java)
                    intent.putExtra("bigState", merchantNumberState)
                    startActivityForResult(intent, 100)
                } else {
                    dialog("您还没有进行个人认证，请先认证") {
                        isRefreshInfo = true
                        val intent = Intent(activity, MineApplyCertificationActivity::class.java)
                        // Type 2 and the current merchant state travel with the intent so the
                        // certification screen knows which application prompted it.
                        intent.putExtra("type", 2)
                        intent.putExtra("bigState", merchantNumberState)
                        startActivityForResult(intent, 100)
                    }
                }
            }
            R.id.click_follow -> {
                startActivityForResult(Intent(activity, MineFollowActivity::class.java), 100)
            }
            R.id.mine_shanghu8 -> {
                startActivityForResult(Intent(activity, MineInfoCenterActivity::class.java), 100)
            }
            R.id.mine_shanghu7 -> {
                startActivityForResult(Intent(activity, MineDeviceSynListActivity::class.java), 100)
            }
            R.id.mine_shanghu6 -> {
                startActivityForResult(Intent(activity, MineSalesConsultantListActivity::class.java), 100)
            }
            // Opens the card page in CardShareWebView rather than MyWebView, using the same
            // title/url extras.
            R.id.mine_ce3 -> {//微名片
                val intent = Intent(activity, CardShareWebView::class.java)
                intent.putExtra("title", " 微名片")
                intent.putExtra("url", Urls.GJCSVisitingcardInfo + "?i=" + MyApplication.getLoginUserId())
                startActivityForResult(intent, 100)
            }
            R.id.setting -> startActivityForResult(Intent(activity, SettingActivity::class.java), 100)
            // Uses request code 200 so that, on return, onActivityResult reloads user info such as
            // the name and avatar.
            R.id.iv_head -> startActivityForResult(Intent(activity, GerenZiliaoActivity::class.java), 200)
            R.id.collect -> startActivityForResult(Intent(activity, MyCollectionActivity::class.java), 100)
            R.id.record -> startActivityForResult(Intent(activity, HistoryListActivity::class.java), 100)
            R.id.mine_shanghu5 -> {
                val intent = Intent(activity, ShangHuDetailActivity::class.java)
                // Passes the logged-in user's own id as memberId, so the detail screen shows this
                // user's shop.
                intent.putExtra("memberId", MyApplication.getLoginUserId())
                startActivityForResult(intent, 100)
            }
            R.id.bt_score -> startActivityForResult(Intent(activity, MyScoreActivity::class.java), 200)
            R.id.askToBuy -> startActivityForResult(Intent(activity, MyAskToBuyActivity::class.java), 100)
            // The four device rows open the same pager with different start tabs: mAlreadyPass 0,
            // mCheckPending 1, mNoPass 2, mAlreadySale 3.
            R.id.mAlreadyPass -> {
                val intent = Intent(activity, MineDevicePagerActivity::class.java)
                intent.putExtra("position", 0)
                // The extra is named applyCertificationState but carries roleIdentity, not the
                // certification flag.
                intent.putExtra("applyCertificationState", roleIdentity)
                startActivityForResult(intent, 100)
            }
            R.id.mAlreadySale -> {
                val intent = Intent(activity, MineDevicePagerActivity::class.java)
                intent.putExtra("position", 3)
                intent.putExtra("applyCertificationState", roleIdentity)
                startActivityForResult(intent, 100)
            }
            R.id.mCheckPending -> {
                val intent = Intent(activity, MineDevicePagerActivity::class.java)
                intent.putExtra("position", 1)
                intent.putExtra("applyCertificationState", roleIdentity)
                startActivityForResult(intent, 100)
            }
            R.id.mNoPass -> {
                val intent = Intent(activity, MineDevicePagerActivity::class.java)
                intent.putExtra("position", 2)
                intent.putExtra("applyCertificationState", roleIdentity)
                startActivityForResult(intent, 100)
            }
            R.id.mFeedback -> startActivityForResult(Intent(activity, FeedbackActivity::class.java), 100)
            R.id.mine_shanghu9 -> startActivityForResult(Intent(activity, ViewSupplyListActivity::class.java), 100)
            R.id.shoppingList -> {
                val intent = Intent(activity, SoldAndBuyListActivity::class.java)
                // The "buy" type selects the purchase side of the list screen.
                intent.putExtra("type", "buy")
                startActivityForResult(intent, 100)
            }
            // Place and balance also use code 200, so onActivityResult reloads user info when they
            // return.
            R.id.place -> startActivityForResult(Intent(activity, PlaceActivity::class.java), 200)
            R.id.bt_balance -> startActivityForResult(Intent(activity, BalanceActivity::class.java), 200)
            R.id.msg -> startActivityForResult(Intent(activity, MyMsgActivity::class.java), 100)
            // Because the login gate at the top of onClick already returned for logged-out users,
            // this check only runs when the user is logged in.
            R.id.logo_no -> if (!MyApplication.checkUserLogin()) {
                startActivityForResult(Intent(activity, LoginActivity::class.java), 200)
            }

            R.id.mine_shanghu1 ->  {//认证信息
                val intent = Intent(activity, MyWebView::class.java)
                intent.putExtra("title", " 认证信息")
                intent.putExtra("url", Urls.DSHCertificationInfo + "?i=" + MyApplication.getLoginUserId())
                startActivityForResult(intent, 100)
            }
            R.id.mine_shanghu10 -> {//商铺统计
                val intent = Intent(activity, MyWebView::class.java)
                intent.putExtra("title", " 商铺统计")
                intent.putExtra("url", Urls.StoreStatisticsInfo + "?i=" + MyApplication.getLoginUserId())
                startActivityForResult(intent, 100)
            }
            R.id.mine_ce2 -> {//联系信息
                val intent = Intent(activity, MyWebView::class.java)
                intent.putExtra("title", " 联系信息")
                intent.putExtra("url", Urls.GJCSContactInfo + "?i=" + MyApplication.getLoginUserId())
                startActivityForResult(intent, 100)
            }
            R.id.mine_shanghu4 -> {
                val intent = Intent(activity, CardShareWebView::class.java)
                intent.putExtra("title", " 商铺名片")
                intent.putExtra("url", Urls.DSHStoreVisitingcardInfo + "?i=" + MyApplication.getLoginUserId())
                startActivityForResult(intent, 100)
            }
            // Both quick-match rows open the same pager, starting on tab 0 or tab 1.
            R.id.mine_shanghu11 -> {
                val intent = Intent(activity, MineQuickMatchPagerActivity::class.java)
                intent.putExtra("position", 0)
                startActivityForResult(intent, 100)
            }
            R.id.mine_shanghu12 -> {
                val intent = Intent(activity, MineQuickMatchPagerActivity::class.java)
                intent.putExtra("position", 1)
                startActivityForResult(intent, 100)
            }
            // Forwards all four cached state strings, so the rights screen sees the values from
            // the most recent user-info callback.
            R.id.click_rights -> {
                val intent = Intent(activity, MineRightsActivity::class.java)
                intent.putExtra("carState", carDealerState)
                intent.putExtra("applyCertificationState", applyCertificationState)
                intent.putExtra("bigState", merchantNumberState)
                intent.putExtra("roleIdentity", roleIdentity)
                startActivityForResult(intent, 100)
            }
            R.id.button_vip-> {
                startActivityForResult(Intent(activity, RechargeVipActivity::class.java), 100)
            }
            R.id.SetInviter -> {
                // sumIntegral holds the inviter flag here, so "1" means an inviter already exists
                // and only a tip is shown.
                if (sumIntegral == "1") {
                    ToolUtil.showTip("您已经设置过邀请人了")
                } else {
                    startActivityForResult(Intent(activity, MineSetInviterActivity::class.java), 100)
                }
            }
            R.id.vip_huiyuanimg->{
                startActivityForResult(Intent(activity, RechargeVipActivity::class.java), 100)
            }
            R.id.share->{//分享好友
                showShare()
            }
            R.id.serviceNum->{
                // Builds a custom dialog by reusing the confirm/cancel layout from dialog_shanchu,
                // with its confirm button relabelled as a call button.
                val dialog = AlertDialog.Builder(activity).create()
                val dialogStyle = LayoutInflater.from(activity).inflate(R.layout.dialog_shanchu, null)
                // show() comes before setContentView because an AlertDialog installs its own
                // content when first shown and would replace a layout set earlier.
                dialog.show()
                dialog.window.setContentView(dialogStyle)
                val title = dialogStyle.findViewById<TextView>(R.id.title)
                if (TextUtils.isEmpty("4001234567")){
                    title.text = "没有电话"
                }else{
                    title.text = "400-123-4567"
                }
                val textQueding = dialogStyle!!.findViewById<TextView>(R.id.queding)
                textQueding!!.text = "呼叫"
                val textQuxiao = dialogStyle!!.findViewById<TextView>(R.id.quxiao)
                // Cancel only closes the dialog; confirm below does not dismiss it.
                textQuxiao.setOnClickListener({ dialog.dismiss() })
                textQueding.setOnClickListener {
                        // ACTION_CALL dials directly, so the intent is handed to the host
                        // activity's permission helper; the cast requires the host to be a
                        // BaseActivity.
                        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4001234567"))
                        (activity as BaseActivity).permissionCallPhoneWithCheck(intent,false)
                }
            }
        }
    }
    /**
     * Generic confirm dialog: shows content as the title and, on confirm, runs listener with the
     * tapped view and then dismisses; cancel only dismisses.
     */
    private fun dialog(content: String,listener: (View)-> Unit) {
        val dialog = AlertDialog.Builder(activity).create()
        val dialogStyle = LayoutInflater.from(activity).inflate(R.layout.dialog_shanchu, null)
        dialog.show()
        // Same order as the service dialog: the custom layout must be set after show() or the
        // AlertDialog's own layout replaces it.
        dialog.window.setContentView(dialogStyle)

        val text1 = dialogStyle!!.findViewById<TextView>(R.id.title)
        text1!!.text = content

        val textQueding = dialogStyle!!.findViewById<TextView>(R.id.queding)
        val textQuxiao = dialogStyle!!.findViewById<TextView>(R.id.quxiao)
        textQuxiao.setOnClickListener { dialog.dismiss() }
        textQueding.setOnClickListener {
            // The listener runs before dismiss, so a screen it starts is launched while the dialog
            // is still showing.
            listener(it)
            dialog.dismiss()
        }
    }

    /**
     * Asks the server whether unread messages exist and swaps the message icon: "0" shows the
     * no-new icon, any other non-null value shows the new icon, and null leaves the icon as it
     * was.
     */
    private fun isHaveNewMsg() {
        DataCtrlClass.isHaveNewMsg(context) { s ->
            if (s != null) {
                requireView().findViewById<ImageView>(R.id.msg).setImageResource(if ("0" == s) R.mipmap.image_no else R.mipmap.image_new)
            }
        }
    }

    /**
     * Called by the fragment manager when a show/hide transaction changes visibility, and called
     * directly by onActivityResult; unlike onResume it does not check for new messages.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (MyApplication.checkUserLogin()) {
                initUserInfo()
                initCount()
                requireView().findViewById<LinearLayout>(R.id.logo_no).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.logo).visibility = View.VISIBLE
            } else {
                notLogin()
            }
        }
    }

    private fun initCount() {
        // The request body carries only the logged-in user id under the key UserId.
        val params = HashMap<String, Any>()
        val id = MyApplication.getLoginUserId()
        params["UserId"] = id
        XUtil.Post(Urls.MINE_COLLECTANDMESSAGECOUNT_URL, params, object : MyCallBack<NetEntity<CollectAndMsgCountEntity>>() {
            override fun onSuccess(result: NetEntity<CollectAndMsgCountEntity>) {
                super.onSuccess(result)
                // Only a "success" result updates the collection count; any other response leaves
                // the previous text, which notLogin sets to "0".
                if ("success" == result.result) {
                            requireView().findViewById<TextView>(R.id.collectCount).text =
                                result.info.collectCount
                }
            }
        })
    }

    /**
     * Loads the user profile asynchronously and, when the callback gets a non-null info, updates
     * the page and caches the state fields that onClick reads; a null info leaves both page and
     * fields unchanged.
     */
    private fun initUserInfo() {
        DataCtrlClass.userInfo(requireActivity()) { info ->
            info?.let {
                // Stores the inviter flag and VIP flag first so onClick sees them even though the
                // view updates follow.
                sumIntegral = it.isHaveInviter
                isVIP = it.isVIP
                // Shows the VIP block that notLogin hides; it stays visible for both VIP and
                // non-VIP users.
                requireView().findViewById<RelativeLayout>(R.id.vip_relativelayout).visibility = View.VISIBLE
                // Only "0" enables the inviter row with normal colours; any other value disables
                // the row and greys it out.
                if (sumIntegral == "0") {
                    requireView().findViewById<LinearLayout>(R.id.SetInviter).isEnabled = true
                    requireView().findViewById<ImageView>(R.id.iv_sumIntegral).setImageResource(R.mipmap.mine_other4)
                    requireView().findViewById<TextView>(R.id.tv_setinviter).text = "设置邀请人"
                    requireView().findViewById<TextView>(R.id.tv_setinviter).setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.text))
                } else {
                    requireView().findViewById<LinearLayout>(R.id.SetInviter).isEnabled = false
                    requireView().findViewById<ImageView>(R.id.iv_sumIntegral).setImageResource(R.mipmap.mine_other4_no)
                    requireView().findViewById<TextView>(R.id.tv_setinviter).text = "邀请人已设置"
                    requireView().findViewById<TextView>(R.id.tv_setinviter).setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.text_logo_no))
                }
                if (it.isVIP == "0") {
                    requireView().findViewById<Button>(R.id.button_vip).text = "立即开通"
                    requireView().findViewById<TextView>(R.id.vip_status).text = "开通VIP会员"
                    requireView().findViewById<TextView>(R.id.vip_des).text = "尊享更多VIP会员特权"
                } else {
                    requireView().findViewById<Button>(R.id.button_vip).text = "查看权益"
                    requireView().findViewById<TextView>(R.id.vip_status).text = "VIP会员"
                    // A VIP user sees the expiry date in place of the promotional line.
                    requireView().findViewById<TextView>(R.id.vip_des).text = "到期时间 " + it.vipExpiredDate
                }

                //非VIP且积分为0时隐藏积分
                if (it.isVIP == "0" && it.sumIntegral == "0") {
                    requireView().findViewById<LinearLayout>(R.id.bt_score).visibility = View.INVISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.bt_score).visibility = View.VISIBLE
                }

                requireView().findViewById<TextView>(R.id.tv_scoreCount).text = "积分" + it.sumIntegral
                requireView().findViewById<TextView>(R.id.tv_name).text = it.trueName
                requireView().findViewById<TextView>(R.id.tv_followCount).text = it.followCount
                requireView().findViewById<TextView>(R.id.browseCount).text = it.browseCount
                // Loads the avatar from the headImg value into the circular head view.
                PictureUtil.showPicture(activity, it.headImg, requireView().findViewById<CircleImageView>(R.id.iv_head))
                roleIdentity = it.roleIdentity
                // Exactly one of the three role panels is shown for "1", "2" or "3"; any other
                // value leaves the panels and badge as they were.
                when (it.roleIdentity) {
                    "1"->{
                        requireView().findViewById<LinearLayout>(R.id.visible_mine_geren).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.visible_mine_cheshang).visibility = View.GONE
                        requireView().findViewById<View>(R.id.visible_mine_shanghu).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_roleIdentity).background = ContextCompat.getDrawable(requireActivity().applicationContext,R.mipmap.type_ge)
                    }
                    "2"->{
                        requireView().findViewById<LinearLayout>(R.id.visible_mine_geren).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.visible_mine_cheshang).visibility = View.VISIBLE
                        requireView().findViewById<View>(R.id.visible_mine_shanghu).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_roleIdentity).background = ContextCompat.getDrawable(requireActivity().applicationContext,R.mipmap.type_che)
                    }
                    "3"->{
                        requireView().findViewById<LinearLayout>(R.id.visible_mine_geren).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.visible_mine_cheshang).visibility = View.GONE
                        requireView().findViewById<View>(R.id.visible_mine_shanghu).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_roleIdentity).background = ContextCompat.getDrawable(requireActivity().applicationContext,R.mipmap.type_shang)
                    }
                }
                // Cached for onClick; these assignments happen on every successful callback, so a
                // later tap uses the latest values.
                applyCertificationState = it.applyCertificationState
                carDealerState = it.carDealerState
                merchantNumberState = it.merchantNumberState

                // Only "1" counts as certified for display, matching the checks in onClick.
                if (applyCertificationState == "1") {
                    requireView().findViewById<ImageView>(R.id.iv_ApplyCertificationState).setImageResource(R.mipmap.mine_ident1)
                    requireView().findViewById<TextView>(R.id.tv_ApplyCertificationState).text = "已认证"
                    requireView().findViewById<TextView>(R.id.tv_ApplyCertificationState).setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.Orange))
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_ApplyCertificationState).setImageResource(R.mipmap.mine_ident1_no)
                    requireView().findViewById<TextView>(R.id.tv_ApplyCertificationState).text = "未认证"
                    requireView().findViewById<TextView>(R.id.tv_ApplyCertificationState).setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.text_logo_no))
                }
                // States "1", "2" and "4" change only the label and then share setCerDealerState
                // for the icon and colour; "0" uses the grey icon and "3" the orange label. Other
                // values leave the row unchanged.
                when (carDealerState) {
                    "0"->{
                        requireView().findViewById<ImageView>(R.id.iv_CarDealerState).setImageResource(R.mipmap.mine_ident2_no)
                        requireView().findViewById<TextView>(R.id.tv_CarDealerState).text="未认证"
                        requireView().findViewById<TextView>(R.id.tv_CarDealerState).setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.text_logo_no))
                    }
                    "1"->{
                        requireView().findViewById<TextView>(R.id.tv_CarDealerState).text="未认证"
                        setCerDealerState()
                    }
                    "2"->{
                        requireView().findViewById<TextView>(R.id.tv_CarDealerState).text="待审核"
                        setCerDealerState()
                    }
                    "3"->{
                        requireView().findViewById<TextView>(R.id.tv_CarDealerState).text="已认证"
                        requireView().findViewById<ImageView>(R.id.iv_CarDealerState).setImageResource(R.mipmap.mine_ident2)
                        requireView().findViewById<TextView>(R.id.tv_CarDealerState).setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.Orange))
                    }
                    "4"->{
                        requireView().findViewById<TextView>(R.id.tv_CarDealerState).text="认证失败"
                        setCerDealerState()
                    }
                }
                // Runs after the car-dealer block, so for a certified merchant it overrides that
                // row's display; otherwise the merchant row keeps whatever it showed before.
                if (merchantNumberState == "3") setMerchantNumberState()
            }
        }
    }

     /**
      * For a certified merchant: marks the car-dealer row certified in grey and disables it, so
      * taps on it no longer reach onClick, and marks the merchant row certified in normal text
      * colour.
      */
     private fun  setMerchantNumberState( ){
         requireView().findViewById<LinearLayout>(R.id.click_CarDealerState).isEnabled = false
         requireView().findViewById<ImageView>(R.id.iv_CarDealerState).setImageResource(R.mipmap.mine_ident2)
         requireView().findViewById<TextView>(R.id.tv_CarDealerState).text="已认证"
         requireView().findViewById<TextView>(R.id.tv_CarDealerState).setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.text_logo_no))
         requireView().findViewById<ImageView>(R.id.iv_MerchantNumberState).setImageResource(R.mipmap.mine_ident3)
         requireView().findViewById<TextView>(R.id.tv_MerchantNumberState).text="已认证"
         requireView().findViewById<TextView>(R.id.tv_MerchantNumberState).setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.text))
    }
    /**
     * Shared by car-dealer states "1", "2" and "4": shows the coloured icon and normal text
     * colour, while the caller sets the label.
     */
    private fun  setCerDealerState( ){
        requireView().findViewById<ImageView>(R.id.iv_CarDealerState).setImageResource(R.mipmap.mine_ident2)
        requireView().findViewById<TextView>(R.id.tv_CarDealerState).setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.text))
    }

    private fun showShare() {
        // The SDK is initialised again on every share tap before the share sheet is built.
        ShareSDK.initSDK(activity)
        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize()

        // title标题
        oks.setTitle("钢甲在手，优质车源到处有")
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.com.dordanor.gj")
        // text是分享文本
        oks.setText("顶级的高端的路面工程机械资源，信息详实，分类准确，查询便捷")
        //图片路径
        oks.setImagePath(pathImg)
        // The share link, title link and site link all point to the same download page, and the
        // comment repeats the share text.
        oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.com.dordanor.gj")
        oks.setComment("顶级的高端的路面工程机械资源，信息详实，分类准确，查询便捷")
        //网站
        oks.setSite(getString(R.string.app_name))
        // Site name comes from the app_name string resource, and its link is the same download
        // page.
        oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.com.dordanor.gj")
        // 启动分享
        oks.show(activity)
    }


    //将图片写入手机SD卡
    fun writetoSDCard(bs: ByteArray) {
        // Writes the bytes to a fixed file path, replacing any existing file; a failure to open is
        // caught by the outer catch and a failure to write by the inner one, and both are only
        // printed.
        try {
            val fos = FileOutputStream(File("/sdcard/gjlogo.png"))
            try {
                // use closes the stream even when write or flush throws.
                fos.use {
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

    //读取内置logo并写入SD卡，供分享使用
    fun sendImgFriend() {
        // Reads the logo from the class loader's resources, not through AssetManager, using the
        // path under assets.
        val `is` = this.javaClass.getResourceAsStream("/assets/picture/gjlogo.png")
        val bs: ByteArray
        try {
            // The whole stream is read into memory and passed to writetoSDCard; an IOException is
            // printed and nothing is written.
            bs = ConvertUtils.inputStream2Bytes(`is`)
            writetoSDCard(bs)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * Every returning screen ends here; code 200 also rechecks login and swaps the header panels.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Example: after the login screen (code 200) with a successful login, user info is
        // reloaded and the logged-in header shown; if the login was abandoned, the page is reset
        // to logged-out.
        if (requestCode == 200) {
            if (MyApplication.checkUserLogin()) {
                initUserInfo()
                requireView().findViewById<LinearLayout>(R.id.logo_no).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.logo).visibility = View.VISIBLE
            } else {
                notLogin()
            }
        }
        // Reruns the visible-state refresh for any request code, so user info and counts are
        // reloaded after every child screen returns.
        onHiddenChanged(false)
        // Called outside any login check, so it also runs, with the current getLoginUserId value,
        // when no user is logged in.
        initCount()
    }

    /**
     * Resets the view to logged-out defaults; the cached state fields keep their last values,
     * which is harmless only because onClick sends logged-out taps to login first.
     */
    private fun notLogin() {
        requireView().findViewById<CircleImageView>(R.id.iv_head).setImageResource(R.mipmap.head)
        // Logged-out users see the personal panel, as if their role were "1".
        requireView().findViewById<LinearLayout>(R.id.visible_mine_geren).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.visible_mine_cheshang).visibility = View.GONE
        requireView().findViewById<View>(R.id.visible_mine_shanghu).visibility = View.GONE
        // The login prompt replaces the logged-in header; the onResume and onHiddenChanged paths
        // swap these two back after login.
        requireView().findViewById<LinearLayout>(R.id.logo_no).visibility = View.VISIBLE
        // The VIP block is hidden here. User info shows it again.
        requireView().findViewById<RelativeLayout>(R.id.vip_relativelayout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.logo).visibility = View.GONE

        // All three certification rows return to the grey uncertified look, undoing whatever
        // initUserInfo or setMerchantNumberState showed.
        requireView().findViewById<ImageView>(R.id.iv_ApplyCertificationState).setImageResource(R.mipmap.mine_ident1_no)
        requireView().findViewById<TextView>(R.id.tv_ApplyCertificationState).text = "未认证"
        requireView().findViewById<TextView>(R.id.tv_ApplyCertificationState).setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.text_logo_no))


        requireView().findViewById<ImageView>(R.id.iv_CarDealerState).setImageResource(R.mipmap.mine_ident2_no)
        requireView().findViewById<TextView>(R.id.tv_CarDealerState).text = "未认证"
        requireView().findViewById<TextView>(R.id.tv_CarDealerState).setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.text_logo_no))


        // This is the only shown place that resets the merchant row, since initUserInfo updates it
        // only for state "3".
        requireView().findViewById<ImageView>(R.id.iv_MerchantNumberState).setImageResource(R.mipmap.mine_ident3_no)
        requireView().findViewById<TextView>(R.id.tv_MerchantNumberState).text = "未认证"
        requireView().findViewById<TextView>(R.id.tv_MerchantNumberState).setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.text_logo_no))


        // Counters read "0" until a logged-in refresh replaces them.
        requireView().findViewById<TextView>(R.id.tv_followCount).text = "0"
        requireView().findViewById<TextView>(R.id.browseCount).text = "0"
        requireView().findViewById<TextView>(R.id.collectCount).text = "0"

        // Uses the same non-VIP texts as initUserInfo does for isVIP "0".
        requireView().findViewById<Button>(R.id.button_vip).text = "立即开通"
        requireView().findViewById<TextView>(R.id.vip_status).text = "开通VIP会员"
        requireView().findViewById<TextView>(R.id.vip_des).text = "尊享更多VIP会员特权"
    }

}

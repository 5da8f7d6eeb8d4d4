/*
 * Hosts the app's five-tab home screen: titles, icons and fragments are paired by index into the
 * tab bar, the starting tab comes from the "come" extra, and an update check starts once the
 * screen is set up. The centre release control and the state button both check login first. The
 * state button also sets the state field, which the user-info callback reads. Every resume
 * re-fetches user info, which decides whether the state button is visible, and queries the login
 * state.
 */
package cn.com.dordanor.gj.module

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.CertificationDialogActivity
import cn.com.dordanor.gj.activity.MineApplyCarDealerOutActivity
import cn.com.dordanor.gj.activity.fragment.BuyCarNewFragment
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.dialog.ConfirmDialog
import cn.com.dordanor.gj.entities.TabEntity
import cn.com.dordanor.gj.module.fragment.Main3Fragment
import cn.com.dordanor.gj.pop.ReleasePopwindow
import cn.com.dordanor.gj.pop.VipPopup
import cn.jpush.android.api.JPushInterface

import com.blankj.utilcode.util.AppUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.jude.utils.JUtils
import com.szw.framelibrary.base.BaseActivity

import ezy.boost.update.IUpdateParser
import ezy.boost.update.UpdateInfo
import ezy.boost.update.UpdateManager

import org.json.JSONException
import org.json.JSONObject

class MainActivity : BaseActivity() {

    /**
     * Runs when the activity receives a new intent; it re-initialises push and switches the tab
     * bar to the "come" extra, falling back to tab 0 when the extra is absent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        JPushInterface.setDebugMode(false)
        JPushInterface.init(MyApplication.app)
        val layout = findViewById<CommonTabLayout>(R.id.mainTabBar)
        layout.currentTab = intent.getIntExtra("come", 0)
    }

    override fun setInflateId(): Int = R.layout.activity_main

    private var releasePopwindow: ReleasePopwindow? = null

    override fun init() {
        Fresco.initialize(application)
        JUtils.initialize(application)
        // The three arrays are walked by the same index, so they must keep equal length;
        // mFragments is filled in the same order, so entry i of each describes tab i.
        for (i in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]))
        }

        mFragments.add(MainFragment())
        mFragments.add(BuyCarNewFragment())
        mFragments.add(Fragment()) //占位fragment
        mFragments.add(Main3Fragment())
        mFragments.add(MineFragment())


        // Binds the five tab entries and five fragments to the tab bar, with main_container as the
        // host view for the fragments.
        findViewById<CommonTabLayout>(R.id.mainTabBar).setTabData(mTabEntities, this, R.id.main_container, mFragments)

        findViewById<CommonTabLayout>(R.id.mainTabBar).currentTab = intent.getIntExtra("come", 0)

        upgrade()
        releasePopwindow = ReleasePopwindow(this)
        // For VIP users (isVIP equal to "1") this toggles the release popup: one tap shows it at
        // the bottom centre of fl_content and the next tap dismisses it. Non-VIP users get the VIP
        // popup, and logged-out users go to login with request code 200.
        findViewById<LinearLayout>(R.id.ll_release).setOnClickListener {

            if (MyApplication.checkUserLogin()) {
                if ("1" == MyApplication.getUser_2()!!.isVIP) {
                    if (releasePopwindow != null) {
                        if (!releasePopwindow!!.isShowing) {
                            releasePopwindow!!.showAtLocation(findViewById<View>(R.id.fl_content), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                        } else {
                            releasePopwindow!!.dismiss()
                        }
                    }
                } else {
                    VipPopup(this).showPopupWindow()
                }
            } else {
                intent = Intent(this, LoginActivity::class.java)
                startActivityForResult(intent, 200)
            }
        }
        // For logged-in users, state is set to "1" after initUserInfo is called; the user-info
        // callback opens a certification screen only while it reads "1". Logged-out users go to
        // login with request code 100.
        findViewById<Button>(R.id.btn_state).setOnClickListener {
            if (MyApplication.checkUserLogin()) {
                initUserInfo()
                state = "1"
            } else {
                intent = Intent(this, LoginActivity::class.java)
                startActivityForResult(intent, 100)
            }

        }
    }

    /**
     * Refreshes user info on every return to the screen, so the state button's visibility follows
     * the latest role identity.
     */
    override fun onResume() {
        super.onResume()
        JPushInterface.onResume(this)
        initUserInfo()
        login_State()

    }

    override fun onPause() {
        super.onPause()
        JPushInterface.onPause(this)
    }

    /**
     * Index 2 is a blank tab: its title is empty and a plain white colour stands in for both
     * icons, matching the placeholder Fragment.
     */
    private val mTitles = arrayOf("首页", "车源", "", "店铺", "我的")
    private val mIconUnselectIds = intArrayOf(R.drawable.main1_01, R.drawable.main2_01, R.color.white, R.drawable.main3_01, R.drawable.main4_01)
    private val mIconSelectIds = intArrayOf(R.drawable.main1_02, R.drawable.main2_02, R.color.white, R.drawable.main3_02, R.drawable.main4_02)
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private val mFragments = ArrayList<Fragment>()

    /**
     * 检查升级
     */
    private fun upgrade() {
        // Posts the device type and installed version code to Urls.Upgrade. The check runs
        // automatically rather than on user request, and the response text goes to parseUpData.
        UpdateManager.setDebuggable(false)
        UpdateManager.setWifiOnly(false)
        UpdateManager.create(this).setUrl(Urls.Upgrade)
                .setPostData("device=1&versionCode=" + AppUtils.getAppVersionCode())
                .setManual(false)
                .setNotifyId(989)
                .setParser(object : IUpdateParser {
                    override fun parse(s: String): UpdateInfo {
                        return parseUpData(s)

                    }
                })
                .check()
    }

    @Throws(JSONException::class)
    private fun parseUpData(s: String): UpdateInfo {
        // Accepts either a wrapper object with an "info" field or the update fields at top level;
        // malformed JSON throws JSONException out of the parser.
        val json = JSONObject(s)
        return parse(if (json.has("info")) json.getJSONObject("info") else json)
    }

    private fun parse(json: JSONObject?): UpdateInfo {
        val info = UpdateInfo()
        if (json == null) return info

        info.versionCode = json.optInt("android_VersionCode", 0)
        // Example: a server code of 12 against an installed code of 10 marks an update; a missing
        // field reads as 0 and never beats a positive installed code.
        info.hasUpdate = info.versionCode > packageCode(this)
        // With no update, the returned info keeps all other fields at their defaults.
        if (!info.hasUpdate)
            return info

        info.isSilent = json.optBoolean("isSilent", false)
        info.isForce = json.optBoolean("isForce", false)
        // Auto-install defaults to the opposite of isSilent, so a silent update installs
        // automatically unless the server sends the flag.
        info.isAutoInstall = json.optBoolean("isAutoInstall", !info.isSilent)
        info.isIgnorable = json.optBoolean("isIgnorable", true)

        info.versionCode = json.optInt("android_VersionCode", 0)
        info.versionName = json.optString("android_VersionName")
        info.updateContent = json.optString("updateContent")
        info.url = json.optString("url")
        info.md5 = json.optString("md5")
        info.size = json.optLong("size", 0)
        return info
    }


    //首页返回键变Home键
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed and the launcher home screen is started instead, so this activity stays
        // in its task rather than finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val home = Intent(Intent.ACTION_MAIN)
            home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
            return true
        } else
            return super.onKeyDown(keyCode, event)
    }

    /**
     * Reads the installed versionCode and returns 0 if the package lookup fails.
     */
    fun packageCode(context: Context): Int {
        val pm = context.packageManager
        var pi: PackageInfo? = null
        try {
            pi = pm.getPackageInfo(context.packageName, 0)
            return pi!!.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return 0
    }

    private fun initUserInfo() {
        // Only a non-null info whose roleIdentity is "1", "2" or "3" changes anything; other roles
        // leave the state button as it was.
        DataCtrlClass.userInfo(this) { info ->
            if (info != null) {
                when (info.roleIdentity) {
                    "1" -> {
                        val btnState = findViewById<Button>(R.id.btn_state)
                        btnState.visibility = View.VISIBLE
                        // Role "1" users are routed by the VIP flag: VIPs go to the dealer
                        // application screen and others to the certification dialog. Both intents
                        // carry the dealer and merchant-number states as "carState" and
                        // "bigState".
                        if (state.equals("1", ignoreCase = false)) {
                            if ("1" == info.isVIP) {
                                startActivity(Intent(this, MineApplyCarDealerOutActivity::class.java)
                                        .putExtra("carState", info.carDealerState)
                                        .putExtra("bigState", info.merchantNumberState))
                            } else {
                                startActivity(Intent(this, CertificationDialogActivity::class.java)
                                        .putExtra("carState", info.carDealerState)
                                        .putExtra("bigState", info.merchantNumberState))
                            }
                            // Clearing state means later callbacks from onResume show the button
                            // without opening a screen again.
                            state = ""
                        }
                    }
                    "2" -> {
                        val btnState = findViewById<Button>(R.id.btn_state)
                        // INVISIBLE hides the button while keeping its space in the layout.
                        btnState.visibility = View.INVISIBLE
                    }
                    "3" -> {
                        val btnState = findViewById<Button>(R.id.btn_state)
                        btnState.visibility = View.INVISIBLE
                    }
                }
            }

        }
    }

    //当前登陆状态
    private fun login_State() {
        // Queries the login state; the callback does nothing, so the result is not used here.
        DataCtrlClass.LoginState(this) { }

    }

    private var confirmDialog: ConfirmDialog? = null

    override fun initToolbar() {
    }

    /**
     * Null until the first tap; set to "1" by the state button and reset to empty after a
     * certification screen is opened.
     */
    private var state: String? = null


}

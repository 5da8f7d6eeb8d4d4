/*
 * Builds the sell-car screen as two tabs under a custom toolbar. onViewCreated sets up the
 * toolbar, turns each title into a TabEntity and hands commonTab those entries, the activity, the
 * container R.id.frameLay and two SaleCarPublishFragment instances, created with "0" and "1", to
 * switch between. When the fragment turns visible again, onHiddenChanged checks login. A logged-in
 * user's info is fetched and may open one of two certification dialog activities. Otherwise the
 * "state" value in the "config" preferences decides whether the plain certification dialog opens.
 */
package cn.com.dordanor.gj.module

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.CertificationDialogActivity
import cn.com.dordanor.gj.activity.CheShangCertificationDialogActivity
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.app.MyBaseFragment
import cn.com.dordanor.gj.entities.TabEntity

import com.flyco.tablayout.listener.CustomTabEntity

import kotlinx.android.synthetic.main.fragment_salecar.*

class SaleCarFragment : MyBaseFragment() {

    // Order matters: title 0 pairs with newInstance("0") and title 1 with newInstance("1") in
    // onViewCreated.
    private val mTitles = arrayOf("自主发布", "平台代发")
    // Filled in onViewCreated with one entry per title, with both counts given as 0.
    private val mTabEntities = ArrayList<CustomTabEntity>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView is the field inherited from MyBaseFragment.
        rootView = inflater.inflate(R.layout.fragment_salecar, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initToolbar()
        mTitles.forEach {
            mTabEntities.add(TabEntity(it, 0, 0))
        }
        // The fragment list must stay in the same order and have the same size as mTabEntities,
        // since the tab layout switches fragments by tab index.
        commonTab.setTabData(mTabEntities, activity, R.id.frameLay, arrayListOf(SaleCarPublishFragment.newInstance("0") as Fragment, SaleCarPublishFragment.newInstance("1") as Fragment))
    }

    // Written only in the logged-out branch of onHiddenChanged.
    private var state: String? = null
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the hidden-to-shown change is handled; hiding does nothing.
        if (!isHidden) {
            if (MyApplication.checkUserLogin()) {
                DataCtrlClass.userInfo(activity) { userInfo ->
                    if (userInfo != null) {
                        // If either state equals "3", the lambda returns and no dialog opens;
                        // return@userInfo leaves only the lambda.
                        if (userInfo.carDealerState == "3" || userInfo.merchantNumberState == "3") {
                            return@userInfo
                        }
                        // releaseSupplyFlag is checked first: with releaseSupplyFlag "1" and
                        // notApply "0", only the CheShang dialog opens.
                        if (userInfo.releaseSupplyFlag == "1") {
                            startActivity(Intent(activity, CheShangCertificationDialogActivity::class.java).putExtra("carState", userInfo.carDealerState))
                        } else if (userInfo.notApply == "0") {
                            startActivity(Intent(activity, CertificationDialogActivity::class.java).putExtra("carState", userInfo.carDealerState).putExtra("bigState", userInfo.merchantNumberState))
                        }
                    }
                }
            } else {
                // A missing key yields "", and activity!! throws if the fragment is not attached.
                state = activity!!.applicationContext.getSharedPreferences("config", Context.MODE_PRIVATE).getString("state", "")
                if (state == "") {
                    // Opened without extras, unlike the logged-in case.
                    startActivity(Intent(activity, CertificationDialogActivity::class.java))
                }
            }
        }
    }

    /**
     * 顶部toolbar
     */
    private fun initToolbar() {
        toolbar.setContentInsetsAbsolute(0, 0)
        mTitle.text = "卖车"
        mTitle.gravity = Gravity.CENTER
        mTitle.setTextColor(ContextCompat.getColor(activity!!.applicationContext, R.color.white))
        mRight.text = "求购信息"
        mRight.setTextColor(ContextCompat.getColor(activity!!.applicationContext, R.color.white))
        mTitle.isFocusable = false
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        // The right-hand toolbar text opens AskBuyListActivity.
        mRight.setOnClickListener {
            startActivity(Intent(activity, AskBuyListActivity::class.java))
        }
    }
}

/*
 * Shows a fixed web page in a WebView above a small form with a phone field, an address field and
 * buttons, and acts in one of two modes chosen by the "type" argument. With type "0" the address
 * row is hidden and the confirm button leads, after login and server checks, either to a
 * certification dialog or to SaleCarActivity. Any other type submits the phone and address through
 * DataCtrlClass.platformHelp. The address picker is built in initPicker, and initAddress then
 * fills its three nested name lists from the network. The picker's chosen indexes are mapped back
 * into listAddress to read names and ids.
 */
package cn.com.dordanor.gj.module

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.CheShangCertificationDialogActivity
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.app.MyBaseFragment
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.Citys
import cn.com.dordanor.gj.module.activity.SaleCarActivity
import cn.com.dordanor.gj.utils.AlertDialogUtil
import cn.com.dordanor.gj.utils.GenericsCallback
import cn.com.dordanor.gj.utils.ToolUtil
import cn.com.dordanor.gj.utils.netutil.NetEntity
import cn.com.dordanor.gj.widget.MyWebView

import cn.qqtheme.framework.picker.AddressPicker
import com.bigkoo.pickerview.OptionsPickerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.flyco.roundview.RoundTextView
import com.szw.framelibrary.base.BaseActivity
import com.szw.framelibrary.view.ClearWriteEditText
import com.zhy.http.okhttp.OkHttpUtils

import okhttp3.Call

/**
 * Description：发布售车或买车信息
 */
class SaleCarPublishFragment : MyBaseFragment(), View.OnClickListener {

    private var isSetDefault: Boolean = false
    /**
     * Assigned only when the area request succeeds, so reading it earlier throws; the selection
     * listener's try block catches that case.
     */
    private lateinit var listAddress: List<AddressPicker.Province>
    /**
     * Last chosen indexes, all starting at 0; the picker is reopened at this position each time
     * the address row is clicked.
     */
    private var optionsAddress1: Int = 0
    private var optionsAddress2: Int = 0
    private var optionsAddress3: Int = 0
    private lateinit var pvOptionsAddress: OptionsPickerView<String>
    /**
     * These three lists are parallel to listAddress: optionsCities[i] holds the city names of
     * province i, and optionsCounties[i][j] holds the county names of city j in province i.
     */
    private val optionsProvinces = ArrayList<String>()
    private val optionsCities = ArrayList<ArrayList<String>>()
    private val optionsCounties = ArrayList<ArrayList<ArrayList<String>>>()
    /**
     * Filled from the picked entries; districtId stays empty when the chosen city has no county at
     * the picked index.
     */
    private var provinceId = ""
    private var cityId = ""
    private var districtId = ""

    companion object {
        /**
         * The type is stored under the "type" key, which onViewCreated and onClick read; "0"
         * selects the publish mode.
         */
        fun newInstance(type: String): SaleCarPublishFragment {
            val args = Bundle()
            val fragment = SaleCarPublishFragment()
            args.putString("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated layout is kept in the inherited rootView as well as returned.
        rootView = inflater.inflate(R.layout.fragment_salecar_publish, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Loads the fixed page and then turns on JavaScript, script-opened windows and UTF-8 as
        // the default text encoding.
        this.view!!.findViewById<WebView>(R.id.mWebView).loadUrl("http://m.carsite.example/sell_page.aspx")
        this.view!!.findViewById<WebView>(R.id.mWebView).settings.javaScriptEnabled = true
        this.view!!.findViewById<WebView>(R.id.mWebView).settings.javaScriptCanOpenWindowsAutomatically = true
        this.view!!.findViewById<WebView>(R.id.mWebView).settings.defaultTextEncodingName = "UTF-8"
        // The picker must exist before the address row gets its click listener, because onClick
        // calls methods on it.
        initPicker()
        this.view!!.findViewById<TextView>(R.id.serviceNum).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.bt_gangbeng).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.tv_address).setOnClickListener(this)
        this.view!!.findViewById<RoundTextView>(R.id.bt_confirm).setOnClickListener(this)
        // A missing type counts as "" and so selects the non-"0" mode. Type "0" hides the address
        // row and labels the button "去发布", while other types show the row and label it "确定".
        this.view!!.findViewById<TextView>(R.id.tv_address).visibility = if ((arguments!!.getString("type") ?: "") == "0") View.GONE else View.VISIBLE
        this.view!!.findViewById<RoundTextView>(R.id.bt_confirm).text = if ((arguments!!.getString("type") ?: "") == "0") "去发布" else "确定"
    }

    /**
     * 初始化地址选择器
     */
    private fun initPicker() {
        // 选项选择器
        pvOptionsAddress = OptionsPickerView(activity)
        // The three values are indexes into province, city and county. For example, (2, 0, 5)
        // joins the name of province 2, the name of its first city and the name of that city's
        // county 5.
        pvOptionsAddress.setOnoptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int) {
                try {
                    optionsAddress1 = options1
                    optionsAddress2 = option2
                    optionsAddress3 = options3
                    //返回的分别是三个级别的选中位置
                    val county = listAddress!![options1].cities[option2].counties.getOrNull(options3)
                    val tx = listAddress!![options1].areaName + listAddress!![options1].cities[option2].areaName + (county?.areaName ?: "")
                    view!!.findViewById<TextView>(R.id.tv_address).text = String.format(tx)
                    provinceId = listAddress!![options1].areaId
                    cityId = listAddress!![options1].cities[option2].areaId
                    districtId = county?.areaId ?: ""
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // Starts loading the area data asynchronously, so the picker lists stay empty until the
        // response arrives.
        initAddress()
    }

    /**
     * 初始化地址数据
     */
    private fun initAddress() {
        OkHttpUtils.get()
                .url(Urls.MAIN_AREALISTFORANDROID_URL)
                .build()
                .execute(object : GenericsCallback<NetEntity<Citys>>() {
                    override fun onError(call: Call, e: Exception, i: Int) {
                        // Both callbacks hide the loading dialog through AlertDialogUtil before
                        // reporting.
                        AlertDialogUtil(context).hide()
                        Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(response: NetEntity<Citys>, i: Int) {
                        AlertDialogUtil(context).hide()
                        // Only a "success" result fills the lists; otherwise the server message is
                        // shown and the lists stay as they were.
                        if (response.result == "success") {
                            listAddress = response.info.provinces
                            // The lists are built in the same order as listAddress so that picker
                            // indexes line up with it; entries are appended, not replaced.
                            listAddress.forEach {
                                val optionsCity = ArrayList<String>()
                                val optionsCountyList = ArrayList<ArrayList<String>>()
                                optionsProvinces.add(it.areaName)
                                it.cities.forEach {
                                    optionsCity.add(it.areaName)
                                    val optionsCounty = ArrayList<String>()
                                    it.counties.forEach {
                                        optionsCounty.add(it.areaName)
                                    }
                                    optionsCountyList.add(optionsCounty)
                                }
                                optionsCities.add(optionsCity)
                                optionsCounties.add(optionsCountyList)
                            }

                        } else {
                            Toast.makeText(context, response.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    /**
     * The clicked view is matched by comparing it with each button looked up again by id.
     */
    override fun onClick(v: View?) {
        if (v == view!!.findViewById<TextView>(R.id.bt_gangbeng)) {
            //查看杠笨协议
            val intent = Intent(activity, MyWebView::class.java)
            intent.putExtra("url", "http://m.carsite.example/about.aspx?i=6")
            startActivity(intent)
        } else if (v == view!!.findViewById<TextView>(R.id.tv_address)) {
            //选择服务地址
            KeyboardUtils.hideSoftInput(activity)
            // Passes the lists loaded so far and restores the previous selection before showing
            // the picker.
            pvOptionsAddress.setPicker(optionsProvinces, optionsCities, optionsCounties, true)
            pvOptionsAddress.setSelectOptions(optionsAddress1, optionsAddress2, optionsAddress3)
            pvOptionsAddress.setCyclic(false)
            pvOptionsAddress.show()
        } else if (v == view!!.findViewById<TextView>(R.id.serviceNum)) {
            //呼叫400服务热线
            val dialog = AlertDialog.Builder(activity).create()
            // The content view is set after show(), once the dialog window exists, and it replaces
            // the default dialog layout.
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_shanchu, null)
            dialog.show()
            dialog.window!!.setContentView(view)
            // The title shows the formatted hotline number; "呼叫" relabels the confirm button.
            val title = view.findViewById<View>(com.jude.utils.R.id.title) as TextView
            if (TextUtils.isEmpty("4001234567")) {
                title.text = "没有电话"
            } else {
                title.text = "400-123-4567"
            }
            val queding = view.findViewById<View>(R.id.queding) as TextView
            queding.text = "呼叫"
            val quxiao = view.findViewById<View>(R.id.quxiao) as TextView

            quxiao.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    dialog.dismiss()
                }
            })

            queding.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // A direct call intent needs the call-phone permission, so it is handed to the
                    // host activity's permission check. The cast requires the host to be a
                    // BaseActivity.
                    val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4001234567"))
                    (activity as BaseActivity).permissionCallPhoneWithCheck(intent, false)
                }
            })
        } else if (v == view!!.findViewById<RoundTextView>(R.id.bt_confirm)) {
            // Non-"0" mode submits the phone and address text only when the phone passes
            // RegexUtils.isMobileSimple.
            if ((arguments!!.getString("type") ?: "") != "0") {
                //代客发布
                if (RegexUtils.isMobileSimple(view!!.findViewById<ClearWriteEditText>(R.id.tv_phone).text.toString())) {
                    DataCtrlClass.platformHelp(context, view!!.findViewById<ClearWriteEditText>(R.id.tv_phone).text.toString(), view!!.findViewById<TextView>(R.id.tv_address).text.toString(),
                            {
                                // A non-null result is treated as success and clears both fields
                                // for the next entry.
                                if (it != null) {
                                    view!!.findViewById<ClearWriteEditText>(R.id.tv_phone).setText("")
                                    view!!.findViewById<TextView>(R.id.tv_address).text = ""
                                }
                            })
                } else {
                    ToolUtil.showTip("请输入正确的手机号！")
                }
            } else {
                //跳转至发布页面
                if (!MyApplication.checkUserLogin()) {
                    // Users who are not logged in are sent to login, and the click ends there.
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }
                // The server check drives the next step. "0" fetches the user info and opens the
                // certification dialog with carDealerState, any other non-null value goes on to
                // phone validation, and null does nothing.
                DataCtrlClass.CheckPublishMachine(activity!!
                ) {
                    if (it != null) {
                        if (it == "0") {
                            DataCtrlClass.userInfo(activity!!) {
                                if (it != null) {
                                    startActivity(Intent(activity!!, CheShangCertificationDialogActivity::class.java).putExtra("carState", it.carDealerState))
                                }
                            }
                        } else {
                            //判断手机号是否正确
                            if (RegexUtils.isMobileSimple(view!!.findViewById<ClearWriteEditText>(R.id.tv_phone).text.toString())) {
                                // With a valid phone, SaleCarActivity opens with the phone passed
                                // as the "phone" extra; without a login, the login screen opens
                                // instead.
                                startActivity(
                                    if (!MyApplication.checkUserLogin()) Intent(activity, LoginActivity::class.java)
                                    else Intent(activity, SaleCarActivity::class.java)
                                            .putExtra("phone", view!!.findViewById<ClearWriteEditText>(R.id.tv_phone).text.toString())
                                )
                            } else {
                                ToolUtil.showTip("请输入正确的手机号！")
                            }
                        }
                    }
                }
            }
        }

    }

}

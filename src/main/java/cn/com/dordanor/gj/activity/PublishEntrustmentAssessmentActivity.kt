/*
 * Collects a machine category, brand and model, a province/city/district and a phone number, then
 * sends them as an assessment request. Category, brand and model are picked in child activities
 * started for result. onActivityResult stores their ids and clears the later choices when an
 * earlier one changes, so the three stay a consistent chain. initAddress downloads the area list
 * and builds an AddressPicker whose listener fills the three area ids. submit checks the fields in
 * a fixed order and posts them through DataCtrlClass; a question list is also loaded into the
 * RecyclerView when the view is set up.
 */
package cn.com.dordanor.gj.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.adapter.AssessmentQuestionAdapter
import cn.com.dordanor.gj.activity.base.BaseTitleActivity
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.Citys
import cn.com.dordanor.gj.module.activity.MachineActivity
import cn.com.dordanor.gj.module.activity.MachineBrandActivity
import cn.com.dordanor.gj.module.activity.MachineTypeActivity
import cn.com.dordanor.gj.utils.AlertDialogUtil
import cn.com.dordanor.gj.utils.GenericsCallback
import cn.com.dordanor.gj.utils.Utils
import cn.com.dordanor.gj.utils.netutil.NetEntity
import cn.qqtheme.framework.picker.AddressPicker

import com.zhy.http.okhttp.OkHttpUtils

import kotlinx.android.synthetic.main.activity_publish_entrustment_assessment.*

import okhttp3.Call

class PublishEntrustmentAssessmentActivity:BaseTitleActivity(),View.OnClickListener{
    /**
     * Request codes tell onActivityResult which child activity returned, so the three values must
     * stay distinct.
     */
    companion object {
        private var REQUEST_MACHINE =1
        private var REQUEST_MACHINEBRAND =2
        private var REQUEST_MACHINETYPE =3
    }
    override fun setLayoutId(): Int {
        return R.layout.activity_publish_entrustment_assessment
    }

    override fun getContent(): String {
        return "委托评估"
    }

    /**
     * The area download starts before the click listeners are wired, so the picker may be ready by
     * the time the area row is tapped.
     */
    override fun initView() {
        super.initView()
        initAddress()
        machineLay.setOnClickListener(this)
        machineBrandLay.setOnClickListener(this)
        machineTypeLay.setOnClickListener(this)
        machineAreaLay.setOnClickListener(this)
        submit.setOnClickListener(this)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        val adapter = AssessmentQuestionAdapter()
        recyclerView.adapter = adapter
        // The adapter is filled only when the callback delivers a non-null list; otherwise the
        // list stays empty.
        DataCtrlClass.AssessmentQuestion(mContext){
            it?.let { it1 -> adapter.setNewData(it1) }
        }

    }

    /**
     * Stays null until an area response with result "success" arrives; onClick treats null as "not
     * loaded" and reloads.
     */
    private var picker:AddressPicker? =null
    override fun onClick(view: View) {
        when (view.id) {
            R.id.machineLay -> {
                startActivityForResult(Intent(this, MachineActivity::class.java), REQUEST_MACHINE)

            }
            R.id.machineBrandLay->{
                // The brand picker opens only after a category id is set. The current category and
                // brand ids are passed along.
                if(machineId != "" && !"".equals(machineId)) {
                    val intent = Intent(this, MachineBrandActivity::class.java)
                    intent.putExtra("machineId", machineId)
                    intent.putExtra("machineBrandId", machineBrandId)
                    startActivityForResult(intent, REQUEST_MACHINEBRAND)
                }else{
                    Toast.makeText(this,"先选设备类型",Toast.LENGTH_SHORT).show()
                }
            }
            R.id.machineTypeLay->{
                // The model picker needs a brand id, which in turn needs a category, so it
                // receives all three current ids.
                if(machineBrandId != "" && !"".equals(machineBrandId)) {
                    val intent = Intent(this, MachineTypeActivity::class.java)
                    intent.putExtra("machineId", machineId)
                    intent.putExtra("machineBrandId", machineBrandId)
                    intent.putExtra("machineTypeId", machineTypeId)
                    startActivityForResult(intent, REQUEST_MACHINETYPE)
                }else{
                    Toast.makeText(this,"先选品牌",Toast.LENGTH_SHORT).show()
                }
            }
            R.id.machineAreaLay -> {
                    // Area list not loaded yet: load it again, otherwise toggle the picker
                    if (picker == null){
                        // initAddress runs again here; a later tap, after a successful load, shows
                        // the picker.
                        val ad = AlertDialogUtil(this)
                        ad.show()
                        Toast.makeText(this, "正在加载", Toast.LENGTH_SHORT).show()
                        initAddress()
                    }else{
                        // Each tap toggles the picker between shown and dismissed.
                        if (!picker!!.isShowing){
                            picker!!.show()
                        }else{
                            picker!!.dismiss()
                        }
                    }
            }
            R.id.submit ->{
                submit()
            }
        }
    }

    /**
     * An empty string means "not chosen"; submit and the brand and model checks in onClick rely on
     * this.
     */
    var machineId = ""
    var machineName = ""
    var machineBrandId = ""
    var machineBrandName = ""
    var machineTypeId = ""
    var machineTypeName = ""
    /**
     * Set only by the address picker listener, so all three stay empty until an area is picked.
     */
    private var machineProvinceId = ""
    private var machineCityId = ""
    private var machineDistrictId = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Without result data, for example when the child was closed without a choice, nothing
        // changes.
        data ?: return
        if ( requestCode == REQUEST_MACHINE) {
            val oldMachineId = machineId
            // If the extra is missing, the previous category id is kept.
            data.getStringExtra("machineId")?.run { machineId = this }
            // If the category changes, for example from "3" to "5", the brand and model are
            // cleared because they belonged to the old category.
            if (machineId != oldMachineId) {
                machineBrandId = ""
                machineBrandName = ""
                machineBrand.text = machineBrandName
                machineTypeId = ""
                machineTypeName = ""
                machineType.text = machineTypeName
            }
            machineName=data.getStringExtra("machineName").toString()
            machine.text=machineName
        }else if(requestCode == REQUEST_MACHINEBRAND){
            val oldBrandId = machineBrandId
            data.getStringExtra("id")?.run { machineBrandId = this }
            // A new brand invalidates the chosen model but keeps the category.
            if (machineBrandId != oldBrandId) {
                machineTypeId = ""
                machineTypeName = ""
                machineType.text = machineTypeName
            }
            machineBrandName=data.getStringExtra("name").toString()
            machineBrand.text=machineBrandName
        }else if(requestCode == REQUEST_MACHINETYPE){
            // The model has no dependent choices, so it is stored directly.
            machineTypeId=data.getStringExtra("id").toString()
            machineTypeName=data.getStringExtra("name").toString()
            machineType.text=machineTypeName
        }
    }
    /**
     * On error or a non-"success" result the response message is shown and picker stays null, so
     * the next tap on the area row retries.
     */
    private fun initAddress(){
        OkHttpUtils.get()
                .url(Urls.MAIN_AREALISTFORANDROID_URL)
                .build()
                .execute(object : GenericsCallback<NetEntity<Citys>>(){
                    override fun onError(call: Call, e: Exception, id: Int) {
                        AlertDialogUtil(this@PublishEntrustmentAssessmentActivity).hide()
                        Toast.makeText(this@PublishEntrustmentAssessmentActivity,e.message, Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(response: NetEntity<Citys>, id: Int) {
                        AlertDialogUtil(this@PublishEntrustmentAssessmentActivity).hide()
                        if(response.result=="success"){
                            // Beijing / Beijing / Dongcheng is the initially selected entry.
                            picker = AddressPicker(this@PublishEntrustmentAssessmentActivity, response.info.provinces)
                            // Keeping the county column ensures the listener always receives a
                            // county whose id becomes the district id.
                            picker!!.setHideCounty(false)
                            picker!!.setSelectedItem("北京", "北京", "东城")
                            // Stores the three area ids and shows the names joined by hyphens,
                            // such as "A-B-C".
                            picker!!.setOnAddressPickListener { province, city, county ->
                                machineProvinceId=province.areaId
                                machineCityId=city.areaId
                                machineDistrictId=county.areaId
                                machineArea.text = "${province.areaName}-${city.areaName}-${county.areaName}"
                            }
                        }else{
                            Toast.makeText(this@PublishEntrustmentAssessmentActivity,response.message, Toast.LENGTH_SHORT).show()
                        }
                    }

                })
    }
    /**
     * Checks run in this order: category, brand, model, then all three area ids, then the phone
     * number. Only the first failing check shows its toast, and the request is sent only when all
     * pass.
     */
    private fun submit(){
        if(TextUtils.isEmpty(machineId)){
            Toast.makeText(this,"请选择机型",Toast.LENGTH_SHORT).show()
        }else if(TextUtils.isEmpty(machineBrandId)){
            Toast.makeText(this,"请选择品牌",Toast.LENGTH_SHORT).show()
        }else if(TextUtils.isEmpty(machineTypeId)){
            Toast.makeText(this,"请选择型号",Toast.LENGTH_SHORT).show()
        }else if(!TextUtils.isEmpty(machineProvinceId) && !TextUtils.isEmpty(machineCityId) && !TextUtils.isEmpty(machineDistrictId)){
            // trim with it <= ' ' strips spaces and control characters from both ends before the
            // emptiness and format checks.
            if (TextUtils.isEmpty(personPhone.text.toString().trim { it <= ' ' })){
                Toast.makeText(this,"请输入联系方式",Toast.LENGTH_SHORT).show()
                return
            }else if(Utils.isMobileNO(personPhone.text.toString().trim { it <= ' ' })){
                DataCtrlClass.PublishEntrustmentAssessment(mContext,
                        machineId,machineBrandId,machineTypeId,
                        machineProvinceId,machineCityId,machineDistrictId,
                        personPhone.text.toString().trim { it <= ' ' }){
                    // A non-null callback result closes the screen; null leaves it open with the
                    // entered data so the user can retry.
                    if (it != null){
                        finish()
                    }
                }
            }else{
                Toast.makeText(this,"请输入正确的电话号码",Toast.LENGTH_SHORT).show()
            }
        }else{
            Toast.makeText(this,"请选择地区",Toast.LENGTH_SHORT).show()
        }
    }
}

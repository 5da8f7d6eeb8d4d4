/*
 * Collects a machine brand, a model and two text fields, posts them, and shows the valuation the
 * server returns. On start, the account call supplies an access token. That token then fetches the
 * brand list, and each brand carries its own models. Brand and type are chosen on separate list
 * screens that report back through onActivityResult. Choosing a different brand clears the type.
 * submit posts only when all four values are non-empty, and shows or hides the price label from
 * the reply.
 */
package cn.com.dordanor.gj.activity

import android.content.Intent
import android.view.View
import android.widget.Toast

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.base.BaseTitleActivity
import cn.com.dordanor.gj.activity.base.PostNewDetectNew
import cn.com.dordanor.gj.activity.bean.GetBrandModel
import cn.com.dordanor.gj.utils.StringUtil
import cn.com.dordanor.gj.utils.ToolUtil

import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_publish_entrustment_online.*

import java.io.Serializable

/**
* Publish entrustment online page
**/
class PublishEntrustmentOnlineActivity : BaseTitleActivity(),View.OnClickListener{

    /**
     * An empty string means nothing is chosen yet; the type picker and submit both test for it.
     */
    var machineBrandId=""
    var machineTypeId=""
    /**
     * Filled by the account callback in initData; submit sends whatever value it holds at the time
     * of the tap.
     */
    var token=""

    /**
     * Passed to startActivityForResult and matched in onActivityResult to tell which picker
     * returned.
     */
    companion object {
        private var REQUEST_MACHINEBRAND = 2
        private var REQUEST_MACHINETYPE = 3
    }

    override fun initView() {
        super.initView()
        machineBrandLay.setOnClickListener(this)
        machineTypeLay.setOnClickListener(this)
        submit.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        DataCtrlClass.MAccount(mContext, { it ->
            if(it!=null){
                token=it.access_token

                // The brand request sits inside the account callback because it needs that
                // callback's token, so the list exists only after both calls succeed.
                DataCtrlClass.GetBrandModel(mContext, it.access_token, { s ->
                    if(s!=null) {
                        // The response is wrapped as the value of key info so Gson can map it onto
                        // GetBrandModel.info; for example "[...]" becomes "{ info:[...]}".
                        val json = "{ info:$s}"
                        val data = Gson().fromJson(json, GetBrandModel::class.java)
                        BrandModelList=data.info
                    }
                })
            }
        })
    }

    /**
     * Assigned only when the brand request returns data; onClick checks isInitialized before
     * reading it.
     */
    private lateinit var BrandModelList:List<GetBrandModel.InfoBean>
    private lateinit var ModelList:List<GetBrandModel.InfoBean.ModelsBean>
    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.machineBrandLay->{
                // Taps are ignored until the brand list arrives, because reading an unassigned
                // lateinit property throws.
                if(!::BrandModelList.isInitialized) return
                val toPage = Intent(this, PublishOnlineBrandListActivity::class.java)
                toPage.putExtra("list", BrandModelList as Serializable)
                startActivityForResult(toPage, REQUEST_MACHINEBRAND)
            }
            R.id.machineTypeLay->{
                if(machineBrandId==""){
                    Toast.makeText(this,"先选品牌",Toast.LENGTH_SHORT).show()
                    return
                }
                // Scans every brand and keeps the models of the last one whose brandValue equals
                // the chosen id.
                BrandModelList.listIterator().forEach {
                    if(it.brandValue==machineBrandId){
                        ModelList=it.models
                    }
                }

                if(ModelList!=null) {
                    val toPage = Intent(this, PublishOnlineBrandTypeListActivity::class.java)
                    toPage.putExtra("list", ModelList as Serializable)
                    startActivityForResult(toPage, REQUEST_MACHINETYPE)
                }
            }
            R.id.submit->{
                submit()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A picker that returns no Intent leaves all state unchanged.
        data ?: return
        if (requestCode == REQUEST_MACHINEBRAND) {
            // The type is cleared only when a different brand id comes back, since models of the
            // old brand do not belong to the new one; picking the same brand again keeps the type.
            if(data.getStringExtra("id")!=null && data.getStringExtra("id")!=machineBrandId) {
                machineBrandId = data.getStringExtra("id")!!
                machineTypeId = ""
                machineType.text = ""
            }
            machineBrandName = data.getStringExtra("name")!!
            machineBrand.setText(machineBrandName)
        } else if (requestCode == REQUEST_MACHINETYPE) {
            machineTypeId = data.getStringExtra("id")!!
            machineType.text =machineTypeId
        }
    }

    var machineBrandName: String = ""
    override fun setLayoutId(): Int {
        return R.layout.activity_publish_entrustment_online
    }

    override fun getContent(): String {
        return "在线评估"
    }

    private fun  submit(){
        // All four values must pass StringUtil.stringNotNull; otherwise a tip is shown and no
        // request is sent.
        if(!StringUtil.stringNotNull(machineBrandId)||!StringUtil.stringNotNull(machineTypeId)
            ||!StringUtil.stringNotNull(time1.text.toString()) ||!StringUtil.stringNotNull(time2.text.toString())){
            ToolUtil.showTip("请将信息填写完整！")
            return
        }

        DataCtrlClass.PostNewDetectNew(mContext,this.token,this.machineBrandId,this.machineTypeId,
            this.time1.text.toString(),this.time2.text.toString(),{
            s->
                if(s!=null) {
                    val pndn = Gson().fromJson(s, PostNewDetectNew::class.java)
                    if(StringUtil.stringNotNull(pndn.message))
                        ToolUtil.showTip(pndn.message)
                    // The label shows only when the reply has pw and is hidden otherwise, so an
                    // earlier estimate does not remain after a reply without one.
                    if(StringUtil.stringNotNull(pndn.pw)){
                        price.visibility=View.VISIBLE
                        price.text=" 此设备估价："+pndn.pw+"(万元)"
                    }else{
                        price.visibility=View.GONE
                    }
                }
        })
    }
}

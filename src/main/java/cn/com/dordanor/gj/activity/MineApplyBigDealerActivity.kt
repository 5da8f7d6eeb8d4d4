/*
 * Runs a merchant application form where the user supplies a logo and licence image, a region, a
 * main category, an optional video, company and contact details, and then submits them through
 * DataCtrlClass.ApplyMerchantNumber. initData loads the region list, configures the shared image
 * picker and reads the "bigState" extra; any state other than "0" prefills the form from the
 * server, and states "2" and "3" lock it. Picked images, categories and videos come back through
 * onActivityResult and update the fields that submission sends. A blocking real-name dialog
 * appears while the user's applyCertificationState is "0", and it is checked again after returning
 * from certification.
 */
package cn.com.dordanor.gj.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.base.BaseTitleActivity
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.Citys
import cn.com.dordanor.gj.imageloder.GlideImageLoader
import cn.com.dordanor.gj.module.activity.video.VideoActivity
import cn.com.dordanor.gj.utils.AlertDialogUtil
import cn.com.dordanor.gj.utils.GenericsCallback
import cn.com.dordanor.gj.utils.PictureUtil
import cn.com.dordanor.gj.utils.StringUtil
import cn.com.dordanor.gj.utils.Utils
import cn.com.dordanor.gj.utils.netutil.NetEntity
import cn.com.dordanor.gj.widget.MyWebView
import cn.qqtheme.framework.picker.AddressPicker

import com.lzy.my_imagepicker.ImagePicker
import com.lzy.my_imagepicker.bean.ImageItem
import com.lzy.my_imagepicker.ui.ImageGridActivity
import com.lzy.my_imagepicker.view.CropImageView
import com.zhy.http.okhttp.OkHttpUtils

import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_mine_applybigdealer.*

import okhttp3.Call

class MineApplyBigDealerActivity : BaseTitleActivity(), View.OnClickListener {
    /**
     * Assigned only when the region list loads successfully, so onClick checks isInitialized
     * before using it.
     */
    lateinit var picker : AddressPicker
    /**
     * These three area ids come either from the server prefill or from the address picker, and are
     * sent unchanged on submit.
     */
    var machineProvinceId = ""
    var machineCityId = ""
    var machineDistrictId = ""
    /**
     * These hold remote URLs, not local paths; headImg1 and headImg2 are replaced after each
     * successful upload, while headImg3 is only ever set by showData.
     */
    private var headImg1 = ""
    private var headImg2 = ""
    private var headImg3 = ""
    /**
     * Holds the uploaded video URL; any non-blank value makes the label read as uploaded.
     */
    private var field = ""
    private var CategoryId = ""
    /**
     * Starts as "0" (a new application) until initData overwrites it from the launching intent.
     */
    private var bigState = "0"

    override fun initView() {
        super.initView()
        click1.setOnClickListener(this)
        click2.setOnClickListener(this)
        click3.setOnClickListener(this)
        click4.setOnClickListener(this)
        click6.setOnClickListener(this)
        click_commit.setOnClickListener(this)
        click_statement.setOnClickListener(this)

    }

    override fun initData() {
        super.initData()
        initAddress()
        initCamera()
        // A missing extra gives null, and toString() turns it into the text "null", which does not
        // equal "0" and so also triggers the prefill.
        bigState = intent.getStringExtra("bigState").toString()
        if (bigState != "0"){
            showData()
        }

        // Runs whatever the state is, so even a locked form can still show the real-name prompt.
        isShowDialog()

        // Any state other than "2" or "3" leaves every input editable; "2" locks the inputs but
        // keeps the default submit label.
        when(bigState){
            "2" -> {
                click1.isEnabled = false
                click2.isEnabled = false
                click3.isEnabled = false
                click4.isEnabled = false
                click6.isEnabled = false
                ContactName.isEnabled = false
                click_commit.isEnabled = false
                et_name.isEnabled = false
                et_nember.isEnabled = false
                click1.isEnabled = false
                Address.isEnabled = false
            }
            "3"-> {//3认证成功
                click1.isEnabled = false
                click2.isEnabled = false
                click3.isEnabled = false
                click4.isEnabled = false
                click6.isEnabled = false
                ContactName.isEnabled = false
                click_commit.isEnabled = false
                et_name.isEnabled = false
                et_nember.isEnabled = false
                click1.isEnabled = false
                Address.isEnabled = false
                tv_submit.text ="已认证"
            }
        }

    }

    private fun isShowDialog(){
        // The result arrives in a callback, so the dialog can show after the form has already
        // rendered; a null userInfo shows nothing.
        DataCtrlClass.userInfo(this){ userInfo->
            if(userInfo!=null){//实名认证
                if (userInfo.applyCertificationState == "0")
                    shimingDialog()
            }
        }
    }
    private fun shimingDialog() {
        // The dialog cannot be cancelled, so the user must either go to certification or leave
        // this screen through the cancel button.
        val dlg2 = AlertDialog.Builder(this@MineApplyBigDealerActivity).create()
        val window2 = dlg2.window
        val inflate = LayoutInflater.from(this@MineApplyBigDealerActivity).inflate(R.layout.dialog_shanchu,null)
        val inflate1 = layoutInflater.inflate(R.layout.dialog_shanchu, null)
        dlg2.setView(inflate1)
        dlg2.setCancelable(false)
        dlg2.show()
        // The content view is replaced after show(), so the listeners below must be bound to this
        // view, the one actually displayed.
        window2.setContentView(inflate)
        inflate.findViewById<TextView>(com.jude.utils.R.id.title).text ="您未实名认证，请实名认证?"
        val queding = inflate.findViewById<TextView>(R.id.queding)
        val s = inflate.findViewById<TextView>(R.id.quxiao)
        s.text = "暂不实名"
        s.setOnClickListener { finish() }
        queding.setOnClickListener {
            // Request code 300 makes onActivityResult rerun isShowDialog, so the prompt comes back
            // until the certification state is no longer "0".
            startActivityForResult(Intent(this@MineApplyBigDealerActivity, MineApplyCertificationActivity::class.java), 300)
            dlg2.cancel()
        }

    }
    private fun showData() {
        // Prefill copies the server values into the same fields that submit sends, so resubmitting
        // without changes sends them back as they are.
        DataCtrlClass.ApplyMerchantNumberInfo(mContext) {
            if (it != null) {
                headImg1 = it!!.logo
                headImg2 = it!!.businessLicence
                headImg3 = it!!.handheldIdCard
                field = it!!.field
                machineProvinceId = it!!.provinceId
                machineCityId = it!!.cityId
                machineDistrictId = it!!.areId
                CategoryId = it!!.mainCategory
                if(StringUtil.stringNotNull(field)){
                    video.text = "已上传"
                }else{
                    video.text = "未上传"
                }
                // Only the logo and licence get previews; the ID-card image URL is kept just for
                // submission.
                PictureUtil.showPicture(mContext, headImg1, click1)
                PictureUtil.showPicture(mContext, headImg2, click4)
                et_name.setText(it!!.companyName)
                ContactName.setText(it!!.contactName)
                et_nember.setText(it!!.contactPhone)
                machineArea.text = it!!.ssq
                MainCategory.text = it!!.mainCategory_Name
                Address.setText(it!!.address)


            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The picker result is handled in onActivityResult only when resultCode is 1004;
            // request 100 puts the upload into headImg1.
            R.id.click1 -> { startActivityForResult(Intent(this,ImageGridActivity::class.java),100)}
            R.id.click2 -> {
                // The area list may not have arrived yet; reload it instead of showing the picker
                if (!this::picker.isInitialized) {
                    AlertDialogUtil(this@MineApplyBigDealerActivity).show()
                    Toast.makeText(this@MineApplyBigDealerActivity, "正在加载", Toast.LENGTH_SHORT).show()
                    initAddress()
                    return
                }
                if (!picker.isShowing) {
                    picker.show()
                } else picker.dismiss()


            }
            R.id.click4 -> { startActivityForResult(Intent(this,ImageGridActivity::class.java),200)}
            // The category screen answers with resultCode 1, which onActivityResult handles
            // whatever the request code is.
            R.id.click3 -> { startActivityForResult(Intent(this,MineApplyClassifyListActivity::class.java),200)}
            // Sends the current field values; a null OrderId leaves the screen open, and a
            // non-null one finishes it.
            R.id.click_commit -> { DataCtrlClass.ApplyMerchantNumber(mContext,headImg1,et_name.text.toString(),et_nember.text.toString(),ContactName.text.toString(),machineProvinceId,machineCityId,machineDistrictId,Address.text.toString(),CategoryId,headImg2,headImg3,field){
                OrderId->
                if (OrderId != null){
                    // Only new ("0") or "1" applications go on to payment, carrying type "2" and
                    // the returned order id.
                    if (bigState == "1" || bigState=="0"){
                    startActivity(Intent(this,MinePayCarAndBigActivity::class.java).putExtra("type","2").putExtra("OrderId",OrderId))
                        finish()
                    }else{
                        finish()
                    }
                }
            }

            }
            // Assigning this.intent replaces the activity's own intent, so later reads of intent
            // return this web-view intent.
            R.id.click_statement -> {this.intent = Intent(this,MyWebView::class.java)
                intent.putExtra("title"," 大商户服务声明")
                intent.putExtra("url", Urls.DSHServiceAgreement)
               startActivityForResult(intent,100)

            }
            // Passes the current video URL so the video screen can show it; the new URL comes back
            // under request 2000.
            R.id.click6 -> { startActivityForResult(Intent(this,VideoActivity::class.java).putExtra("videoUrl",field),2000)}
        }
    }

    private fun initAddress() {
        // The request is asynchronous, and both outcomes hide the loading dialog that click2 may
        // have opened.
        OkHttpUtils.get().url(Urls.MAIN_AREALISTFORANDROID_URL).build().execute(object : GenericsCallback<NetEntity<Citys>>(){
            override fun onError(call: Call, e: Exception, id: Int) {
                AlertDialogUtil(this@MineApplyBigDealerActivity).hide()
                Toast.makeText(this@MineApplyBigDealerActivity, e.message, Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(response: NetEntity<Citys>, id: Int) {
                AlertDialogUtil(this@MineApplyBigDealerActivity).hide()
                if (response.result == "success") {
                    // The picker is built only when the result is "success"; otherwise it stays
                    // uninitialized and the next click2 tries the load again.
                    picker = AddressPicker(this@MineApplyBigDealerActivity, response.info.provinces)
                    picker.setHideCounty(false)
                    picker.setSelectedItem("北京", "北京", "东城")
                    picker.setOnAddressPickListener(object : AddressPicker.OnAddressPickListener {
                        // Stores the three area ids and shows the names joined by dashes, so
                        // picking areas named A, B and C shows "A-B-C".
                        override fun onAddressPicked(province: AddressPicker.Province, city: AddressPicker.City, county: AddressPicker.County) {
                            machineProvinceId = province.areaId
                            machineCityId = city.areaId
                            machineDistrictId = county.areaId
                            machineArea.text = province.areaName + "-" + city.areaName + "-" + county.areaName
                        }
                    })
                } else Toast.makeText(this@MineApplyBigDealerActivity, response.message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun getContent(): String
        = "大商户认证"

    override fun setLayoutId(): Int {
        return R.layout.activity_mine_applybigdealer
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The checks below are independent, so a single result passes through every block whose
        // condition it meets.
        if (requestCode == 300) {
            isShowDialog()
        }
        if (resultCode == 1004) {
            // Single-select mode is set in initCamera, so only the first item is read.
            val images = data!!.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
            when(requestCode){
                100->{
                    // A local preview appears right away; the stored URL changes only when the
                    // upload callback returns a non-null result.
                    PictureUtil.showLocalPicture(mContext, File(images[0].path), click1)
                    try {
                        val photoBase64 = Utils.encodeBase64File(images[0].path)
                        DataCtrlClass.UploadMachinePhoto(mContext, photoBase64,"2"){
                            if (it!=null){
                                headImg1 = it!!.machinePhotoUrl
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        PictureUtil.showPicture(mContext, headImg1, click1)
                        Toast.makeText(this@MineApplyBigDealerActivity, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show()
                    }
                }
                200->{
                    // Same flow as request 100, but for the licence image in click4 and headImg2.
                    PictureUtil.showLocalPicture(mContext, File(images[0].path), click4)
                    try {
                        val photoBase64 = Utils.encodeBase64File(images[0].path)
                        DataCtrlClass.UploadMachinePhoto(mContext, photoBase64,"2"){
                            if (it!=null){
                                headImg2 = it!!.machinePhotoUrl
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        PictureUtil.showPicture(mContext, headImg2, click4)
                        Toast.makeText(this@MineApplyBigDealerActivity, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show()
                    }
                }
            }


        }
        if (resultCode==1){
            // The category screen returns a display name and an id; the id is what submit sends as
            // the main category.
            var name=data!!.getStringExtra("name")
            CategoryId=data!!.getStringExtra("id").toString()
            MainCategory.setText(name)
        }
        // Both the request code and RESULT_OK must match, so backing out of the video screen keeps
        // the previous URL.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            field = data!!.getStringExtra("videoUrl").toString()
            if(StringUtil.stringNotNull(field)){
                video.text = "已上传"
            }else{
                video.text = "未上传"
            }
        }
    }
    private fun initCamera() {
        // ImagePicker is a shared instance, so these settings carry over to every
        // ImageGridActivity launched afterwards.
        val imagePicker = ImagePicker.getInstance()
        imagePicker.imageLoader = GlideImageLoader()
        imagePicker.isShowCamera = true
        imagePicker.isCrop = true
        imagePicker.isSaveRectangle = true
        imagePicker.imageLoader = GlideImageLoader()
        imagePicker.isMultiMode = false
        imagePicker.style = CropImageView.Style.RECTANGLE
        val defaultDisplay = resources.displayMetrics
        // applyDimension multiplies by the screen density, so on a density of 2.0 this gives 600
        // px for both the square crop frame and the output size.
        val dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300.0f, defaultDisplay).toInt()
        imagePicker.focusWidth = dp
        imagePicker.focusHeight = dp
        imagePicker.outPutX = dp
        imagePicker.outPutY = dp
    }
}

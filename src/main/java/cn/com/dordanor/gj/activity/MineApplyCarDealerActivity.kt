/*
 * Runs a dealer certification form that collects a head photo, name, phone number, store name,
 * region, address and main category, then submits them through DataCtrlClass.ApplyCarDealer. The
 * "carState" extra picks the mode: any value but "0" preloads saved data through showData, "2"
 * locks the form, and "3" either locks it for renewal or allows editing, depending on the user's
 * VIP flag. Several screens feed values back through onActivityResult: the image grid, the
 * category list and the certification screen. The uploaded photo URL, the region IDs and the
 * category ID are kept in fields and read only when the commit button is pressed. The region
 * picker is built only after the area list request succeeds, so the region button checks whether
 * it exists first.
 */
package cn.com.dordanor.gj.activity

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
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.Citys
import cn.com.dordanor.gj.imageloder.GlideImageLoader
import cn.com.dordanor.gj.module.RechargeVipActivity
import cn.com.dordanor.gj.utils.AlertDialogUtil
import cn.com.dordanor.gj.utils.GenericsCallback
import cn.com.dordanor.gj.utils.PictureUtil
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

import kotlinx.android.synthetic.main.activity_mine_applycardealer.*

import okhttp3.Call

class MineApplyCarDealerActivity : BaseTitleActivity(), View.OnClickListener {

    /**
     * Assigned only in initAddress's success callback, so it stays uninitialized if the area
     * request fails or has not returned yet.
     */
    lateinit var picker: AddressPicker
    var machineProvinceId = ""
    var machineCityId = ""
    var machineDistrictId = ""
    /**
     * Server URL of the head photo, set by showData or by a finished upload. This URL is sent on
     * commit, not the local file.
     */
    private var headImg1 = ""
    /**
     * Stays empty unless showData filled it, since no other code here assigns it. It is still
     * passed to ApplyCarDealer.
     */
    private var headImg2 = ""
    private var CategoryId = ""
    /**
     * Mode flag read from the launching intent. "0" means a blank form.
     */
    private var carState = "0"


    override fun getContent(): String {
        return "钢甲车商认证"
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_mine_applycardealer
    }

    override fun initView() {
        super.initView()
        click1.setOnClickListener(this)
        click2.setOnClickListener(this)
        click3.setOnClickListener(this)
        click_commit.setOnClickListener(this)
        click_statement.setOnClickListener(this)

    }

    override fun initData() {
        super.initData()
        initAddress()
        initCamera()
        val intent = this.intent
        // A missing extra yields a null String, and Kotlin's toString turns that into "null". That
        // value is not "0", so showData still runs.
        carState = intent.getStringExtra("carState").toString()

        if (carState != "0") {
            showData()
        }
        // Runs in every mode, so a user whose real-name state is "0" gets the blocking dialog even
        // in the read-only states.
        isShowDialog()
        if (carState == "2") {
            click1.isEnabled = false
            click2.isEnabled = false
            click3.isEnabled = false
            click_commit.isEnabled = false
            et_name.isEnabled = false
            et_nember.isEnabled = false
            click1.isEnabled = false
            Address.isEnabled = false
            StoreName.isEnabled = false
        } else if (carState == "3") {
            val user = MyApplication.getUser_2()

            if (user.isVIP == "0") {
                click1.isEnabled = false
                click2.isEnabled = false
                click3.isEnabled = false
                click_commit.isEnabled = true
                et_name.isEnabled = false
                et_nember.isEnabled = false
                click1.isEnabled = false
                Address.isEnabled = false
                StoreName.isEnabled = false
                tv_submit.text = "去续费"
            } else {
                click_commit.isEnabled = true
                tv_submit.text = "修改"
            }
        }


    }

    /**
     * Fetches user info asynchronously and shows the dialog only for certification state "0". A
     * null result shows nothing.
     */
    private fun isShowDialog() {
        DataCtrlClass.userInfo(this) {
            if (it != null && it.applyCertificationState == "0") {// 实名认证状态 0：未认证
                shimingDialog()
            }
        }
    }

    /**
     * The dialog cannot be cancelled. Its only exits are leaving this screen or opening
     * certification with request code 300, which onActivityResult uses to check the state again.
     */
    private fun shimingDialog() {
        val dlg2 = AlertDialog.Builder(this).create()
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_shanchu, null)
        dlg2.setView(layoutInflater.inflate(R.layout.dialog_shanchu, null))
        dlg2.setCancelable(false)
        dlg2.show()
        dlg2.window!!.setContentView(view)
        (view.findViewById<View>(R.id.title) as TextView).text = "您未实名认证，请实名认证?"
        val queding = view.findViewById<View>(R.id.queding) as TextView
        val quxiao = view.findViewById<View>(R.id.quxiao) as TextView
        quxiao.text = "暂不实名"
        quxiao.setOnClickListener {
            finish()
        }
        queding.setOnClickListener {
            startActivityForResult(
                Intent(this, MineApplyCertificationActivity::class.java),
                300
            )
            dlg2.cancel()
        }
    }

    /**
     * Fills both the hidden ID fields and the visible text from the saved application. The IDs
     * matter because commit sends them rather than the displayed text, for example the region IDs
     * behind the "ssq" label.
     */
    private fun showData() {
        DataCtrlClass.ApplyCarDealerInfo(mContext) {

            if (it != null) {
                headImg1 = it!!.realHead
                headImg2 = it!!.handheldIdCard
                machineProvinceId = it!!.provinceId
                machineCityId = it!!.cityId
                machineDistrictId = it!!.areId
                CategoryId = it!!.mainCategory

                PictureUtil.showPicture(mContext, it!!.realHead, click1)
                et_name.setText(it!!.userName)
                et_nember.setText(it!!.mobile)
                machineArea.setText(it!!.ssq)
                MainCategory.setText(it!!.mainCategory_Name)
                Address.setText(it!!.address)
                StoreName.setText(it!!.storeName)

            }
        }


    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.click1 ->//上传我的头像
                startActivityForResult(Intent(this, ImageGridActivity::class.java), 100)
            R.id.click2 ->//选择机器地址
            {
                // When the area list has not loaded yet, the tap triggers a new request instead of
                // opening the picker. The user has to tap again after it succeeds.
                if (!::picker.isInitialized) {
                    AlertDialogUtil(this@MineApplyCarDealerActivity).show()
                    Toast.makeText(this, "正在加载", Toast.LENGTH_SHORT).show()
                    initAddress()
                } else {
                    // Tapping the button while the picker is open closes it, so the button toggles
                    // the picker.
                    if (!picker.isShowing) {
                        picker.show()
                    } else {
                        picker.dismiss()
                    }
                }
            }
            R.id.click3 ->//选择机器类型
                startActivityForResult(Intent(this, MineApplyClassifyListActivity::class.java), 200)
            // Sends the stored IDs and photo URLs along with the current text fields. A photo
            // whose upload has not yet returned is not included, because headImg1 changes only in
            // the upload callback.
            R.id.click_commit ->//提交上传表格

                DataCtrlClass.ApplyCarDealer(
                    mContext,
                    headImg1, et_name.text
                    .toString(),
                   et_nember.text.toString(),
                   StoreName.text.toString(),
                    machineProvinceId,
                  machineCityId,
                  machineDistrictId,
               Address.text.toString(),
                   CategoryId
                    ,headImg2
                    ) {
                    // States "0" and "1" go on to the VIP recharge screen after a successful
                    // submit. The activity finishes only when data came back.
                    if (it != null) {
                        if (carState == "1"||carState == "0") {
                            val intent =
                                Intent(this@MineApplyCarDealerActivity, RechargeVipActivity::class.java)
                            startActivity(intent)
                            finish()

                        } else{
                            finish()

                        }
                        finish()
                    }
                }
            R.id.click_statement -> {//服务声明
                intent = Intent(this, MyWebView::class.java)
                intent.putExtra("title", " 钢甲车商服务声明")
                intent.putExtra(
                    "url",
                    Urls.GJCSServiceAgreement
                )
                // Uses request code 100, the same code as the image grid. Its result is told apart
                // only by the 1004 result code check.
                startActivityForResult(intent, 100)
            }
        }
    }


    /**
     * Downloads the province, city and county tree and builds the picker from it. Both the error
     * path and the non-success path only show a toast and leave picker uninitialized.
     */
    private fun initAddress() {
        OkHttpUtils
            .get()
            .url(Urls.MAIN_AREALISTFORANDROID_URL)
            .build()
            .execute(object : GenericsCallback<NetEntity<Citys>>() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    AlertDialogUtil(this@MineApplyCarDealerActivity).hide()

                    Toast.makeText(this@MineApplyCarDealerActivity, e.message, Toast.LENGTH_SHORT)
                        .show()
                }

                override fun onResponse(response: NetEntity<Citys>, id: Int) {
                    AlertDialogUtil(this@MineApplyCarDealerActivity).hide()
                    if (response.result == "success") {
                        val citys = response.info
                        val provinces = citys.provinces


                        picker = AddressPicker(this@MineApplyCarDealerActivity, provinces)
                        picker.setHideCounty(false)
                        // Preselects Beijing, Dongcheng as the starting wheel position. This does
                        // not set any ID until the user confirms a pick.
                        picker.setSelectedItem("北京", "北京", "东城")
                        picker.setOnAddressPickListener(object : AddressPicker.OnAddressPickListener {


                            override fun onAddressPicked(
                                province: AddressPicker.Province,
                                city: AddressPicker.City,
                                county: AddressPicker.County
                            ) {
                                // The picker stores areaId values, which are the values submitted.
                                // The "A-B-C" label is only for display.
                                machineProvinceId = province.areaId// 获取地址的id
                                machineCityId = city.areaId// 获取地址的id
                                machineDistrictId = county.areaId// 获取地址的id
                                machineArea.text =
                                    province.areaName + "-" + (city.areaName) + "-" + county.areaName
                            }
                        })
                    } else {
                        Toast.makeText(
                            this@MineApplyCarDealerActivity,
                            response.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
    }

    /**
     * Results are sorted by result code, with the request code checked only where noted. Code 300
     * recheck runs for any result code, so backing out of certification brings the dialog back if
     * the state is still "0".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 300) {
            isShowDialog()
        }
        // 1004：图片选择器返回的结果码
        if (resultCode == 1004) {
            // The picker runs in single mode (see initCamera), so only index 0 is read. A null
            // data intent with result 1004 would throw here.
            val images =
                data!!.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            if (requestCode == 100) {
                // The local file is shown right away. headImg1 is replaced only when the upload
                // callback returns non-null, so until then commit still sends the previous URL.
                PictureUtil.showLocalPicture(this.mContext, File(images.get(0).path), click1)
                    try {
                        DataCtrlClass.UploadMachinePhoto(mContext, Utils.encodeBase64File(images.get(0).path), "2") {
                            if (it != null) {
                                headImg1 = it.machinePhotoUrl
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        PictureUtil.showPicture(mContext, headImg1, click1)
                        Toast.makeText(this@MineApplyCarDealerActivity, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show()
                    }
            }
        }
        // Category results are matched on result code 1 alone, not on request 200. A missing "id"
        // extra becomes the string "null".
        if (resultCode == 1) {
            val string = data!!.getStringExtra("name")
            CategoryId = data!!.getStringExtra("id").toString()
            MainCategory.text = string
        }
    }

    /**
     * Configures the shared ImagePicker singleton for one rectangular cropped image, so this
     * changes picker settings for any later user of getInstance.
     */
    private fun initCamera() {
        val imagePicker = ImagePicker.getInstance()
        imagePicker.imageLoader = GlideImageLoader()
        imagePicker.isShowCamera = true
        imagePicker.isCrop = true
        imagePicker.isSaveRectangle = true//是否按矩形区域保存
        imagePicker.imageLoader = GlideImageLoader()
        imagePicker.isMultiMode = false
        imagePicker.style = CropImageView.Style.RECTANGLE
        // Converts 300dp to pixels for both the square crop frame and the saved output size. For
        // example, a display density of 3.0 gives 900 px.
        val outWidthAndHeight =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300F, resources.displayMetrics)
                .toInt()
        imagePicker.focusWidth = outWidthAndHeight//裁剪框的宽度，单位像素
        imagePicker.focusHeight = outWidthAndHeight//裁剪框的高度，单位像素
        imagePicker.outPutX = outWidthAndHeight//保存文件的宽度。单位像素
        imagePicker.outPutY = outWidthAndHeight//保存文件的高度。单位像素

    }
}

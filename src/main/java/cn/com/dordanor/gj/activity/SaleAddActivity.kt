/*
 * Adds a sales consultant from a name, a phone number and a cropped head photo. initView
 * configures the ImagePicker singleton before any tap can open the picker. A returned photo is
 * previewed at once and uploaded as Base64. The upload callback stores the resulting URL in
 * headImg. The add button checks the phone format, then sends the login user id, the name, the
 * phone and that URL, and closes the page once a response arrives.
 */
package cn.com.dordanor.gj.activity

import android.content.Intent
import android.util.TypedValue
import android.view.View

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.base.BaseTitleActivity
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.imageloder.GlideImageLoader
import cn.com.dordanor.gj.utils.PictureUtil
import cn.com.dordanor.gj.utils.ToolUtil
import cn.com.dordanor.gj.utils.Utils

import com.blankj.utilcode.util.RegexUtils
import com.lzy.my_imagepicker.ImagePicker
import com.lzy.my_imagepicker.bean.ImageItem
import com.lzy.my_imagepicker.ui.ImageGridActivity
import com.lzy.my_imagepicker.view.CropImageView

import kotlinx.android.synthetic.main.activity_sale_edit.*

import java.io.File

/**
* Add sales consultant page
**/
class SaleAddActivity : BaseTitleActivity() ,View.OnClickListener{
    /**
     * Holds the URL returned by the photo upload; it stays empty until an upload succeeds, and add
     * sends its value at the time of the tap.
     */
    private var headImg = ""
    override fun initView() {
        super.initView()
        initCamera()
        click_photo.setOnClickListener(this)
        click_add.setOnClickListener(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_sale_edit
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.click_photo->{
                // onActivityResult recognises this picker's result by result code 1004 rather than
                // by this request code.
                startActivityForResult(Intent(this, ImageGridActivity::class.java), 100)
            }
            R.id.click_add -> {
                // Only the phone is validated here; the name and photo may be empty when sent.
                if (RegexUtils.isMobileSimple(et_phone.text.toString())){
                    DataCtrlClass.AddSalesConsultant(mContext, MyApplication.getLoginUserId(), et_name.text.toString(), et_phone.text.toString(), headImg
                        ,{
                        // The page closes only on a non-null response and stays open otherwise.
                        if (null != it){
                            finish()
                        }
                    })
                }else{
                    ToolUtil.showTip("请输入正确的手机号！")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // With multi mode off, only the first returned item is read.
        if (resultCode == 1004) {
            val images = (data!!.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>)
            PictureUtil.showLocalPicture(mContext, File(images[0].path), click_photo)
            try {
                // The upload is asynchronous: the preview appears first, and headImg changes only
                // when the callback returns a result.
                DataCtrlClass.UploadMachinePhoto(mContext, Utils.encodeBase64File(images[0].path), "3",{
                    if (null != it){
                        headImg = it.machinePhotoUrl
                    }
                })
            }catch (e: Exception){
                e.printStackTrace()
                PictureUtil.showPicture(mContext, headImg, click_photo)
                ToolUtil.showTip("图片处理失败，请重新选择！")
            }
        }
    }

    private fun initCamera(){
        val imagePicker = ImagePicker.getInstance()
        imagePicker.setImageLoader(GlideImageLoader())   //设置图片加载器
        imagePicker.setShowCamera(true)  //显示拍照按钮
        imagePicker.setCrop(true)        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true) //是否按矩形区域保存
        imagePicker.setImageLoader(GlideImageLoader())   //设置图片加载器
        imagePicker.setMultiMode(false)
        imagePicker.setStyle(CropImageView.Style.RECTANGLE)  //裁剪框的形状
        // Converts 300 dp to pixels using screen density, for example 900 px at density 3; the
        // same size sets the crop box and the output, so the saved image is square.
        val mFocusDisplaySize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300f, resources.displayMetrics).toInt()
        imagePicker.setFocusWidth(mFocusDisplaySize)   //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(mFocusDisplaySize)  //裁剪框的高度。单位像素
        imagePicker.setOutPutX(mFocusDisplaySize)//保存文件的宽度。单位像素
        imagePicker.setOutPutY(mFocusDisplaySize)//保存文件的高度。单位像素
    }

    override fun getContent(): String? {
        return "销售顾问新增"
    }
}

/*
 * Lets the user edit a sales consultant's name, phone and photo, with the fields prefilled from
 * the extras of the launching intent. initView sets up the shared ImagePicker singleton and the
 * click handlers, and initData fills the fields. Tapping the photo opens the picker.
 * onActivityResult then previews the chosen file, uploads it Base64-encoded and stores the
 * returned URL in headImg. Submitting sends the "id" extra, the current field text and headImg to
 * UpdateSalesConsultant. The screen closes only when that call returns a non-null response.
 */
package cn.com.dordanor.gj.activity

import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.base.BaseTitleActivity
import cn.com.dordanor.gj.activity.base.UploadMachinePhoto
import cn.com.dordanor.gj.imageloder.GlideImageLoader
import cn.com.dordanor.gj.utils.PictureUtil
import cn.com.dordanor.gj.utils.Utils

import com.lzy.my_imagepicker.ImagePicker
import com.lzy.my_imagepicker.bean.ImageItem
import com.lzy.my_imagepicker.ui.ImageGridActivity
import com.lzy.my_imagepicker.view.CropImageView
import com.szw.framelibrary.utils.net.NetEntity

import java.io.File

class SaleEditActivity : BaseTitleActivity(), View.OnClickListener {

    /**
     * URL returned by the photo upload. It stays empty until an upload callback returns non-null,
     * and the submit sends this field, not the "headImg" intent extra.
     */
    private var headImg = ""
    override fun initView() {
        super.initView()
        // Configures the picker before the photo listener exists, so the first tap already opens a
        // single-selection, square-crop picker.
        initCamera()
        findViewById<ImageView>(R.id.click_photo).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.click_add).setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        findViewById<TextView>(R.id.tv_edit).text = "修改"
        findViewById<EditText>(R.id.et_name).setText(intent.getStringExtra("userName"))
        findViewById<EditText>(R.id.et_phone)
            .setText(intent.getStringExtra("contactPhone"))

        // Shows the existing photo from the extra; headImg itself stays empty, so an unchanged
        // photo is submitted as an empty string.
        PictureUtil.showPicture(
            mContext,
            intent.getStringExtra("headImg"),
            findViewById<ImageView>(R.id.click_photo)
        )

    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.click_photo -> {
                // The chosen image comes back through onActivityResult, which branches on
                // resultCode only.
                startActivityForResult(
                    Intent(this, ImageGridActivity::class.java),
                    100
                )
            }
            R.id.click_add -> {
                // The upload finishes asynchronously, so headImg holds whatever the last completed
                // upload returned at the moment of the tap.
                DataCtrlClass.UpdateSalesConsultant(
                    mContext, intent.getStringExtra("id"),
                    findViewById<EditText>(R.id.et_name).text.toString(),
                    findViewById<EditText>(R.id.et_phone).text.toString(), headImg
                ){ it: NetEntity<Unit>? ->
                    if (it!=null){
                        // On a null response the screen stays open with the entered values, so the
                        // user can tap again.
                        finish()
                    }
                }
            }
        }
    }

    override fun getContent(): String? {
        return "销售顾问修改"
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_sale_edit
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only images[0] is read; with multi mode off in initCamera the picker returns one item.
        if (resultCode == 1004) {
            //添加图片返回
            val images =
                data!!.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            // The preview changes before the upload starts, so it shows the new file even if the
            // upload callback later returns null.
            PictureUtil.showLocalPicture(
                mContext,
                File(images[0].path),
                findViewById<ImageView>(R.id.click_photo)
            )
            // Base64 encoding reads the file. On a failure there, headImg keeps its previous
            // value, the preview returns to that photo (or the current one) and the user is told.
            try {
                DataCtrlClass.UploadMachinePhoto(
                    mContext,
                    Utils.encodeBase64File(images[0].path),
                    "3"
                ) { it: UploadMachinePhoto? ->
                    if (it != null) {
                        // A null callback leaves the earlier URL in place while the preview
                        // already shows the new local file.
                        headImg = it.machinePhotoUrl
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                PictureUtil.showPicture(
                    mContext,
                    if (headImg != "") headImg else intent.getStringExtra("headImg"),
                    findViewById<ImageView>(R.id.click_photo)
                )
                Toast.makeText(this, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun initCamera() {
        val imagePicker = ImagePicker.getInstance()
        imagePicker.imageLoader =
            GlideImageLoader() //设置图片加载器
        imagePicker.isShowCamera = true //显示拍照按钮
        imagePicker.isCrop = true //允许裁剪
        imagePicker.isSaveRectangle = true //是否按矩形区域保存
        imagePicker.imageLoader = GlideImageLoader()
        imagePicker.isMultiMode = false
        imagePicker.style = CropImageView.Style.RECTANGLE //裁剪框的形状
        // Converts 300dp to pixels for this screen's density; at density 3.0 that is 900px. The
        // same value is used for the crop frame and the saved output, so the saved image is
        // square.
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 300F,
            resources.displayMetrics
        ).toInt()
        imagePicker.focusWidth = px //裁剪框的宽度。单位像素
        imagePicker.focusHeight = px //裁剪框的高度。单位像素
        imagePicker.outPutX = px //保存文件的宽度。单位像素
        imagePicker.outPutY = px //保存文件的高度。单位像素
    }
}

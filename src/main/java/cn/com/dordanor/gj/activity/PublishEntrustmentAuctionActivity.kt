/*
 * Lets the user publish an entrusted auction by choosing a machine, brand and model in cascading
 * selector screens, choosing a region from an address picker built from a server area list,
 * entering a phone number and attaching photos. Photos from the gallery or camera appear in the
 * grid at once and are uploaded in the background, one request per picture. Each returned URL goes
 * into imageonelist_new, and the local path it came from goes into uploadedPaths at the same
 * index. Deleting a grid picture drops its path from gridPaths and, if it was already uploaded,
 * the matching URL. submit checks the fields in order and sends the joined URLs.
 */
package cn.com.dordanor.gj.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.base.BaseTitleActivity
import cn.com.dordanor.gj.adapter.TupianAdapter
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.Citys
import cn.com.dordanor.gj.module.activity.MachineActivity
import cn.com.dordanor.gj.module.activity.MachineBrandActivity
import cn.com.dordanor.gj.module.activity.MachineTypeActivity
import cn.com.dordanor.gj.utils.AlertDialogUtil
import cn.com.dordanor.gj.utils.BitMapUtils
import cn.com.dordanor.gj.utils.GenericsCallback
import cn.com.dordanor.gj.utils.Utils
import cn.com.dordanor.gj.utils.netutil.NetEntity
import cn.com.dordanor.gj.widget.MyGridView
import cn.com.dordanor.gj.widget.SelectPicPopupWindow
import cn.qqtheme.framework.picker.AddressPicker

import com.zhy.http.okhttp.OkHttpUtils

import java.io.ByteArrayOutputStream
import java.io.IOException

import me.nereo.multi_image_selector.MultiImageSelectorActivity
import me.nereo.multi_image_selector.utils.BitmapUtils

import okhttp3.Call

/**
 * 发布委托拍卖
 */
class PublishEntrustmentAuctionActivity : BaseTitleActivity(), View.OnClickListener {

    /**
     * Request codes for the three selector screens. They differ from 17 and 18, which the photo
     * flows use, so onActivityResult can tell every result apart.
     */
    companion object {
        private var REQUEST_MACHINE = 1
        private var REQUEST_MACHINEBRAND = 2
        private var REQUEST_MACHINETYPE = 3
    }

    /**
     * lateinit, assigned in initPhoto from initView, so the click handlers and onActivityResult
     * depend on initView having run first.
     */
    private lateinit var adapter: TupianAdapter
    private var picPopupWindow: SelectPicPopupWindow? = null
    /**
     * Stays null until the area list request succeeds; the area row checks for null and fetches
     * again instead of showing the picker.
     */
    private var picker: AddressPicker? = null

    /**
     * These ids form a cascade: choosing a brand needs machineId, and choosing a model needs
     * machineBrandId. When a parent id changes in onActivityResult, its children are cleared.
     */
    var machineId = ""
    var machineName = ""
    var machineBrandId = ""
    var machineBrandName = ""
    var machineTypeId = ""
    var machineTypeName = ""
    /**
     * Set only by the address picker listener. submit requires all three to be non-empty.
     */
    private var machineProvinceId = ""
    private var machineCityId = ""
    private var machineDistrictId = ""

    /**
     * Holds only the latest batch of local paths, because it is cleared before each add. Upload
     * iterates over this list.
     */
    private var imageonelist = ArrayList<String>()
    /**
     * Server URLs stored in the order the uploads complete, not in grid order. Index i always
     * pairs with uploadedPaths[i].
     */
    private var imageonelist_new = ArrayList<String>()
    // Local path of each picture in grid order, and the local path behind each entry of imageonelist_new.
    private val gridPaths = ArrayList<String>()
    /**
     * Example: gridPaths is [a, b], and b finishes uploading before a. Then uploadedPaths is [b,
     * a] and imageonelist_new is [urlB, urlA].
     */
    private val uploadedPaths = ArrayList<String>()

    override fun initView() {
        super.initView()
        // The area fetch starts before the photo grid is set up, so the picker is often ready by
        // the time the area row is tapped.
        initAddress()
        this.findViewById<LinearLayout>(R.id.machineLay).setOnClickListener(this)
        this.findViewById<LinearLayout>(R.id.machineBrandLay).setOnClickListener(this)
        this.findViewById<LinearLayout>(R.id.machineTypeLay).setOnClickListener(this)
        this.findViewById<LinearLayout>(R.id.machineAreaLay).setOnClickListener(this)
        this.findViewById<TextView>(R.id.submit).setOnClickListener(this)
        initPhoto()
    }

    private fun initPhoto() {
        // The 5 passed here matches the five-picture limit named in the toast below.
        adapter = TupianAdapter(mContext, 5)
        val gv = this.findViewById<MyGridView>(R.id.myGridView)
        gv.adapter = adapter
        val gridview = this.findViewById<MyGridView>(R.id.myGridView)
        // The first test reduces to "last position and isReachMax is false", and that tap opens
        // the picker popup. Every other tap opens a delete confirmation for the tapped position,
        // including a tap on the last cell when the grid is full.
        gridview.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            if (position == adapter.count - 1 && (!adapter.isReachMax() || position != adapter.count - 1)) {
                if (adapter.isReachMax()) {
                    Toast.makeText(this@PublishEntrustmentAuctionActivity, "最多上传5张图片！", Toast.LENGTH_LONG).show()
                    return@OnItemClickListener
                }
                ShowPickPop()
            } else {
                // setContentView runs after show, and the handlers are bound to stopOrderView,
                // which is the view placed in the window.
                val dialog = AlertDialog.Builder(this@PublishEntrustmentAuctionActivity).create()
                val stopOrderView = LayoutInflater.from(this@PublishEntrustmentAuctionActivity).inflate(
                        R.layout.dialog_shanchu, null)
                dialog.setView(this@PublishEntrustmentAuctionActivity.layoutInflater.inflate(R.layout.dialog_shanchu, null))
                dialog.show()
                val window = dialog.window
                window!!.setContentView(stopOrderView)

                val confirm = stopOrderView.findViewById<TextView>(R.id.queding)
                val cancel = stopOrderView.findViewById<TextView>(R.id.quxiao)
                stopOrderView.findViewById<TextView>(R.id.title).text = "确定删除图片"
                cancel.setOnClickListener { dialog.dismiss() }
                confirm.setOnClickListener {
                    dialog.dismiss()
                    // The lists may be shorter than the adapter while uploads are pending
                    if (position < imageonelist.size) imageonelist.removeAt(position)
                    // The grid path at position is removed, and its index in uploadedPaths is used
                    // to remove the paired URL. In the field example, deleting position 0 (a)
                    // finds index 1 and removes urlA. An index of -1 means the upload has not
                    // returned, so no URL is removed.
                    if (position < gridPaths.size) {
                        val index = uploadedPaths.indexOf(gridPaths.removeAt(position))
                        if (index >= 0) {
                            uploadedPaths.removeAt(index)
                            imageonelist_new.removeAt(index)
                        }
                    }
                    // The adapter is updated last, after position has been used against the lists.
                    adapter.removePic(position)
                }
            }
        }
    }

    override fun getContent(): String {
        return "委托拍卖"
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_publish_entrustment_auction;
    }

    override fun onClick(v: View) {
        when (v.id) {
        // 机型
            R.id.machineLay -> {
                val intent = Intent(this, MachineActivity::class.java)
                startActivityForResult(intent, REQUEST_MACHINE)
            }
        // 品牌
            R.id.machineBrandLay ->  {
                // The brand list is tied to the chosen machine, so the selector is blocked until
                // machineId is set. The current brand id is passed along with it.
                if (machineId == "" || "".equals(machineId)) {
                    Toast.makeText(this, "先选设备类型", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(this, MachineBrandActivity::class.java)
                intent.putExtra("machineId", machineId)
                intent.putExtra("machineBrandId", machineBrandId)
                startActivityForResult(intent, REQUEST_MACHINEBRAND)
            }
        // 型号
            R.id.machineTypeLay -> {
                // Like the brand row, the model selector needs a brand first. It receives all
                // three current ids.
                if (machineBrandId == "" || "".equals(machineBrandId)) {
                    Toast.makeText(this, "先选品牌", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(this, MachineTypeActivity::class.java)
                intent.putExtra("machineId", machineId)
                intent.putExtra("machineBrandId", machineBrandId)
                intent.putExtra("machineTypeId", machineTypeId)
                startActivityForResult(intent, REQUEST_MACHINETYPE)
            }
        // 地区
            R.id.machineAreaLay -> {
                // A null picker means the area request has not succeeded yet. This branch shows a
                // loading dialog and toast and requests the area list again, so the user must tap
                // once more after it loads.
                if (this.picker == null) {
                    AlertDialogUtil(this).show()
                    Toast.makeText(this, "正在加载", Toast.LENGTH_SHORT).show();
                    initAddress()
                } else {
                    val picker = this.picker
                    // When the picker exists, each tap toggles it between shown and dismissed.
                    if (!picker!!.isShowing) {
                        picker.show()
                    } else {
                        picker.dismiss()
                    }
                }
            }
        // 提交
            R.id.submit -> {
                submit()
            }
        }
    }

    private fun initAddress() {
        // A GET request for the area list. It runs once from initView and again on every area tap
        // while picker is still null.
        OkHttpUtils
                .get()
                .url(Urls.MAIN_AREALISTFORANDROID_URL)
                .build()
                .execute(object : GenericsCallback<NetEntity<Citys>>() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        AlertDialogUtil(this@PublishEntrustmentAuctionActivity).hide()
                        Toast.makeText(this@PublishEntrustmentAuctionActivity, e.message, Toast.LENGTH_SHORT).show();
                    }

                    override fun onResponse(response: NetEntity<Citys>, id: Int) {

                        AlertDialogUtil(this@PublishEntrustmentAuctionActivity).hide()
                        // Only a "success" result builds the picker. Any other result shows the
                        // server message and leaves picker null, so the next area tap retries.
                        if (response.result == "success") {
                            val info = response.info
                            val provinces = info!!.provinces

                            this@PublishEntrustmentAuctionActivity.picker = AddressPicker(this@PublishEntrustmentAuctionActivity, provinces)
                            this@PublishEntrustmentAuctionActivity.picker!!.setHideCounty(false)
                            // Only the wheels are preselected. The area ids stay empty until the
                            // user confirms a pick, so submit still rejects an unconfirmed
                            // default.
                            this@PublishEntrustmentAuctionActivity.picker!!.setSelectedItem("北京", "北京", "东城")
                            // On confirmation, the three areaIds are stored and the label shows
                            // the names joined by "-", e.g. "P-C-D" for province P, city C and
                            // county D.
                            this@PublishEntrustmentAuctionActivity.picker!!.setOnAddressPickListener { province, city, county ->
                                this@PublishEntrustmentAuctionActivity.machineProvinceId = province.areaId
                                this@PublishEntrustmentAuctionActivity.machineCityId = city.areaId
                                this@PublishEntrustmentAuctionActivity.machineDistrictId = county.areaId
                                this@PublishEntrustmentAuctionActivity.findViewById<TextView>(R.id.machineArea)
                                        .setText(province.areaName + "-" + city.areaName + "-" + county.areaName)
                            }
                        } else {
                            Toast.makeText(this@PublishEntrustmentAuctionActivity, response.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
    }

    private fun submit() {
        // The checks run in a fixed order and stop at the first failure, so only one toast is
        // shown per tap.
        if (TextUtils.isEmpty(machineId)) {
            Toast.makeText(this@PublishEntrustmentAuctionActivity, "请选择机型", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(machineBrandId)) {
            Toast.makeText(this@PublishEntrustmentAuctionActivity, "请选择品牌", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(machineTypeId)) {
            Toast.makeText(this@PublishEntrustmentAuctionActivity, "请选择型号", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(machineProvinceId) || TextUtils.isEmpty(machineCityId) || TextUtils.isEmpty(machineDistrictId)) {
            Toast.makeText(this@PublishEntrustmentAuctionActivity, "请选择地区", Toast.LENGTH_SHORT).show()
            return
        }
        val personPhone = this@PublishEntrustmentAuctionActivity.findViewById<EditText>(R.id.personPhone).text.toString().trim()
        if (TextUtils.isEmpty(personPhone)) {
            Toast.makeText(this@PublishEntrustmentAuctionActivity, "请输入联系方式", Toast.LENGTH_SHORT).show()
            return
        }
        val personPhone2 = this@PublishEntrustmentAuctionActivity.findViewById<EditText>(R.id.personPhone).text.toString().trim()
        // The phone is read again and must pass Utils.isMobileNO after the non-empty check.
        if (!Utils.isMobileNO(personPhone2)) {
            Toast.makeText(this@PublishEntrustmentAuctionActivity, "请输入正确的电话号码", Toast.LENGTH_SHORT).show()
            return
        }
        // This counts completed uploads, not grid pictures. A picture whose upload has not
        // returned yet does not satisfy the check.
        if (imageonelist_new.size < 1) {
            Toast.makeText(this@PublishEntrustmentAuctionActivity, "请至少上传一张图片", Toast.LENGTH_SHORT).show()
            return
        }

        // Each URL is followed by a comma, so [u1, u2] becomes "u1,u2," with the trailing comma
        // kept.
        var images = ""
        for (i in imageonelist_new.indices) {
            images += imageonelist_new[i] + ","
        }
        images = if (images.length > 0) {
            images
        } else {
            ""
        }

        var personPhone3 = this@PublishEntrustmentAuctionActivity.findViewById<EditText>(R.id.personPhone).text.toString().trim()

        DataCtrlClass.PublishEntrustAuction(
                mContext,
                machineId,
                machineBrandId,
                machineTypeId,
                machineProvinceId,
                machineCityId,
                machineDistrictId,
                personPhone3,
                images,
                {
                    // The screen closes only on a non-null reply; otherwise it stays open so the
                    // user can submit again.
                    if (it != null) {
                        finish()
                    }
                }
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result with no intent returns here, so neither the photo branches nor the selector
        // branches below run.
        data ?: return
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                // Gallery result: the adapter gets each path, imageonelist is replaced by this
                // batch, gridPaths is extended, and Upload then sends only this batch.
                17 // 选择照片
                -> {
                    val pics = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT)
                    if (pics != null) {
                        for (path in pics) {
                            adapter.addPic(path)
                        }
                    }
                    imageonelist.clear()
                    if (pics != null) {
                        imageonelist.addAll(pics)
                        gridPaths.addAll(pics)
                    }
                    Upload()
                }
                18 // 拍照
                -> {
                    // Camera result: a returned uri is read through MediaStore. Without a uri, the
                    // bitmap stored under the extras key "data" is used.
                    val uri = data.data
                    if (uri == null) {
                        val bundle = data.extras
                        if (bundle != null) {
                            val bitmap = bundle.get("data") as Bitmap

                            try {
                                val imagePath = BitMapUtils.saveMyBitmap(
                                        this@PublishEntrustmentAuctionActivity, bitmap)
                                adapter.addPic(imagePath)
                                imageonelist.clear()
                                imageonelist.add(imagePath.replace("file://", ""))
                                gridPaths.add(imagePath.replace("file://", ""))
                                Upload()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }

                        } else {
                            Toast.makeText(applicationContext, "err****", Toast.LENGTH_LONG)
                                    .show()
                            return
                        }
                    } else {
                        try {
                            // Same as the extras branch, except the bitmap is decoded from the
                            // returned uri; an IOException from loading or saving skips the
                            // picture entirely.
                            val imagePath = BitMapUtils.saveMyBitmap(this@PublishEntrustmentAuctionActivity,
                                    MediaStore.Images.Media.getBitmap(contentResolver, uri))
                            adapter.addPic(imagePath)
                            imageonelist.clear()
                            imageonelist.add(imagePath.replace("file://", ""))
                            gridPaths.add(imagePath.replace("file://", ""))
                            Upload()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        // 选择设备回调
        if (requestCode == REQUEST_MACHINE) {
            // This chain runs after the when, for any resultCode, as long as data is non-null. A
            // different machineId clears brand and model ids, names and labels, since they
            // belonged to the old machine.
            val str = data.getStringExtra("machineId")
            if (str != null && str != machineId) {
                machineBrandId = ""
                machineBrandName = ""
                machineTypeId = ""
                machineTypeName = ""
                this@PublishEntrustmentAuctionActivity.findViewById<TextView>(R.id.machineBrand).text = ""
                this@PublishEntrustmentAuctionActivity.findViewById<TextView>(R.id.machineType).text = ""
            }
            if (str != null) machineId = str
            machineName = data.getStringExtra("machineName").toString()
            val machine = this@PublishEntrustmentAuctionActivity.findViewById<TextView>(R.id.machine)
            machine.text = machineName
        // 品牌回调
        } else if (requestCode == REQUEST_MACHINEBRAND) {
            // The brand screen returns "id" and "name". A changed brand clears only the model,
            // because the machine is unaffected.
            val str = data.getStringExtra("id")
            if (str != null && str != machineBrandId) {
                machineTypeId = ""
                machineTypeName = ""
                this@PublishEntrustmentAuctionActivity.findViewById<TextView>(R.id.machineType).text = ""
            }
            if (str != null) machineBrandId = str
            machineBrandName = data.getStringExtra("name").toString()
            val machineBrand = this@PublishEntrustmentAuctionActivity.findViewById<TextView>(R.id.machineBrand)
            machineBrand.text = machineBrandName
        // 型号回调
        } else if (requestCode == REQUEST_MACHINETYPE) {
            // The model has no dependent fields, so it is assigned without any clearing.
            machineTypeId = data.getStringExtra("id").toString()
            machineTypeName = data.getStringExtra("name").toString()
            val machineType = this@PublishEntrustmentAuctionActivity.findViewById<TextView>(R.id.machineType)
            machineType.text = machineTypeName
        }
    }

    private fun Upload() {
        // One independent request is sent per path. For a batch of three, the replies may arrive
        // in any order, and that order sets the order of imageonelist_new.
        for (i in imageonelist.indices) {
            val path = imageonelist[i]
            DataCtrlClass.UploadMachinePhoto(
                    mContext,
                    Bitmap2StrByBase64(BitmapUtils.getSmallBitmap(imageonelist[i])),
                    "1",
                    {
                        // path is captured per iteration. The gridPaths check drops the result if
                        // the picture was deleted before its upload finished, which keeps both
                        // lists free of removed pictures.
                        if (it != null && gridPaths.contains(path)) {
                            imageonelist_new.add(it.machinePhotoUrl)
                            uploadedPaths.add(path)
                        }
                    }
            );
        }
    }

    /**
     * The bitmap is compressed as JPEG at quality 50, then Base64-encoded with DEFAULT flags,
     * which wrap the output with newlines.
     */
    fun Bitmap2StrByBase64(bit: Bitmap): String {
        val bos = ByteArrayOutputStream()
        bit.compress(Bitmap.CompressFormat.JPEG, 50, bos)// 参数100表示不压缩
        val bytes = bos.toByteArray()
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }

    /**
     * Both buttons start an external picker and then dismiss the popup. Their results come back to
     * onActivityResult as codes 18 and 17.
     */
    private fun ShowPickPop() {
        // 实例化SelectPicPopupWindow
        picPopupWindow = SelectPicPopupWindow(this, View.OnClickListener { v ->
            when (v.id) {
                R.id.btn_take_photo //拍照
                -> {
                    // This is the system camera capture action. The result is handled under
                    // request 18.
                    val intent = Intent("android.media.action.IMAGE_CAPTURE")
                    this@PublishEntrustmentAuctionActivity.startActivityForResult(intent, 18)
                }
                R.id.btn_pick_photo //从相册中选取
                -> {
                    // The gallery allows 6 minus picList.size selections, e.g. 4 when the grid
                    // holds 2 pictures. Camera use inside the selector is turned off, and results
                    // arrive as request 17.
                    val intent = Intent(this@PublishEntrustmentAuctionActivity, MultiImageSelectorActivity::class.java)
                    // 是否显示调用相机拍照
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false)
                    // 最大图片选择数量
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 6 - adapter.picList.size)
                    this@PublishEntrustmentAuctionActivity.startActivityForResult(intent, 17)
                }
            }
            // The popup closes after either button is tapped.
            picPopupWindow!!.dismiss()
        })
        // 显示窗口
        picPopupWindow!!.showAtLocation(this@PublishEntrustmentAuctionActivity
                .findViewById<TextView>(R.id.machineArea), Gravity.BOTTOM, 0, 0) // 设置layout在PopupWindow中显示的位置
    }
}

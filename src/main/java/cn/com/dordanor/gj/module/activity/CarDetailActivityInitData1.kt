/*
 * Fills the detail views of CarDetailActivity from a network reply. The class is a callback: when
 * the reply's result is "success", onResponse stores the reply and several of its fields on the
 * activity, then writes text, images and visibility to views found through that activity. It also
 * gives the banner pager up to six images and hands the similar-machine list and the image list to
 * the activity's adapters. It saves a browsing-history row in the app database and binds the
 * seller and store details. For any other result it shows the reply's message in a toast.
 * onResponse and onError both first tell AlertDialogUtil to hide.
 */
package cn.com.dordanor.gj.module.activity

import android.annotation.SuppressLint
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.adapter.TextRollAdapter
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.entities.BrowseHistoryEntity
import cn.com.dordanor.gj.entities.CarDetailEntity
import cn.com.dordanor.gj.module.MainFragment
import cn.com.dordanor.gj.utils.AlertDialogUtil
import cn.com.dordanor.gj.utils.GenericsCallback
import cn.com.dordanor.gj.utils.PictureUtil
import cn.com.dordanor.gj.utils.netutil.NetEntity
import cn.com.dordanor.gj.view.VerticalScrollLayout

import com.jude.rollviewpager.RollPagerView

import de.hdodenhof.circleimageview.CircleImageView

import java.net.URLDecoder
import java.util.ArrayList
import java.util.Date

import okhttp3.Call

import org.xutils.ex.DbException

/**
 * The activity is held for the callback's lifetime, and every view lookup goes through it. The
 * activity's fields are written here, so they change whenever a reply arrives.
 */
class CarDetailActivityInitData1(private val activity : CarDetailActivity) : GenericsCallback<NetEntity<CarDetailEntity>>() {

    // Views are looked up in the detail activity
    private fun <T : View> findViewById(id: Int): T = activity.findViewById(id)

    @SuppressLint("SetTextI18n")
    override fun onResponse(response: NetEntity<CarDetailEntity>, id: Int) {
        // The dialog is hidden before the result is checked, so it closes on both success and
        // failure. onError does the same.
        AlertDialogUtil(activity).hide()
        if ("success" == response.result) {

            activity.response = response
            activity.checkPhone()
            activity.findViewById<TextView>(R.id.video).visibility = if (!TextUtils.isEmpty(response.info.carVideo)) View.VISIBLE else View.GONE
            //刷新详情的时候刷新电话号码
            activity.mPhoneNum?.text = "400-000-0000"
            // shareheadurl is filled only while it is still blank, so a value set earlier is kept
            // across refreshes.
            if (activity.shareheadurl == "") {
                activity.shareheadurl=response.info.mainFigure
            }

            // Only state "3" shows the sold view. mRightImg shows for "3" or "2", and any other
            // state hides both.
            if ("3" == response.info.state) {
                findViewById<ImageView>(R.id.sold).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.sold).visibility = View.GONE
            }
            if ("3" == response.info.state) {
                findViewById<ImageView>(R.id.mRightImg).visibility = View.VISIBLE
            } else if ("2" == response.info.state) {
                findViewById<ImageView>(R.id.mRightImg).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.mRightImg).visibility = View.GONE
            }
            activity.carImgs =response.info.carImg
            // The count label reads the image list stored on the activity. For example, 8 images
            // gives "8张", and a null list gives "0张".
            if (activity.carImgs != null) {
                findViewById<TextView>(R.id.moreImg).text = activity.carImgs.size.toString() + "张"
            } else {
                findViewById<TextView>(R.id.moreImg).text = "0张"
            }

            if (!TextUtils.isEmpty(response.info.certification)) {
                // dropLastWhile removes trailing empty pieces, so "a,b," becomes ["a","b"]. A null
                // or empty string skips initTag entirely.
                activity.initTag(response.info.certification.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
            }

            val imgList = ArrayList<String>()
            var i = 0
            // A null image list gives max 0, which leaves the banner list empty.
            val max = response.info.carImg?.size ?: 0
            while (i < max) {
                // Only indices 0 to 5 are copied, so 9 images give a banner of 6. The full list
                // still goes to carDetailImgAdapter below.
                if (i < 6) {
                    imgList.add(response.info.carImg[i])
                }
                i++
            }

            findViewById<RollPagerView>(R.id.mRollPagerView).setAdapter(MainFragment.BannerAdapter(activity,imgList, CarDetailActivityInitData1OnResponse2(this)))

            findViewById<TextView>(R.id.deviceName).text = response.info.brandName + response.info.modelName + response.info.categoryName
            findViewById<TextView>(R.id.deviceNum).text = "设备编号：" + response.info.machineId
            // Any price that parses to zero, such as "0" or "0.00", shows "电议" and makes the unit
            // label invisible. The label is INVISIBLE, not GONE, so it keeps its space.
            if (response.info.price.toDouble() == 0.0) {
                findViewById<TextView>(R.id.devicePrice).text = "电议"
                findViewById<TextView>(R.id.wanyuan).visibility = View.INVISIBLE
            } else {
                findViewById<TextView>(R.id.devicePrice).text = response.info.price
            }
            findViewById<TextView>(R.id.address).text = "查看" + response.info.clicks + "次"
            activity.sharetitle = response.info.brandName + response.info.modelName + response.info.categoryName
            // hours is parsed as an integer. "1200" gives "使用1200小时" and puts 1200 into the share
            // text, while "0" gives "小时不详" and "不详" in the share text.
            if (Integer.valueOf(response.info.hours) != 0) {
                val messge1 = "价格:" + "¥" + response.info.price + "万" + " " + "年限:" + response.info.years + " " + "小时:" + response.info.hours + "小时" + " " + "停放:" + response.info.provinceName + response.info.cityName
                findViewById<TextView>(R.id.usedTime).text = "使用" + response.info.hours + "小时"
                activity.sharecontent = messge1
            } else {
                val messge1 = "价格:" + "¥" + response.info.price + "万" + " " + "年限:" + response.info.years + " " + "小时:" + "不详" + " " + "停放:" + response.info.provinceName + response.info.cityName
                findViewById<TextView>(R.id.usedTime).text = "小时不详"
                activity.sharecontent = messge1
            }
            findViewById<TextView>(R.id.updateTime).text = response.info.updDate
            findViewById<TextView>(R.id.mechine).text = response.info.categoryName
            findViewById<TextView>(R.id.machineBrand).text = response.info.brandName
            findViewById<TextView>(R.id.machineType).text = response.info.modelName
            findViewById<TextView>(R.id.machineTime).text = response.info.years
            findViewById<TextView>(R.id.machineArea).text = response.info.provinceName + response.info.cityName
            findViewById<TextView>(R.id.machineCreatTime).text = response.info.addDate
            // URLDecoder turns percent escapes into UTF-8 characters and turns '+' into a space
            // before the text is shown.
            findViewById<TextView>(R.id.content).text = URLDecoder.decode(response.info.ncontent, "UTF-8")
            // The box is checked only for the exact string "1". Any other value, null included,
            // leaves it unchecked.
            findViewById<CheckBox>(R.id.collect).isChecked = "1" == response.info.isCollection
            activity.adapter.setNewData(response.info.similarMachine)
            // isEmpty() != false is true both for an empty list and for a null list (null !=
            // false), so both cases hide the layout.
            findViewById<ConstraintLayout>(R.id.bt_moreLay).visibility = if (response.info.carImg?.isEmpty() != false) View.GONE else View.VISIBLE
            activity.carDetailImgAdapter.setNewData(response.info.carImg)

            val car = BrowseHistoryEntity(response.info.machineId, Date(), response.info.brandName + response.info.modelName + response.info.categoryName, response.info.mainFigure, response.info.price)
            // A DbException is only printed, so a failed history save does not stop the rest of
            // the views from being filled.
            try {
                MyApplication.db.saveBindingId(car)
            } catch (e: DbException) {
                e.printStackTrace()
            }

            PictureUtil.showPicture(activity,response.info.headImg, findViewById<CircleImageView>(R.id.HeadImg))
            findViewById<TextView>(R.id.name).text = response.info.name
            // The role and user id are kept on the activity as well as being used for the badge
            // below.
            activity.roleIdentity= response.info.roleIdentity
            activity.UserId=response.info.userId
            // Roles "1" and "2" hide invisible_storeInfo. Role "3" only changes the label and
            // icon, leaving that layout as it was. Any other value changes nothing here.
            when (response.info.roleIdentity) {
                "1" -> {
                    findViewById<TextView>(R.id.tv_type).text = "个人"
                    findViewById<ImageView>(R.id.iv_type).setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.type_ge))
                    findViewById<LinearLayout>(R.id.invisible_storeInfo).visibility = View.GONE
                }
                "2" -> {
                    findViewById<TextView>(R.id.tv_type).text = "鼎远车商"
                    findViewById<ImageView>(R.id.iv_type).setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.type_che))
                    findViewById<LinearLayout>(R.id.invisible_storeInfo).visibility = View.GONE
                }
                "3" -> {
                    findViewById<TextView>(R.id.tv_type).text = "大商户"
                    findViewById<ImageView>(R.id.iv_type).setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.type_shang))
                }
            }
            // Only "0" picks appstate0. Every other value, null included, picks appstate1, and the
            // drawable is set as the background rather than the image.
            if ("0"==response.info.applyCertificationState){
                findViewById<ImageView>(R.id.iv_applyCertificationState).background = ContextCompat.getDrawable(activity, R.mipmap.appstate0)
                //还未参加认证
            }else{
                // 已参加
                findViewById<ImageView>(R.id.iv_applyCertificationState).background = ContextCompat.getDrawable(activity, R.mipmap.appstate1)
            }
            val storeInfo = response.info.storeInfo
            findViewById<TextView>(R.id.Address).text = storeInfo.address

            findViewById<TextView>(R.id.storeName).text = storeInfo.companyName
            findViewById<TextView>(R.id.MainCategory).text = storeInfo.mainCategory
            // The scrolling consult list is bound only when present. Each successful reply creates
            // a new TextRollAdapter for it.
            if (response.info.consult != null) {
                val mAdapter = TextRollAdapter(activity)
                findViewById<VerticalScrollLayout>(R.id.vScrollLayout).setAdapter(mAdapter)
                mAdapter.setList(response.info.consult)
            }
        } else {
            // No view is changed in this branch, so a failed refresh leaves the earlier values on
            // screen.
            Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Network errors only hide the dialog: nothing is shown to the user and the views are left as
     * they were.
     */
    override fun onError(call: Call, e: Exception, id: Int) {
        AlertDialogUtil(activity).hide()
    }

}

/*
 * Binds one MachineListBean to a row of item_new_main_list, filling the sold badge, cover image,
 * title, info line, price, seller role label and icon, name, certification badge and avatar.
 * BaseQuickAdapter calls convert for each row it shows, and rows are reused, so each view is set
 * or reset on every bind. The adapter starts with an empty list.
 */
package cn.com.dordanor.gj.activity.adapter

import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.bean.MachineListBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

class BuyCarMachineListAdapter : BaseQuickAdapter<MachineListBean, BaseViewHolder>(R.layout.item_new_main_list, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: MachineListBean) {
        val itemView = helper.itemView
        // Registers linearLayout as a child view, so taps on it reach the owner's onItemChildClick
        // with the row position.
        helper.addOnClickListener(R.id.linearLayout)
        // The sold badge shows only when state is exactly "3". Null and every other value hide it,
        // so a reused row never keeps an old badge.
        if (item.state != null) {
            if (item.state == "3") {
                itemView.findViewById<ImageView>(R.id.sold).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.sold).visibility = View.GONE
            }
        } else {
            itemView.findViewById<ImageView>(R.id.sold).visibility = View.GONE
        }
        ImageLoader.getInstance().displayImage(item.mainFigure, itemView.findViewById<ImageView>(R.id.img_head))
        // The three names are joined with no separator: "A", "B", "C" gives "ABC". A null name
        // formats as "null".
        itemView.findViewById<TextView>(R.id.title).text = String.format("%s%s%s", item.brandName, item.modelName, item.categoryName)
        if (TextUtils.isEmpty(item.hours) || item.hours.toDouble() == 0.0) {
            itemView.findViewById<TextView>(R.id.info).text = String.format("%s年/小时不详  %s-%s", item.years, item.provinceName, item.cityName)
        } else {
            itemView.findViewById<TextView>(R.id.info).text = String.format("%s年/%s小时  %s-%s", item.years, item.hours, item.provinceName, item.cityName)
        }


        // Price is compared as a number, so "0" and "0.0" both show the fixed label. Any other
        // value gets the suffix: "12.5" becomes "12.5万".
        if (item.price.toDouble() == 0.0) {
            itemView.findViewById<TextView>(R.id.price).text = "电议"
        } else {
            itemView.findViewById<TextView>(R.id.price).text = String.format("%s万", item.price)
        }
        itemView.findViewById<LinearLayout>(R.id.linearLayout).removeAllViews()
    // Label and icon are cleared before the when below, so a reused row with no matching
    // roleIdentity shows nothing.
    itemView.findViewById<TextView>(R.id.tv_RoleIdentity).text = ""
    itemView.findViewById<ImageView>(R.id.iv_RoleIdentity).setImageDrawable(null)
    if (item.roleIdentity != null) {
        // Text and icon are set only for "1", "2" and "3". For null or any other value, both are
        // left empty.
        when (item.roleIdentity) {
            "1" -> {
                itemView.findViewById<TextView>(R.id.tv_RoleIdentity).text = "个人"
                itemView.findViewById<ImageView>(R.id.iv_RoleIdentity).setImageResource(R.mipmap.type_ge)
            }
            "2" -> {
                (itemView.findViewById<TextView>(R.id.tv_RoleIdentity)).text = "钢甲车商"
                itemView.findViewById<ImageView>(R.id.iv_RoleIdentity).setImageResource(R.mipmap.type_che)
            }
            "3" -> {
                itemView.findViewById<TextView>(R.id.tv_RoleIdentity).text = "大商户"
                itemView.findViewById<ImageView>(R.id.iv_RoleIdentity).setImageResource(R.mipmap.type_shang)
            }
        }
    }
    itemView.findViewById<TextView>(R.id.tv_Name).text = item.name
    // Only "0" selects appstate0. Null and any other value select appstate1.
    if (item.applyCertificationState=="0"){
        itemView.findViewById<ImageView>(R.id.iv_applyCertificationState).background = ContextCompat.getDrawable(mContext,R.mipmap.appstate0)
    }else{
        itemView.findViewById<ImageView>(R.id.iv_applyCertificationState).background = ContextCompat.getDrawable(mContext,R.mipmap.appstate1)
    }
    itemView.findViewById<SimpleDraweeView>(R.id.HeadImg).setImageURI(item.headImg)
    }

}

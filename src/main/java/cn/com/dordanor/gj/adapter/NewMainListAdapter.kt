/*
 * Fills each row of a machine listing from a MainEntity.MainMachineListEntity: cover image, title,
 * years and hours, location, price, seller role, name, certification badge and avatar.
 * BaseQuickAdapter calls convert for each bound row with a recycled view, so every view it touches
 * is set on all branches, hidden, cleared or overwritten, and no value from a previous item stays.
 * Clicks on the view with id layout are passed to the adapter's child-click listener, and
 * isSimilar switches one button for all rows.
 */
package cn.com.dordanor.gj.adapter

import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.entities.MainEntity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.flyco.roundview.RoundTextView
import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

class NewMainListAdapter<T: MainEntity.MainMachineListEntity> : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_new_main_list, ArrayList()) {

    /**
     * Read in convert for every row, so rows already bound keep the old visibility until they are
     * bound again.
     */
    var isSimilar = false

    override fun convert(baseViewHolder: BaseViewHolder, entity: T) {
        baseViewHolder.itemView.let { holder ->
            baseViewHolder.addOnClickListener(R.id.layout)
            val btSimilar = holder.findViewById<RoundTextView>(R.id.bt_similar)
            btSimilar.visibility = if (isSimilar) View.VISIBLE else View.GONE
            // Only state "3" shows the sold mark; null or any other value hides it.
            if (entity.state != null) {
                if (entity.state.equals("3")) {
                    holder.findViewById<ImageView>(R.id.sold).visibility = View.VISIBLE
                } else {
                    holder.findViewById<ImageView>(R.id.sold).visibility = View.GONE
                }
            } else {
                holder.findViewById<ImageView>(R.id.sold).visibility = View.GONE
            }
            ImageLoader.getInstance().displayImage(entity.mainFigure, holder.findViewById<ImageView>(R.id.img_head))
            // The three names are joined with no separator between them.
            holder.findViewById<TextView>(R.id.title).text = java.lang.String.format("%s%s%s", entity.getBrandName(), entity.getModelName(), entity.getCategoryName())
            // Empty hours or a value equal to zero shows the unknown-hours text, e.g. years 3
            // gives "3年/小时不详  province-city"; hours 1200 gives "3年/1200小时  province-city".
            if (TextUtils.isEmpty(entity.hours) || entity.hours.toDouble() == 0.0) {
                holder.findViewById<TextView>(R.id.info).text = java.lang.String.format("%s年/小时不详  %s-%s", entity.getYears(), entity.getProvinceName(), entity.getCityName())
            } else {
                holder.findViewById<TextView>(R.id.info).text = java.lang.String.format("%s年/%s小时  %s-%s", entity.getYears(), entity.hours, entity.getProvinceName(), entity.getCityName())
            }
            val price = entity.price
            // A price that converts to 0.0 shows the fixed label; any other value is shown as
            // given with the 万 suffix, so 12.5 shows as "12.5万".
            if (price.toDouble() == 0.0) {
                holder.findViewById<TextView>(R.id.price).text = "电议"
            } else {
                holder.findViewById<TextView>(R.id.price).text = java.lang.String.format("%s万", entity.price)
            }


            // Clears child views left from the previous item bound to this view.
            holder.findViewById<LinearLayout>(R.id.linearLayout).removeAllViews()
            // Only "1", "2" and "3" set the role text and icon. Any other value leaves them
            // empty.
            holder.findViewById<TextView>(R.id.tv_RoleIdentity).text = ""
            holder.findViewById<ImageView>(R.id.iv_RoleIdentity).setImageDrawable(null)
            when (entity.roleIdentity) {
                "1" -> {
                    holder.findViewById<TextView>(R.id.tv_RoleIdentity).text = "个人"
                    holder.findViewById<ImageView>(R.id.iv_RoleIdentity).setImageResource(R.mipmap.type_ge)
                }
                "2" -> {
                    holder.findViewById<TextView>(R.id.tv_RoleIdentity).text = "钢甲车商"
                    holder.findViewById<ImageView>(R.id.iv_RoleIdentity).setImageResource(R.mipmap.type_che)
                }
                "3" -> {
                    holder.findViewById<TextView>(R.id.tv_RoleIdentity).text = "大商户"
                    holder.findViewById<ImageView>(R.id.iv_RoleIdentity).setImageResource(R.mipmap.type_shang)
                }
            }
            holder.findViewById<TextView>(R.id.tv_Name).text = entity.name
            if (entity.applyCertificationState=="0"){
                // Only "0" uses the appstate0 badge; every other value, null included, gets
                // appstate1.
                holder.findViewById<ImageView>(R.id.iv_applyCertificationState).background=ContextCompat.getDrawable(mContext,R.mipmap.appstate0)
            }else{
                holder.findViewById<ImageView>(R.id.iv_applyCertificationState).background=ContextCompat.getDrawable(mContext,R.mipmap.appstate1)
            }
            holder.findViewById<SimpleDraweeView>(R.id.HeadImg).setImageURI(entity.headImg)
        }

    }

}

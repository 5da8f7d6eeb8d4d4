/*
 * Binds each PlaceItemBean to an item_place row: avatar from headerUrl, name, the date followed by
 * a fixed promotion label, the count after a rebate-count label, and the GJCurrency text shown as
 * is.
 */
package cn.com.dordanor.gj.adapter

import android.widget.TextView

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.entities.PlaceItemBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView

import java.util.ArrayList

class PlaceAdapter<T : PlaceItemBean> : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_place, ArrayList()){
    override fun convert(baseViewHolder: BaseViewHolder, item: T) {
        val holder = baseViewHolder.itemView
        holder.findViewById<SimpleDraweeView>(R.id.img).setImageURI(item.headerUrl)
        holder.findViewById<TextView>(R.id.title).text = item.name
        // %s prints the string form of the value, so a null date or count shows as "null".
        holder.findViewById<TextView>(R.id.time).text = java.lang.String.format("%s 推广", item.date)
        holder.findViewById<TextView>(R.id.count).text = java.lang.String.format("返利次数：%s", item.count)
        holder.findViewById<TextView>(R.id.price).text = item.GJCurrency
    }
}

/*
 * Binds each machine listing to an item_main_list row. It sets a sold badge, a head image, and a
 * title joined from brand, model and category. It also fills an info line with years, hours and
 * location, and a price. An optional bt_similar button is registered as a child view, so its taps
 * reach the adapter's child click listener.
 */
package cn.com.dordanor.gj.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.entities.MainEntity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.nostra13.universalimageloader.core.ImageLoader
import kotlinx.android.synthetic.main.item_main_list.view.*

/**
 * 首页列表的adapter
 */

class MainListAdapter<T : MainEntity.MainMachineListEntity> : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_main_list, ArrayList()) {

    // Set this before binding to show bt_similar on every row; rows bound while it is false hide
    // the button.
    var isSimilar = false

    override fun convert(baseViewHolder: BaseViewHolder, entity: T) {
        baseViewHolder.addOnClickListener(R.id.bt_similar)
        baseViewHolder.itemView.bt_similar.visibility = if (isSimilar) View.VISIBLE else View.GONE

        // The sold badge shows only when state is exactly "3"; a null or any other state hides it.
        // Every path sets the badge because rows are recycled.
        if (entity.state != null) {
            if (entity.state == "3") {
                baseViewHolder.itemView.sold.visibility = View.VISIBLE
            } else {
                baseViewHolder.itemView.sold.visibility = View.GONE
            }
        } else {
            baseViewHolder.itemView.sold.visibility = View.GONE
        }
        ImageLoader.getInstance().displayImage(entity.mainFigure, baseViewHolder.itemView.img_head)
        baseViewHolder.itemView.title.text = String.format("%s%s%s", entity.brandName, entity.modelName, entity.categoryName)
        if (!TextUtils.isEmpty(entity.hours) && entity.hours.toDouble() != 0.0) {
            baseViewHolder.itemView.info.text = String.format("%s年/%s小时  %s-%s", entity.years, entity.hours, entity.provinceName, entity.cityName)
        } else {
            baseViewHolder.itemView.info.text = String.format("%s年/小时不详  %s-%s", entity.years, entity.provinceName, entity.cityName)
        }
        // A price that parses to zero shows the fixed 电议 text; any other price keeps its raw
        // string plus 万, so "12.5" becomes "12.5万".
        if (entity.price.toDouble() == 0.0) {
            baseViewHolder.itemView.price.text = "电议"
        } else {
            baseViewHolder.itemView.price.text = String.format("%s万", entity.price)
        }
        // The container is cleared on every bind, so a recycled row starts with no leftover child
        // views.
        baseViewHolder.itemView.linearLayout.removeAllViews()
        if (!TextUtils.isEmpty(entity.certification)) {
            var imgResId: Int? = -1
            for (certification in entity.certification.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()) {
                val iv = ImageView(mContext)
                try {
                    imgResId = Integer.valueOf(certification)
                } catch (e: Exception) {
                    Toast.makeText(mContext, "e:$e", Toast.LENGTH_SHORT).show()
                }
            }

        }
    }
}

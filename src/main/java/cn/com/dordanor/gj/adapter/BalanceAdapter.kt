/*
 * Binds each balance record to an item_balance row. Title and date are copied as text, and the
 * isIncrease flag picks one of two styles: a minus icon, a leading minus sign and grey price text,
 * or a plus icon, a plus sign and orange price text.
 */
package cn.com.dordanor.gj.adapter

import android.support.v4.content.ContextCompat

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.entities.BalanceItemBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.item_balance.view.*
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

class BalanceAdapter<T : BalanceItemBean> : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_balance, ArrayList()) {

    override fun convert(baseViewHolder: BaseViewHolder, entity: T) {
        baseViewHolder.itemView.title.text = entity.title
        baseViewHolder.itemView.time.text = entity.date
        // Only the exact string "0" counts as a decrease; any other value goes to the increase
        // branch, so a count of 15 shows "-15" or "+15".
        if (entity.isIncrease == "0") {
            baseViewHolder.itemView.img.imageResource = R.mipmap.icon_balance_minus
            baseViewHolder.itemView.price.text = "-" + entity.count
            baseViewHolder.itemView.price.textColor = ContextCompat.getColor(mContext, R.color.MaterialGrey700)
        } else {
            baseViewHolder.itemView.img.imageResource = R.mipmap.icon_balance_add
            baseViewHolder.itemView.price.text = "+" + entity.count
            baseViewHolder.itemView.price.textColor = ContextCompat.getColor(mContext, R.color.Orange)
        }
    }

}

/*
 * Binds each score record to an item_score_record row, showing addDate and source as text, and
 * showing integral with a sign and colour that depend on isIncome.
 */
package cn.com.dordanor.gj.adapter

import android.support.v4.content.ContextCompat

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.entities.MyScoreBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.item_score_record.view.*
import org.jetbrains.anko.textColor

class MyScoreAdapter<T : MyScoreBean> : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_score_record, ArrayList()) {

    override fun convert(baseViewHolder: BaseViewHolder, entity: T) {
        baseViewHolder.itemView.time.text = entity.addDate
        baseViewHolder.itemView.content.text = entity.source
        // Only "0" counts as spending and is shown green with a minus sign. Any other value,
        // including null, is shown as a gain in black_333333 with a plus sign, so an integral of
        // 20 shows "-20" or "+20".
        when (entity.isIncome) {
            "0" -> {
                baseViewHolder.itemView.price.textColor = ContextCompat.getColor(mContext, R.color.green)
                baseViewHolder.itemView.price.text = "-" + entity.integral
            }
            else -> {
                baseViewHolder.itemView.price.textColor = ContextCompat.getColor(mContext, R.color.black_333333)
                baseViewHolder.itemView.price.text = "+" + entity.integral
            }
        }

    }

}

/*
 * Shows each PayScoreBean as a selectable option: one text with price and points on two lines, and
 * a check mark.
 */
package cn.com.dordanor.gj.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.entities.PayScoreBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

class ScorePayAdapter<T : PayScoreBean> : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_score_pay, ArrayList()) {
    override fun convert(baseViewHolder: BaseViewHolder, entity: T) {
        baseViewHolder.itemView.let { holder ->
            holder.findViewById<TextView>(R.id.text).text = entity.price + "元\n" + entity.integral + "个积分"
            // Only a checked item shows the mark; the others get GONE, so recycled rows don't keep
            // a previous item's mark.
            holder.findViewById<ImageView>(R.id.img_select).visibility = if (entity.ischeck) View.VISIBLE else View.GONE
        }

    }

}

/*
 * Binds each RechargeVipBean to a membership plan card showing title, points, discount, saving,
 * daily price, price, bonus months and the struck-through original price. The border marks the
 * selected plan: orange when isCheck is set, grey otherwise.
 */
package cn.com.dordanor.gj.adapter

import android.graphics.Paint
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.entities.RechargeVipBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

/**
 * Desc ${充值会员}
 */

class RechargeVipAdapter<T : RechargeVipBean> : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_recharge_vip, ArrayList()) {


    override fun convert(baseViewHolder: BaseViewHolder, entity: T) {
        val  layout = baseViewHolder.itemView.findViewById<LinearLayout>(R.id.round_frameLayout)
        // Spreads the price over days counted as 365 per year and 30 per month: money 365, year 1,
        // month 0 gives 1.0, shown as "每天仅需1.0元". With year and month both zero the divisor is
        // 0.0, so Infinity or NaN is shown.
        val avg =entity.money.toDouble()/(entity.year.toDouble()*365+entity.month.toDouble()*30)
                layout.findViewById<TextView>(R.id.title).text = entity.title
        layout.findViewById<TextView>(R.id.integral).text = entity.integral
        layout.findViewById<TextView>(R.id.discount).text = entity.discount
        // Both amounts become whole numbers before subtracting, e.g. 399 and 299 give "立减100元".
        layout.findViewById<TextView>(R.id.text7).text = "立减"+(entity.original_money.toInt()-entity.money.toInt())+"元"
        layout.findViewById<TextView>(R.id.text8).text = "每天仅需"+String.format("%.1f",avg)+"元"
        layout.findViewById<TextView>(R.id.price).text = java.lang.String.valueOf(entity.money)
        baseViewHolder.itemView.findViewById<TextView>(R.id.month).text ="送"+ entity.month+"个月会员"
        layout.findViewById<TextView>(R.id.original_money).text =  "￥"+entity.original_money
        // Assigning flags replaces every paint flag, anti-aliasing included, so the next line
        // turns it back on.
        layout.findViewById<TextView>(R.id.original_money).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        layout.findViewById<TextView>(R.id.original_money).paint.isAntiAlias = true//抗锯齿
        if (entity.isCheck) {
            layout.setBackgroundResource(R.drawable.shape_stroke_orange_3)
        } else {
            layout.setBackgroundResource(R.drawable.shape_stroke_grey_3)
        }
    }



}

/*
 * Binds each RechargeVipBean to a red-packet row, copying its title, useRedEnvelope and expireDate
 * text into three TextViews with no formatting or checks.
 */
package cn.com.dordanor.gj.adapter

import android.widget.TextView

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.entities.RechargeVipBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

/**
 * Desc ${充值会员 红包}
 */

class RechargeVipRedpacketAdapter <T : RechargeVipBean> : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_recharge_vip_red, ArrayList()) {


    override fun convert(baseViewHolder: BaseViewHolder, entity: T) {
            // All three fields are set on every bind, so a recycled row never keeps text from a
            // previous item.
            baseViewHolder.itemView.findViewById<TextView>(R.id.red_title).text=entity.title
            baseViewHolder.itemView.findViewById<TextView>(R.id.use_red).text=entity.useRedEnvelope
            baseViewHolder.itemView.findViewById<TextView>(R.id.red_expireDate).text=entity.expireDate
    }

}

/*
 * Binds MerchantNumberSetMeal items into item_pay_carandbig rows. Each row shows the name with a
 * service-period suffix, the integral and both prices with a "¥" prefix. It also shows a selection
 * highlight driven by isCheck. The row's root view is cast to RoundFrameLayout, so the layout's
 * root must be that type.
 */
package cn.com.dordanor.gj.activity.adapter

import android.graphics.Color

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.bean.MerchantNumberSetMeal

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.roundview.RoundFrameLayout

import kotlinx.android.synthetic.main.item_pay_carandbig.view.*

import java.util.ArrayList

class  PayCarAndBigAdapter<T : MerchantNumberSetMeal> : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_pay_carandbig, ArrayList()) {
    override fun convert(baseViewHolder: BaseViewHolder, entity: T) {
        var payDate:String?
        with(baseViewHolder.itemView){
            // buyType "1" counts buyLength in years and anything else counts it in months. For
            // example, buyLength "2" gives "(服务期2年)" or "(服务期2个月)".
            payDate= if(entity.buyType=="1"){
                "(服务期"+entity.buyLength+"年)"
            }else{
                "(服务期"+entity.buyLength+"个月)"
            }
            title.text = entity.name+payDate
            integral.text = entity.sendIntegral
            price.text = "¥"+entity.payMoney
            OriginalMoney.text = "¥"+entity.originalMoney
            // Both branches set the background and stroke, so a reused row never keeps another
            // item's highlight.
            if (entity.isCheck){
                (this as RoundFrameLayout).delegate.setBackgroundColor(Color.parseColor("#fddecc"))
                (this as RoundFrameLayout).delegate.setStrokeColor(Color.parseColor("#fdcab0"))
            }else{
                (this as RoundFrameLayout).delegate.setBackgroundColor(Color.parseColor("#ffffff"))
                (this as RoundFrameLayout).delegate.setStrokeColor(Color.parseColor("#f9f9f9"))
            }
        }
    }
}

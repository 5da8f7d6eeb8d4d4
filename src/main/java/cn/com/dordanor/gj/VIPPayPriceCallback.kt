/*
 * Gets the price to pay for VIP as one RechargeVipPriceBean and hands it, or null, to a lambda
 * through a single call per response.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.entities.RechargeVipPriceBean
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.HashMap

/**
 * 支付VIP价格
 */
class VIPPayPriceCallback(private val context: Context, context2: Context, private val params: HashMap<*, *>?, private val listener: (RechargeVipPriceBean?) -> Unit) : OkDialogCallBack<NetEntity<RechargeVipPriceBean>>(context2) {
    /**
     * info goes on only under a "success" result.
     */
    override fun onSuccess(response: Response<NetEntity<RechargeVipPriceBean>>) {
        if (response.body().result == "success") {
            listener(response.body().info)
        } else {
            listener(null)
        }
    }

    /**
     * Errors run the base handler and then send null.
     */
    override fun onError(response: Response<NetEntity<RechargeVipPriceBean>>) {
        super.onError(response)
        listener(null)
    }
}

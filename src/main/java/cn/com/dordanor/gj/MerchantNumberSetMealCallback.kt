/*
 * Passes the merchant set-meal list held in info to the listener when result is "success". Any
 * other result, or a request error, gives null.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.activity.bean.MerchantNumberSetMeal
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.ArrayList

class MerchantNumberSetMealCallback (private val context2 : Context, context: Context, private val params : HashMap<*, *>, private val listener: (ArrayList<MerchantNumberSetMeal>?) -> Unit) : OkDialogCallBack<NetEntity<ArrayList<MerchantNumberSetMeal>>>(context) {
    /**
     * A successful body whose info is null looks to the caller like a failure, since both arrive
     * as null.
     */
    override fun onSuccess(response: Response<NetEntity<ArrayList<MerchantNumberSetMeal>>>) {
        if (response.body().result=="success"){
            listener(response.body().info)
        }else{
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<ArrayList<MerchantNumberSetMeal>>>) {
        super.onError(response)
        listener(null)
    }
}

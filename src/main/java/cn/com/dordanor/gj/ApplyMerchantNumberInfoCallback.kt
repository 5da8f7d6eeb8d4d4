/*
 * Fetches merchant number application details. The reply's info goes to the listener only when
 * result is exactly "success". Any other result, and any request error, yields null instead. The
 * base OkDialogCallBack receives the second context argument.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.activity.bean.ApplyMerchantNumberInfo
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.HashMap

class ApplyMerchantNumberInfoCallback(private val letContext: Context,
                                 context: Context,
                                 private val params: HashMap<*, *>,
                                 private val listener: (ApplyMerchantNumberInfo?) -> Unit
): OkDialogCallBack<NetEntity<ApplyMerchantNumberInfo>>(context){

    override fun onSuccess(response: Response<NetEntity<ApplyMerchantNumberInfo>>) {
        if (response.body().result == "success"){
            listener(response.body().info)
        }else{
            listener(null)
        }
    }

    /**
     * The super call comes first so the base class handles the error before the listener reacts to
     * null.
     */
    override fun onError(response: Response<NetEntity<ApplyMerchantNumberInfo>>) {
        super.onError(response)
        listener(null)
    }
}

/*
 * Loads the car dealer application details. The listener is called once per callback: with info
 * when result is "success", otherwise with null. The constructor's second context goes to the base
 * class, and letContext is stored separately.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.activity.bean.ApplyCarDealerInfo
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.HashMap

class ApplyCarDealerInfoCallback(private val letContext: Context,
                                 context: Context,
                                 private val params: HashMap<*, *>,
                                 private val listener: (ApplyCarDealerInfo?) -> Unit
): OkDialogCallBack<NetEntity<ApplyCarDealerInfo>>(context){

    override fun onSuccess(response: Response<NetEntity<ApplyCarDealerInfo>>) {
        if (response.body().result == "success"){
            listener(response.body().info)
        }else{
            listener(null)
        }
    }

    /**
     * Errors reach the listener as null after the base onError, so callers see the same value for
     * a failure and for a rejected reply.
     */
    override fun onError(response: Response<NetEntity<ApplyCarDealerInfo>>) {
        super.onError(response)
        listener(null)
    }
}

/*
 * Handles the call-phone reply. On a "success" result it gives the info string to the listener,
 * and otherwise null. Error responses run the base onError and then also pass null.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.HashMap

class CallPhoneCallback(private val letContext: Context,
                        context: Context,
                        private val params: HashMap<*, *>,
                        private val listener: (String?) -> Unit
): OkDialogCallBack<NetEntity<String>>(context){

    /**
     * Only an exact "success" forwards info, and every other result forwards null.
     */
    override fun onSuccess(response: Response<NetEntity<String>>) {
        if (response.body().result == "success"){
            listener(response.body().info)
        }else{
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<String>>) {
        super.onError(response)
        listener(null)
    }
}

/*
 * Passes the info string of a verify-code check to the listener when result is "success", and null
 * for any other result or a failed request.
 */
package cn.com.dordanor.gj

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity
import com.szw.framelibrary.utils.net.callback.JsonCallback

/**
 * 校验验证码
 */
class CheckVerifyCodeCallback (private val params: HashMap<*, *>, private val listener: (String?) -> Unit) : JsonCallback<NetEntity<String>>() {
    override fun onSuccess(response: Response<NetEntity<String>>) {
        if (response.body().result == "success"){
            listener(response.body().info)
        }else{
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<String>>) {
        super.onError(response)
        // The base error handling runs before the listener sees null.
        listener(null)
    }
}

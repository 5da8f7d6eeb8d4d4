/*
 * Hands the full find-password reply, not just info, to the listener when result is "success", so
 * the caller can read every field of it. Any other result, or a failed request, gives null.
 */
package cn.com.dordanor.gj

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity
import com.szw.framelibrary.utils.net.callback.JsonCallback

/**
 * 找回密码
 */
class FindPasswordCallback (private val params: HashMap<*, *>, private val listener: (NetEntity<String>?) -> Unit) : JsonCallback<NetEntity<String>>() {
    override fun onSuccess(response: Response<NetEntity<String>>) {
        if (response.body().result == "success"){
            listener(response.body())
        }else{
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<String>>) {
        super.onError(response)
        listener(null)
    }
}

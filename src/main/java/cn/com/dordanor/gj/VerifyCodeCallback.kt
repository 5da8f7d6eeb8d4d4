/*
 * Sends the verification-code reply to the listener as the full NetEntity without checking result,
 * so the caller must read the outcome itself.
 */
package cn.com.dordanor.gj

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity
import com.szw.framelibrary.utils.net.callback.JsonCallback

import java.util.HashMap

/**
 * 发送验证码
 */

class VerifyCodeCallback(private val params: HashMap<*, *>?, private val listener: (NetEntity<String>?) -> Unit) : JsonCallback<NetEntity<String>>() {
    override fun onSuccess(response: Response<NetEntity<String>>) {
        listener(response.body())
    }

    /**
     * Only request errors produce null.
     */
    override fun onError(response: Response<NetEntity<String>>) {
        super.onError(response)
        listener(null)
    }
}

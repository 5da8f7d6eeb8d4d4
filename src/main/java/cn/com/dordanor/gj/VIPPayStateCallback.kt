/*
 * Checks payment status: unlike the list callbacks it hands over the whole NetEntity, not info,
 * and extends OkJsonCallBack without any context.
 */
package cn.com.dordanor.gj

import cn.com.dordanor.gj.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.HashMap

/**
 * 检测支付状态
 */
class VIPPayStateCallback(private val params: HashMap<*, *>?, private val listener: (NetEntity<Unit>?) -> Unit) : OkJsonCallBack<NetEntity<Unit>>() {
    /**
     * A non-null argument to the listener means result was "success".
     */
    override fun onSuccess(response: Response<NetEntity<Unit>>) {
        if (response.body().result == "success") {
            listener(response.body())
        } else {
            listener(null)
        }
    }

    /**
     * Base handling, then null.
     */
    override fun onError(response: Response<NetEntity<Unit>>) {
        super.onError(response)
        listener(null)
    }
}

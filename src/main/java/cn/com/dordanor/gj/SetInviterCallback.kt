/*
 * Forwards the parsed NetEntity<String> to the listener without checking result, so rejected and
 * accepted requests alike arrive as an entity.
 */
package cn.com.dordanor.gj

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity
import com.szw.framelibrary.utils.net.callback.JsonCallback

class SetInviterCallback internal constructor(
        private val params: HashMap<*, *>,
        private val listener: (NetEntity<String>?) -> Unit
) : JsonCallback<NetEntity<String>> () {
    override fun onSuccess(response: Response<NetEntity<String>>) {
        listener(response.body())
    }

    override fun onError(response: Response<NetEntity<String>>) {
        // Null reaches the listener only here, after base error handling.
        super.onError(response)
        listener(null)
    }
}

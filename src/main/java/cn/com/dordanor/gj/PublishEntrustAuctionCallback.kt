/*
 * Reports a publish request as the full NetEntity<Unit> when result is "success", else null.
 * Afterwards it always toasts the server message.
 */
package cn.com.dordanor.gj

import android.content.Context
import android.widget.Toast

import cn.com.dordanor.gj.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class PublishEntrustAuctionCallback internal constructor(
        private val params: HashMap<*, *>,
        private val listener: (NetEntity<Unit>?) -> Unit,
        private val appContext: Context
) : OkJsonCallBack<NetEntity<Unit>> () {
    override fun onSuccess(response: Response<NetEntity<Unit>>) {
        // The whole entity is passed, not info, since the payload type is Unit and the message and
        // code are what callers use.
        if (response.body().result == "success") {
            listener(response.body())
        } else {
            listener(null)
        }
        // The toast runs on both branches, so the user sees the server message on success and
        // rejection alike.
        Toast.makeText(appContext, response.body().message, Toast.LENGTH_SHORT).show()
    }

    override fun onError(response: Response<NetEntity<Unit>>) {
        super.onError(response)
        listener(null)
    }
}

/*
 * Passes the RedPacketEntity from a NetEntity reply to the listener when the result is "success".
 * A non-success result or a request error passes null.
 */
package cn.com.dordanor.gj

import android.content.Context
import cn.com.dordanor.gj.entities.RedPacketEntity
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack
import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class RedEnvelopeActivityCallback(private val letContext: Context, context: Context, private val params: HashMap<*, *>, private val listener: (RedPacketEntity?) -> Unit) : OkDialogCallBack<NetEntity<RedPacketEntity>>(context) {

    override fun onSuccess(response: Response<NetEntity<RedPacketEntity>>) {
        if (response.body().result == "success") {
            // A null info on success would reach the listener as null, indistinguishable from
            // failure.
            listener(response.body().info )
        } else {
            listener(null)
        }
    }

    /**
     * The base handler runs first, then the listener is told null.
     */
    override fun onError(response: Response<NetEntity<RedPacketEntity>>) {
        super.onError(response)
        listener(null)
    }
}

/*
 * Unwraps a BalanceBean from a NetEntity reply and passes it to the listener on a "success"
 * result. Any other result, or a request error, passes null.
 */
package cn.com.dordanor.gj

import android.content.Context
import cn.com.dordanor.gj.entities.BalanceBean
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack
import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class RecordCallback(private val letContext: Context, context: Context, private val params: HashMap<*, *>, private val listener: (BalanceBean?) -> Unit) : OkDialogCallBack<NetEntity<BalanceBean>>(context) {

    override fun onSuccess(response: Response<NetEntity<BalanceBean>>) {
        // Only exact equality with "success" selects this branch.
        if (response.body().result == "success") {
            listener(response.body().info )
        } else {
            listener(null)
        }
    }

    /**
     * The base error handling runs first; the listener then gets null, just as for a non-success
     * reply.
     */
    override fun onError(response: Response<NetEntity<BalanceBean>>) {
        super.onError(response)
        listener(null)
    }
}

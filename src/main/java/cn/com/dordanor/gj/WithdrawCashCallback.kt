/*
 * Reports a request that carries no payload. On a "success" result the listener receives the whole
 * NetEntity; on any other result it receives null. After either branch, the server's message is
 * shown as a toast. A request error gives the listener null and shows no toast from this class.
 */
package cn.com.dordanor.gj

import android.content.Context
import android.widget.Toast
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack
import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity
import kotlin.Unit

class WithdrawCashCallback(private val letContext: Context, context: Context, private val params: HashMap<*, *>, private val listener: (NetEntity<Unit>?) -> Unit,private val toastContext: Context) : OkDialogCallBack<NetEntity<Unit>>(context) {

    override fun onSuccess(response: Response<NetEntity<Unit>>) {
        if (response.body().result == "success") {
            listener(response.body())
        } else {
            listener(null)
        }
        // Toasts the server's message, whatever the result, after the listener.
        Toast.makeText(toastContext,response.body().message,Toast.LENGTH_SHORT).show()

    }

    /**
     * The base handler runs first, then null is passed, with no toast from this method.
     */
    override fun onError(response: Response<NetEntity<Unit>>) {
        super.onError(response)
        listener(null)
    }
}

/*
 * Reports whether a request succeeded as a String flag. The listener gets the literal "ok" on a
 * "success" result, and null otherwise or on error.
 */
package cn.com.dordanor.gj

import android.content.Context
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack
import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class ReciveRedEnvelopeCallback(private val letContext: Context, context: Context, private val params: HashMap<*, *>, private val listener: (String?) -> Unit) : OkDialogCallBack<NetEntity<String>>(context) {

    override fun onSuccess(response: Response<NetEntity<String>>) {
        if (response.body().result == "success") {
            // The server's info is ignored here, so callers can only test for non-null, not read a
            // value.
            listener("ok" )
        } else {
            listener(null)
        }
    }

    /**
     * The base handler runs before the listener receives null.
     */
    override fun onError(response: Response<NetEntity<String>>) {
        super.onError(response)
        listener(null)
    }
}

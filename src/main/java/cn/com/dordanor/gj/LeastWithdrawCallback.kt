/*
 * Delivers the String info of a NetEntity reply to the listener when the result is "success". A
 * non-success reply or an error delivers null instead.
 */
package cn.com.dordanor.gj

import android.content.Context
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack
import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class LeastWithdrawCallback(private val letContext: Context, context: Context, private val params: HashMap<*, *>, private val listener: (String?) -> Unit) : OkDialogCallBack<NetEntity<String>>(context) {

    override fun onSuccess(response: Response<NetEntity<String>>) {
        if (response.body().result == "success") {
            // If the server sends a null info with "success", the listener gets null and cannot
            // tell it from a failure.
            listener(response.body().info )
        } else {
            listener(null)
        }
    }

    /**
     * The base error handling runs before the listener is told null.
     */
    override fun onError(response: Response<NetEntity<String>>) {
        super.onError(response)
        listener(null)
    }
}

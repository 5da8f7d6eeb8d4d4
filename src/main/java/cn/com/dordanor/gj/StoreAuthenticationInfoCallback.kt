/*
 * Extracts a storeAuthenticationBean from a NetEntity reply for the listener. It gives the bean on
 * a "success" result, and null on any other result or on error.
 */
package cn.com.dordanor.gj

import android.content.Context
import cn.com.dordanor.gj.entities.storeAuthenticationBean
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack
import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class StoreAuthenticationInfoCallback(private val letContext: Context, context: Context, private val params: HashMap<*, *>, private val listener: (storeAuthenticationBean?) -> Unit) : OkDialogCallBack<NetEntity<storeAuthenticationBean>>(context) {

    override fun onSuccess(response: Response<NetEntity<storeAuthenticationBean>>) {
        // The check is exact string equality, so a missing or differently spelled result falls to
        // the null branch.
        if (response.body().result == "success") {
            listener(response.body().info )
        } else {
            listener(null)
        }
    }

    /**
     * The base error handling runs before null is delivered, so callers get one answer for every
     * kind of failure.
     */
    override fun onError(response: Response<NetEntity<storeAuthenticationBean>>) {
        super.onError(response)
        listener(null)
    }
}

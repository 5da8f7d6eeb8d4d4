/*
 * Passes the InfoEntity from a NetEntity reply to the listener when the reply's result is
 * "success", and null in every other case. Callers therefore handle both outcomes in the one
 * lambda.
 */
package cn.com.dordanor.gj

import android.content.Context
import cn.com.dordanor.gj.entities.InfoEntity
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack
import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class IsViewMachineCallback(private val letContext: Context, context: Context, private val params: HashMap<*, *>, private val listener: (InfoEntity?) -> Unit) : OkDialogCallBack<NetEntity<InfoEntity>>(context) {

    override fun onSuccess(response: Response<NetEntity<InfoEntity>>) {
        // Only the exact string "success" counts; any other result, including a different letter
        // case, goes to the null branch.
        if (response.body().result == "success") {
            listener(response.body().info )
        } else {
            listener(null)
        }
    }

    /**
     * The base handler runs first, then the listener gets null, the same value a non-success reply
     * produces.
     */
    override fun onError(response: Response<NetEntity<InfoEntity>>) {
        super.onError(response)
        listener(null)
    }
}

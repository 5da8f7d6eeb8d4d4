/*
 * Unwraps a PlaceBean from a NetEntity reply and calls the listener once per outcome. It passes
 * the bean when the result is "success", and null for any other result or an error.
 */
package cn.com.dordanor.gj

import android.content.Context
import cn.com.dordanor.gj.entities.PlaceBean
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack
import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class MemberPopularizeInfoCallback(private val letContext: Context, context: Context, private val params: HashMap<*, *>, private val listener: (PlaceBean?) -> Unit) : OkDialogCallBack<NetEntity<PlaceBean>>(context) {

    override fun onSuccess(response: Response<NetEntity<PlaceBean>>) {
        // The comparison is plain string equality on the result field, so only "success" takes
        // this branch.
        if (response.body().result == "success") {
            listener(response.body().info )
        } else {
            listener(null)
        }
    }

    /**
     * The base handling runs before the listener is given null.
     */
    override fun onError(response: Response<NetEntity<PlaceBean>>) {
        super.onError(response)
        listener(null)
    }
}

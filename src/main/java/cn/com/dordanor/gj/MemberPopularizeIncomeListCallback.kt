/*
 * Hands the list of PlaceItemBean from a NetEntity reply to the listener, or null when the result
 * is not "success" or the request fails. The caller therefore never sees the wrapper.
 */
package cn.com.dordanor.gj

import android.content.Context
import cn.com.dordanor.gj.entities.PlaceItemBean
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack
import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class MemberPopularizeIncomeListCallback(private val letContext: Context, context: Context, private val params: HashMap<*, *>, private val listener: (ArrayList<PlaceItemBean>?) -> Unit) : OkDialogCallBack<NetEntity<ArrayList<PlaceItemBean>>>(context) {

    override fun onSuccess(response: Response<NetEntity<ArrayList<PlaceItemBean>>>) {
        if (response.body().result == "success") {
            // The list is passed as received, so an empty list means success with no rows, while
            // null means failure.
            listener(response.body().info )
        } else {
            listener(null)
        }
    }

    /**
     * The base handler runs first, then null is reported, so callers treat errors like non-success
     * replies.
     */
    override fun onError(response: Response<NetEntity<ArrayList<PlaceItemBean>>>) {
        super.onError(response)
        listener(null)
    }
}

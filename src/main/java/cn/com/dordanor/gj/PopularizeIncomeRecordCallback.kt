/*
 * Gives the listener the list of BalanceItemBean from a NetEntity reply, or null when the result
 * is not "success" or the request errors.
 */
package cn.com.dordanor.gj

import android.content.Context
import cn.com.dordanor.gj.entities.BalanceItemBean
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack
import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class PopularizeIncomeRecordCallback(private val letContext: Context, context: Context, private val params: HashMap<*, *>, private val listener: (ArrayList<BalanceItemBean>?) -> Unit) : OkDialogCallBack<NetEntity<ArrayList<BalanceItemBean>>>(context) {

    override fun onSuccess(response: Response<NetEntity<ArrayList<BalanceItemBean>>>) {
        if (response.body().result == "success") {
            // An empty list still counts as success; only the other branches and a null info
            // deliver null.
            listener(response.body().info )
        } else {
            listener(null)
        }
    }

    /**
     * The base error handling runs first, then null, the same signal as a rejected reply.
     */
    override fun onError(response: Response<NetEntity<ArrayList<BalanceItemBean>>>) {
        super.onError(response)
        listener(null)
    }
}

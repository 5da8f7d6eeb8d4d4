/*
 * Unwraps a NetEntity holding the sales consultant list for the listener. It gives info on
 * "success" and null for other results or a failed request. OkDialogCallBack is constructed with
 * ctx.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.activity.bean.SalesConsultantBean

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

class SalesConsultantListCallback internal constructor(
        private val appContext: Context,
        ctx : Context,
        private val params: HashMap<*, *>,
        private val listener: (ArrayList<SalesConsultantBean>?) -> Unit
        ) : OkDialogCallBack<NetEntity<ArrayList<SalesConsultantBean>>>(ctx)  {

    override fun onSuccess(response: Response<NetEntity<ArrayList<SalesConsultantBean>>>) {
        // The comparison is exact, and an empty list under "success" still reaches the listener.
        if (response.body().result == "success") {
            listener(response.body().info)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<ArrayList<SalesConsultantBean>>>) {
        // Base error handling completes before the listener gets null.
        super.onError(response)
        listener(null)
    }

}

/*
 * Passes the QuickMatch list from a NetEntity response to the listener, or null when result
 * differs from "success" or the request errors. OkDialogCallBack is constructed with ctx.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.activity.bean.QuickMatch

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

class QuickMatchCallback internal constructor(
        private val appContext: Context,
        ctx : Context,
        private val params: HashMap<*, *>,
        private val listener: (ArrayList<QuickMatch>?) -> Unit
        ) : OkDialogCallBack<NetEntity<ArrayList<QuickMatch>>>(ctx)  {

    override fun onSuccess(response: Response<NetEntity<ArrayList<QuickMatch>>>) {
        // info is forwarded unchanged, so a null or empty list under "success" reaches the
        // listener as is.
        if (response.body().result == "success") {
            listener(response.body().info)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<ArrayList<QuickMatch>>>) {
        // Base handling first, then the listener receives null.
        super.onError(response)
        listener(null)
    }

}

/*
 * Delivers the SeekPurchaseListBean list from a NetEntity response to the listener. Any result
 * other than "success", or an error, gives null. OkDialogCallBack is built with ctx.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.activity.bean.SeekPurchaseListBean

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

class SeekPurchaseListCallback internal constructor(
        private val appContext: Context,
        ctx : Context,
        private val params: HashMap<*, *>,
        private val listener: (ArrayList<SeekPurchaseListBean>?) -> Unit
        ) : OkDialogCallBack<NetEntity<ArrayList<SeekPurchaseListBean>>>(ctx)  {

    override fun onSuccess(response: Response<NetEntity<ArrayList<SeekPurchaseListBean>>>) {
        // info is passed without checks, so null or empty info under "success" arrives unchanged.
        if (response.body().result == "success") {
            listener(response.body().info)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<ArrayList<SeekPurchaseListBean>>>) {
        // Base handling first, then null.
        super.onError(response)
        listener(null)
    }

}

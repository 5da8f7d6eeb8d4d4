/*
 * Turns a NetEntity<ArrayList<BuyCarCityBean>> response into a nullable list for the listener.
 * Info is passed when result is "success", null otherwise. OkDialogCallBack is built with ctx.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.activity.bean.BuyCarCityBean

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

class ProvinceCityListCallback internal constructor(
        private val appContext: Context,
        ctx: Context,
        private val params: HashMap<*, *>,
        private val listener: (ArrayList<BuyCarCityBean>?) -> Unit
) : OkDialogCallBack<NetEntity<ArrayList<BuyCarCityBean>>>(ctx) {

    override fun onSuccess(response: Response<NetEntity<ArrayList<BuyCarCityBean>>>) {
        // An exact string comparison. A result of "Success" or "ok" falls to the null branch, and
        // the listener never sees the entity's message.
        if (response.body().result == "success") {
            listener(response.body().info)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<ArrayList<BuyCarCityBean>>>) {
        // Error path: base handling first, then null.
        super.onError(response)
        listener(null)
    }

}

/*
 * Delivers the MyLocation payload of a NetEntity response to the listener, or null when the result
 * is not "success". Each onSuccess or onError call hands the listener exactly one value.
 * OkDialogCallBack is built from ctx and parses the body.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.entities.MyLocation

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

class MyLocationCallback internal constructor(
        private val appContext: Context,
        ctx : Context,
        private val params: HashMap<*, *>,
        private val listener: (MyLocation?) -> Unit
        ) : OkDialogCallBack<NetEntity<MyLocation>>(ctx)  {

    override fun onSuccess(response: Response<NetEntity<MyLocation>>) {
        if (response.body().result == "success") {
            listener(response.body().info)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<MyLocation>>) {
        // super.onError runs first so the base class handles the failure, then the listener gets
        // null, the same as for a non-success result.
        super.onError(response)
        listener(null)
    }

}

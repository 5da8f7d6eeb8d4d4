/*
 * Unwraps a NetEntity<MyRights> response for the listener: info when result equals "success", null
 * for any other result string. The request is built with ctx through OkDialogCallBack.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.activity.bean.MyRights

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

class MyRightsCallback internal constructor(
        private val appContext: Context,
        ctx: Context,
        private val params: HashMap<*, *>,
        private val listener: (MyRights?) -> Unit
        ) : OkDialogCallBack<NetEntity<MyRights>>(ctx) {

    override fun onSuccess(response: Response<NetEntity<MyRights>>) {
        if (response.body().result == "success") {
            listener(response.body().info)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<MyRights>>) {
        // The base error handling runs before the listener sees null, so callers cannot tell a
        // failed request from a rejected one.
        super.onError(response)
        listener(null)
    }

}

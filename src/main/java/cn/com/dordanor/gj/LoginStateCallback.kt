/*
 * Reports login state as the info string when result is "success". Otherwise, including after base
 * error handling on a failed request, the listener gets null.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class LoginStateCallback (private val context2: Context, context: Context, private val params : HashMap<*, *>, private val listener: (String?) -> Unit) : OkDialogCallBack<NetEntity<String>>(context) {
    override fun onSuccess(response: Response<NetEntity<String>>) {
        // A null result also takes the else branch.
        if (response.body().result=="success"){
            listener(response.body().info)
        }else{
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<String>>) {
        super.onError(response)
        listener(null)
    }
}

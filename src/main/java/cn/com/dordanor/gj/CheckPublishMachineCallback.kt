/*
 * Turns the reply to a publish-machine check into a single listener call: the body's info string
 * when result is "success", and null for any other result or a failed request.
 */
package cn.com.dordanor.gj

import android.content.Context

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

class CheckPublishMachineCallback (private val context2 : Context, context: Context, private val params : HashMap<*, *>, private val listener: (String?) -> Unit) : OkDialogCallBack<NetEntity<String>>(context) {
    override fun onSuccess(response: Response<NetEntity<String>>) {
        // The comparison is exact, so a null or differently cased result yields null.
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

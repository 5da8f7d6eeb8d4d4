/*
 * Passes the whole delete reply to the listener when its code_2 field equals "success", and null
 * otherwise. On every successful response it then shows the server's message as a short toast.
 */
package cn.com.dordanor.gj

import android.content.Context
import android.widget.Toast

import cn.com.dordanor.gj.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import kotlin.Unit

/**
 * 删除销售顾问
 */
class DeleteSalesConsultantCallback(private val params: HashMap<*, *>, private val listener: (NetEntity<Unit>?) -> Unit, private val context: Context) : OkJsonCallBack<NetEntity<Unit>>() {
    override fun onSuccess(response: Response<NetEntity<Unit>>) {
        // Success is read from code_2 here, not from result as in the other callbacks.
        if (response.body().code_2 == "success") {
            listener(response.body())
        } else {
            listener(null)
        }

        // This runs after the listener in both branches, so the message appears whether or not the
        // deletion went through.
        val toast: Toast = Toast.makeText(context, response.body().message, Toast.LENGTH_SHORT)

        toast.show()
    }

    override fun onError(response: Response<NetEntity<Unit>>) {
        super.onError(response)
        listener(null)
    }
}

/*
 * Handles the reply to updating sales consultant info: it extends OkJsonCallBack, takes one
 * context used only for a toast, and gives the listener the whole NetEntity or null.
 */
package cn.com.dordanor.gj

import android.content.Context
import android.widget.Toast

import cn.com.dordanor.gj.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.HashMap

/**
 * 修改销售顾问信息
 */

class UpdateSalesConsultantCallback(private val params: HashMap<*, *>?, private val listener: (NetEntity<Unit>?) -> Unit, private val context: Context) : OkJsonCallBack<NetEntity<Unit>>() {
    /**
     * Success is judged by code_2 rather than result, and the message toast shows on both
     * branches, after the listener returns.
     */
    override fun onSuccess(response: Response<NetEntity<Unit>>) {
        if (response.body().code_2 == "success") {
            listener(response.body())
        } else {
            listener(null)
        }
        Toast.makeText(context, response.body().message, Toast.LENGTH_SHORT).show()
    }

    override fun onError(response: Response<NetEntity<Unit>>) {
        super.onError(response)
        listener(null)
    }
}

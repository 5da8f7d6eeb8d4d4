/*
 * Passes a single BalanceFilterBean for GJ coin info to a lambda, or null on any non-"success"
 * result or request error.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.entities.BalanceFilterBean
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.HashMap

/**
 * GJ币信息
 */
class GJCurrencyInfoCallback(private val context: Context, context2: Context, private val params: HashMap<*, *>?, private val listener: (BalanceFilterBean?) -> Unit) : OkDialogCallBack<NetEntity<BalanceFilterBean>>(context2) {
    override fun onSuccess(response: Response<NetEntity<BalanceFilterBean>>) {
        // The string comparison is case-sensitive, so "Success" also yields null.
        if (response.body().result == "success") {
            listener(response.body().info)
        } else {
            listener(null)
        }
    }

    /**
     * Calls the base onError before notifying, so base error handling always runs.
     */
    override fun onError(response: Response<NetEntity<BalanceFilterBean>>) {
        super.onError(response)
        listener(null)
    }
}

/*
 * Reports a JSON request's outcome as the whole NetEntity<Unit> or null, and toasts the server
 * message on every parsed response.
 */
package cn.com.dordanor.gj

import android.content.Context
import android.widget.Toast

import cn.com.dordanor.gj.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class OneClickSyncCallback internal constructor(
        private val params: HashMap<*, *>,
        private val listener: (NetEntity<Unit>?) -> Unit,
        private val appContext: Context
) : OkJsonCallBack<NetEntity<Unit>> () {
    override fun onSuccess(response: Response<NetEntity<Unit>>) {
        // Success is judged by code_2, not result. An entity whose result is "success" but whose
        // code_2 differs still yields null.
        if (response.body().code_2 == "success") {
            listener(response.body())
        } else {
            listener(null)
        }
        // The toast follows both branches and runs after the listener returns, using appContext.
        Toast.makeText(appContext, response.body().message, Toast.LENGTH_SHORT).show()
    }

    override fun onError(response: Response<NetEntity<Unit>>) {
        super.onError(response)
        listener(null)
    }
}

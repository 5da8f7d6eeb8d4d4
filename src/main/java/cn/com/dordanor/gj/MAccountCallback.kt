/*
 * Parses the reply straight into MAccountOnlineBean, with no NetEntity wrapper and no result
 * check. It adds a fixed verification header before the request starts.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.activity.bean.MAccountOnlineBean
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request

class MAccountCallback(private val context2: Context, context: Context, private val params: HashMap<*, *>, private val listener: (MAccountOnlineBean?) -> Unit) : OkDialogCallBack<MAccountOnlineBean>(context) {
    override fun onStart(request: Request<MAccountOnlineBean, out Request<*, *>>?) {
        // The header value is a fixed literal, not a per-request token.
        request?.headers("RequestVerificationToken", "REQUEST_VERIFICATION_TOKEN")
        super.onStart(request)
    }
    override fun onSuccess(response: Response<MAccountOnlineBean>) {
        // Any parsed body reaches the listener, so the caller must judge success from the bean
        // itself; only a request error yields null.
        listener(response.body())
    }

    override fun onError(response: Response<MAccountOnlineBean>) {
        super.onError(response)
        listener(null)
    }
}

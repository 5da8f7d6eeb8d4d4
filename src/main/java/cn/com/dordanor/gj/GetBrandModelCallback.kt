/*
 * Fetches brand model data as a raw string. It adds two headers before each request starts, then
 * passes the body text to the listener, or null on error.
 */
package cn.com.dordanor.gj

import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request

class GetBrandModelCallback(private val params: HashMap<*, *>, private val token: String, private val listener: (String?) -> Unit) : StringCallback(){
    override fun onStart(request: Request<String, out Request<*, *>>?) {
        request?.headers("RequestVerificationToken", "REQUEST_VERIFICATION_TOKEN")
        // The stored token is sent as a bearer credential in the Authorization header.
        request?.headers("Authorization","bearer $token")
        super.onStart(request)
    }

    override fun onSuccess(response: Response<String>) {
        listener(response.body())
    }

    override fun onError(response: Response<String>) {
        super.onError(response)
        listener(null)
    }
}

/*
 * Plain-string callback that adds two headers before the request is sent. It forwards the raw
 * response body to the listener, or null on error.
 */
package cn.com.dordanor.gj

import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request

class PostNewDetectNewCallback internal constructor(
        private val params: HashMap<*, *>,
        private val token : String,
        private val listener: (String?) -> Unit
) : StringCallback() {
    override fun onStart(request: Request<String, out Request<*, *>>?) {
        // Both headers are set in onStart before super.onStart. The safe call skips them when
        // request is null.
        request?.headers("RequestVerificationToken","YOUR_REQUEST_VERIFICATION_TOKEN")
        request?.headers("Authorization","bearer " + token)
        super.onStart(request)
    }
    override fun onSuccess(response: Response<String>) {
        // There is no status check, so any body, including an error payload, reaches the listener
        // unparsed.
        listener(response.body())
    }

    override fun onError(response: Response<String>) {
        super.onError(response)
        listener(null)
    }
}

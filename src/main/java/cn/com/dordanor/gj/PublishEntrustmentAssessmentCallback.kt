/*
 * Same flow as the other publish callbacks: success is decided by result, the entity or null goes
 * to the listener, and a toast of body().message follows.
 */
package cn.com.dordanor.gj

import android.content.Context
import android.widget.Toast

import cn.com.dordanor.gj.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class PublishEntrustmentAssessmentCallback internal constructor(
        private val params: HashMap<*, *>,
        private val listener: (NetEntity<Unit>?) -> Unit,
        private val appContext: Context
) : OkJsonCallBack<NetEntity<Unit>> () {
    override fun onSuccess(response: Response<NetEntity<Unit>>) {
        // Unlike OneClickSyncCallback, this checks result rather than code_2.
        if (response.body().result == "success") {
            listener(response.body())
        } else {
            listener(null)
        }
        // It is shown after the listener returns, via appContext, for every parsed response.
        Toast.makeText(appContext, response.body().message, Toast.LENGTH_SHORT).show()
    }

    override fun onError(response: Response<NetEntity<Unit>>) {
        super.onError(response)
        listener(null)
    }
}

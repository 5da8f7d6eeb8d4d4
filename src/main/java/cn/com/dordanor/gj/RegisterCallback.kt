/*
 * Passes the RegisterBean payload to the listener when result is "success", null otherwise or on
 * error. It parses through the JsonCallback base and takes no Context.
 */
package cn.com.dordanor.gj

import cn.com.dordanor.gj.entities.RegisterBean

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity
import com.szw.framelibrary.utils.net.callback.JsonCallback

class RegisterCallback internal constructor(
        private val params: HashMap<*, *>,
        private val listener: (RegisterBean?) -> Unit
) : JsonCallback<NetEntity<RegisterBean>>() {

    override fun onSuccess(response: Response<NetEntity<RegisterBean>>) {
        // Only info is forwarded, so the entity's message is not available to the listener on
        // either branch.
        if (response.body().result == "success") {
            listener(response.body().info)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<RegisterBean>>) {
        super.onError(response)
        listener(null)
    }

}

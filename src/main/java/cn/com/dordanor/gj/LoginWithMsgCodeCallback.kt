/*
 * Passes the User from a message-code login when result is "success", and null otherwise or on a
 * request error, the same contract as LoginCallback.
 */
package cn.com.dordanor.gj

import cn.com.dordanor.gj.entities.User

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity
import com.szw.framelibrary.utils.net.callback.JsonCallback

/**
 * 验证码登录
 */
class LoginWithMsgCodeCallback (private val params: HashMap<*, *>, private val listener: (User?) -> Unit) : JsonCallback<NetEntity<User>>() {
    override fun onSuccess(response: Response<NetEntity<User>>) {
        if (response.body().result == "success"){
            listener(response.body().info)
        }else{
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<User>>) {
        super.onError(response)
        listener(null)
    }
}

/*
 * Passes the logged-in User from the info field when result is "success", and null for other
 * results or request errors. A null User therefore means the login did not go through.
 */
package cn.com.dordanor.gj

import cn.com.dordanor.gj.entities.User

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity
import com.szw.framelibrary.utils.net.callback.JsonCallback

/**
 * 登录
 */
class LoginCallback(private val params : HashMap<*,*>, private val listener: (User?) -> Unit) : JsonCallback<NetEntity<User>>() {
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

/*
 * Unwraps a UserInfo from a NetEntity reply for the listener. It gives the UserInfo on "success"
 * and null otherwise or on error. Unlike most of its siblings, it takes no Context, because its
 * base class is constructed without one.
 */
package cn.com.dordanor.gj

import cn.com.dordanor.gj.entities.UserInfo
import cn.com.dordanor.gj.utils.okgo.OkJsonCallBack
import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class UserInfoCallback(private val params: HashMap<*, *>, private val listener: (UserInfo?) -> Unit) : OkJsonCallBack<NetEntity<UserInfo>>() {

    override fun onSuccess(response: Response<NetEntity<UserInfo>>) {
        if (response.body().result == "success") {
            listener(response.body().info )
        } else {
            listener(null)
        }
    }

    /**
     * The base error handling runs first; then the listener receives null.
     */
    override fun onError(response: Response<NetEntity<UserInfo>>) {
        super.onError(response)
        listener(null)
    }
}

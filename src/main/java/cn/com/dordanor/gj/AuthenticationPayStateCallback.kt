/*
 * Checks the authentication payment state reply. It has no context and shows no toast. The
 * listener gets the full NetEntity only when result is "success", and null for any other result or
 * an error.
 */
package cn.com.dordanor.gj

import cn.com.dordanor.gj.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.HashMap

import kotlin.Unit

class AuthenticationPayStateCallback(private val params: HashMap<*, *>,
                                     private val listener: (NetEntity<Unit>?) -> Unit
): OkJsonCallBack<NetEntity<Unit>>(){

    /**
     * The whole body is forwarded, not just info, so the listener can read its other fields.
     */
    override fun onSuccess(response: Response<NetEntity<Unit>>) {
        if ("success" == response.body().result){
            listener(response.body())
        }else{
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<Unit>>) {
        super.onError(response)
        listener(null)
    }
}

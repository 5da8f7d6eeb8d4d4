/*
 * Reports the new-message flag as the raw info string, leaving its meaning to the listener; null
 * means failure.
 */
package cn.com.dordanor.gj

import android.content.Context

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.HashMap

import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

/**
 * 是否有新消息
 */
class IsHaveNewMsgCallback(private val context: Context,context2: Context, private val params: HashMap<*,*>?,private val listener: (String?)->Unit): OkDialogCallBack<NetEntity<String>>(context2){
    /**
     * info is forwarded as-is when result is "success"; otherwise the listener gets null.
     */
    override fun onSuccess(response: Response<NetEntity<String>>) {
        if (response.body().result=="success"){
            listener(response.body().info)
        }else{
            listener(null)
        }
    }

    /**
     * Request errors also end in null, after the base handling.
     */
    override fun onError(response: Response<NetEntity<String>>) {
        super.onError(response)
        listener(null)
    }
}

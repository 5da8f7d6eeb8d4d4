/*
 * Handles the certification application reply. It compares code_2, not result, with "success". On
 * a match the listener receives the full NetEntity, otherwise null. Afterwards the message is
 * toasted through the stored context.
 */
package cn.com.dordanor.gj

import android.content.Context
import android.widget.Toast

import cn.com.dordanor.gj.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.HashMap

import kotlin.Unit

class ApplyCertificationCallback(private val params: HashMap<*, *>,
                                 private val listener: (NetEntity<Unit>?) -> Unit,
                                 private val context: Context
): OkJsonCallBack<NetEntity<Unit>>(){

    /**
     * A null code_2 compares false here without an exception, because the literal is on the left
     * of Kotlin's null-safe ==.
     */
    override fun onSuccess(response: Response<NetEntity<Unit>>) {
        if ("success" == response.body().code_2){
            listener(response.body())
        }else{
            listener(null)
        }

        var toast = Toast.makeText(context,response.body().message,Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * No toast on this path, only the base handling followed by a null listener call.
     */
    override fun onError(response: Response<NetEntity<Unit>>) {
        super.onError(response)
        listener(null)
    }
}

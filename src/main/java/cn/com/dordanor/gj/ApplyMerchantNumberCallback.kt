/*
 * Handles the merchant number application reply. When result is "success" the info string goes to
 * the listener, otherwise null does. The body's message is toasted after the listener on both
 * branches.
 */
package cn.com.dordanor.gj

import android.content.Context
import android.widget.Toast

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity
import com.szw.framelibrary.utils.net.callback.JsonCallback

import java.util.HashMap

class ApplyMerchantNumberCallback(private val params: HashMap<*, *>,
                             private val listener: (String?)-> Unit,
                             private val context: Context
): JsonCallback<NetEntity<String>>(){

    override fun onSuccess(response: Response<NetEntity<String>>) {
        if ("success" == response.body().result){
            listener(response.body().info)
        }else{
            listener(null)
        }

        var toast = Toast.makeText(context,response.body().message,Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * The null sent here cannot be told apart from the null sent for a non-success reply.
     */
    override fun onError(response: Response<NetEntity<String>>) {
        super.onError(response)
        listener(null)
    }
}

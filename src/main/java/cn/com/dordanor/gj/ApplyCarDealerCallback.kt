/*
 * Handles the car dealer application reply by checking result. It forwards the info string when
 * result is "success" and null otherwise. The body's message is then toasted on both paths.
 */
package cn.com.dordanor.gj

import android.content.Context
import android.widget.Toast

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity
import com.szw.framelibrary.utils.net.callback.JsonCallback

import java.util.HashMap

class ApplyCarDealerCallback(private val params: HashMap<*, *>,
                             private val listener: (String?)-> Unit,
                             private val context: Context
): JsonCallback<NetEntity<String>>(){

    override fun onSuccess(response: Response<NetEntity<String>>) {
        if ("success" == response.body().result){
            listener(response.body().info)
        }else{
            listener(null)
        }

        var toast =Toast.makeText(context,response.body().message,Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * The base handling runs first, then the listener gets null, which is the same value a
     * non-success reply produces.
     */
    override fun onError(response: Response<NetEntity<String>>) {
        super.onError(response)
        listener(null)
    }
}

/*
 * Handles the add-sales-consultant reply. It tests code_2, not result. When code_2 is "success"
 * the listener gets the whole NetEntity, otherwise it gets null. The server's message is then
 * toasted either way.
 */
package cn.com.dordanor.gj

import android.content.Context
import android.widget.Toast

import cn.com.dordanor.gj.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.HashMap

import kotlin.Unit

class AddSalesConsultantCallback(private val params: HashMap<*, *>,
                                 private val listener: (NetEntity<Unit>?)-> Unit,
                                 private val context: Context
): OkJsonCallBack<NetEntity<Unit>>(){

    override fun onSuccess(response: Response<NetEntity<Unit>>) {
        if ("success" == response.body().code_2){
            listener(response.body())
        }else{
            listener(null)
        }

        // The toast comes after the if/else, so failure messages are shown as well. The onError
        // path shows no toast.
        var toast =Toast.makeText(context,response.body().message,Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun onError(response: Response<NetEntity<Unit>>) {
        super.onError(response)
        listener(null)
    }
}

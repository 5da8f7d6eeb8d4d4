/*
 * Receives the category list. The info list reaches the listener when result is "success", and
 * null is passed for any other result. On a request error, the base onError runs first and the
 * listener then receives null.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.entities.BuyCarMenuEntity
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.ArrayList
import java.util.HashMap

class CategoryListCallback(private val letContext: Context,
                           context: Context,
                           private val params: HashMap<*, *>,
                           private val listener: (ArrayList<BuyCarMenuEntity>?) -> Unit
): OkDialogCallBack<NetEntity<ArrayList<BuyCarMenuEntity>>>(context){

    /**
     * A missing result is safe to compare here and sends the listener null.
     */
    override fun onSuccess(response: Response<NetEntity<ArrayList<BuyCarMenuEntity>>>) {
        if (response.body().result == "success"){
            listener(response.body().info)
        }else{
            listener(null)
        }
    }

    /**
     * Callers see null for an error and for a rejected reply alike.
     */
    override fun onError(response: Response<NetEntity<ArrayList<BuyCarMenuEntity>>>) {
        super.onError(response)
        listener(null)
    }
}

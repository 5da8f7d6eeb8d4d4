/*
 * Handles the hot brand list reply. A "success" result passes the info list to the listener, and
 * anything else passes null. The url and params given at construction are stored with the
 * callback.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.activity.bean.BuyCarGridBean
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.ArrayList
import java.util.HashMap


class BrandHotListCallback(private val letContext: Context,
                           context: Context,
                           private val url: String,
                           private val params: HashMap<*, *>,
                           private val listener: (ArrayList<BuyCarGridBean>?) -> Unit
): OkDialogCallBack<NetEntity<ArrayList<BuyCarGridBean>>>(context){

    /**
     * A null result goes to the else branch, since Kotlin's == is null-safe.
     */
    override fun onSuccess(response: Response<NetEntity<ArrayList<BuyCarGridBean>>>) {
        if (response.body().result == "success"){
            listener(response.body().info)
        }else{
            listener(null)
        }
    }

    /**
     * After the base onError, the listener is told null, matching the non-success case.
     */
    override fun onError(response: Response<NetEntity<ArrayList<BuyCarGridBean>>>) {
        super.onError(response)
        listener(null)
    }
}

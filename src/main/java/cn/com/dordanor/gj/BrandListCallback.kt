/*
 * Receives the brand list. When result is exactly "success" the info list is handed to the
 * listener, otherwise null is. Request failures run the base onError and then also hand over null.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.activity.bean.BuyCarBrandBean
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.ArrayList
import java.util.HashMap

class BrandListCallback(private val letContext: Context,
                        context: Context,
                        private val params: HashMap<*, *>,
                        private val listener: (ArrayList<BuyCarBrandBean>?) -> Unit
): OkDialogCallBack<NetEntity<ArrayList<BuyCarBrandBean>>>(context){

    /**
     * Any result other than "success", including null, leads to listener(null) below.
     */
    override fun onSuccess(response: Response<NetEntity<ArrayList<BuyCarBrandBean>>>) {
        if (response.body().result == "success"){
            listener(response.body().info)
        }else{
            listener(null)
        }
    }

    /**
     * Base handling runs before the listener so both react to the same failed response.
     */
    override fun onError(response: Response<NetEntity<ArrayList<BuyCarBrandBean>>>) {
        super.onError(response)
        listener(null)
    }
}

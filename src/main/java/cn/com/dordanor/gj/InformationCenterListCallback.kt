/*
 * Passes the information-center list from the info field to the listener when result is "success".
 * Any other result, or a request error, gives null.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.activity.bean.InformationCenterBean
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.ArrayList

class InformationCenterListCallback (private val context2 : Context, context: Context, private val params : HashMap<*, *>, private val listener: (ArrayList<InformationCenterBean>?) -> Unit) : OkDialogCallBack<NetEntity<ArrayList<InformationCenterBean>>>(context) {
    override fun onSuccess(response: Response<NetEntity<ArrayList<InformationCenterBean>>>) {
        if (response.body().result=="success"){
            // The list is passed on as parsed, without copying or filtering, so the caller gets
            // the same instance the body holds.
            listener(response.body().info)
        }else{
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<ArrayList<InformationCenterBean>>>) {
        super.onError(response)
        listener(null)
    }
}

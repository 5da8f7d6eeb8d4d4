/*
 * Passes the machine sales info list from info when result is "success", and null otherwise. It
 * also gives null after base error handling on a failed request.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.activity.bean.MachineSellInfoList
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.ArrayList

class MachineSellInfoListCallback (private val context2: Context, context: Context, private val params : HashMap<*, *>, private val listener: (ArrayList<MachineSellInfoList>?) -> Unit) : OkDialogCallBack<NetEntity<ArrayList<MachineSellInfoList>>>(context) {
    override fun onSuccess(response: Response<NetEntity<ArrayList<MachineSellInfoList>>>) {
        // Any result text other than "success", and a null result, take the else branch.
        if (response.body().result=="success"){
            listener(response.body().info)
        }else{
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<ArrayList<MachineSellInfoList>>>) {
        super.onError(response)
        listener(null)
    }
}

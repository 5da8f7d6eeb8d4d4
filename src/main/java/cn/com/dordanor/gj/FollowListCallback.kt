/*
 * Passes the follow list from the info field to the listener when result is "success", and null
 * otherwise. The base OkDialogCallBack is built from the second context argument.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.entities.AccountListEntity
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.ArrayList

class FollowListCallback (private val context2: Context, context: Context, private val params : HashMap<*, *>, private val listener: (ArrayList<AccountListEntity>?) -> Unit) : OkDialogCallBack<NetEntity<ArrayList<AccountListEntity>>>(context) {
    override fun onSuccess(response: Response<NetEntity<ArrayList<AccountListEntity>>>) {
        if (response.body().result=="success"){
            // An empty list arrives as a list, but a null info looks the same to the caller as a
            // failure.
            listener(response.body().info)
        }else{
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<ArrayList<AccountListEntity>>>) {
        super.onError(response)
        listener(null)
    }
}

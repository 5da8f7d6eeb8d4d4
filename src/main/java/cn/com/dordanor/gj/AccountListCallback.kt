/*
 * Turns the account list reply into a listener call: the info list is passed on when result equals
 * "success", and null is passed otherwise. A network or parse failure also ends in null, after the
 * base class's onError runs.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.entities.AccountListEntity
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.ArrayList
import java.util.HashMap

class AccountListCallback(private val letContext: Context,
                          context: Context,
                          private val params: HashMap<*, *>,
                          private val listener: (ArrayList<AccountListEntity>?) -> Unit
): OkDialogCallBack<NetEntity<ArrayList<AccountListEntity>>>(context){

    /**
     * Only the exact string "success" matches, and Kotlin's == handles null without throwing, so a
     * missing result takes the null branch.
     */
    override fun onSuccess(response: Response<NetEntity<ArrayList<AccountListEntity>>>) {
        if (response.body().result == "success"){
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

/*
 * Fetches another user's supply listings as MainMachineListEntity items, the same item type the
 * similar-machine callback uses, and passes them or null to a lambda.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.entities.MainEntity
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.ArrayList
import java.util.HashMap

/**
 * TA的货源
 */

class TASupplyCallback(private val context: Context, context2: Context, private val params: HashMap<*, *>?, private val listener: (ArrayList<MainEntity.MainMachineListEntity>?) -> Unit) : OkDialogCallBack<NetEntity<ArrayList<MainEntity.MainMachineListEntity>>>(context2) {
    /**
     * Any result other than "success" gives null.
     */
    override fun onSuccess(response: Response<NetEntity<ArrayList<MainEntity.MainMachineListEntity>>>) {
        if (response.body().result == "success") {
            listener(response.body().info)
        } else {
            listener(null)
        }
    }

    /**
     * super.onError runs first; the listener is called afterwards with null.
     */
    override fun onError(response: Response<NetEntity<ArrayList<MainEntity.MainMachineListEntity>>>) {
        super.onError(response)
        listener(null)
    }
}

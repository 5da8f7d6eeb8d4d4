/*
 * Turns a similar-machine list response into a single listener call carrying the list or null; the
 * second context goes to the OkDialogCallBack base.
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
 * 相似机器列表
 */

class AlikeMachineListCallback(private val context: Context, context2: Context, private val params: HashMap<*, *>?, private val listener: (ArrayList<MainEntity.MainMachineListEntity>?) -> Unit) : OkDialogCallBack<NetEntity<ArrayList<MainEntity.MainMachineListEntity>>>(context2) {
    /**
     * Forwards info only when result is exactly "success"; any other value sends null.
     */
    override fun onSuccess(response: Response<NetEntity<ArrayList<MainEntity.MainMachineListEntity>>>) {
        if (response.body().result == "success") {
            listener(response.body().info)
        } else {
            listener(null)
        }
    }

    /**
     * Lets the base class handle the error first, then reports null.
     */
    override fun onError(response: Response<NetEntity<ArrayList<MainEntity.MainMachineListEntity>>>) {
        super.onError(response)
        listener(null)
    }
}

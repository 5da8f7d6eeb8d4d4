/*
 * Passes the device list from the info field to the listener when result is "success", and null
 * otherwise. The base OkDialogCallBack is built from the second context argument.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.activity.bean.MachineListBean
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.ArrayList

/**
 * 设备列表
 */
class MachineListCallback (private val context2: Context, context: Context, private val params : HashMap<*, *>, private val listener: (ArrayList<MachineListBean>?) -> Unit) : OkDialogCallBack<NetEntity<ArrayList<MachineListBean>>>(context) {
    override fun onSuccess(response: Response<NetEntity<ArrayList<MachineListBean>>>) {
        if (response.body().result=="success"){
            listener(response.body().info)
        }else{
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<ArrayList<MachineListBean>>>) {
        // super.onError runs first and the listener gets null afterwards, so any base handling
        // finishes before the caller reacts.
        super.onError(response)
        listener(null)
    }
}

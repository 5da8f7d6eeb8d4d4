/*
 * Supplies the list of VIP membership packages (RechargeVipBean) to a lambda, with null on a
 * non-"success" result or request error; context2 goes to the OkDialogCallBack constructor.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.entities.RechargeVipBean
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.ArrayList
import java.util.HashMap

/**
 * 获取会员套餐列表
 */
class VIPPackageCallback(private val context: Context, context2: Context, private val params: HashMap<*, *>?, private val listener: (ArrayList<RechargeVipBean>?) -> Unit) : OkDialogCallBack<NetEntity<ArrayList<RechargeVipBean>>>(context2) {
    /**
     * If info is an empty list under "success", the listener gets that empty list, not null.
     */
    override fun onSuccess(response: Response<NetEntity<ArrayList<RechargeVipBean>>>) {
        if (response.body().result == "success") {
            listener(response.body().info)
        } else {
            listener(null)
        }
    }

    /**
     * Base error handling, then null.
     */
    override fun onError(response: Response<NetEntity<ArrayList<RechargeVipBean>>>) {
        super.onError(response)
        listener(null)
    }
}

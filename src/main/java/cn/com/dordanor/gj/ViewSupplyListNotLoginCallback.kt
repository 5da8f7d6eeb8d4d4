/*
 * Delivers the supply list for users not logged in, with the same InformationCenterBean items and
 * null-on-failure handling as ViewSupplyListCallback; the second context is passed to
 * OkDialogCallBack.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.activity.bean.InformationCenterBean
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.ArrayList
import java.util.HashMap

/**
 * 货源列表（未登录）
 */
class ViewSupplyListNotLoginCallback(private val context: Context, context2: Context, private val params: HashMap<*, *>?, private val listener: (ArrayList<InformationCenterBean>?) -> Unit) : OkDialogCallBack<NetEntity<ArrayList<InformationCenterBean>>>(context2) {
    /**
     * The list is forwarded only when result is exactly "success".
     */
    override fun onSuccess(response: Response<NetEntity<ArrayList<InformationCenterBean>>>) {
        if (response.body().result == "success") {
            listener(response.body().info)
        } else {
            listener(null)
        }
    }

    /**
     * After the base onError runs, the listener gets null.
     */
    override fun onError(response: Response<NetEntity<ArrayList<InformationCenterBean>>>) {
        super.onError(response)
        listener(null)
    }
}

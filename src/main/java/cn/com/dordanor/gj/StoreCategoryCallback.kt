/*
 * Loads store categories as a list of BuyCarMenuEntity and gives them to one lambda call, with
 * null standing for any failure; the second context feeds OkDialogCallBack.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.entities.BuyCarMenuEntity
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.ArrayList
import java.util.HashMap

/**
 * 分类
 */

class StoreCategoryCallback(private val context: Context, context2: Context, private val params: HashMap<*, *>?, private val listener: (ArrayList<BuyCarMenuEntity>?) -> Unit) : OkDialogCallBack<NetEntity<ArrayList<BuyCarMenuEntity>>>(context2) {
    /**
     * Only "success" passes info on; a server-side failure looks the same to the caller as a
     * request error.
     */
    override fun onSuccess(response: Response<NetEntity<ArrayList<BuyCarMenuEntity>>>) {
        if (response.body().result == "success") {
            listener(response.body().info)
        } else {
            listener(null)
        }
    }

    /**
     * Base handling first, then null.
     */
    override fun onError(response: Response<NetEntity<ArrayList<BuyCarMenuEntity>>>) {
        super.onError(response)
        listener(null)
    }
}

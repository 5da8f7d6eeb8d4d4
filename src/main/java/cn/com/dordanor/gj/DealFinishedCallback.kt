/*
 * Delivers the deal-completed notice messages as a list of NewsBean to a lambda, or null when the
 * server reply or the request fails; the base OkDialogCallBack gets the second context.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.entities.NewsBean
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.ArrayList
import java.util.HashMap

/**
 * 消息公告之交易完成消息
 */
class DealFinishedCallback(private val context: Context, context2: Context, private val params: HashMap<*, *>?, private val listener: (ArrayList<NewsBean>?) -> Unit) : OkDialogCallBack<NetEntity<ArrayList<NewsBean>>>(context2) {
    /**
     * A result other than "success" maps to null, and info is then ignored.
     */
    override fun onSuccess(response: Response<NetEntity<ArrayList<NewsBean>>>) {
        if (response.body().result == "success") {
            listener(response.body().info)
        } else {
            listener(null)
        }
    }

    /**
     * Base error handling runs before the listener hears null.
     */
    override fun onError(response: Response<NetEntity<ArrayList<NewsBean>>>) {
        super.onError(response)
        listener(null)
    }
}

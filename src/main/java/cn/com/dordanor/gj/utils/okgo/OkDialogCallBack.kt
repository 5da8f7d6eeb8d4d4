/*
 * Signs each request that uses this dialog-showing callback. It sends a timeStamp header and a
 * requestCheck header holding the lowercase MD5 of the sorted URL parameters, the timestamp and
 * MyApplication.salt. It then hands over to super.onStart.
 */
package cn.com.dordanor.gj.utils.okgo

import android.content.Context
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.TimeUtils
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.base.Request
import com.szw.framelibrary.app.MyApplication
import com.szw.framelibrary.utils.net.AbsNetBean
import com.szw.framelibrary.utils.net.callback.DialogCallback

/**
 * desc  : 请求开始前添加 requestCheck 签名和 timeStamp 请求头，
 *         签名为按键排序后的url参数 + 时间戳 + salt 的MD5（小写）
 */
abstract class OkDialogCallBack<T : AbsNetBean> : DialogCallback<T> {
    constructor(context: Context) : super(context)

    override fun onStart(request: Request<T, out Request<*, *>>?) {
        val timeStamp = TimeUtils.getNowMills()
        // The timestamp is read once, so the digest and the header carry the same value. Example:
        // params b=2 and a=1 give "a1b2", and at time 1000 the digest input is "a1b2" + "1000" +
        // salt.
        val checkIdStr = EncryptUtils.encryptMD5ToString(getRequestCheck(request?.getParams()) + timeStamp + MyApplication.salt).toLowerCase()
        request?.headers("requestCheck", checkIdStr)
        request?.headers("timeStamp", timeStamp.toString())
        super.onStart(request)
    }

    /**
     * Joins each key with its first value in sorted key order, and ignores any further values of a
     * key. Null or empty params give an empty string.
     */
    private fun getRequestCheck(params: HttpParams?): String {
        var resultStr = ""
        if (params?.urlParamsMap != null) {
            val requestMap = params.urlParamsMap.toSortedMap()
            if (requestMap != null) for (entry in requestMap!!.entries!!) {
                resultStr += entry.key + entry.value[0]
            }
        }
        return resultStr
    }
}

/*
 * Signs each request before the dialog callback starts it. The sorted URL parameters, the current
 * time in milliseconds and the application salt are hashed with MD5 and sent as the requestCheck
 * header, and the same time is sent as timeStamp.
 */
package cn.com.dordanor.gj

import android.content.Context
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.TimeUtils
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.base.Request
import com.szw.framelibrary.app.MyApplication
import com.szw.framelibrary.utils.net.AbsNetBean
import com.szw.framelibrary.utils.net.callback.DialogCallback

abstract class OkDialogCallBack<T : AbsNetBean>(context: Context) : DialogCallback<T>(context) {

    override fun onStart(request: Request<T, out Request<*, *>>?) {
        val nowMills = TimeUtils.getNowMills()
        // Both headers use the one nowMills value read above, so the hashed time and the sent
        // timeStamp always match.
        request?.headers("requestCheck", EncryptUtils.encryptMD5ToString(getRequestCheck(request.params) + nowMills + MyApplication.salt).toLowerCase())
        request?.headers("timeStamp", nowMills.toString())
        super.onStart(request)
    }

    // Concatenates the URL parameters sorted by key as key + first value
    private fun getRequestCheck(params: HttpParams?): String {
        var postedCheck = ""
        params?.urlParamsMap?.let { map ->
            map.toSortedMap().forEach { (k,v) ->
                postedCheck = "$postedCheck$k${v.get(0)}"
            }
        }
        // With null params or no URL parameters this stays empty, so the hash covers only time and
        // salt.
        return postedCheck
    }
}

/*
 * Receives the outcome of a machine photo upload as an UploadMachinePhoto and passes it, or null
 * on failure, to a lambda; OkDialogCallBack receives the second context.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.activity.base.UploadMachinePhoto
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.HashMap

/**
 * 上传机器图片
 */

class UploadMachinePhotoCallback(private val context: Context, context2: Context, private val params: HashMap<*, *>?, private val listener: (UploadMachinePhoto?) -> Unit) : OkDialogCallBack<NetEntity<UploadMachinePhoto>>(context2) {
    /**
     * A "success" result passes info; anything else passes null.
     */
    override fun onSuccess(response: Response<NetEntity<UploadMachinePhoto>>) {
        if (response.body().result == "success") {
            listener(response.body().info)
        } else {
            listener(null)
        }
    }

    /**
     * Upload errors go through the base onError, then null.
     */
    override fun onError(response: Response<NetEntity<UploadMachinePhoto>>) {
        super.onError(response)
        listener(null)
    }
}

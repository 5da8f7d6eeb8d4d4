/*
 * Drives a file upload's progress dialog around the request and hands the UpLoadBean result to the
 * listener. onStart shows the UpLoadProgress dialog. uploadProgress moves its number bar, and
 * onFinish dismisses it, so the dialog lives only for the span of the request. The reply is
 * unwrapped like the other callbacks: the info on "success", null otherwise or on error.
 */
package cn.com.dordanor.gj

import android.content.Context
import cn.com.dordanor.gj.entities.UpLoadBean
import cn.com.dordanor.gj.utils.UpLoadProgress
import com.daimajia.numberprogressbar.NumberProgressBar
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.szw.framelibrary.utils.net.NetEntity
import com.szw.framelibrary.utils.net.callback.JsonCallback
import java.io.File

class UploadMachineVideoCallback(private val params: HashMap<*, *>, private val files: File,private val context:Context,private val listener: (UpLoadBean?) -> Unit) : JsonCallback<NetEntity<UpLoadBean>>() {
    override fun onStart(request: Request<NetEntity<UpLoadBean>, out Request<*, *>>?) {
        super.onStart(request)
        // The dialog must be shown here for uploadProgress to find the bar through
        // UpLoadProgress.sProgress.
        UpLoadProgress.show(context,"上传中..",false,null)

    }
    override fun onSuccess(response: Response<NetEntity<UpLoadBean>>) {
        if (response.body().result == "success") {
            listener(response.body().info )
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<UpLoadBean>>) {
        super.onError(response)
        listener(null)
    }

    override fun uploadProgress(progress: Progress) {
        // The fraction becomes a whole percent by truncation, for example 0.457 times 100 gives
        // 45.7, which becomes 45. The safe calls skip the update if the dialog or bar is absent.
        UpLoadProgress.sProgress?.findViewById<NumberProgressBar>(R.id.number_progress_bar)?.progress = (progress.fraction*100).toInt()
    }

    override fun onFinish() {
        // Dismisses the dialog shown in onStart, after either onSuccess or onError.
        UpLoadProgress.disMissNow()
    }
}

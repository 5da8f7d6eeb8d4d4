/*
 * Receives the assessment question list. The listener gets info when result equals "success" and
 * null otherwise, so a caller checks for null before building its question view. Errors pass
 * through the base onError and then also deliver null.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.activity.base.AssessmentQuestion
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.ArrayList
import java.util.HashMap

class AssessmentQuestionCallback(private val letContext: Context,
                                 context: Context,
                                 private val params: HashMap<*, *>,
                                 private val listener: (ArrayList<AssessmentQuestion>?) -> Unit
): OkDialogCallBack<NetEntity<ArrayList<AssessmentQuestion>>>(context){

    /**
     * Case check: result "success" passes info on, while any other string, including a null
     * result, passes null.
     */
    override fun onSuccess(response: Response<NetEntity<ArrayList<AssessmentQuestion>>>) {
        if (response.body().result == "success"){
            listener(response.body().info)
        }else{
            listener(null)
        }
    }

    /**
     * The listener is invoked after the inherited handling, with the same null a rejected reply
     * gives.
     */
    override fun onError(response: Response<NetEntity<ArrayList<AssessmentQuestion>>>) {
        super.onError(response)
        listener(null)
    }
}

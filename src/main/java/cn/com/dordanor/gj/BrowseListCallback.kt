package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.activity.bean.BrowseList
import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import java.util.ArrayList
import java.util.HashMap

/**
 * Receives the browse list reply. The info list reaches the listener when result is "success", and
 * null otherwise. A request error also produces null, after the base class's onError.
 */
class BrowseListCallback(private val letContext: Context,
                         context: Context,
                         private val params: HashMap<*, *>,
                         private val listener: (ArrayList<BrowseList>?) -> Unit
): OkDialogCallBack<NetEntity<ArrayList<BrowseList>>>(context){

    /**
     * The check needs the exact lowercase string. A null result compares false and goes to the
     * null branch.
     */
    override fun onSuccess(response: Response<NetEntity<ArrayList<BrowseList>>>) {
        if (response.body().result == "success"){
            listener(response.body().info)
        }else{
            listener(null)
        }
    }

    /**
     * The listener gets the same null here as for a rejected reply.
     */
    override fun onError(response: Response<NetEntity<ArrayList<BrowseList>>>) {
        super.onError(response)
        listener(null)
    }
}

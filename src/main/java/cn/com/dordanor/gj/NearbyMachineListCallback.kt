/*
 * Hands the listener the nearby machine list from a NetEntity response, or null if the result is
 * not "success" or the request fails. The body is parsed through OkDialogCallBack, constructed
 * with ctx.
 */
package cn.com.dordanor.gj

import android.content.Context

import cn.com.dordanor.gj.entities.MainEntity

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

import cn.com.dordanor.gj.utils.okgo.OkDialogCallBack

class NearbyMachineListCallback internal constructor(
        private val appContext: Context,
        ctx : Context,
        private val params: HashMap<*, *>,
        private val listener: (ArrayList<MainEntity.MainMachineListEntity>?) -> Unit
        ) : OkDialogCallBack<NetEntity<ArrayList<MainEntity.MainMachineListEntity>>>(ctx)  {

    override fun onSuccess(response: Response<NetEntity<ArrayList<MainEntity.MainMachineListEntity>>>) {
        // The list is passed as it arrives, so an empty or null info under "success" reaches the
        // listener unchanged. Only the result string decides the null branch.
        if (response.body().result == "success") {
            listener(response.body().info)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<ArrayList<MainEntity.MainMachineListEntity>>>) {
        // Base handling runs first, then the listener gets null.
        super.onError(response)
        listener(null)
    }

}

/*
 * Passes the ModifyInfo from the info field after a modify-info submission when result is
 * "success", and null otherwise. The caller can treat null as a rejected or failed change.
 */
package cn.com.dordanor.gj

import cn.com.dordanor.gj.entities.ModifyInfo

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity
import com.szw.framelibrary.utils.net.callback.JsonCallback

/**
 * 提交修改信息
 */
class ModifyInfoCallback(private val params: HashMap<*, *>, private val listener: (ModifyInfo?) -> Unit) : JsonCallback<NetEntity<ModifyInfo>>() {
    override fun onSuccess(response: Response<NetEntity<ModifyInfo>>) {
        if (response.body().result == "success"){
            listener(response.body().info)
        }else{
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<ModifyInfo>>) {
        super.onError(response)
        listener(null)
    }
}

/*
 * Handles the category-list response for BuyCarFragment. On a "success" result it prepends a "全部"
 * entry with id "-1", passes the list to initType and stores it as buyCarMenuEntities. When
 * MyApplication.machineId is empty it posts SelectFirstRunnable. Errors and any other result show
 * a toast.
 */
package cn.com.dordanor.gj.module

import android.text.TextUtils
import android.widget.RadioGroup
import android.widget.Toast
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.entities.BuyCarMenuEntity
import cn.com.dordanor.gj.utils.GenericsCallback
import cn.com.dordanor.gj.utils.netutil.NetEntity
import okhttp3.Call

internal class MenuCallback(val fragment: BuyCarFragment) : GenericsCallback<NetEntity<ArrayList<BuyCarMenuEntity>>>() {
    override fun onError(call: Call, e: Exception, i: Int) {
        Toast.makeText(fragment.activity, e.message, Toast.LENGTH_SHORT).show()
    }

    override fun onResponse(response: NetEntity<ArrayList<BuyCarMenuEntity>>, i: Int) {
        if (response.result == "success") {
            // This puts the added entry at index 0, which is the index SelectFirstRunnable reads.
            response.info.add(0, BuyCarMenuEntity("-1", "全部"))
            fragment.initType(response.info)
            fragment.buyCarMenuEntities = response.info
            if (TextUtils.isEmpty(MyApplication.machineId)) {
                // This is posted, so it runs after initType and the assignment above have
                // finished.
                fragment.view!!.findViewById<RadioGroup>(R.id.typeGroup).post(SelectFirstRunnable(this))
            }
        } else {
            Toast.makeText(fragment.activity, response.message, Toast.LENGTH_SHORT).show()
        }
    }
}

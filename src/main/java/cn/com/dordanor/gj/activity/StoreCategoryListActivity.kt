/*
 * Shows all shop categories from a single unpaged request. Choosing one passes its id to the
 * detail list through the MyApplication fields machineId and brandId, not through intent extras.
 * It sets brandId to "-1" before opening StreCategoryDetailListActivity.
 */
package cn.com.dordanor.gj.activity

import android.content.Intent
import android.view.View

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.adapter.StoreCategoryListAdapter
import cn.com.dordanor.gj.activity.base.BaseRecyclerActivity
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.entities.BuyCarMenuEntity

import com.chad.library.adapter.base.BaseQuickAdapter

class StoreCategoryListActivity : BaseRecyclerActivity() {
    override fun initAdapter() {
        super.initAdapter()
        // Stops a list shorter than one screen from triggering load-more, since initData only ever
        // loads the whole list.
        mAdapter.disableLoadMoreIfNotFullPage()
    }

    override fun getMineOrderAdapter(): BaseQuickAdapter<*, *> {
        return StoreCategoryListAdapter();
    }

    override fun initData() {
        DataCtrlClass.StoreCategory(mContext) {
            refreshLayout.finishRefresh()
            if (it != null) {
                mAdapter.setNewData(it)
                // The full list arrives in one response, so paging is closed right away. On null
                // only the refresh indicator stops and the old data stays.
                mAdapter.loadMoreEnd()
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Both shared fields must be set before startActivity, because the next screen gets them
        // from MyApplication rather than from the intent.
        MyApplication.machineId = "${(adapter!!.data[position] as BuyCarMenuEntity).categoryId}"
        MyApplication.brandId = "-1"
        startActivity(Intent(mContext,StreCategoryDetailListActivity::class.java))
    }

    override fun getContent(): String? {
        return "商铺分类"
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_base_recycler
    }
}

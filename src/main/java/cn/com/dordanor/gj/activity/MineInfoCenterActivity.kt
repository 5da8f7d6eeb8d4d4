/*
 * Shows a paged information center list in the category screen's layout with its search bar
 * hidden. Tapping an item's child view dials that item's mobile number. Each initData call fetches
 * page currentPage. A refresh replaces the rows and other loads append them, and only a non-empty
 * page advances currentPage.
 */
package cn.com.dordanor.gj.activity

import android.view.View
import android.widget.LinearLayout
import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.adapter.InfoCenterListAdapter
import cn.com.dordanor.gj.activity.base.BaseRecyclerActivity
import cn.com.dordanor.gj.activity.bean.InformationCenterBean
import cn.com.dordanor.gj.config.Constants
import cn.com.dordanor.gj.utils.DialogUtils
import com.chad.library.adapter.base.BaseQuickAdapter

class MineInfoCenterActivity : BaseRecyclerActivity() {
    override fun getContent(): String {
        return "信息中心"
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_pinlei_recycler
    }

    override fun getMineOrderAdapter(): BaseQuickAdapter<*, *> {
        return InfoCenterListAdapter()
    }

    override fun initData() {
        // activity_pinlei_recycler is also the category screen's layout, so its search bar is
        // hidden again on every data load.
        findViewById<LinearLayout>(R.id.cp_search_view).visibility =View.GONE
        DataCtrlClass.InformationCenterList(mContext,currentPage
        ){
            refreshLayout.finishRefresh()
            var mData = it
            if (mData != null) {
                if (refreshState == Constants.RefreshState.STATE_REFRESH) {//刷新
                    mAdapter.setNewData(mData)
                } else {//加载
                    (mAdapter as InfoCenterListAdapter) .addData(mData)
                }
                if (!mData.isEmpty()) {//加载更多，可点击状态
                    //新增数据
                    mAdapter.loadMoreComplete()
                    currentPage++
                } else {
                    mAdapter.loadMoreEnd()
                }
            } else {
                //null
                mAdapter.loadMoreFail()
            }
        }

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position indexes the adapter's current data, whose items are cast to
        // InformationCenterBean, and the item's mobile is handed to DialogUtils.CallPhone.
        DialogUtils.CallPhone(this,(adapter.data[position] as InformationCenterBean).mobile)
    }
}

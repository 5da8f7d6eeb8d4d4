/*
 * Shows a paged list of machine sell info requested with type "3", plus a switch whose state is
 * kept on the server. initView loads the user's oneClickSyncState into switch1. settingFromServer
 * is raised around that assignment so the listener does not send it back. initData requests page
 * currentPage and either replaces or appends rows, depending on refreshState.
 */
package cn.com.dordanor.gj.activity

import android.view.View
import android.widget.Switch
import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.adapter.MinedeviceSynListAdapter
import cn.com.dordanor.gj.activity.base.BaseRecyclerActivity
import cn.com.dordanor.gj.config.Constants
import com.chad.library.adapter.base.BaseQuickAdapter

class MineDeviceSynListActivity : BaseRecyclerActivity() {
    /**
     * True only while the server state is being applied to switch1. The change listener checks it
     * to skip sending.
     */
    private var settingFromServer = false
    override fun getContent(): String {
        return "同步设置"
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_mine_device_syn
    }

    override fun getMineOrderAdapter(): BaseQuickAdapter<*, *> {
        return MinedeviceSynListAdapter()
    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

    override fun initView() {
        super.initView()

        // Every toggle sends 1 when on and 0 when off, except the one that shows the state loaded
        // from the server. The response is ignored.
        findViewById<Switch>(R.id.switch1).setOnCheckedChangeListener { buttonView, isChecked ->
            if (settingFromServer) return@setOnCheckedChangeListener
            DataCtrlClass.OneClickSync(mContext,if(isChecked)1 else 0){

            }
        }
        // The switch starts from the state the server keeps.
        DataCtrlClass.userInfo(mContext) { it?.let { settingFromServer = true; findViewById<Switch>(R.id.switch1).isChecked = it.oneClickSyncState == "1"; settingFromServer = false } }

    }
    override fun initData() {


        DataCtrlClass.MachineSellInfoList(mContext,"3",currentPage,"","",""
        ){
            refreshLayout.finishRefresh()
            var mData = it
            if (mData != null) {
                if (refreshState == Constants.RefreshState.STATE_REFRESH) {//刷新
                    mAdapter.setNewData(mData)
                } else {//加载
                    (mAdapter as MinedeviceSynListAdapter).addData(mData)
                }
                // A non-empty page advances currentPage so the next load asks for the following
                // page. An empty page ends paging, and a null reply marks the load as failed
                // without advancing.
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


}

/*
 * Shows the current user's name and head image from DataCtrlClass.userInfo. Its click_go button
 * opens MineApplyCarDealerActivity, passing on the incoming "carState" extra, and finishes this
 * screen.
 */
package cn.com.dordanor.gj.activity

import android.content.Intent
import android.view.View

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.base.BaseTitleActivity
import cn.com.dordanor.gj.utils.PictureUtil

import kotlinx.android.synthetic.main.activity_mine_applycardealer_out.*

class MineApplyCarDealerOutActivity : BaseTitleActivity() {

    override fun getContent(): String {
        return "升级车商"
    }

    override fun initView() {
        super.initView()
        click_go.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The explicit getIntent() is needed because the local variable named intent
                // shadows the activity's intent property inside this block.
                var intent= Intent(mContext,MineApplyCarDealerActivity::class.java)
                intent.putExtra("carState",getIntent().getStringExtra("carState"))
                startActivity(intent)
                finish();
            }
        })
        DataCtrlClass.userInfo(mContext, {
            // A null result leaves the name and head image views as the layout defines them.
            if (it!=null){
                tv_name.text=it.trueName
                PictureUtil.showPicture(mContext,it.headImg,iv_head)
            }
        })
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_mine_applycardealer_out
    }

}

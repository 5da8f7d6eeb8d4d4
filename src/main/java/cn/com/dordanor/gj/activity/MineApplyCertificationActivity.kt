/*
 * Screen that sends the name and number typed into its two text fields to
 * DataCtrlClass.ApplyCertification when the commit view is tapped. After a non-null reply it reads
 * the "type" extra from its launching intent, which defaults to 0. On 0 it just closes. On 1 it
 * opens MineApplyCarDealerOutActivity with "carState" passed on, and on 2 it opens
 * MineApplyBigDealerActivity with "bigState" passed on. Any other value leaves the screen open.
 */
package cn.com.dordanor.gj.activity

import android.content.Intent
import android.widget.EditText
import android.widget.RelativeLayout
import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.base.BaseTitleActivity

class MineApplyCertificationActivity : BaseTitleActivity() {
    override fun getContent(): String {
        return "实名认证"
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_mine_appcertificatuib
    }
    override fun initView() {
        super.initView()
        findViewById<RelativeLayout>(R.id.click_commit).setOnClickListener {
            DataCtrlClass.ApplyCertification(mContext,findViewById<EditText>(R.id.et_name).text.toString(),findViewById<EditText>(R.id.et_nember).text.toString()){
                // A null reply returns early, so the screen stays open and nothing is started.
                var mData = it ?: return@ApplyCertification
                when(intent.getIntExtra("type",0)){
                    0->{
                        finish()
                    }
                    1->{
                        startActivity(Intent(this,MineApplyCarDealerOutActivity::class.java).putExtra("carState",intent.getStringExtra("carState")))
                        finish()
                    }
                    2->{
                        startActivity(Intent(this,MineApplyBigDealerActivity::class.java).putExtra("bigState",intent.getStringExtra("bigState")))
                        finish()
                    }

                }
            }

        }
    }


}

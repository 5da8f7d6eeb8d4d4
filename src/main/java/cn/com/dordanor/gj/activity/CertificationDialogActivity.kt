/*
 * Shows a certification choice dialog as an Activity and passes the carState and bigState from its
 * Intent on to the screen it opens. The car dealer button sends a logged-out user to login, a VIP
 * to the car dealer application and anyone else to VIP recharge. The merchant button opens the big
 * dealer application for logged-in users. Choosing no certification records that choice locally or
 * on the server.
 */
package cn.com.dordanor.gj.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.module.LoginActivity
import cn.com.dordanor.gj.module.RechargeVipActivity

class CertificationDialogActivity : Activity() {
    private var iv_close: Button? = null
    private var cheshangcertification: Button? = null
    private var shanghucertification: Button? = null
    private var nocertification: Button? = null

    private var type: String? = null
    private var carState: String? = null
    private var bigState: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_certification_dialog)

        iv_close = findViewById(R.id.iv_close) as Button
        cheshangcertification  = findViewById(R.id.cheshangcertification) as Button
        shanghucertification  = findViewById(R.id.shanghucertification) as Button
        nocertification  = findViewById(R.id.nocertification) as Button

        type= intent.getStringExtra("type")
        carState = intent.getStringExtra("carState")
        bigState = intent.getStringExtra("bigState")

        iv_close!!.setOnClickListener { finish() }

        cheshangcertification!!.setOnClickListener {
            if (!MyApplication.checkUserLogin()) {
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                // Only an isVIP of exactly "1" counts as VIP; null or any other value leads to
                // recharge.
                if ("1" == MyApplication.getUser_2().isVIP) {
                    startActivity(Intent(this, MineApplyCarDealerOutActivity::class.java)
                            .putExtra("carState",carState))
                } else {
                    startActivity(Intent(this, RechargeVipActivity::class.java))
                }
            }

            // The dialog closes after every branch here, so going back from the opened screen does
            // not return to it.
            finish()
        }

        shanghucertification!!.setOnClickListener {
            if (!MyApplication.checkUserLogin()) {
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                startActivity(Intent(this, MineApplyBigDealerActivity::class.java).putExtra("bigState",bigState))
            }
            finish()
        }

        nocertification!!.setOnClickListener {
            // A logged-out user's choice is stored as state "1" in the config preferences, and
            // commit writes it synchronously before the dialog closes.
            if(!MyApplication.checkUserLogin()){
                //写入状态
                val settings = getSharedPreferences("config", 0)
                val editor = settings.edit()
                editor.putString("state","1")
                editor.commit()
                finish()
            }else{
                // For a logged-in user the choice goes to the server instead. The dialog stays
                // open unless the reply is non-null and has notApply equal to "1".
                DataCtrlClass.ModifyInfo(this, "1") {
                    data ->
                    if(data!=null){
                        if(data.notApply=="1"){
                            finish()
                        }
                    }
                }
            }
        }
    }
}

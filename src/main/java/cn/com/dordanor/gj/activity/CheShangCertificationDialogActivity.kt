/*
 * Shows a single-button car dealer certification dialog as an Activity. The close icon dismisses
 * it. The certify button sends a logged-out user to login, or a logged-in user to the car dealer
 * application along with the carState from this Intent. Unlike CertificationDialogActivity, it
 * tests no VIP status before opening that application.
 */
package cn.com.dordanor.gj.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.module.LoginActivity

class CheShangCertificationDialogActivity : Activity(){
    private var iv_close: ImageView? = null
    private var cheshangcertification: Button? = null
    private var carState: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cheshangcertification_dialog)

        carState = intent.getStringExtra("carState")

        iv_close = findViewById(R.id.iv_close) as ImageView
        cheshangcertification  = findViewById(R.id.certification) as Button

        iv_close!!.setOnClickListener { finish() }

        cheshangcertification!!.setOnClickListener {
            if (!MyApplication.checkUserLogin()) {
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                startActivity(Intent(this, MineApplyCarDealerOutActivity::class.java)
                        .putExtra("carState",carState))
            }
            // Finishing in both cases means the user does not come back to this dialog from the
            // opened screen.
            finish()
        }
    }
}

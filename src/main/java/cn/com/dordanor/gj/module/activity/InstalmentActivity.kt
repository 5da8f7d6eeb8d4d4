/*
 * Collects an instalment application for one machine and posts it to the LoanApply endpoint. The
 * phone field is pre-filled from PreferencesService.getname(), and the machine id comes from the
 * intent extra under Intent_Instalment_MachineId, which callers must set. Submitting checks name,
 * phone and amount in that order, sends all fields plus a requestCheck hash, and shows the
 * server's message. The screen closes only on a "success" result; errors leave the form open.
 */
package cn.com.dordanor.gj.module.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Toast

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.config.PreferencesService
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.utils.GenericsCallback2
import cn.com.dordanor.gj.utils.Utils
import cn.com.dordanor.gj.utils.netutil.NetEntity

import com.blankj.utilcode.util.KeyboardUtils
import com.zhy.http.okhttp.OkHttpUtils

import kotlinx.android.synthetic.main.activity_instalment.*

import okhttp3.Call

class InstalmentActivity : Activity() {

    companion object {
        /**
         * Extra key under which callers pass the machine id; a missing extra is tolerated.
         */
        const val Intent_Instalment_MachineId: String = "Intent_Instalment_MachineId"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_instalment)
        initToolbar()
        ed_phone.setText(PreferencesService(applicationContext).getname())
        bt_submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {

                // The field's Editable is checked by length only, so input of only spaces passes
                // validation.
                var name = ed_name.text

                // The first empty field shows its toast and returns, so no request is sent until
                // all three are filled.
                if (name.isEmpty()) {
                    Toast.makeText(this@InstalmentActivity, "请输入姓名", Toast.LENGTH_SHORT).show()
                    return
                }
                var phone = ed_phone.text
                if (phone.isEmpty()) {
                    Toast.makeText(this@InstalmentActivity, "请输入电话", Toast.LENGTH_SHORT).show()
                    return
                }

                var price = ed_price.text

                if (price.isEmpty()) {
                    Toast.makeText(this@InstalmentActivity, "请输入金额", Toast.LENGTH_SHORT).show()
                    return
                }


                // May be null when no extra was given; the MachineId parameter then sends an empty
                // string.
                var MachineId = intent.getStringExtra(Intent_Instalment_MachineId)


                // requestCheck: MD5 of user id, machine id and a shared salt
                OkHttpUtils.post().url(Urls.LoanApply)
                        .addParams("UserId", MyApplication.getLoginUserId())
                        .addParams("MachineId", if (MachineId == null) "" else MachineId)
                        .addParams("Name", ed_name.text.toString())
                        .addParams("Phone", ed_phone.text.toString())
                        .addParams("Money", ed_price.text.toString())
                        .addParams("Remarks", ed_msg.text.toString())
                        .addParams("requestCheck", Utils.getMD5(MyApplication.getLoginUserId() + intent.getStringExtra(Intent_Instalment_MachineId)+ "REQUEST_CHECK_SALT"))
                        .build()
                        .execute(object : GenericsCallback2<NetEntity<Void>>() {
                            // The server message is shown for every response; on any result other
                            // than "success" the form stays open for another try.
                            override fun onResponse(result: NetEntity<Void>, id: Int) {
                                Toast.makeText(this@InstalmentActivity, result.message, Toast.LENGTH_SHORT).show()
                                if (result.result == "success") {
                                    KeyboardUtils.hideSoftInput(this@InstalmentActivity)
                                    finish()
                                }
                            }

                            // Network or parsing failures keep the form and its entered values.
                            override fun onError(call: Call?, e: Exception?, id: Int) {
                                Toast.makeText(this@InstalmentActivity, "提交失败，请检查网络", Toast.LENGTH_SHORT).show()
                            }
                        })
            }
        })
    }

    private fun initToolbar() {
        back.setOnClickListener {
            // The keyboard is hidden before finishing so it does not stay on screen over the
            // previous activity.
            KeyboardUtils.hideSoftInput(this)
            finish()
        }
    }
}

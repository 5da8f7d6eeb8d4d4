/*
 * Hosts AccountListFragment in the frameLay container of the activity_goods_car layout.
 */
package cn.com.dordanor.gj.module.activity

import android.os.Bundle

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.app.BaseActivity

class AccountListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_car)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.frameLay, AccountListFragment())
        // Committed only on first creation; after recreation the fragment manager restores the
        // earlier fragment, which avoids a duplicate.
        if (savedInstanceState == null) transaction.commit()
    }
}

/*
 * Shows AskBuyListFragment inside the frameLay container.
 */
package cn.com.dordanor.gj.module

import android.os.Bundle

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.app.BaseActivity

class AskBuyListActivity : BaseActivity() {
   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setContentView(R.layout.activity_goods_car)
      val fragment = supportFragmentManager.beginTransaction()
      fragment.add(R.id.frameLay, AskBuyListFragment())
      // The fragment is committed only on first creation, because after recreation the restored
      // fragment already exists and adding it again would duplicate it.
      if (savedInstanceState == null) fragment.commit()
   }
}

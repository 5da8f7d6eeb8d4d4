/*
 * Each time this fragment is shown again, it fetches the user info and puts a detail fragment
 * chosen by roleIdentity into frameLay. Role "2" gets CheShangDetailFragment and "3" gets
 * ShangHuDetailFragment. Role "1", any other value and a null answer leave the container as it
 * was.
 */
package cn.com.dordanor.gj.module.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.app.MyBaseFragment

class Main3Fragment : MyBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_main4, container, false)
        ButterKnife.bind(this, rootView)
        return rootView
    }

    /**
     * This runs only when the hidden state changes, so nothing is loaded when the fragment is
     * first created and not hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
           initUserInfo()
        }
    }

    private fun initUserInfo() {
        // activity!! throws if the fragment is not attached when this is called.
        DataCtrlClass.userInfo(activity!!) {
            if (it != null) {
                when (it.roleIdentity) {
                    "1" -> {
                    }
                    "2" -> {
                        // replace swaps in a new instance on each show rather than stacking them.
                        // Without addToBackStack, Back does not restore the earlier one.
                        val beginTransaction = childFragmentManager.beginTransaction()
                        cheshang = CheShangDetailFragment()
                        beginTransaction.replace(R.id.frameLay, cheshang)
                        beginTransaction.commit()
                    }
                    "3" -> {
                        val beginTransaction = childFragmentManager.beginTransaction()
                        shanghu = ShangHuDetailFragment()
                        beginTransaction.replace(R.id.frameLay, shanghu)
                        beginTransaction.commit()
                    }
                }
            }
        }
    }

    private lateinit var cheshang: CheShangDetailFragment
    private lateinit var shanghu: ShangHuDetailFragment
}

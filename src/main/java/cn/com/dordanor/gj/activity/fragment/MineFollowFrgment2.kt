/*
 * Follow list that sets mark to 2 after the base initView, so taps open CheShangDetailActivity.
 */
package cn.com.dordanor.gj.activity.fragment

class MineFollowFrgment2 : MineFollowFrgment() {
    override fun initView() {
        super.initView()
        mark = 2
    }
}

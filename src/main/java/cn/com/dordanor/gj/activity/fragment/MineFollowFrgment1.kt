/*
 * Follow list that sets mark to 1 after the base initView, so taps open ShangHuDetailActivity.
 */
package cn.com.dordanor.gj.activity.fragment

class MineFollowFrgment1 : MineFollowFrgment() {
    override fun initView() {
        super.initView()
        mark = 1
    }

}

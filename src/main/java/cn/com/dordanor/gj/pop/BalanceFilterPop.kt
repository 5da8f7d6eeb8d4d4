/*
 * Shows a bottom popup that lists SiftCategory entries and hands the tapped entry to listener.
 * onCreatePopupView inflates the layout into inflate. The init block then wires the RecyclerView
 * adapter and the cancel button from that view, so construction depends on the inflation happening
 * first. Choosing an item or pressing cancel dismisses the popup, but only an item choice calls
 * listener.
 */
package cn.com.dordanor.gj.pop

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.adapter.BalancePopAdapter
import cn.com.dordanor.gj.entities.SiftCategory

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlinx.android.synthetic.main.pop_balance.view.*

import razerdp.basepopup.BasePopupWindow

class BalanceFilterPop(context: Activity, var listener: (SiftCategory) -> Unit) : BasePopupWindow(context), View.OnClickListener {

    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    override fun onClick(v: View) {
        when (v) {
            inflate.bt_cancel -> {
                dismiss()
            }
        }
    }

    /**
     * It has no initializer, so Kotlin does not reset it after the base constructor assigns it.
     * Reading it before onCreatePopupView has run throws.
     */
    private lateinit var inflate: View
    lateinit var mAdapter: BalancePopAdapter<SiftCategory>

    init {
        setNeedPopupFade(true)
        mAdapter = BalancePopAdapter()
        mAdapter.bindToRecyclerView(inflate.mRecyclerView)
        inflate.mRecyclerView.layoutManager = LinearLayoutManager(this.context)
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // It dismisses before calling back, and reads the entry from the adapter's current
                // data at the clicked position.
                dismiss()
                this@BalanceFilterPop.listener(mAdapter.data[position])
            }
        })
        inflate.bt_cancel.setOnClickListener(this)
    }


    override fun onCreatePopupView(): View? {
        inflate = View.inflate(context, R.layout.pop_balance, null)
        return inflate
    }

    override fun initAnimaView(): View {
        return findViewById<View>(R.id.animationView)
    }

    override fun initShowAnimation(): Animation {
        // Passing false lets each child animation keep its own interpolator. The slide enters from
        // 600 pixels below its resting place over 300 ms.
        val set = AnimationSet(false)
        val alphaAnimation = getDefaultAlphaAnimation()
        set.addAnimation(alphaAnimation)
        val transAnimation = TranslateAnimation(
                0f, 0f,
                600f, 0f)
        transAnimation.duration = 300
        set.addAnimation(transAnimation)
        return set
    }

    override fun initExitAnimation(): Animation {
        val set = AnimationSet(false)
        val alphaAnimation = getDefaultAlphaAnimation(false)
        set.addAnimation(alphaAnimation)
        val transAnimation = TranslateAnimation(
                0f, 0f,
                0f, 1200f)
        transAnimation.duration = 300
        set.addAnimation(transAnimation)
        return set
    }


}

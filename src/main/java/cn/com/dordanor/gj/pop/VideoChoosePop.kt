/*
 * Builds a popup with three rounded buttons from pop_videochoose that slides up with a fade when
 * shown and slides down with a fade when closed. The first two buttons pass the tapped view to the
 * caller's listener so it can tell them apart by id, and the third only closes the popup.
 */
package cn.com.dordanor.gj.pop

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation

import cn.com.dordanor.gj.R

import com.flyco.roundview.RoundTextView

import razerdp.basepopup.BasePopupWindow

class VideoChoosePop(context: Context, var listener: (View) -> Unit) : BasePopupWindow(context), View.OnClickListener {

    private lateinit var inflate: View

    override fun getClickToDismissView(): View = popupWindowView

    override fun onCreatePopupView(): View? {
        inflate = View.inflate(context, R.layout.pop_videochoose, null)
        return inflate
    }

    override fun initAnimaView(): View {
        return findViewById(R.id.animationView)
    }

    override fun initShowAnimation(): Animation {
        val set = AnimationSet(false)
        // AnimationSet(false) lets each child keep its own interpolator; the slide starts 600 px
        // below its resting place and reaches it in 300 ms.
        val animation = TranslateAnimation(0f, 0f, 600f, 0f).apply { duration = 300 }
        set.addAnimation(defaultAlphaAnimation)
        set.addAnimation(animation)
        return set
    }

    override fun initExitAnimation(): Animation {
        val set = AnimationSet(false)
        // On exit the popup slides 1200 px downward over the same 300 ms.
        val animation = TranslateAnimation(0f, 0f, 0f, 1200f).apply { duration = 300 }
        set.addAnimation(getDefaultAlphaAnimation(false))
        set.addAnimation(animation)
        return set
    }

    override fun onClick(v: View) {
        when (v) {
            inflate.findViewById<RoundTextView>(R.id.bt_1), inflate.findViewById<RoundTextView>(R.id.bt_2) -> {
                listener(v)
            }
            inflate.findViewById<RoundTextView>(R.id.bt_3) -> {
                dismiss()
            }
        }
    }

    /**
     * Relies on onCreatePopupView having already assigned inflate; if it has not, reading the
     * lateinit field throws.
     */
    init {
        isNeedPopupFade = true
        inflate.findViewById<RoundTextView>(R.id.bt_1).setOnClickListener(this)
        inflate.findViewById<RoundTextView>(R.id.bt_2).setOnClickListener(this)
        inflate.findViewById<RoundTextView>(R.id.bt_3).setOnClickListener(this)
    }
}

/*
 * Shows a popup that offers three filter options, keyed "0", "1" and "2", in a three-column grid,
 * so all three sit in one row. The list and the adapter are set once, in init. Callers read the
 * options through the adapter property, which finds the grid each time it is read. The popup fades
 * in and out over 300 ms, and a tap on its root view dismisses it.
 */
package cn.com.dordanor.gj.pop

import android.app.Activity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.adapter.MyScoreFilterAdapter
import cn.com.dordanor.gj.entities.KeyAndValueBean

import razerdp.basepopup.BasePopupWindow

class ScoreFilterPop(context: Activity) : BasePopupWindow(context) {

  init {
    val list =  ArrayList<KeyAndValueBean>()
    list.add(KeyAndValueBean("0", "全部"))
    list.add(KeyAndValueBean("1", "收入"))
    list.add(KeyAndValueBean("2", "支出"))
    // Reads views from the popup's inflated layout, so onCreatePopupView must have supplied a
    // layout that contains recyclerView.
    popupWindowView.findViewById<RecyclerView>(R.id.recyclerView).let {
      it.layoutManager = GridLayoutManager(context, 3)
      val adapter = MyScoreFilterAdapter<KeyAndValueBean>()
      adapter.setNewData(list)
      it.adapter = adapter


    }
  }




  override fun onCreatePopupView(): View {
    return View.inflate(context, R.layout.pop_score_filter, null)
  }

  override fun getClickToDismissView(): View {
    return popupWindowView;
  }

  override fun initAnimaView(): View {
    return findViewById(R.id.animaView)
  }

  override fun initShowAnimation(): Animation {
    val animation = AlphaAnimation(0f, 1f)
    animation.duration = 300
    return animation
  }

  override fun initExitAnimation(): Animation {
    val animation = AlphaAnimation(1f, 0f)
    animation.duration = 300
    return animation
  }

  /**
   * Nothing is stored here: each read looks up the RecyclerView again and casts the adapter that
   * init set on it.
   */
  val adapter: MyScoreFilterAdapter<*>
    get() = popupWindowView.findViewById<RecyclerView>(R.id.recyclerView).adapter as MyScoreFilterAdapter<*>
}

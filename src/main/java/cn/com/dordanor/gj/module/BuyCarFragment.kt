package cn.com.dordanor.gj.module

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

import cn.com.dordanor.gj.app.MyBaseFragment

/**
 * The old buy-car tab. Nothing creates it any more (activity.fragment.BuyCarNewFragment took its
 * place), so it holds only what live code still uses: its ViewPagerAdapter, which CityPop pages
 * with.
 */
class BuyCarFragment : MyBaseFragment() {

    /**
     * Pages over a fixed list of views.
     */
    class ViewPagerAdapter(private val views: List<View>) : PagerAdapter() {
        override fun getCount(): Int = views.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(views[position])
            return views[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}

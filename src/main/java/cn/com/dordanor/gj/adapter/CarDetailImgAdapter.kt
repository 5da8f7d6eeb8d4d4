/*
 * Shows car image URLs as full-width rows loaded through GlideApp, and the unfold flag limits how
 * many rows are shown.
 */
package cn.com.dordanor.gj.adapter

import android.view.ViewGroup
import android.widget.LinearLayout

import cn.com.dordanor.gj.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jude.utils.JUtils
import com.szw.framelibrary.imageloder.GlideApp
import kotlinx.android.synthetic.main.item_car_img.view.*

class CarDetailImgAdapter : BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.item_car_img, ArrayList()) {
    // While false, at most three rows are shown, so five URLs give 3 rows folded and 5 unfolded;
    // the list updates only after the adapter is notified.
    var unfold = false

    // Folded: show at most three images
    override fun getItemCount(): Int {
        return when {
            unfold -> data.size
            data.size < 3 -> data.size
            else -> 3
        }
    }

    override fun convert(baseViewHolder: BaseViewHolder, entity: String) {
        // Each row is three quarters of the screen width tall, so a 1080 px wide screen gives 810
        // px.
        baseViewHolder.itemView.img.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (JUtils.getScreenWidth() * 0.75).toInt())
        GlideApp.with(mContext).load(entity).into(baseViewHolder.itemView.img)
    }

}

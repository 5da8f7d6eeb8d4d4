/*
 * Supplies TagFlowLayout with one white TextView per CarDetailTagEntity. Each view shows the
 * entity's name at 14sp with its img drawable on the left.
 */
package cn.com.dordanor.gj.module.activity

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.entities.CarDetailTagEntity

import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class CarDetailTagAdapter internal constructor(private val activity: CarDetailActivity, val tag: ArrayList<String>, datas: List<CarDetailTagEntity>) : TagAdapter<CarDetailTagEntity>(datas) {
    override fun getView(parent: FlowLayout, position: Int, carDetailTagEntity: CarDetailTagEntity): View {
        // mFlowlayout only supplies layout params, since attachToRoot is false; TagFlowLayout adds
        // the returned view itself.
        val tv = activity.layoutInflater.inflate(R.layout.tv_tag, activity.findViewById<TagFlowLayout>(R.id.mFlowlayout), false) as TextView
        tv.setBackgroundColor(ContextCompat.getColor(activity, R.color.white))
        tv.text = carDetailTagEntity.name
        tv.textSize = 14f
        // img must be a drawable resource id; it is drawn left of the text at intrinsic size.
        tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, carDetailTagEntity.img), null, null, null)
        return tv
    }
}

/*
 * Binds each key/value option to a pop_score_filter_item row, showing its value and copying
 * isCheck onto the checked state.
 */
package cn.com.dordanor.gj.adapter

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.entities.KeyAndValueBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.pop_score_filter_item.view.*

class MyScoreFilterAdapter<T : KeyAndValueBean> : BaseQuickAdapter<T, BaseViewHolder>(R.layout.pop_score_filter_item, ArrayList()) {

    override fun convert(baseViewHolder: BaseViewHolder, entity: T) {
        baseViewHolder.itemView.text.text = entity.value
        // Set on every bind so a recycled row shows this entity's state.
        baseViewHolder.itemView.text.isChecked = entity.isCheck
    }
}

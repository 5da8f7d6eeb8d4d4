/*
 * Fills each pop_balance_item row with the cname of its SiftCategory. The adapter starts with an
 * empty list, and title is the only view it sets.
 */
package cn.com.dordanor.gj.adapter

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.entities.SiftCategory

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.pop_balance_item.view.*

class BalancePopAdapter<T : SiftCategory> : BaseQuickAdapter<T, BaseViewHolder>(R.layout.pop_balance_item, ArrayList()) {
    override fun convert(baseViewHolder: BaseViewHolder, entity: T) {
        baseViewHolder.itemView.title.text = entity.cname

    }

}

/*
 * Renders each letter group as a header plus a nested list of names. Tapping a name sends its id
 * and name back to the calling screen with result code 1, then closes the hosting activity.
 */
package cn.com.dordanor.gj.adapter

import android.content.Intent

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.app.BaseActivity
import cn.com.dordanor.gj.entities.LatterAndListEntity
import cn.com.dordanor.gj.entities.NameAndIdEntity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.item_nest_list.view.*

/**
 * 常用品牌的列表
 */
class ItemNestAdapter<T : LatterAndListEntity>(val id: String) : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_nest_list, ArrayList()) {
    override fun convert(baseViewHolder: BaseViewHolder, entity: T) {
        baseViewHolder.itemView.tv_name.text = entity.latter
        // A new inner adapter is built on every bind, so a recycled row drops the previous group's
        // entries; the outer id is passed through to it.
        val adapter = ItemCarlistTextAdapter<NameAndIdEntity>(mContext, id)
        adapter.addendData(entity.list, true)
        adapter.updateAdapter()
        baseViewHolder.itemView.myListView.adapter = adapter
        baseViewHolder.itemView.myListView.setOnItemClickListener { _, _, position, _ ->
            val intent = Intent()
            // The click listener reads from this bind's adapter, so position indexes the current
            // group; mContext must be a BaseActivity or the cast fails.
            intent.putExtra("id", (adapter.getItem(position) as NameAndIdEntity).id)
            intent.putExtra("name", (adapter.getItem(position) as NameAndIdEntity).name)
            (mContext as BaseActivity).setResult(1, intent)
            (mContext as BaseActivity).finish()
        }
    }
}

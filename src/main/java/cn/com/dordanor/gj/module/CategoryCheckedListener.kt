/*
 * Reacts to a category being picked in BuyCarFragment's radio strip. It finds the checked child's
 * index, posts a scroll to it and stores that index's categoryId. It then edits filter slot 1: for
 * "挖掘机" it inserts an entry parsed from filters.json, otherwise it drops slot 1 when its ID is
 * "5". If no filter has a selection afterwards, tab 6 of the drop-down menu is reset. Finally
 * paging is reset and initData reloads. Child index j must line up with both list and
 * fragment.buyCarMenuEntities.
 */
package cn.com.dordanor.gj.module

import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.widget.HorizontalScrollView
import android.widget.RadioGroup
import android.widget.TextView
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.config.Constants
import cn.com.dordanor.gj.entities.BuyCarMenuEntity
import cn.com.dordanor.gj.entities.Second_fourthOneEntity
import cn.com.dordanor.gj.utils.AssetsUtils
import com.alibaba.fastjson.JSON
import com.yyydjk.library.DropDownMenu

internal class CategoryCheckedListener(val fragment: BuyCarFragment, private val list: List<BuyCarMenuEntity>) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, i: Int) {
        val childCount = group.childCount
        // Set to true when any entry in second_fourthOneEntitiesOld has a non-empty selectFilter;
        // it stays false if no child matches the checked id.
        var isHasselect = false

        for (j in 0 until childCount) {
            val childAt = group.getChildAt(j)
            if (childAt.id == i) {
                // The scroll is posted, so it runs after this callback returns rather than
                // immediately.
                fragment.view!!.findViewById<HorizontalScrollView>(R.id.HorizontalScrollView).post(ScrollToRunnable(this, group, j))
                fragment.CategoryId = fragment.buyCarMenuEntities[j].categoryId

                //挖掘机时加入备案状态筛选，其他类型时移除
                if (list[j].categoryName == "挖掘机") {
                    // The asset is read and parsed on every such selection, and only element 1 of
                    // the parsed array is used.
                    val array = JSON.parseArray(AssetsUtils.readText(fragment.activity, "filters.json"), Second_fourthOneEntity::class.java)
                    // The other branch removes slot 1 only when its ID is "5", so the two branches
                    // undo each other only if this inserted entry carries that ID.
                    fragment.second_fourthOneEntitiesOld.add(1, array[1])
                    for (second_fourthOneEntity in fragment.second_fourthOneEntitiesOld) {
                        if (!TextUtils.isEmpty(second_fourthOneEntity.selectFilter)) {
                            isHasselect = true
                            break
                        }
                    }
                    // Unlike the break below, this keeps scanning the remaining children instead
                    // of leaving the loop.
                    continue
                } else {
                    if (fragment.second_fourthOneEntitiesOld[1].ID == "5") {
                        fragment.second_fourthOneEntitiesOld.removeAt(1)
                    }
                    for (second_fourthOneEntity in fragment.second_fourthOneEntitiesOld) {
                        if (!TextUtils.isEmpty(second_fourthOneEntity.selectFilter)) {
                            isHasselect = true
                            break
                        }
                    }
                }

                break
            }
        }
        // With no active filter, tab 6 gets black text and its tag set to false, and
        // setColorAndIcon(6, true) updates its look.
        if (!isHasselect) {
            val view = fragment.view!!.findViewById<DropDownMenu>(R.id.dropDownMenu).tabMenuView.getChildAt(6) as TextView
            view.setTextColor(ContextCompat.getColor(fragment.activity!!.applicationContext, R.color.black_333333))
            view.tag = false
            fragment.setColorAndIcon(6, true)
        }
        fragment.view!!.findViewById<DropDownMenu>(R.id.dropDownMenu).closeMenu()
        // Resetting to page 1 with STATE_REFRESH makes initData reload the list from the start for
        // the new category.
        fragment.currentPage = 1
        fragment.refreshState = Constants.RefreshState.STATE_REFRESH
        fragment.initData()
    }

}

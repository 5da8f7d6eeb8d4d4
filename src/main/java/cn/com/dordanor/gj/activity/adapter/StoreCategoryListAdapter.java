/*
 * Binds BuyCarMenuEntity items to rows that show only the category name.
 */
package cn.com.dordanor.gj.activity.adapter;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.entities.BuyCarMenuEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class StoreCategoryListAdapter extends BaseQuickAdapter<BuyCarMenuEntity, BaseViewHolder> {
    public StoreCategoryListAdapter() {
        super(R.layout.item_store_category, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyCarMenuEntity item) {
        // The category name goes into the CarName view, and taps on R.id.content are reported
        // through the adapter's child-click mechanism.
        helper.setText(R.id.CarName,item.getCategoryName())
                .addOnClickListener(R.id.content);
    }
}

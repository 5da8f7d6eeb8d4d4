/*
 * Binds each QuickMatch to an item_mine_quick row, showing its date, name, phone, address, price
 * and category name as returned, and registers R.id.arrows as the only child click target.
 */
package cn.com.dordanor.gj.activity.adapter;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.bean.QuickMatch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class MineQuickListAdapter extends BaseQuickAdapter<QuickMatch, BaseViewHolder> {
    public MineQuickListAdapter() {
        super(R.layout.item_mine_quick, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, QuickMatch item) {
        helper.setText(R.id.date, item.getDate())
                .setText(R.id.name, item.getName())
                .setText(R.id.call, item.getPhone())
                .setText(R.id.address, item.getAddress())
                .setText(R.id.price, item.getPrice())
                .setText(R.id.categoryName, item.getCategoryName())
                .addOnClickListener(R.id.arrows);
    }
}

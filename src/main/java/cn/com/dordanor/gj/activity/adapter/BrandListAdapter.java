/*
 * Binds each GetBrandModel.InfoBean to an item_brand row showing its brand name, and registers
 * R.id.content as a child click target for the owning screen.
 */
package cn.com.dordanor.gj.activity.adapter;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.bean.GetBrandModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class BrandListAdapter extends BaseQuickAdapter<GetBrandModel.InfoBean, BaseViewHolder> {
    public BrandListAdapter() {
        // Starts with an empty list; rows appear once data is given to the adapter.
        super(R.layout.item_brand, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, GetBrandModel.InfoBean item) {
        helper.setText(R.id.name, item.getBrand())
                .addOnClickListener(R.id.content);
    }
}

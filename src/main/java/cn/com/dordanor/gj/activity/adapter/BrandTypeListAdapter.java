/*
 * Binds each GetBrandModel.InfoBean.ModelsBean to the same item_brand row layout used for brands,
 * showing the model name, and registers R.id.content as a child click target.
 */
package cn.com.dordanor.gj.activity.adapter;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.bean.GetBrandModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class BrandTypeListAdapter extends BaseQuickAdapter<GetBrandModel.InfoBean.ModelsBean, BaseViewHolder> {
    public BrandTypeListAdapter() {
        // Starts empty; model rows appear once the adapter receives data.
        super(R.layout.item_brand, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, GetBrandModel.InfoBean.ModelsBean item) {
        helper.setText(R.id.name, item.getModel())
                .addOnClickListener(R.id.content);
    }
}

/*
 * Displays one section's filter options by name, styled by each option's select flag. It has no
 * click handling of its own; BuyCarFiltrateAdapter attaches an item click listener that rewrites
 * the flags.
 */
package cn.com.dordanor.gj.activity.BuyCar;

import android.view.View;
import android.widget.TextView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.bean.BuyCarFiltrateBean;
import cn.com.dordanor.gj.utils.ToolUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @explain 购车筛选网格适配器
 */
public class BuyCarFiltrateGridAdapter extends BaseQuickAdapter<BuyCarFiltrateBean.FiltrateListBean, BaseViewHolder> {

    public BuyCarFiltrateGridAdapter(List<BuyCarFiltrateBean.FiltrateListBean> data) {
        super(R.layout.item_buycar_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyCarFiltrateBean.FiltrateListBean item) {
        helper.setText(R.id.tv_brandName, item.getFiltrateName());
        View content = helper.getView(R.id.content);
        TextView tv_brandName = (TextView) helper.getView(R.id.tv_brandName);
        // Runs on every rebind, so the style follows the flag after setNewData.
        ToolUtil.carBuySelectStyle(mContext, item.isSelect(), tv_brandName, content);
    }

}

/*
 * Shows a flat grid of BuyCarMenuEntity category names, styled by each entity's check flag through
 * ToolUtil. A tap is reported to BuyCarInnerListener with the category name and id.
 */
package cn.com.dordanor.gj.activity.BuyCar;

import android.view.View;
import android.widget.TextView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.entities.BuyCarMenuEntity;
import cn.com.dordanor.gj.utils.ToolUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * @explain 车型分类网格适配器
 */
public class BuyCarCategoryGridAdapter extends BaseQuickAdapter<BuyCarMenuEntity, BaseViewHolder> {

    /**
     * Read inside the click handler when a cell is tapped, not when it is bound, so setting it
     * after the grid appears still routes taps; while it is null, taps are ignored.
     */
    private BuyCarInnerListener mInnerListener;

    public BuyCarCategoryGridAdapter() {
        super(R.layout.item_buycar_grid, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyCarMenuEntity item) {
        helper.setText(R.id.tv_brandName, item.getCategoryName());
        View content = helper.getView(R.id.content);
        TextView tv_brandName = (TextView) helper.getView(R.id.tv_brandName);
        ToolUtil.carBuySelectStyle(mContext, item.isCheck(), tv_brandName, content);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInnerListener != null) {
                    int p = helper.getAdapterPosition();
                    // With no enclosing section, 0 is passed as the outer index. The second
                    // argument is the cell's position at click time.
                    mInnerListener.dismiss(0, p, item.getCategoryName(), item.getCategoryId());
                }
            }
        });
    }

    public void setInnerListener(BuyCarInnerListener innerListener) {
        mInnerListener = innerListener;
    }
}

/*
 * Shows a grid of BuyCarGridBean brand names, styled by each bean's select flag through ToolUtil.
 * A tap is forwarded to BuyCarInnerListener with the enclosing section's index, the tapped cell's
 * index, and the brand name and id.
 */
package cn.com.dordanor.gj.activity.BuyCar;

import android.view.View;
import android.widget.TextView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.bean.BuyCarGridBean;
import cn.com.dordanor.gj.utils.ToolUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @explain 购车品牌网格适配器
 */
public class BuyCarBrandGridAdapter extends BaseQuickAdapter<BuyCarGridBean, BaseViewHolder> {

    /**
     * Read inside the click handler at click time, so a listener set after binding still receives
     * taps; while it is null, taps do nothing.
     */
    private BuyCarInnerListener mInnerListener;
    /**
     * Index of the enclosing section row, fixed when the outer adapter creates this grid and
     * passed back unchanged as the first dismiss argument.
     */
    private int outPosition;

    public BuyCarBrandGridAdapter(List<BuyCarGridBean> data, int p) {
        super(R.layout.item_buycar_grid, data);
        this.outPosition = p;
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyCarGridBean item) {
        helper.setText(R.id.tv_brandName, item.getBrandName());
        View content = helper.getView(R.id.content);
        TextView tv_brandName = (TextView) helper.getView(R.id.tv_brandName);
        ToolUtil.carBuySelectStyle(mContext, item.isSelect(), tv_brandName, content);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInnerListener != null) {
                    // Read at click time rather than bind time, so it reflects the cell's current
                    // place in this grid.
                    int p = helper.getAdapterPosition();
                    mInnerListener.dismiss(outPosition, p, item.getBrandName(), item.getBrandId());
                }
            }
        });
    }

    public void setInnerListener(BuyCarInnerListener innerListener) {
        mInnerListener = innerListener;
    }
}

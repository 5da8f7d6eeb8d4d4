/*
 * Shows a flat grid of sort options held as BuyCarGridBean, using the brand name field as the
 * label and the select flag for styling. A tap is reported to BuyCarInnerListener.
 */
package cn.com.dordanor.gj.activity.BuyCar;

import android.view.View;
import android.widget.TextView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.bean.BuyCarGridBean;
import cn.com.dordanor.gj.utils.ToolUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * @explain 购车排序网格适配器
 */
public class BuyCarSortGridAdapter extends BaseQuickAdapter<BuyCarGridBean, BaseViewHolder> {

    /**
     * Read when a cell is clicked, not when it is bound, so setting it after the list appears
     * still routes taps.
     */
    private BuyCarInnerListener mInnerListener;

    public BuyCarSortGridAdapter() {
        super(R.layout.item_buycar_grid, new ArrayList<>());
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
                    int p = helper.getAdapterPosition();
                    // With no enclosing section, the outer index is passed as 0. The id comes from
                    // the bean's brand id field.
                    mInnerListener.dismiss(0, p, item.getBrandName(), item.getBrandId());
                }
            }
        });
    }

    public void setInnerListener(BuyCarInnerListener innerListener) {
        mInnerListener = innerListener;
    }
}

/*
 * Shows one province's cities as grid cells, labelled by city name and styled by each city's
 * select flag. A tap is forwarded to BuyCarInnerListener with the province row index given at
 * construction, the tapped cell's index, and the city name and id.
 */
package cn.com.dordanor.gj.activity.BuyCar;

import android.view.View;
import android.widget.TextView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.bean.BuyCarCityBean;
import cn.com.dordanor.gj.utils.ToolUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @explain 购车城市网格适配器
 */
public class BuyCarCityGridAdapter extends BaseQuickAdapter<BuyCarCityBean.CityListBean, BaseViewHolder> {

    /**
     * Read inside the click handler at click time, so a listener set after binding still takes
     * effect; while it is null, taps do nothing.
     */
    private BuyCarInnerListener mInnerListener;
    /**
     * Position of the owning province row, captured when the outer adapter binds it and echoed
     * back as the first dismiss argument.
     */
    private int outPosition;

    public BuyCarCityGridAdapter(List<BuyCarCityBean.CityListBean> data, int p) {
        super(R.layout.item_buycar_grid, data);
        this.outPosition = p;
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyCarCityBean.CityListBean item) {
        helper.setText(R.id.tv_brandName, item.getCityName());
        View content = helper.getView(R.id.content);
        TextView tv_brandName = (TextView) helper.getView(R.id.tv_brandName);
        ToolUtil.carBuySelectStyle(mContext, item.isSelect(), tv_brandName, content);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInnerListener != null) {
                    // Taken when the cell is clicked, so it matches the cell's current position in
                    // this grid.
                    int p = helper.getAdapterPosition();
                    mInnerListener.dismiss(outPosition, p, item.getCityName(), item.getCityId());
                }
            }
        });
    }

    public void setInnerListener(BuyCarInnerListener innerListener) {
        mInnerListener = innerListener;
    }
}

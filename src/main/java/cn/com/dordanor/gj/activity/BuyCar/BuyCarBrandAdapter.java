/*
 * Renders one row per BuyCarBrandBean: a first-letter header above a nested three-column vertical
 * grid of that bean's brand list. Each bind builds a fresh BuyCarBrandGridAdapter and hands it the
 * row's adapter position as its outer index, along with the listener held here, so a grid tap
 * reports both the section and the cell.
 */
package cn.com.dordanor.gj.activity.BuyCar;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.bean.BuyCarBrandBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * @explain 购车品牌适配器
 */
public class BuyCarBrandAdapter extends BaseQuickAdapter<BuyCarBrandBean, BaseViewHolder> {

    /**
     * Copied into each nested grid when its row is bound, so setInnerListener must come before
     * rows are bound. Rows bound while this is null pass null on and ignore taps until they are
     * bound again.
     */
    private BuyCarInnerListener mInnerListener;

    public BuyCarBrandAdapter() {
        super(R.layout.item_buycar_brand, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyCarBrandBean item) {
        helper.setText(R.id.tv_firstLetter, item.getFirstLetter());
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        BuyCarBrandGridAdapter gridAdapter = new BuyCarBrandGridAdapter(item.getBrandList(), helper.getAdapterPosition());
        gridAdapter.setInnerListener(mInnerListener);
        recyclerView.setAdapter(gridAdapter);
    }

    public void setInnerListener(BuyCarInnerListener innerListener) {
        mInnerListener = innerListener;
    }
}

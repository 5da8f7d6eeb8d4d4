/*
 * Renders one row per BuyCarCityBean: a province-name header above a nested three-column vertical
 * grid of that province's cities. Each bind creates a new BuyCarCityGridAdapter with the row's
 * adapter position as its outer index and the listener held here, so a city tap reports both the
 * province row and the city cell.
 */
package cn.com.dordanor.gj.activity.BuyCar;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.bean.BuyCarCityBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * @explain 购车城市适配器
 */
public class BuyCarCityAdapter extends BaseQuickAdapter<BuyCarCityBean, BaseViewHolder> {

    /**
     * Copied into each nested grid at bind time, so it must be set before rows are bound. Rows
     * bound earlier keep a null listener and ignore taps until they are rebound.
     */
    private BuyCarInnerListener mInnerListener;

    public BuyCarCityAdapter() {
        super(R.layout.item_buycar_brand, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyCarCityBean item) {
        helper.setText(R.id.tv_firstLetter, item.getProvinceName());
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        BuyCarCityGridAdapter gridAdapter = new BuyCarCityGridAdapter(item.getCityList(), helper.getAdapterPosition());
        gridAdapter.setInnerListener(mInnerListener);
        recyclerView.setAdapter(gridAdapter);
    }

    public void setInnerListener(BuyCarInnerListener innerListener) {
        mInnerListener = innerListener;
    }
}

/*
 * Renders one titled section per BuyCarFiltrateBean, with a nested three-column grid of its
 * options, and keeps at most one option per section selected. The selection is stored on the
 * option beans themselves. Because convert builds a new grid adapter from the same list on every
 * bind, the choice survives rebinding and scrolling.
 */
package cn.com.dordanor.gj.activity.BuyCar;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.bean.BuyCarFiltrateBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * @explain 购车筛选适配器
 */
public class BuyCarFiltrateAdapter extends BaseQuickAdapter<BuyCarFiltrateBean, BaseViewHolder> {

    private BuyCarInnerListener mInnerListener;

    public BuyCarFiltrateAdapter() {
        super(R.layout.item_buycar_brand, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyCarFiltrateBean item) {
        helper.setText(R.id.tv_firstLetter, item.getTitleName());
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        final BuyCarFiltrateGridAdapter mAdapter = new BuyCarFiltrateGridAdapter(item.getFiltrateList());
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice within this section. For example, with three options and position
                // 1 tapped, the flags become false, true, false; other sections' lists are left
                // alone.
                for (int i = 0; i < item.getFiltrateList().size(); i++) {
                    if (i == position) {
                        item.getFiltrateList().get(i).setSelect(true);
                    } else {
                        item.getFiltrateList().get(i).setSelect(false);
                    }
                }
                // Hands back the same list so the grid redraws every cell with its updated select
                // flag.
                mAdapter.setNewData(item.getFiltrateList());
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    public void setInnerListener(BuyCarInnerListener innerListener) {
        mInnerListener = innerListener;
    }
}

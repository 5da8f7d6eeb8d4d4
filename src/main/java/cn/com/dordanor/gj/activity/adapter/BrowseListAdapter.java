/*
 * Binds each BrowseList entry to an item_mine_mywatch row with a title, a price, an added date and
 * a main image.
 */
package cn.com.dordanor.gj.activity.adapter;

import android.widget.ImageView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.bean.BrowseList;
import cn.com.dordanor.gj.utils.PictureUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class BrowseListAdapter extends BaseQuickAdapter<BrowseList, BaseViewHolder> {
    public BrowseListAdapter() {
        super(R.layout.item_mine_mywatch, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, BrowseList item) {
        // Brand and model names are joined with no separator, and the price gets the 万 suffix, so
        // a price of 12.5 shows as "12.5万".
        helper.setText(R.id.title, item.getBrandName() + item.getModelName())
                .setText(R.id.price, item.getPrice() + "万")
                .setText(R.id.time, item.getAddDate());
        ImageView mImageView = (ImageView) helper.getView(R.id.image);
        // Image loading is left to PictureUtil, using the adapter's context and this row's
        // ImageView.
        PictureUtil.showPicture(mContext, item.getMainFigure(), mImageView);
    }
}

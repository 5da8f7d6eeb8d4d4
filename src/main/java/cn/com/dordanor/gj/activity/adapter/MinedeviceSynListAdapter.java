/*
 * Renders MachineSellInfoList items with the item_mine_device_syn layout, showing the same picture
 * and text fields as the editable device list but no state label, action buttons, checkbox or
 * click forwarding.
 */
package cn.com.dordanor.gj.activity.adapter;

import android.widget.ImageView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.bean.MachineSellInfoList;
import cn.com.dordanor.gj.utils.PictureUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class MinedeviceSynListAdapter extends BaseQuickAdapter<MachineSellInfoList, BaseViewHolder> {
    public MinedeviceSynListAdapter() {
        super(R.layout.item_mine_device_syn, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, MachineSellInfoList item) {
        ImageView imageView = helper.getView(R.id.info_image);
        PictureUtil.showPicture(mContext, item.getMainFigure(), imageView);
        // Same formats as the editable list: the price gets a 万 suffix and the info line is
        // years年|hours小时|province-city.
        helper.setText(R.id.MachineId, item.getMachineId())
                .setText(R.id.CarPrice, item.getPrice() + "万")
                .setText(R.id.CarName, item.getBrandName() + item.getModelName() + item.getCategoryName())
                .setText(R.id.clicks, item.getClicks())
                .setText(R.id.info,  item.getYears() + "年" + "|" + item.getHours() + "小时" + "|" + item.getProvinceName() + "-" + item.getCityName());
    }
}

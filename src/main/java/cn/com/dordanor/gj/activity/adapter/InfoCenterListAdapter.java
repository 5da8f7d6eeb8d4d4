/*
 * Binds each InformationCenterBean to an item_infocenter_list row with its date, name, mobile
 * number, region and machine name. Only R.id.arrows is registered as a child click target.
 */
package cn.com.dordanor.gj.activity.adapter;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.bean.InformationCenterBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class InfoCenterListAdapter extends BaseQuickAdapter<InformationCenterBean, BaseViewHolder> {
    public InfoCenterListAdapter() {
        super(R.layout.item_infocenter_list, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationCenterBean item) {
        // Province and city are joined with one space, so "A" and "B" show as "A B".
        helper.setText(R.id.Date, item.getDate())
                .setText(R.id.Name, item.getName())
                .setText(R.id.Mobile, item.getMobile())
                .setText(R.id.ProvinceName, item.getProvinceName() + " " + item.getCityName())
                .setText(R.id.MachineName, item.getMachineName())
                .addOnClickListener(R.id.arrows);
    }
}

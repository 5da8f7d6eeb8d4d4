/*
 * Binds InformationCenterBean items to rows showing a date, an IP value and a machine name, with
 * no click handling attached.
 */
package cn.com.dordanor.gj.activity.adapter;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.bean.InformationCenterBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class ViewSupplyListNotLoginAdapter extends BaseQuickAdapter<InformationCenterBean, BaseViewHolder> {
    public ViewSupplyListNotLoginAdapter() {
        super(R.layout.item_viewsupply_notlogin_list,new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationCenterBean item) {
        // The three strings are set as returned by the bean, with no formatting.
        helper.setText(R.id.Date,item.getDate()).setText(R.id.Ip,item.getIP())
                .setText(R.id.MachineName,item.getMachineName());
    }
}

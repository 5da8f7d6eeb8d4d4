/*
 * Binds SalesConsultantBean items to rows showing the user name and a head image in a circular
 * view.
 */
package cn.com.dordanor.gj.activity.adapter;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.bean.SalesConsultantBean;
import cn.com.dordanor.gj.utils.PictureUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SalesConsultanListAdapter extends BaseQuickAdapter<SalesConsultantBean, BaseViewHolder> {
    public SalesConsultanListAdapter() {
        super(R.layout.item_sales_constant, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, SalesConsultantBean item) {
        // Taps on R.id.content are reported through the adapter's child-click mechanism, not
        // handled here.
        helper.addOnClickListener(R.id.content);
        helper.setText(R.id.UserName,item.getUserName());
        CircleImageView ico = helper.getView(R.id.ico);
        PictureUtil.showPicture(mContext,item.getHeadImg(),ico);
    }
}

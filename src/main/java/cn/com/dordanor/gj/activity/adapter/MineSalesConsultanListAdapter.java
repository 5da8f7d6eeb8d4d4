/*
 * Binds each SalesConsultantBean to an item_mine_sales_constant row with its user name, contact
 * phone and a round head image.
 */
package cn.com.dordanor.gj.activity.adapter;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.bean.SalesConsultantBean;
import cn.com.dordanor.gj.utils.PictureUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MineSalesConsultanListAdapter extends BaseQuickAdapter<SalesConsultantBean, BaseViewHolder> {
    public MineSalesConsultanListAdapter() {
        super(R.layout.item_mine_sales_constant, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, SalesConsultantBean item) {
        // Delete and edit are registered as separate child click targets, so the owning screen's
        // handler can tell them apart by view id.
        helper.addOnClickListener(R.id.click_delete)
                .addOnClickListener(R.id.click_edit)
                .setText(R.id.UserName, item.getUserName())
                .setText(R.id.ContactPhone, item.getContactPhone());
        CircleImageView mImageView = (CircleImageView) helper.getView(R.id.headImg);
        // The head image URL or path is loaded into the CircleImageView through PictureUtil, using
        // the adapter's context.
        PictureUtil.showPicture(mContext, item.getHeadImg(), mImageView);
    }
}

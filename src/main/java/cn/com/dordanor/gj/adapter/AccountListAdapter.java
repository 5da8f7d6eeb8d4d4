/*
 * Binds account entities to item_account_list rows in a BaseQuickAdapter list that starts empty.
 * For each row, convert fills the address, category, store and name texts and sets both
 * certification icons from the apply-certification state. It then loads the head image through
 * Picasso, hides all five optional views, shows the three cheshang views again and rebuilds the
 * star strip from the account level. The shanghu views end every bind hidden.
 */
package cn.com.dordanor.gj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.entities.AccountListEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AccountListAdapter extends BaseQuickAdapter<AccountListEntity, BaseViewHolder> {

    public AccountListAdapter() {
        // The list starts empty; rows appear once data is handed to the base adapter.
        super(R.layout.item_account_list, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, AccountListEntity entity) {
        // Taps on this child view go to the adapter's item-child click callback rather than the
        // whole-row click.
        holder.addOnClickListener(com.szw.framelibrary.R.id.content);
        holder.setText(R.id.address, entity.getAddress())
                .setText(R.id.mainCategory, entity.getMainCategory())
                .setText(R.id.storeName, entity.getStoreName())
                .setText(R.id.name1,entity.getName());
        ImageView iv_cheshang = holder.getView(R.id.iv_cheshang);
        ImageView iv_shanghu = holder.getView(R.id.iv_shanghu);
        // Only the exact string "0" selects appstate0; every other value selects appstate1. The
        // state must not be null, since equals is called on it.
        if (entity.getApplyCertificationState().equals("0")) {
            iv_cheshang.setImageResource(R.mipmap.appstate0);
            iv_shanghu.setImageResource(R.mipmap.appstate0);
        } else {
            iv_cheshang.setImageResource(R.mipmap.appstate1);
            iv_shanghu.setImageResource(R.mipmap.appstate1);
        }
        CircleImageView civHead = (CircleImageView) holder.getView(R.id.civHead);
        // The image is resized to 500 by 500 before display, and mipmap.delete is shown if loading
        // fails.
        Picasso.with(mContext).load(entity.getHeadImg()).resize(500, 500)
                .error(R.mipmap.delete).into(civHead);

        View invisibleCheshang1 = holder.getView(R.id.invisible_cheshang1);
        LinearLayout invisibleCheshang2level = holder.getView(R.id.invisible_cheshang2level);
        View invisibleCheshang3 = holder.getView(R.id.invisible_cheshang3);
        View invisibleShanghu1 = holder.getView(R.id.invisible_shanghu1);
        View invisibleShanghu2 = holder.getView(R.id.invisible_shanghu2);
        // All five views are reset to GONE so that a recycled row starts from a known state before
        // the cheshang views are shown again.
        invisibleCheshang1.setVisibility(View.GONE);
        invisibleCheshang2level.setVisibility(View.GONE);
        invisibleCheshang3.setVisibility(View.GONE);
        invisibleShanghu1.setVisibility(View.GONE);
        invisibleShanghu2.setVisibility(View.GONE);

        holder.setText(R.id.NAMEcheshang2, entity.getName());
        invisibleCheshang1.setVisibility(View.VISIBLE);
        invisibleCheshang2level.setVisibility(View.VISIBLE);
        invisibleCheshang3.setVisibility(View.VISIBLE);
        holder.setText(R.id.storeName, entity.getStoreName());

        //来拿到星级，进行循环展示
        // Stars are cleared first, so a recycled row does not keep the previous row's stars,
        // even when this account has no level. For example, a level of "3" adds three item_star_level views.
        invisibleCheshang2level.removeAllViews();
        // An empty level adds no stars. Any other value must be a decimal integer or parseInt
        // throws, and zero or a negative number adds none.
        if (!entity.getLevel().equals("")){
            int level = Integer.parseInt(entity.getLevel());
            for (int i = 0; i < level; i++) {
                View inflate = View.inflate(mContext, R.layout.item_star_level, null);
                invisibleCheshang2level.addView(inflate);
            }
        }
    }
}

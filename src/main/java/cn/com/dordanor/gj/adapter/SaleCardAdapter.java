/*
 * Binds each SeekPurchaseListBean to an item_sale_car row, filling in category, price, address and
 * date, and registers the row's call view as a child click target. The view fields belong to the
 * adapter itself, so each convert call rebinds them to the row being filled before any text is
 * set.
 */
package cn.com.dordanor.gj.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.bean.SeekPurchaseListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class SaleCardAdapter extends BaseQuickAdapter<SeekPurchaseListBean,BaseViewHolder> {
    @BindView(R.id.typeText)
    TextView typeText;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.priceText)
    TextView priceText;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.addressText)
    TextView addressText;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;

    public SaleCardAdapter() {
        super(R.layout.item_sale_car,new ArrayList<SeekPurchaseListBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, SeekPurchaseListBean item) {
        ButterKnife.bind(this,helper.itemView);
        type.setText(item.getCategoryName());
        // Only an empty string is shown as 面议; any other value is printed exactly as given.
        if ("".equals(item.getPrice())){
            price.setText("面议");
        }else{
            price.setText(item.getPrice());
        }
        address.setText(item.getAddress());
        time.setText(item.getAddDate());
        helper.addOnClickListener(R.id.call);
    }

}

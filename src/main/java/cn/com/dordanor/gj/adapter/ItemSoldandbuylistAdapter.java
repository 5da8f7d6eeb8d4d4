/*
 * Holds a list of trade records and renders each one as an item_soldandbuylist row. A row shows
 * the image, date, machine number, a brand/model/category title, location, years and hours, price,
 * a status label, and a customer-service button that opens a call dialog. Callers change the list
 * with the append and clear methods and then call updateAdapter, because none of those methods
 * tells the list view to redraw. Rows are recycled through a ViewHolder kept in the view's tag,
 * and every T is cast to SoldAndBuyEntity when it is bound.
 */
package cn.com.dordanor.gj.adapter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.entities.SoldAndBuyEntity;
import cn.com.dordanor.gj.utils.ToastUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ItemSoldandbuylistAdapter<T> extends BaseAdapter {

    private Context context;

    /**
     * Backing list read by getCount and getItem. getAdapterData returns this same list, so edits
     * made through that reference change the adapter's content too.
     */
    private List<T> objects = new ArrayList<T>();

    private LayoutInflater layoutInflater;

    public ItemSoldandbuylistAdapter(Context ctx) {
        context = ctx;
        layoutInflater = LayoutInflater.from(context);
    }


    public List<T> getAdapterData() {
        return objects;
    }

    /**
     * A null entity returns before the clear, so appendData(null, true) leaves the existing rows
     * in place.
     */
    public void appendData(T entity, boolean isclear) {
        if (entity == null) {
            return;
        }
        if (isclear) {
            objects.clear();
        }
        objects.add(entity);
    }

    public void addendData(List<T> list, boolean isclear) {
        if (list == null) {
            return;
        }
        if (isclear) {
            objects.clear();
        }
        objects.addAll(list);
    }

    public void appendDataTop(T entity, boolean isclear) {
        if (entity == null) {
            return;
        }
        if (isclear) {
            objects.clear();
        }
        objects.add(0, entity);
    }

    /**
     * The parameter shadows the field, hence this.objects. addAll at index 0 keeps the incoming
     * order, so [x, y] added to [a, b] gives [x, y, a, b].
     */
    public void addendDataTop(ArrayList<T> objects, boolean isclear) {
        if (objects == null) {
            return;
        }
        if (isclear) {
            this.objects.clear();
        }
        this.objects.addAll(0, objects);
    }

    /**
     * The only method here that makes the view redraw; call it after any append or clear.
     */
    public void updateAdapter() {
        notifyDataSetChanged();
    }

    public void clearAdapter() {
        this.objects.clear();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public T getItem(int position) {
        return this.objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A null view means there is nothing to recycle. The row is inflated and its looked-up
        // children are cached in the tag, which later calls read back instead of searching again.
        if (null == view) {
            view = this.layoutInflater.inflate(R.layout.item_soldandbuylist, null);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
        }
        final T entity = getItem(position);
        initializeViews((T) entity, (ViewHolder) view.getTag());
        return view;
    }

    private void initializeViews(T t, final ViewHolder holder) {
        // Throws ClassCastException if the adapter was filled with any other type.
        final SoldAndBuyEntity entity = (SoldAndBuyEntity) t;
        ImageLoader.getInstance().displayImage(entity.getMainFigure(), holder.imgHead);
        // State "3" is the completed trade, matching case 3 below. The badge is hidden explicitly
        // in every other case because the row view may be recycled from one that showed it.
        if (entity.getState().equals("3")){
            holder.sold.setVisibility(View.VISIBLE);
        }else {
            holder.sold.setVisibility(View.GONE);
        }
        holder.createTime.setText(entity.getDate());
        holder.deviceNum.setText(entity.getMachineNum());
        holder.title.setText(entity.getBrandName()+entity.getModelName()+entity.getCategoryName());
        holder.info.setText("("+entity.getMachineId()+")");
        holder.address.setText(entity.getProvinceName()+"-"+entity.getCityName());
        // 年/小时
        if (Double.valueOf(entity.getHours()) == 0) {
            // A zero hour count prints the years with an unknown-hours marker: years "5" and hours
            // "0" give 5年/小时不详. The Double parse throws on an empty or non-numeric string.
            holder.hour.setText(entity.getYears() + "年/" + "小时不详");
        } else {
            holder.hour.setText(entity.getYears() + "年/" + entity.getHours() + "小时");
        }
        //价格
        if (Double.valueOf(entity.getPrice()) == 0) {
            // A price that parses to zero, such as "0" or "0.0", is shown as 电议. Otherwise the raw
            // string gets the 万 suffix, so "12.5" shows 12.5万.
            holder.price.setText("电议");
        } else {
            holder.price.setText(entity.getPrice() + "万");
        }
        holder.right.setText("客服:"+entity.getCustomerServiceName());
        holder.right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog and its listeners are built fresh on each tap and capture this row's
                // entity, so the number shown and dialled belongs to the tapped row.
                final AlertDialog dlg = new AlertDialog.Builder(context).create();
                View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_shanchu, null);
                dlg.show();
                // show() runs before setContentView so that the custom layout replaces the
                // standard alert content the dialog installs when it is first shown.
                dlg.getWindow().setContentView(inflate);
                // 为各个节点添加属性
                TextView title = (TextView) inflate.findViewById(R.id.title);
                if (TextUtils.isEmpty(entity.getCustomerServicePhone())){
                    title.setText("没有电话");
                }else{
                    title.setText(entity.getCustomerServicePhone());
                }
                TextView queding = (TextView) inflate.findViewById(R.id.queding);
                TextView quxiao = (TextView) inflate.findViewById(R.id.quxiao);
                queding.setText("呼叫");
                quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dlg.dismiss();
                    }
                });
                queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checked again at call time because the 呼叫 button is still present when
                        // the title reads 没有电话.
                        if (TextUtils.isEmpty(entity.getCustomerServicePhone())){
                            ToastUtil.show(context,"暂无可拨打号码");
                            return;
                        }
                        // This action dials directly instead of opening the dialer, which is why
                        // the CALL_PHONE grant is checked next.
                        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + entity.getCustomerServicePhone()));
                        // 无拨号权限时不启动
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        context.startActivity(phoneIntent);
                    }
                });
            }
        });
        // Integer.valueOf throws on a non-numeric state. Values outside 0–4 match no case and
        // leave the label as the row last had it.
        switch (Integer.valueOf(entity.getState())) {
            case 0:
                holder.state.setText("带看设备");
                break;
            case 1:
                holder.state.setText("已交定金");
                break;
            case 2:
                holder.state.setText("已达成协议");
                break;
            case 3:
                holder.state.setText("交易完成");
                break;
            case 4:
                holder.state.setText("取消订单");
                break;
        }

    }

    /**
     * Caches each child view by id, so binding a recycled row needs no further findViewById calls.
     */
    protected class ViewHolder {

        private LinearLayout top;
        private TextView createTime;
        private TextView deviceNum;
        private TextView state;
        private ImageView imgHead;
        private ImageView sold;
        private TextView title;
        private TextView info;
        private LinearLayout linearLayout4;
        private LinearLayout linearLayout;
        private TextView right;
        private TextView hour;
        private TextView address;
        private TextView price;
        private TextView count1;
        private TextView count2;

        public ViewHolder(View convertView) {
            top = (LinearLayout) convertView.findViewById(R.id.top);
            createTime = (TextView) convertView.findViewById(R.id.createTime);
            deviceNum = (TextView) convertView.findViewById(R.id.deviceNum);
            state = (TextView) convertView.findViewById(R.id.state);
            imgHead = (ImageView) convertView.findViewById(R.id.imgHead);
            sold = (ImageView) convertView.findViewById(R.id.sold);
            title = (TextView) convertView.findViewById(R.id.title);
            linearLayout4 = (LinearLayout) convertView.findViewById(R.id.linearLayout4);
            info = (TextView) convertView.findViewById(R.id.info);
            price = (TextView) convertView.findViewById(R.id.price);
            count1 = (TextView) convertView.findViewById(R.id.count1);
            count2 = (TextView) convertView.findViewById(R.id.count2);
            linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
            right = (TextView) convertView.findViewById(R.id.right);
            hour = (TextView) convertView.findViewById(R.id.hour);
            address = (TextView) convertView.findViewById(R.id.address);
        }

    }

}

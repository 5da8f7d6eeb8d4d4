/*
 * Lists the user's buy requests, showing id, machine name, place, date and a status label. The
 * append and add methods change one shared list without notifying, so updateAdapter must follow
 * them; getView recycles rows via a tagged ViewHolder and passes each item to initializeViews. The
 * status label comes from one of two numeric codes: the request state while no order id is set,
 * otherwise the order state.
 */
package cn.com.dordanor.gj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.entities.AskToBuyListEntity;

import java.util.ArrayList;
import java.util.List;

public class ItemMineMyasktobuyAdapter<T> extends BaseAdapter {

    private Context context;

    private LayoutInflater layoutInflater;
    /**
     * Backing list, returned as-is by getAdapterData.
     */
    private List<T> objects = new ArrayList<T>();

    public ItemMineMyasktobuyAdapter(Context con) {

        this.context = con;
        layoutInflater = LayoutInflater.from(con);
    }

    public List<T> getAdapterData() {
        return objects;

    }

    /**
     * With isUpdate true the list is cleared first; null input returns before clearing.
     */
    public void appendData(T data, boolean isUpdate) {
        if (data == null)
            return;
        if (isUpdate) {
            objects.clear();
        }
        objects.add(data);
    }

    public void addendData(List<T> objs, boolean isUpdate) {
        if (objs == null)
            return;
        if (isUpdate) {
            objects.clear();
        }
        objects.addAll(objs);
    }

    /**
     * Adds at index 0, so the item from the latest call is shown first.
     */
    public void appendDataTop(T data, boolean isUpdate) {
        if (data == null)
            return;
        if (isUpdate) {
            objects.clear();
        }
        objects.add(0, data);
    }

    public void addendDataTop(ArrayList<T> objs, boolean isUpdate) {
        if (objs == null)
            return;
        if (isUpdate) {
            objects.clear();
        }
        objects.addAll(0, objs);
    }

    public void updateAdapter() {

        notifyDataSetChanged();
    }

    public void clearAdapter() {

        objects.clear();
    }

    public int getCount() {
        return objects.size();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    /**
     * The position doubles as the id, so ids shift when rows are inserted at the top.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a fresh view is inflated and tagged; recycled views reuse their holder.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_mine_myasktobuy,
                    null);

            view.setTag(new ViewHolder(view));
        }
        ViewHolder holder = (ViewHolder) view.getTag();

        initializeViews((T) getItem(position), holder);
        return view;
    }



    private void initializeViews(T object,
                                 ViewHolder holder) {
        // Items must be AskToBuyListEntity or this cast throws.
        AskToBuyListEntity model = (AskToBuyListEntity) object;

        holder.deviceNum.setText(model.getBuyId());
        // Name order here is brand, model, category.
        holder.title.setText(model.getBrandName() + model.getModelName() + model.getCategoryName());
        holder.info.setText(model.getProvinceName() + "-" + model.getCityName());
        holder.time.setText(model.getAddDate());

        // An empty or null order id means no order exists yet, so the request state decides the
        // label; e.g. order id "" with buy state "1" shows the seeking label.
        if (TextUtils.isEmpty(model.getBuyOrderId())) {
            // The state string must be numeric, as Integer.valueOf throws NumberFormatException
            // otherwise; codes outside 0 to 2 set no text.
            switch (Integer.valueOf(model.getBuyState())) {
                case 0://待审核
                    holder.state.setText("待审核");
                    break;

                case 1://求购中
                    holder.state.setText("求购中");
                    break;

                case 2://交易完成
                    holder.state.setText("交易完成");
                    break;
            }
        } else {


            // With an order id present, order state codes 0 to 4 map to viewing the machine,
            // deposit paid, agreement reached, deal completed and order cancelled; e.g. "3" shows
            // deal completed.
            switch (Integer.valueOf(model.getBuyOrderState())) {
                case 0://带看设备
                    holder.state.setText("带看设备");
                    break;

                case 1://已交订金
                    holder.state.setText("已交订金");
                    break;

                case 2://已达成协议
                    holder.state.setText("已达成协议");
                    break;

                case 3://交易已完成
                    holder.state.setText("交易已完成");
                    break;
                case 4://取消订单
                    holder.state.setText("取消订单");
                    break;
            }
        }


    }
    /* view holder class */

    protected class ViewHolder {
        private LinearLayout top;
        private TextView deviceNum;
        private TextView state;
        private TextView title;
        private TextView info;
        private TextView time;

        public ViewHolder(View view) {
            top = (LinearLayout) view.findViewById(R.id.top);
            deviceNum = (TextView) view.findViewById(R.id.deviceNum);
            state = (TextView) view.findViewById(R.id.state);
            title = (TextView) view.findViewById(R.id.title);
            info = (TextView) view.findViewById(R.id.info);
            time = (TextView) view.findViewById(R.id.time);

        }
    }
}

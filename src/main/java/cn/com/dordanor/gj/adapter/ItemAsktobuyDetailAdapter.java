/*
 * Lists buy-order records, drawing the first row with the "new" layout and every later row with
 * the "old" layout. A single ViewHolder reads the same view ids from both layouts. Items are added
 * through the append methods and shown after updateAdapter, because those methods do not notify.
 * Each item is cast to AskToBuyEntity.BuyOrderRecordBean.
 */
package cn.com.dordanor.gj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.entities.AskToBuyEntity;

import java.util.ArrayList;
import java.util.List;

public class ItemAsktobuyDetailAdapter<T> extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<T> objects = new ArrayList<>();
    private Context context;
    /**
     * Two types: 0 for the first row and 1 for all the rest.
     */
    private final int VIEW_TYPE = 2;//内容布局类型

    public ItemAsktobuyDetailAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live backing list; edits made through it show after updateAdapter.
     */
    public List<T> getAdapterData() {
        return objects;
    }

    /**
     * A null item is ignored without clearing. isClean empties the list before the item is
     * appended.
     */
    public void appendData(T t, boolean isClean) {
        if (t == null) {
            return;
        }
        if (isClean) {
            objects.clear();
        }
        objects.add(t);
    }

    /**
     * Appends every element of the list in order, after an optional clear.
     */
    public void addendData(List<T> t, boolean isClean) {
        if (t == null) {
            return;
        }

        if (isClean) {
            objects.clear();
        }
        objects.addAll(t);
    }

    /**
     * Puts the item at index 0, so it takes the top-row layout on the next refresh.
     */
    public void appendDataTop(T t, boolean isClean) {
        if (t == null) {
            return;
        }
        if (isClean) {
            objects.clear();
        }
        objects.add(0, t);
    }

    /**
     * Inserts the list at the head in its own order, so its first element becomes the top row.
     */
    public void addendDataTop(ArrayList<T> t, boolean isClean) {
        if (t == null) {
            return;
        }
        if (isClean) {
            objects.clear();
        }
        objects.addAll(0, t);
    }

    // 更新适配器
    public void updateAdapter() {
        this.notifyDataSetChanged();
    }

    // 清空列表
    public void clearAdapter() {
        // Empties the list without notifying; call updateAdapter afterwards.
        objects.clear();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public T getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives 0; any later position, such as 3, gives 1.
        return position >= 1 ? 1 : position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // The layout is chosen only when a view is inflated. Reuse is safe because ListView only
        // passes back a convertView of the same view type.
        if (contentView == null) {
            if (viewType == 0) {//顶部布局
                contentView = layoutInflater.inflate(R.layout.item_asktobuy_detail_new, null);
            } else {//正文布局
                contentView = layoutInflater.inflate(R.layout.item_asktobuy_detail_old, null);
            }
            ViewHolder viewHolder = new ViewHolder(contentView);
            contentView.setTag(viewHolder);
        }
        initializeViews(getItem(position), (ViewHolder) contentView.getTag(), position);
        return contentView;
    }

    private void initializeViews(T object, ViewHolder holder, final int position) {
        // Bind to the object
        final AskToBuyEntity.BuyOrderRecordBean buyOrderRecordBean = (AskToBuyEntity.BuyOrderRecordBean) object;
        // Time and note are joined with no separator, so "10:00" and "paid" show as "10:00paid".
        holder.info.setText(buyOrderRecordBean.getTime() + buyOrderRecordBean.getNote());
        holder.time.setText(buyOrderRecordBean.getDay());
    }

    protected class ViewHolder {
        private RelativeLayout left;
        private ImageView newPoint;
        private TextView info;
        private TextView time;

        public ViewHolder(View view) {
            this.left = (RelativeLayout) view.findViewById(R.id.left);
            this.newPoint = (ImageView) view.findViewById(R.id.newPoint);
            // The info and time ids are taken from the com.jude.utils R class.
            this.info = (TextView) view.findViewById(com.jude.utils.R.id.info);
            this.time = (TextView) view.findViewById(com.jude.utils.R.id.time);
        }
    }

}

/*
 * Lists the user's messages, each row showing an entity's title, content and date. Items live in
 * one list filled by the append and add methods, which do not notify the view, so callers follow
 * them with updateAdapter. getView reuses row views and their tagged ViewHolder before
 * initializeViews copies the three fields.
 */
package cn.com.dordanor.gj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.entities.MsgEntity;

import java.util.ArrayList;
import java.util.List;

public class ItemMineMsgAdapter<T> extends BaseAdapter {

    private Context context;

    private LayoutInflater layoutInflater;
    /**
     * Backing list; getAdapterData exposes this instance, so changes made through it appear after
     * updateAdapter.
     */
    private List<T> objects = new ArrayList<T>();

    public ItemMineMsgAdapter(Context con) {

        this.context = con;
        layoutInflater = LayoutInflater.from(con);
    }

    public List<T> getAdapterData() {
        return objects;

    }

    /**
     * With isUpdate true the list is emptied before adding; null data returns early without
     * clearing.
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

    public void appendDataTop(T data, boolean isUpdate) {
        if (data == null)
            return;
        if (isUpdate) {
            objects.clear();
        }
        objects.add(0, data);
    }

    /**
     * Inserts the whole list at index 0 in its own order, ahead of existing rows: [C] plus [A, B]
     * gives [A, B, C].
     */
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

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled convertView already holds its ViewHolder, so only new views are inflated and
        // tagged.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_mine_msg, null);
            view.setTag(new ViewHolder(view));
        }
        ViewHolder holder = (ViewHolder) view.getTag();

        initializeViews((T) getItem(position), holder);
        return view;
    }

	/* view holder class */

    protected class ViewHolder {

        private TextView title;
        private TextView content;
        private TextView time;

        public ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.title);
            content = (TextView) view.findViewById(R.id.content);
            time = (TextView) view.findViewById(R.id.time);

        }
    }


    private void initializeViews(T object, ViewHolder holder) {
        // Items must be MsgEntity; any other type makes this cast throw.
        MsgEntity entity = (MsgEntity) object;
        holder.title.setText(entity.getTitle());
        holder.content.setText(entity.getContent());
        holder.time.setText(entity.getDate());
    }

}

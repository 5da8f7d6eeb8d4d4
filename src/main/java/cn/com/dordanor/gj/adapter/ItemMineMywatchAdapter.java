/*
 * Shows the user's browsing history as list rows, each with an image, title, price and date. Rows
 * are kept in the adapter's own list, which callers fill through the append and clear methods
 * before calling updateAdapter. getView reuses each row's ViewHolder and passes the item to
 * initializeViews, which casts it to BrowseHistoryEntity and fills the views.
 */
package cn.com.dordanor.gj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.entities.BrowseHistoryEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Every item must be a BrowseHistoryEntity, because initializeViews casts to it.
 */
public class ItemMineMywatchAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> objects = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public ItemMineMywatchAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public List<T> getAdapterData(){
        return objects;
    }

    /**
     * A null object is ignored; deleteSrc true replaces all rows. None of the mutators notify, so
     * call updateAdapter afterwards.
     */
    public void appendData(T object,boolean deleteSrc){
        if(object == null){
            return;
        }
        if(deleteSrc){
            this.objects.clear();
        }
        this.objects.add(object);
    }

    public void addendData(List<T> objects,boolean deleteSrc){
        if(objects == null){
            return;
        }
        if(deleteSrc){
            this.objects.clear();
        }
        this.objects.addAll(objects);
    }

    public void appendDataTop(T object,boolean deleteSrc){
        if(object == null){
            return;
        }
        if(deleteSrc){
            this.objects.clear();
        }
        this.objects.add(0,object);
    }

    /**
     * Inserts at the top in the given order, e.g. [c] with [a, b] gives [a, b, c].
     */
    public void addendDataTop(ArrayList<T> objects,boolean deleteSrc){
        if(objects == null){
            return;
        }
        if(deleteSrc){
            this.objects.clear();
        }
        this.objects.addAll(0,objects);
    }

    public void updateAdapter(){
        notifyDataSetChanged();
    }

    public void clearAdapter(){
        objects.clear();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public T getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it changes when rows are inserted above.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates and tags a holder only for new views; recycled views reuse the tagged holder.
        if(view == null){
            view = layoutInflater.inflate(R.layout.item_mine_mywatch,null);
            view.setTag(new ViewHolder(view));
        }
        initializeViews(getItem(i),(ViewHolder) view.getTag());

        return view;
    }

    protected class ViewHolder {
        private ImageView imgHead;
        private TextView title;
        private TextView price;
        private TextView time;
        private LinearLayout linearLayout4;

        public ViewHolder(View view) {
            imgHead = (ImageView) view.findViewById(R.id.imgHead);
            title = (TextView) view.findViewById(R.id.title);
            linearLayout4 = (LinearLayout) view.findViewById(R.id.linearLayout4);
            price = (TextView) view.findViewById(R.id.price);
            time = (TextView) view.findViewById(R.id.time);
        }
    }

    private void initializeViews(T object, ViewHolder holder) {
        BrowseHistoryEntity entity = (BrowseHistoryEntity) object;
        ImageLoader.getInstance().displayImage(entity.getBrowseHistoryImg(),
                holder.imgHead);
        // The null check runs before Double.valueOf, so a missing or zero price shows the
        // negotiable text; "8" shows as "8万".
        if (entity.getBrowseHistoryPrice() == null || Double.valueOf(entity.getBrowseHistoryPrice()) == 0) {
            holder.price.setText("电议");
        } else {
            holder.price.setText(entity.getBrowseHistoryPrice() + "万");
        }
        holder.title.setText(entity.getBrowseHistoryName());
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        // Formats the visit time's milliseconds as a date only, such as "yyyy-MM-dd", in the
        // device's default time zone.
        String ss1 = sdf1.format(Long.valueOf(entity.getBrowseHistoryTime().getTime()));
        holder.time.setText(""+ss1);
    }
}

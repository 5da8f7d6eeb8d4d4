/*
 * Shows the user's collected machines in a list and lets each row be removed from the collection.
 * Callers fill the shared objects list through the append and add methods, which only change the
 * list, then call updateAdapter so the list view rebinds. getView recycles row views, caches their
 * children in a ViewHolder and hands each item to initializeViews. Pressing a row's removal text
 * opens a confirm dialog; confirming posts the machine id to the collection URL, drops the row
 * from the list and refreshes at once, without waiting for the server reply, which is only shown
 * as a toast.
 */
package cn.com.dordanor.gj.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.entities.MyCollectionEntity;
import cn.com.dordanor.gj.utils.AlertDialogUtil;
import cn.com.dordanor.gj.utils.GenericsCallback;
import cn.com.dordanor.gj.utils.netutil.NetEntity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ItemMineCollectionAdapter<T> extends BaseAdapter {

    private Context context;

    private LayoutInflater layoutInflater;
    /**
     * Backing list for every row; getAdapterData returns this same instance, so edits made through
     * it show up after updateAdapter.
     */
    private List<T> objects = new ArrayList<T>();

    public ItemMineCollectionAdapter(Context con) {

        this.context = con;
        layoutInflater = LayoutInflater.from(con);
    }

    public List<T> getAdapterData() {
        return objects;

    }

    /**
     * With isUpdate true the list is cleared first, so the item becomes the only row; null data
     * returns before clearing, leaving the list untouched even when isUpdate is true.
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
     * Inserts at index 0, so the item from the latest call is shown first; e.g. top-appending A
     * then B gives B, A.
     */
    public void appendDataTop(T data, boolean isUpdate) {
        if (data == null)
            return;
        if (isUpdate) {
            objects.clear();
        }
        objects.add(0, data);
    }

    /**
     * addAll at index 0 keeps the given list's order at the top: existing [C] plus [A, B] becomes
     * [A, B, C].
     */
    public void addendDataTop(ArrayList<T> objs, boolean isUpdate) {
        if (objs == null)
            return;
        if (isUpdate) {
            objects.clear();
        }
        objects.addAll(0, objs);
    }

    /**
     * None of the append, add or clear methods notify the view, so call this after them.
     */
    public void updateAdapter() {

        notifyDataSetChanged();
    }

    /**
     * Does not notify the view; call updateAdapter afterwards.
     */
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
     * Ids are just positions, so they shift when a row is removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a new view is inflated and given a ViewHolder tag; a recycled convertView already
        // carries one.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_mine_collection, null);
            view.setTag(new ViewHolder(view));
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        initializeViews((T) getItem(position), holder, position);
        return view;
    }


    protected class ViewHolder {
        private ImageView imgHead;
        private TextView title;
        private LinearLayout linearLayout4;
        private TextView info;
        private TextView price;
        private ImageView imageView;
        private TextView msg, click;


        public ViewHolder(View view) {
            imgHead = (ImageView) view.findViewById(R.id.imgHead);
            title = (TextView) view.findViewById(R.id.title);
            linearLayout4 = (LinearLayout) view.findViewById(R.id.linearLayout4);
            info = (TextView) view.findViewById(R.id.info);
            price = (TextView) view.findViewById(R.id.price);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            msg = (TextView) view.findViewById(R.id.tv_msg);
            click = (TextView) view.findViewById(R.id.click_exit);

        }
    }


    private void initializeViews(T object, ViewHolder holder, final int position) {

        // Items must be MyCollectionEntity, otherwise this cast throws.
        final MyCollectionEntity entity = (MyCollectionEntity) object;
        ImageLoader.getInstance().displayImage(entity.getMainFigure(),
                holder.imgHead);

        holder.title.setText(entity.getBrandName() + entity.getCategoryName() + entity.getModelName());
        // An empty, null or zero hours string shows the hours-unknown text; otherwise, e.g. years
        // "3", hours "1200", province "A", city "B" gives "3年/1200小时  A-B".
        if (TextUtils.isEmpty(entity.getHours()) || Double.valueOf(entity.getHours()) == 0) {
            holder.info.setText(entity.getYears() + "年/" + "小时不详" + "  " + entity.getProvinceName() + "-" + entity.getCityName());

        } else if (!TextUtils.isEmpty(entity.getHours()) && Double.valueOf(entity.getHours()) != 0) {
            holder.info.setText(entity.getYears() + "年/" + entity.getHours() + "小时" + "  " + entity.getProvinceName() + "-" + entity.getCityName());

        }
        // A price of zero shows the negotiate-by-phone label; other prices are shown in units of
        // ten thousand, e.g. "12.5" becomes "12.5万".
        if (Double.valueOf(entity.getPrice()) == 0) {
            holder.price.setText("电议");
        } else {
            holder.price.setText(entity.getPrice() + "万");
        }


        // The image view is hidden when the accident flag is "1" and shown for any other value.
        if (entity.getIsAccidentMachine().equals("1")) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
        }
        holder.msg.setText(entity.getMsg());
        //解除收藏
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final AlertDialog dlg = new AlertDialog.Builder(context).create();
                View layout = LayoutInflater.from(context).inflate(R.layout.dialog_shanchu, null);
                // The dialog is shown before setContentView because AlertDialog installs its own
                // content when first shown; setting the custom layout afterwards replaces it.
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(layout);
                TextView title = (TextView) layout.findViewById(R.id.title);
                TextView queding = (TextView) layout.findViewById(R.id.queding);
                TextView quxiao = (TextView) layout.findViewById(R.id.quxiao);
                quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dlg.dismiss();
                    }
                });
                queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position and entity were captured at bind time, and each bind sets a new
                        // listener, so they match the data the row now shows. The row is removed
                        // locally right after the request is sent, whatever the reply turns out to
                        // be.
                        actionCollect(true, entity.getMachineId());
                        getAdapterData().remove(position);
                        updateAdapter();
                        dlg.dismiss();
                    }
                });


            }
        });

    }


    /**
     * Posts MachineId, the logged-in UserId and CollectType, "1" when isCollect is true and "0"
     * otherwise; the removal confirm passes true. Both callbacks call AlertDialogUtil hide and
     * toast either the exception message or the server message.
     */
    private void actionCollect(final boolean isCollect, String machineId) {
        new AlertDialogUtil(context).show();
        String isCollectStr = isCollect ? "1" : "0";
        OkHttpUtils
                .post()
                .url(Urls.BUYCAR_COLLECTION_URL)
                .addParams("MachineId", machineId)
                .addParams("UserId", MyApplication.getLoginUserId())
                .addParams("CollectType", isCollectStr)
                .build()
                .execute(new GenericsCallback<NetEntity<String>>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        new AlertDialogUtil(context).hide();
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(NetEntity<String> response, int id) {
                        new AlertDialogUtil(context).hide();
                        Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
    }
}

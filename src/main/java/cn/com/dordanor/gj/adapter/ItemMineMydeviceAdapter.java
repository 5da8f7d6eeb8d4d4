/*
 * Shows the user's own device listings as rows and turns each row's review state and test status
 * into the action buttons the user may press. The adapter keeps the rows in its own list. Callers
 * fill that list through the append and clear methods, then call updateAdapter to redraw. getView
 * reuses each row's ViewHolder and passes the item to initializeViews, which casts it to
 * MyDeviceListEntity, fills the text and image fields, and chooses which buttons to show and what
 * they do. The buttons either open SaleCarActivity for editing or send one of four POST requests;
 * each request shows the server's message and sends a broadcast with the same fixed action string.
 */
package cn.com.dordanor.gj.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.entities.MyDeviceListEntity;
import cn.com.dordanor.gj.module.activity.SaleCarActivity;
import cn.com.dordanor.gj.utils.GenericsCallback;
import cn.com.dordanor.gj.utils.netutil.NetEntity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * T is generic, but initializeViews casts every item to MyDeviceListEntity, so every item added
 * must be one or binding the row throws ClassCastException.
 */
public class ItemMineMydeviceAdapter<T> extends BaseAdapter {
    /**
     * Used for toasts, dialogs and broadcasts. The edit buttons cast it to BaseActivity to start
     * an activity for a result, so it must be one.
     */
    private Context context;
    /**
     * Backing list owned by the adapter; none of the mutators below notify the view, so changes
     * show only after updateAdapter.
     */
    private List<T> objects = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public ItemMineMydeviceAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live list, not a copy, so changes made through it show on the next redraw.
     */
    public List<T> getAdapterData(){
        return objects;
    }

    /**
     * A null object is ignored and the list stays unchanged, even when deleteSrc is true; with
     * deleteSrc true the object replaces all current rows.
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

    /**
     * Adds the rows in their given order at the end, e.g. [a] plus [b, c] gives [a, b, c], or [b,
     * c] when deleteSrc is true; a null list changes nothing.
     */
    public void addendData(List<T> objects,boolean deleteSrc){
        if(objects == null){
            return;
        }
        if(deleteSrc){
            this.objects.clear();
        }
        this.objects.addAll(objects);
    }

    /**
     * Index 0 makes the object the first row.
     */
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
     * addAll at index 0 keeps the given order ahead of the existing rows, e.g. [c] with [a, b]
     * gives [a, b, c].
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

    /**
     * This is the only method here that tells the list view to redraw after the data changes.
     */
    public void updateAdapter(){
        notifyDataSetChanged();
    }

    /**
     * Empties the rows without notifying; call updateAdapter afterwards to clear the screen.
     */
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

    /**
     * The id is the row position, so ids change when rows are inserted above.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates only when no recycled view is passed in, and tags the new view with its holder,
        // so later binds of that view skip the findViewById lookups.
        if(view == null){
            // With a null parent, the layout_ parameters on the item layout's root are not applied
            // from the list.
            view = layoutInflater.inflate(R.layout.item_mine_mydevice,null);
            view.setTag(new ViewHolder(view));
        }
        // Runs on every call, so a recycled view gets the text, visibilities and click listeners
        // of the item now at position i.
        initializeViews(getItem(i),(ViewHolder) view.getTag());

        return view;
    }

    /**
     * Caches the child views of one inflated row; it is created once per view in getView and read
     * back from the view's tag.
     */
    protected class ViewHolder {
        private TextView deviceNum;
        private TextView state;
        private ImageView imgHead;
        private TextView title;
        private TextView info;
        private TextView price;
        private TextView count1;
        private TextView count2;
        private TextView left;
        private TextView right;
        private LinearLayout linearLayout;
        private TextView mLeft;
        private TextView mRight;
        private LinearLayout linearLayout4;
        private LinearLayout top;
        private ImageView sold;

        public ViewHolder(View view) {
            top = (LinearLayout) view.findViewById(R.id.top);
            deviceNum = (TextView) view.findViewById(R.id.device_num);
            state = (TextView) view.findViewById(R.id.state);
            imgHead = (ImageView) view.findViewById(R.id.imgHead);
            sold = (ImageView) view.findViewById(R.id.sold);
            title = (TextView) view.findViewById(R.id.title);
            linearLayout4 = (LinearLayout) view.findViewById(R.id.linearLayout4);
            info = (TextView) view.findViewById(R.id.info);
            price = (TextView) view.findViewById(R.id.price);
            count1 = (TextView) view.findViewById(R.id.count1);
            count2 = (TextView) view.findViewById(R.id.count2);
            linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
            left = (TextView) view.findViewById(R.id.left);
            mLeft = (TextView) view.findViewById(R.id.mLeft);
            mRight = (TextView) view.findViewById(R.id.mRight);
            right = (TextView) view.findViewById(R.id.right);
        }
    }

    /**
     * State is a numeric string read as 0 under review, 1 rejected, 2 approved, 3 sold, and for
     * state 2 the test status is 0, 1 or 2. Both go through Integer.valueOf, which throws
     * NumberFormatException on text that is not a number. entity is final because the click
     * listeners capture it.
     */
    private void initializeViews(T object, final ViewHolder holder) {
        final MyDeviceListEntity entity = (MyDeviceListEntity) object;
        // Both branches set the badge's visibility, so a recycled row never keeps the sold badge
        // of its previous item.
        if (entity.getState().equals("3")){
            holder.sold.setVisibility(View.VISIBLE);
        }else {
            holder.sold.setVisibility(View.GONE);
        }
        // The image loader fetches the main picture from its URL string asynchronously and puts it
        // into imgHead.
        ImageLoader.getInstance().displayImage(entity.getMainFigure(),
                holder.imgHead);
        //设备编号
        holder.deviceNum.setText(entity.getMachineId());
        //标题
        holder.title.setText(entity.getBrandName()+entity.getModelName()+entity.getCategoryName());
        //信息
        holder.info.setText(entity.getYears() + "年" + "|" + entity.getHours()
                + "小时" + "|" + entity.getProvinceName() + "-"
                + entity.getCityName());
        //售价
        if (Double.valueOf(entity.getPrice()) == 0) {
            // Double.valueOf makes "0" and "0.0" both count as zero and show the negotiable text;
            // any other number, e.g. "12.5", shows as "12.5万". The price string must parse as a
            // number.
            holder.price.setText("电议");
        } else {
            holder.price.setText(entity.getPrice() + "万");
        }
        //人气
        holder.count1.setText(entity.getClicks());
        //咨询
        holder.count2.setText(entity.getConsulting());
        // Each state case sets the visibility of all four action buttons (left, mLeft, mRight,
        // right), because the row view may still carry buttons from an item in another state.
        switch (Integer.valueOf(entity.getState())) {
            // Under review: only the right button shows, as an edit button.
            case 0://待审核
                holder.state.setText("审核中");
                holder.left.setVisibility(View.GONE);
                holder.mLeft.setVisibility(View.GONE);
                holder.mRight.setVisibility(View.GONE);
                holder.right.setVisibility(View.VISIBLE);
                holder.right.setText("编辑");
                holder.right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //编辑
                        Intent intent = new Intent(context,
                                SaleCarActivity.class);
                        // SaleCarActivity gets the machine id under the key "MachineId"; request
                        // code 100 identifies the result in the host activity.
                        intent.putExtra("MachineId", entity.getMachineId());
                        ((BaseActivity) context).startActivityForResult(intent, 100);
                    }
                });
                break;
            // Rejected: the right button edits for resubmission, and the state label itself
            // becomes clickable to show the refusal reason.
            case 1://审核未通过
                holder.state.setText("审核未通过");
                holder.left.setVisibility(View.GONE);
                holder.mLeft.setVisibility(View.GONE);
                holder.mRight.setVisibility(View.GONE);
                holder.right.setVisibility(View.VISIBLE);
                holder.right.setText("编辑");
                holder.state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //查看原因
                        final AlertDialog dlg = new AlertDialog.Builder(context).create();
                        View v = LayoutInflater.from(context).inflate(R.layout.dialog_shanchu, null);
                        // show() comes before setContentView because AlertDialog installs its own
                        // layout when first shown, which would replace a view set earlier.
                        dlg.show();
                        Window window = dlg.getWindow();
                        window.setContentView(v);
                        TextView title = (TextView) v.findViewById(R.id.title);
                        // A null or empty reason shows the fixed "no reason" text.
                        if (TextUtils.isEmpty(entity.getRefuseReason())) {
                            title.setText("没有原因");
                        } else {
                            title.setText(entity.getRefuseReason());
                        }
                        TextView queding = (TextView) v.findViewById(R.id.queding);
                        TextView quxiao = (TextView) v.findViewById(R.id.quxiao);
                        // Only the confirm button is used, and it just dismisses the dialog.
                        quxiao.setVisibility(View.GONE);
                        queding.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dlg.dismiss();
                            }
                        });
                    }
                });
                holder.right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //编辑再次审核
                        Intent intent = new Intent(context,
                                SaleCarActivity.class);
                        intent.putExtra("MachineId", entity.getMachineId());
                        ((BaseActivity) context).startActivityForResult(intent, 100);
                    }
                });
                break;
            case 2://审核通过
                // Approved: the actions also depend on the test status.
                switch (Integer.valueOf(entity.getTestStatus())) {
                    case 0:
                        //未检测
                        holder.state.setText("审核通过");
                        // The label is set again here because tested rows set the same recycled
                        // view to the change-price text.
                        holder.mLeft.setText("编辑");
                        // Untested is the only branch that shows left, the apply-for-test button.
                        holder.left.setVisibility(View.VISIBLE);
                        holder.mLeft.setVisibility(View.VISIBLE);
                        holder.mRight.setVisibility(View.VISIBLE);
                        holder.right.setVisibility(View.VISIBLE);
                        holder.left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //申请检测
                                Test(entity.getMachineId());
                            }
                        });
                        holder.mLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //编辑
                                Intent intent = new Intent(context,
                                        SaleCarActivity.class);
                                intent.putExtra("MachineId", entity.getMachineId());
                                ((BaseActivity) context).startActivityForResult(intent, 100);
                            }
                        });
                        holder.mRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //刷新设备
                                if (entity.getIsRefresh().equals("0")) {
                                    // A refresh is sent only when isRefresh is exactly "0"; any
                                    // other value shows a once-a-day toast and sends nothing. The
                                    // flag comes from the loaded entity and is not changed here
                                    // after a refresh.
                                    refrash(entity.getMachineId());
                                } else {
                                    Toast.makeText(context, "一天只能刷新一次哦！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        holder.right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //标记售出
                                soldOut(entity.getMachineId());
                            }
                        });
                        break;
                    // Testing: the apply button is hidden and mLeft becomes a change-price button.
                    case 1:
                        //检测中
                        holder.state.setText("审核通过,检测中");
                        holder.left.setVisibility(View.GONE);
                        holder.mLeft.setVisibility(View.VISIBLE);
                        holder.mRight.setVisibility(View.VISIBLE);
                        holder.right.setVisibility(View.VISIBLE);
                        holder.mLeft.setText("变价");
                        holder.mLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //变价
                                final AlertDialog dlg = new AlertDialog.Builder(context).create();
                                View v = LayoutInflater.from(context).inflate(R.layout.dialog_shuru, null);
                                // Clearing these flags and setting a throwaway EditText before
                                // show lets the dialog window take focus and open the soft
                                // keyboard. AlertDialog otherwise blocks the keyboard when it
                                // holds no text field. The real content is set after show.
                                dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                dlg.setView(new EditText(context));
                                dlg.show();
                                Window window = dlg.getWindow();
                                window.setContentView(v);
                                final EditText title = (EditText) v.findViewById(R.id.title);
                                // Only digits and a decimal point can be typed.
                                title.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
                                title.addTextChangedListener(new TextWatcher() {
                                    // The greatest number of digits allowed after the decimal
                                    // point.
                                    private static final int DECIMAL_DIGITS = 1;

                                    //s方法内容变化之前调用。
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                                    //s方法内容变化时调用
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        if (s.toString().startsWith(".")) {
                                            // A leading dot gets a zero in front, e.g. ".5"
                                            // becomes "0.5" with the cursor at 2 + 1 = 3, the end.
                                            // setText runs the watcher again, but the new text
                                            // starts with "0", so this step does not repeat.
                                            title.setText("0" + s.toString().trim());
                                            title.setSelection(s.toString().length() + 1);
                                        }
                                    }

                                    //s为变化后的最终内容
                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        String s1 = s.toString();
                                        int posDot = s1.indexOf(".");
                                        // posDot is -1 when there is no dot and 0 for a leading
                                        // dot; both keep at most 8 characters, e.g. "123456789"
                                        // loses index 8 and becomes "12345678".
                                        if (posDot <= 0) {
                                            //无小数点时最多保留8位
                                            if (s1.length() > 8) {
                                                s.delete(8, s1.length());
                                            }
                                            return;
                                        }
                                        //有小数点的情况下，小数的位数大于预设的情况下，截取
                                        if (s1.length() - posDot - 1 > DECIMAL_DIGITS) {
                                            // Removes one character, two places past the dot, e.g.
                                            // "12.34": posDot 2, 5 - 2 - 1 = 2 > 1, delete(4, 5)
                                            // gives "12.3". Editing s here calls afterTextChanged
                                            // again, so a longer paste such as "1.234" is cut one
                                            // character at a time until one decimal remains.
                                            s.delete(posDot + 2, posDot + 3);//小数点后只保留一位
                                        }
                                    }
                                });
                                TextView queding = (TextView) v.findViewById(R.id.queding);
                                TextView quxiao = (TextView) v.findViewById(R.id.quxiao);
                                // Cancel closes the dialog without sending anything.
                                quxiao.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        dlg.dismiss();
                                    }
                                });
                                queding.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        dlg.dismiss();
                                        // Sends the trimmed field text as typed, e.g. "12.3", as
                                        // the new price.
                                        modifyPrice(entity.getMachineId(),title.getText().toString().trim());
                                    }
                                });
                            }
                        });
                        holder.mRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //刷新设备
                                if (entity.getIsRefresh().equals("0")) {
                                    refrash(entity.getMachineId());
                                } else {
                                    Toast.makeText(context, "一天只能刷新一次哦！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        holder.right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //标记售出
                                soldOut(entity.getMachineId());
                            }
                        });
                        break;
                    // Tested: same buttons as the testing branch; only the status label differs.
                    case 2:
                        //已检测
                        holder.state.setText("审核通过,已检测");
                        holder.left.setVisibility(View.GONE);
                        holder.mLeft.setVisibility(View.VISIBLE);
                        holder.mRight.setVisibility(View.VISIBLE);
                        holder.right.setVisibility(View.VISIBLE);
                        holder.mLeft.setText("变价");
                        holder.mLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //变价
                                final AlertDialog dlg = new AlertDialog.Builder(context).create();
                                // Same change-price dialog, input rules and keyboard handling as
                                // the testing branch.
                                View v = LayoutInflater.from(context).inflate(R.layout.dialog_shuru, null);
                                dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                dlg.setView(new EditText(context));
                                dlg.show();
                                Window window = dlg.getWindow();
                                window.setContentView(v);
                                final EditText title = (EditText) v.findViewById(R.id.title);
                                title.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
                                title.addTextChangedListener(new TextWatcher() {
                                    private static final int DECIMAL_DIGITS = 1;
                                    //s方法内容变化之前调用。
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                                    //s方法内容变化时调用
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        if (s.toString().startsWith(".")) {
                                            title.setText("0" + s.toString().trim());
                                            title.setSelection(s.toString().length() + 1);
                                        }
                                    }
                                    //s为变化后的最终内容
                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        String s1 = s.toString();
                                        int posDot = s1.indexOf(".");
                                        // Without a dot, or with one at position 0, keeps at most
                                        // 8 characters.
                                        if (posDot <= 0) {
                                            //无小数点时最多保留8位
                                            if (s1.length() > 8) {
                                                s.delete(8, s1.length());
                                            }
                                            return;
                                        }
                                        //有小数点的情况下，小数的位数大于预设的情况下，截取
                                        if (s1.length() - posDot - 1 > DECIMAL_DIGITS) {
                                            // Keeps one digit after the dot; a longer paste is
                                            // trimmed by repeated calls.
                                            s.delete(posDot + 2, posDot + 3);//小数点后只保留一位
                                        }
                                    }
                                });
                                TextView queding = (TextView) v.findViewById(R.id.queding);
                                TextView quxiao = (TextView) v.findViewById(R.id.quxiao);
                                quxiao.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        dlg.dismiss();
                                    }
                                });
                                queding.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        dlg.dismiss();
                                        // Dismisses first, then sends the trimmed text as the new
                                        // price.
                                        modifyPrice(entity.getMachineId(),title.getText().toString().trim());
                                    }
                                });
                            }
                        });
                        holder.mRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //刷新设备
                                if (entity.getIsRefresh().equals("0")) {
                                    refrash(entity.getMachineId());
                                } else {
                                    Toast.makeText(context, "一天只能刷新一次哦！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        holder.right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //标记售出
                                soldOut(entity.getMachineId());
                            }
                        });
                        break;
                }
                break;
            // Sold: every action button is hidden; the sold badge was already shown above.
            case 3:
                //已售出
                holder.left.setVisibility(View.GONE);
                holder.mLeft.setVisibility(View.GONE);
                holder.mRight.setVisibility(View.GONE);
                holder.right.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Asks the server to test the device, posting MachineId and the logged-in UserId.
     */
    private void Test(String machineId) {
        OkHttpUtils.post().url(Urls.MINE_APPLYMACHINECHECK_URL)
                .addParams("MachineId", machineId)
                .addParams("UserId", MyApplication.getLoginUserId())
                .build().execute(new GenericsCallback<NetEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network or parse failures show the exception's message; no broadcast is sent.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(NetEntity<String> response, int id) {
                // Shows the server's message whatever it says, then sends the broadcast; each of
                // the four requests uses this same action string.
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent("fsafsd");
                context.sendBroadcast(intent);
            }
        });
    }

    /**
     * Posts a refresh of the device with MachineId and the logged-in UserId; reached only when
     * isRefresh is "0".
     */
    private void refrash(String machineId) {
        OkHttpUtils.post().url(Urls.MINE_REFRESHMACHINE_URL)
                .addParams("MachineId", machineId)
                .addParams("UserId", MyApplication.getLoginUserId())
                .build().execute(new GenericsCallback<NetEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(NetEntity<String> response, int id) {
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent("fsafsd");
                context.sendBroadcast(intent);
            }
        });
    }

    /**
     * Posts the new price exactly as typed in the dialog, along with MachineId and UserId.
     */
    private void modifyPrice(String machineId, String price) {
        OkHttpUtils.post().url(Urls.MINE_MACHINEMODIFYPRICE_URL)
                .addParams("MachineId", machineId)
                .addParams("UserId", MyApplication.getLoginUserId())
                .addParams("Price", price)
                .build().execute(new GenericsCallback<NetEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(NetEntity<String> response, int id) {
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent("fsafsd");
                context.sendBroadcast(intent);
            }
        });
    }

    /**
     * Posts MachineId and UserId to mark the device as sold; a row in state 3 then shows the badge
     * and no buttons.
     */
    private void soldOut(String machineId) {
        OkHttpUtils.post().url(Urls.MINE_MACHINESOLDOUT_URL)
                .addParams("MachineId", machineId)
                .addParams("UserId", MyApplication.getLoginUserId())
                .build().execute(new GenericsCallback<NetEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(NetEntity<String> response, int id) {
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent("fsafsd");
                context.sendBroadcast(intent);
            }
        });
    }
}

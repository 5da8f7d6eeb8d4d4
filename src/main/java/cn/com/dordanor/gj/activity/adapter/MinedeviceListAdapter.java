/*
 * Binds MachineSellInfoList items into list rows with a picture, price, name, click count, summary
 * line and a state label, and attaches per-row actions. The item's state string picks which action
 * group is shown: "1" shows state1, which opens SaleCarActivity, and "2" shows edit, refresh and
 * take-down buttons that reach modifyPrice, refrash and soldOut. Those three requests each POST
 * the MachineId with the logged-in UserId through OkHttpUtils, show the server's message or the
 * exception text in a Toast, and on a response send the same broadcast. The selection flag for
 * state "2" rows is kept on the item itself, so it survives view recycling.
 */
package cn.com.dordanor.gj.activity.adapter;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.bean.MachineSellInfoList;
import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.module.activity.SaleCarActivity;
import cn.com.dordanor.gj.utils.GenericsCallback;
import cn.com.dordanor.gj.utils.PictureUtil;
import cn.com.dordanor.gj.utils.SysConstant;
import cn.com.dordanor.gj.utils.netutil.NetEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;

public class MinedeviceListAdapter extends BaseQuickAdapter<MachineSellInfoList, BaseViewHolder> {
    public MinedeviceListAdapter() {
        // Starts with an empty list, so the adapter has nothing to bind until data is supplied.
        super(R.layout.item_mine_device, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, final MachineSellInfoList item) {
        ImageView imageView = helper.getView(R.id.info_image);
        PictureUtil.showPicture(mContext, item.getMainFigure(), imageView);

        // The price gets a 万 suffix, so "12.5" shows as 12.5万, and the info line reads like
        // 3年|1200小时|Province-City; taps on R.id.content go through the adapter's child-click
        // mechanism.
        helper.setText(R.id.MachineId, item.getMachineId())
                .setText(R.id.CarPrice, item.getPrice() + "万")
                .setText(R.id.CarName, item.getBrandName() + item.getModelName() + item.getCategoryName())
                .setText(R.id.clicks, item.getClicks())
                .setText(R.id.info,  item.getYears() + "年" + "|" + item.getHours() + "小时" + "|" + item.getProvinceName() + "-" + item.getCityName())
                .setText(R.id.TypeDate, item.getTypeDate())
                .addOnClickListener(R.id.content);

        View state1 = helper.getView(R.id.state1);
        View state2 = helper.getView(R.id.state2);
        View state2_1 = helper.getView(R.id.state2_1);//编辑
        View state2_2 = helper.getView(R.id.state2_2);//刷新
        View state2_3 = helper.getView(R.id.state2_3);//下架
        TextView state = helper.getView(R.id.state);
        ImageView yixiajia = helper.getView(R.id.yixiajia);//已下架 图标

        // Each known state sets the label and the visibility of the sold icon, state1 and state2
        // together, so a recycled row does not keep another item's layout.
        switch (item.getState()) {
            case "0":
                state.setText("待审核");
                yixiajia.setVisibility(View.GONE);
                state1.setVisibility(View.GONE);
                state2.setVisibility(View.GONE);
                break;
            case "1":
                state.setText("审核未通过");
                yixiajia.setVisibility(View.GONE);
                state1.setVisibility(View.VISIBLE);
                state2.setVisibility(View.GONE);
                break;
            case "2":
                state.setText("审核通过");
                yixiajia.setVisibility(View.GONE);
                state1.setVisibility(View.GONE);
                state2.setVisibility(View.VISIBLE);
                break;
            case "3":
                state.setText("已售出");
                yixiajia.setVisibility(View.VISIBLE);
                state1.setVisibility(View.GONE);
                state2.setVisibility(View.GONE);
                break;
        }
        /*编辑*/
        state2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editPrice(item);
            }
        });
        /*刷新*/
        state2_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh is sent only when getIsRefresh is "0"; any other value shows a toast
                // saying a refresh is allowed only once a day.
                if (item.getIsRefresh().equals("0")) {
                    refrash(item.getMachineId());
                } else {
                    Toast.makeText(mContext, "一天只能刷新一次哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        /*下架*/
        state2_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soldOut(item.getMachineId());
            }
        });
        state1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the MachineId and request code 100, and the cast requires mContext to be
                // a BaseActivity, or a ClassCastException is thrown.
                Intent intent = new Intent(mContext, SaleCarActivity.class);
                intent.putExtra("MachineId", item.getMachineId());
                ((BaseActivity) mContext).startActivityForResult(intent, 100);
            }
        });
        // Rows are recycled, so the checkbox is hidden and both click listeners are cleared first;
        // otherwise a row reused from a selectable item would keep its listeners.
        helper.getView(R.id.invisible_checkbox).setVisibility(View.GONE);
        helper.getView(R.id.invisible_checkbox).setOnClickListener(null);
        helper.getView(R.id.click_checkbox).setOnClickListener(null);
        helper.getView(R.id.click_checkbox).setClickable(false);
        // The checkbox appears only for state "2" items, and only when SysConstant.identity equals
        // "3".
        if ("2".equals(item.getState())) {
            if ("3".equals(SysConstant.identity)) {
                /*一键同步*/
                final CheckBox checkBox = helper.getView(R.id.invisible_checkbox);
                checkBox.setVisibility(View.VISIBLE);
                // Restores the box from the item's stored flag, so scrolling does not lose a
                // selection.
                checkBox.setChecked(item.isCheck());
                View view = helper.getView(R.id.click_checkbox);
                // The click_checkbox view toggles the box by hand, since it was made non-clickable
                // above only until this listener is set, and copies the result into item.setCheck.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("devlog", "onClick: 11111111");
                        Log.i("devlog", "onClick: " + checkBox.isChecked());
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                            Log.i("devlog", "onClick走了: " + "false");
                        } else {
                            checkBox.setChecked(true);
                            Log.i("devlog", "onClick走了: " + "true");
                        }
                        Log.i("devlog", "onClick: " + checkBox.isChecked());
                        item.setCheck(checkBox.isChecked());
                    }
                });
                View view1 = helper.getView(R.id.invisible_checkbox);
                view1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The CheckBox has already toggled itself before this runs; restore the
                        // prior state so the toggle below applies exactly once.
                        checkBox.toggle();
                        Log.i("devlog", "onClick: 111111111");
                        Log.i("devlog", "onClick: " + checkBox.isChecked());
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                            Log.i("devlog", "onClick走了: " + "false");
                        } else {
                            checkBox.setChecked(true);
                            Log.i("devlog", "onClick走了: " + "true");
                        }
                        Log.i("devlog", "onClick: " + checkBox.isChecked());
                        item.setCheck(checkBox.isChecked());
                    }
                });
            }
        }
    }

    /**
     * Shows a dialog with a numeric input and sends the trimmed entry as the new price when
     * confirmed.
     */
    private void editPrice(final MachineSellInfoList item) {
        final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.dialog_shuru, null);
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        final EditText et = new EditText(mContext);
        // This EditText is replaced when setContentView installs view1 after show(), so the
        // visible input is the R.id.title field from dialog_shuru.
        dlg.setView(et);
        dlg.show();
        dlg.getWindow().setContentView(view1);
        final EditText title = (EditText) view1.findViewById(R.id.title);
        title.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        title.addTextChangedListener(new TextWatcher() {
            //无小数点时最多输入八位，有小数点时只保留一位小数
            // 输入的时候就会调用这个方法进行监听
            @Override
            public void afterTextChanged(Editable s) {
                // Typing "4" after "12.3" gives "12.34"; i is 2 and 2 digits follow the dot, so
                // index 4 is deleted, leaving "12.3". With no dot, "123456789" is cut to
                // "12345678".
                String string = s.toString();
                int i = string.indexOf(".");
                // When i is 0 the text starts with a dot, and the 8-character cap in the else
                // branch applies instead of the decimal check.
                if (i > 0) {
                    //小数点后多于一位数字时，删除第二位小数
                    if (string.length() - i - 1 > 1) {
                        s.delete(i + 2, i + 3);
                    }
                } else {
                    if (string.length() > 8) {
                        s.delete(8, s.length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //以小数点开头时在前面补0
                if (s.toString().startsWith(".")) {
                    // Typing "." gives "0."; this setText runs the watcher again, but the new text
                    // no longer starts with a dot, so it does not loop. The selection is put after
                    // the added zero, at the end of the text.
                    title.setText("0" + s.toString().trim());
                    title.setSelection(s.toString().length() + 1);
                }

            }


        });
        TextView but_queding = (TextView) view1.findViewById(R.id.queding);
        TextView but_quxiao = (TextView) view1.findViewById(R.id.quxiao);
        but_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        but_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request, and the entry is sent as typed, even if it
                // is empty.
                dlg.dismiss();
                modifyPrice(item.getMachineId(), title.getText().toString().trim());
            }
        });
    }

    /**
     * Takes the machine down for the logged-in user; the broadcast is sent for any parsed
     * response, whatever its result field says.
     */
    private void soldOut(String machineId) {
        OkHttpUtils.post()
                .url(Urls.MINE_MACHINESOLDOUT_URL)
                .addParams("MachineId", machineId)
                .addParams("UserId", MyApplication.getLoginUserId())
                .build()
                .execute(new GenericsCallback<NetEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(NetEntity<String> response, int id) {
                        Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent("fsafsd");
                        mContext.sendBroadcast(intent);
                    }
                });
    }

    /**
     * Posts a refresh for one machine; the once-per-day check in convert runs before this, so a
     * refused request only shows the server message.
     */
    private void refrash(String machineId) {
        OkHttpUtils.post()
                .url(Urls.MINE_REFRESHMACHINE_URL)
                .addParams("MachineId", machineId)
                .addParams("UserId", MyApplication.getLoginUserId())
                .build()
                .execute(new GenericsCallback<NetEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(NetEntity<String> response, int id) {
                        Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent("fsafsd");
                        mContext.sendBroadcast(intent);
                    }
                });
    }

    /**
     * Sends the price string unchanged in the Price parameter along with MachineId and UserId.
     */
    private void modifyPrice(String machineId, String price) {
        OkHttpUtils.post()
                .url(Urls.MINE_MACHINEMODIFYPRICE_URL)
                .addParams("MachineId", machineId)
                .addParams("UserId", MyApplication.getLoginUserId())
                .addParams("Price", price)
                .build()
                .execute(new GenericsCallback<NetEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(NetEntity<String> response, int id) {
                        Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent("fsafsd");
                        mContext.sendBroadcast(intent);
                    }
                });
    }
}

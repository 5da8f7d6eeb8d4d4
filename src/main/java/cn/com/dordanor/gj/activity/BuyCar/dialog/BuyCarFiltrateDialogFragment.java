/*
 * Shows a full-screen, title-less filter dialog whose groups of options are listed by a
 * BuyCarFiltrateAdapter. The dialog has reset, confirm and close buttons, all handled by its own
 * onClick. Reset clears every option's selected flag in place and reloads the adapter. Confirm
 * dismisses the dialog and calls a no-argument listener. The listener gets no values, so the
 * selection stays in the bean objects the caller passed to setAllCities.
 */
package cn.com.dordanor.gj.activity.BuyCar.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.BuyCar.BuyCarFiltrateAdapter;
import cn.com.dordanor.gj.activity.BuyCar.BuyCarFiltrateOnPickListener;
import cn.com.dordanor.gj.activity.bean.BuyCarFiltrateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description:筛选对话框</p>
 */

public class BuyCarFiltrateDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {

    /**
     * Filter groups, each holding a FiltrateList of options; it keeps the caller's list reference,
     * so reset changes the caller's own beans.
     */
    private List<BuyCarFiltrateBean> mAllCities;
    private BuyCarFiltrateAdapter mAdapter;
    private RecyclerView mRecyclerView;
    // 动画样式
    private int mAnimStyle = R.style.DefaultBuyCarPickerAnimation;

    private View mContentView;
    /**
     * Notified only on confirm, with no arguments.
     */
    private BuyCarFiltrateOnPickListener mOnPickListener;

    public static BuyCarFiltrateDialogFragment newInstance() {
        return new BuyCarFiltrateDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = R.style.BuyCarPickerStyle;
        // setStyle has to run before onCreateDialog, or the no-title flag and theme are not
        // applied.
        setStyle(DialogFragment.STYLE_NO_TITLE, style);
        initAllCities();
    }

    /**
     * 初始一下试图，防止调用set方法传空数据的时候导致没有触发初始化方法，RecycleView为空指针
     */
    private void initAllCities() {
        // Null or empty becomes a new empty ArrayList, so the reset loop and setNewData work on a
        // real list even when no data was set.
        if (mAllCities == null || mAllCities.isEmpty()) {
            mAllCities = new ArrayList<>();
        }
    }

    /**
     * 设置当前界面数据
     *
     * @param allCities 列表数据
     */
    public void setAllCities(List<BuyCarFiltrateBean> allCities) {
        // Null or empty input is ignored and the previous value is kept.
        if (allCities == null || allCities.isEmpty()) return;
        this.mAllCities = allCities;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.dialog_bugcar_picker, container, false);
        TextView mTvCancel = (TextView) mContentView.findViewById(R.id.tv_title);
        mTvCancel.setText("筛选");
        // All three buttons share this fragment's onClick, which tells them apart by view id.
        mContentView.findViewById(R.id.tv_dismiss).setOnClickListener(this);
        mContentView.findViewById(R.id.click_reset).setOnClickListener(this);
        mContentView.findViewById(R.id.click_confirm).setOnClickListener(this);
        // This dialog alone makes the visible_filtrate part of the shared picker layout visible.
        mContentView.findViewById(R.id.visible_filtrate).setVisibility(View.VISIBLE);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.cp_city_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // No inner listener is set, so item taps never close this dialog; only the buttons do.
        mAdapter = new BuyCarFiltrateAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(mAllCities);
        return mContentView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // Zero decor padding and a transparent background let the layout fill the window; the
            // height is the full display height in pixels.
            window.getDecorView().setPadding(0, 0, 0, 0); //消除边距
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, getResources()
                    .getDisplayMetrics().heightPixels);
            window.setWindowAnimations(mAnimStyle);
        }

        return dialog;
    }

    /**
     * 设置选择监听
     *
     * @param listener listener
     */
    public void setOnPickListener(BuyCarFiltrateOnPickListener listener) {
        this.mOnPickListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_reset:
                //全部重置
                for (int i = 0; i < mAllCities.size(); i++) {
                    List<BuyCarFiltrateBean.FiltrateListBean> filtrateListBeanList = mAllCities.get(i).getFiltrateList();
                    for (int j = 0; j < filtrateListBeanList.size(); j++) {
                        filtrateListBeanList.get(j).setSelect(false);
                    }
                }
                // The same list object is passed back in, so the adapter redraws with every flag
                // cleared.
                mAdapter.setNewData(mAllCities);
                break;
            case R.id.click_confirm:
                //选择确定
                dismiss();
                if (mOnPickListener != null) {
                    mOnPickListener.onPick();
                }
                break;
            case R.id.tv_dismiss:
                // Closes without calling the listener, so selections made so far stay in the beans
                // and are not reported.
                dismiss();
                break;
        }
    }
}

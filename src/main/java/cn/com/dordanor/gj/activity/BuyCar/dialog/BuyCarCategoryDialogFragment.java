/*
 * Shows a full-screen, title-less dialog that lays out model-menu entities in a three-column grid
 * and passes the chosen entry to a caller-supplied listener. The caller stores the data and the
 * listener on the instance before showing it. onCreate guarantees a non-null list, onCreateView
 * inflates the single-picker layout and gives the list to a BuyCarCategoryGridAdapter, and
 * onCreateDialog sizes and animates the window. Because the fragment is the adapter's inner
 * listener, a pick reaches dismiss(int, int, String, String), which closes the dialog and then
 * notifies.
 */
package cn.com.dordanor.gj.activity.BuyCar.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.BuyCar.BuyCarCategoryGridAdapter;
import cn.com.dordanor.gj.activity.BuyCar.BuyCarInnerListener;
import cn.com.dordanor.gj.activity.BuyCar.BuyCarOnPickListener;
import cn.com.dordanor.gj.entities.BuyCarMenuEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description:机型选择器对话框</p>
 */

public class BuyCarCategoryDialogFragment extends AppCompatDialogFragment implements BuyCarInnerListener {

    /**
     * Entities given to the grid adapter; never null once onCreate has run.
     */
    private List<BuyCarMenuEntity> mAllCities;
    private BuyCarCategoryGridAdapter mAdapter;
    private RecyclerView mRecyclerView;
    // 动画样式
    private int mAnimStyle = R.style.DefaultBuyCarPickerAnimation;

    private View mContentView;
    private BuyCarOnPickListener mOnPickListener;

    public static BuyCarCategoryDialogFragment newInstance() {
        return new BuyCarCategoryDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = R.style.BuyCarPickerStyle;
        // setStyle must come before onCreateDialog for the no-title flag and theme to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, style);
        initAllCities();
    }

    /**
     * 初始一下试图，防止调用set方法传空数据的时候导致没有触发初始化方法，RecycleView为空指针
     */
    private void initAllCities() {
        // A non-empty list set earlier is kept; only null or empty is swapped for a new empty
        // ArrayList.
        if (mAllCities == null || mAllCities.isEmpty()) {
            mAllCities = new ArrayList<>();
        }
    }

    /**
     * 设置当前界面数据
     *
     * @param allCities 列表数据
     */
    public void setAllCities(List<BuyCarMenuEntity> allCities) {
        // Null or empty input leaves the previous value, so an empty list here still ends up as an
        // empty ArrayList after onCreate.
        if (allCities == null || allCities.isEmpty()) return;
        this.mAllCities = allCities;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.dialog_bugcar_singlepicker, container, false);
        TextView mTvCancel = (TextView) mContentView.findViewById(R.id.tv_title);
        mTvCancel.setText("机型");
        mContentView.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.cp_city_recyclerview);
        // Fixed size tells the RecyclerView that adapter changes do not resize it, so it can skip
        // re-measuring itself.
        mRecyclerView.setHasFixedSize(true);
        // Three spans per row, scrolling vertically; for example, seven entries fill two full rows
        // and one cell of a third.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        mAdapter = new BuyCarCategoryGridAdapter();
        // This routes the grid adapter's pick callback into dismiss(int, int, String, String).
        mAdapter.setInnerListener(this);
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
            // Zero decor padding and a transparent background make the layout span the window; the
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
    public void setOnPickListener(BuyCarOnPickListener listener) {
        this.mOnPickListener = listener;
    }

    @Override
    public void dismiss(int position, int one, String name, String city) {
        // The dialog is dismissed before the listener is notified; the values pass through
        // unchanged, and nothing is reported when no listener is set.
        dismiss();
        if (mOnPickListener != null) {
            mOnPickListener.onPick(position, one, name, city);
        }
    }
}

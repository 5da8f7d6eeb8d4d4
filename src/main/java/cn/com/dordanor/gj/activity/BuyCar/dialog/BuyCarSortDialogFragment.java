/*
 * Shows BuyCarGridBean items in a three-column grid inside a dialog whose window is full width,
 * full screen height, transparent and animated. A pick reaches this fragment through the
 * BuyCarInnerListener callback, which closes the dialog and then forwards both positions and both
 * names to the BuyCarOnPickListener. setAllCities() and setOnPickListener() need to be called
 * before the view is created, since onCreateView hands mAllCities to the adapter only once.
 * onCreate makes sure the list is not null by that point.
 */
package cn.com.dordanor.gj.activity.BuyCar.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.BuyCar.BuyCarInnerListener;
import cn.com.dordanor.gj.activity.BuyCar.BuyCarOnPickListener;
import cn.com.dordanor.gj.activity.BuyCar.BuyCarSortGridAdapter;
import cn.com.dordanor.gj.activity.bean.BuyCarGridBean;

import java.util.ArrayList;
import java.util.List;

public class BuyCarSortDialogFragment extends AppCompatDialogFragment implements BuyCarInnerListener {

    /**
     * Window animation style applied in onCreateDialog; nothing in this class changes it.
     */
    private int mAnimStyle = R.style.DefaultBuyCarPickerAnimation;
    private View mContentView;
    private RecyclerView mRecyclerView;
    /**
     * Stays null until setAllCities() gets a non-empty list or onCreate puts an empty list in its
     * place.
     */
    private List<BuyCarGridBean> mAllCities;
    private BuyCarSortGridAdapter mAdapter;

    private BuyCarOnPickListener mOnPickListener;

    public static BuyCarSortDialogFragment newInstance() {
        return new BuyCarSortDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(AppCompatDialogFragment.STYLE_NO_TITLE, R.style.BuyCarPickerStyle);
        // A list set before the fragment was added is kept; only a missing or empty one is
        // replaced with a new empty list, so the adapter never gets null.
        initAllCities();
    }

    private void initAllCities() {
        if (mAllCities == null || mAllCities.isEmpty()) {
            mAllCities = new ArrayList<>();
        }
    }

    /**
     * Null or empty input is ignored and the previous list is kept; for example, passing an empty
     * list after a three-item list leaves the three items shown.
     */
    public void setAllCities(List<BuyCarGridBean> cities) {
        if (cities == null || cities.isEmpty()) {
            return;
        }

        mAllCities = cities;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        mContentView = inflater.inflate(R.layout.dialog_bugcar_singlepicker, container, false);
        ((TextView) mContentView.findViewById(R.id.tv_title)).setText("排序");
        mContentView.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRecyclerView = mContentView.findViewById(R.id.cp_city_recyclerview);
        // Changes in adapter content do not resize the RecyclerView, so it can skip a relayout of
        // itself.
        mRecyclerView.setHasFixedSize(true);
        // Three columns that scroll vertically.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false));
        mAdapter = new BuyCarSortGridAdapter();
        // Registers this fragment as the adapter's BuyCarInnerListener, so picks come back through
        // dismiss(int, int, String, String) below.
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
            // Removing the decor padding lets the content reach the window edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Width matches the parent and height is the full display height in pixels.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels);
            window.setWindowAnimations(mAnimStyle);
        }
        return dialog;
    }

    public void setOnPickListener(BuyCarOnPickListener listener) {
        mOnPickListener = listener;
    }

    @Override
    public void dismiss(int position1, int position2, String itemName, String itemClassifyName) {
        dismiss();
        if (mOnPickListener != null) {
            mOnPickListener.onPick(position1, position2, itemName, itemClassifyName);
        }
    }
}

/*
 * A single shared instance holds the province and city list, a fragment manager and a pick
 * listener, and opens BuyCarCityDialogFragment with them. Callers chain the setters and then call
 * show(). show() fails fast if no fragment manager was set, removes any dialog already shown under
 * the same tag, and hands the current list and listener to a new dialog each time. Because the
 * instance is shared, show() uses whatever manager, list and listener any caller set last.
 */
package cn.com.dordanor.gj.activity.BuyCar.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.dordanor.gj.activity.BuyCar.BuyCarOnPickListener;
import cn.com.dordanor.gj.activity.bean.BuyCarCityBean;

import java.util.List;

/**
 * <p>Description:城市选择器</p>
 * Shows BuyCarCityDialogFragment with the provinces and their cities, like the other BuyCar
 * pickers. The list is a property (getAllCities/setAllCities) because the buy-car tab assigns it.
 */
public class BuyCarCityPicker {

    /**
     * Fragment tag the dialog is added under; show() looks it up to find and remove an earlier
     * dialog.
     */
    private static final String TAG = "cityPicker";

    private static BuyCarCityPicker mInstance = null;

    // 列表数据
    private List<BuyCarCityBean> mAllCities;

    // 用于显示对话框
    private FragmentManager mFragmentManager;

    // 选择监听
    private BuyCarOnPickListener mOnPickListener;

    private BuyCarCityPicker() {
    }

    public static BuyCarCityPicker getInstance() {
        // The outer test skips the lock once the instance exists; the inner test stops two threads
        // that both passed the outer test from each creating an instance.
        if (mInstance == null) {
            synchronized (BuyCarCityPicker.class) {
                if (mInstance == null) {
                    mInstance = new BuyCarCityPicker();
                }
            }
        }
        return mInstance;
    }

    public BuyCarCityPicker setFragmentManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
        return this;
    }

    public List<BuyCarCityBean> getAllCities() {
        return mAllCities;
    }

    public void setAllCities(List<BuyCarCityBean> allCities) {
        mAllCities = allCities;
    }

    public BuyCarCityPicker setOnPickListener(BuyCarOnPickListener listener) {
        this.mOnPickListener = listener;
        return this;
    }

    public void show() {
        if (mFragmentManager == null) {
            throw new UnsupportedOperationException("CityPicker：method setFragmentManager() must be called.");
        }

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // An earlier dialog is removed in its own committed transaction, and a new transaction is
        // begun because a committed one cannot be reused.
        Fragment prev = mFragmentManager.findFragmentByTag(TAG);
        if (prev != null) {
            ft.remove(prev).commit();
            ft = mFragmentManager.beginTransaction();
        }

        ft.addToBackStack(null);
        BuyCarCityDialogFragment pcd = BuyCarCityDialogFragment.newInstance();
        pcd.setAllCities(this.mAllCities);
        pcd.setOnPickListener(mOnPickListener);
        pcd.show(ft, TAG);
    }
}

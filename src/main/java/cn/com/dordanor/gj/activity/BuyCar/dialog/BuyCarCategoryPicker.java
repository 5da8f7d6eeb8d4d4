/*
 * Keeps a single shared picker that gathers a fragment manager, a menu-entity list and a pick
 * listener through chained setters, then shows a new BuyCarCategoryDialogFragment with them. All
 * three stay on the shared instance between calls, so a later show() reuses the last values.
 * show() throws UnsupportedOperationException unless setFragmentManager was called first.
 */
package cn.com.dordanor.gj.activity.BuyCar.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.dordanor.gj.activity.BuyCar.BuyCarOnPickListener;
import cn.com.dordanor.gj.entities.BuyCarMenuEntity;

import java.util.List;

/**
 * <p>Description:机型选择器</p>
 */

public class BuyCarCategoryPicker {

    private static final String TAG = "CategoryPicker";

    private static BuyCarCategoryPicker mInstance = null;

    // 列表数据
    private List<BuyCarMenuEntity> mAllCities;

    // 用于显示对话框
    private FragmentManager mFragmentManager;

    // 选择监听
    private BuyCarOnPickListener mOnPickListener;

    private BuyCarCategoryPicker() {
    }

    /**
     * get instance of the picker
     *
     * @return return the instance
     */
    public static BuyCarCategoryPicker getInstance() {
        // The lock is taken only while no instance exists; the inner check stops a second creation
        // by a thread that waited on the lock.
        if (mInstance == null) {
            synchronized (BuyCarCategoryPicker.class) {
                if (mInstance == null) {
                    mInstance = new BuyCarCategoryPicker();
                }
            }
        }

        return mInstance;
    }

    /**
     * set the FragmentManager used to show the dialog
     *
     * @param fragmentManager FragmentManager
     * @return return the instance
     */
    public BuyCarCategoryPicker setFragmentManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
        return this;
    }


    public BuyCarCategoryPicker setAllCities(List<BuyCarMenuEntity> allCities) {
        mAllCities = allCities;
        return this;
    }

    public BuyCarCategoryPicker setOnPickListener(BuyCarOnPickListener listener) {
        this.mOnPickListener = listener;
        return this;
    }

    public void show() {

        if (mFragmentManager == null) {
            throw new UnsupportedOperationException("CityPicker：method setFragmentManager() must be called.");
        }

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // Any dialog still under this tag is removed in a separate committed transaction, and a
        // new transaction is begun because a committed one cannot be reused.
        Fragment prev = mFragmentManager.findFragmentByTag(TAG);
        if (prev != null) {
            ft.remove(prev).commit();
            ft = mFragmentManager.beginTransaction();
        }

        // Putting the transaction on the back stack lets the back key dismiss the dialog.
        ft.addToBackStack(null);
        BuyCarCategoryDialogFragment pcd = BuyCarCategoryDialogFragment.newInstance();
        pcd.setAllCities(this.mAllCities);
        pcd.setOnPickListener(mOnPickListener);
        // Adds the fragment under TAG and commits, which is how the next show() finds it to remove
        // it.
        pcd.show(ft, TAG);
    }
}

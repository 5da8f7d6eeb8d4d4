/*
 * Keeps one shared picker that stores a FragmentManager, a BuyCarGridBean list and a
 * BuyCarOnPickListener through chained setters, then opens a fresh BuyCarSortDialogFragment under
 * the tag "csortPicker". The setters must run before show(), which is the only place the values
 * are handed to the dialog. The shared instance keeps earlier values until they are set again.
 */
package cn.com.dordanor.gj.activity.BuyCar.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.dordanor.gj.activity.BuyCar.BuyCarOnPickListener;
import cn.com.dordanor.gj.activity.bean.BuyCarGridBean;

import java.util.List;

public class BuyCarSortPicker {

    private static final String TAG = "csortPicker";

    /**
     * Created lazily by getInstance() and reused by every caller.
     */
    private static BuyCarSortPicker mInstance;
    private FragmentManager mFragmentManager;
    private List<BuyCarGridBean> mAllCities;
    private BuyCarOnPickListener mOnPickListener;

    private BuyCarSortPicker() {

    }

    /**
     * The unlocked check avoids the lock after creation; the locked check stops a second instance
     * when two threads race past the first one.
     */
    public static BuyCarSortPicker getInstance() {
        if (mInstance == null) {
            synchronized (BuyCarSortPicker.class) {
                if (mInstance == null) {
                    mInstance = new BuyCarSortPicker();
                }
            }
        }
        return mInstance;
    }

    public BuyCarSortPicker setFragmentManager(FragmentManager manager) {
        mFragmentManager = manager;
        return this;
    }

    public BuyCarSortPicker setAllCities(List<BuyCarGridBean> cities) {
        mAllCities = cities;
        return this;
    }

    public BuyCarSortPicker setOnPickListener(BuyCarOnPickListener listener) {
        mOnPickListener = listener;
        return this;
    }

    /**
     * Fails fast without a FragmentManager; the list and listener go to the dialog as they are,
     * including null.
     */
    public void show() {
        if (mFragmentManager == null) {
            throw new UnsupportedOperationException("CityPicker：method setFragmentManager() must be called.");
        }

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Fragment fragment = mFragmentManager.findFragmentByTag(TAG);
        // The old tagged dialog is removed and committed separately, then a new transaction is
        // begun for the show, since a committed transaction cannot be reused.
        if (fragment != null) {
            transaction.remove(fragment).commit();
            transaction = mFragmentManager.beginTransaction();
        }
        transaction.addToBackStack(null);

        // A new fragment is built on every call, so no grid state carries over from the last show.
        BuyCarSortDialogFragment pickerFragment = BuyCarSortDialogFragment.newInstance();
        pickerFragment.setAllCities(mAllCities);
        pickerFragment.setOnPickListener(mOnPickListener);
        pickerFragment.show(transaction, TAG);
    }

}

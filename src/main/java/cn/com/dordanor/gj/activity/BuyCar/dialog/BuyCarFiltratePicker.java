/*
 * Keeps one shared picker that collects a FragmentManager, a list of BuyCarFiltrateBean items and
 * a pick listener through chained setters, then opens a BuyCarFiltrateDialogFragment under the tag
 * "filtratePicker". The setters only store references, and nothing reaches the dialog until show()
 * passes them on, so the setters must be called before show(). Because the instance is shared,
 * values set by one caller stay in place for the next show() unless they are set again.
 */
package cn.com.dordanor.gj.activity.BuyCar.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.dordanor.gj.activity.BuyCar.BuyCarFiltrateOnPickListener;
import cn.com.dordanor.gj.activity.bean.BuyCarFiltrateBean;

import java.util.List;

public class BuyCarFiltratePicker {

    private static final String TAG = "filtratePicker";

    /**
     * Created lazily by getInstance() and shared by every caller after that.
     */
    private static BuyCarFiltratePicker mInstance;
    private FragmentManager mFragmentManager;
    private List<BuyCarFiltrateBean> mAllCities;
    private BuyCarFiltrateOnPickListener mOnPickListener;

    /**
     * Holds the dialog from the latest show(); each call replaces it.
     */
    private BuyCarFiltrateDialogFragment buyCarPickerFragment;

    private BuyCarFiltratePicker() {

    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both saw null from each building one.
     */
    public static BuyCarFiltratePicker getInstance() {
        if (mInstance == null) {
            synchronized (BuyCarFiltratePicker.class) {
                if (mInstance == null) {
                    mInstance = new BuyCarFiltratePicker();
                }
            }
        }
        return mInstance;
    }

    public BuyCarFiltratePicker setFragmentManager(FragmentManager manager) {
        mFragmentManager = manager;
        return this;
    }

    public BuyCarFiltratePicker setAllCities(List<BuyCarFiltrateBean> cities) {
        mAllCities = cities;
        return this;
    }

    public BuyCarFiltratePicker setOnPickListener(BuyCarFiltrateOnPickListener listener) {
        mOnPickListener = listener;
        return this;
    }

    /**
     * Only the FragmentManager is required; a null list or listener is handed to the dialog as it
     * is.
     */
    public void show() {
        if (mFragmentManager == null) {
            throw new UnsupportedOperationException("FiltratePicker：method setFragmentManager() must be called.");
        }

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Fragment fragment = mFragmentManager.findFragmentByTag(TAG);
        // An earlier dialog with the same tag is removed in its own committed transaction, and a
        // new transaction is then begun because a committed one cannot be used again.
        if (fragment != null) {
            transaction.remove(fragment).commit();
            transaction = mFragmentManager.beginTransaction();
        }
        // Putting the show on the back stack lets Back pop and close the dialog.
        transaction.addToBackStack(null);

        buyCarPickerFragment = BuyCarFiltrateDialogFragment.newInstance();
        buyCarPickerFragment.setAllCities(mAllCities);
        buyCarPickerFragment.setOnPickListener(mOnPickListener);
        buyCarPickerFragment.show(transaction, TAG);
    }

}

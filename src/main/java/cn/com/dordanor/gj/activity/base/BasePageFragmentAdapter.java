/*
 * Backs a ViewPager with a fragment list supplied by the caller: getItem and getCount read that
 * list directly, and getPageTitle hands off to the subclass's getPagetitle.
 */
package cn.com.dordanor.gj.activity.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a BasePagerActivit: one fragment per tab, titled by getPagetitle.
 */
public abstract class BasePageFragmentAdapter extends FragmentPagerAdapter {
    protected final Context mContext;
    private final List<Fragment> list;

    public BasePageFragmentAdapter(FragmentManager fm, Context context, List<Fragment> list) {
        super(fm);
        this.mContext = context;
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager never calls getItem on it.
        return list == null ? 0 : list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPagetitle(position);
    }

    /** The title of tab i. */
    protected abstract CharSequence getPagetitle(int i);
}

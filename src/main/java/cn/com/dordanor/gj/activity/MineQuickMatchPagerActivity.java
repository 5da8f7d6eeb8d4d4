/*
 * Hosts two match-list fragments as tabs of the shared pager layout, headed 买卖配速. initFragmentList
 * fills the list that getPagerAdapter wraps, and fragment order must match the titles. After the
 * base setup, initViewPager jumps to the tab given by the launching intent.
 */
package cn.com.dordanor.gj.activity;

import android.support.v4.app.Fragment;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.base.BasePageFragmentAdapter;
import cn.com.dordanor.gj.activity.base.BasePagerActivit;
import cn.com.dordanor.gj.activity.fragment.MineQuickRecycFrgment1;
import cn.com.dordanor.gj.activity.fragment.MineQuickRecycFrgment2;
import cn.com.dordanor.gj.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class MineQuickMatchPagerActivity extends BasePagerActivit {

    private List<Fragment> list;

    @Override
    protected void initFragmentList() {
        list = new ArrayList<>();
        list.add(new MineQuickRecycFrgment1());
        list.add(new MineQuickRecycFrgment2());

    }

    @Override
    public void initViewPager() {
        super.initViewPager();
        // Runs after super.initViewPager. A missing position extra yields 0, the 人工精选 tab, and 1
        // selects 智能匹配.
        viewPager.setCurrentItem(getIntent().getIntExtra("position",0));
    }

    @Override
    protected void setIndicator() {
        ToolUtil.setIndicator(mtabLayout, 50, 50);
    }

    @Override
    protected BasePageFragmentAdapter getPagerAdapter() {
        return new BasePageFragmentAdapter(getSupportFragmentManager(), mContext, list) {
            @Override
            protected CharSequence getPagetitle(int i) {

                // Index 0 is the first fragment; every other index, here only 1, gets the second
                // title.
                if (i == 0)
                    return "人工精选";

                return "智能匹配";
            }
        };
    }

    @Override
    protected String getContent() {
        return "买卖配速";
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_base_viewpager;
    }
}

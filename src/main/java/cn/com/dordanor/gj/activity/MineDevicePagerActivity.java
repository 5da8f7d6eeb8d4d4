/*
 * Shows four device-list fragments as tabs of the shared pager layout, headed 我的设备.
 * initFragmentList fills the list that getPagerAdapter hands to the adapter, so the adapter only
 * has pages once that list exists. initViewPager runs the base setup first, then reads two
 * launching-intent extras: it keeps the certification state in a public field and opens the
 * requested tab.
 */
package cn.com.dordanor.gj.activity;

import android.support.v4.app.Fragment;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.base.BasePageFragmentAdapter;
import cn.com.dordanor.gj.activity.base.BasePagerActivit;
import cn.com.dordanor.gj.activity.fragment.MineDeviceFrgment1;
import cn.com.dordanor.gj.activity.fragment.MineDeviceFrgment2;
import cn.com.dordanor.gj.activity.fragment.MineDeviceFrgment3;
import cn.com.dordanor.gj.activity.fragment.MineDeviceFrgment4;
import cn.com.dordanor.gj.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class MineDevicePagerActivity extends BasePagerActivit {

    private List<Fragment> list;
    /**
     * Copied from the launching intent in initViewPager; null when the extra is absent.
     */
    public String applyCertificationState;

    @Override
    protected void initFragmentList() {
        list = new ArrayList<>();
        list.add(new MineDeviceFrgment1());
        list.add(new MineDeviceFrgment2());
        list.add(new MineDeviceFrgment3());
        list.add(new MineDeviceFrgment4());
    }

    @Override
    public void initViewPager() {
        super.initViewPager();
        applyCertificationState = getIntent().getStringExtra("applyCertificationState");

        // With four pages, a limit of three keeps every other page within range of whichever page
        // is shown.
        viewPager.setOffscreenPageLimit(3);
        // Without a position extra the pager opens on 0; for example, position 2 opens the 未通过
        // tab.
        viewPager.setCurrentItem(getIntent().getIntExtra("position",0));
    }

    @Override
    protected void setIndicator() {
        ToolUtil.setIndicator(mtabLayout, 20, 20);
    }

    @Override
    protected BasePageFragmentAdapter getPagerAdapter() {
        return new BasePageFragmentAdapter(getSupportFragmentManager(), mContext, list) {
            @Override
            protected CharSequence getPagetitle(int i) {

                switch (i) {
                    case 0:
                        return "已通过";
                    case 1:
                        return "待审核";
                    case 2:
                        return "未通过";

                }

                // Reached by any index outside 0 to 2, which here is only 3, the fourth fragment.
                return "已售出";
            }
        };
    }

    @Override
    protected String getContent() {
        return "我的设备";
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_base_viewpager;
    }
}

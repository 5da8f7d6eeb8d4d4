/*
 * Shows visitor analytics as two pager tabs, member visits and anonymous visits, headed 访客分析.
 * initFragmentList builds the two fragments, and their order must match getPagerAdapter's titles.
 * Index 0 is the member list; every other index is treated as the anonymous one.
 */
package cn.com.dordanor.gj.activity;

import android.support.v4.app.Fragment;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.base.BasePageFragmentAdapter;
import cn.com.dordanor.gj.activity.base.BasePagerActivit;
import cn.com.dordanor.gj.activity.fragment.ViewSupplyListFrgment;
import cn.com.dordanor.gj.activity.fragment.ViewSupplyNoListFrgment;
import cn.com.dordanor.gj.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewSupplyListActivity extends BasePagerActivit {
    private List<Fragment> list;

    @Override
    protected void setIndicator() {
        ToolUtil.setIndicator(mtabLayout,50,50);
    }

    @Override
    protected void initFragmentList() {
        list = new ArrayList<>();
        // Position 0 pairs with the 会员访问 title, so reordering these adds would swap the labels of
        // both tabs.
        list.add(new ViewSupplyListFrgment());
        list.add(new ViewSupplyNoListFrgment());
    }

    @Override
    protected BasePageFragmentAdapter getPagerAdapter() {
        return new BasePageFragmentAdapter(getSupportFragmentManager(),mContext,list) {
            @Override
            protected CharSequence getPagetitle(int i) {

                if(i == 0)
                    return "会员访问";

                return "匿名访问";
            }
        };
    }

    @Override
    protected String getContent() {
        return "访客分析";
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_base_viewpager;
    }
}

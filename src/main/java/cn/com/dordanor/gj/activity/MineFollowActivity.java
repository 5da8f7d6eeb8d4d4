/*
 * Shows a single followed-list fragment in the shared tabbed pager layout, headed 我的关注.
 * initFragmentList builds the one-element list that getPagerAdapter passes to the adapter. The tab
 * indicator is set through ToolUtil with 50 and 50.
 */
package cn.com.dordanor.gj.activity;

import android.support.v4.app.Fragment;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.activity.base.BasePageFragmentAdapter;
import cn.com.dordanor.gj.activity.base.BasePagerActivit;
import cn.com.dordanor.gj.activity.fragment.MineFollowFrgment2;
import cn.com.dordanor.gj.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class MineFollowActivity extends BasePagerActivit {

    private List<Fragment> list;

    @Override
    protected void setIndicator() {
        ToolUtil.setIndicator(mtabLayout,50,50);
    }

    @Override
    protected void initFragmentList() {
        list = new ArrayList<>();
        list.add(new MineFollowFrgment2());
    }

    @Override
    protected BasePageFragmentAdapter getPagerAdapter() {
        return new BasePageFragmentAdapter(getSupportFragmentManager(),mContext,list) {
            @Override
            protected CharSequence getPagetitle(int i) {

                // Both branches return the same text, so the only tab, index 0, and any other
                // index read 钢甲车商.
                if(i == 0)
                    return "钢甲车商";

                return "钢甲车商";
            }
        };
    }

    @Override
    protected String getContent() {
        return "我的关注";
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_base_viewpager;
    }
}

/*
 * Abstract titled activity that adds a ViewPager whose pages are switched through a TabLayout.
 * initView first builds the title through the parent, then calls initFragmentList, then
 * initViewPager. initViewPager asks the subclass for the pager adapter, links the tabs to the
 * pager and queues setIndicator.
 */
package cn.com.dordanor.gj.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.com.dordanor.gj.R;

/**
 * BasePagerActivit:带PagerAdapter的activity基类
 */
public abstract class BasePagerActivit extends BaseTitleActivity {
    public ViewPager viewPager;
    public TabLayout mtabLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        // The fragment list is prepared before getPagerAdapter is called inside initViewPager.
        initFragmentList();
        initViewPager();
    }

    protected abstract void initFragmentList();

    /**
     * title下面的pagerAdapter  以实现不同界面的Fragment相互切换
     */
    public void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        mtabLayout = findViewById(R.id.tbtable);
         BasePageFragmentAdapter pagerAdapter = getPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        mtabLayout.setupWithViewPager(viewPager);
        // setIndicator is posted to the TabLayout's queue, so it runs after the current setup
        // returns, once setupWithViewPager has put the tabs in place.
        mtabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator();
            }
        });
    }

    /**
     * 设置TabLayout的指示器
     */
    protected abstract void setIndicator();

    /**
     * @return 根据layout 返回对应的adapter
     */
    protected abstract BasePageFragmentAdapter getPagerAdapter();

    protected abstract int setLayoutId();


    protected abstract String getContent();

}

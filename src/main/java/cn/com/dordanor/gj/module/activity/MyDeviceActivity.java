/*
 * Shows the user's devices in four fragment pages kept in step with a radio group, plus a toolbar
 * action that opens SaleCarActivity. onCreate binds views, init finds the radio group and pager,
 * initEvent fills the pager, and the string extra come picks the first page. Checking a radio
 * moves the pager to the matching index, and a page change checks the radio child at that index,
 * so each control drives the other. Leaving through the back key or the left toolbar button starts
 * MainActivity with an int extra come of 3.
 */
package cn.com.dordanor.gj.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.module.MainActivity;
import cn.com.dordanor.gj.module.fragment.CheckPendingFragment;
import cn.com.dordanor.gj.module.fragment.NotPassFragment;
import cn.com.dordanor.gj.module.fragment.PassedFragment;
import cn.com.dordanor.gj.module.fragment.SoldFragment;

import com.jude.utils.JUtils;
import com.szw.framelibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的设备
 */
public class MyDeviceActivity extends BaseActivity {

    private RadioGroup group;
    private ViewPager viewPager;
    @BindView(R.id.mLeft)
    TextView mLeft;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mRight)
    TextView mRight;
    @BindView(R.id.mRightImg)
    ImageView mRightImg;
    @BindView(cn.com.dordanor.gj.R.id.mLeftImg)
    ImageView mLeftImg;
    @BindView(cn.com.dordanor.gj.R.id.r0)
    RadioButton r0;
    @BindView(cn.com.dordanor.gj.R.id.r1)
    RadioButton r1;
    @BindView(cn.com.dordanor.gj.R.id.r2)
    RadioButton r2;
    @BindView(cn.com.dordanor.gj.R.id.r3)
    RadioButton r3;
    @BindView(cn.com.dordanor.gj.R.id.r4)
    RadioButton r4;
    @BindView(cn.com.dordanor.gj.R.id.parent_lay)
    RelativeLayout parentLay;
    @BindView(com.luck.picture.lib.R.id.toolbar)
    Toolbar toolbar;
    /**
     * Selects the initial page and comes from the intent. A null extra becomes 0, and any value
     * other than 1 to 4 falls to the default case.
     */
    private String come="0";

    @Override
    protected void onPause() {
        super.onPause();
        //隐藏键盘
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mTitle.getWindowToken(), 0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.com.dordanor.gj.R.layout.activity_mydevice);
        ButterKnife.bind(this);
        initToolbar();
        // init must run before initEvent, because it assigns viewPager and group, which initEvent
        // uses.
        init();
        initEvent();
        // Read after the pager has its adapter, so setDefauleFragment can move it.
        come = getIntent().getStringExtra("come");
        if (come == null) {
            come = "0";
        }
        setDefauleFragment();
    }
    private void initToolbar() {
        toolbar.setContentInsetsAbsolute(0, 0);
        Drawable drawable = ContextCompat.getDrawable(this,cn.com.dordanor.gj.R.mipmap.xian_off);
        drawable.setBounds(0,0,2,60);
        mLeft.setCompoundDrawables(null,null,drawable,null);
        mLeft.setBackground(ContextCompat.getDrawable(this,cn.com.dordanor.gj.R.mipmap.fanhuibai));
        mTitle.setText("我的设备");
        mTitle.setPadding(JUtils.dip2px(10),0,0,0);
        mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setSupportActionBar(toolbar);
        mRight.setText("我要卖");
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyDeviceActivity.this, SaleCarActivity.class);
                startActivity(intent);
            }
        });
    }
    private void initEvent() {
        // The list order fixes the page index: 0 CheckPending, 1 NotPass, 2 Passed, 3 Sold.
        List<Fragment> list = new ArrayList<>();
        CheckPendingFragment checkPendingFragment = new CheckPendingFragment();
        NotPassFragment notPassFragment = new NotPassFragment();
        PassedFragment passedFragment = new PassedFragment();
        SoldFragment soldFragment = new SoldFragment();
        list.add(checkPendingFragment);
        list.add(notPassFragment);
        list.add(passedFragment);
        list.add(soldFragment);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Takes the group's child at the page index as its radio button, so the buttons
                // must be the group's children in page order. Checking it fires the group
                // listener, which asks for the page already shown.
                RadioButton childAt = (RadioButton) group.getChildAt(position);
                childAt.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private void setDefauleFragment() {
        // For 1 to 4, the matching radio is checked through onPageSelected when the page changes.
        switch (come) {
            case "1":
                viewPager.setCurrentItem(1);
                break;
            case "2":
                viewPager.setCurrentItem(2);
                break;
            case "3":
                viewPager.setCurrentItem(3);
                break;
            case "4":
                viewPager.setCurrentItem(4);
                break;
            default:
                // Setting the pager to the page it already shows does not fire onPageSelected, so
                // radio 0 is checked here directly.
                viewPager.setCurrentItem(0);
                RadioButton childAt = (RadioButton) group.getChildAt(0);
                childAt.setChecked(true);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity with come as the int 3 before the default back handling finishes
        // this screen.
        Intent intent=new Intent(MyDeviceActivity.this,MainActivity.class);
        intent.putExtra("come",3);
        startActivity(intent);
        super.onBackPressed();
    }

    /**
     * Serves the fragments built in initEvent by position, and the page count is the size of the
     * list it holds.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {

        List<Fragment> fragments = null;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            fragments = list;
        }

        /**
         * Replaces only the list reference, and getItem and getCount read whichever list is held
         * at call time.
         */
        public void setList(List<Fragment> list) {
            this.fragments = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private void init() {
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyDeviceActivity.this,MainActivity.class);
                intent.putExtra("come",3);
                startActivity(intent);
                MyDeviceActivity.this.finish();
            }
        });
        // The radio group is looked up by id here rather than bound.
        group = (RadioGroup) findViewById(cn.com.dordanor.gj.R.id.group);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio id to a page index, r0 to 0 through r4 to 4. Any other id leaves
                // the pager unchanged.
                if (checkedId == cn.com.dordanor.gj.R.id.r0) {
                    viewPager.setCurrentItem(0);
                } else if (checkedId == cn.com.dordanor.gj.R.id.r1) {
                    viewPager.setCurrentItem(1);
                } else if (checkedId == cn.com.dordanor.gj.R.id.r2) {
                    viewPager.setCurrentItem(2);
                } else if (checkedId == cn.com.dordanor.gj.R.id.r3) {
                    viewPager.setCurrentItem(3);
                } else if (checkedId == cn.com.dordanor.gj.R.id.r4) {
                    viewPager.setCurrentItem(4);
                }
            }
        });
        // The listener above reads this field only when it is called, and the shown calls that
        // check a radio come after init returns.
        viewPager = (ViewPager) findViewById(cn.com.dordanor.gj.R.id.viewPager);
    }

}

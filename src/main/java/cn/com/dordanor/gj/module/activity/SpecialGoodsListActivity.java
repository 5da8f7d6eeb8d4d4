/*
 * Shows a paged list of special-price goods under a bar of three sort buttons that share one
 * drop-down popup. onCreate binds the views, then runs initToolbar, initEvent and initData in that
 * order, so the adapter and popup exist before the first request returns. initEvent seeds the list
 * with six rows, builds one menu adapter per button and wires the popup callbacks. onClick loads
 * the matching adapter into the popup and records the button in radioId, which tells the selection
 * callback which adapter and button to update. initData posts the current page and passes true or
 * false to addendData depending on refreshState, which the pull callbacks set.
 */
package cn.com.dordanor.gj.module.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.adapter.FirstDropAdapter;
import cn.com.dordanor.gj.adapter.ItemSpecialSaleAdapter;
import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.config.Constants;
import cn.com.dordanor.gj.entities.BuyCarMenuEntity;
import cn.com.dordanor.gj.module.fragment.FilterPopWindow;
import cn.com.dordanor.gj.utils.netutil.MyCallBack;
import cn.com.dordanor.gj.utils.netutil.NetEntity;
import cn.com.dordanor.gj.utils.netutil.XUtil;
import cn.com.dordanor.gj.widget.DrawableCenterButton;
import cn.com.dordanor.gj.widget.MyListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jude.utils.JUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 特价商品列表
 */
public class SpecialGoodsListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>, View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.mLeft)
    TextView mLeft;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mRight)
    TextView mRight;
    @BindView(R.id.mRightImg)
    ImageView mRightImg;
    @BindView(R.id.mLeftImg)
    ImageView mLeftImg;
    @BindView(R.id.parent_lay)
    RelativeLayout parentLay;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.radioButton1)
    DrawableCenterButton radioButton1;
    @BindView(R.id.radioButton2)
    DrawableCenterButton radioButton2;
    @BindView(R.id.radioButton3)
    DrawableCenterButton radioButton3;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.bgImg)
    ImageView bgImg;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.allCount)
    TextView allCount;
    @BindView(R.id.remainCount)
    TextView remainCount;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.myListView)
    MyListView myListView;
    @BindView(R.id.pullToRefreshScrollView)
    PullToRefreshScrollView mPullToRefreshScrollView;
    /**
     * List adapter shared by initEvent, which seeds it, and initData, which fills it from each
     * response.
     */
    private ItemSpecialSaleAdapter adapter;
    /**
     * Chooses whether initData passes true (refresh) or false (load more) to addendData; the pull
     * callbacks set it before calling initData.
     */
    private int refreshState = Constants.RefreshState.STATE_REFRESH;
    /**
     * Page number sent with the next request; it advances only after a successful response, so a
     * failed load asks for the same page again.
     */
    private int currentPage = 1;
    private FilterPopWindow filterPopWindow;
    /**
     * Id of the sort button whose menu was last opened, or 0 after the popup is dismissed; the
     * popup's item callback switches on it to know which menu was used.
     */
    private int radioId;
    /**
     * Menus for the three sort buttons; the first two act as one choice, since picking from either
     * resets the other, while the third is independent.
     */
    FirstDropAdapter<BuyCarMenuEntity> adapter1;
    FirstDropAdapter<BuyCarMenuEntity> adapter2;
    FirstDropAdapter<BuyCarMenuEntity> adapter3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_goods);
        ButterKnife.bind(this);
        initToolbar();
        initEvent();
        initData();
    }

    private void initEvent() {
        // Only pulling from the bottom is enabled, so the gesture triggers onPullUpToRefresh and
        // loads the next page.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshScrollView.setOnRefreshListener(this);
        myListView.setAdapter(adapter = new ItemSpecialSaleAdapter(this));
        // Six rows are shown before any server data arrives; they are added with the same true
        // flag that initData uses on refresh.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");
        adapter.addendData(strings, true);
        adapter.updateAdapter();
        myListView.setOnItemClickListener(this);
        radioGroup.setOnClickListener(this);
        radioButton1.setOnClickListener(this);
        radioButton2.setOnClickListener(this);
        radioButton3.setOnClickListener(this);
        // One popup serves all three buttons, and onClick swaps its adapter. Back-press handling
        // is turned off on the popup, so onBackPressed in this activity closes it instead.
        filterPopWindow = new FilterPopWindow(this);
        filterPopWindow.setBackPressEnable(false);
        List<BuyCarMenuEntity> list1 = new ArrayList<>();
        list1.add(new BuyCarMenuEntity("0","综合排序"));
        list1.add(new BuyCarMenuEntity("1","按价格最低"));
        List<BuyCarMenuEntity> list2 = new ArrayList<>();
        list2.add(new BuyCarMenuEntity("2","按价格最高"));
        list2.add(new BuyCarMenuEntity("3","按小时数"));
        List<BuyCarMenuEntity> list3 = new ArrayList<>();
        list3.add(new BuyCarMenuEntity("4","按出厂年限"));
        list3.add(new BuyCarMenuEntity("5","按发布时间"));
        // adapter1 starts with entry 0 selected; the other two start at -1, the same value the
        // selection callback uses to clear a menu.
        adapter1 = new FirstDropAdapter<>(this);
        adapter1.addendData(list1,true);
        adapter1.setSelectedPosition((0));
        adapter2 = new FirstDropAdapter<>(this);
        adapter2.addendData(list2,true);
        adapter2.setSelectedPosition(-1);
        adapter3 = new FirstDropAdapter<>(this);
        adapter3.addendData(list3,true);
        adapter3.setSelectedPosition(-1);
        filterPopWindow.setOnItemselectListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // radioId still holds the button clicked to open the popup, so position indexes
                // that button's adapter. Example: after opening the second menu and tapping
                // position 0, button 2 turns red and shows "按价格最高", while button 1 returns to
                // "综合排序" in gray and adapter1 is set to -1.
                switch (radioId) {
                    case R.id.radioButton1:
                        // Category id "0" is the default ordering, so choosing it leaves the first
                        // button gray rather than red.
                        if (adapter1.getAdapterData().get(position).getCategoryId().equals("0")){
                            setGaryOrBlue(radioButton1, true);
                        }else {
                            setGaryOrBlue(radioButton1, false);
                        }
                        adapter1.setSelectedPosition(position);
                        radioButton1.setText(adapter1.getAdapterData().get(position).getCategoryName());
                        radioButton2.setText("状态排序");
                        setGaryOrBlue(radioButton2, true);
                        adapter2.setSelectedPosition(-1);
                        break;
                    case R.id.radioButton2:
                        setGaryOrBlue(radioButton2, false);
                        radioButton2.setText(adapter2.getAdapterData().get(position).getCategoryName());
                        adapter2.setSelectedPosition(position);
                        radioButton1.setText("综合排序");
                        setGaryOrBlue(radioButton1, true);
                        adapter1.setSelectedPosition(-1);
                        break;
                    // Choosing from the third menu changes neither of the other buttons.
                    case R.id.radioButton3:
                        adapter3.setSelectedPosition(position);
                        setGaryOrBlue(radioButton3, false);
                        radioButton3.setText(adapter3.getAdapterData().get(position).getCategoryName());
                        break;
                }
                // Runs for every choice, so no button stays checked and the popup closes after any
                // selection.
                radioGroup.clearCheck();
                filterPopWindow.dismiss();
            }
        });
        filterPopWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resetting radioId to 0 makes the next click on any button count as a new opening
                // rather than a repeat.
                radioId = 0;
                radioGroup.clearCheck();
            }
        });

    }

    private void initToolbar() {
        // Zero insets let the custom back view sit flush with the toolbar edge.
        toolbar.setContentInsetsAbsolute(0, 0);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // setCompoundDrawables draws at the drawable's own bounds, so setBounds must come first;
        // this gives a 2 by 60 pixel divider to the right of the back view.
        Drawable xian = ContextCompat.getDrawable(this, R.mipmap.xian_off);
        xian.setBounds(0, 0, 2, 60);
        mLeft.setCompoundDrawables(null, null, xian, null);
        mLeft.setBackground(ContextCompat.getDrawable(this, R.mipmap.fanhuibai));
        mTitle.setText("品牌");
        mTitle.setPadding(JUtils.dip2px(10), 0, 0, 0);
        mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setSupportActionBar(toolbar);
    }

    private void initData() {
        // Each request carries the page number and the logged-in user id as strings.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", currentPage + "");
        params.put("userId", MyApplication.getLoginUserId() + "");
        XUtil.Post("", params, new MyCallBack<NetEntity<List<String>>>() {
            @Override
            public void onSuccess(NetEntity<List<String>> listNetEntity) {
                super.onSuccess(listNetEntity);
                // The view field is null once the bindings are cleared, so a response that arrives
                // after that is dropped.
                if (mPullToRefreshScrollView == null) return;
                // Only a "success" result changes the rows or the page; any other result still
                // ends the refresh indicator below.
                if (listNetEntity.getResult().equals("success")) {
                    if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                        adapter.addendData(listNetEntity.getInfo(), true);
                    } else {
                        adapter.addendData(listNetEntity.getInfo(), false);
                    }
                    adapter.updateAdapter();
                    // Example: the first load sends page 1 and leaves currentPage at 2. A pull-up
                    // then sends page 2, and a pull-down resets it to 1.
                    currentPage = currentPage + 1;
                }
                // Called on both success outcomes so the pull indicator does not stay spinning.
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                if (mPullToRefreshScrollView == null) return;
                // On failure the page and rows are left as they were, so the next pull repeats the
                // same request.
                mPullToRefreshScrollView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Resetting to page 1 together with STATE_REFRESH makes initData pass true to addendData,
        // as for the seeded rows.
        currentPage = 1;
        refreshState = Constants.RefreshState.STATE_REFRESH;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // currentPage keeps the value set by the last success, so this asks for the next page and
        // appends it.
        refreshState = Constants.RefreshState.STATE_LOADMORE;
        initData();
    }

    /**
     * True gives the gray arrow and gray-black text of an unchosen sort; false gives the red arrow
     * and red text of an active one.
     */
    private void setGaryOrBlue(RadioButton radioButton, boolean isGary) {
        if (isGary) {
            radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.selector_gary_sanjiao), null);
            radioButton.setTextColor(ContextCompat.getColor(this, R.color.gary_black));
        } else {
            radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.selector_red_sanjiao), null);
            radioButton.setTextColor(ContextCompat.getColor(this, R.color.red));
        }
    }

    @Override
    public void onClick(View v) {
        // Each case loads the button's menu into the shared popup and shows it under the radio
        // group if it is not already open; if it is open, only the menu changes.
        switch (v.getId()) {
            case R.id.radioButton1:
                filterPopWindow.setAdapter(adapter1);
                adapter1.updateAdapter();
                if (!filterPopWindow.isShowing()) {
                    filterPopWindow.showPopupWindow(radioGroup);
                }
                break;
            case R.id.radioButton2:
                filterPopWindow.setAdapter(adapter2);
                if (!filterPopWindow.isShowing()) {
                    filterPopWindow.showPopupWindow(radioGroup);
                }
                break;
            case R.id.radioButton3:
                filterPopWindow.setAdapter(adapter3);
                if (!filterPopWindow.isShowing()) {
                    filterPopWindow.showPopupWindow(radioGroup);
                }
                // If the third menu has no entries, a short notice appears and the button is
                // unchecked, even though the popup has already been shown.
                if (adapter3.getAdapterData() == null || adapter3.getCount() == 0) {
                    Toast.makeText(this, "数据还没加载好", Toast.LENGTH_SHORT).show();
                    radioGroup.clearCheck();
                }
                break;

        }
        // This runs after the switch. A second click on the same button while its menu is open
        // closes it. A first click leaves the newly shown popup open, because radioId still holds
        // the previous id.
        if (radioId == v.getId() && filterPopWindow.isShowing()) {
            filterPopWindow.dismiss();
            radioGroup.clearCheck();
        }
        // Recorded last so that the check above compares against the previous click.
        radioId = v.getId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onBackPressed() {
        // The popup does not handle back itself, so the first back press closes it and only a
        // later one leaves the screen.
        if (filterPopWindow != null && filterPopWindow.isShowing()) {
            filterPopWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}

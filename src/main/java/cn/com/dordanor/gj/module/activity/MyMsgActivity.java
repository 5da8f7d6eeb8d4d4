/*
 * Shows the logged-in user's message list, loaded page by page from the server, together with a
 * switch that reads and changes the user's IsReceive2 setting. onCreate binds the views, styles
 * the toolbar, requests the user info that sets the switch and the first message page, then wires
 * the adapter and listeners in initEvent. The pull listeners and getListData share currentPage and
 * refreshState: a pull sets the state, getListData sends currentPage, and its success callback
 * decides how to add the rows and then moves to the next page. The switch posts a change through
 * modifySetting only when the user toggles it.
 */
package cn.com.dordanor.gj.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dordanor.gj.activity.MineQuickMatchPagerActivity;
import cn.com.dordanor.gj.adapter.ItemMineMsgAdapter;
import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.config.Constants;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.entities.MsgEntity;
import cn.com.dordanor.gj.entities.User;
import cn.com.dordanor.gj.utils.ToastUtil;
import cn.com.dordanor.gj.utils.netutil.MyCallBack;
import cn.com.dordanor.gj.utils.netutil.NetEntity;
import cn.com.dordanor.gj.utils.netutil.XUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jude.utils.JUtils;
import com.szw.framelibrary.R;

import java.util.HashMap;
import java.util.List;

public class MyMsgActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.mLeft) TextView mLeft;
    @BindView(R.id.mTitle) TextView mTitle;
    @BindView(R.id.mRight) TextView mRight;
    @BindView(R.id.mRightImg) ImageView mRightImg;
    @BindView(cn.com.dordanor.gj.R.id.switch_layout) LinearLayout mSwitchLayout;
    @BindView(cn.com.dordanor.gj.R.id.rightSwitch) Switch mRightSwitch;
    @BindView(cn.com.dordanor.gj.R.id.mLeftImg) ImageView mLeftImg;
    @BindView(cn.com.dordanor.gj.R.id.parent_lay) RelativeLayout parentLay;
    @BindView(com.luck.picture.lib.R.id.toolbar) Toolbar toolbar;
    @BindView(cn.com.dordanor.gj.R.id.mPullToRefreshListView) PullToRefreshListView mPullToRefreshListView;
    /**
     * Tells getListData's callback whether a response starts the list afresh (STATE_REFRESH) or
     * extends it (STATE_LOADMORE). It starts as STATE_REFRESH, so the first page is added as a
     * refresh.
     */
    private int refreshState = Constants.RefreshState.STATE_REFRESH;
    /**
     * Page number sent with the next request. It advances only after a successful response, so a
     * failed request retries the same page. Example: page 1 succeeds and currentPage becomes 2, so
     * the next pull-up asks for page 2.
     */
    private int currentPage = 1;
    /**
     * Created in initEvent; getListData's success callback adds each page to it.
     */
    private ItemMineMsgAdapter<MsgEntity> adapter;

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any open soft keyboard when the screen leaves the foreground; mTitle only supplies
        // the window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mTitle.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.com.dordanor.gj.R.layout.activity_mywatch);
        ButterKnife.bind(this);
        initToolbar();
        initUserInfo();
        getListData();
        initEvent();
    }

    private void initToolbar() {
        // Removes the toolbar's default content insets so the custom views start at its edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Drawable drawable1 = ContextCompat.getDrawable(this, cn.com.dordanor.gj.R.mipmap.xian_off);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set here to 2 by
        // 60 pixels to give the divider a size.
        drawable1.setBounds(0, 0, 2, 60);
        mLeft.setCompoundDrawables(null, null, drawable1, null);
        mLeft.setBackground(ContextCompat.getDrawable(this, cn.com.dordanor.gj.R.mipmap.fanhuibai));
        mTitle.setText("我的消息");
        mSwitchLayout.setVisibility(View.VISIBLE);
        // Puts the title 10 dp from the left edge, aligned to the start and centred vertically.
        mTitle.setPadding(JUtils.dip2px(10), 0, 0, 0);
        mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setSupportActionBar(toolbar);

    }

    private void initEvent() {
        // Only the pull-from-end gesture is enabled, and it drives onPullUpToRefresh to load the
        // next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOnRefreshListener(this);
        adapter = new ItemMineMsgAdapter<>(this);
        mPullToRefreshListView.setAdapter(adapter);
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row opens the same pager screen at position 0; the tapped row is not
                // passed on.
                Intent intent = new Intent(MyMsgActivity.this, MineQuickMatchPagerActivity.class);
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        });
        mRightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is false when initUserInfo calls setChecked, so loading the saved
                // setting does not post it back to the server. Only a user's tap gets past this
                // check.
                if (!buttonView.isPressed()) {
                    return;
                }

                // Checked maps to "1" and unchecked to "0", the same values initUserInfo reads.
                if (isChecked) {
                    modifySetting("1");
                } else {
                    modifySetting("0");
                }
            }
        });

    }

    /**
     * Posts the user's id and the new IsReceive2 value. On a "success" result it shows the
     * server's message, and on a request error it shows the exception message. The switch keeps
     * its new position whatever the outcome.
     */
    public void modifySetting (final String isReceive) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("UserId", MyApplication.getLoginUserId());
        paramMap.put("IsReceive2", isReceive);
        XUtil.Post(Urls.MODIFY_SETTING_URL, paramMap, new MyCallBack<NetEntity<String>>() {
            @Override
            public void onSuccess(final NetEntity<String> entity) {
                super.onSuccess(entity);
                if (entity.getResult().equals("success")) {
                    //成功
                    Toast.makeText(MyMsgActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtil.show(MyMsgActivity.this, ex.getMessage());
            }
        });
    }

    private void initUserInfo() {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("UserId", MyApplication.getLoginUserId());
        XUtil.Post(Urls.UserInfo, paramMap, new MyCallBack<NetEntity<User>>() {
            @Override
            public void onSuccess(final NetEntity<User> entity) {
                super.onSuccess(entity);
                // Putting the literal first means a null result takes the else branch and shows
                // the server message.
                if ("success".equals(entity.getResult())) {
                    // Only "1" checks the switch; any other value, null included, leaves it
                    // unchecked.
                    if ("1".equals(entity.getInfo().getIsReceive2())) {
                        mRightSwitch.setChecked(true);
                    } else {
                        mRightSwitch.setChecked(false);
                    }
                } else  {
                    ToastUtil.show(MyMsgActivity.this, entity.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtil.show(MyMsgActivity.this.getApplicationContext(), ex.getMessage());
            }
        });
    }

    /**
     * Requests page currentPage of the user's messages with PageType 1. On success the rows go to
     * the adapter as a refresh or as an appended page, depending on refreshState, and then
     * currentPage advances. A non-success result or an error leaves currentPage unchanged. Both
     * paths call onRefreshComplete so the pull indicator stops.
     */
    public void getListData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("UserId", MyApplication.getLoginUserId());
        map.put("page", "" + currentPage);
        map.put("PageType", "1");
        XUtil.Post(Urls.MINE_MESSAGELIST_URL, map, new MyCallBack<NetEntity<List<MsgEntity>>>() {
            @Override
            public void onSuccess(final NetEntity<List<MsgEntity>> entity) {
                super.onSuccess(entity);
                if (entity.getResult().equals("success")) {
                    if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                        adapter.addendData(entity.getInfo(), true);
                    } else {
                        adapter.addendData(entity.getInfo(), false);
                    }
                    adapter.updateAdapter();
                    currentPage++;
                }
                mPullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mPullToRefreshListView.onRefreshComplete();
            }
        });
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Starts over from page 1 and marks the response as a refresh.
        currentPage = 1;
        refreshState = Constants.RefreshState.STATE_REFRESH;
        getListData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Keeps currentPage, which already points past the last loaded page, and marks the
        // response as an append.
        refreshState = Constants.RefreshState.STATE_LOADMORE;
        getListData();
    }

    /**
     * Target of the mRight click listener set up in the view binding; it does nothing here.
     */
    @OnClick(R.id.mRight)
    public void onClick() {
    }
}

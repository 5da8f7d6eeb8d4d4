/*
 * Shows the signed-in user's purchase requests as a paged list that loads more when pulled up.
 * onCreate binds the views, sets up the toolbar and list, then loads page 1. getListData posts the
 * user id and currentPage. On success it either replaces or appends rows depending on
 * refreshState, then moves to the next page. Tapping a row that has an order id opens its detail
 * screen. The right toolbar text opens the buy screen, or the login screen when no user is signed
 * in.
 */
package cn.com.dordanor.gj.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dordanor.gj.adapter.ItemMineMyasktobuyAdapter;
import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.config.Constants;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.entities.AskToBuyListEntity;
import cn.com.dordanor.gj.module.LoginActivity;
import cn.com.dordanor.gj.utils.AlertDialogUtil;
import cn.com.dordanor.gj.utils.GenericsCallback;
import cn.com.dordanor.gj.utils.netutil.NetEntity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jude.utils.JUtils;
import com.szw.framelibrary.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * The activity is the pull listener, so the list's two refresh gestures call back into
 * onPullDownToRefresh and onPullUpToRefresh.
 */
public class MyAskToBuyActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private ItemMineMyasktobuyAdapter<AskToBuyListEntity> adapter;
    @BindView(cn.com.dordanor.gj.R.id.mPullToRefreshListView)
    PullToRefreshListView mPullToRefreshListView;
    @BindView(com.luck.picture.lib.R.id.toolbar)
    Toolbar toolbar;
    @BindView(cn.com.dordanor.gj.R.id.parent_lay)
    RelativeLayout parentLay;
    @BindView(R.id.mLeft)
    TextView mLeft;
    @BindView(cn.com.dordanor.gj.R.id.mLeftImg)
    ImageView mLeftImg;
    @BindView(cn.com.dordanor.gj.R.id.mRight)
    TextView mRight;
    @BindView(cn.com.dordanor.gj.R.id.mRightImg)
    ImageView mRightImg;
    @BindView(cn.com.dordanor.gj.R.id.mTitle)
    TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.com.dordanor.gj.R.layout.activity_myasktobuy);
        // Binding runs before initToolbar and initEvent, which use the bound views, and before
        // getListData, whose callback uses the list.
        ButterKnife.bind(MyAskToBuyActivity.this);
        initToolbar();
        initEvent();
        getListData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mTitle.getWindowToken(), 0);
    }

    private void initToolbar() {

        toolbar.setContentInsetsAbsolute(0, 0);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Drawable drawable = ContextCompat.getDrawable(this, cn.com.dordanor.gj.R.mipmap.xian_off);
        drawable.setBounds(0, 0, 2, 60);
        mLeft.setCompoundDrawables(null, null, drawable, null);

        mLeft.setBackground(ContextCompat.getDrawable(this, cn.com.dordanor.gj.R.mipmap.fanhuibai));
        mTitle.setText("我的求购");
        mTitle.setPadding(JUtils.dip2px(10), 0, 0, 0);
        mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mRight.setText("买车");
        setSupportActionBar(toolbar);
    }

    private void initEvent() {
        // Only the pull-up gesture is enabled, so user gestures lead to load-more; the first load
        // from onCreate uses the initial refresh state.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOnRefreshListener(this);
        adapter = new ItemMineMyasktobuyAdapter<>(this);
        mPullToRefreshListView.setAdapter(adapter);

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyAskToBuyActivity.this, MyAskToBuyDetailActivity.class);
                // The pull-to-refresh list puts a header row before the data, so the click
                // position is one higher than the adapter index, and one is subtracted.
                intent.putExtra("BuyOrderId", adapter.getItem(position - 1).getBuyOrderId());
                intent.putExtra("BuyId", adapter.getItem(position - 1).getBuyId());
                // Rows without an order id are ignored; the others open the detail screen with
                // request code 100.
                if (!TextUtils.isEmpty(adapter.getItem(position - 1).getBuyOrderId())) {
                    //求购细节
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    public void getListData() {
        // A progress dialog is shown before each request; both callbacks hide it and then end the
        // pull animation.
        new AlertDialogUtil(this).show();
        // Sends the user id, the current page number as text, and a fixed PageType of 1.
        OkHttpUtils.post().url(Urls.MINE_ASKTOBUY_URL)
                .addParams("UserId", MyApplication.getLoginUserId())
                .addParams("Page", currentPage + "")
                .addParams("PageType", "1")
                .build()
                .execute(new GenericsCallback<NetEntity<List<AskToBuyListEntity>>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        new AlertDialogUtil(MyAskToBuyActivity.this).hide();
                        Toast.makeText(MyAskToBuyActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        mPullToRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(NetEntity<List<AskToBuyListEntity>> response, int id) {
                        new AlertDialogUtil(MyAskToBuyActivity.this).hide();
                        if (response.getResult().equals("success")) {
                            // The first page replaces the rows (flag true), and later pages are
                            // appended (flag false).
                            if (refreshState == Constants.RefreshState.STATE_REFRESH) {//刷新
                                adapter.addendData(response.getInfo(), true);
                            } else {
                                adapter.addendData(response.getInfo(), false);
                            }
                            adapter.updateAdapter();
                            // The page moves on only after a successful reply, so a failed
                            // load-more asks for the same page again. For example, after page 1
                            // loads, currentPage is 2 and the next pull-up requests page 2.
                            currentPage++;
                        } else {
                            Toast.makeText(MyAskToBuyActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        mPullToRefreshListView.onRefreshComplete();
                    }
                });
    }

    /**
     * These start at refresh and page 1, so the load from onCreate replaces the list with page 1.
     */
    private int refreshState = Constants.RefreshState.STATE_REFRESH;
    private int currentPage = 1;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to page 1 and to the refresh state makes the next reply replace the list
        // instead of appending to it.
        currentPage = 1;
        refreshState = Constants.RefreshState.STATE_REFRESH;
        getListData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Keeps currentPage as left by the last successful load, so the request fetches the next
        // page.
        refreshState = Constants.RefreshState.STATE_LOADMORE;
        getListData();
    }


    /**
     * ButterKnife.bind in onCreate connects this handler to the right toolbar text, whose label is
     * set in initToolbar.
     */
    @OnClick(cn.com.dordanor.gj.R.id.mRight)
    public void onClick() {
        //判断是否登陆
        if (!MyApplication.checkUserLogin()) {
            startActivity(new Intent(MyAskToBuyActivity.this, LoginActivity.class));

        } else {
            startActivity(new Intent(MyAskToBuyActivity.this, BuyCarActivity.class));
        }
    }
}

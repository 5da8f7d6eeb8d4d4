/*
 * Shows the user's browsing history entries, read from the local database table of
 * BrowseHistoryEntity rows with the newest first, and lets the user clear them. onCreate styles
 * the toolbar, sets up the list and adapter in initEvent, then loads the rows with getListData.
 * Pulling is disabled, so that single load fills the whole list. The right toolbar button deletes
 * every history row and empties the adapter, and tapping a row opens the car detail screen for
 * that entry.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dordanor.gj.adapter.ItemMineMywatchAdapter;
import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.config.Constants;
import cn.com.dordanor.gj.entities.BrowseHistoryEntity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jude.utils.JUtils;
import com.szw.framelibrary.R;

import java.util.List;

import org.xutils.ex.DbException;

public class MyWatchActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.mLeft) TextView mLeft;
    @BindView(R.id.mTitle) TextView mTitle;
    @BindView(R.id.mRight) TextView mRight;
    @BindView(R.id.mRightImg) ImageView mRightImg;
    @BindView(cn.com.dordanor.gj.R.id.mLeftImg) ImageView mLeftImg;
    @BindView(cn.com.dordanor.gj.R.id.parent_lay) RelativeLayout parentLay;
    @BindView(com.luck.picture.lib.R.id.toolbar) Toolbar toolbar;
    @BindView(cn.com.dordanor.gj.R.id.mPullToRefreshListView) PullToRefreshListView mPullToRefreshListView;
    private int refreshState = Constants.RefreshState.STATE_REFRESH;
    private int currentPage = 1;
    private ItemMineMywatchAdapter<BrowseHistoryEntity> adapter;

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mTitle.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.com.dordanor.gj.R.layout.activity_mywatch);
        ButterKnife.bind(this);
        initToolbar();
        initEvent();
        getListData();
    }

    private void initToolbar() {
        toolbar.setContentInsetsAbsolute(0, 0);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Drawable drawable1 = ContextCompat.getDrawable(this, cn.com.dordanor.gj.R.mipmap.xian_off);
        drawable1.setBounds(0, 0, 2, 60);
        mLeft.setCompoundDrawables(null, null, drawable1, null);
        mLeft.setBackground(ContextCompat.getDrawable(this, cn.com.dordanor.gj.R.mipmap.fanhuibai));
        mTitle.setText("我的浏览");
        mTitle.setPadding(JUtils.dip2px(10), 0, 0, 0);
        mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // The right text button's click, bound to onClick by the view binding, clears the history.
        mRight.setText("清空");
        setSupportActionBar(toolbar);
    }

    private void initEvent() {
        // Pulling is disabled, so gestures do not start the refresh callbacks below; getListData
        // fills the list once.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new ItemMineMywatchAdapter<>(this);
        mPullToRefreshListView.setAdapter(adapter);
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyWatchActivity.this, CarDetailActivity.class);
                // Subtracts one from the row position to get the adapter index, which assumes one
                // header row ahead of the items. The entry's history id is passed as MachineId and
                // its image as shareheadur.
                intent.putExtra("MachineId", ((BrowseHistoryEntity) adapter.getItem(position - 1)).getBrowseHistoryId());
                intent.putExtra("shareheadur", ((BrowseHistoryEntity) adapter.getItem(position - 1)).getBrowseHistoryImg());
                startActivity(intent);
            }
        });

    }

    public void getListData() {
        List<BrowseHistoryEntity> list = null;
        try {
            // orderBy with true sorts BrowseHistoryTime in descending order, so the latest visit
            // comes first.
            list = MyApplication.db.selector(BrowseHistoryEntity.class).orderBy("BrowseHistoryTime", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (list == null || list.size() == 0) {
            Toast.makeText(this, "木有浏览记录哟", Toast.LENGTH_SHORT).show();
        } else {
            // The whole table is passed as a refresh, since the query returns all rows at once.
            adapter.addendData(list, true);
            adapter.updateAdapter();
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // getListData reads neither currentPage nor refreshState; each call reloads the entire
        // table.
        currentPage = 1;
        refreshState = Constants.RefreshState.STATE_REFRESH;
        getListData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshState = Constants.RefreshState.STATE_LOADMORE;
        getListData();
    }

    @OnClick(R.id.mRight)
    public void onClick() {
        // A database error is only logged, and the list keeps its current rows.
        try {
            dbDelete();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    protected void dbDelete() throws DbException {
        // The table is read first only to detect the empty case, which shows the toast and leaves
        // the adapter untouched.
        List<BrowseHistoryEntity> list = MyApplication.db.findAll(BrowseHistoryEntity.class);
        if (list == null || list.size() == 0) {
            Toast.makeText(MyWatchActivity.this, "木有浏览记录哟", Toast.LENGTH_SHORT).show();
            return;
        }
        // Deletes every BrowseHistoryEntity row, then empties and redraws the list. If the delete
        // throws, the adapter is not cleared.
        MyApplication.db.delete(BrowseHistoryEntity.class);
        adapter.clearAdapter();
        adapter.updateAdapter();
    }
}

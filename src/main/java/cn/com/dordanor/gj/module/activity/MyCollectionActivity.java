/*
 * Shows the signed-in user's saved machines as a paged list that loads more when the user pulls up
 * from the bottom. onCreate binds views, sets up the toolbar and list, then requests page 1. Each
 * successful response fills the adapter and advances currentPage, and refreshState decides whether
 * addendData gets true or false. Tapping a row either asks for confirmation and then posts a
 * collect request and drops the row locally, or opens the detail screen and records the visit in
 * the local browse-history store. The pull callbacks only set currentPage and refreshState before
 * calling getListData, which reads both.
 */
package cn.com.dordanor.gj.module.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dordanor.gj.adapter.ItemMineCollectionAdapter;
import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.config.Constants;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.entities.BrowseHistoryEntity;
import cn.com.dordanor.gj.entities.MyCollectionEntity;
import cn.com.dordanor.gj.utils.AlertDialogUtil;
import cn.com.dordanor.gj.utils.GenericsCallback;
import cn.com.dordanor.gj.utils.netutil.MyCallBack;
import cn.com.dordanor.gj.utils.netutil.NetEntity;
import cn.com.dordanor.gj.utils.netutil.XUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jude.utils.JUtils;
import com.szw.framelibrary.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.xutils.ex.DbException;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(cn.com.dordanor.gj.R.id.mLeftImg)
    ImageView mLeftImg;
    @BindView(cn.com.dordanor.gj.R.id.mPullToRefreshListView)
    PullToRefreshListView mPullToRefreshListView;
    @BindView(R.id.mLeft)
    TextView mLeft;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mRight)
    TextView mRight;
    @BindView(R.id.mRightImg)
    ImageView mRightImg;
    @BindView(cn.com.dordanor.gj.R.id.parent_lay)
    RelativeLayout parentLay;
    @BindView(com.luck.picture.lib.R.id.toolbar)
    Toolbar toolbar;
    /**
     * Row adapter. Its getItem and getAdapterData indices start at 0, while list click positions
     * are one higher.
     */
    private ItemMineCollectionAdapter<MyCollectionEntity> adapter;
    /**
     * Chooses how the next response is merged: STATE_REFRESH passes true to addendData, and any
     * other state passes false. It starts as refresh, so the first load from onCreate passes true.
     */
    private int refreshState = Constants.RefreshState.STATE_REFRESH;
    /**
     * Page number sent with the next list request. It starts at 1, rises by one after each
     * successful response, and onPullDownToRefresh sets it back to 1.
     */
    private int currentPage = 1;

    /**
     * Hides the soft keyboard through the title view's window token whenever the screen leaves the
     * foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //隐藏键盘
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mTitle.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.com.dordanor.gj.R.layout.activity_mycollection);
        // Views must be bound before initToolbar and initEvent touch them. initEvent must create
        // the adapter before getListData's callback fills it.
        ButterKnife.bind(this);
        initToolbar();
        initEvent();
        getListData();
    }

    private void initToolbar() {
        // Zero insets let the custom toolbar views start at the left edge.
        toolbar.setContentInsetsAbsolute(0, 0);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // setCompoundDrawables draws nothing without bounds, so the drawable gets a fixed box 2
        // pixels wide and 60 high and is shown on mLeft's right side.
        Drawable drawable = ContextCompat.getDrawable(this,cn.com.dordanor.gj.R.mipmap.xian_off);
        drawable.setBounds(0,0,2,60);
        mLeft.setCompoundDrawables(null,null,drawable,null);
        mLeft.setBackground(ContextCompat.getDrawable(this,cn.com.dordanor.gj.R.mipmap.fanhuibai));
        mTitle.setText("我的收藏");
        // 10 dp is converted to pixels for the title's left padding.
        mTitle.setPadding(JUtils.dip2px(10),0,0,0);
        mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setSupportActionBar(toolbar);
    }

    private void initEvent() {
        // Only the pull-up gesture at the end of the list triggers a refresh, and it lands in
        // onPullUpToRefresh.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOnRefreshListener(this);
        adapter = new ItemMineCollectionAdapter<>(this);
        mPullToRefreshListView.setAdapter(adapter);
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The clicked row view's id picks the action: click_exit opens the confirm dialog,
                // and any other id opens the detail screen.
                if (view.getId() == cn.com.dordanor.gj.R.id.click_exit) {
                    final AlertDialog dlg = new AlertDialog.Builder(MyCollectionActivity.this).create();
                    View inflate = LayoutInflater.from(MyCollectionActivity.this).inflate(cn.com.dordanor.gj.R.layout.dialog_shanchu, null);
                    // The dialog is shown before its window content is replaced, because
                    // AlertDialog builds its default content during show and would otherwise cover
                    // the custom layout.
                    dlg.show();
                    final Window window = dlg.getWindow();
                    window.setContentView(inflate);
                    TextView title = (TextView) inflate.findViewById(com.jude.utils.R.id.title);
                    TextView queding = (TextView) inflate.findViewById(cn.com.dordanor.gj.R.id.queding);
                    TextView quxiao = (TextView) inflate.findViewById(cn.com.dordanor.gj.R.id.quxiao);
                    quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlg.dismiss();
                        }
                    });
                    queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Click positions are one higher than adapter indices, so position 3
                            // reads item 2. The machine id is read before the row is removed,
                            // because after the remove, position - 1 would point at the next row
                            // or past the end. The row is dropped locally without waiting for the
                            // server reply.
                            actionCollect(true, adapter.getItem(position - 1).getMachineId());
                            adapter.getAdapterData().remove(position - 1);
                            adapter.updateAdapter();
                            dlg.dismiss();
                        }
                    });

                } else {
                    // Passes the tapped row's machine id and main image to CarDetailActivity.
                    Intent intent = new Intent(MyCollectionActivity.this, CarDetailActivity.class);
                    intent.putExtra("MachineId", adapter.getItem(position - 1).getMachineId());
                    intent.putExtra("shareheadur", adapter.getItem(position - 1).getMainFigure());
                    startActivity(intent);

                    // Records the visit with the current time and a title that joins the brand,
                    // model and category names with no separator. For example, brand A, model B
                    // and category C give ABC.
                    BrowseHistoryEntity bean = new BrowseHistoryEntity(adapter.getItem(position - 1).getMachineId(), new Date(),
                            adapter.getItem(position - 1).getBrandName() + adapter.getItem(position - 1).getModelName() + adapter.getItem(position - 1).getCategoryName(),
                            adapter.getItem(position - 1).getMainFigure(), adapter.getItem(position - 1).getPrice());
                    try {
                        // A database failure is only printed, and the detail screen has already
                        // been started either way.
                        MyApplication.db.saveBindingId(bean);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Posts a collect request for one machine: iscollect true sends CollectType 1 and false sends
     * 0. A loading dialog is shown first, and the outcome is reported in a toast, using either the
     * server message or the exception message.
     */
    private void actionCollect(boolean iscollect,String productId) {
        new AlertDialogUtil(MyCollectionActivity.this).show();
        String collect = "";
        if (iscollect){
            collect = "1";
        }else{
            collect = "0";
        }
        OkHttpUtils.post()
                .url(Urls.BUYCAR_COLLECTION_URL)
                .addParams("MachineId", productId)
                .addParams("UserId", MyApplication.getLoginUserId())
                .addParams("CollectType", collect)
                .build().execute(new GenericsCallback<NetEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                new AlertDialogUtil(MyCollectionActivity.this).hide();
                Toast.makeText(MyCollectionActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(NetEntity<String> response, int id) {
                new AlertDialogUtil(MyCollectionActivity.this).hide();
                Toast.makeText(MyCollectionActivity.this,response.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Requests page currentPage of the user's collection list with PageType 1.
     */
    public void getListData()
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserId", MyApplication.getLoginUserId());
        params.put("page", currentPage+"");
        params.put("PageType", "1");

        XUtil.Post(Urls.MINE_COLLECTLIST_URL, params,
                new MyCallBack<NetEntity<List<MyCollectionEntity>>>() {
                    @Override
                    public void onSuccess(NetEntity<List<MyCollectionEntity>> result) {
                        super.onSuccess(result);
                        // Only a result of success changes the adapter and the page counter. A
                        // page that fails is therefore requested again with the same number on the
                        // next pull.
                        if (result.getResult().equals("success")) {

                            // A refresh passes true to addendData and a load-more passes false.
                            // For example, the first load of page 1 passes true, and a later
                            // pull-up requests page 2 and passes false.
                            if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                                adapter.addendData(result.getInfo(), true);
                            } else {
                                adapter.addendData(result.getInfo(), false);
                            }
                            adapter.updateAdapter();
                            currentPage++;
                        }
                        // Stops the refresh indicator whatever the result. The error callback does
                        // the same, so the list does not stay in its loading state after a
                        // failure.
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
        // Starts over from page 1 and marks the next response as a refresh, so it reaches
        // addendData with true.
        currentPage=1;
        refreshState = Constants.RefreshState.STATE_REFRESH;
        getListData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Keeps currentPage as it is, since it already points at the page after the last one
        // loaded.
        refreshState = Constants.RefreshState.STATE_LOADMORE;
        getListData();
    }
}

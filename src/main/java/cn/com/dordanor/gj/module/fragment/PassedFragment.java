/*
 * Shows a paged list of device listings queried with State "2" for the user id from
 * MyApplication.getLoginUserId(). The list is reloaded from page 1 by a pull-down, by the fragment
 * becoming visible, by a broadcast with action "fsafsd", and by any activity result, while a
 * pull-up asks for the following page. Every trigger sets currentPage and refreshState and then
 * calls get(), which posts the query; its asynchronous callback reads those fields to feed the
 * adapter and advance the counters. Tapping a row opens the detail screen and saves a
 * browse-history entry.
 */
package cn.com.dordanor.gj.module.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.adapter.ItemMineMydeviceAdapter;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.app.MyBaseFragment;
import cn.com.dordanor.gj.config.Constants;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.entities.BrowseHistoryEntity;
import cn.com.dordanor.gj.entities.MyDeviceListEntity;
import cn.com.dordanor.gj.module.activity.CarDetailActivity;
import cn.com.dordanor.gj.utils.AlertDialogUtil;
import cn.com.dordanor.gj.utils.netutil.MyCallBack;
import cn.com.dordanor.gj.utils.netutil.NetEntity;
import cn.com.dordanor.gj.utils.netutil.XUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.ex.DbException;

public class PassedFragment extends MyBaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{
    private PullToRefreshListView list;
    /**
     * Page sent by the next get() call; each trigger sets it first, and only a successful response
     * increments it.
     */
    private int currentPage;
    /**
     * Page a pull-up will request; it starts at 1 and moves only on a "success" response, so a
     * failed pull-up asks for the same page again.
     */
    private int nextPage = 1;
    /**
     * Read by the response callback when the response arrives, not when the request was sent, to
     * choose the adapter's refresh or load-more flag.
     */
    private int refreshState;
    private ItemMineMydeviceAdapter<MyDeviceListEntity> adapter;
    /**
     * Registered in onCreateView and unregistered in onDestroy; a matching broadcast reloads page
     * 1 like a pull-down but leaves the last-updated label alone.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("fsafsd")){
                currentPage = 1;
                refreshState = Constants.RefreshState.STATE_REFRESH;
                get();
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible to the user, the list restarts from page 1.
        if (isVisibleToUser) {
            //可见
            currentPage = 1;
            refreshState = Constants.RefreshState.STATE_REFRESH;
            get();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_mine_mydevice, container,
                false);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fsafsd");
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * The loading dialog is shown only while attached to an activity; both callbacks below hide
     * it.
     */
    private void get() {
        if (getActivity()!=null){
            new AlertDialogUtil(getActivity()).show();
        }
        Map<String,String> params = new HashMap<>();
        params.put("UserId", MyApplication.getLoginUserId());
        params.put("State", "2");
        // The page goes as a decimal string, so currentPage 3 is sent as "3".
        params.put("Page", currentPage+"");
        params.put("PageType", "1");
        XUtil.Post(Urls.MINE_MACHINESELLINFOLIST_URL, params, new MyCallBack<NetEntity<List<MyDeviceListEntity>>>() {
            @Override
            public void onSuccess(NetEntity<List<MyDeviceListEntity>> result) {
                super.onSuccess(result);
                new AlertDialogUtil(getActivity()).hide();
                // Any other result string leaves the adapter and both counters unchanged, but the
                // refresh indicator is still ended below.
                if (result.getResult().equals("success")){
                    // The flag is true for a refresh and false for a load-more, telling the
                    // adapter which kind of update this page is.
                    if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                        adapter.addendData(result.getInfo(),true);
                    } else {
                        adapter.addendData(result.getInfo(),false);
                    }
                    adapter.updateAdapter();
                    // Trace: a pull-down requests page 1, and success sets currentPage and
                    // nextPage to 2; a pull-up then requests page 2, and success leaves both at 3.
                    currentPage++;
                    nextPage = currentPage;
                }
                // After a response the indicator is cleared 1000 ms later, whereas onError clears
                // it at once.
                list.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        list.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                new AlertDialogUtil(getActivity()).hide();
                list.onRefreshComplete();
            }
        });
    }
    public void initView() {
        list = ((PullToRefreshListView) rootView.findViewById(R.id.mPullToRefreshListView));
        // BOTH enables the two gestures that reach onPullDownToRefresh and onPullUpToRefresh.
        list.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new ItemMineMydeviceAdapter<>(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CarDetailActivity.class);
                List<MyDeviceListEntity> data = adapter.getAdapterData();
                // Click positions run one ahead of the adapter data, so every lookup uses position
                // - 1; a tap at position 1 reads item 0.
                intent.putExtra("MachineId", data.get(position - 1).getMachineId());
                intent.putExtra("shareheadur", adapter.getAdapterData().get(position - 1).getMainFigure());
                startActivity(intent);
                //添加浏览记录
                BrowseHistoryEntity entity = new BrowseHistoryEntity(adapter.getItem(position - 1).getMachineId(), new Date(), adapter.getItem(position - 1).getBrandName()+adapter.getItem(position - 1).getModelName()+adapter.getItem(position - 1).getCategoryName(), adapter.getItem(position - 1).getMainFigure(), adapter.getItem(position - 1).getPrice());
                // The entry joins brand, model and category names with no separator and is saved
                // after startActivity; a DbException is only printed, so navigation is not
                // affected.
                try {
                    MyApplication.db.saveBindingId(entity);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
        list.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The current date and time, abbreviated, become the last-updated label before page 1 is
        // requested.
        String label = DateUtils.formatDateTime(getActivity(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        currentPage = 1;
        refreshState = Constants.RefreshState.STATE_REFRESH;
        get();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // currentPage is taken from the next page left by the last successful load.
        currentPage = nextPage;
        // With LOADMORE the callback passes false to the adapter.
        refreshState = Constants.RefreshState.STATE_LOADMORE;
        get();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload from page 1 follows any returning activity, whatever its request or result
        // code.
        currentPage = 1;
        refreshState = Constants.RefreshState.STATE_REFRESH;
        get();
    }
}

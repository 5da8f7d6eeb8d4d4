/*
 * Shows a paged pull-to-refresh list of device entries fetched from the machine sell info list
 * endpoint with State 0, and opens a detail screen on tap. Each reload path (becoming visible, a
 * matching broadcast, pull-down, returning from an activity) sets currentPage to 1 and
 * refreshState to refresh before calling get. Pull-up instead sets load-more and starts from
 * nextPage. get posts the request and, on a success result, hands the items to the adapter and
 * advances both page counters. A tap also records the item in the local browse history database.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.adapter.ItemMineMydeviceAdapter;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.app.MyBaseFragment;
import cn.com.dordanor.gj.config.Constants.RefreshState;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.entities.BrowseHistoryEntity;
import cn.com.dordanor.gj.entities.MyDeviceListEntity;
import cn.com.dordanor.gj.module.activity.CarDetailActivity;
import cn.com.dordanor.gj.utils.AlertDialogUtil;
import cn.com.dordanor.gj.utils.netutil.MyCallBack;
import cn.com.dordanor.gj.utils.netutil.NetEntity;
import cn.com.dordanor.gj.utils.netutil.XUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.ex.DbException;

/*
 * 待审核
 */
public class CheckPendingFragment extends MyBaseFragment implements

        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Holds the list rows; get feeds it, and the click handler reads rows back from it by
     * position.
     */
    private ItemMineMydeviceAdapter<MyDeviceListEntity> adapter;

    private PullToRefreshListView list;

    /**
     * Set to STATE_REFRESH or STATE_LOADMORE just before each get call and read later in onSuccess
     * to pick the addendData flag, so callers must set it first.
     */
    private int refreshState;

    /**
     * currentPage is the page sent in the request; nextPage keeps the page after the last
     * successful load and starts at 1, so a pull-up after a failed request asks for the same page
     * again.
     */
    private int currentPage;
    private int nextPage = 1;


    /**
     * Reloads from page 1 when a broadcast with the action registered in onCreateView arrives.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override

        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("fsafsd")) {
                currentPage = 1;
                refreshState =RefreshState. STATE_REFRESH;
                get();

            }

        }
    };


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        // Reloads from page 1 each time the fragment becomes visible to the user.
        if (isVisibleToUser) {

            currentPage = 1;
            refreshState =RefreshState. STATE_REFRESH;
            get();

        }

    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        rootView = inflater.inflate(R.layout.fragment_mine_mydevice, container,

                false);

        IntentFilter intentFilter = new IntentFilter();//注册通知过滤器

        intentFilter.addAction("fsafsd");

        // Registered on the host activity, so onDestroy unregisters it from that same activity.
        this.getActivity().registerReceiver(broadcastReceiver, intentFilter);

        initView();

        return rootView;

    }

    @Override
    public void onDestroy() {

        getActivity().unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private void get() {
        // The loading dialog is shown only while attached to an activity; the request itself is
        // sent either way.
        if (getActivity() != null) {

            new AlertDialogUtil(getActivity()).show();

        }

        Map<String, String> map = new HashMap<String, String>();

        map.put("UserId", MyApplication.getLoginUserId());

        map.put("State", "0");

        // The page number is sent as a decimal string; for example, currentPage 2 gives "2".
        map.put("Page", "" + currentPage);

        map.put("PageType", "1");

        XUtil.Post(Urls.MINE_MACHINESELLINFOLIST_URL, map, new MyCallBack<NetEntity<List<MyDeviceListEntity>>>() {

            @Override

            public void onSuccess(NetEntity<List<MyDeviceListEntity>> result) {

                super.onSuccess(result);

                new AlertDialogUtil(getActivity()).hide();

                // Any result other than "success" leaves the adapter and both page counters
                // unchanged.
                if (result.getResult().equals("success")) {

                    // A refresh passes true to addendData and a load-more passes false, chosen
                    // from the refreshState the caller set.
                    if (refreshState ==RefreshState. STATE_REFRESH) {

                        adapter.addendData(result.getInfo(), true);

                    } else {

                        adapter.addendData(result.getInfo(), false);

                    }

                    adapter.updateAdapter();

                    // Example: a refresh of page 1 leaves currentPage and nextPage at 2; the next
                    // pull-up requests page 2 and, on success, moves both to 3.
                    currentPage++;
                    nextPage = currentPage;

                }

                // The pull indicator closes one second after any successful response, whether or
                // not the result was "success".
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

                // On error the indicator closes at once, and the page counters stay as they were.
                list.onRefreshComplete();

            }

        });

    }

    public void initView() {

        list = (PullToRefreshListView) rootView

				.findViewById(R.id.mPullToRefreshListView);

        // BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh through the setOnRefreshListener call below.
        list.setMode(Mode.BOTH);

        adapter = new ItemMineMydeviceAdapter<MyDeviceListEntity>(getActivity());

        list.setAdapter(adapter);

        list.setOnItemClickListener(new OnItemClickListener() {

            @Override

            public void onItemClick(AdapterView<?> parent, View view,

                                    int position, long id) {
                //以传递机械ID的方式传递过去
                Intent intent = new Intent(getActivity(), CarDetailActivity.class);

                // The adapter index is position minus one, so the list's first row is not treated
                // as an adapter item; for example, the row at position 1 maps to adapter item 0.
                List<MyDeviceListEntity> item = adapter.getAdapterData();
                intent.putExtra("MachineId",item.get(position-1).getMachineId());
                startActivity(intent);

                // History entry: machine id, the current time, a title joined from the brand,
                // model and category names with no separator, then main figure and price.
                BrowseHistoryEntity entity = new BrowseHistoryEntity(((MyDeviceListEntity) adapter.getItem(position-1)).getMachineId(),new Date(),((MyDeviceListEntity) adapter.getItem(position-1)).getBrandName()+((MyDeviceListEntity) adapter.getItem(position-1)).getModelName()+((MyDeviceListEntity) adapter.getItem(position-1)).getCategoryName(),((MyDeviceListEntity) adapter.getItem(position-1)).getMainFigure(),((MyDeviceListEntity) adapter.getItem(position-1)).getPrice());
                // The detail screen has already been started, so a database failure here is only
                // printed and does not stop navigation.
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

        // Builds an abbreviated date-and-time string for now and shows it as the last-updated text
        // on the pull header.
        String label = DateUtils.formatDateTime(getActivity(),

                System.currentTimeMillis(),

                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE

                        | DateUtils.FORMAT_ABBREV_ALL);

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        currentPage = 1;

        refreshState =RefreshState. STATE_REFRESH;

        get();

    }

    @Override

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // currentPage is taken from the next page left by the last successful load.
        currentPage = nextPage;
        refreshState = RefreshState.STATE_LOADMORE;

        get();

    }

    /**
     * Reloads from page 1 after any returned result, whatever the request or result code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        currentPage = 1;

        refreshState =RefreshState. STATE_REFRESH;

        get();

    }

}

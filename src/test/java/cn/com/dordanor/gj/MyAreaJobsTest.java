/*
 * Tests the Mine tab (fragment 4 of MainActivity) and the screens it opens, checking both what the
 * app shows and what the stub server keeps. `mineTab` logs in, replays the login screen's result
 * and waits for the user info to appear. Fixtures are made by calling the server directly:
 * `listing` publishes a machine, optionally reviews it and records it in `MADE`, and the `@After`
 * method takes every recorded machine off sale, so other test classes see an unchanged seed. Rows
 * are found in three kinds of lists: attached children of a RecyclerView (`row`, `rowOf`), view
 * holders of a BaseQuickAdapter (`recyclerRow`), and the wrapped adapter of a
 * PullToRefreshListView (`rows`, `indexOf`, `listRow`, `tapRow`). `idOf` maps each row bean type
 * to its id. `mine(userId, machineId)` reads the server's copy of a listing to confirm what a tap
 * changed.
 */
package cn.com.dordanor.gj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonElement;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.com.dordanor.gj.activity.MineApplyBigDealerActivity;
import cn.com.dordanor.gj.activity.MineApplyCertificationActivity;
import cn.com.dordanor.gj.activity.MineDevicePagerActivity;
import cn.com.dordanor.gj.activity.MineFollowActivity;
import cn.com.dordanor.gj.activity.MineRightsActivity;
import cn.com.dordanor.gj.activity.bean.BrowseList;
import cn.com.dordanor.gj.activity.bean.MachineSellInfoList;
import cn.com.dordanor.gj.entities.AccountListEntity;
import cn.com.dordanor.gj.entities.BrowseHistoryEntity;
import cn.com.dordanor.gj.entities.MyCollectionEntity;
import cn.com.dordanor.gj.module.activity.CarDetailActivity;
import cn.com.dordanor.gj.module.activity.CheShangDetailActivity;
import cn.com.dordanor.gj.module.activity.HistoryListActivity;
import cn.com.dordanor.gj.module.activity.MyCollectionActivity;
import cn.com.dordanor.gj.module.activity.MyDeviceActivity;
import cn.com.dordanor.gj.module.activity.MyMsgActivity;
import cn.com.dordanor.gj.module.activity.MyWatchActivity;
import cn.com.dordanor.gj.activity.base.BaseRecyclerFragment;
import cn.com.dordanor.gj.module.activity.SaleCarActivity;
import cn.com.dordanor.gj.module.LoginActivity;
import cn.com.dordanor.gj.module.MainActivity;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/** J61 to J73 (my area, tab 4) and the old screens J103, J106. */
public class MyAreaJobsTest extends AppTest {
    /**
     * Server user ids of the seeded dealer, merchant and personal user; the tests log in with the
     * matching mobile constants.
     */
    private static final String DEALER_ID = "1", MERCHANT_ID = "2", PERSON_ID = "3";

    /** Logs in and comes back from the login screen to the Mine tab, as the login screen's result does. */
    private static MainActivity mineTab(String mobile) {
        MainActivity main = logIn(mobile, PASSWORD);
        // Delivers the OK result the login screen would return, so MainActivity's result handling
        // runs as it does after a real login.
        shadowOf(main).receiveResult(new Intent(main, LoginActivity.class), Activity.RESULT_OK, null);
        View mine = mine(main);
        // Both the logo and the VIP area being visible is taken as the sign that the user info has
        // been applied.
        waitFor("my user info", () -> mine.findViewById(R.id.logo).getVisibility() == View.VISIBLE
                && mine.findViewById(R.id.vip_relativelayout).getVisibility() == View.VISIBLE);
        return main;
    }

    private static View mine(MainActivity main) {
        // The Mine tab is the fifth fragment (index 4) in MainActivity's fragment manager.
        return main.getSupportFragmentManager().getFragments().get(4).getView();
    }

    /** Calls the server stand-in directly, to set up what another job would have left behind. */
    private static JsonObject server(String path, String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        try {
            // A 10-second read timeout bounds each call. Any exception is rethrown unchecked, so
            // callers need no `throws` clause.
            String body = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build()
                    .newCall(new Request.Builder().url(StubServer.baseUrl() + "/App/" + path).post(form.build()).build()).execute().body().string();
            return new JsonParser().parse(body).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A machine of the user's own, published and then passed or rejected by the reviewer. */
    private static String listing(String userId, String price, Boolean pass) {
        // Every listing uses the same category, brand, model, area, hours and year; only the owner
        // and the price change. CarImg is a short base64 image field.
        JsonObject r = server("Machine/PublishMachineSellInfo.aspx", "UserId", userId, "CategoryId", "1", "BrandId", "1", "ModelId", "1",
                "ProvinceId", "310000", "CityId", "310100", "DistrictId", "310112", "Price", price, "Hours", "1200", "Years", "2020", "Name", "测试", "Sex", "1", "Mobile", "13912345678",
                "CarImg", "iVBORw0KGgo=");
        // On failure the whole response is shown as the assertion message.
        assertEquals(r.toString(), "success", r.get("result").getAsString());
        String id = r.get("info").getAsString();
        // A null `pass` leaves the machine unreviewed (pending, as j103 needs); true or false
        // passes or rejects it. The stub must report that the review was applied.
        if (pass != null) assertTrue(StubServer.review(id, pass));
        // The machine is recorded before returning, so the cleanup finds it even if the test fails
        // later.
        MADE.add(new String[]{userId, id});
        return id;
    }

    /** The machines this class published, taken off sale after each test so that the public lists other tests read keep their seed. */
    private static final List<String[]> MADE = new ArrayList<>();

    @After
    public void takeMyMachinesOffSale() {
        // Each entry is {userId, machineId}. The list is cleared so the next test does not repeat
        // these calls; machines already sold out by `sold` are sent off sale once more.
        for (String[] m : MADE) server("Machine/MachineSoldOut.aspx", "UserId", m[0], "MachineId", m[1]);
        MADE.clear();
    }

    /** A machine of the user's own that has been sold. */
    private static String sold(String userId) {
        // A sold machine is first passed, so it has been public before it is taken off sale.
        String id = listing(userId, "19", true);
        server("Machine/MachineSoldOut.aspx", "UserId", userId, "MachineId", id);
        return id;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row of a machine in a list of my machines. */
    private static View row(RecyclerView list, String machineId) {
        // Only attached children are scanned, so a row scrolled out of view returns null. Rows are
        // matched on the text of their MachineId view.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView id = list.getChildAt(i).findViewById(R.id.MachineId);
            if (id != null && machineId.equals(id.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** Opens my listings from the Mine tab at the tab of the given button. */
    private static MineDevicePagerActivity myListings(MainActivity main, int button) {
        click(mine(main).findViewById(button));
        MineDevicePagerActivity pager = next(main, MineDevicePagerActivity.class);
        settle();
        return pager;
    }

    private static BaseRecyclerFragment page(MineDevicePagerActivity pager) {
        // The shown page is the BaseRecyclerFragment whose user-visible hint is set. If none is,
        // an AssertionError is thrown.
        for (Fragment f : pager.getSupportFragmentManager().getFragments())
            if (f.getUserVisibleHint() && f instanceof BaseRecyclerFragment) return (BaseRecyclerFragment) f;
        throw new AssertionError("no page shown");
    }

    /** Waits until the shown page lists the machine, and returns its row. */
    private static View rowOf(MineDevicePagerActivity pager, String machineId) {
        // The page is looked up again on every poll, so after `setCurrentItem` the wait follows
        // the newly shown page.
        waitFor("machine " + machineId + " listed", () -> row(page(pager).recyclerView, machineId) != null);
        return row(page(pager).recyclerView, machineId);
    }

    /** Pulls the shown page down to reload it. */
    private static void pullDown(MineDevicePagerActivity pager) {
        // `autoRefresh` starts the same reload a pull-down gives; `settle` then lets the answer
        // arrive.
        page(pager).refreshLayout.autoRefresh();
        settle();
    }

    /** What the server keeps about one of my machines. */
    private static JsonObject mine(String userId, String machineId) {
        // The user's listings are read from the server and searched by machine id; the result is
        // null if the user has no such machine.
        for (JsonElement e : server("Machine/MachineSellInfoList.aspx", "UserId", userId).getAsJsonArray("info"))
            if (machineId.equals(e.getAsJsonObject().get("MachineId").getAsString())) return e.getAsJsonObject();
        return null;
    }

    /** The machine (or account) a row of one of my lists stands for. */
    private static String idOf(Object row) {
        // Browse-history rows give their own history id, and account rows give the account id. Any
        // other type gives null, which never equals an id.
        if (row instanceof MachineSellInfoList) return ((MachineSellInfoList) row).getMachineId();
        if (row instanceof MyCollectionEntity) return ((MyCollectionEntity) row).getMachineId();
        if (row instanceof BrowseHistoryEntity) return ((BrowseHistoryEntity) row).getBrowseHistoryId();
        if (row instanceof BrowseList) return ((BrowseList) row).getMachineId();
        if (row instanceof AccountListEntity) return ((AccountListEntity) row).getAccountId();
        return null;
    }

    /** The rows of a pull-to-refresh list, without the list's own header and footer. */
    private static ListAdapter rows(PullToRefreshListView list) {
        ListAdapter a = list.getRefreshableView().getAdapter();
        // ListView wraps its adapter in HeaderViewListAdapter once headers or footers are added;
        // unwrapping makes positions plain data indices.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static int indexOf(ListAdapter rows, String id) {
        for (int i = 0; i < rows.getCount(); i++) if (id.equals(idOf(rows.getItem(i)))) return i;
        return -1;
    }

    /** Waits until the list shows the machine, and returns its row as the list draws it. */
    private static View listRow(PullToRefreshListView list, String id) {
        waitFor(id + " listed", () -> indexOf(rows(list), id) >= 0);
        // The row is built fresh from the adapter with no convert view, so it is a detached view
        // on which the adapter's listeners are set.
        return rows(list).getView(indexOf(rows(list), id), null, list.getRefreshableView());
    }

    /** A tap on the row of the machine. */
    private static void tapRow(PullToRefreshListView list, String id) {
        ListView lv = list.getRefreshableView();
        // ListView item positions count headers, so data index 0 under one header is position 1;
        // `getView` takes the data index, so the header count is subtracted back.
        int at = indexOf(rows(list), id) + lv.getHeaderViewsCount();
        lv.performItemClick(rows(list).getView(at - lv.getHeaderViewsCount(), null, lv), at, at);
        // Idling the main looper runs the work the item click posted, such as starting the next
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a recycler list has laid out the row of the id, and returns it. */
    private static View recyclerRow(RecyclerView list, String id) {
        // The adapter is read once, so it must already be set and must be a BaseQuickAdapter.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        View[] row = new View[1];
        waitFor(id + " listed", () -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                // A holder is null until its row is laid out; the position adds the header count
                // to the data index.
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i + adapter.getHeaderLayoutCount());
                if (id.equals(idOf(adapter.getData().get(i))) && holder != null) row[0] = holder.itemView;
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** A finger swiping the list up, again while it scrolls, until it pulls at the end and asks for the next page. */
    private static void pullUp(PullToRefreshListView list) {
        // Each swipe starts 5 px above the bottom, at the horizontal centre.
        float x = list.getWidth() / 2f, bottom = list.getHeight() - 5;
        // At most eight swipes are made, stopping as soon as the list reports that it is
        // refreshing.
        for (int n = 0; n < 8 && !list.isRefreshing(); n++) {
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
            // Twenty moves, 10 ms apart, each rise bottom/21. With a height of 1005, bottom is
            // 1000 and each step is about 47.6 px, ending near the top.
            for (int i = 1; i <= 20; i++)
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, bottom - i * bottom / 21, 0));
            // The finger lifts at 250 ms, one step below the top, which finishes the fling.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, bottom / 21, 0));
            settle();
        }
    }

    private static String user(String userId, String key) {
        // Reads one field of the user's server record as a string, such as points or the receive
        // setting.
        return server("User/UserInfo.aspx", "UserId", userId).getAsJsonObject("info").get(key).getAsString();
    }

    /** The start intent of the screen the activity has just asked for (the screen itself is not built). */
    private static Intent started(Activity from) {
        // `getNextStartedActivity` removes the intent it returns, so a second call sees the next
        // start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        return intent;
    }

    @Test
    public void j65_myListingsByStatus() {
        // Three listings of the dealer are set up in three states: passed, rejected and sold.
        String passed = listing(DEALER_ID, "16", true), rejected = listing(DEALER_ID, "17", false), sold = sold(DEALER_ID);
        MineDevicePagerActivity pager = myListings(mineTab(DEALER), R.id.mAlreadyPass);
        assertEquals("审核通过", text(rowOf(pager, passed), R.id.state));
        // The dealer's passed page hides the bulk-refresh bar; j70 shows it for a merchant.
        assertEquals("a dealer gets no bulk refresh", View.GONE, page(pager).view.findViewById(R.id.invisible_refresh).getVisibility());
        ((ViewPager) pager.findViewById(R.id.viewPager)).setCurrentItem(2);
        // After the tab switch, `rowOf` finds the new page through the visible-hint lookup.
        assertEquals("审核未通过", text(rowOf(pager, rejected), R.id.state));
        ((ViewPager) pager.findViewById(R.id.viewPager)).setCurrentItem(3);
        assertEquals("已售出", text(rowOf(pager, sold), R.id.state));
    }

    @Test
    public void j66_changeAListingsPrice() {
        String id = listing(DEALER_ID, "16", true);
        MineDevicePagerActivity pager = myListings(mineTab(DEALER), R.id.mAlreadyPass);
        click(rowOf(pager, id).findViewById(R.id.state2_1));
        View dialog = dialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.title)).setText("12.345");
        // Entering "12.345" leaves "12.3", so the price field keeps one decimal place.
        assertEquals("12.3", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        click(dialog.findViewById(R.id.queding));
        waitFor("the price changed", () -> "改价成功".equals(toast()));
        pullDown(pager);
        // The list shows the price with a unit suffix, and only after a reload.
        waitFor("the new price shown", () -> "12.3万".equals(text(rowOf(pager, id), R.id.CarPrice)));
        assertEquals("12.3", mine(DEALER_ID, id).get("Price").getAsString());
    }

    /** The price dialog sends what it holds; the server refuses an empty price and the listing keeps its own. */
    @Test
    public void anEmptyPriceIsRefusedAndTheListingKeepsItsPrice() {
        String id = listing(DEALER_ID, "16", true);
        MineDevicePagerActivity pager = myListings(mineTab(DEALER), R.id.mAlreadyPass);
        click(rowOf(pager, id).findViewById(R.id.state2_1));
        View dialog = dialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.title)).setText("");
        // Confirming an empty price must not change the price stored on the server.
        click(dialog.findViewById(R.id.queding));
        waitFor("the refusal", () -> "请输入正确的价格".equals(toast()));
        assertEquals("16", mine(DEALER_ID, id).get("Price").getAsString());
    }

    @Test
    public void j67_refreshAListingOnceADay() {
        String id = listing(DEALER_ID, "16", true);
        MineDevicePagerActivity pager = myListings(mineTab(DEALER), R.id.mAlreadyPass);
        click(rowOf(pager, id).findViewById(R.id.state2_2));
        waitFor("the refresh", () -> "刷新成功".equals(toast()));
        // The server marks the listing as refreshed today with IsRefresh "1".
        assertEquals("1", mine(DEALER_ID, id).get("IsRefresh").getAsString());
        pullDown(pager);
        // Old toasts are cleared so that `toast()` returns the refusal. The refusal is checked
        // without waiting because it comes from the reloaded row, not the server.
        ShadowToast.reset();
        click(rowOf(pager, id).findViewById(R.id.state2_2));
        assertEquals("一天只能刷新一次哦！", toast());
    }

    @Test
    public void j68_takeAListingOffSale() {
        String id = listing(DEALER_ID, "16", true);
        MineDevicePagerActivity pager = myListings(mineTab(DEALER), R.id.mAlreadyPass);
        click(rowOf(pager, id).findViewById(R.id.state2_3));
        waitFor("taken off sale", () -> "车辆已下架".equals(toast()));
        // Taking a listing off sale sets State to "3", and the listing then shows on the sold tab
        // (index 3).
        assertEquals("3", mine(DEALER_ID, id).get("State").getAsString());
        ((ViewPager) pager.findViewById(R.id.viewPager)).setCurrentItem(3);
        pullDown(pager);
        assertEquals("已售出", text(rowOf(pager, id), R.id.state));
    }

    @Test
    public void j69_fixAndResubmitARejectedListing() {
        String id = listing(DEALER_ID, "16", false);
        MineDevicePagerActivity pager = myListings(mineTab(DEALER), R.id.mNoPass);
        click(rowOf(pager, id).findViewById(R.id.state1));
        SaleCarActivity form = next(pager, SaleCarActivity.class);
        // The form is prefilled from the stored listing before the price is changed.
        waitFor("the listing loaded", () -> "16".equals(text(form, R.id.machinePrice)));
        type(form, R.id.machinePrice, "15");
        click(form, R.id.submit);
        waitFor("the listing re-submitted", form::isFinishing);
        assertEquals("修改成功，等待审核", toast());
        JsonObject kept = mine(DEALER_ID, id);
        // Resubmitting sends the listing back to State "0", with the new price kept.
        assertEquals("0", kept.get("State").getAsString());
        assertEquals("15", kept.get("Price").getAsString());
    }

    @Test
    public void j61_myDashboardByRole() {
        View mine = mine(mineTab(DEALER));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.visible_mine_cheshang).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.visible_mine_geren).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.vip_relativelayout).getVisibility());
        assertEquals("VIP会员", text(mine, R.id.vip_status));
        assertTrue(text(mine, R.id.vip_des).startsWith("到期时间 20"));
        assertEquals("王建国", text(mine, R.id.tv_name));
        assertEquals("已认证", text(mine, R.id.tv_ApplyCertificationState));
        assertEquals("已认证", text(mine, R.id.tv_CarDealerState));
    }

    @Test
    public void j61_aCertifiedBigMerchantReadsCertified() {
        View mine = mine(mineTab(MERCHANT));
        assertEquals("已认证", text(mine, R.id.tv_MerchantNumberState));
    }

    @Test
    public void j62_myCollection() {
        String id = listing(MERCHANT_ID, "20", true);
        // The collection is made on the server (CollectType "0") before the dealer opens the app.
        server("User/CollectAction.aspx", "UserId", DEALER_ID, "MachineId", id, "CollectType", "0");
        MainActivity main = mineTab(DEALER);
        click(mine(main).findViewById(R.id.collect));
        MyCollectionActivity collection = next(main, MyCollectionActivity.class);
        PullToRefreshListView list = collection.findViewById(R.id.mPullToRefreshListView);
        click(listRow(list, id).findViewById(R.id.click_exit));
        click(dialog().getWindow().getDecorView().findViewById(R.id.queding));
        // The row leaves the list straight after confirming, before the server's answer arrives;
        // the server list is then checked too.
        assertEquals(-1, indexOf(rows(list), id));
        waitFor("the machine uncollected", () -> "已取消收藏".equals(toast()));
        for (JsonElement e : server("User/CollectList.aspx", "UserId", DEALER_ID).getAsJsonArray("info"))
            assertNotEquals(id, e.getAsJsonObject().get("MachineId").getAsString());
    }

    @Test
    public void j63_myBrowsingHistory() {
        String id = listing(MERCHANT_ID, "20", true);
        // Fetching the detail with a UserId is how this test gives the dealer a server-side browse
        // record of the machine.
        server("Machine/MachineDetail.aspx", "MachineId", id, "UserId", DEALER_ID);
        MainActivity main = mineTab(DEALER);
        click(mine(main).findViewById(R.id.record));
        HistoryListActivity history = next(main, HistoryListActivity.class);
        RecyclerView list = history.findViewById(R.id.mRecyclerView);
        touch(list, recyclerRow(list, id));
        waitFor("the machine opened", () -> shadowOf(history).peekNextStartedActivity() != null);
        // The detail itself is not built; only its start intent is checked.
        Intent detail = started(history);
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("MachineId"));
    }

    @Test
    public void j64_myMessagesAndTheReceiveSwitch() {
        // Eleven rejected listings are meant to give the merchant more than one page of messages,
        // with ten on the first page.
        for (int i = 0; i < 11; i++) listing(MERCHANT_ID, "20", false);
        MainActivity main = mineTab(MERCHANT);
        click(mine(main).findViewById(R.id.msg));
        MyMsgActivity messages = next(main, MyMsgActivity.class);
        PullToRefreshListView list = messages.findViewById(R.id.mPullToRefreshListView);
        Switch receive = messages.findViewById(R.id.rightSwitch);
        // The switch starts checked, meaning messages are received.
        waitFor("the first page", () -> rows(list).getCount() == 10 && receive.isChecked());
        pullUp(list);
        waitFor("the next page", () -> rows(list).getCount() > 10);
        receive.setPressed(true);
        click(receive);
        waitFor("the setting saved", () -> "设置成功".equals(toast()));
        // Turning the switch off stores "0" in the user's IsReceive2 field.
        assertEquals("0", user(MERCHANT_ID, "IsReceive2"));
    }

    @Test
    public void j70_refreshSeveralListingsAtOnceForPoints() {
        String a = listing(MERCHANT_ID, "21", true);
        listing(MERCHANT_ID, "22", true);
        // The Signature answer holds its order as a JSON string, so it is parsed again. Marking it
        // paid and then asking for the pay state credits the merchant's points.
        JsonObject order = new JsonParser().parse(server("AliPayment/Signature.aspx", "UserId", MERCHANT_ID, "ScoreId", "1").get("info").getAsString()).getAsJsonObject();
        assertTrue(StubServer.markPaid(order.get("rechargeOrderId").getAsString()));
        server("Score/ScorePayState.aspx", "UserId", MERCHANT_ID, "ScoreOrderId", order.get("rechargeOrderId").getAsString());
        int before = Integer.parseInt(user(MERCHANT_ID, "sumIntegral"));
        MineDevicePagerActivity pager = myListings(mineTab(MERCHANT), R.id.mAlreadyPass);
        click(rowOf(pager, a).findViewById(R.id.invisible_checkbox));
        BaseRecyclerFragment page = page(pager);
        // Ticking a row's checkbox sets `isCheck` on that row's bean in the page adapter.
        assertTrue("the ticked listing is selected", page.mAdapter.getData().stream().anyMatch(m -> a.equals(idOf(m)) && ((MachineSellInfoList) m).isCheck()));
        assertEquals(View.VISIBLE, page.view.findViewById(R.id.invisible_refresh).getVisibility());
        ((CheckBox) page.view.findViewById(R.id.cb_refresh)).setChecked(true);
        // The select-all box ticks every bean; the first one is polled as the sign that this has
        // happened.
        waitFor("every listing ticked", () -> ((MachineSellInfoList) page.mAdapter.getData().get(0)).isCheck());
        int count = page.mAdapter.getData().size();
        click(page.view.findViewById(R.id.tv_refresh));
        waitFor("the points asked", () -> dialog() instanceof AlertDialog && dialog().isShowing());
        AlertDialog ask = (AlertDialog) dialog();
        // The cost is 2 points per ticked listing, so 3 listings ask for 6. `count` covers every
        // listing on the page, since all are ticked.
        assertTrue(((TextView) ask.findViewById(android.R.id.message)).getText().toString().contains("本次刷新将扣除" + 2 * count + "积分"));
        // In this dialog the negative button is the one that confirms the refresh.
        click(ask.getButton(AlertDialog.BUTTON_NEGATIVE));
        waitFor("the refresh", () -> "刷新成功".equals(toast()));
        // Exactly the announced points must leave the merchant's balance.
        assertEquals(before - 2 * count, Integer.parseInt(user(MERCHANT_ID, "sumIntegral")));
        assertEquals("1", mine(MERCHANT_ID, a).get("IsRefresh").getAsString());
    }

    @Test
    public void j71_whoIFollow() {
        // The personal user follows the dealer on the server (Type "2", FollowType "0") before
        // logging in.
        server("User/FollowAction.aspx", "UserId", PERSON_ID, "AccountId", DEALER_ID, "Type", "2", "FollowType", "0");
        MainActivity main = mineTab(PERSON);
        click(mine(main).findViewById(R.id.click_follow));
        MineFollowActivity follows = next(main, MineFollowActivity.class);
        settle();
        RecyclerView list = ((BaseRecyclerFragment) follows.getSupportFragmentManager().getFragments().get(0)).recyclerView;
        // The tap goes to the row's content view from the framework library's item layout.
        click(recyclerRow(list, DEALER_ID).findViewById(com.szw.framelibrary.R.id.content));
        Intent dealer = started(follows);
        assertEquals(CheShangDetailActivity.class.getName(), dealer.getComponent().getClassName());
        assertEquals(DEALER_ID, dealer.getStringExtra("memberId"));
    }

    @Test
    public void j72_myRightsAndTheUpgradeRoutes() {
        MainActivity main = mineTab(DEALER);
        click(mine(main).findViewById(R.id.click_rights));
        MineRightsActivity rights = next(main, MineRightsActivity.class);
        waitFor("the rights", () -> text(rights, R.id.tv_cheshang).length() > 0 && text(rights, R.id.tv_shanghu).length() > 0);
        assertEquals("已认证", text(rights, R.id.click_cheshang));
        click(rights, R.id.click_shanghu);
        // With the dealer role already certified, the merchant option leads straight to the
        // big-dealer application.
        assertEquals(MineApplyBigDealerActivity.class.getName(), started(rights).getComponent().getClassName());
    }

    /** A personal user who is not yet certified sees the personal dashboard and is sent to certification before any upgrade. */
    @Test
    public void anUncertifiedUserIsSentToCertificationBeforeAnUpgrade() {
        MainActivity main = mineTab(PERSON);
        View mine = mine(main);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.visible_mine_geren).getVisibility());
        assertEquals("开通VIP会员", text(mine, R.id.vip_status));
        click(mine.findViewById(R.id.click_rights));
        MineRightsActivity rights = next(main, MineRightsActivity.class);
        click(rights, R.id.click_cheshang);
        // The personal user is uncertified, so choosing an upgrade asks for certification first.
        View ask = dialog().getWindow().getDecorView();
        assertEquals("您还没有进行个人认证，请先认证", ((TextView) ask.findViewById(R.id.title)).getText().toString());
        click(ask.findViewById(R.id.queding));
        Intent certify = started(rights);
        assertEquals(MineApplyCertificationActivity.class.getName(), certify.getComponent().getClassName());
        // The certification screen is started with type 1.
        assertEquals(1, certify.getIntExtra("type", 0));
    }

    @Test
    public void j73_shareTheAppAndCallCustomerService() {
        MainActivity main = mineTab(DEALER);
        click(mine(main).findViewById(R.id.share));
        Intent share = started(main);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The shared text carries the app's package name.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("pkgname=cn.com.dordanor.gj"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(mine(main).findViewById(R.id.serviceNum));
        View ask = dialog().getWindow().getDecorView();
        assertEquals("400-123-4567", ((TextView) ask.findViewById(R.id.title)).getText().toString());
        click(ask.findViewById(R.id.queding));
        Intent call = started(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dashes of the displayed service number are dropped in the tel URI.
        assertEquals("tel:4001234567", call.getDataString());
    }

    @Test
    public void j103_oldMyDevicesWithInspectionAndRejectionReason() {
        String passed = listing(DEALER_ID, "16", true), rejected = listing(DEALER_ID, "17", false), pending = listing(DEALER_ID, "18", null), sold = sold(DEALER_ID);
        mineTab(DEALER);
        // The old devices screen is built directly with the extra "come" set to "2", after logging
        // in so that it reads the dealer's listings.
        MyDeviceActivity devices = Robolectric.buildActivity(MyDeviceActivity.class, new Intent().putExtra("come", "2")).setup().get();
        settle();
        ViewPager pager = devices.findViewById(R.id.viewPager);
        // Pages of this old screen are taken by index: 0 pending, 1 rejected, 2 passed, 3 sold.
        // `instantiateItem` returns each page's fragment.
        PullToRefreshListView list = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView().findViewById(R.id.mPullToRefreshListView);
        click(listRow(list, passed).findViewById(R.id.left));
        waitFor("the inspection asked", () -> "检测申请已提交".equals(toast()));
        // Asking for an inspection sets the listing's TestStatus to "1".
        assertEquals("1", mine(DEALER_ID, passed).get("TestStatus").getAsString());
        click(devices, R.id.r1);
        settle();
        list = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.mPullToRefreshListView);
        click(listRow(list, rejected).findViewById(R.id.state));
        // Tapping the state of a rejected listing shows the rejection reason in a dialog.
        assertEquals("资料不符合要求", ((TextView) dialog().getWindow().getDecorView().findViewById(R.id.title)).getText().toString());
        click(devices, R.id.r0);
        settle();
        list = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.mPullToRefreshListView);
        assertEquals("审核中", ((TextView) listRow(list, pending).findViewById(R.id.state)).getText().toString());
        click(devices, R.id.r3);
        settle();
        list = ((Fragment) pager.getAdapter().instantiateItem(pager, 3)).getView().findViewById(R.id.mPullToRefreshListView);
        // The sold machine only has to appear on the sold page.
        listRow(list, sold);
    }

    @Test
    public void j106_localBrowsingHistoryWithClear() {
        String id = listing(MERCHANT_ID, "20", true);
        server("User/CollectAction.aspx", "UserId", DEALER_ID, "MachineId", id, "CollectType", "0");
        MainActivity main = mineTab(DEALER);
        click(mine(main).findViewById(R.id.collect));
        MyCollectionActivity collection = next(main, MyCollectionActivity.class);
        PullToRefreshListView collected = collection.findViewById(R.id.mPullToRefreshListView);
        listRow(collected, id);
        // The collection row is tapped through the ListView, so the started detail is checked by
        // its intent only.
        tapRow(collected, id);
        assertEquals(CarDetailActivity.class.getName(), started(collection).getComponent().getClassName());
        MyWatchActivity watched = Robolectric.buildActivity(MyWatchActivity.class).setup().get();
        PullToRefreshListView list = watched.findViewById(R.id.mPullToRefreshListView);
        // The directly built watch list is expected to already hold the machine tapped in the
        // collection.
        assertTrue(indexOf(rows(list), id) >= 0);
        click(watched, R.id.mRight);
        // The clear button empties the list; tapped again on the empty list, it shows the
        // empty-history toast.
        assertEquals(0, rows(list).getCount());
        ShadowToast.reset();
        click(watched, R.id.mRight);
        assertEquals("木有浏览记录哟", toast());
    }
}

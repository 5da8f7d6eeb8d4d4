package cn.com.dordanor.gj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonElement;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.com.dordanor.gj.activity.MineDevicePagerActivity;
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
    private static final String DEALER_ID = "1", MERCHANT_ID = "2";

    /** Logs in and comes back from the login screen to the Mine tab, as the login screen's result does. */
    private static MainActivity mineTab(String mobile) {
        MainActivity main = logIn(mobile, PASSWORD);
        shadowOf(main).receiveResult(new Intent(main, LoginActivity.class), Activity.RESULT_OK, null);
        View mine = mine(main);
        waitFor("my user info", () -> mine.findViewById(R.id.logo).getVisibility() == View.VISIBLE && texts(mine).contains("积分"));
        return main;
    }

    private static View mine(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().get(4).getView();
    }

    /** Calls the server stand-in directly, to set up what another job would have left behind. */
    private static JsonObject server(String path, String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        try {
            String body = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build()
                    .newCall(new Request.Builder().url(StubServer.baseUrl() + "/App/" + path).post(form.build()).build()).execute().body().string();
            return new JsonParser().parse(body).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A machine of the user's own, published and then passed or rejected by the reviewer. */
    private static String listing(String userId, String price, Boolean pass) {
        JsonObject r = server("Machine/PublishMachineSellInfo.aspx", "UserId", userId, "CategoryId", "1", "BrandId", "1", "ModelId", "1",
                "ProvinceId", "310000", "CityId", "310100", "DistrictId", "310112", "Price", price, "Hours", "1200", "Years", "2020", "Name", "测试", "Sex", "1", "Mobile", "13912345678",
                "CarImg", "iVBORw0KGgo=");
        assertEquals(r.toString(), "success", r.get("result").getAsString());
        String id = r.get("info").getAsString();
        if (pass != null) assertTrue(StubServer.review(id, pass));
        return id;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row of a machine in a list of my machines. */
    private static View row(RecyclerView list, String machineId) {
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
        for (Fragment f : pager.getSupportFragmentManager().getFragments())
            if (f.getUserVisibleHint() && f instanceof BaseRecyclerFragment) return (BaseRecyclerFragment) f;
        throw new AssertionError("no page shown");
    }

    /** Waits until the shown page lists the machine, and returns its row. */
    private static View rowOf(MineDevicePagerActivity pager, String machineId) {
        waitFor("machine " + machineId + " listed", () -> row(page(pager).recyclerView, machineId) != null);
        return row(page(pager).recyclerView, machineId);
    }

    /** Pulls the shown page down to reload it. */
    private static void pullDown(MineDevicePagerActivity pager) {
        page(pager).refreshLayout.autoRefresh();
        settle();
    }

    /** What the server keeps about one of my machines. */
    private static JsonObject mine(String userId, String machineId) {
        for (JsonElement e : server("Machine/MachineSellInfoList.aspx", "UserId", userId).getAsJsonArray("info"))
            if (machineId.equals(e.getAsJsonObject().get("MachineId").getAsString())) return e.getAsJsonObject();
        return null;
    }

    @Test
    public void j65_myListingsByStatus() {
        String passed = listing(DEALER_ID, "16", true), rejected = listing(DEALER_ID, "17", false);
        MineDevicePagerActivity pager = myListings(mineTab(DEALER), R.id.mAlreadyPass);
        assertEquals("审核通过", text(rowOf(pager, passed), R.id.state));
        ((ViewPager) pager.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertEquals("审核未通过", text(rowOf(pager, rejected), R.id.state));
        ((ViewPager) pager.findViewById(R.id.viewPager)).setCurrentItem(3);
        assertEquals("已售出", text(rowOf(pager, "109"), R.id.state));
    }

    @Test
    public void j66_changeAListingsPrice() {
        String id = listing(DEALER_ID, "16", true);
        MineDevicePagerActivity pager = myListings(mineTab(DEALER), R.id.mAlreadyPass);
        click(rowOf(pager, id).findViewById(R.id.state2_1));
        View dialog = dialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.title)).setText("12.345");
        assertEquals("12.3", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        click(dialog.findViewById(R.id.queding));
        waitFor("the price changed", () -> "改价成功".equals(toast()));
        pullDown(pager);
        waitFor("the new price shown", () -> "12.3万".equals(text(rowOf(pager, id), R.id.CarPrice)));
        assertEquals("12.3", mine(DEALER_ID, id).get("Price").getAsString());
    }

    @Test
    public void j67_refreshAListingOnceADay() {
        String id = listing(DEALER_ID, "16", true);
        MineDevicePagerActivity pager = myListings(mineTab(DEALER), R.id.mAlreadyPass);
        click(rowOf(pager, id).findViewById(R.id.state2_2));
        waitFor("the refresh", () -> "刷新成功".equals(toast()));
        assertEquals("1", mine(DEALER_ID, id).get("IsRefresh").getAsString());
        pullDown(pager);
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
        waitFor("the listing loaded", () -> "16".equals(text(form, R.id.machinePrice)));
        type(form, R.id.machinePrice, "15");
        click(form, R.id.submit);
        waitFor("the listing re-submitted", form::isFinishing);
        assertEquals("修改成功，等待审核", toast());
        JsonObject kept = mine(DEALER_ID, id);
        assertEquals("0", kept.get("State").getAsString());
        assertEquals("15", kept.get("Price").getAsString());
    }
}

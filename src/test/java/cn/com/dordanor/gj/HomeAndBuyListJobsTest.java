/*
 * Robolectric tests that drive the app's home page, its search screen and the buy list with its
 * pickers, using the app's fixed sample data. Helpers find views by their exact text, scrolling
 * any vertical list that hides them, and tap the nearest clickable ancestor or the owning list
 * row. A new server answer is detected when the adapter's data list is replaced by a different
 * object, so callers capture rows(f) before acting and wait for the reference to change. The
 * static search fields of MyApplication are cleared before each test, so no search carries over
 * between tests.
 */
package cn.com.dordanor.gj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import cn.com.dordanor.gj.activity.bean.MachineListBean;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.activity.fragment.BuyCarNewFragment;
import cn.com.dordanor.gj.adapter.AccountListAdapter;
import cn.com.dordanor.gj.module.LoginActivity;
import cn.com.dordanor.gj.module.MainActivity;
import cn.com.dordanor.gj.module.MainFragment;
import cn.com.dordanor.gj.module.RechargeVipActivity;
import cn.com.dordanor.gj.module.activity.AccountListActivity;
import cn.com.dordanor.gj.module.activity.CarDetailActivity;
import cn.com.dordanor.gj.module.activity.CheShangDetailActivity;
import cn.com.dordanor.gj.module.activity.NearCarListActivity;
import cn.com.dordanor.gj.module.activity.MyMsgActivity;
import cn.com.dordanor.gj.module.activity.SearchActivity;
import cn.com.dordanor.gj.module.activity.ShangHuDetailActivity;
import cn.com.dordanor.gj.module.activity.SimilarListActivity;
import cn.com.dordanor.gj.widget.MyWebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import stubserver.StubServer;

/** J17 to J35: the home page, search, and the buy list with its filters. */
public class HomeAndBuyListJobsTest extends AppTest {

    /**
     * Assumes the home fragment is at index 0 of the activity's fragment list; the buy list is
     * taken from index 1 elsewhere.
     */
    static MainFragment home(MainActivity main) {
        return (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    static View homeView(MainActivity main) {
        View v = home(main).getView();
        // Returns only once the home RecyclerView's adapter holds at least one item, so callers
        // read loaded content rather than an empty list.
        waitFor("the home list", () -> ((RecyclerView) v.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        return v;
    }

    static BuyCarNewFragment buyList(MainActivity main) {
        // Selecting tab 1 comes first so the buy fragment is shown; it is then read from index 1
        // and waited on until it has rows.
        tab(main, 1);
        BuyCarNewFragment f = (BuyCarNewFragment) main.getSupportFragmentManager().getFragments().get(1);
        waitFor("the buy list", () -> !rows(f).isEmpty());
        settle();
        return f;
    }

    @SuppressWarnings("unchecked")
    static List<MachineListBean> rows(BuyCarNewFragment f) {
        // getData is the adapter's own list; the tests compare it by identity to tell when the
        // fragment swapped in a newer answer.
        return ((BaseQuickAdapter<MachineListBean, ?>) f.mAdapter).getData();
    }

    /** The rows the buy list shows, as "brand model category/price". */
    static List<String> names(BuyCarNewFragment f) {
        List<String> out = new ArrayList<>();
        // Parts are joined with no separator; brand 徐工, model XE215DA, category 挖掘机 and price 38
        // give "徐工XE215DA挖掘机/38", the form the assertions look for.
        for (MachineListBean b : rows(f)) out.add(b.getBrandName() + b.getModelName() + b.getCategoryName() + "/" + b.getPrice());
        return out;
    }

    static void allRows(BuyCarNewFragment f, Predicate<MachineListBean> filter) {
        // An empty list fails first, so a filter check can never pass with no rows; a failing
        // row's message lists every row's name.
        assertFalse(rows(f).isEmpty());
        for (MachineListBean b : rows(f)) assertTrue(names(f).toString(), filter.test(b));
    }

    static double price(BuyCarNewFragment f, int i) {
        // The price string is parsed as a double, so a value that is not a number throws
        // NumberFormatException.
        return Double.parseDouble(rows(f).get(i).getPrice());
    }

    /** The row of a list that shows the text. */
    static View row(View list, String text) {
        // The list must be an ancestor of the matched text; the loop climbs until the parent is
        // the list, giving the list's direct child that holds that row.
        View v = findScrolling(list, text);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    static String tags(BuyCarNewFragment f) {
        // For a text such as "江苏省\n×\n苏州市\n×\n" this drops each "×\n", trims the trailing newline
        // and joins the rest as "江苏省|苏州市".
        return texts(f.getView().findViewById(R.id.mFlowlayout)).replace("×\n", "").trim().replace('\n', '|');
    }

    /** Opens one of the buy list's pickers, taps a choice in it and waits for the list the server sends back. */
    static void pick(BuyCarNewFragment f, int button, String tag, String... choices) {
        // The picker button is clicked first; the dialog fragment is then looked up under its tag
        // in the fragment's child fragment manager.
        click(f.getView().findViewById(button));
        View d = picker(f, tag);
        // Captured before any tap so that only a list delivered after the choices counts as the
        // answer.
        Object before = rows(f);
        // Choices are tapped in order, so a multi-step picker can take a value and then a confirm
        // button.
        for (String c : choices) tapText(d, c);
        // choices must not be empty, since choices[0] names the wait.
        waitFor("the list after " + choices[0], () -> rows(f) != before);
        settle();
    }

    static void frame() {
        // Advances the main looper's clock by 100 ms and runs whatever falls due in that time,
        // giving scrolled lists time to bind new rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps what shows the text (a list row through its list), scrolling the lists it may sit in. */
    static void tapText(View root, String text) {
        View v = findScrolling(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            // The position comes from the AdapterView itself, so the item click carries the same
            // position and id that a real tap on that row would.
            int p = list.getPositionForView(v);
            list.performItemClick(v, p, list.getItemIdAtPosition(p));
            // The main looper is idled so work posted by the item click runs before the caller
            // checks its outcome.
            shadowOf(Looper.getMainLooper()).idle();
        } else click(v);
    }

    static View findScrolling(View root, String text) {
        View v = find(root, text);
        // At most 40 tries, each scrolling the first scrollable list down by 200 px and letting
        // 100 ms pass before searching again.
        for (int i = 0; v == null && i < 40; i++) {
            scroll(root);
            frame();
            v = find(root, text);
        }
        // Fails with the missing text in the message when 40 scrolls did not reveal it.
        assertNotNull("nothing shows " + text, v);
        return v;
    }

    private static boolean scroll(View v) {
        // Only a list that can still scroll down is moved; once it reaches its end, the search
        // falls through to later children.
        if (v instanceof RecyclerView && v.canScrollVertically(1)) {
            ((RecyclerView) v).scrollBy(0, 200);
            return true;
        }
        if (v instanceof AbsListView && v.canScrollVertically(1)) {
            ((AbsListView) v).scrollListBy(200);
            return true;
        }
        // Depth-first over the children; the first list that scrolled stops the walk, so one call
        // moves one list.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (scroll(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    static View find(View v, String text) {
        // A view that is not VISIBLE hides its whole subtree, so text in gone or invisible
        // branches is never matched.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Only the whole text counts; "徐工" does not match a view showing "徐工XE215DA".
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Both the fragment under the tag and its dialog must exist, because the dialog is created
     * only after the fragment is added.
     */
    static View picker(Fragment f, String tag) {
        waitFor("the picker " + tag, () -> f.getChildFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) f.getChildFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        // One frame lets the dialog lay out its content before the caller searches it.
        frame();
        return ((DialogFragment) f.getChildFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** The window shown last (a popup over the screen). */
    static View topWindow() {
        // The list is in the order windows were added, so the last entry is the window opened most
        // recently.
        List<View> all = windows();
        return all.get(all.size() - 1);
    }

    /** The view of that id that shows in the windows on screen, the newest first. */
    static View shownView(int id) {
        List<View> all = windows();
        // Walks from the newest window back, and isShown also requires every ancestor to be
        // visible, so a hidden copy of the id is passed over; null when no shown copy exists.
        for (int i = all.size() - 1; i >= 0; i--) {
            View v = all.get(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    /** The root views of every window on screen, in the order they were added. */
    static List<View> windows() {
        // WindowManagerGlobal is loaded by name through the test's class loader and its static
        // getInstance is called to reach the singleton.
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(HomeAndBuyListJobsTest.class.getClassLoader(),
                "android.view.WindowManagerGlobal"), "getInstance");
        // mViews is read by reflection and returned as List<View>; it holds the root view of each
        // window that has been added.
        return ReflectionHelpers.getField(global, "mViews");
    }

    static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** A fresh start of the app holds no search handed over from an earlier run. */
    @Before
    public void freshStart() {
        // The chained assignment sets all four static fields to "" before each test.
        MyApplication.SearchKey = MyApplication.machineId = MyApplication.brandId = MyApplication.name = "";
    }

    @Test
    public void j17_browseTheHomePage() {
        MainActivity main = openApp();
        View home = homeView(main);
        waitFor("the counts and the news", () -> texts(home).contains("售出"));
        String all = texts(home);
        // (?s) lets "." span newlines; the pattern requires the three counts, each a run of
        // digits, in this order before the member section and a sale entry.
        assertTrue(all, all.matches("(?s).*在售\n\\d+\n今日上新\n\\d+\n已售\n\\d+\n会员.*售出.*"));
        assertTrue(all, all.contains("热门机型\n更多\n挖掘机\n装载机\n起重机"));
        assertTrue(all, all.contains("推荐车商\n推荐商户\n更多") && all.contains("上海王记工程机械"));
        assertTrue(all, all.contains("李先生"));
        // the members' machines (会员车源) leave out the personal seller's
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Taken before the tab click so the wait below sees only the list loaded for the members'
        // tab.
        Object before = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        click(home.findViewById(R.id.rb2));
        waitFor("the members' machines", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData() != before);
        settle();
        assertTrue(texts(list).contains("相似车源") && !texts(list).contains("李先生"));
    }

    @Test
    public void j18_aHotModelOpensTheBuyListFilteredByIt() {
        MainActivity main = openApp();
        View home = homeView(main);
        waitFor("hot models", () -> ((ViewGroup) home.findViewById(R.id.brand_lay)).getChildCount() > 1);
        tapText(home.findViewById(R.id.brand_lay), "装载机");
        BuyCarNewFragment f = (BuyCarNewFragment) main.getSupportFragmentManager().getFragments().get(1);
        // The buy fragment must be shown and every row must be a loader, so an earlier unfiltered
        // list does not satisfy the wait.
        waitFor("the loaders", () -> !f.isHidden() && !rows(f).isEmpty() && rows(f).stream().allMatch(b -> b.getCategoryName().equals("装载机")));
        assertTrue(names(f).contains("柳工CLG856H装载机/16"));
        assertEquals("装载机", tags(f));
    }

    @Test
    public void j19_searchByKeywordHotTagOrHistory() {
        MainActivity main = openApp();
        BuyCarNewFragment f = buyList(main);
        tab(main, 0);
        click(homeView(main).findViewById(R.id.mTitle));
        SearchActivity s = next(main, SearchActivity.class);
        EditText t = s.findViewById(R.id.mTitle);
        shadowOf(s).setCurrentFocus(t); // Robolectric's activity keeps its own record of the focused view
        t.setText("徐工");
        t.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching finishes the search screen itself; its result is handed back below.
        assertTrue(s.isFinishing());
        // Robolectric does not route the finished activity's result by itself, so it is delivered
        // to the main activity with request code 400 and no data.
        shadowOf(main).receiveResult(s.getIntent(), 400, null);
        waitFor("the keyword's machines", () -> !f.isHidden() && !rows(f).isEmpty() && rows(f).stream().allMatch(b -> b.getBrandName().equals("徐工")));
        assertTrue(names(f).contains("徐工XE215DA挖掘机/38"));

        // the keyword is kept in the history; a hot tag (a brand) filters the list by it
        click(f.getView().findViewById(R.id.mTitle));
        SearchActivity s2 = next(main, SearchActivity.class);
        waitFor("hot tags", () -> ((ViewGroup) s2.findViewById(R.id.id_flowlayout)).getChildCount() > 0);
        // After one search the history holds exactly that keyword.
        assertEquals("徐工", texts(s2.findViewById(R.id.myListView)).trim());
        tapText(s2.findViewById(R.id.id_flowlayout), "小松");
        assertTrue(s2.isFinishing());
        // The result goes to the fragment's host activity, which must route it to the buy list.
        shadowOf(f.getActivity()).receiveResult(s2.getIntent(), 400, null);
        waitFor("the brand's machines", () -> names(f).contains("小松PC200-8挖掘机/42"));
        allRows(f, b -> b.getBrandName().equals("小松"));
        assertEquals("小松", tags(f));
        settle();

        // a search from the history list (the brand's tag taken off first)
        tapText(f.getView().findViewById(R.id.mFlowlayout), "小松");
        waitFor("the whole list", () -> names(f).contains("徐工XE215DA挖掘机/38"));
        click(f.getView().findViewById(R.id.mTitle));
        SearchActivity s3 = next(main, SearchActivity.class);
        tapText(s3.findViewById(R.id.myListView), "徐工");
        shadowOf(f.getActivity()).receiveResult(s3.getIntent(), 400, null);
        waitFor("the keyword's machines", () -> !names(f).contains("小松PC200-8挖掘机/42"));
        allRows(f, b -> b.getBrandName().equals("徐工"));
    }

    @Test
    public void anEmptySearchIsKeptOutOfTheHistory() {
        MainActivity main = openApp();
        click(homeView(main).findViewById(R.id.mTitle));
        SearchActivity s = next(main, SearchActivity.class);
        EditText t = s.findViewById(R.id.mTitle);
        shadowOf(s).setCurrentFocus(t);
        // A keyword made only of spaces.
        t.setText("  ");
        t.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(main).receiveResult(s.getIntent(), 400, null);
        BuyCarNewFragment f = (BuyCarNewFragment) main.getSupportFragmentManager().getFragments().get(1);
        // At least nine rows means the list came back unfiltered.
        waitFor("the whole list", () -> !f.isHidden() && rows(f).size() >= 9);
        click(f.getView().findViewById(R.id.mTitle));
        SearchActivity s2 = next(main, SearchActivity.class);
        // The history list shows no text, so the blank keyword was not stored.
        assertEquals("", texts(s2.findViewById(R.id.myListView)));
    }

    @Test
    public void j20_openAMachineFromHome() {
        MainActivity main = logIn(DEALER, PASSWORD);
        tab(main, 0);
        tapText(homeView(main).findViewById(R.id.recyclerView), "日立ZX200挖掘机");
        // peekNextStartedActivity only looks; getNextStartedActivity below takes the intent off
        // Robolectric's queue.
        waitFor("the detail", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), i.getComponent().getClassName());
        // The sample machine 日立ZX200 carries id "108", which the detail screen receives as
        // MachineId.
        assertEquals("108", i.getStringExtra("MachineId"));
        assertNotNull(i.getStringExtra("shareheadur"));
    }

    @Test
    public void j21_similarMachines() {
        MainActivity main = logIn(DEALER, PASSWORD);
        tab(main, 0);
        // row() narrows the search to that machine's row, so the 相似车源 button tapped belongs to
        // that machine and not to an earlier row.
        tapText(row(homeView(main).findViewById(R.id.recyclerView), "日立ZX200挖掘机"), "相似车源");
        SimilarListActivity s = next(main, SimilarListActivity.class);
        waitFor("the similar machines", () -> shown(s).contains("挖掘机"));
        assertFalse(shown(s), shown(s).contains("装载机"));
        // the buy list offers no similar machines: its rows keep the button hidden
        View r = row(buyList(main).recyclerView, "日立ZX200挖掘机");
        assertEquals(View.GONE, r.findViewById(R.id.bt_similar).getVisibility());
    }

    @Test
    public void j22_recommendedDealersAndMerchants() {
        MainActivity main = openApp();
        View home = homeView(main);
        waitFor("recommended dealers", () -> texts(home.findViewById(R.id.rec_lay)).contains("上海王记工程机械"));
        tapText(home.findViewById(R.id.rec_lay), "上海王记工程机械");
        CheShangDetailActivity dealer = next(main, CheShangDetailActivity.class);
        waitFor("the dealer's page", () -> shown(dealer).contains("上海王记工程机械"));
        // The merchants tab reloads the same recommendation block on the home view.
        click(home.findViewById(R.id.tv_shanghu));
        waitFor("recommended merchants", () -> texts(home.findViewById(R.id.rec_lay)).contains("徐州鑫达机械有限公司"));
        tapText(home.findViewById(R.id.rec_lay), "徐州鑫达机械有限公司");
        ShangHuDetailActivity merchant = next(main, ShangHuDetailActivity.class);
        waitFor("the merchant's page", () -> shown(merchant).contains("徐州鑫达机械有限公司"));
    }

    @Test
    public void j23_theDealerAndMerchantListWithItsFilters() {
        MainActivity main = openApp();
        View home = homeView(main);
        click(home.findViewById(R.id.tv_gengduo));
        AccountListActivity a = next(main, AccountListActivity.class);
        waitFor("the dealers", () -> shown(a).contains("上海王记工程机械"));
        // a row that showed a dealer's stars, bound again to an account with no level, shows none
        RecyclerView rows = recycler(a.getWindow().getDecorView());
        BaseViewHolder holder = (BaseViewHolder) rows.findViewHolderForAdapterPosition(0);
        ViewGroup stars = holder.getView(R.id.invisible_cheshang2level);
        assertTrue(stars.getChildCount() > 0);
        AccountListAdapter accounts = (AccountListAdapter) rows.getAdapter();
        accounts.getData().get(0).setLevel("");
        // Rebinding the same holder with an empty level must clear the stars left by the earlier
        // binding.
        accounts.onBindViewHolder(holder, 0);
        assertEquals(0, stars.getChildCount());
        click(a, R.id.radioButton1);
        // The type choices open in a popup window, so the newest window is searched.
        tapText(topWindow(), "大商户");
        waitFor("the merchants of the city", () -> !shown(a).contains("上海王记工程机械"));
        assertFalse(shown(a).contains("徐州鑫达机械有限公司"));
        click(a, R.id.radioButton3);
        View city = topWindow();
        // The city popup is ready once the province list includes 北京市; a province is then tapped,
        // followed by one of its cities.
        waitFor("the provinces", () -> find(city, "北京市") != null);
        tapText(city, "江苏省");
        tapText(city, "徐州市");
        waitFor("the merchants of the chosen city", () -> shown(a).contains("徐州鑫达机械有限公司"));
    }

    @Test
    public void j24_nearbyMachines() {
        MainActivity main = openApp();
        click(homeView(main).findViewById(R.id.bt_fqcq));
        NearCarListActivity n = next(main, NearCarListActivity.class);
        RecyclerView list = n.findViewById(R.id.mRecyclerView);
        waitFor("the machines of the city", () -> list.getAdapter().getItemCount() > 0);
        assertTrue(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() >= 3);
        // Every machine shown belongs to the current city's region label, and none to the two
        // other provinces.
        assertTrue(shown(n).contains("上海市-上海市") && !shown(n).contains("江苏省") && !shown(n).contains("山东省"));
    }

    @Test
    public void j25_grabTheRedEnvelope() {
        MainActivity main = logIn(PERSON, PASSWORD);
        tab(main, 0);
        View home = homeView(main);
        ((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor("the envelope", () -> home.findViewById(R.id.layout_red_packet).getVisibility() == View.VISIBLE);
        assertEquals("20元", ((TextView) home.findViewById(R.id.red_envelope)).getText().toString());
        // The open button is looked up across all windows, so the copy that is actually shown is
        // clicked.
        click(shownView(R.id.open_red_packet));
        waitFor("the grab", () -> "领取成功".equals(toast()));
        RechargeVipActivity vip = next(main, RechargeVipActivity.class);
        waitFor("the packages", () -> shown(vip).contains("月度会员"));
    }

    @Test
    public void j26_theFinancePage() {
        MainActivity main = logIn(MERCHANT, PASSWORD);
        tab(main, 0);
        click(homeView(main).findViewById(R.id.bt_jrtc));
        MyWebView web = next(main, MyWebView.class);
        String url = web.getIntent().getStringExtra("url");
        // The finance page URL ends with the logged-in account id as its accountId parameter.
        assertTrue(url, url.endsWith("?accountId=" + MyApplication.getLoginUserId()));
        assertTrue(shown(web).contains("钢甲金融"));
    }

    @Test
    public void j27_thePartnerAppLink() throws Exception {
        MainActivity main = openApp();
        click(homeView(main).findViewById(R.id.bt_zlxx));
        // With no partner app installed, the tap opens a VIEW link whose target names the
        // partner's package.
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertTrue(i.getDataString().endsWith("pkgname=com.exz.steelfliggy"));

        // once the partner app is installed, the tap launches it
        ComponentName partner = new ComponentName("com.exz.steelfliggy", "com.exz.steelfliggy.MainActivity");
        // The partner package is registered with the shadow package manager together with an
        // activity that has a MAIN and LAUNCHER filter, so a launch request for that package
        // resolves.
        PackageInfo app = new PackageInfo();
        app.packageName = partner.getPackageName();
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = partner.getPackageName();
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        packages.installPackage(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addActivityIfNotPresent(partner);
        packages.addIntentFilterForActivity(partner, launcher);
        click(homeView(main).findViewById(R.id.bt_zlxx));
        // The launch is read from the application's record of started activities, not the main
        // activity's.
        assertEquals(partner, shadowOf(main.getApplication()).getNextStartedActivity().getComponent());
    }

    @Test
    public void j28_theNewMessageIndicatorAndTheMessageList() {
        MainActivity main = logIn(DEALER, PASSWORD);
        tab(main, 0);
        View home = homeView(main);
        ImageView bell = home.findViewById(R.id.mRightImg);
        StubServer.deal("201", "101", 1); // the platform moves a deal on: the seller gets a message
        ((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
        // The bell counts as lit once its drawable was created from icon_msg_on.
        waitFor("the indicator", () -> shadowOf(bell.getDrawable()).getCreatedFromResId() == R.mipmap.icon_msg_on);
        click(bell);
        MyMsgActivity m = next(main, MyMsgActivity.class);
        waitFor("the message", () -> shown(m).contains("车辆交易进度"));
    }

    @Test
    public void loggedOutTapsOnHomeAskForLogin() {
        MainActivity main = openApp();
        View home = homeView(main);
        // Each logged-out tap must start LoginActivity; getNextStartedActivity takes each intent
        // off the queue, so every assertion checks its own tap.
        for (int id : new int[]{R.id.bt_jrtc, R.id.mRightImg}) {
            click(home.findViewById(id));
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Opening a machine and asking for similar machines also need a login.
        tapText(home.findViewById(R.id.recyclerView), "日立ZX200挖掘机");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tapText(row(home.findViewById(R.id.recyclerView), "日立ZX200挖掘机"), "相似车源");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j29_browseTheBuyListWithPagingAndRefresh() {
        MainActivity main = openApp();
        BuyCarNewFragment f = buyList(main);
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        // Scrolls 400 px at a time, at most 30 times, until the list shows its end text.
        for (int i = 0; i < 30 && find(list, "没有更多数据") == null; i++) {
            list.scrollBy(0, 400);
            settle();
        }
        assertNotNull("the last page ends the list", find(list, "没有更多数据"));
        int all = rows(f).size();
        assertTrue(all >= 9);
        f.refreshLayout.autoRefresh();
        Object before = rows(f);
        waitFor("the refresh", () -> rows(f) != before);
        // A refresh brings back only the first page: with 12 rows loaded it holds 10, with 9 rows
        // it holds 9.
        assertEquals("the first page again", Math.min(10, all), rows(f).size());
        // the members' machines (ListType 2) leave out the personal seller's
        assertTrue(rows(f).stream().anyMatch(b -> b.getName().equals("李先生")));
        settle(); // the next page, asked for as the list's end shows, has come back
        // tv_plan switches the buy list to members' machines.
        click(f.getView().findViewById(R.id.tv_plan));
        waitFor("the members' machines", () -> names(f).contains("三一SY75C挖掘机/18.5")
                && rows(f).stream().noneMatch(b -> b.getName().equals("李先生")));
    }

    @Test
    public void j30_category() {
        BuyCarNewFragment f = buyList(openApp());
        // The category picker is registered under the tag CategoryPicker.
        pick(f, R.id.click_type, "CategoryPicker", "挖掘机");
        assertEquals("挖掘机", tags(f));
        assertTrue(names(f).contains("徐工XE215DA挖掘机/38"));
        allRows(f, b -> b.getCategoryName().equals("挖掘机"));
    }

    @Test
    public void j31_brand() {
        BuyCarNewFragment f = buyList(openApp());
        pick(f, R.id.click_brand, "brandPicker", "徐工");
        assertEquals("徐工", tags(f));
        // Both of 徐工's sample machines, a roller and an excavator, stay in the list.
        assertTrue(names(f).containsAll(List.of("徐工XS223J压路机/22", "徐工XE215DA挖掘机/38")));
        allRows(f, b -> b.getBrandName().equals("徐工"));
    }

    @Test
    public void j32_provinceAndCity() {
        BuyCarNewFragment f = buyList(openApp());
        // Choosing a city also sets its province, so both appear as tags.
        pick(f, R.id.click_location, "cityPicker", "苏州市");
        assertEquals("江苏省|苏州市", tags(f));
        assertTrue(names(f).contains("徐工XS223J压路机/22"));
        allRows(f, b -> b.getCityName().equals("苏州市"));
        click(f.getView().findViewById(R.id.click_location));
        View d = picker(f, "cityPicker");
        Object before = rows(f);
        // 不限 is searched only inside the province row's parent, so it picks the whole of 江苏省
        // rather than another 不限 entry in the picker.
        tapText((View) findScrolling(d, "江苏省").getParent(), "不限");
        waitFor("the province's machines", () -> rows(f) != before);
        assertEquals("江苏省", tags(f));
        assertTrue(names(f).containsAll(List.of("徐工XS223J压路机/22", "中联重科ZTC250起重机/65")));
        allRows(f, b -> b.getProvinceName().equals("江苏省"));
    }

    @Test
    public void j33_sort() {
        BuyCarNewFragment f = buyList(openApp());
        pick(f, R.id.click_sort, "csortPicker", "按价格最高");
        assertEquals("按价格最高", tags(f));
        assertTrue(names(f).contains("中联重科ZTC250起重机/65"));
        // Each pair of neighbours is compared, so prices must fall or stay level down the whole
        // list.
        for (int i = 1; i < rows(f).size(); i++) assertTrue(names(f).toString(), price(f, i - 1) >= price(f, i));
        pick(f, R.id.click_sort, "csortPicker", "按价格最低");
        assertEquals("按价格最低", tags(f));
        // With the lowest price first, neighbours must rise or stay level.
        for (int i = 1; i < rows(f).size(); i++) assertTrue(names(f).toString(), price(f, i - 1) <= price(f, i));
    }

    @Test
    public void j34_priceHoursYearAndTonnage() {
        BuyCarNewFragment f = buyList(openApp());
        // The filter picker takes a range and then needs 确定 before it sends the request.
        pick(f, R.id.click_filtrate, "filtratePicker", "30-50万", "确定");
        assertEquals("30-50万", tags(f));
        assertTrue(names(f).containsAll(List.of("小松PC200-8挖掘机/42", "徐工XE215DA挖掘机/38")));
        allRows(f, b -> Double.parseDouble(b.getPrice()) >= 30 && Double.parseDouble(b.getPrice()) <= 50);
        pick(f, R.id.click_filtrate, "filtratePicker", "5000-8000", "确定");
        // A second range adds to the first, and both show as tags in the order they were chosen.
        assertEquals("30-50万|5000-8000", tags(f));
        assertTrue(names(f).contains("小松PC200-8挖掘机/42"));
        assertFalse(names(f).contains("徐工XE215DA挖掘机/38"));
        // Both ranges must hold together, so the 徐工 excavator, in price range but outside the
        // hours range, drops out.
        allRows(f, b -> Double.parseDouble(b.getPrice()) >= 30 && Double.parseDouble(b.getPrice()) <= 50
                && Double.parseDouble(b.getHours()) >= 5000 && Double.parseDouble(b.getHours()) <= 8000);
    }

    @Test
    public void j35_removingAFilterByItsTag() {
        BuyCarNewFragment f = buyList(openApp());
        pick(f, R.id.click_brand, "brandPicker", "徐工");
        pick(f, R.id.click_type, "CategoryPicker", "挖掘机");
        assertTrue(names(f).contains("徐工XE215DA挖掘机/38"));
        allRows(f, b -> b.getBrandName().equals("徐工") && b.getCategoryName().equals("挖掘机"));
        Object before = rows(f);
        // Tapping the category's tag removes only that filter, and the brand filter stays.
        tapText(f.getView().findViewById(R.id.mFlowlayout), "挖掘机");
        waitFor("the list without the category", () -> rows(f) != before);
        assertEquals("徐工", tags(f));
        assertTrue(names(f).containsAll(List.of("徐工XS223J压路机/22", "徐工XE215DA挖掘机/38")));
        allRows(f, b -> b.getBrandName().equals("徐工"));
    }
}

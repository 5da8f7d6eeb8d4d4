/*
 * Drives the app's VIP, points, coin balance, withdrawal, referral and special-sale screens under
 * Robolectric, against a stub HTTP server. The post helper plays other users and the payment
 * platform on that server: newUser registers with the SMS code the server holds, and newVip also
 * signs, marks paid and confirms a VIP order, so that an inviter earns from it. Taps go through
 * the live view tree, using helpers from AppTest such as logIn, tab, click, next, waitFor and
 * settle. Alipay's answer comes from the PaidPayTask shadow, which answers paid only after
 * answerPaid(true) and is reset after every test.
 */
package cn.com.dordanor.gj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.module.BalanceActivity;
import cn.com.dordanor.gj.module.CashActivity;
import cn.com.dordanor.gj.module.MainActivity;
import cn.com.dordanor.gj.module.PlaceActivity;
import cn.com.dordanor.gj.module.PlaceListActivity;
import cn.com.dordanor.gj.module.RechargeVipActivity;
import cn.com.dordanor.gj.module.activity.BuyCarActivity;
import cn.com.dordanor.gj.module.activity.EarnScoreActivity;
import cn.com.dordanor.gj.module.activity.MyScoreActivity;
import cn.com.dordanor.gj.module.activity.PayScoreActivity;
import cn.com.dordanor.gj.module.activity.SpecialGoodsListActivity;
import cn.com.dordanor.gj.module.activity.SpecialSaleActivity;
import stubserver.StubServer;

/** J91 to J98 (VIP, points, coins, payments) and J107. */
@Config(shadows = PaidPayTask.class)
public class VipPointsCoinsJobsTest extends AppTest {
    /**
     * Each newUser takes the next value, so mobiles never repeat within a run. The seed is read
     * from the clock and stays below 100000, so %08d pads it into an 11-digit mobile: 4217 gives
     * 13700004217.
     */
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 100000));

    /**
     * answerPaid is set through a static call, so it is set back to unpaid after each test and
     * does not reach the next one.
     */
    @After
    public void unpaid() {
        PaidPayTask.answerPaid(false);
    }

    // ---- the server, as other users and the platform act on it

    private static String post(String path, String... kv) {
        // Any failure is rethrown unchecked and fails the test. That includes a connection error,
        // an odd-length kv that runs off the array, or an HTTP error status, which makes
        // getInputStream throw.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(StubServer.baseUrl() + path).openConnection();
            // Asking for an output stream turns HttpURLConnection's default GET into a POST.
            c.setDoOutput(true);
            StringBuilder form = new StringBuilder();
            // kv holds key/value pairs in turn. Only the values are URL-encoded, and the pairs are
            // joined with '&': ("a","x y","b","1") gives a=x+y&b=1.
            for (int i = 0; i < kv.length; i += 2)
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Registers a new user (as the register screen does, with the code the server "sent"); returns the mobile. */
    private static String newUser(String inviter) {
        String mobile = String.format("137%08d", SEQ.incrementAndGet());
        // UseType 1 asks for a code of the kind register checks; the real SMS is never sent, and
        // smsCode reads the code back from the stub server.
        post("/App/User/VerifyCode.aspx", "Mobile", mobile, "UseType", "1");
        // An empty inviter registers a user with no inviter.
        post("/App/User/Register.aspx", "Mobile", mobile, "Password", PASSWORD, "Code", StubServer.smsCode(mobile), "invitePhone", inviter);
        return mobile;
    }

    private static String userId(String mobile) {
        String login = post("/App/User/Login.aspx", "Mobile", mobile, "Password", PASSWORD);
        // The answer must hold info.UserId. A failed login has no info object, and then this line
        // throws instead of returning.
        return new JsonParser().parse(login).getAsJsonObject().getAsJsonObject("info").get("UserId").getAsString();
    }

    // ---- taps

    /** The view showing this text in a view tree. */
    private static View find(View root, String text) {
        // The search is depth-first in child order, and the whole text must match exactly. Any
        // TextView subclass can match, a Button included, so the first match is returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /** Registers a user invited by inviter who buys a VIP package (the monthly one unless pid says) as the app pays. */
    private static String newVip(String inviter) {
        return newVip(inviter, "1");
    }

    /**
     * Steps run in this order. Signing creates the order, the stub marks it paid, and then the
     * pay-state call asks the server to confirm it. Without markPaid the server would refuse, as
     * the unpaid j91 test shows from the app's side.
     */
    private static String newVip(String inviter, String pid) {
        String mobile = newUser(inviter), uid = userId(mobile);
        // UseRedEnvelope 0 keeps any claimed envelope out of the price.
        post("/App/User/VIPAliPay/Signature.aspx", "UserId", uid, "pid", pid, "UseRedEnvelope", "0");
        // lastOrderId is read right after signing, so it is this user's order, as long as nothing
        // else creates an order in between.
        String order = StubServer.lastOrderId();
        StubServer.markPaid(order);
        post("/App/User/VIPPayState.aspx", "UserId", uid, "vipOrderId", order);
        return mobile;
    }

    /** Taps a row of a list whose adapter is a BaseQuickAdapter (rows counted after its headers). */
    private static void tapItem(RecyclerView list, int position) {
        settle();
        // Positions count data rows only. With one header, position 2 is adapter position 3.
        int at = position + ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        // The row may sit off screen, so it is scrolled to and laid out before its holder is
        // looked up. The holder is null until then.
        list.scrollToPosition(at);
        settle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(at);
        assertNotNull("no row " + position, row);
        click(row.itemView);
    }

    /** The list a view (a header's or footer's) sits in. */
    private static RecyclerView listOf(View view) {
        while (!(view instanceof RecyclerView)) view = (View) view.getParent();
        // Walks up the parents and reaches a RecyclerView only if the view sits inside one.
        // Otherwise the cast fails once the walk leaves the view tree.
        return (RecyclerView) view;
    }

    private static void tapOk() {
        // Fails with a NullPointerException if no dialog is open. The settle lets the dismissal
        // and whatever the OK starts run.
        click(find(dialog().getWindow().getDecorView(), "确定"));
        settle();
    }

    private static String shows(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static String dialogText() {
        // Gives an empty text when no dialog is showing, so a waitFor on its contents keeps
        // waiting instead of throwing.
        return dialog() == null || !dialog().isShowing() ? "" : texts(dialog().getWindow().getDecorView());
    }

    // ---- J91, J92

    @Test
    public void j91_buyVipWithAlipayOnceTheOrderIsPaid() {
        MainActivity main = logIn(newUser(""), PASSWORD);
        tab(main, 4);
        click(main, R.id.button_vip);
        RechargeVipActivity vip = next(main, RechargeVipActivity.class);
        waitFor("the packages and the price", () -> text(vip, R.id.tv_price).equals("¥98"));
        assertTrue(text(vip, R.id.tv_select).contains("月度会员"));
        assertEquals("您还未开通云帆VIP会员", text(vip, R.id.date));

        // No answerPaid(true) is in effect yet, so Alipay answers cancelled and the screen must
        // stay open.
        click(vip, R.id.bt_confirm);
        waitFor("Alipay's answer", () -> dialogText().contains("支付被取消"));
        tapOk();
        assertFalse(vip.isFinishing());

        payPaidWithAlipay(vip, vip.findViewById(R.id.bt_confirm));
        assertEquals("支付成功", toast());
        // Robolectric does not hand the finished screen's result back by itself, so it is
        // delivered here before waiting for the mine tab to refresh.
        shadowOf(main).receiveResult(vip.getIntent(), Activity.RESULT_CANCELED, null);
        waitFor("the mine tab to show the VIP", () -> text(main, R.id.vip_status).equals("VIP会员"));
    }

    @Test
    public void j91_aClaimedRedEnvelopeLowersOnlyThePackagesThatTakeIt() {
        String mobile = newUser("");
        // The envelope is claimed on the server before login, so the VIP screen already counts it:
        // 98 less 20 is 78.
        post("/App/Home/ReciveRedEnvelope.aspx", "UserId", userId(mobile), "RedEnvelopeActivitiyId", "1");
        MainActivity main = logIn(mobile, PASSWORD);
        tab(main, 4);
        click(main, R.id.vip_huiyuanimg);
        RechargeVipActivity vip = next(main, RechargeVipActivity.class);
        waitFor("the price less the envelope", () -> text(vip, R.id.tv_price).equals("¥78"));
        assertEquals("减￥20", text(vip, R.id.use_red_envelope));
        click(vip, R.id.my_red_packet);
        View list = popup().getContentView();
        assertTrue(popup().isShowing());
        // Two envelopes are listed. The popup is then closed before a package is tapped.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.red_list)).getAdapter().getItemCount());
        click(list.findViewById(R.id.red_list_cloe));
        // The third package shows its full price, and the envelope picker is hidden, so envelopes
        // lower only some packages.
        tapItem(vip.findViewById(R.id.mRecyclerView), 2);
        waitFor("the yearly price", () -> text(vip, R.id.tv_price).equals("¥798"));
        assertEquals(View.GONE, vip.findViewById(R.id.my_red_packet).getVisibility());
    }

    @Test
    public void j91_vipStaysUnpaidUnlessTheServerConfirmsAndWeChatIsNotInstalled() {
        MainActivity main = logIn(newUser(""), PASSWORD);
        tab(main, 4);
        click(main, R.id.button_vip);
        RechargeVipActivity vip = next(main, RechargeVipActivity.class);
        waitFor("the price", () -> text(vip, R.id.tv_price).equals("¥98"));
        RadioGroup ways = vip.findViewById(R.id.radioGroup);
        // The second payment way is WeChat. No WeChat app exists under Robolectric, so the app
        // only toasts.
        ways.check(ways.getChildAt(1).getId());
        click(vip, R.id.bt_confirm);
        waitFor("WeChat's answer", () -> "没安装微信客户端".equals(toast()));

        ways.check(ways.getChildAt(0).getId());
        // Alipay now answers paid, but the order was never marked paid at the stub. The server's
        // check after OK must then refuse, and the screen must stay open.
        PaidPayTask.answerPaid(true);
        click(vip, R.id.bt_confirm);
        waitFor("Alipay's answer", () -> dialogText().contains("支付成功"));
        tapOk();
        waitFor("the server's refusal", () -> dialogText().contains("服务器验证支付失败，请联系平台"));
        assertFalse(vip.isFinishing());
    }

    @Test
    public void j92_theVipPopupLeadsANonVipToTheVipScreen() {
        MainActivity main = logIn(newUser(""), PASSWORD);
        tab(main, 0);
        // For a user who is not a VIP, this entry opens the VIP popup instead of a screen.
        click(main, R.id.saleCar_lay);
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        click(pop.getContentView().findViewById(R.id.open_vip));
        assertFalse(pop.isShowing());
        next(main, RechargeVipActivity.class);
    }

    // ---- J93 to J95: points

    @Test
    public void j93_myPointsAndTheirHistoryFilteredByTheFilterPopup() {
        String mobile = newUser("");
        // 10 points spent on a seller's phone, as the machine detail's call does
        post("/App/Machine/CallOfIntegralConform.aspx", "UserId", userId(mobile), "Type", "1", "Id", "101");
        MainActivity main = logIn(mobile, PASSWORD);
        tab(main, 4);
        waitFor("the points entry", () -> main.findViewById(R.id.bt_score).getVisibility() == View.VISIBLE);
        click(main, R.id.bt_score);
        MyScoreActivity score = next(main, MyScoreActivity.class);
        // The balance is income less expense: 20 from registering less the 10 spent gives 10.
        waitFor("the points", () -> shows(score).contains("收入：20 支出：10") && shows(score).contains("注册赠送"));
        assertEquals("10", score.tv_score.getText().toString());

        click(score, R.id.mRight);
        // The third filter row keeps only expenses. This shows as filter type "2", and the single
        // spent record is drawn in green.
        tapItem(popup().getContentView().findViewById(R.id.recyclerView), 2);
        waitFor("the expenses only", () -> score.mAdapter.getData().size() == 1 && !shows(score).contains("注册赠送"));
        assertEquals("2", score.getFilterType());
        TextView spent = (TextView) find(score.getWindow().getDecorView(), "-10");
        assertNotNull("the spent record reads -10", spent);
        assertEquals(score.getResources().getColor(R.color.green), spent.getCurrentTextColor());
        click(score, R.id.mRight);
        tapItem(popup().getContentView().findViewById(R.id.recyclerView), 1);
        waitFor("the income only", () -> shows(score).contains("注册赠送"));

        // For a user who is not a VIP, the pay entry leads to the VIP screen. j94 shows a VIP
        // reaching the points-buying screen instead.
        click(score.tv_pay);
        next(score, RechargeVipActivity.class);
    }

    /** Alipay, set to answer paid, pays on the confirm tap; the order is marked paid and the screen closes on the server's confirmation. */
    private static void payPaidWithAlipay(Activity screen, View confirm) {
        PaidPayTask.answerPaid(true);
        click(confirm);
        waitFor("Alipay's answer", () -> dialogText().contains("支付成功"));
        // The order is marked paid only after Alipay's dialog and before OK, because the OK leads
        // the app to ask the server to confirm. markPaid must find the order, which proves the
        // confirm tap created one.
        assertTrue(StubServer.markPaid(StubServer.lastOrderId()));
        tapOk();
        waitFor("the server's confirmation", screen::isFinishing);
    }

    @Test
    public void j94_aVipBuysPointsWithAlipay() {
        MainActivity main = logIn(newVip(""), PASSWORD);
        tab(main, 4);
        click(main, R.id.bt_score);
        MyScoreActivity score = next(main, MyScoreActivity.class);
        waitFor("the points", () -> score.tv_score.getText().toString().equals("50"));
        click(score.tv_pay);
        // The screen is built by hand so that its confirm can be tapped before visible() attaches
        // the window and before the packages load. The later steps check that the screen still
        // works after that early tap.
        ActivityController<PayScoreActivity> opening = Robolectric.buildActivity(PayScoreActivity.class, shadowOf(score).getNextStartedActivity()).create().start().postCreate(null).resume();
        click(opening.get().comfirm);
        PayScoreActivity pay = opening.visible().topActivityResumed(true).get();
        waitFor("the packages", () -> pay.price.getText().toString().equals("10元"));
        click(pay.comfirm);
        // The default payment way here is WeChat, which only toasts under Robolectric.
        waitFor("WeChat's answer", () -> "没安装微信客户端".equals(toast()));

        // The package list is found through the confirm button that sits in it. Its second row
        // costs 30.
        tapItem(listOf(pay.comfirm), 1);
        assertEquals("30元", pay.price.getText().toString());
        // On this screen Alipay is the third radio child, not the first as on the VIP screen.
        pay.radioGroup.check(pay.radioGroup.getChildAt(2).getId());
        payPaidWithAlipay(pay, pay.comfirm);
        assertEquals("支付成功", toast());
        // A fresh points screen is opened to read the balance and the new purchase record from the
        // server.
        click(main, R.id.bt_score);
        MyScoreActivity after = next(main, MyScoreActivity.class);
        waitFor("the points bought", () -> after.tv_score.getText().toString().equals("380") && shows(after).contains("购买积分"));
    }

    @Test
    public void j94_theOpenPointsRecordsReloadTheirFirstPageAfterBuying() {
        String mobile = newVip(""), uid = userId(mobile);
        // Nine server-side purchases, added to the records the user already has, let the first
        // page come back full at ten records.
        for (int i = 0; i < 9; i++) {
            post("/App/AliPayment/Signature.aspx", "UserId", uid, "ScoreId", "1");
            StubServer.markPaid(StubServer.lastOrderId());
            post("/App/Score/ScorePayState.aspx", "UserId", uid, "ScoreOrderId", StubServer.lastOrderId());
        }
        MainActivity main = logIn(mobile, PASSWORD);
        tab(main, 4);
        click(main, R.id.bt_score);
        MyScoreActivity score = next(main, MyScoreActivity.class);
        waitFor("the first page", () -> score.mAdapter.getData().size() == 10);
        click(score.tv_pay);
        PayScoreActivity pay = next(score, PayScoreActivity.class);
        waitFor("the packages", () -> pay.price.getText().toString().equals("10元"));
        pay.radioGroup.check(pay.radioGroup.getChildAt(2).getId());
        payPaidWithAlipay(pay, pay.comfirm);
        settle();
        // After buying, the open screen reloads its first page instead of adding rows. The count
        // stays at ten, and the new purchase record is shown.
        assertEquals("the records reloaded from their first page", 10, score.mAdapter.getData().size());
        assertTrue(shows(score).contains("购买积分"));
    }

    @Test
    public void j95_earnPointsShowsTheRulesPageAndLeadsToPublishing() {
        MainActivity main = logIn(newUser(""), PASSWORD);
        tab(main, 0);
        click(main, R.id.bt_zqjf);
        EarnScoreActivity earn = next(main, EarnScoreActivity.class);
        assertEquals("赚取积分", text(earn, R.id.mTitle));
        // The rules page is a web page, and the URL it loaded is read from the WebView shadow.
        assertEquals(Urls.integral, shadowOf((WebView) earn.findViewById(R.id.web)).getLastLoadedUrl());
        click(earn, R.id.tab2);
        assertEquals(BuyCarActivity.class.getName(), shadowOf(earn).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- J96 to J98: coins and referrals

    @Test
    public void j96_myCoinsAndTheirRecordsFilteredByType() {
        String inviter = newUser("");
        // An invitee's VIP purchase gives the inviter a share, and the balance and records below
        // come from that.
        newVip(inviter);
        MainActivity main = logIn(inviter, PASSWORD);
        tab(main, 4);
        click(main, R.id.bt_balance);
        BalanceActivity balance = next(main, BalanceActivity.class);
        waitFor("the balance and records", () -> text(balance, R.id.price).equals("9.8") && shows(balance).contains("推广分成-"));
        assertEquals("9.8元", text(balance, R.id.RMBPrice));
        assertEquals("9.8", text(balance, R.id.count));

        click(balance, R.id.bt_filter);
        // The third filter row is labelled as withdrawals. The share records vanish because they
        // are not withdrawals.
        tapItem(popup().getContentView().findViewById(R.id.mRecyclerView), 2);
        assertEquals("提现", text(balance, R.id.bt_filter));
        waitFor("no withdrawals", () -> !shows(balance).contains("推广分成-"));
        click(balance, R.id.bt_cash);
        // The balance is below the 50 minimum, so the app only toasts and starts no screen.
        assertEquals("可提现金额小于50元", toast());
        assertNull(shadowOf(balance).getNextStartedActivity());
    }

    @Test
    public void j97_withdrawCoinsFromTheBalanceScreen() {
        String inviter = newUser("");
        newVip(inviter, "3");
        MainActivity main = logIn(inviter, PASSWORD);
        tab(main, 4);
        click(main, R.id.bt_balance);
        BalanceActivity balance = next(main, BalanceActivity.class);
        // getCanCash must turn true before the cash button is tapped, or the app refuses as in
        // j96.
        waitFor("the balance", () -> text(balance, R.id.price).equals("79.8") && balance.getCanCash());
        click(balance, R.id.bt_cash);
        CashActivity cash = next(balance, CashActivity.class);
        waitFor("the balance and the minimum", () -> ((TextView) cash.findViewById(R.id.ed_price)).getHint().toString().contains("不低于50"));
        assertEquals("￥79.8", text(cash, R.id.cashPrice));

        // Each submit checks a different rule in turn: an amount under 50 is refused first, then
        // missing account details.
        type(cash, R.id.ed_price, "49");
        click(cash, R.id.bt_submit);
        assertEquals("提现金额不能低于50", toast());
        type(cash, R.id.ed_price, "60");
        click(cash, R.id.bt_submit);
        assertEquals("请完善账号信息", toast());
        type(cash, R.id.ed_name, "李明");
        type(cash, R.id.ed_account, "liming@pay.example");
        click(cash, R.id.bt_submit);
        waitFor("the server's answer", cash::isFinishing);
        assertEquals("提现申请已提交", toast());

        click(main, R.id.bt_balance);
        BalanceActivity after = next(main, BalanceActivity.class);
        // The server takes the withdrawal off the balance: 79.8 less 60 leaves 19.8, and a record
        // names the account.
        waitFor("the balance left", () -> text(after, R.id.price).equals("19.8") && shows(after).contains("提现到支付宝 liming@pay.example"));
    }

    @Test
    public void j97_anEmptyAmountShakesAndAnAmountAboveTheBalanceIsRefused() {
        String inviter = newUser("");
        newVip(inviter, "3");
        MainActivity main = logIn(inviter, PASSWORD);
        tab(main, 4);
        click(main, R.id.bt_balance);
        BalanceActivity balance = next(main, BalanceActivity.class);
        waitFor("the balance", balance::getCanCash);
        click(balance, R.id.bt_cash);
        CashActivity cash = next(balance, CashActivity.class);
        waitFor("the minimum", () -> ((TextView) cash.findViewById(R.id.ed_price)).getHint().toString().contains("不低于50"));
        type(cash, R.id.ed_name, "李明");
        type(cash, R.id.ed_account, "liming");
        cash.findViewById(R.id.bt_submit).performClick(); // the shake ends as soon as the looper draws it
        assertNotNull(cash.findViewById(R.id.ed_price).getAnimation());
        assertNull(toast());
        // 80 passes the app's own checks, but it is above the 79.8 balance, so only the server
        // refuses it.
        type(cash, R.id.ed_price, "80");
        click(cash, R.id.bt_submit);
        waitFor("the server's refusal", () -> "余额不足".equals(toast()));
        assertFalse(cash.isFinishing());
    }

    @Test
    public void j98_myReferralEarningsAndEachInviteesRebates() {
        String inviter = newUser(""), invitee = newVip(inviter);
        MainActivity main = logIn(inviter, PASSWORD);
        tab(main, 4);
        click(main, R.id.place);
        PlaceActivity place = next(main, PlaceActivity.class);
        // substring(7) keeps the last four digits of the 11-digit mobile, so 13700004217 shows as
        // 用户4217.
        waitFor("the earnings", () -> text(place, R.id.popGJCurrency).equals("9.8") && shows(place).contains("用户" + invitee.substring(7)));
        assertEquals("当前会员推广等级1", text(place, R.id.text2));
        assertEquals("1", text(place, R.id.popCount));
        tapItem(place.findViewById(R.id.mRecyclerView), 0);
        PlaceListActivity records = next(place, PlaceListActivity.class);
        waitFor("the rebates", () -> shows(records).contains("推广分成-用户" + invitee.substring(7)));
    }

    // ---- J107, started by nothing

    @Test
    public void j107_specialSaleListsItsRowsAndTheGoodsListFiltersThem() {
        // This screen is opened directly, because no other screen in the app leads to it.
        SpecialSaleActivity sale = Robolectric.buildActivity(SpecialSaleActivity.class).setup().get();
        settle();
        ListView rows = sale.findViewById(R.id.myListView);
        assertEquals(6, rows.getAdapter().getCount());
        // performItemClick calls the item listener directly with row 0 and id 0.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        SpecialGoodsListActivity goods = next(sale, SpecialGoodsListActivity.class);
        settle();
        click(goods, R.id.radioButton1);
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        ListView options = pop.getContentView().findViewById(R.id.listView);
        // The second option renames the filter button to the price-lowest sort and closes the
        // popup.
        options.performItemClick(options.getChildAt(1), 1, 1);
        settle();
        assertEquals("按价格最低", text(goods, R.id.radioButton1));
        assertFalse(pop.isShowing());
    }
}

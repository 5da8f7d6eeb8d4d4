// Part of the server stand-in (see StubServer.java): the server's points, VIP, fee, red-envelope, coin and payment endpoints.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.Db.Rec;
import stubserver.StubServer.Req;

import static stubserver.StubServer.LOGIN_FIRST;
import static stubserver.StubServer.db;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.failList;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.route;

/**
 * Points, VIP, certification fees, red envelopes, coins (GJCurrency) and member promotion. The signature endpoints
 * create a payment order; the pay-state endpoints confirm it only after test code marked it paid (markPaid).
 */
final class Payments {
    private Payments() {}

    static void register() {
        // ---- points
        route("/App/Score/MyScore.aspx", r -> {
            Rec u = r.user();
            if (u == null) return fail(LOGIN_FIRST);
            List<Rec> l = ledger(u.s("UserId"), "");
            return ok(new Rec().with("sumIntegral", String.valueOf(db.points(u.s("UserId"))))
                    .with("incomeIntegral", String.valueOf(l.stream().filter(s -> !"0".equals(s.s("isIncome"))).mapToInt(s -> (int) s.d("integral")).sum()))
                    .with("expendIntegral", String.valueOf(l.stream().filter(s -> "0".equals(s.s("isIncome"))).mapToInt(s -> (int) s.d("integral")).sum())));
        });
        route("/App/Score/MyScoreRecord.aspx", r -> {
            Rec u = r.user();
            if (u == null) return failList(LOGIN_FIRST);
            List<Rec> l = ledger(u.s("UserId"), r.p("FilterType"));
            Collections.reverse(l);
            return ok(page(l, r).stream().map(s -> new Rec().with("source", s.s("source")).with("integral", s.s("integral"))
                    .with("addDate", s.s("addDate")).with("isIncome", s.s("isIncome"))).collect(Collectors.toList()));
        });
        route("/App/Score/ScorePayInfo.aspx", r -> ok(db.recs("scorePackages")));
        route("/App/AliPayment/Signature.aspx", r -> sign(r, "score", true));
        route("/App/wx/Signature.aspx", r -> sign(r, "score", false));
        route("/App/Score/ScorePayState.aspx", r -> payState(r, "score", r.p("ScoreOrderId")));

        // ---- VIP
        route("/App/User/VIPPackage.aspx", r -> {
            Rec u = r.user();
            String envelope = u == null ? "0" : envelope(u);
            List<Rec> out = new ArrayList<>();
            for (Rec p : db.recs("vipPackages")) {
                Rec o = new Rec().with("key", "").with("value", "");
                for (String k : new String[]{"id", "title", "integral", "discount", "memberDiscount", "money", "year", "month", "original_money"}) o.put(k, p.s(k));
                boolean use = "1".equals(p.s("redEnvelope")) && !"0".equals(envelope);
                out.add(o.with("description", Db.enc(p.s("description"))).with("useRedEnvelope", use ? envelope : "0")
                        .with("expireDate", use ? u.s("RedEnvelopeExpire") : "")
                        .with("remainDay", use ? String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(u.s("RedEnvelopeExpire")))) : "0"));
            }
            return ok(out);
        });
        route("/App/User/VIPPayPrice.aspx", r -> {
            Rec u = r.user(), p = vipPackage(r.p("pid"));
            if (u == null) return fail(LOGIN_FIRST);
            if (p == null) return fail("套餐不存在");
            return ok(new Rec().with("key", "").with("value", "").with("expiredDate", vipUntil(u, p).toString()).with("payMoney", String.valueOf((int) p.d("money"))));
        });
        route("/App/User/VIPAliPay/Signature.aspx", r -> sign(r, "vip", true));
        route("/App/User/VIPwx/Signature.aspx", r -> sign(r, "vip", false));
        route("/App/User/VIPPayState.aspx", r -> payState(r, "vip", r.p("vipOrderId")));

        // ---- certification fees
        route("/App/User/MerchantNumberSetMeal2.aspx", r -> {
            JsonElement meals = db.seed.getAsJsonObject("setMeals").get(r.p("Type"));
            return meals == null ? failList("套餐类型错误") : ok(meals);
        });
        route("/App/User/AuthenticationAliPay/Signature.aspx", r -> sign(r, "auth", true));
        route("/App/User/Authenticationwx/Signature.aspx", r -> sign(r, "auth", false));
        route("/App/User/AuthenticationPayState.aspx", r -> payState(r, "auth", r.p("OrderId")));

        // ---- red envelopes
        route("/App/Home/RedEnvelopeActivitiy.aspx", r -> {
            Rec u = r.user(), e = StubServer.GSON.fromJson(db.seed.get("redEnvelope"), Rec.class);
            if (u != null && e.s("id").equals(u.s("RedEnvelopeTaken"))) e.put("redEnvelope", "");
            return ok(e);
        });
        route("/App/Home/ReciveRedEnvelope.aspx", r -> {
            Rec u = r.user();
            JsonObject e = db.seed.getAsJsonObject("redEnvelope");
            if (u == null) return fail(LOGIN_FIRST);
            if (!e.get("id").getAsString().equals(r.p("RedEnvelopeActivitiyId"))) return fail("活动不存在");
            if (e.get("id").getAsString().equals(u.s("RedEnvelopeTaken"))) return fail("您已领取过该红包");
            u.with("RedEnvelopeTaken", e.get("id").getAsString()).with("RedEnvelope", e.get("redEnvelope").getAsString())
                    .put("RedEnvelopeExpire", LocalDate.now().plusDays(db.cfgInt("redEnvelopeDays")).toString());
            return ok("", "领取成功");
        });

        // ---- coins and promotion
        route("/App/GJCurrency/Info.aspx", r -> {
            Rec u = r.user();
            if (u == null) return fail(LOGIN_FIRST);
            String balance = Db.fmt(db.coins(u.s("UserId")));
            return ok(new Rec().with("GJCurrency", balance).with("money", balance).with("siftCategory", db.seed.get("siftCategory")));
        });
        route("/App/GJCurrency/Record.aspx", r -> {
            Rec u = r.user();
            if (u == null) return fail(LOGIN_FIRST);
            String cid = r.p("cid");
            List<Rec> l = db.where("coins", c -> u.s("UserId").equals(c.s("UserId")) && (cid.isEmpty() || cid.equals(c.s("cid"))));
            double total = l.stream().mapToDouble(c -> ("0".equals(c.s("isIncrease")) ? -1 : 1) * c.d("count")).sum();
            Collections.reverse(l);
            return ok(new Rec().with("statistic", Db.fmt(Math.abs(total))).with("list", items(page(l, r))));
        });
        route("/App/GJCurrency/LeastWithdraw.aspx", r -> ok(db.cfgStr("leastWithdraw")));
        route("/App/GJCurrency/WithdrawCash.aspx", r -> {
            Rec u = r.user();
            if (u == null) return fail(LOGIN_FIRST);
            double money = Db.num(r.p("money"));
            if (money < Db.num(db.cfgStr("leastWithdraw"))) return fail("提现金额不能低于" + db.cfgStr("leastWithdraw") + "元");
            if (money > db.coins(u.s("UserId"))) return fail("余额不足");
            if (r.p("name").isEmpty() || r.p("account").isEmpty()) return fail("请填写收款人和账号");
            db.addCoins(u.s("UserId"), -money, "2", "提现到" + ("1".equals(r.p("type")) ? "微信" : "支付宝") + " " + r.p("account"), "");
            return ok(null, "提现申请已提交");
        });
        route("/App/User/MemberPopularizeInfo.aspx", r -> {
            Rec u = r.user();
            if (u == null) return fail(LOGIN_FIRST);
            int count = invitees(u.s("UserId")).size();
            double earned = db.where("coins", c -> u.s("UserId").equals(c.s("UserId")) && "1".equals(c.s("cid"))).stream().mapToDouble(c -> c.d("count")).sum();
            return ok(new Rec().with("popGrade", count >= 20 ? "3" : count >= 5 ? "2" : "1").with("popCount", String.valueOf(count)).with("popGJCurrency", Db.fmt(earned)));
        });
        route("/App/User/MemberPopularizeIncomeList.aspx", r -> {
            Rec u = r.user();
            if (u == null) return failList(LOGIN_FIRST);
            List<Rec> out = new ArrayList<>();
            for (Rec i : page(invitees(u.s("UserId")), r)) {
                List<Rec> rebates = db.where("coins", c -> u.s("UserId").equals(c.s("UserId")) && i.s("UserId").equals(c.s("FromId")));
                out.add(new Rec().with("id", i.s("UserId")).with("headerUrl", i.s("HeadImg")).with("name", db.displayName(i))
                        .with("date", i.s("AddDate")).with("count", String.valueOf(rebates.size()))
                        .with("GJCurrency", Db.fmt(rebates.stream().mapToDouble(c -> c.d("count")).sum())));
            }
            return ok(out);
        });
        route("/App/User/PopularizeIncomeRecord.aspx", r -> {
            List<Rec> l = db.where("coins", c -> !r.p("mpId").isEmpty() && r.p("mpId").equals(c.s("FromId")));
            Collections.reverse(l);
            return ok(items(page(l, r)));
        });
    }

    private static List<Rec> ledger(String uid, String filter) {
        return db.where("score", s -> uid.equals(s.s("UserId")) && (filter.isEmpty() || "0".equals(filter)
                || "1".equals(filter) != "0".equals(s.s("isIncome"))));
    }

    private static List<Rec> items(List<Rec> coins) {
        return coins.stream().map(c -> new Rec().with("title", c.s("title")).with("date", c.s("date")).with("count", c.s("count"))
                .with("isIncrease", c.s("isIncrease"))).collect(Collectors.toList());
    }

    private static List<Rec> invitees(String uid) { return db.where("users", i -> uid.equals(i.s("InviterId"))); }

    private static Rec vipPackage(String id) {
        for (Rec p : db.recs("vipPackages")) if (p.s("id").equals(id)) return p;
        return null;
    }

    /** The claimed, unused and unexpired red envelope's amount, else "0". */
    private static String envelope(Rec u) {
        return u.s("RedEnvelope").isEmpty() || u.s("RedEnvelopeExpire").compareTo(Db.today()) < 0 ? "0" : u.s("RedEnvelope");
    }

    private static LocalDate vipUntil(Rec u, Rec p) {
        LocalDate from = db.vip(u) ? LocalDate.parse(u.s("VIPExpiredDate")) : LocalDate.now();
        return from.plusMonths(12 * (long) p.d("year") + (long) p.d("month"));
    }

    /** A signature endpoint: creates the order and answers the JSON text the app hands to Alipay or WeChat. */
    private static Object sign(Req r, String kind, boolean ali) throws Exception {
        Rec u = r.user();
        if (u == null) return fail(LOGIN_FIRST);
        Rec o = new Rec().with("OrderId", db.id()).with("UserId", u.s("UserId")).with("Kind", kind).with("Paid", "0").with("Done", "0").with("AddDate", Db.now());
        String subject;
        double money;
        if ("score".equals(kind)) {
            Rec p = null;
            for (Rec x : db.recs("scorePackages")) if (x.s("id").equals(r.p("ScoreId"))) p = x;
            if (p == null) return fail("积分套餐不存在");
            subject = "购买" + p.s("integral") + "积分";
            money = p.d("price");
            o.with("ItemId", p.s("id")).put("Integral", p.s("integral"));
        } else if ("vip".equals(kind)) {
            Rec p = vipPackage(r.p("pid"));
            if (p == null) return fail("套餐不存在");
            double envelope = "1".equals(p.s("redEnvelope")) ? Math.min(Db.num(envelope(u)), Db.num(r.p("UseRedEnvelope"))) : 0;
            subject = "开通" + p.s("title");
            money = p.d("money") - envelope;
            o.with("ItemId", p.s("id")).put("RedEnvelope", Db.fmt(envelope));
        } else {
            JsonElement meals = db.seed.getAsJsonObject("setMeals").get(r.p("Type"));
            Rec meal = null;
            if (meals != null) for (JsonElement e : meals.getAsJsonArray()) if (e.getAsJsonObject().get("ID").getAsString().equals(r.p("SetMealId")))
                meal = StubServer.GSON.fromJson(e, Rec.class);
            if (meal == null) return fail("套餐不存在");
            Rec existing = db.find("payOrders", "OrderId", r.p("OrderId"));
            if (existing != null && existing.s("UserId").equals(u.s("UserId")) && !"1".equals(existing.s("Done"))) o = existing;
            subject = meal.s("Name");
            money = meal.d("PayMoney");
            o.with("Type", r.p("Type")).with("ItemId", meal.s("ID")).with("SendIntegral", meal.s("SendIntegral"))
                    .with("BuyLength", meal.s("BuyLength")).put("BuyType", meal.s("BuyType"));
        }
        o.put("Money", Db.fmt(money));
        if (db.find("payOrders", "OrderId", o.s("OrderId")) == null) db.add("payOrders", o);
        db.lastOrderId = o.s("OrderId");
        String id = o.s("OrderId");
        Rec info = new Rec();
        if (ali) {
            String description = "partner=\"2088000000000000\"&seller_id=\"pay@carmarket.example\"&out_trade_no=\"" + id + "\"&subject=\"" + subject
                    + "\"&body=\"" + subject + "\"&total_fee=\"" + Db.fmt(money) + "\"&notify_url=\"" + db.base + "/App/AliPayment/Notify.aspx"
                    + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
            // The sign is an MD5 digest of the description text followed by the order id, computed
            // with no merchant key, so the Alipay service would not accept it as a signature for
            // this request.
            info.with("paymentDescription", description).put("sign", md5(description + id));
        } else {
            String nonce = md5(id + db.random.nextLong()).substring(0, 16), ts = String.valueOf(Instant.now().getEpochSecond());
            // The appid and partnerid are fixed values, and the sign is an uppercased MD5 of order
            // id, nonce and timestamp with no API key, so WeChat Pay would not accept it as a
            // signature for this request.
            info.with("appid", "wxstubserver0000").with("partnerid", "1000000000").with("prepayid", "wx" + id).with("noncestr", nonce)
                    .with("timestamp", ts).with("package", "Sign=WXPay").put("sign", md5(id + nonce + ts).toUpperCase());
        }
        if ("vip".equals(kind)) info.put("vipOrderId", id);
        else if ("score".equals(kind)) info.put("rechargeOrderId", id);
        else info.put("OrderId", id);
        return ok(StubServer.GSON.toJson(info), "下单成功");
    }

    /** A pay-state endpoint: confirms a paid order once and gives what was bought. */
    private static Object payState(Req r, String kind, String orderId) {
        Rec u = r.user(), o = db.find("payOrders", "OrderId", orderId);
        if (u == null) return fail(LOGIN_FIRST);
        if (o == null || !kind.equals(o.s("Kind")) || !u.s("UserId").equals(o.s("UserId"))) return fail("订单不存在");
        if (!"1".equals(o.s("Paid"))) return fail("订单未支付");
        if ("1".equals(o.s("Done"))) return ok(null, "支付成功");
        o.put("Done", "1");
        String uid = u.s("UserId");
        if ("score".equals(kind)) {
            db.addPoints(uid, (int) o.d("Integral"), "购买积分");
            db.message(uid, "购买积分", "您已成功购买" + o.s("Integral") + "积分。");
        } else if ("vip".equals(kind)) {
            Rec p = vipPackage(o.s("ItemId"));
            u.with("IsVIP", "1").put("VIPExpiredDate", vipUntil(u, p).toString());
            db.addPoints(uid, (int) p.d("integral"), "开通" + p.s("title") + "赠送");
            if (o.d("RedEnvelope") > 0) u.put("RedEnvelope", "");
            if ("1".equals(u.s("CarDealerState"))) u.put("CarDealerState", "2");
            db.message(uid, "VIP会员", "您已开通" + p.s("title") + "，有效期至" + u.s("VIPExpiredDate") + "。");
        } else {
            String state = "1".equals(o.s("Type")) ? "CarDealerState" : "MerchantNumberState";
            if (!"3".equals(u.s(state))) u.put(state, "2");
            LocalDate from = u.s("ServiceEndDate").compareTo(Db.today()) > 0 ? LocalDate.parse(u.s("ServiceEndDate")) : LocalDate.now();
            long length = (long) o.d("BuyLength");
            u.put("ServiceEndDate", ("1".equals(o.s("BuyType")) ? from.plusYears(length) : from.plusMonths(length)).toString());
            db.addPoints(uid, (int) o.d("SendIntegral"), "认证套餐赠送");
            db.message(uid, "认证套餐", "套餐支付成功，服务期至" + u.s("ServiceEndDate") + "，请等待审核。");
        }
        Rec inviter = db.user(u.s("InviterId"));
        if (inviter != null && !"score".equals(kind))
            db.addCoins(inviter.s("UserId"), o.d("Money") * db.cfgInt("rebatePercent") / 100, "1", "推广分成-" + db.displayName(u), uid);
        return ok(null, "支付成功");
    }

    static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }
}

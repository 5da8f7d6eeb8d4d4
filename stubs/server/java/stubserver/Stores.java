// Part of the server stand-in (see StubServer.java): the server's dealer, merchant and store endpoints and its web pages.
package stubserver;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.Db.Rec;
import stubserver.StubServer.Page;
import stubserver.StubServer.Req;

import static stubserver.StubServer.LOGIN_FIRST;
import static stubserver.StubServer.db;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.failList;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.route;

/**
 * Dealers (车商), merchants (大商户) and their stores: applications and their review, store pages, follows,
 * sales consultants, who called and who visited, account lists; and the web pages the app opens.
 */
final class Stores {
    private Stores() {}

    static final String[] DEALER_FIELDS = {"RealHead", "UserName", "Mobile", "StoreName", "ProvinceId", "CityId", "AreId", "Address", "MainCategory", "HandheldIdCard"};
    static final String[] MERCHANT_FIELDS = {"Logo", "CompanyName", "ContactPhone", "ContactName", "ProvinceId", "CityId", "AreId", "Address",
            "MainCategory", "BusinessLicence", "HandheldIdCard", "Field"};

    static void register() {
        route("/App/User/ApplyCarDealerInfo.aspx", r -> appInfo(db.find("dealerApps", "UserId", r.p("UserId")), DEALER_FIELDS));
        route("/App/User/ApplyMerchantNumberInfo.aspx", r -> {
            Rec a = db.find("merchantApps", "UserId", r.p("UserId"));
            Object out = appInfo(a, MERCHANT_FIELDS);
            if (a != null) ((Rec) ((java.util.Map<?, ?>) out).get("info")).put("Field_img", "");
            return out;
        });
        route("/App/User/ApplyCarDealer.aspx", r -> {
            Rec u = r.user();
            Object err = canApply(u, r, "CarDealerState", "UserName", "Mobile", "StoreName", "ProvinceId", "CityId", "Address", "MainCategory");
            if (err != null) return err;
            Rec a = upsert("dealerApps", u, r, DEALER_FIELDS);
            // A certified dealer only updates the data; otherwise review starts once the applicant is a VIP.
            if (!"3".equals(u.s("CarDealerState"))) u.put("CarDealerState", db.vip(u) ? "2" : "1");
            return ok(a.s("ID"), "2".equals(u.s("CarDealerState")) ? "提交成功，请等待审核" : "1".equals(u.s("CarDealerState")) ? "提交成功，开通VIP后进入审核" : "修改成功");
        });
        route("/App/User/ApplyMerchantNumber.aspx", r -> {
            Rec u = r.user();
            Object err = canApply(u, r, "MerchantNumberState", "CompanyName", "ContactPhone", "ContactName", "ProvinceId", "CityId", "Address", "MainCategory", "BusinessLicence");
            if (err != null) return err;
            upsert("merchantApps", u, r, MERCHANT_FIELDS);
            if ("3".equals(u.s("MerchantNumberState"))) return ok("", "修改成功");
            u.put("MerchantNumberState", "1");
            Rec o = db.add("payOrders", new Rec().with("OrderId", db.id()).with("UserId", u.s("UserId")).with("Kind", "auth").with("Type", "2")
                    .with("Paid", "0").with("Done", "0").with("AddDate", Db.now()));
            return ok(o.s("OrderId"), "提交成功，请支付套餐费用");
        });
        route("/App/Machine/StoreAuthentication.aspx", r -> {
            Rec u = db.user(r.p("UserId"));
            Rec m = u == null ? null : db.find("merchantApps", "UserId", u.s("UserId")), d = u == null ? null : db.find("dealerApps", "UserId", u.s("UserId"));
            if (m == null && d == null) return fail("该用户未进行门店认证");
            Rec acc = db.account(u);
            return ok(new Rec().with("Logo", acc.s("HeadImg")).with("MerchantNumber", m == null ? "" : m.s("MerchantNumber"))
                    .with("CompanyName", acc.s("StoreName")).with("MainCategory", acc.s("MainCategory"))
                    .with("ContactName", m == null ? d.s("UserName") : m.s("ContactName")).with("ContactPhone", m == null ? d.s("Mobile") : m.s("ContactPhone"))
                    .with("Address", acc.s("Address")));
        });
        route("/App/Machine/CarDealerInfo.aspx", r -> {
            Rec u = db.user(r.p("carDealerId"));
            if (u == null) return fail("车商不存在");
            Rec acc = visit(u, r.p("userId")), d = db.find("dealerApps", "UserId", u.s("UserId"));
            String uid = u.s("UserId");
            return ok(new Rec().with("StoreInfo", new Rec().with("mobile", d == null ? u.s("Mobile") : d.s("Mobile")).with("name", acc.s("Name"))
                    .with("level", acc.s("Level")).with("storeName", acc.s("StoreName"))
                    .with("serviceCount", String.valueOf(db.where("machines", m -> uid.equals(m.s("UserId")) && "3".equals(m.s("State"))).size()))
                    .with("visitorCount", String.valueOf((int) u.d("StoreVisits"))).with("serviceYear", serviceYear(u)).with("headImg", acc.s("HeadImg"))
                    .with("applyCertificationState", u.s("ApplyCertificationState")).with("mainCategory", acc.s("MainCategory"))
                    .with("address", acc.s("Address")).with("Longitude", "").with("Latitude", "").with("EasemobToken", ""))
                    .with("IsFollow", follows(r.p("userId"), uid) ? "1" : "0").with("Machine", db.rows(db.onSale(m -> uid.equals(m.s("UserId"))))));
        });
        route("/App/Machine/MerchantNumberInfo.aspx", r -> {
            Rec u = db.user(r.p("memberId"));
            if (u == null) return fail("商户不存在");
            Rec acc = visit(u, r.p("userId")), a = db.find("merchantApps", "UserId", u.s("UserId"));
            String uid = u.s("UserId");
            List<Rec> consultants = db.where("consultants", c -> uid.equals(c.s("UserId"))).stream()
                    .map(c -> new Rec().with("UserName", c.s("UserName")).with("HeadImg", c.s("HeadImg")).with("ContactPhone", c.s("ContactPhone")))
                    .collect(Collectors.toList());
            return ok(new Rec().with("StoreInfo", new Rec().with("Logo", acc.s("HeadImg")).with("Name", acc.s("Name"))
                    .with("MerchantNumber", a == null ? "" : a.s("MerchantNumber")).with("CompanyName", acc.s("StoreName"))
                    .with("MainCategory", acc.s("MainCategory")).with("applyCertificationState", u.s("ApplyCertificationState"))
                    .with("ContactPhone", a == null ? u.s("Mobile") : a.s("ContactPhone")).with("Address", acc.s("Address"))
                    .with("Longitude", "").with("Latitude", "").with("EasemobToken", ""))
                    .with("IsFollow", follows(r.p("userId"), uid) ? "1" : "0").with("SalesConsultant", consultants)
                    .with("Machine", db.rows(db.onSale(m -> uid.equals(m.s("UserId"))))));
        });
        route("/App/User/FollowAction.aspx", r -> {
            Rec u = r.user(), a = db.user(r.p("AccountId"));
            if (u == null) return fail(LOGIN_FIRST);
            if (a == null) return fail("账号不存在");
            if (a == u) return fail("不能关注自己");
            String uid = u.s("UserId"), aid = a.s("UserId");
            db.t("follows").removeIf(f -> uid.equals(f.s("UserId")) && aid.equals(f.s("AccountId")));
            if ("1".equals(r.p("FollowType"))) return ok("", "已取消关注");
            db.add("follows", new Rec().with("UserId", uid).with("AccountId", aid).with("Type", r.p("Type")).with("Date", Db.now()));
            return ok("", "关注成功");
        });
        route("/App/User/FollowList.aspx", r -> {
            Rec u = r.user();
            if (u == null) return failList(LOGIN_FIRST);
            List<Rec> l = db.where("follows", f -> u.s("UserId").equals(f.s("UserId")) && (r.p("Type").isEmpty() || r.p("Type").equals(f.s("Type")))
                    && db.user(f.s("AccountId")) != null);
            Collections.reverse(l);
            return ok(page(l, r).stream().map(f -> db.account(db.user(f.s("AccountId")))).collect(Collectors.toList()));
        });
        route("/App/User/SalesConsultantList.aspx", r -> ok(page(db.where("consultants", c -> r.p("userId").equals(c.s("UserId"))), r)
                .stream().map(c -> new Rec().with("ID", c.s("ID")).with("UserName", c.s("UserName")).with("ContactPhone", c.s("ContactPhone"))
                        .with("HeadImg", c.s("HeadImg"))).collect(Collectors.toList())));
        route("/App/User/AddSalesConsultant.aspx", r -> {
            Rec u = r.user();
            if (u == null) return fail(LOGIN_FIRST);
            if (!"3".equals(u.s("MerchantNumberState"))) return fail("认证大商户后才能添加销售顾问");
            if (r.p("UserName").isEmpty() || !r.p("ContactPhone").matches(Users.MOBILE)) return fail("请填写姓名和正确的手机号");
            db.add("consultants", new Rec().with("ID", db.id()).with("UserId", u.s("UserId")).with("UserName", r.p("UserName"))
                    .with("ContactPhone", r.p("ContactPhone")).with("HeadImg", r.p("HeadImg")));
            return ok(null, "添加成功");
        });
        route("/App/User/UpdateSalesConsultant.aspx", r -> {
            Rec c = db.find("consultants", "ID", r.p("ID"));
            if (c == null || !c.s("UserId").equals(r.p("UserId"))) return fail("销售顾问不存在");
            if (r.p("UserName").isEmpty() || !r.p("ContactPhone").matches(Users.MOBILE)) return fail("请填写姓名和正确的手机号");
            c.with("UserName", r.p("UserName")).put("ContactPhone", r.p("ContactPhone"));
            if (!r.p("HeadImg").isEmpty()) c.put("HeadImg", r.p("HeadImg"));
            return ok(null, "修改成功");
        });
        route("/App/User/DeleteSalesConsultant.aspx", r -> {
            Rec c = db.find("consultants", "ID", r.p("ID"));
            if (c == null || !c.s("UserId").equals(r.p("UserId"))) return fail("销售顾问不存在");
            db.t("consultants").remove(c);
            return ok(null, "删除成功");
        });
        route("/App/User/InformationCenterList.aspx", r -> contacts(r, "calls", null));
        route("/App/User/ViewSupplyList.aspx", r -> contacts(r, "visits", "1"));
        route("/App/User/ViewSupplyList_NotLogin.aspx", r -> contacts(r, "visits", "0"));
        route("/App/Home/RecAccount.aspx", r -> {
            List<Rec> all = certified(r.p("roleIdentity")), here = all.stream().filter(a -> r.p("cityId").equals(a.s("CityId"))).collect(Collectors.toList());
            return ok((here.isEmpty() ? all : here).stream().map(a -> new Rec().with("id", a.s("id")).with("headImg", a.s("HeadImg"))
                    .with("name", a.s("StoreName").isEmpty() ? a.s("Name") : a.s("StoreName")).with("mainCategory", a.s("MainCategory"))
                    .with("applyCertificationState", a.s("ApplyCertificationState"))).collect(Collectors.toList()));
        });
        route("/App/Home/AccountList.aspx", r -> {
            String cat = db.catName(r.p("CategoryId"));
            return ok(page(certified(r.p("roleIdentity")).stream().filter(a -> (r.p("CategoryId").isEmpty() || a.s("MainCategory").contains(cat)) && db.inArea(a, r.p("AreaId")))
                    .collect(Collectors.toList()), r));
        });
        pages();
    }

    /** Certified dealers ("2") or merchants ("3") as account rows. */
    private static List<Rec> certified(String role) {
        String state = "3".equals(role) ? "MerchantNumberState" : "CarDealerState";
        return db.where("users", u -> db.user(u.s("UserId")) != null && "3".equals(u.s(state))).stream().map(db::account).collect(Collectors.toList());
    }

    private static Object appInfo(Rec a, String[] fields) {
        if (a == null) return fail("暂无申请信息");
        Rec o = new Rec().with("ID", a.s("ID"));
        for (String k : fields) o.put(k, a.s(k));
        return ok(o.with("SSQ", db.area(a.s("ProvinceId")) + " " + db.area(a.s("CityId")) + " " + db.area(a.s("AreId")))
                .with("MainCategory_Name", db.catNames(a.s("MainCategory"))));
    }

    private static Object canApply(Rec u, Req r, String state, String... required) {
        if (u == null) return fail(LOGIN_FIRST);
        if (!"1".equals(u.s("ApplyCertificationState"))) return fail("请先进行实名认证");
        if ("2".equals(u.s(state))) return fail("您的申请正在审核中");
        for (String k : required) if (r.p(k).isEmpty()) return fail("请将信息填写完整！");
        return null;
    }

    private static Rec upsert(String table, Rec u, Req r, String[] fields) {
        Rec a = db.find(table, "UserId", u.s("UserId"));
        if (a == null) a = db.add(table, new Rec().with("ID", db.id()).with("UserId", u.s("UserId")));
        for (String k : fields) a.put(k, r.p(k));
        return a;
    }

    /** The Java API's review(): a machine, a buy request, or a dealer or merchant application waiting for review. */
    static boolean review(String id, boolean pass) {
        Rec m = db.machine(id);
        if (m != null && "0".equals(m.s("State"))) {
            m.with("State", pass ? "2" : "1").with("RefuseReason", pass ? "" : "资料不符合要求").put("UpdDate", Db.now());
            if (pass && m.s("Certification").isEmpty()) m.put("Certification", "0");
            db.message(m.s("UserId"), "车辆审核", db.brandName(m.s("BrandId")) + db.modelName(m.s("ModelId")) + (pass ? "已通过审核，开始展示。" : "未通过审核：资料不符合要求。"));
            return true;
        }
        Rec b = db.find("buys", "BuyId", id);
        if (b != null && "0".equals(b.s("BuyState"))) {
            if (pass) b.put("BuyState", "1");
            else db.t("buys").remove(b);
            db.message(b.s("UserId"), "求购审核", pass ? "您的求购信息已通过审核。" : "您的求购信息未通过审核。");
            return true;
        }
        for (String[] kind : new String[][]{{"dealerApps", "CarDealerState", "2", "钢甲车商"}, {"merchantApps", "MerchantNumberState", "3", "大商户"}}) {
            Rec a = db.find(kind[0], "ID", id);
            Rec u = a == null ? null : db.user(a.s("UserId"));
            if (u == null || !"2".equals(u.s(kind[1]))) continue;
            u.put(kind[1], pass ? "3" : "4");
            if (pass) {
                if ("1".equals(u.s("RoleIdentity")) || "3".equals(kind[2])) u.put("RoleIdentity", kind[2]);
                if ("3".equals(kind[2])) a.put("MerchantNumber", "DSH" + String.format("%04d", (int) Db.num(u.s("UserId"))));
            }
            db.message(u.s("UserId"), kind[3] + "认证", pass ? "您的" + kind[3] + "认证已通过审核。" : "您的" + kind[3] + "认证未通过审核。");
            return true;
        }
        return false;
    }

    static boolean follows(String uid, String accountId) {
        return !db.where("follows", f -> uid.equals(f.s("UserId")) && accountId.equals(f.s("AccountId"))).isEmpty();
    }

    /** Counts a visit to a store page (not one's own) and returns the store's account row. */
    private static Rec visit(Rec store, String viewer) {
        if (!store.s("UserId").equals(viewer)) store.put("StoreVisits", String.valueOf((int) store.d("StoreVisits") + 1));
        return db.account(store);
    }

    private static String serviceYear(Rec u) {
        int from = (int) Db.num(u.s("AddDate").isEmpty() ? Db.today().substring(0, 4) : u.s("AddDate").substring(0, 4));
        return String.valueOf(Math.max(1, java.time.LocalDate.now().getYear() - from + 1));
    }

    /** One call or visit on an owner's machine (InformationCenterBean keys, and who made it). */
    static Rec contact(String ownerId, Rec who, Rec m, String ip) {
        return new Rec().with("OwnerId", ownerId).with("UserId", who == null ? "" : who.s("UserId")).with("Name", db.displayName(who))
                .with("Mobile", who == null ? "" : who.s("Mobile")).with("HeadImg", who == null ? "" : who.s("HeadImg")).with("IP", ip)
                .with("MachineId", m.s("MachineId")).with("MachineName", db.brandName(m.s("BrandId")) + db.modelName(m.s("ModelId")) + db.catName(m.s("CategoryId")))
                .with("ProvinceName", db.area(m.s("ProvinceId"))).with("CityName", db.area(m.s("CityId"))).with("Date", Db.now());
    }

    private static Object contacts(Req r, String table, String login) {
        Rec u = r.user();
        if (u == null) return failList(LOGIN_FIRST);
        List<Rec> l = db.where(table, c -> u.s("UserId").equals(c.s("OwnerId")) && (login == null || login.equals(c.s("Login"))));
        Collections.reverse(l);
        List<Rec> out = new ArrayList<>();
        for (Rec c : page(l, r)) {
            Rec o = new Rec();
            for (String k : new String[]{"IP", "Date", "Name", "Mobile", "MachineId", "MachineName", "ProvinceName", "CityName"}) o.put(k, c.s(k));
            out.add(o);
        }
        return ok(out);
    }

    // ---- web pages (plain HTML)

    private static void pages() {
        for (String name : new String[]{"TrueNameCertificationInfo", "GJCSVisitingcardInfo", "DSHCertificationInfo", "StoreStatisticsInfo",
                "DSHStoreVisitingcardInfo", "GJCSServiceAgreement", "DSHServiceAgreement", "DSHPackageServiceInfo", "GJCSContactInfo"}) {
            route("/APP/User/" + name + ".aspx", r -> webPage(name, r.p("i")));
            if ("GJCSContactInfo".equals(name)) route("/APP/User/" + name, r -> webPage(name, r.p("i")));
        }
        route("/App/integral.aspx", r -> webPage("integral", ""));
        route("/finance/index.aspx", r -> webPage("finance", ""));
        route("/App/Help.aspx", r -> {
            JsonArray q = db.seed.getAsJsonArray("questions");
            int i = (int) Db.num(r.p("id")) - 1;
            return html(i >= 0 && i < q.size() ? q.get(i).getAsJsonObject().get("Title").getAsString() : "常见问题", text("help"));
        });
    }

    private static String text(String name) { return db.seed.getAsJsonObject("pages").getAsJsonArray(name).get(1).getAsString(); }

    private static Page webPage(String name, String uid) {
        String title = db.seed.getAsJsonObject("pages").getAsJsonArray(name).get(0).getAsString();
        StringBuilder b = new StringBuilder(text(name));
        Rec u = db.user(uid);
        if (u != null) {
            Rec acc = db.account(u);
            String id = u.s("UserId");
            String[][] facts = {
                    {"姓名", db.displayName(u)}, {"手机", Db.mask(u.s("Mobile"))},
                    {"实名认证", "1".equals(u.s("ApplyCertificationState")) ? "已认证" : "未认证"},
                    {"店铺", acc.s("StoreName")}, {"地址", acc.s("Address")}, {"主营", acc.s("MainCategory")},
                    {"在售车辆", String.valueOf(db.onSale(m -> id.equals(m.s("UserId"))).size())},
                    {"已售车辆", String.valueOf(db.where("machines", m -> id.equals(m.s("UserId")) && "3".equals(m.s("State"))).size())},
                    {"浏览量", String.valueOf(db.where("machines", m -> id.equals(m.s("UserId"))).stream().mapToInt(m -> (int) m.d("Clicks")).sum())},
                    {"咨询量", String.valueOf(db.where("calls", c -> id.equals(c.s("OwnerId"))).size())},
                    {"访客", String.valueOf(db.where("visits", c -> id.equals(c.s("OwnerId"))).size())},
                    {"粉丝", String.valueOf(db.where("follows", f -> id.equals(f.s("AccountId"))).size())}};
            b.append("<table>");
            for (String[] f : facts) if (!f[1].isEmpty()) b.append("<tr><td>").append(f[0]).append("</td><td>").append(esc(f[1])).append("</td></tr>");
            b.append("</table>");
        }
        return html(title, b.toString());
    }

    static Page html(String title, String body) {
        return new Page("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>");
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }
}

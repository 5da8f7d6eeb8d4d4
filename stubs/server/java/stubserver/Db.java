// Part of the server stand-in (see StubServer.java): the server's database, held in memory and seeded from seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The server stand-in's in-memory state: the basic data read from stubserver/seed.json, the tables that
 * the endpoints change (users, machines, buy requests, orders, ledgers...), uploaded files and SMS codes,
 * and the shapes shared by several endpoints (the machine row, the user record, account rows).
 */
final class Db {
    /** One record; values are strings, lists or nested records. */
    static final class Rec extends LinkedHashMap<String, Object> {
        String s(String k) { Object v = get(k); return v == null ? "" : v instanceof Double && (Double) v % 1 == 0 ? String.valueOf(((Double) v).longValue()) : v.toString(); }
        double d(String k) { return num(s(k)); }
        Rec with(String k, Object v) { put(k, v); return this; }
        @SuppressWarnings("unchecked") List<String> list(String k) {
            Object v = get(k);
            if (!(v instanceof List)) put(k, v = new ArrayList<String>());
            return (List<String>) v;
        }
    }

    final String base;
    final JsonObject cfg;
    final JsonObject seed;
    final Map<String, List<Rec>> tables = new HashMap<>();
    final Map<String, Rec> categories = new LinkedHashMap<>(), brands = new LinkedHashMap<>(), models = new LinkedHashMap<>();
    /** Province, city and district names and parents by id, and the tree as the seed holds it. */
    final Map<String, String> areaName = new HashMap<>(), areaParent = new HashMap<>(), provinceLetter = new LinkedHashMap<>();
    final JsonArray areas;
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Random random = new Random();
    int seq = 1000;
    String lastOrderId;

    Db(String base) {
        this.base = base;
        String text;
        try (InputStream in = Db.class.getResourceAsStream("/stubserver/seed.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("stubserver/seed.json not readable", e);
        }
        // "@/" in the seed stands for this server's base URL (pictures it serves).
        seed = new JsonParser().parse(text.replace("\"@/", "\"" + base + "/")).getAsJsonObject();
        cfg = seed.getAsJsonObject("settings");
        for (Rec r : recs("categories")) categories.put(r.s("id"), r);
        for (Rec r : recs("brands")) brands.put(r.s("id"), r);
        for (JsonElement e : seed.getAsJsonArray("models")) {
            JsonArray a = e.getAsJsonArray();
            models.put(a.get(0).getAsString(), new Rec().with("id", a.get(0).getAsString()).with("brand", a.get(1).getAsString())
                    .with("category", a.get(2).getAsString()).with("name", a.get(3).getAsString())
                    .with("tonnage", a.get(4).getAsDouble()).with("price", a.get(5).getAsDouble()));
        }
        areas = seed.getAsJsonArray("areas");
        for (JsonElement pe : areas) {
            JsonArray p = pe.getAsJsonArray();
            areaName.put(p.get(0).getAsString(), p.get(1).getAsString());
            provinceLetter.put(p.get(0).getAsString(), p.get(2).getAsString());
            for (JsonElement ce : p.get(3).getAsJsonArray()) {
                JsonArray c = ce.getAsJsonArray();
                areaName.put(c.get(0).getAsString(), c.get(1).getAsString());
                areaParent.put(c.get(0).getAsString(), p.get(0).getAsString());
                for (JsonElement de : c.get(2).getAsJsonArray()) {
                    JsonArray d = de.getAsJsonArray();
                    areaName.put(d.get(0).getAsString(), d.get(1).getAsString());
                    areaParent.put(d.get(0).getAsString(), c.get(0).getAsString());
                }
            }
        }
        for (String t : new String[]{"users", "machines", "buys", "dealerApps", "merchantApps", "consultants"})
            t(t).addAll(recs(t));
    }

    List<Rec> recs(String key) {
        JsonElement e = seed.get(key);
        return e == null ? new ArrayList<>() : StubServer.GSON.fromJson(e, new TypeToken<List<Rec>>() {}.getType());
    }

    List<Rec> t(String name) { return tables.computeIfAbsent(name, k -> new ArrayList<>()); }

    List<Rec> where(String table, Predicate<Rec> p) { return t(table).stream().filter(p).collect(Collectors.toList()); }

    Rec find(String table, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (Rec r : t(table)) if (value.equals(r.s(key))) return r;
        return null;
    }

    Rec add(String table, Rec r) { t(table).add(r); return r; }

    String id() { return String.valueOf(++seq); }

    int cfgInt(String k) { return cfg.get(k).getAsInt(); }

    String cfgStr(String k) { return cfg.get(k).getAsString(); }

    // ---- time and numbers

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    static String today() { return LocalDate.now().toString(); }

    static double num(String s) {
        try { return Double.parseDouble(s.trim()); } catch (RuntimeException e) { return 0; }
    }

    /** A number as text without a needless ".0" (prices, hours) or the binary noise of sums (79.8 - 60 gives 19.8). */
    static String fmt(double v) {
        return new java.math.BigDecimal(v).round(new java.math.MathContext(12)).stripTrailingZeros().toPlainString();
    }

    static String enc(String s) {
        try { return URLEncoder.encode(s, "UTF-8"); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static String mask(String mobile) { return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile; }

    // ---- files

    /** Stores base64 text (line-wrapped or not) as an uploaded picture and returns its absolute URL. */
    String saveBase64(String b64, String ext) {
        return save(Base64.getMimeDecoder().decode(b64), ext);
    }

    String save(byte[] data, String ext) {
        String name = id() + "." + ext;
        files.put(name, data);
        return base + "/upload/" + name;
    }

    // ---- names

    String catName(String id) { Rec r = categories.get(id); return r == null ? "" : r.s("name"); }

    String brandName(String id) { Rec r = brands.get(id); return r == null ? "" : r.s("name"); }

    String modelName(String id) { Rec r = models.get(id); return r == null ? "" : r.s("name"); }

    String area(String id) { String n = areaName.get(id); return n == null ? "" : n; }

    /** Names of comma-separated category ids. */
    String catNames(String ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids.split(",")) if (!catName(id.trim()).isEmpty()) out.add(catName(id.trim()));
        return String.join(",", out);
    }

    /** True when the id is the area itself or one of its ancestors. */
    boolean inArea(Rec m, String areaId) {
        return areaId.isEmpty() || areaId.equals(m.s("ProvinceId")) || areaId.equals(m.s("CityId")) || areaId.equals(m.s("DistrictId"));
    }

    // ---- users

    Rec user(String id) {
        Rec u = find("users", "UserId", id);
        return u == null || "1".equals(u.s("Deleted")) ? null : u;
    }

    Rec userByMobile(String mobile) {
        for (Rec u : t("users")) if (mobile.equals(u.s("Mobile")) && !"1".equals(u.s("Deleted"))) return u;
        return null;
    }

    boolean vip(Rec u) { return u != null && "1".equals(u.s("IsVIP")) && u.s("VIPExpiredDate").compareTo(today()) >= 0; }

    int points(String uid) {
        int sum = 0;
        for (Rec r : t("score")) if (uid.equals(r.s("UserId"))) sum += ("0".equals(r.s("isIncome")) ? -1 : 1) * (int) r.d("integral");
        return sum;
    }

    void addPoints(String uid, int n, String source) {
        if (n == 0) return;
        add("score", new Rec().with("UserId", uid).with("source", source).with("integral", String.valueOf(Math.abs(n)))
                .with("addDate", now()).with("isIncome", n > 0 ? "1" : "0"));
    }

    double coins(String uid) {
        double sum = 0;
        for (Rec r : t("coins")) if (uid.equals(r.s("UserId"))) sum += ("0".equals(r.s("isIncrease")) ? -1 : 1) * r.d("count");
        return sum;
    }

    void addCoins(String uid, double n, String cid, String title, String fromId) {
        add("coins", new Rec().with("UserId", uid).with("cid", cid).with("title", title).with("date", now())
                .with("count", fmt(Math.abs(n))).with("isIncrease", n >= 0 ? "1" : "0").with("FromId", fromId));
    }

    void message(String uid, String title, String content) {
        add("messages", new Rec().with("UserId", uid).with("Title", title).with("Content", content).with("Date", now()).with("Read", "0"));
    }

    String displayName(Rec u) {
        if (u == null) return "";
        Rec app = find("merchantApps", "UserId", u.s("UserId"));
        if ("3".equals(u.s("RoleIdentity")) && app != null) return app.s("CompanyName");
        return u.s("TrueName").isEmpty() ? u.s("Name") : u.s("TrueName");
    }

    /** The user record the app reads as User and UserInfo (both field sets). */
    Rec userOut(Rec u) {
        String uid = u.s("UserId");
        Rec o = new Rec();
        for (String k : new String[]{"UserId", "Mobile", "Name", "HeadImg", "TrueName", "RoleIdentity", "ApplyCertificationState",
                "CarDealerState", "MerchantNumberState", "ServiceEndDate", "OneClickSyncState", "notApply", "IsReceive1", "IsReceive2"})
            o.put(k, u.s(k));
        boolean vip = vip(u);
        o.with("IsVIP", vip ? "1" : "0").with("VIP", vip ? "1" : "0").with("VIPExpiredDate", u.s("VIPExpiredDate"))
                .with("GJCurrency", fmt(coins(uid))).with("sumIntegral", String.valueOf(points(uid)))
                .with("browseCount", String.valueOf(where("browse", r -> uid.equals(r.s("UserId"))).size()))
                .with("FollowCount", String.valueOf(where("follows", r -> uid.equals(r.s("UserId"))).size()))
                .with("isHaveInviter", u.s("InviterId").isEmpty() ? "0" : "1")
                // Publishing needs a dealer certification unless the user certified or chose not to.
                .with("releaseSupplyFlag", "3".equals(u.s("CarDealerState")) || "3".equals(u.s("MerchantNumberState")) || "1".equals(u.s("notApply")) ? "0" : "1");
        return o;
    }

    // ---- machines

    Rec machine(String id) { return find("machines", "MachineId", id); }

    /** The machine row every list returns (MachineListBean keys). */
    Rec row(Rec m) {
        Rec u = user(m.s("UserId"));
        return new Rec().with("MachineId", m.s("MachineId")).with("BrandName", brandName(m.s("BrandId")))
                .with("ModelName", modelName(m.s("ModelId"))).with("CategoryName", catName(m.s("CategoryId")))
                .with("Years", m.s("Years")).with("Hours", m.s("Hours")).with("ProvinceName", area(m.s("ProvinceId")))
                .with("CityName", area(m.s("CityId"))).with("Price", m.s("Price")).with("State", m.s("State"))
                .with("Certification", m.s("Certification")).with("MainFigure", m.s("MainFigure"))
                .with("Name", displayName(u)).with("HeadImg", u == null ? "" : u.s("HeadImg"))
                .with("RoleIdentity", u == null ? "1" : u.s("RoleIdentity"))
                .with("ApplyCertificationState", u == null ? "0" : u.s("ApplyCertificationState"));
    }

    List<Rec> rows(List<Rec> machines) { return machines.stream().map(this::row).collect(Collectors.toList()); }

    /** Machines buyers can see: on sale, newest refresh first. */
    List<Rec> onSale(Predicate<Rec> p) {
        List<Rec> l = where("machines", m -> "2".equals(m.s("State")) && user(m.s("UserId")) != null && p.test(m));
        l.sort((a, b) -> b.s("UpdDate").compareTo(a.s("UpdDate")));
        return l;
    }

    /** ListType of the home, nearby and buy lists: 1 all, 2 from VIP sellers, 3 from certified dealers and merchants. */
    boolean listType(Rec m, String type) {
        Rec u = user(m.s("UserId"));
        if ("2".equals(type)) return vip(u);
        if ("3".equals(type)) return u != null && ("2".equals(u.s("RoleIdentity")) || "3".equals(u.s("RoleIdentity")));
        return true;
    }

    // ---- accounts (dealers and merchants)

    /** AccountListEntity row of a dealer or merchant. */
    Rec account(Rec u) {
        String uid = u.s("UserId");
        Rec dealer = find("dealerApps", "UserId", uid), merchant = find("merchantApps", "UserId", uid);
        Rec app = "3".equals(u.s("RoleIdentity")) && merchant != null ? merchant : dealer != null ? dealer : merchant;
        String store = app == null ? "" : app == merchant ? app.s("CompanyName") : app.s("StoreName");
        String address = app == null ? "" : area(app.s("ProvinceId")) + area(app.s("CityId")) + area(app.s("AreId")) + app.s("Address");
        String head = app == merchant && app != null && !app.s("Logo").isEmpty() ? app.s("Logo") : u.s("HeadImg");
        return new Rec().with("id", uid).with("accountId", uid).with("Name", displayName(u)).with("StoreName", store)
                .with("HeadImg", head).with("Address", address).with("MainCategory", app == null ? "" : catNames(app.s("MainCategory")))
                .with("ApplyCertificationState", u.s("ApplyCertificationState")).with("Level", level(uid))
                .with("CityId", app == null ? "" : app.s("CityId")).with("ProvinceId", app == null ? "" : app.s("ProvinceId"));
    }

    /** Stars of a store: one, plus one for every two machines it sold, at most five. */
    String level(String uid) {
        int sold = where("machines", m -> uid.equals(m.s("UserId")) && "3".equals(m.s("State"))).size();
        return String.valueOf(Math.min(5, 1 + sold / 2));
    }

    // ---- SMS codes

    String sendCode(String mobile, String useType) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "|" + useType, code);
        codes.put(mobile, code);
        System.out.println("[stubserver] SMS to " + mobile + ": verification code " + code + " (UseType " + useType + ")");
        return code;
    }

    boolean codeOk(String mobile, String useType, String code) {
        return !code.isEmpty() && code.equals(codes.get(mobile + "|" + useType));
    }
}

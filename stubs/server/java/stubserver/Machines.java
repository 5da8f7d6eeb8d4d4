// Part of the server stand-in (see StubServer.java): the server's home, machine, buy-request, deal and valuation endpoints.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stubserver.Db.Rec;
import stubserver.StubServer.Page;
import stubserver.StubServer.Req;

import static stubserver.StubServer.GSON;
import static stubserver.StubServer.LOGIN_FIRST;
import static stubserver.StubServer.db;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.failList;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.route;

/** Home, basic data, machines (browse, publish, manage), buy requests and deals, and the valuation service. */
final class Machines {
    private Machines() {}

    static final String[] DEAL_NOTES = {"已安排带看设备", "买家已交订金", "买卖双方已达成协议", "交易完成", "订单已取消"};

    static void register() {
        home();
        basicData();
        browse();
        publish();
        buys();
        valuation();
    }

    // ---- home

    private static void home() {
        route("/App/Home/BannerList.aspx", r -> {
            List<Rec> out = new ArrayList<>();
            for (JsonElement e : db.seed.getAsJsonArray("banners")) out.add(new Rec().with("ImgUrl", e.getAsString()).with("LinkUrl", ""));
            return ok(out);
        });
        route("/App/Home/MachineCount.aspx", r -> ok(new Rec()
                .with("sellingCount", String.valueOf(db.where("machines", m -> "2".equals(m.s("State"))).size()))
                .with("todayUploadCount", String.valueOf(db.where("machines", m -> m.s("AddDate").startsWith(Db.today())).size()))
                .with("soldCount", String.valueOf(db.where("machines", m -> "3".equals(m.s("State"))).size()))));
        route("/App/Home/HotModels.aspx", r -> ok(db.categories.values().stream().filter(c -> "1".equals(c.s("hot")))
                .map(c -> new Rec().with("modelsId", c.s("id")).with("modelsName", c.s("name")).with("modelsImage", c.s("icon")))
                .collect(Collectors.toList())));
        route("/App/Home/HotBrand.aspx", r -> ok(brandRows(db.brands.values().stream().filter(b -> "1".equals(b.s("hot"))).collect(Collectors.toList()))));
        route("/App/Home/HotBrandOfModel.aspx", r -> {
            String cat = r.p("CategoryId");
            return ok(brandRows(db.brands.values().stream()
                    .filter(b -> !db.onSale(m -> cat.equals(m.s("CategoryId")) && b.s("id").equals(m.s("BrandId"))).isEmpty())
                    .collect(Collectors.toList())));
        });
        route("/App/Home/MachineList_New.aspx", r -> {
            List<Rec> l = db.onSale(m -> db.listType(m, r.p("ListType")));
            return ok(db.rows(l.subList(0, Math.min(20, l.size()))));
        });
        route("/App/Home/HotSearch.aspx", r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec c : db.categories.values()) if ("1".equals(c.s("hot"))) out.add(new Rec().with("Content", c.s("name")).with("Id", c.s("id")).with("IdType", "0"));
            for (Rec b : db.brands.values()) if ("1".equals(b.s("hot"))) out.add(new Rec().with("Content", b.s("name")).with("Id", b.s("id")).with("IdType", "1"));
            return ok(out);
        });
        route("/App/Home/DealFinished.aspx", r -> {
            List<Rec> sold = db.where("machines", m -> "3".equals(m.s("State")));
            sold.sort((a, b) -> b.s("UpdDate").compareTo(a.s("UpdDate")));
            List<Rec> out = new ArrayList<>();
            for (Rec m : sold) {
                String name = db.displayName(db.find("users", "UserId", m.s("UserId")));
                out.add(new Rec().with("name", name.isEmpty() ? "" : name.substring(0, 1) + "**")
                        .with("money", "0".equals(m.s("Price")) ? "" : m.s("Price") + "万")
                        .with("content", db.brandName(m.s("BrandId")) + db.modelName(m.s("ModelId")) + db.catName(m.s("CategoryId"))));
            }
            return ok(out);
        });
        route("/App/Home/AlikeMachineList.aspx", r -> {
            Rec self = db.machine(r.p("mid"));
            if (self == null) return failList("车辆不存在");
            List<Rec> l = db.onSale(m -> m != self && self.s("CategoryId").equals(m.s("CategoryId")));
            l.sort(Comparator.comparing(m -> self.s("BrandId").equals(m.s("BrandId")) ? 0 : 1));
            return ok(db.rows(page(l, r)));
        });
        route("/App/Upgrade.aspx", r -> {
            JsonObject info = db.cfg.getAsJsonObject("upgrade").deepCopy();
            info.addProperty("url", db.base + "/download/app.apk");
            return ok(info, "");
        });
    }

    static List<Rec> brandRows(List<Rec> brands) {
        return brands.stream().map(b -> new Rec().with("BrandId", b.s("id")).with("BrandName", b.s("name"))
                .with("BrandImage", b.s("logo")).with("FirstLetter", b.s("letter"))).collect(Collectors.toList());
    }

    // ---- basic data

    private static void basicData() {
        route("/App/BasicData/CategoryList.aspx", r -> {
            String brand = r.p("BrandId");
            return ok(db.categories.values().stream()
                    .filter(c -> brand.isEmpty() || db.models.values().stream().anyMatch(m -> brand.equals(m.s("brand")) && c.s("id").equals(m.s("category"))))
                    .map(c -> new Rec().with("CategoryName", c.s("name")).with("CategoryId", c.s("id"))).collect(Collectors.toList()));
        });
        route("/App/BasicData/BrandList.aspx", r -> {
            String cat = r.p("CategoryId");
            Map<String, List<Rec>> groups = new TreeMap<>();
            for (Rec b : db.brands.values())
                if (cat.isEmpty() || db.models.values().stream().anyMatch(m -> cat.equals(m.s("category")) && b.s("id").equals(m.s("brand"))))
                    groups.computeIfAbsent(b.s("letter"), k -> new ArrayList<>()).add(new Rec().with("BrandId", b.s("id")).with("BrandName", b.s("name")));
            return ok(groups.entrySet().stream().map(e -> new Rec().with("FirstLetter", e.getKey()).with("BrandList", e.getValue())).collect(Collectors.toList()));
        });
        route("/App/BasicData/ModelList.aspx", r -> {
            String cat = r.p("CategoryId"), brand = r.p("BrandId");
            Map<String, List<Rec>> groups = new TreeMap<>();
            for (Rec m : db.models.values())
                if ((cat.isEmpty() || cat.equals(m.s("category"))) && (brand.isEmpty() || brand.equals(m.s("brand"))))
                    groups.computeIfAbsent(m.s("name").substring(0, 1).toUpperCase(), k -> new ArrayList<>())
                            .add(new Rec().with("ModelId", m.s("id")).with("ModelName", m.s("name")));
            return ok(groups.entrySet().stream().map(e -> new Rec().with("FirstLetter", e.getKey()).with("ModelList", e.getValue())).collect(Collectors.toList()));
        });
        route("/App/BasicData/BrandListForAndroid.aspx", r -> {
            List<Rec> l = new ArrayList<>(db.brands.values());
            l.sort(Comparator.comparing(b -> b.s("letter")));
            return ok(brandRows(l));
        });
        route("/App/BasicData/ProvinceCityListForAndroid.aspx", r -> {
            List<Rec> out = new ArrayList<>();
            for (JsonElement pe : db.areas) {
                String pid = pe.getAsJsonArray().get(0).getAsString();
                List<Rec> cities = new ArrayList<>();
                for (JsonElement ce : pe.getAsJsonArray().get(3).getAsJsonArray()) {
                    String cid = ce.getAsJsonArray().get(0).getAsString();
                    cities.add(new Rec().with("CityId", cid).with("CityName", db.area(cid)));
                }
                out.add(new Rec().with("ProvinceId", pid).with("ProvinceName", db.area(pid)).with("FirstLetter", db.provinceLetter.get(pid))
                        .with("CityList", cities));
            }
            return ok(out);
        });
        route("/App/BasicData/AreaListForAndroid.aspx", r -> {
            List<Rec> provinces = new ArrayList<>();
            for (JsonElement pe : db.areas) {
                List<Rec> cities = new ArrayList<>();
                for (JsonElement ce : pe.getAsJsonArray().get(3).getAsJsonArray()) {
                    List<Rec> counties = new ArrayList<>();
                    for (JsonElement de : ce.getAsJsonArray().get(2).getAsJsonArray()) counties.add(area(de.getAsJsonArray().get(0).getAsString()));
                    cities.add(area(ce.getAsJsonArray().get(0).getAsString()).with("counties", counties));
                }
                provinces.add(area(pe.getAsJsonArray().get(0).getAsString()).with("cities", cities));
            }
            return ok(new Rec().with("provinces", provinces));
        });
        route("/App/BasicData/MyLocation.aspx", r -> {
            String id = db.cfgStr("defaultCityId");
            return ok(new Rec().with("CityName", db.area(id)).with("CityId", id));
        });
        route("/App/BasicData/StoreCategory.aspx", r -> {
            String uid = r.p("UserId");
            return ok(db.categories.values().stream()
                    .filter(c -> !db.where("machines", m -> uid.equals(m.s("UserId")) && c.s("id").equals(m.s("CategoryId"))).isEmpty())
                    .map(c -> new Rec().with("CategoryName", c.s("name")).with("CategoryId", c.s("id"))).collect(Collectors.toList()));
        });
    }

    private static Rec area(String id) { return new Rec().with("areaId", id).with("areaName", db.area(id)); }

    // ---- browsing machines

    private static void browse() {
        route("/App/Machine/MachineList.aspx", r -> {
            Predicate<Rec> f = m -> db.listType(m, r.p("ListType")) && db.inArea(m, r.p("AreaId"))
                    && (r.p("CategoryId").isEmpty() || r.p("CategoryId").equals(m.s("CategoryId")))
                    && (r.p("BrandId").isEmpty() || r.p("BrandId").equals(m.s("BrandId")))
                    && range(r.p("PriceSection"), m.d("Price")) && range(r.p("HourSection"), m.d("Hours"))
                    && range(r.p("YearSection"), LocalDate.now().getYear() - m.d("Years")) && tonnage(r.p("TonnageSection"), m)
                    && matches(r.p("SearchKey"), m);
            List<Rec> l = db.where("machines", m -> ("2".equals(m.s("State")) || "3".equals(m.s("State"))) && db.user(m.s("UserId")) != null && f.test(m));
            Comparator<Rec> byRefresh = (a, b) -> b.s("UpdDate").compareTo(a.s("UpdDate"));
            switch (r.p("SortType")) {
                case "1": l.sort(Comparator.comparingDouble(m -> m.d("Price"))); break;
                case "2": l.sort(Comparator.comparingDouble((Rec m) -> m.d("Price")).reversed()); break;
                case "3": l.sort(Comparator.comparingDouble(m -> m.d("Hours"))); break;
                case "4": l.sort(Comparator.comparingDouble((Rec m) -> m.d("Years")).reversed()); break;
                case "5": l.sort((a, b) -> b.s("AddDate").compareTo(a.s("AddDate"))); break;
                default: l.sort(Comparator.comparing((Rec m) -> m.s("State")).thenComparing(byRefresh));
            }
            return ok(db.rows(page(l, r)));
        });
        route("/App/Machine/MachineDetail.aspx", r -> {
            Rec m = db.machine(r.p("MachineId"));
            if (m == null) return fail("车辆不存在");
            Rec viewer = r.user(), owner = db.find("users", "UserId", m.s("UserId"));
            String mid = m.s("MachineId"), oid = m.s("UserId");
            m.put("Clicks", String.valueOf((int) m.d("Clicks") + 1));
            if (viewer != null && !oid.equals(viewer.s("UserId"))) {
                String vid = viewer.s("UserId");
                db.t("browse").removeIf(b -> vid.equals(b.s("UserId")) && mid.equals(b.s("MachineId")));
                db.add("browse", new Rec().with("UserId", vid).with("MachineId", mid).with("AddDate", Db.now()));
            }
            if (viewer == null || !oid.equals(viewer.s("UserId")))
                db.add("visits", Stores.contact(oid, viewer, m, r.ip).with("Login", viewer == null ? "0" : "1"));
            Rec row = db.row(m);
            Rec o = new Rec();
            o.putAll(row);
            List<Rec> similar = db.rows(db.onSale(x -> x != m && m.s("CategoryId").equals(x.s("CategoryId"))));
            similar = similar.subList(0, Math.min(4, similar.size()));
            Rec app = db.find("merchantApps", "UserId", oid);
            if (app == null) app = db.find("dealerApps", "UserId", oid);
            boolean collected = viewer != null && !db.where("collects", c -> viewer.s("UserId").equals(c.s("UserId")) && mid.equals(c.s("MachineId"))).isEmpty();
            List<Rec> consult = new ArrayList<>();
            for (Rec c : db.where("calls", c -> mid.equals(c.s("MachineId"))))
                consult.add(new Rec().with("HeadImg", c.s("HeadImg")).with("Content", (c.s("Name").isEmpty() ? "游客" : c.s("Name")) + " 咨询了此车"));
            List<String> imgs = m.list("CarImg");
            o.with("UserId", oid).with("Mobile", m.s("Mobile")).with("SellerType", "1").with("AddDate", m.s("AddDate"))
                    .with("UpdDate", m.s("UpdDate")).with("Clicks", m.s("Clicks")).with("CarVideo", m.s("CarVideo"))
                    .with("CarImg", imgs).with("Ncontent", Db.enc(m.s("Ncontent"))).with("IsCollection", collected ? "1" : "0")
                    .with("MyRoleIdentity", viewer == null ? "" : viewer.s("RoleIdentity")).with("EasemobToken", "")
                    .with("SellCount", String.valueOf(db.where("machines", x -> oid.equals(x.s("UserId")) && "3".equals(x.s("State"))).size()))
                    .with("StoreInfo", new Rec().with("CompanyName", app == null ? "" : app.s("CompanyName").isEmpty() ? app.s("StoreName") : app.s("CompanyName"))
                            .with("Address", app == null ? "" : db.area(app.s("ProvinceId")) + db.area(app.s("CityId")) + app.s("Address"))
                            .with("MainCategory", app == null ? "" : db.catNames(app.s("MainCategory"))))
                    .with("Consult", consult).with("SimilarMachine", similar)
                    // the same facts under the names CarDetailActivity reads
                    .with("mobile", m.s("Mobile")).with("userId", oid).with("userIdentity", owner == null ? "1" : owner.s("RoleIdentity"))
                    .with("tag", m.s("Certification").isEmpty() ? new ArrayList<>() : Arrays.asList(m.s("Certification").split(",")))
                    .with("picture_List", String.join(",", imgs)).with("recommendList", similar).with("collectState", collected ? "1" : "0");
            return ok(o);
        });
        route("/App/Machine/IsViewMachine.aspx", r -> {
            Rec u = r.user();
            if (u == null) return ok(new Rec().with("state", "0"), LOGIN_FIRST);
            String uid = u.s("UserId");
            int today = db.where("browse", b -> uid.equals(b.s("UserId")) && b.s("AddDate").startsWith(Db.today())).size();
            boolean may = db.vip(u) || today < db.cfgInt("freeViewsPerDay");
            return ok(new Rec().with("state", may ? "1" : "0"), may ? "" : "今日免费查看次数已用完，开通VIP不限次查看");
        });
        route("/App/Machine/CallPhone.aspx", r -> {
            Rec m = db.machine(r.p("MachineId"));
            if (m == null) return fail("车辆不存在");
            m.put("Consulting", String.valueOf((int) m.d("Consulting") + 1));
            db.add("calls", Stores.contact(m.s("UserId"), r.user(), m, r.ip));
            return ok("");
        });
        route("/App/Machine/CallOfIntegral.aspx", r -> callCost(r, false));
        route("/App/Machine/CallOfIntegralConform.aspx", r -> callCost(r, true));
        route("/App/Machine/NearbyMachineList.aspx", r -> ok(db.rows(page(db.onSale(m -> db.listType(m, r.p("ListType"))
                && (r.p("cityId").isEmpty() || r.p("cityId").equals(m.s("CityId")))), r))));
        route("/App/Machine/MyMachineList.aspx", r -> ok(db.rows(page(db.onSale(m -> r.p("UserId").equals(m.s("UserId"))), r))));
        route("/App/Machine/TA_Supply.aspx", r -> ok(db.rows(page(db.onSale(m -> r.p("UserId").equals(m.s("UserId"))), r))));
        route("/App/Machine/LoanApply.aspx", r -> {
            if (r.p("Name").isEmpty() || !r.p("Phone").matches(Users.MOBILE)) return fail("请填写姓名和正确的手机号");
            db.add("leads", new Rec().with("Kind", "分期").with("UserId", r.p("UserId")).with("MachineId", r.p("MachineId"))
                    .with("Name", r.p("Name")).with("Phone", r.p("Phone")).with("Money", r.p("Money")).with("Remarks", r.p("Remarks")).with("Date", Db.now()));
            return ok(null, "申请已提交，客服将尽快与您联系");
        });
    }

    /** "lo,hi" or open-ended "lo": lo <= v < hi. */
    static boolean range(String section, double v) {
        if (section.isEmpty()) return true;
        String[] p = section.split(",");
        return v >= Db.num(p[0]) && (p.length < 2 || p[1].isEmpty() || v < Db.num(p[1]));
    }

    static boolean tonnage(String section, Rec m) {
        if (section.isEmpty()) return true;
        Rec model = db.models.get(m.s("ModelId"));
        double t = model == null ? 0 : (Double) model.get("tonnage");
        double[] lo = {0, 0, 6, 10, 20, 30}, hi = {0, 6, 10, 20, 30, 1e9};
        int i = (int) Db.num(section);
        return i >= 1 && i <= 5 && t >= lo[i] && t < hi[i];
    }

    static boolean matches(String key, Rec m) {
        if (key.isEmpty()) return true;
        Rec u = db.find("users", "UserId", m.s("UserId"));
        String text = db.brandName(m.s("BrandId")) + db.modelName(m.s("ModelId")) + db.catName(m.s("CategoryId")) + db.area(m.s("ProvinceId"))
                + db.area(m.s("CityId")) + db.area(m.s("DistrictId")) + m.s("Name") + m.s("Mobile") + db.displayName(u);
        return text.toLowerCase().contains(key.toLowerCase());
    }

    /** CallOfIntegral: what seeing the phone number costs; the Conform call pays it and unlocks the number (CallPhone, sent on the same tap, records the call). */
    private static Object callCost(Req r, boolean pay) {
        Rec u = r.user();
        if (u == null) return fail(LOGIN_FIRST);
        boolean machine = "1".equals(r.p("Type"));
        Rec target = machine ? db.machine(r.p("Id")) : db.find("buys", "BuyId", r.p("Id"));
        if (target == null) return fail("信息不存在");
        String uid = u.s("UserId"), key = uid + "|" + (machine ? "1" : "0") + "|" + r.p("Id");
        boolean unlocked = uid.equals(target.s("UserId")) || db.find("unlocks", "Key", key) != null;
        int cost = unlocked ? 0 : db.cfgInt(db.vip(u) ? "callIntegralVip" : "callIntegral");
        if (pay && !unlocked) {
            if (db.points(uid) < cost) return fail("积分不足");
            db.addPoints(uid, -cost, machine ? "查看车主电话" : "查看求购电话");
            db.add("unlocks", new Rec().with("Key", key));
            unlocked = true;
        }
        String state = unlocked ? "2" : db.points(uid) >= cost ? "1" : "0";
        return ok(new Rec().with("state", state).with("Integral", String.valueOf(cost)).with("integral", String.valueOf(cost))
                .with("isRemind", "0").with("remindDays", ""), pay ? "已扣除" + cost + "积分" : "");
    }

    // ---- publishing and managing one's own machines

    private static void publish() {
        route("/App/Machine/CheckPublishMachine.aspx", r -> {
            Rec u = r.user();
            return u == null ? fail(LOGIN_FIRST) : ok(mayPublish(u) ? "1" : "0");
        });
        route("/App/Machine/UploadMachinePhoto.aspx", r -> {
            if (r.p("MachinePhoto").isEmpty()) return fail("请选择图片");
            return ok(new Rec().with("MachinePhotoUrl", db.saveBase64(r.p("MachinePhoto"), "jpg")), "上传成功");
        });
        route("/App/Machine/UploadMachineVideo.aspx", r -> {
            byte[] video = r.files.get("MachineVideo");
            if (video == null || video.length == 0) return fail("请选择视频");
            return ok(new Rec().with("MachineVideoUrl", db.save(video, "mp4")), "上传成功");
        });
        route("/App/Machine/PublishMachineSellInfo.aspx", r -> saveMachine(r, null));
        route("/App/Machine/EditMachineSellInfo.aspx", r -> {
            Rec m = db.machine(r.p("MachineId"));
            return m == null || !m.s("UserId").equals(r.p("UserId")) ? fail("车辆不存在") : saveMachine(r, m);
        });
        route("/App/Machine/MachineSellInfoDetail.aspx", r -> {
            Rec m = db.machine(r.p("MachineId"));
            if (m == null || !m.s("UserId").equals(r.p("UserId"))) return fail("车辆不存在");
            Rec o = new Rec();
            for (String k : new String[]{"CategoryId", "BrandId", "ModelId", "Years", "Price", "Hours", "ProvinceId", "CityId", "DistrictId",
                    "Name", "Mobile", "Sex", "CarVideo"}) o.put(k, m.s(k));
            return ok(o.with("CategoryName", db.catName(m.s("CategoryId"))).with("BrandName", db.brandName(m.s("BrandId")))
                    .with("ModelName", db.modelName(m.s("ModelId"))).with("ProvinceName", db.area(m.s("ProvinceId")))
                    .with("CityName", db.area(m.s("CityId"))).with("DistrictName", db.area(m.s("DistrictId")))
                    .with("Ncontent", Db.enc(m.s("Ncontent"))).with("CarImg", m.list("CarImg")));
        });
        route("/App/Machine/MachineSellInfoList.aspx", r -> {
            String uid = r.p("UserId"), state = r.p("State"), cat = r.p("CategoryId"), brand = r.p("BrandId");
            String[] frame = r.p("TimeFrame").split("~");
            List<Rec> l = db.where("machines", m -> uid.equals(m.s("UserId")) && (state.isEmpty() || state.equals(m.s("State")))
                    && (cat.isEmpty() || cat.equals(m.s("CategoryId"))) && (brand.isEmpty() || brand.equals(m.s("BrandId")))
                    && (frame.length < 2 || m.s("AddDate").substring(0, 10).compareTo(frame[0].trim()) >= 0 && m.s("AddDate").substring(0, 10).compareTo(frame[1].trim()) <= 0));
            l.sort((a, b) -> b.s("AddDate").compareTo(a.s("AddDate")));
            List<Rec> out = new ArrayList<>();
            for (Rec m : page(l, r)) {
                Rec o = db.row(m);
                for (String k : new String[]{"Clicks", "Consulting", "TestStatus", "RefuseReason"}) o.put(k, m.s(k));
                out.add(o.with("isCreateOrder", db.find("deals", "MachineId", m.s("MachineId")) == null ? "0" : "1")
                        .with("IsRefresh", Db.today().equals(m.s("RefreshDate")) ? "1" : "0").with("TypeDate", m.s("AddDate").substring(0, 10)));
            }
            return ok(out);
        });
        route("/App/Machine/RefreshMachine.aspx", r -> {
            Rec u = r.user();
            if (u == null) return fail(LOGIN_FIRST);
            String ids = r.p("MachineId");
            // The batch refresh sends "12,15," and costs points per machine; a single refresh is free once a day.
            boolean batch = ids.contains(",");
            List<Rec> ms = new ArrayList<>();
            for (String id : ids.split(",")) {
                Rec m = db.machine(id.trim());
                if (m != null && m.s("UserId").equals(u.s("UserId")) && "2".equals(m.s("State"))) ms.add(m);
            }
            if (ms.isEmpty()) return fail("请选择在售车辆");
            int cost = batch ? db.cfgInt("refreshIntegral") * ms.size() : 0;
            if (!batch && Db.today().equals(ms.get(0).s("RefreshDate"))) return fail("一天只能刷新一次哦！");
            if (db.points(u.s("UserId")) < cost) return fail("积分不足，刷新需要" + cost + "积分");
            db.addPoints(u.s("UserId"), -cost, "刷新车辆");
            for (Rec m : ms) m.with("UpdDate", Db.now()).with("RefreshDate", Db.today());
            return ok(null, "刷新成功");
        });
        route("/App/User/RefreshCar.aspx", r -> {
            Rec u = r.user();
            if (u == null) return fail(LOGIN_FIRST);
            return ok(new Rec().with("MyIntegral", String.valueOf(db.points(u.s("UserId")))).with("RefreshCarIntegral", String.valueOf(db.cfgInt("refreshIntegral"))), "");
        });
        route("/App/Machine/MachineModifyPrice.aspx", r -> own(r, m -> {
            if (r.p("Price").isEmpty() || Db.num(r.p("Price")) < 0) return fail("请输入正确的价格");
            m.with("Price", Db.fmt(Db.num(r.p("Price")))).put("UpdDate", Db.now());
            return ok("", "改价成功");
        }));
        route("/App/Machine/MachineSoldOut.aspx", r -> own(r, m -> {
            m.with("State", "3").put("UpdDate", Db.now());
            return ok("", "车辆已下架");
        }));
        route("/App/Machine/ApplyMachineCheck.aspx", r -> own(r, m -> {
            if (!"2".equals(m.s("State"))) return fail("审核通过的车辆才能申请检测");
            if (!"0".equals(m.s("TestStatus"))) return fail("已申请过检测");
            m.put("TestStatus", "1");
            return ok("", "检测申请已提交");
        }));
        route("/App/Machine/PublishMachineEvaluation.aspx", r -> lead(r, "评估", "CategoryId", "BrandId", "ModelId", "Mobile") == null
                ? failList("请将信息填写完整！") : StubServer.env(true, "提交成功", new ArrayList<>()));
        route("/App/Machine/PublishEntrustmentAssessment.aspx", r -> lead(r, "委托评估", "CategoryId", "BrandId", "ModelId", "Mobile") == null
                ? fail("请将信息填写完整！") : ok(null, "提交成功，我们将尽快为您评估"));
        route("/App/Machine/PublishEntrustAuction.aspx", r -> lead(r, "委托拍卖", "CategoryId", "BrandId", "ModelId", "Mobile", "Photos") == null
                ? fail("请将信息填写完整！") : ok(null, "提交成功，我们将尽快与您联系"));
        route("/App/Machine/AssessmentQuestion.aspx", r -> ok(db.recs("questions")));
    }

    interface MachineAction { Object apply(Rec m); }

    private static Object own(Req r, MachineAction a) {
        Rec m = db.machine(r.p("MachineId"));
        return m == null || !m.s("UserId").equals(r.p("UserId")) ? fail("车辆不存在") : a.apply(m);
    }

    /** Keeps a request staff handle (valuation, auction...); null when a required field is missing. */
    private static Rec lead(Req r, String kind, String... required) {
        for (String k : required) if (r.p(k).isEmpty()) return null;
        Rec l = new Rec().with("Kind", kind).with("Date", Db.now());
        l.putAll(r.params);
        return db.add("leads", l);
    }

    static boolean mayPublish(Rec u) {
        return db.vip(u) || "3".equals(u.s("CarDealerState")) || "3".equals(u.s("MerchantNumberState"));
    }

    /** Publishes (m == null) or edits a listing; either waits for review afterwards. */
    private static Object saveMachine(Req r, Rec m) {
        Rec u = r.user();
        if (u == null) return fail(LOGIN_FIRST);
        if (!mayPublish(u)) return fail("开通VIP会员后才能发布车源");
        for (String k : new String[]{"CategoryId", "BrandId", "ModelId", "ProvinceId", "CityId", "Price", "Hours", "Years", "Name", "Mobile"})
            if (r.p(k).isEmpty()) return fail("请将信息填写完整！");
        if (!r.p("Mobile").matches(Users.MOBILE)) return fail("请输入正确的手机号");
        List<String> imgs = m == null ? new ArrayList<>() : new ArrayList<>(m.list("CarImg"));
        imgs.removeAll(Arrays.asList(r.p("DeleteCarImg").split(",")));
        for (String b64 : r.p("CarImg").split(",")) if (!b64.trim().isEmpty()) imgs.add(db.saveBase64(b64, "jpg"));
        if (imgs.isEmpty()) return fail("请上传车辆照片");
        boolean isNew = m == null;
        if (isNew) m = db.add("machines", new Rec().with("MachineId", db.id()).with("UserId", u.s("UserId")).with("AddDate", Db.now())
                .with("Clicks", "0").with("Consulting", "0").with("TestStatus", "0").with("Certification", "").with("IsAccidentMachine", "0"));
        for (String k : new String[]{"CategoryId", "BrandId", "ModelId", "ProvinceId", "CityId", "DistrictId", "Years", "Name", "Sex", "Mobile"})
            m.put(k, r.p(k));
        m.with("Price", Db.fmt(Db.num(r.p("Price")))).with("Hours", String.valueOf((long) Db.num(r.p("Hours"))))
                .with("CarImg", imgs).with("MainFigure", imgs.get(0)).with("State", "0").with("RefuseReason", "").with("UpdDate", Db.now());
        if (!r.p("Ncontent").isEmpty() || isNew) m.put("Ncontent", r.p("Ncontent"));
        if ("1".equals(r.p("iSDeleteCarVideo"))) m.put("CarVideo", "");
        if (!r.p("CarVideo").isEmpty()) m.put("CarVideo", r.p("CarVideo"));
        if (!m.containsKey("CarVideo")) m.put("CarVideo", "");
        return ok(m.s("MachineId"), isNew ? "发布成功！" : "修改成功，等待审核");
    }

    // ---- buy requests and deals

    private static void buys() {
        route("/App/Machine/PublishMachineBuyInfo.aspx", r -> {
            Rec u = r.user();
            if (u == null) return fail(LOGIN_FIRST);
            for (String k : new String[]{"CategoryId", "ProvinceId", "CityId", "Name", "Mobile"}) if (r.p(k).isEmpty()) return fail("请将信息填写完整！");
            if (!r.p("Mobile").matches(Users.MOBILE)) return fail("请输入正确的手机号");
            Rec b = new Rec().with("BuyId", db.id()).with("UserId", u.s("UserId"));
            for (String k : new String[]{"CategoryId", "BrandId", "ModelId", "ProvinceId", "CityId", "DistrictId", "Name", "Sex", "Mobile",
                    "PriceSection", "HourSection", "YearSection", "TonnageSection", "Remark"}) b.put(k, r.p(k));
            db.add("buys", b.with("AddDate", Db.now()).with("BuyState", "0"));
            return ok(b.s("BuyId"), "发布成功！");
        });
        route("/App/Machine/MachineBuyInfoList.aspx", r -> {
            String uid = r.p("UserId");
            List<Rec> l = db.where("buys", b -> uid.equals(b.s("UserId")));
            Collections.reverse(l);
            List<Rec> out = new ArrayList<>();
            for (Rec b : page(l, r)) {
                Rec d = lastDeal(b.s("BuyId"));
                out.add(new Rec().with("BuyId", b.s("BuyId")).with("BrandName", db.brandName(b.s("BrandId"))).with("ModelName", db.modelName(b.s("ModelId")))
                        .with("CategoryName", db.catName(b.s("CategoryId"))).with("ProvinceName", db.area(b.s("ProvinceId")))
                        .with("CityName", db.area(b.s("CityId"))).with("AddDate", b.s("AddDate")).with("BuyState", b.s("BuyState"))
                        .with("BuyOrderId", d == null ? "" : d.s("BuyOrderId")).with("BuyOrderState", d == null ? "" : d.s("State")));
            }
            return ok(out);
        });
        route("/App/Machine/MachineBuyOrderDetail.aspx", r -> {
            Rec d = db.find("deals", "BuyOrderId", r.p("BuyOrderId"));
            Rec b = d == null ? null : db.find("buys", "BuyId", d.s("BuyId"));
            if (b == null || !r.p("UserId").equals(b.s("UserId"))) return fail("订单不存在");
            Rec o = new Rec();
            for (String k : new String[]{"HourSection", "YearSection", "TonnageSection", "PriceSection"}) o.put(k, b.s(k));
            return ok(o.with("BuyOrderState", d.s("State")).with("BrandName", db.brandName(b.s("BrandId"))).with("ModelName", db.modelName(b.s("ModelId")))
                    .with("CategoryName", db.catName(b.s("CategoryId"))).with("BuyOrderRecord", d.get("Records")));
        });
        route("/App/SeekPurchase/SeekPurchaseList.aspx", r -> {
            List<Rec> l = db.where("buys", b -> "1".equals(b.s("BuyState")) && db.user(b.s("UserId")) != null && db.inArea(b, r.p("AreaId"))
                    && (r.p("CategoryId").isEmpty() || r.p("CategoryId").equals(b.s("CategoryId"))));
            Collections.reverse(l);
            if ("1".equals(r.p("SortType"))) l.sort(Comparator.comparingDouble(Machines::low));
            if ("2".equals(r.p("SortType"))) l.sort(Comparator.comparingDouble(Machines::low).reversed());
            List<Rec> out = new ArrayList<>();
            for (Rec b : page(l, r))
                out.add(new Rec().with("id", b.s("BuyId")).with("phone", b.s("Mobile")).with("CategoryName", db.catName(b.s("CategoryId")))
                        .with("Price", b.s("PriceSection")).with("Address", db.area(b.s("ProvinceId")) + db.area(b.s("CityId"))).with("AddDate", b.s("AddDate")));
            return ok(out);
        });
        route("/App/User/QuickMatch.aspx", r -> {
            Rec u = r.user();
            if (u == null) return failList(LOGIN_FIRST);
            String uid = u.s("UserId");
            List<Rec> mine = db.onSale(m -> uid.equals(m.s("UserId")));
            // Type 2 matches buy requests to the categories of one's machines on sale; type 1 to category and brand as well.
            boolean brand = "1".equals(r.p("Type"));
            String[] frame = r.p("TimeFrame").split("~");
            List<Rec> l = db.where("buys", b -> "1".equals(b.s("BuyState")) && !uid.equals(b.s("UserId")) && db.inArea(b, r.p("AreaId"))
                    && (r.p("CategoryId").isEmpty() || r.p("CategoryId").equals(b.s("CategoryId")))
                    && (frame.length < 2 || b.s("AddDate").substring(0, 10).compareTo(frame[0].trim()) >= 0 && b.s("AddDate").substring(0, 10).compareTo(frame[1].trim()) <= 0)
                    && mine.stream().anyMatch(m -> m.s("CategoryId").equals(b.s("CategoryId")) && (!brand || b.s("BrandId").isEmpty() || b.s("BrandId").equals(m.s("BrandId")))));
            Collections.reverse(l);
            List<Rec> out = new ArrayList<>();
            for (Rec b : page(l, r))
                out.add(new Rec().with("Date", b.s("AddDate")).with("Name", b.s("Name")).with("Phone", b.s("Mobile"))
                        .with("Address", db.area(b.s("ProvinceId")) + db.area(b.s("CityId"))).with("Price", b.s("PriceSection"))
                        .with("CategoryName", db.catName(b.s("CategoryId"))));
            return ok(out);
        });
        route("/App/Machine/MachineMyBuyList.aspx", r -> dealList(r, "BuyerId"));
        route("/App/Machine/MachineMySoldList.aspx", r -> dealList(r, "SellerId"));
    }

    /** The lower bound of a price section such as "10-30万", for sorting. */
    private static double low(Rec b) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+(\\.\\d+)?").matcher(b.s("PriceSection"));
        return m.find() ? Db.num(m.group()) : 0;
    }

    private static Rec lastDeal(String buyId) {
        List<Rec> l = db.where("deals", d -> buyId.equals(d.s("BuyId")));
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    private static Object dealList(Req r, String side) {
        Rec u = r.user();
        if (u == null) return failList(LOGIN_FIRST);
        List<Rec> l = db.where("deals", d -> u.s("UserId").equals(d.s(side)) && (r.p("State").isEmpty() || r.p("State").equals(d.s("State"))));
        Collections.reverse(l);
        List<Rec> out = new ArrayList<>();
        for (Rec d : page(l, r)) {
            Rec m = db.machine(d.s("MachineId"));
            Rec o = db.row(m);
            o.keySet().retainAll(Arrays.asList("MachineId", "BrandName", "ModelName", "CategoryName", "Years", "Hours", "ProvinceName", "CityName", "Price", "MainFigure"));
            out.add(o.with("MachineNum", d.s("BuyOrderId")).with("Date", d.s("Date")).with("CustomerServiceName", "钢甲客服")
                    .with("CustomerServicePhone", db.cfgStr("hotline")).with("State", d.s("State")));
        }
        return ok(out);
    }

    /** The Java API's deal(): opens or moves on the deal between a buy request and a machine. */
    static String deal(String buyId, String machineId, int state) {
        Rec b = db.find("buys", "BuyId", buyId), m = db.machine(machineId);
        if (b == null || m == null || state < 0 || state > 4) return null;
        Rec d = null;
        for (Rec x : db.where("deals", x -> buyId.equals(x.s("BuyId")) && machineId.equals(x.s("MachineId")))) d = x;
        if (d == null) d = db.add("deals", new Rec().with("BuyOrderId", db.id()).with("BuyId", buyId).with("MachineId", machineId)
                .with("BuyerId", b.s("UserId")).with("SellerId", m.s("UserId")).with("Date", Db.now()).with("Records", new ArrayList<Rec>()));
        d.put("State", String.valueOf(state));
        @SuppressWarnings("unchecked") List<Object> records = (List<Object>) d.get("Records");
        String now = Db.now();
        records.add(new Rec().with("Day", now.substring(0, 10)).with("Time", now.substring(11, 16)).with("Note", DEAL_NOTES[state]));
        if (state == 3) {
            m.with("State", "3").put("UpdDate", now);
            b.put("BuyState", "2");
        }
        String what = db.brandName(m.s("BrandId")) + db.modelName(m.s("ModelId")) + db.catName(m.s("CategoryId"));
        db.message(b.s("UserId"), "求购订单进度", what + "：" + DEAL_NOTES[state]);
        db.message(m.s("UserId"), "车辆交易进度", what + "：" + DEAL_NOTES[state]);
        return d.s("BuyOrderId");
    }

    // ---- the valuation service (DataCtrlClass.MAccount, GetBrandModel, PostNewDetectNew): its own JSON, no envelope

    private static Page json(Object o) { return new Page("application/json; charset=utf-8", GSON.toJson(o)); }

    private static void valuation() {
        route("/api/MAccount/Login", r -> {
            if (r.p("Account").isEmpty() || r.p("PassWord").isEmpty()) return json(new Rec().with("Message", "账号或密码错误"));
            String token = Long.toHexString(db.random.nextLong()) + Long.toHexString(db.random.nextLong());
            db.add("tokens", new Rec().with("Token", token));
            return json(new Rec().with("APIVersion", "1.0").with("APIVersionAddr", db.base + "/api/").with("UserRealName", "在线评估")
                    .with("UserMobile", r.p("Account")).with("DepID", "B0001").with("Access_token", token).with("Token_type", "bearer"));
        });
        route("/api/DetectDefine/GetBrandModel", r -> {
            if (!authorized(r)) return json(new Rec().with("Message", "授权已失效"));
            String cat = r.p("classid").isEmpty() ? "1" : r.p("classid");
            Map<String, Rec> out = new LinkedHashMap<>();
            for (Rec m : db.models.values()) {
                if (!cat.equals(m.s("category"))) continue;
                Rec b = out.computeIfAbsent(m.s("brand"), k -> new Rec().with("BrandValue", k).with("Brand", db.brandName(k)).with("Models", new ArrayList<Rec>()));
                @SuppressWarnings("unchecked") List<Rec> ms = (List<Rec>) b.get("Models");
                ms.add(new Rec().with("Model", m.s("name")).with("BrandValue", m.s("brand")).with("PHeight", m.get("tonnage")));
            }
            return json(new ArrayList<>(out.values()));
        });
        route("/api/Detect/PostNewDetectNew", r -> {
            if (!authorized(r)) return json(new Rec().with("Message", "授权已失效"));
            Rec model = null;
            for (Rec m : db.models.values()) if (m.s("brand").equals(r.p("BrandNew")) && m.s("name").equals(r.p("ModelNew"))) model = m;
            java.util.regex.Matcher year = java.util.regex.Pattern.compile("(19|20)\\d\\d").matcher(r.p("FTime"));
            if (model == null || !year.find()) return json(new Rec().with("Message", "请选择品牌、型号和出厂时间"));
            // New price, less 12% a year of age and 1% per 400 working hours, never under 15% of new.
            double newPrice = (Double) model.get("price"), age = Math.max(0, LocalDate.now().getYear() - Db.num(year.group()));
            double value = newPrice * Math.max(0.15, Math.pow(0.88, age) - Db.num(r.p("WHoursNew")) / 40000);
            String pw = String.format(java.util.Locale.ROOT, "%.1f", value);
            return json(new Rec().with("Message", "评估完成").with("DetectTID", db.id()).with("Team", "在线评估").with("Amount", Db.num(pw))
                    .with("PW", pw).with("ListPrice", newPrice));
        });
    }

    private static boolean authorized(Req r) {
        String auth = r.ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.toLowerCase().startsWith("bearer ") && db.find("tokens", "Token", auth.substring(7).trim()) != null;
    }
}

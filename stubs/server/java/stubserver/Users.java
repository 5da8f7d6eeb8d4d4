// Part of the server stand-in (see StubServer.java): the server's account endpoints (codes, login, profile, settings, messages).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import stubserver.Db.Rec;

import static stubserver.StubServer.LOGIN_FIRST;
import static stubserver.StubServer.db;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.failList;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.route;

/** Accounts: verify codes, register, log in, passwords, profile, settings, messages, favourites, browse history. */
final class Users {
    private Users() {}

    static final String MOBILE = "1\\d{10}";

    static void register() {
        route("/App/User/VerifyCode.aspx", r -> {
            String mobile = r.p("Mobile"), type = r.p("UseType");
            if (!mobile.matches(MOBILE)) return fail("请输入正确的手机号");
            if (!type.matches("[123]")) return fail("验证码类型错误");
            boolean known = db.userByMobile(mobile) != null;
            if ("1".equals(type) && known) return fail("该手机号已注册");
            if (!"1".equals(type) && !known) return fail("该手机号未注册");
            db.sendCode(mobile, type);
            return ok("", "验证码已发送");
        });
        route("/App/User/CheckVerifyCode.aspx", r -> db.codeOk(r.p("Mobile"), r.p("UseType"), r.p("Code"))
                ? ok("1", "验证成功") : ok("0", "验证码错误"));
        route("/App/User/Register.aspx", r -> {
            String mobile = r.p("Mobile"), password = r.p("Password");
            if (!mobile.matches(MOBILE)) return fail("请输入正确的手机号");
            if (db.userByMobile(mobile) != null) return fail("该手机号已注册");
            if (!db.codeOk(mobile, "1", r.p("Code"))) return fail("验证码错误");
            if (password.length() < 6) return fail("密码至少6位");
            db.codes.remove(mobile + "|1");
            String uid = db.id(), name = "用户" + mobile.substring(7);
            Rec u = db.add("users", new Rec().with("UserId", uid).with("Mobile", mobile).with("Password", password)
                    .with("Name", name).with("TrueName", name).with("HeadImg", "").with("RoleIdentity", "1").with("IsVIP", "0")
                    .with("VIPExpiredDate", "").with("ApplyCertificationState", "0").with("CarDealerState", "0")
                    .with("MerchantNumberState", "0").with("ServiceEndDate", "").with("OneClickSyncState", "0").with("notApply", "0")
                    .with("IsReceive1", "1").with("IsReceive2", "1").with("InviterId", "").with("AddDate", Db.now()));
            device(u, r);
            Rec inviter = db.userByMobile(r.p("invitePhone"));
            if (inviter != null) u.put("InviterId", inviter.s("UserId"));
            int points = db.cfgInt("registerIntegral");
            db.addPoints(uid, points, "注册赠送");
            db.message(uid, "欢迎注册", "注册成功，赠送" + points + "积分。");
            return ok(new Rec().with("integral", String.valueOf(points)), "注册成功");
        });
        route("/App/User/Login.aspx", r -> {
            Rec u = db.userByMobile(r.p("Mobile"));
            if (u == null) return fail("该手机号未注册");
            if (!u.s("Password").equals(r.p("Password"))) return fail("密码错误");
            device(u, r);
            return ok(db.userOut(u), "登录成功");
        });
        route("/App/User/LoginWithMsgCode.aspx", r -> {
            String mobile = r.p("Mobile");
            Rec u = db.userByMobile(mobile);
            if (u == null) return fail("该手机号未注册");
            if (!db.codeOk(mobile, "3", r.p("Code"))) return fail("验证码错误");
            db.codes.remove(mobile + "|3");
            device(u, r);
            return ok(db.userOut(u), "登录成功");
        });
        route("/App/User/Login_State.aspx", r -> {
            Rec u = r.user();
            if (u == null) return fail(LOGIN_FIRST);
            device(u, r);
            return ok(Db.now());
        });
        route("/App/User/FindPassword.aspx", r -> {
            String mobile = r.p("Mobile"), password = r.p("Password");
            Rec u = db.userByMobile(mobile);
            if (u == null) return fail("该手机号未注册");
            if (!db.codeOk(mobile, "2", r.p("Code"))) return fail("验证码错误");
            if (password.length() < 6) return fail("密码至少6位");
            db.codes.remove(mobile + "|2");
            u.put("Password", password);
            return ok("", "密码已重置");
        });
        route("/App/User/UserInfo.aspx", r -> {
            Rec u = r.user();
            return u == null ? fail("用户不存在") : ok(db.userOut(u));
        });
        route("/App/User/ModifyInfo.aspx", r -> {
            Rec u = r.user();
            if (u == null) return fail(LOGIN_FIRST);
            String head = r.p("HeadImg");
            if (!head.isEmpty()) u.put("HeadImg", head.startsWith("http") ? head : db.saveBase64(head, "jpg"));
            if (r.params.containsKey("TrueName")) {
                if (r.p("TrueName").isEmpty()) return fail("姓名不能为空");
                u.put("TrueName", r.p("TrueName"));
            }
            if (!r.p("NotApply").isEmpty()) u.put("notApply", r.p("NotApply"));
            return ok(db.userOut(u), "修改成功");
        });
        route("/App/User/ModifyPassword.aspx", r -> {
            Rec u = r.user();
            if (u == null) return fail(LOGIN_FIRST);
            if (!u.s("Password").equals(r.params.get("Password"))) return fail("原密码错误");
            if (r.p("NewPassword").length() < 6) return fail("新密码至少6位");
            u.put("Password", r.p("NewPassword"));
            return ok("", "密码修改成功");
        });
        route("/App/User/CheckPassword.aspx", r -> {
            Rec u = r.user();
            if (u == null) return fail(LOGIN_FIRST);
            return u.s("Password").equals(r.p("Password")) ? ok("", "密码正确") : fail("密码错误");
        });
        route("/App/User/Logout.aspx", r -> {
            Rec u = r.user();
            if (u == null) return fail(LOGIN_FIRST);
            u.put("Deleted", "1");
            db.add("leads", new Rec().with("Kind", "注销").with("UserId", u.s("UserId")).with("OptionId", r.p("OptionId"))
                    .with("Reason", r.p("Reason")).with("Date", Db.now()));
            return ok("", "账号已注销");
        });
        route("/App/User/ModifySetting.aspx", r -> {
            Rec u = r.user();
            if (u == null) return fail(LOGIN_FIRST);
            for (String k : new String[]{"IsReceive1", "IsReceive2"})
                if (!r.p(k).isEmpty()) u.put(k, "1".equals(r.p(k)) ? "1" : "0");
            return ok("", "设置成功");
        });
        route("/App/User/Feedback.aspx", r -> {
            Rec u = r.user();
            if (u == null) return fail(LOGIN_FIRST);
            db.add("leads", new Rec().with("Kind", "反馈").with("UserId", u.s("UserId")).with("Content", r.p("Content")).with("Date", Db.now()));
            return ok("", "提交成功，感谢您的反馈");
        });
        route("/App/User/SetInviter.aspx", r -> {
            Rec u = r.user();
            if (u == null) return fail(LOGIN_FIRST);
            Rec inviter = db.userByMobile(r.p("invitePhone"));
            if (!u.s("InviterId").isEmpty()) return fail("您已填写过邀请人");
            if (inviter == null) return fail("邀请人不存在");
            if (inviter == u) return fail("不能填写自己的手机号");
            u.put("InviterId", inviter.s("UserId"));
            return ok("", "填写成功");
        });
        route("/App/User/MyRights.aspx", r -> {
            Rec u = r.user();
            if (u == null) return fail(LOGIN_FIRST);
            Rec o = new Rec().with("RoleIdentity", u.s("RoleIdentity"));
            for (String k : new String[]{"CSRights", "DSHRights"})
                o.put(k, Base64.getEncoder().encodeToString(db.seed.getAsJsonObject("rights").get(k).getAsString().getBytes(StandardCharsets.UTF_8)));
            return ok(o);
        });
        route("/App/User/ApplyCertification.aspx", r -> {
            Rec u = r.user();
            if (u == null) return fail(LOGIN_FIRST);
            if (r.p("Name").isEmpty()) return fail("请输入真实姓名");
            if (!r.p("CardNo").matches("\\d{17}[\\dXx]|\\d{15}")) return fail("身份证号格式不正确");
            u.with("ApplyCertificationState", "1").with("TrueName", r.p("Name")).with("CardNo", r.p("CardNo"));
            return ok(null, "实名认证成功");
        });
        route("/App/User/OneClickSync.aspx", r -> {
            Rec u = r.user();
            if (u == null) return fail(LOGIN_FIRST);
            boolean on = "1".equals(r.p("State"));
            u.put("OneClickSyncState", on ? "1" : "0");
            return ok(null, on ? "已开启一键同步" : "已关闭一键同步");
        });
        route("/App/User/PlatformHelp.aspx", r -> {
            if (!r.p("phone").matches(MOBILE)) return fail("请输入正确的手机号");
            db.add("leads", new Rec().with("Kind", "平台帮卖").with("Phone", r.p("phone")).with("Address", r.p("address")).with("Date", Db.now()));
            return ok(null, "提交成功，客服将尽快与您联系");
        });

        // ---- messages

        route("/App/User/CollectAndMessageCount.aspx", r -> {
            Rec u = r.user();
            if (u == null) return fail(LOGIN_FIRST);
            String uid = u.s("UserId");
            return ok(new Rec().with("CollectCount", String.valueOf(db.where("collects", c -> uid.equals(c.s("UserId"))).size()))
                    .with("MessageCount", String.valueOf(unread(uid))));
        });
        route("/App/User/MessageList.aspx", r -> {
            Rec u = r.user();
            if (u == null) return failList(LOGIN_FIRST);
            List<Rec> all = db.where("messages", m -> u.s("UserId").equals(m.s("UserId")));
            Collections.reverse(all);
            List<Rec> out = new ArrayList<>();
            for (Rec m : page(all, r)) {
                m.put("Read", "1");
                out.add(new Rec().with("Title", m.s("Title")).with("Content", m.s("Content")).with("Date", m.s("Date")));
            }
            return ok(out);
        });
        route("/App/User/IsHaveNewMsg.aspx", r -> {
            Rec u = r.user();
            return ok(u == null || unread(u.s("UserId")) == 0 ? "0" : "1");
        });

        // ---- favourites and browse history

        route("/App/User/CollectAction.aspx", r -> {
            Rec u = r.user();
            if (u == null) return fail(LOGIN_FIRST);
            String uid = u.s("UserId"), mid = r.p("MachineId");
            if (db.machine(mid) == null) return fail("车辆不存在");
            db.t("collects").removeIf(c -> uid.equals(c.s("UserId")) && mid.equals(c.s("MachineId")));
            if ("1".equals(r.p("CollectType"))) return ok("", "已取消收藏");
            db.add("collects", new Rec().with("UserId", uid).with("MachineId", mid).with("Date", Db.now()));
            return ok("", "收藏成功");
        });
        route("/App/User/CollectList.aspx", r -> {
            Rec u = r.user();
            if (u == null) return failList(LOGIN_FIRST);
            List<Rec> out = new ArrayList<>();
            for (Rec c : page(newest("collects", u.s("UserId")), r)) {
                Rec m = db.machine(c.s("MachineId"));
                out.add(db.row(m).with("IsAccidentMachine", "1".equals(m.s("IsAccidentMachine")) ? "1" : "0")
                        .with("Msg", "3".equals(m.s("State")) ? "已售出" : "2".equals(m.s("State")) ? "" : "已下架"));
            }
            return ok(out);
        });
        route("/App/User/BrowseList.aspx", r -> {
            Rec u = r.user();
            if (u == null) return failList(LOGIN_FIRST);
            List<Rec> out = new ArrayList<>();
            for (Rec b : page(newest("browse", u.s("UserId")), r)) {
                Rec row = db.row(db.machine(b.s("MachineId")));
                Rec o = new Rec();
                for (String k : new String[]{"MachineId", "BrandName", "ModelName", "CategoryName", "Price", "MainFigure"}) o.put(k, row.get(k));
                out.add(o.with("AddDate", b.s("AddDate")));
            }
            return ok(out);
        });
    }

    static int unread(String uid) { return db.where("messages", m -> uid.equals(m.s("UserId")) && "0".equals(m.s("Read"))).size(); }

    /** A user's entries of a table that names a machine, newest first, machines that still exist only. */
    static List<Rec> newest(String table, String uid) {
        List<Rec> l = db.where(table, c -> uid.equals(c.s("UserId")) && db.machine(c.s("MachineId")) != null);
        Collections.reverse(l);
        return l;
    }

    /** Keeps what the app says about the device and push registration. */
    static void device(Rec u, StubServer.Req r) {
        for (String k : new String[]{"RegistrationID", "DeviceType", "udid", "osVersion", "equipment_model", "appVersion", "versionCode"})
            if (!r.p(k).isEmpty()) u.put(k, r.p(k));
        u.put("LastActive", Db.now());
    }
}

/*
 * Server stand-in: replaces the app's own server (the endpoints of config/Urls.java, host "https://api.carmarket.example")
 * and the valuation service that DataCtrlClass.kt calls at a fixed IP address, neither of which can be had.
 * A small HTTP server on the JDK's com.sun.net.httpserver with in-memory state seeded from stubserver/seed.json;
 * the app is pointed at it by the JVM system property "gj.server" (e.g. http://127.0.0.1:PORT).
 *
 * Java API (tests and the start): start() runs it once per JVM on a free port of 127.0.0.1 and returns its base URL;
 * baseUrl(); smsCode(mobile) the last verification code "sent" to a mobile; lastOrderId() and markPaid(orderId) for
 * payments; review(id, pass) plays the platform's reviewer (machines, buy requests, dealer and merchant applications);
 * deal(buyId, machineId, state) plays its customer service (deals). main() runs it alone: [port].
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import stubserver.Db.Rec;

public final class StubServer {
    /** The JVM system property that points the app at a server. */
    public static final String PROPERTY = "gj.server";

    interface Handler { Object handle(Req r) throws Exception; }

    /** A body that is not the JSON envelope (web pages, pictures, the valuation service's own JSON). */
    static final class Page {
        final String type; final byte[] body; final int status;
        Page(String type, byte[] body, int status) { this.type = type; this.body = body; this.status = status; }
        Page(String type, String body) { this(type, body.getBytes(StandardCharsets.UTF_8), 200); }
    }

    /** One request: its parameters (query, form or multipart; names case-insensitive) and uploaded files. */
    static final class Req {
        final String path, ip;
        final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, byte[]> files = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final HttpExchange ex;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            path = ex.getRequestURI().getPath();
            ip = ex.getRemoteAddress().getAddress().getHostAddress();
            form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher b = type == null ? null : Pattern.compile("(?i)multipart/.*boundary=\"?([^\";]+)").matcher(type);
            if (b != null && b.find()) multipart(body, b.group(1));
            else form(new String(body, StandardCharsets.UTF_8));
        }

        private void form(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) params.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] b, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            Pattern name = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
            for (int i = indexOf(b, delim, 0); i >= 0; ) {
                int start = i + delim.length + 2, next = indexOf(b, delim, start);
                if (next < 0 || start > b.length) break;
                int head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (head < 0 || head > next) break;
                String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2));
                Matcher m = name.matcher(headers);
                if (m.find()) {
                    if (headers.toLowerCase(Locale.ROOT).contains("filename=")) files.put(m.group(1), content);
                    else params.put(m.group(1), new String(content, StandardCharsets.UTF_8));
                }
                i = next;
            }
        }

        /** The parameter, trimmed; "" when absent. */
        String p(String k) { String v = params.get(k); return v == null ? "" : v.trim(); }

        int page() { int p = (int) Db.num(p("Page")); return p < 1 ? 1 : p; }

        /** The user named by UserId (or uid), null when logged out or unknown. */
        Rec user() { return db.user(p("UserId").isEmpty() ? p("uid") : p("UserId")); }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, Handler> ROUTES = new HashMap<>();
    private static final String MBEAN = "stubserver:type=Control";
    static Db db;
    private static final Map<String, byte[]> images = new HashMap<>();

    // ---- the envelope

    static Map<String, Object> env(boolean ok, String message, Object info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", ok ? "success" : "fail");
        m.put("code_2", ok ? "success" : "fail");
        m.put("message", message);
        m.put("info", info);
        return m;
    }

    static Map<String, Object> ok(Object info) { return env(true, "操作成功", info); }

    static Map<String, Object> ok(Object info, String message) { return env(true, message, info); }

    static Map<String, Object> fail(String message) { return env(false, message, null); }

    static Map<String, Object> failList(String message) { return env(false, message, new ArrayList<>()); }

    static final String LOGIN_FIRST = "请先登录";

    /** One page of a list, page size from the seed; the page number comes as Page or page. */
    static <T> List<T> page(List<T> all, Req r) {
        int size = db.cfgInt("pageSize"), from = (r.page() - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static void route(String path, Handler h) { ROUTES.put(path.toLowerCase(Locale.ROOT), h); }

    // ---- serving

    private static void serve(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req r = new Req(ex);
            String path = r.path.toLowerCase(Locale.ROOT);
            Handler h = ROUTES.get(path);
            synchronized (db) {
                if (h != null) out = h.handle(r);
                else if (path.startsWith("/upload/")) out = file(db.files.get(r.path.substring(8)));
                else if (path.startsWith("/img/") && path.endsWith(".png")) out = placeholder(r.path.substring(5));
                else out = fail("接口不存在：" + r.path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = fail("服务器错误：" + e);
        }
        Page page = out instanceof Page ? (Page) out : new Page("application/json; charset=utf-8", GSON.toJson(out));
        ex.getResponseHeaders().set("Content-Type", page.type);
        ex.sendResponseHeaders(page.status, page.body.length == 0 ? -1 : page.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(page.body); }
    }

    private static Page file(byte[] data) {
        return data == null ? new Page("text/plain", new byte[0], 404) : new Page(data.length > 8 && data[4] == 'f' ? "video/mp4" : "image/jpeg", data, 200);
    }

    /** Seeded pictures (logos, banners, sample machines): one solid colour each, told apart by name. */
    private static Page placeholder(String name) throws IOException {
        byte[] png = images.get(name);
        if (png == null) {
            BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.8f);
            for (int y = 0; y < 240; y++) for (int x = 0; x < 320; x++) img.setRGB(x, y, c.getRGB());
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            ImageIO.write(img, "png", os);
            images.put(name, png = os.toByteArray());
        }
        return new Page("image/png", png, 200);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- the Java API. Robolectric loads classes once per sandbox, so the running server is kept as a
    // platform MBean: every class loader of the JVM reaches the same instance through it.

    public interface ControlMBean { String call(String op, String a, String b); }

    public static final class Control implements ControlMBean {
        private final String base;
        Control(String base) { this.base = base; }

        @Override public String call(String op, String a, String b) {
            synchronized (db) {
                switch (op) {
                    case "url": return base;
                    case "sms": return db.codes.get(a);
                    case "order": return db.lastOrderId;
                    case "paid": Rec o = db.find("payOrders", "OrderId", a); if (o != null) o.put("Paid", "1"); return o == null ? null : "1";
                    case "review": return Stores.review(a, "1".equals(b)) ? "1" : null;
                    default: return Machines.deal(a, b.split(",")[0], Integer.parseInt(b.split(",")[1]));
                }
            }
        }
    }

    private static String control(String op, String a, String b) {
        try {
            return (String) ManagementFactory.getPlatformMBeanServer().invoke(new ObjectName(MBEAN), "call",
                    new Object[]{op, a, b}, new String[]{String.class.getName(), String.class.getName(), String.class.getName()});
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in not started", e);
        }
    }

    /** Starts the server once per JVM on a free port of 127.0.0.1, sets gj.server and returns the base URL. */
    public static String start() { return start(0); }

    static String start(int port) {
        try {
            MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = new ObjectName(MBEAN);
            synchronized (mbs) {
                if (!mbs.isRegistered(name)) {
                    // Threads made by a daemon thread are daemons: the server never keeps a JVM alive.
                    Exception[] err = new Exception[1];
                    Thread t = new Thread(() -> {
                        try {
                            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
                            String base = "http://127.0.0.1:" + http.getAddress().getPort();
                            db = new Db(base);
                            Users.register();
                            Machines.register();
                            Stores.register();
                            Payments.register();
                            http.createContext("/", StubServer::serve);
                            http.setExecutor(Executors.newCachedThreadPool(r -> { Thread w = new Thread(r, "stubserver"); w.setDaemon(true); return w; }));
                            http.start();
                            mbs.registerMBean(new StandardMBean(new Control(base), ControlMBean.class), name);
                        } catch (Exception e) {
                            err[0] = e;
                        }
                    });
                    t.setDaemon(true);
                    t.start();
                    t.join();
                    if (err[0] != null) throw err[0];
                }
            }
            String url = control("url", null, null);
            System.setProperty(PROPERTY, url);
            return url;
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in failed to start", e);
        }
    }

    public static String baseUrl() { return control("url", null, null); }

    /** The last verification code sent to this mobile (any UseType), or null. */
    public static String smsCode(String mobile) { return control("sms", mobile, null); }

    /** The id of the last payment order a signature endpoint created, or null. */
    public static String lastOrderId() { return control("order", null, null); }

    /** Marks a payment order paid: its pay-state endpoint then confirms it. False if there is no such order. */
    public static boolean markPaid(String orderId) { return control("paid", orderId, null) != null; }

    /** Passes or rejects what waits for review: a machine, a buy request, a dealer or merchant application (by its ID). */
    public static boolean review(String id, boolean pass) { return control("review", id, pass ? "1" : "0") != null; }

    /**
     * Opens or moves on the deal between a buy request and a machine (state 0 viewing, 1 deposit paid, 2 agreed,
     * 3 done, 4 cancelled) and returns the deal's id (BuyOrderId); null if either is unknown.
     */
    public static String deal(String buyId, String machineId, int state) { return control("deal", buyId, machineId + "," + state); }

    public static void main(String[] args) throws Exception {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[stubserver] listening on " + url + "  (run the app with -D" + PROPERTY + "=" + url + ")");
        Thread.currentThread().join();
    }
}

/*
 * Stands in for the app's backend server: the "pbbase.web" service that the app reaches at
 * http://203.0.113.10:8092/pbbase.web/ and http://203.0.113.1:8092/pbbase.web/, and the update server
 * http://update.example/. Requests arrive in proxy form (the JVM's http.proxyHost/http.proxyPort point
 * here) and are routed on their path; both app hosts are one server with one state. The data lives in
 * memory, loaded from seed.json at start (Store). This class holds the router and the helpers that the
 * area classes (Account, News, Org, Fee, Score, Bbs, Service, Sign, Common) share.
 */
package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public class StubServer {

    /** One endpoint: returns an envelope map (see ok/err) or a Raw answer. */
    interface Api {
        Object call(Req r) throws Exception;
    }

    static final Map<String, Api> ROUTES = new HashMap<>();
    static final ObjectMapper JSON = new ObjectMapper();
    static final Object LOCK = new Object();
    static HttpServer sServer;
    static int sPort = Integer.getInteger("stub.port", 18092);

    static {
        Account.register();
        News.register();
        Org.register();
        Fee.register();
        Score.register();
        Bbs.register();
        Service.register();
        Sign.register();
        Common.register();
        Pages.register();
    }

    public static void main(String[] args) {
        int port = Integer.getInteger("stub.port", 18092);
        start(port);
        System.out.println("stub server on " + port);
    }

    /** Starts the server once; returns quietly when the port is already bound (e.g. by another copy). */
    public static synchronized void start(int port) {
        sPort = port;
        if (sServer != null) return;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            synchronized (LOCK) {
                Store.load();
            }
            s.createContext("/", StubServer::handle);
            s.setExecutor(Executors.newFixedThreadPool(4, run -> {
                Thread t = new Thread(run, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            sServer = s;
        } catch (BindException e) {
            // already running
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Reloads the seed (sessions, codes and uploads are dropped too). */
    public static void reset() {
        if (sServer != null) {
            synchronized (LOCK) {
                Store.load();
            }
        } else {
            control("reset", "");
        }
    }

    /** The last SMS code made for a phone (what the SMS gateway would have sent), or null. */
    public static String lastSmsCode(String phone) {
        if (sServer != null) {
            synchronized (LOCK) {
                return Store.lastSms(phone);
            }
        }
        String code = control("sms", phone);
        return code == null || code.isEmpty() ? null : code;
    }

    /** Reaches the server that another copy of this class started (other class loader). */
    private static String control(String what, String phone) {
        try {
            URL url = new URL("http://127.0.0.1:" + sPort + "/__stub/" + what + "?phone="
                    + URLEncoder.encode(phone == null ? "" : phone, "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            try (InputStream in = c.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8).trim();
            }
        } catch (IOException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ request handling

    static void handle(HttpExchange ex) throws IOException {
        Object out;
        Req r = null;
        try {
            r = new Req(ex);
            synchronized (LOCK) {
                out = dispatch(r);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            out = err(500, "服务器内部错误: " + t);
        }
        try {
            send(ex, r, out);
        } finally {
            ex.close();
        }
    }

    static Object dispatch(Req r) throws Exception {
        String p = r.path;
        if (p.startsWith("__stub/")) {
            if (p.equals("__stub/reset")) {
                Store.load();
                return Raw.text("ok");
            }
            String code = Store.lastSms(r.p("phone"));
            return Raw.text(code == null ? "" : code);
        }
        Api api = ROUTES.get(p);
        try {
            if (api != null) return api.call(r);
            if (p.endsWith(".HTML") || p.endsWith(".html")) return Pages.page(r);
            if (p.contains(".") && !p.endsWith(".htm")) return Common.file(r);
            return new Raw(404, "application/json;charset=UTF-8",
                    JSON.writeValueAsBytes(err(404, "接口不存在: " + p)));
        } catch (Fail f) {
            return err(f.code, f.getMessage());
        }
    }

    static void send(HttpExchange ex, Req r, Object out) throws IOException {
        Raw raw;
        if (out instanceof Raw) {
            raw = (Raw) out;
        } else {
            String s = JSON.writeValueAsString(out).replace("'", "\\u0027");
            raw = new Raw(200, "application/json;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
        }
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", raw.type);
        if (r != null) for (String c : r.setCookies) h.add("Set-Cookie", c);
        h.putAll(raw.headers);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(raw.status, head ? -1 : (raw.body.length == 0 ? -1 : raw.body.length));
        if (!head && raw.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(raw.body);
            }
        }
    }

    static void route(String path, Api api) {
        ROUTES.put(path, api);
    }

    // ------------------------------------------------------------------ answers

    static Map<String, Object> ok(Object data) {
        return env(0, "操作成功", data);
    }

    static Map<String, Object> ok(String msg, Object data) {
        return env(0, msg, data);
    }

    static Map<String, Object> err(int code, String msg) {
        return env(code, msg, null);
    }

    static Map<String, Object> env(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    /** A business error: answered as {code, msg, data:null}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    /** A non-JSON answer: files, HTML pages, text. */
    static class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, List<String>> headers = new HashMap<>();

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Raw text(String s) {
            return new Raw(200, "text/plain;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Raw html(String s) {
            return new Raw(200, "text/html;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
        }

        Raw header(String k, String v) {
            headers.put(k, Collections.singletonList(v));
            return this;
        }
    }

    // ------------------------------------------------------------------ lists and paging

    /** {total, rows} of one page of the list; all rows when no pageSize is given. */
    static Map<String, Object> page(Req r, List<?> all) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", all.size());
        m.put("rows", slice(r, all));
        return m;
    }

    /** One page of the list (1-based pageNo, PageNo or pageStart, <= 0 is page 1; no pageSize = all). */
    static <T> List<T> slice(Req r, List<T> all) {
        int size = r.i("pageSize", 0);
        if (size <= 0) return all;
        int no = r.p("pageNo") != null ? r.i("pageNo", 1) : r.p("PageNo") != null ? r.i("PageNo", 1) : r.i("pageStart", 1);
        if (no < 1) no = 1;
        int from = Math.min(all.size(), (no - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ------------------------------------------------------------------ small helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SafeVarargs
    static <T> List<T> list(T... items) {
        List<T> l = new ArrayList<>();
        Collections.addAll(l, items);
        return l;
    }

    /** A copy of the row holding exactly these keys (missing ones as null). */
    static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, row.get(k));
        return m;
    }

    static String s(Map<String, Object> row, String key) {
        Object v = row == null ? null : row.get(key);
        return v == null ? null : String.valueOf(v);
    }

    /** The value as text, "" for null. */
    static String t(Map<String, Object> row, String key) {
        String v = s(row, key);
        return v == null ? "" : v;
    }

    static double num(Object v) {
        if (v == null) return 0;
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String fmt(String pattern, Date d) {
        return new SimpleDateFormat(pattern).format(d);
    }

    static Date parse(String pattern, String s) {
        if (empty(s)) return null;
        try {
            return new SimpleDateFormat(pattern).parse(s.trim());
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    static String today() {
        return fmt("yyyy-MM-dd", new Date());
    }

    static String md5(String s) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /** Distance in metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ the request

    /** An uploaded file part. */
    static class Part {
        String name, filename, type;
        byte[] bytes;
    }

    static class Req {
        final String method, path, ip;
        final Headers headers;
        final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final List<Part> files = new ArrayList<>();
        final List<String> setCookies = new ArrayList<>();
        Object json;
        String token;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            headers = ex.getRequestHeaders();
            ip = ex.getRemoteAddress().getAddress().getHostAddress();
            String p = ex.getRequestURI().getRawPath();
            p = p == null ? "" : URLDecoder.decode(p.replace("+", "%2B"), "UTF-8");
            p = p.replaceAll("/{2,}", "/");
            if (p.startsWith("/")) p = p.substring(1);
            if (p.startsWith("pbbase.web/")) p = p.substring("pbbase.web/".length());
            path = p;
            form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = headers.getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                multipart(body, type);
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("%7B") || text.startsWith("%5B")) text = URLDecoder.decode(text, "UTF-8");
                if (text.startsWith("{") || text.startsWith("[")) json = JSON.readValue(text, Object.class);
                else form(text);
            }
            if (json == null) {
                for (String k : new String[]{"jsonParam", "json", "data"}) {
                    String v = params.get(k);
                    if (v != null && v.trim().startsWith("{")) {
                        json = JSON.readValue(v, Object.class);
                        break;
                    }
                }
            }
        }

        private void form(String q) throws IOException {
            if (q == null || q.isEmpty()) return;
            for (String pair : q.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(k, v);
            }
        }

        private void multipart(byte[] body, String type) {
            int b = type.indexOf("boundary=");
            if (b < 0) return;
            String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String chunk : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int he = chunk.indexOf("\r\n\r\n");
                if (he < 0) continue;
                String head = chunk.substring(0, he);
                String data = chunk.substring(he + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                String name = attr(head, "name"), filename = attr(head, "filename");
                byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
                if (filename != null) {
                    Part part = new Part();
                    part.name = name;
                    part.filename = new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    java.util.regex.Matcher ct = java.util.regex.Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                    part.type = ct.find() ? ct.group(1).trim() : null;
                    part.bytes = bytes;
                    files.add(part);
                } else if (name != null) {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String attr(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        /** A parameter; missing, "", "null" and "{}" all count as not given. */
        String p(String k) {
            String v = params.get(k);
            if (v == null) return null;
            v = v.trim();
            return v.isEmpty() || v.equals("null") || v.equals("{}") ? null : v;
        }

        String p(String k, String def) {
            String v = p(k);
            return v == null ? def : v;
        }

        int i(String k, int def) {
            String v = p(k);
            if (v == null) return def;
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The JSON body as a map ({} when there is none). */
        @SuppressWarnings("unchecked")
        Map<String, Object> body() {
            return json instanceof Map ? (Map<String, Object>) json : new LinkedHashMap<String, Object>();
        }

        String cookie(String name) {
            List<String> all = headers.get("Cookie");
            if (all == null) return null;
            for (String line : all)
                for (String c : line.split(";")) {
                    int eq = c.indexOf('=');
                    if (eq > 0 && c.substring(0, eq).trim().equals(name)) return c.substring(eq + 1).trim();
                }
            return null;
        }

        /** The logged-in user, or null (cookie JSESSIONID, cookie SID, VITOCookie, else this IP's last session). */
        Map<String, Object> userOrNull() {
            String tok = cookie("JSESSIONID");
            if (tok == null) tok = cookie("SID");
            if (tok == null) {
                String v = headers.getFirst("VITOCookie");
                if (v != null && v.trim().startsWith("SID=")) tok = v.trim().substring(4).split(";")[0];
            }
            Map<String, Object> ses = tok != null ? Store.session(tok) : Store.lastSession(ip);
            if (ses == null) return null;
            token = s(ses, "token");
            ses.put("lastSeen", System.currentTimeMillis());
            return Store.get("users", "userId", ses.get("userId"));
        }

        /** The logged-in user; answers code 11 when there is none. */
        Map<String, Object> user() {
            Map<String, Object> u = userOrNull();
            if (u == null) throw new Fail(11, "登录已失效，请重新登录");
            return u;
        }

        String uid() {
            return s(user(), "userId");
        }
    }
}

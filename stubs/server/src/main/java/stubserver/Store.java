/*
 * Stands in for the backend server's database: the tables of the seed file (seed.json) kept in memory
 * as lists of rows, plus the run-time state (sessions, login nonces, SMS codes, uploaded files).
 */
package stubserver;

import org.codehaus.jackson.type.TypeReference;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class Store {
    static Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    static final Map<String, Map<String, Object>> sessions = new LinkedHashMap<>();
    static final Map<String, Long> nonces = new HashMap<>();
    static final Map<String, Map<String, Object>> sms = new HashMap<>();
    static final Map<String, Object[]> uploads = new HashMap<>();
    static long seq;
    static File dir;

    static void load() {
        File seed = new File(System.getProperty("stub.seed", "stubs/server/seed.json"));
        try {
            tables = StubServer.JSON.readValue(seed, new TypeReference<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {
            });
        } catch (IOException e) {
            throw new RuntimeException("cannot read seed " + seed.getAbsolutePath(), e);
        }
        for (List<Map<String, Object>> rows : tables.values()) for (Map<String, Object> row : rows) resolve(row);
        dir = seed.getAbsoluteFile().getParentFile();
        sessions.clear();
        nonces.clear();
        sms.clear();
        uploads.clear();
        seq = 90000;
    }

    static final java.util.regex.Pattern WHEN = java.util.regex.Pattern.compile("@(now|min|day|month|year)(?:([+-]\\d+)([dhm]?))?");

    /**
     * Turns the seed's relative times into dates, so that meetings, windows and ledgers stay current:
     * "@now-2d" (yyyy-MM-dd HH:mm:ss), "@min+3h" (yyyy-MM-dd HH:mm), "@day-1", "@month-2", "@year".
     */
    @SuppressWarnings("unchecked")
    static Object resolve(Object v) {
        if (v instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) e.setValue(resolve(e.getValue()));
        } else if (v instanceof List) {
            List<Object> l = (List<Object>) v;
            for (int i = 0; i < l.size(); i++) l.set(i, resolve(l.get(i)));
        } else if (v instanceof String) {
            java.util.regex.Matcher m = WHEN.matcher((String) v);
            if (!m.matches()) return v;
            java.util.Calendar c = java.util.Calendar.getInstance();
            int n = m.group(2) == null ? 0 : Integer.parseInt(m.group(2).replace("+", ""));
            String kind = m.group(1), unit = m.group(3) == null ? "" : m.group(3);
            int field = unit.equals("h") ? java.util.Calendar.HOUR_OF_DAY : unit.equals("m") ? java.util.Calendar.MINUTE
                    : kind.equals("month") ? java.util.Calendar.MONTH : kind.equals("year") ? java.util.Calendar.YEAR : java.util.Calendar.DAY_OF_MONTH;
            c.add(field, n);
            String pattern = kind.equals("now") ? "yyyy-MM-dd HH:mm:ss" : kind.equals("min") ? "yyyy-MM-dd HH:mm"
                    : kind.equals("day") ? "yyyy-MM-dd" : kind.equals("month") ? "yyyy-MM" : "yyyy";
            return StubServer.fmt(pattern, c.getTime());
        }
        return v;
    }

    /** The table (created empty when the seed has none). */
    static List<Map<String, Object>> t(String name) {
        List<Map<String, Object>> l = tables.get(name);
        if (l == null) tables.put(name, l = new ArrayList<>());
        return l;
    }

    static Map<String, Object> get(String table, String key, Object value) {
        if (value == null) return null;
        String v = String.valueOf(value);
        for (Map<String, Object> row : t(table)) if (v.equals(StubServer.s(row, key))) return row;
        return null;
    }

    static List<Map<String, Object>> all(String table, String key, Object value) {
        String v = String.valueOf(value);
        return where(table, row -> v.equals(StubServer.s(row, key)));
    }

    static List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : t(table)) if (p.test(row)) out.add(row);
        return out;
    }

    static Map<String, Object> add(String table, Map<String, Object> row) {
        t(table).add(row);
        return row;
    }

    /** A new numeric id. */
    static String id() {
        return String.valueOf(++seq);
    }

    // ------------------------------------------------------------------ sessions

    static Map<String, Object> newSession(String userId, String ip) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase();
        Map<String, Object> s = StubServer.m("token", token, "userId", userId, "ip", ip, "lastSeen", System.currentTimeMillis());
        sessions.remove(token);
        sessions.put(token, s);
        return s;
    }

    static boolean live(Map<String, Object> s) {
        return s != null && System.currentTimeMillis() - (Long) s.get("lastSeen") < 30L * 24 * 3600 * 1000;
    }

    static Map<String, Object> session(String token) {
        Map<String, Object> s = sessions.get(token);
        return live(s) ? s : null;
    }

    /** The newest live session (last login) from this client address. */
    static Map<String, Object> lastSession(String ip) {
        Map<String, Object> best = null;
        for (Map<String, Object> s : sessions.values()) if (live(s) && ip.equals(s.get("ip"))) best = s;
        return best;
    }

    static String lastSms(String phone) {
        Map<String, Object> c = phone == null ? null : sms.get(phone);
        return c == null ? null : (String) c.get("code");
    }
}

/*
 * Stands in for the backend's party-fee (dues) area and its payment service: the member's dues account,
 * monthly periods, fee orders of the older flow, payment orders. The payment gateway is a stand-in that
 * answers unpaid; nothing here turns an order paid (backend.md §5, §17.1).
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

class Fee {
    static final String[] ORDER_KEYS = {"baseDues", "baseNumber", "createTime", "orgCodeText", "payTypeText", "payedTime", "pfEnd",
            "pfId", "pfNum", "pfStart", "realNum", "status", "statusText", "totalNum"};

    static void register() {
        route("party/memberFee/queryMemberFeeInfo.htm", Fee::memberFeeInfo);
        route("party/memberFee/saveMemberFee.htm", Fee::saveMemberFee);
        route("party/memberFee/queryMemberFeePayInfo.htm", r -> ok(orderRow(feeOrder(r, r.p("pfId")))));
        route("party/memberFee/memberFeeByCancel.htm", Fee::cancel);
        route("party/memberFee/queryMemberFeeByPage.htm", r -> {
            List<Map<String, Object>> mine = Store.all("feeOrders", "userId", r.uid());
            mine.sort(Comparator.comparing((Map<String, Object> o) -> t(o, "createTime")).reversed());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : mine) out.add(orderRow(o));
            return ok(page(r, out));
        });
        route("pbbase/party/dues/checkCardinality.htm", r -> {
            Map<String, Object> acc = account(r, false);
            // A set base is read through the failure callback (any code but 13, so above 10); no msg, or the success path toasts it
            return acc == null || empty(s(acc, "baseNumber")) ? err(13, "您还未设置党费基数，请先设置") : err(12, null);
        });
        route("pbbase/party/dues/updateCardinality.htm", Fee::setBase);
        route("pbbase/partyFeeQuery/queryCurrentFeeByUser.htm", r -> {
            Map<String, Object> p = period(r, r.p("selectDate", fmt("yyyy-MM", new Date())));
            return ok(p == null ? "当期费用未生成" : "操作成功", p == null ? null : periodCurrent(p));
        });
        route("pbbase/partyFeeQuery/queryUserPartyFeeSum.htm", Fee::sum);
        route("pbbase/partyFeeQuery/queryUserPartyFeeByPage.htm", r -> {
            List<Map<String, Object>> mine = Store.all("duesPeriods", "userId", r.uid());
            mine.sort(Comparator.comparing((Map<String, Object> p) -> t(p, "selectDate")).reversed());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : mine) out.add(periodRow(p));
            return ok(slice(r, out));
        });
        route("pay/order/saveOrder.htm", Fee::saveOrder);
        route("pay/orderPayment/getPaymentLoad.htm", Fee::paymentLoad);
    }

    static BigDecimal dec(Object v) {
        return new BigDecimal(String.valueOf(num(v))).setScale(2, RoundingMode.HALF_UP);
    }

    /** The dues account of the identified caller (created empty when asked to). */
    static Map<String, Object> account(Req r, boolean create) {
        Map<String, Object> u = r.user();
        if (Account.member(u) == null) throw fail("您还未进行党员认证");
        Map<String, Object> acc = Store.get("duesAccounts", "userId", u.get("userId"));
        if (acc == null && create) acc = Store.add("duesAccounts", m("userId", s(u, "userId"), "baseNumber", null, "baseDues", null, "payedToYymm", null));
        return acc;
    }

    /** The yearly ratio (a fraction) of a monthly base number. */
    static double ratio(double base) {
        return base <= 3000 ? 0.005 : base <= 5000 ? 0.01 : base <= 10000 ? 0.015 : 0.02;
    }

    static String monthAfter(String yymm, int months) {
        Calendar c = Calendar.getInstance();
        Date d = parse("yyyy-MM", yymm);
        if (d != null) c.setTime(d);
        c.add(Calendar.MONTH, months);
        return fmt("yyyy-MM", c.getTime());
    }

    // ------------------------------------------------------------------ older flow: fee orders

    static Object memberFeeInfo(Req r) {
        Map<String, Object> u = r.user();
        if (Account.member(u) == null) return ok("您还未进行党员认证", null);
        Map<String, Object> acc = Store.get("duesAccounts", "userId", u.get("userId"));
        if (acc == null || empty(s(acc, "baseNumber"))) return ok("您还未设置党费基数", null);
        return ok(m("baseNumber", s(acc, "baseNumber"), "baseDues", s(acc, "baseDues"), "payedToYymm", t(acc, "payedToYymm")));
    }

    static Object saveMemberFee(Req r) {
        Map<String, Object> acc = account(r, false);
        String uid = r.uid();
        if (acc == null || empty(s(acc, "baseNumber"))) return err(1, "您还未设置党费基数");
        for (Map<String, Object> o : Store.all("feeOrders", "userId", uid))
            if ("0".equals(s(o, "status"))) return ok("存在未支付的订单", m("code", "13", "data", s(o, "pfId")));
        String start = monthAfter(t(acc, "payedToYymm"), 1), end = r.p("pfEnd");
        Date ds = parse("yyyy-MM", start), de = parse("yyyy-MM", end);
        if (de == null || de.before(ds)) return err(1, "缴费截止月份不正确");
        Calendar cs = Calendar.getInstance(), ce = Calendar.getInstance();
        cs.setTime(ds);
        ce.setTime(de);
        int months = (ce.get(Calendar.YEAR) - cs.get(Calendar.YEAR)) * 12 + ce.get(Calendar.MONTH) - cs.get(Calendar.MONTH) + 1;
        if (r.p("pfNum") != null && r.i("pfNum", -1) != months) return err(1, "缴费月数与截止月份不符");
        BigDecimal monthly = dec(num(acc.get("baseNumber")) * num(acc.get("baseDues")));
        Map<String, Object> d = Account.dept(r.user());
        Map<String, Object> o = Store.add("feeOrders", m("pfId", Store.id(), "userId", uid, "pfStart", start, "pfEnd", fmt("yyyy-MM", de),
                "pfNum", String.valueOf(months), "baseNumber", s(acc, "baseNumber"), "baseDues", s(acc, "baseDues"),
                "totalNum", monthly.multiply(new BigDecimal(months)).toPlainString(), "realNum", "", "status", "0", "statusText", "待支付",
                "payTypeText", "", "orgCodeText", s(d, "deptName"), "createTime", now(), "payedTime", ""));
        return ok("订单已生成", m("code", "0", "data", s(o, "pfId")));
    }

    static Map<String, Object> feeOrder(Req r, String pfId) {
        Map<String, Object> o = Store.get("feeOrders", "pfId", pfId);
        if (o == null || !r.uid().equals(s(o, "userId"))) throw fail("订单不存在");
        return o;
    }

    static Map<String, Object> orderRow(Map<String, Object> o) {
        Map<String, Object> out = pick(o, ORDER_KEYS);
        for (String k : ORDER_KEYS) if (out.get(k) == null) out.put(k, "");
        return out;
    }

    static Object cancel(Req r) {
        Map<String, Object> o = feeOrder(r, r.p("pfId"));
        if (!"0".equals(s(o, "status"))) return err(1, "只能取消待支付的订单");
        o.put("status", "2");
        o.put("statusText", "已取消");
        return ok("订单已取消", null);
    }

    // ------------------------------------------------------------------ newer flow: monthly periods

    static Object setBase(Req r) {
        Map<String, Object> acc = account(r, true);
        String b = r.p("baseNumber");
        if (b == null || !b.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(b) <= 0) return err(1, "请输入正确的党费基数");
        acc.put("baseNumber", new BigDecimal(b).setScale(2, RoundingMode.HALF_UP).toPlainString());
        acc.put("baseDues", String.valueOf(ratio(Double.parseDouble(b))));
        if (empty(s(acc, "payedToYymm"))) acc.put("payedToYymm", monthAfter(fmt("yyyy-MM", new Date()), -1));
        Map<String, Object> p = period(r, fmt("yyyy-MM", new Date()));
        if ("0".equals(s(p, "duesState"))) {
            double base = num(acc.get("baseNumber")), ratio = num(acc.get("baseDues"));
            p.put("baseNumber", base);
            p.put("duesRatio", ratio * 100);
            p.put("amountShould", dec(base * ratio).toPlainString());
        }
        return ok("党费基数设置成功", null);
    }

    /** The caller's dues period of a month, generated from the account when missing; null without a base. */
    static Map<String, Object> period(Req r, String month) {
        String uid = r.uid();
        for (Map<String, Object> p : Store.all("duesPeriods", "userId", uid)) if (month.equals(s(p, "selectDate"))) return p;
        Map<String, Object> acc = account(r, false);
        if (acc == null || empty(s(acc, "baseNumber")) || parse("yyyy-MM", month) == null) return null;
        double base = num(acc.get("baseNumber")), ratio = num(acc.get("baseDues"));
        return Store.add("duesPeriods", m("id", Store.id(), "userId", uid, "selectDate", month, "baseNumber", base,
                "duesRatio", ratio * 100, "amountShould", dec(base * ratio).toPlainString(), "amountPractical", "", "duesState", "0",
                "duesStateName", "未缴纳", "payType", "", "payTypeName", "", "dealTime", "", "chId", ""));
    }

    static Map<String, Object> periodCurrent(Map<String, Object> p) {
        return m("id", s(p, "id"), "amountShould", num(p.get("amountShould")), "baseNumber", num(p.get("baseNumber")),
                "duesRatio", num(p.get("duesRatio")), "duesState", s(p, "duesState"), "duesStateName", s(p, "duesStateName"),
                "selectDate", s(p, "selectDate"));
    }

    static Map<String, Object> periodRow(Map<String, Object> p) {
        return m("id", s(p, "id"), "chId", t(p, "chId"), "dealTime", t(p, "dealTime"), "baseNumber", num(p.get("baseNumber")),
                "amountPractical", t(p, "amountPractical"), "amountShould", s(p, "amountShould"), "selectDate", s(p, "selectDate"),
                "duesState", s(p, "duesState"), "duesStateName", s(p, "duesStateName"), "payType", t(p, "payType"), "payTypeName", t(p, "payTypeName"));
    }

    static Object sum(Req r) {
        String uid = r.uid();
        BigDecimal paid = BigDecimal.ZERO, more = BigDecimal.ZERO;
        for (Map<String, Object> p : Store.all("duesPeriods", "userId", uid))
            if ("1".equals(s(p, "duesState"))) {
                paid = paid.add(dec(p.get("amountPractical")));
                more = more.add(dec(p.get("amountPractical")).subtract(dec(p.get("amountShould"))).max(BigDecimal.ZERO));
            }
        for (Map<String, Object> o : Store.all("feeOrders", "userId", uid))
            if ("1".equals(s(o, "status"))) paid = paid.add(dec(o.get("realNum")));
        return ok(m("actMon", paid.toPlainString(), "moreMon", more.toPlainString()));
    }

    // ------------------------------------------------------------------ payment

    static Object saveOrder(Req r) {
        String uid = r.uid();
        Map<String, Object> b = r.body();
        Map<String, Object> p = Store.get("duesPeriods", "id", Service.js(b.get("zId")));
        if (p == null || !uid.equals(s(p, "userId"))) return err(1, "缴费记录不存在");
        if ("1".equals(s(p, "duesState"))) return err(1, "该月党费已缴纳");
        BigDecimal amount = dec(b.get("payAmount"));
        if (amount.compareTo(dec(p.get("amountShould"))) < 0) return err(1, "支付金额不能少于应缴金额");
        Map<String, Object> o = Store.add("payOrders", m("orderId", Store.id(), "userId", uid, "businessType", t(b, "businessType"),
                "zId", s(p, "id"), "payAmount", amount.toPlainString(), "status", "0", "createTime", now()));
        return ok("订单已生成", s(o, "orderId"));
    }

    /** The payment order or fee order of the caller with that id. */
    static Map<String, Object> payable(Req r) {
        String uid = r.uid(), id = r.p("orderId", r.p("conId"));
        Map<String, Object> o = Store.get("payOrders", "orderId", id);
        if (o == null) {
            Map<String, Object> f = Store.get("feeOrders", "pfId", id);
            if (f != null) o = m("orderId", id, "userId", s(f, "userId"), "payAmount", s(f, "totalNum"), "status", s(f, "status"), "fee", f);
        }
        if (o == null || !uid.equals(s(o, "userId"))) throw fail("订单不存在");
        return o;
    }

    static Object paymentLoad(Req r) {
        Map<String, Object> o = payable(r);
        String type = r.p("payType", "alipay");
        String status = "1".equals(s(o, "status")) ? "1" : "0";
        return ok(status.equals("1") ? "订单已支付" : "支付服务暂不可用，订单未支付",
                m("orderId", s(o, "orderId"), "payType", type, "payAmount", s(o, "payAmount"), "status", status));
    }
}

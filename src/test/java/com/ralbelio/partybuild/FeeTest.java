/*
 * Covers party fee payment, from the base and rate view through choosing an end month and saving
 * an order to a payment that the server reports as unpaid. It also covers the order history and
 * cancelling, and the bill page for a member who has no base yet. Expected months are computed
 * from the current date with month(), because the seed's dates are relative to now. Each test logs
 * in through the shared driver and waits on texts and child pages, since loading is asynchronous.
 */
package com.ralbelio.partybuild;

import android.support.v7.widget.RecyclerView;

import com.ralbelio.partybuild.fragments.PayFragment;
import com.ralbelio.partybuild.fragments.partyfee.PartyFeeDetailFragment;
import com.ralbelio.partybuild.fragments.partyfee.PartyFeeHistroyFragment;
import com.ralbelio.partybuild.fragments.partyfee.PartyFeeListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeeTest {

    private final AppDriver app = new AppDriver();

    /** The month that many months from now, as yyyy-MM (the seed's dates are relative to now). */
    private static String month(int months) {
        // For example, run in May, month(-2) gives March of that year. A negative count can also
        // cross into the previous year.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, months);
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }

    /**
     * Logs in as the seeded member and opens 党费缴纳. It waits for that member's ¥6000.00 base, which
     * means the fee data has loaded.
     */
    private void openFee() {
        app.loginAs("13800000001");
        app.tap("党费缴纳");
        app.waitForText("¥6000.00");
    }

    /** Base, rate and monthly fee; 缴费至 December gives the months and amount; the order is saved; payment answers unpaid. */
    @Test
    public void payTheFeeUpToAChosenMonth() {
        openFee();
        // A rate of 1.50% on a base of 6000 gives the monthly fee of 90.00.
        assertEquals("1.50%", app.text("tv_bili"));
        assertEquals("¥90.00", app.text("tv_jine"));
        assertEquals(month(-2), app.text("tv_lastmonth"));
        app.tap("立即缴费");
        // Paying before an end month is chosen fails with this toast.
        assertEquals("支付失败，请重试", app.lastToast());

        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so the one-based number of month(-1), the first unpaid
        // month, equals MONTH. That makes the count through December 12 - MONTH + 1. In May MONTH
        // is 4, which gives April through December, 9 months and ¥810.00. In January it gives 13,
        // because the count starts at the previous December.
        int months = 13 - Calendar.getInstance().get(Calendar.MONTH); // from the month after month(-2) to December
        String amount = String.format("¥%.2f", 90.0 * months);
        app.tap("tv_monthto");
        app.pick("year_wheel", String.valueOf(year));
        app.pick("month_wheel", "12");
        app.tap("确定");
        assertEquals(year + "-12", app.text("tv_monthto"));
        assertEquals("共" + months + "个月", app.text("tv_monthtotal"));
        assertEquals(amount, app.text("tv_feetotal"));

        app.tap("立即缴费");
        app.waitFor("saved order", () -> app.childPage() instanceof PartyFeeDetailFragment);
        app.waitForText("待支付");
        // The saved order's detail shows its first month, one month after the last paid one.
        assertEquals(month(-1), app.text("tv_lastmonth"));
        assertEquals(year + "-12", app.text("tv_monthto"));
        app.tap("立即缴费");
        app.waitFor("pay page", () -> app.childPage() instanceof PayFragment);
        assertEquals(amount, app.text("tv_money"));
        app.tap("确认支付");
        // The toast arrives only after the payment call returns, so the test polls for it rather
        // than asserting it at once.
        app.waitFor("unpaid answer", () -> "支付服务暂不可用，订单未支付".equals(app.lastToast()));
    }

    /** The history lists the member's orders; an unpaid one cancels, and a second cancel is refused. */
    @Test
    public void orderHistoryAndCancellingAnUnpaidOrder() {
        openFee();
        app.tap("tv_monthto");
        // Confirming the picker without turning a wheel still sets an end month, which is enough
        // to save an order.
        app.tap("确定");
        app.tap("立即缴费");
        app.waitFor("saved order", () -> app.childPage() instanceof PartyFeeDetailFragment);
        // Goes back to the fee page so that its 缴费记录 entry can be tapped.
        app.back();
        app.tap("缴费记录");
        app.waitFor("history", () -> app.childPage() instanceof PartyFeeHistroyFragment);
        app.waitForText("待支付");
        // There are two rows: the seeded paid order and the pending order saved above.
        assertEquals(2, ((RecyclerView) app.find("can_content_view")).getAdapter().getItemCount());
        Calendar paid = Calendar.getInstance();
        paid.add(Calendar.DAY_OF_MONTH, -130);
        // The seeded paid order is dated 130 days before now. The screen dump is the failure
        // message.
        assertTrue(app.screen(), app.screen().contains(new SimpleDateFormat("yyyy-MM-dd").format(paid.getTime())));

        app.tap("待支付");
        app.waitForText("订单详情");
        app.tap("取消订单");
        // After a successful cancel the toast shows and the history page is on top again.
        app.waitFor("cancelled", () -> "订单已取消".equals(app.lastToast()) && app.childPage() instanceof PartyFeeHistroyFragment);
        app.tap("待支付");
        app.waitForText("订单详情");
        app.tap("取消订单");
        // Tapping 待支付 again and cancelling a second time is refused with this toast.
        app.waitFor("refused", () -> "只能取消待支付的订单".equals(app.lastToast()));
    }

    /** 党费账单 of a member without a base: the base form, then the normal view with the month's fee, which the list pays. */
    @Test
    public void aMemberWithoutABaseSetsItAndSeesTheMonthsFee() {
        app.loginAs("13800000006");
        app.tap("党费账单");
        app.waitForText("请设置您的党费缴纳基数（月收入，元）");
        app.tap("tv_set_cardinality");
        // An empty base is refused before any request is sent.
        assertEquals("请输入党费基数", app.lastToast());
        app.type("et_cardinality", "5000");
        app.tap("tv_set_cardinality");
        // Once the base is saved, the input form is replaced by the normal view with its 基数设置
        // entry.
        app.waitFor("normal view", () -> app.find("et_cardinality") == null && app.find("基数设置") != null);
        assertEquals("总计缴纳党费：", app.text("tv_party_fee_name"));

        app.back();
        // childPage() returns null once no child page is open over the main page.
        app.waitFor("back", () -> app.childPage() == null);
        app.tap("党费账单");
        app.waitFor("list page", () -> app.childPage() instanceof PartyFeeListFragment);
        // A base of 5000 yields a month's fee of 50.0, which is one percent. The value comes in
        // asynchronously, so the test polls for it.
        app.waitFor("this month's fee", () -> "50.0".equals(app.text("tv_party_fee_number")));
        assertTrue(app.text("tv_content"), app.text("tv_content").endsWith("应缴 ￥50.00"));
        app.tap("tv_pay");
        app.waitFor("pay page", () -> app.childPage() instanceof PayFragment);
    }
}

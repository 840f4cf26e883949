/*
 * String helpers: masking characters with '*', fixed money and percent formats, and pattern checks
 * for ID-card and mobile numbers. Both patterns are compiled once and reused.
 */
package com.ralbelio.base.utils;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_CARD = Pattern.compile("(^\\d{15}$)|(^\\d{17}[\\dXx]$)");

    /**
     * 把 [start, end) 范围内的字符换成 '*'，范围超出时截到字符串末尾。
     */
    public static String changeCharsToStars(String s, int start, int end) {
        if (s == null) {
            return null;
        }
        // Clamping lets out-of-range bounds work. ("13812345678", 3, 7) gives "138****5678", and a
        // start at or after the end returns the string unchanged.
        int from = Math.max(0, start);
        int to = Math.min(s.length(), end);
        if (from >= to) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s);
        for (int i = from; i < to; i++) {
            sb.setCharAt(i, '*');
        }
        return sb.toString();
    }

    /**
     * 金额，保留两位小数，如 "12.50"。
     */
    public static String chargeFormat(float amount) {
        // Locale.CHINA keeps '.' as the decimal point whatever the device locale is; 12.5f becomes
        // "12.50".
        return String.format(Locale.CHINA, "%.2f", amount);
    }

    /**
     * 百分数，如 0.015 → "1.50%"。
     *
     * @param integerDigits  最多整数位数
     * @param fractionDigits 小数位数
     */
    public static String getPercentFormat(float value, int integerDigits, int fractionDigits) {
        // A percent instance multiplies by 100. With fractionDigits 2, both the minimum and
        // maximum are 2, so 0.015 always shows two decimals.
        NumberFormat format = NumberFormat.getPercentInstance(Locale.CHINA);
        format.setMaximumIntegerDigits(integerDigits);
        format.setMinimumFractionDigits(fractionDigits);
        format.setMaximumFractionDigits(fractionDigits);
        return format.format(value);
    }

    /**
     * 身份证号：15 位数字，或 17 位数字加一位数字/X。
     */
    public static boolean isIdCard(String s) {
        return s != null && ID_CARD.matcher(s).matches();
    }

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位。
     */
    public static boolean isMobileNO(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }
}

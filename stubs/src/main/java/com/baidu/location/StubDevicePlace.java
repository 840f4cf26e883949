// Stand-in for the Baidu Location SDK (com.baidu.lbsyun:BaiduMapSDK_Location), a helper not in Baidu's API: the one place this host "is" at,
// read from system properties each time (stub.lat, stub.lng, stub.province, stub.city, stub.district, stub.street,
// stub.poi, stub.locType), with defaults near 30.66,104.06 in Chengdu. The location client reports it and the search
// stand-ins know it as their only place.
package com.baidu.location;

public final class StubDevicePlace {

    private StubDevicePlace() {
    }

    public static double latitude() {
        return number("stub.lat", 30.66);
    }

    public static double longitude() {
        return number("stub.lng", 104.06);
    }

    public static String province() {
        return System.getProperty("stub.province", "四川省");
    }

    public static String city() {
        return System.getProperty("stub.city", "成都市");
    }

    public static String district() {
        return System.getProperty("stub.district", "青羊区");
    }

    public static String street() {
        return System.getProperty("stub.street", "人民中路一段");
    }

    /** The name of the point of interest at the place. */
    public static String poiName() {
        return System.getProperty("stub.poi", "天府广场");
    }

    /** The full address, in Baidu's form ("中国" + province + city + district + street). */
    public static String address() {
        return "中国" + province() + city() + district() + street();
    }

    /** The result type of a fix: 161 (network) unless stub.locType says otherwise, e.g. 167 for a server error. */
    public static int locType() {
        return (int) number("stub.locType", BDLocation.TypeNetWorkLocation);
    }

    private static double number(String key, double def) {
        String value = System.getProperty(key);
        if (value == null || value.trim().isEmpty()) return def;
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}

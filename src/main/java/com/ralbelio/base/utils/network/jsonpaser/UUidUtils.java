/*
 * Returns a random UUID with its four dashes removed, leaving 32 hex characters.
 */
package com.ralbelio.base.utils.network.jsonpaser;

import java.util.UUID;

public class UUidUtils {

    /**
     * 32 位不带横线的随机 UUID。
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

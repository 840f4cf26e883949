/*
 * Looks up a resource id by name, type and package, returning 0 for a null or empty name.
 */
package com.ralbelio.base.utils;

import android.content.res.Resources;

public class ResourceUtils {

    /**
     * 按名称查找资源 id，找不到（或名称为空）时返回 0。
     */
    public static int getResourceID(Resources res, String name, String defType, String defPackage) {
        if (name == null || name.length() == 0) {
            return 0;
        }
        // getIdentifier also returns 0 when nothing matches, so callers treat 0 as not found.
        return res.getIdentifier(name, defType, defPackage);
    }
}

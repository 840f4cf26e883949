/*
 * Converts dp values to whole pixels using the display density.
 */
package com.ralbelio.partybuild.utils;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtils {

    public static int dppx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 3 dp at density 1.5 gives 4.5 + 0.5, truncated to 5.
        return (int) (dp * density + 0.5f);
    }
}

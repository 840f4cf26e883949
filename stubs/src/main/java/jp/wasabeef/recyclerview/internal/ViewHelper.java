// Stand-in for recyclerview-animators (jp.wasabeef:recyclerview-animators:2.x): resets what an item animation changed.
package jp.wasabeef.recyclerview.internal;

import android.view.View;

public final class ViewHelper {

    public static void clear(View v) {
        v.setAlpha(1);
        v.setScaleY(1);
        v.setScaleX(1);
        v.setTranslationY(0);
        v.setTranslationX(0);
        v.setRotation(0);
        v.setRotationY(0);
        v.setRotationX(0);
        v.setPivotY(v.getMeasuredHeight() / 2);
        v.setPivotX(v.getMeasuredWidth() / 2);
        v.animate().setInterpolator(null).setStartDelay(0);
        v.animate().cancel();
    }
}

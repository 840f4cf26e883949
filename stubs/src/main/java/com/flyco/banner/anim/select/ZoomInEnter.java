// Stand-in for FlycoBanner (com.flyco.banner:FlycoBanner_Lib:2.0.x): zooms the selected indicator in.
package com.flyco.banner.anim.select;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.banner.anim.BaseAnimator;

public class ZoomInEnter extends BaseAnimator {
    public ZoomInEnter() {
        mDuration = 200;
    }

    @Override
    public void setAnimation(View view) {
        mAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f, 1f));
    }
}

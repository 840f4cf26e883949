// Stand-in for FlycoBanner (com.flyco.banner:FlycoBanner_Lib:2.0.x): base of the indicator select animations.
package com.flyco.banner.anim;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimator {
    protected long mDuration = 200;
    protected AnimatorSet mAnimatorSet = new AnimatorSet();

    /** Puts the animators for {@code view} into {@link #mAnimatorSet}. */
    public abstract void setAnimation(View view);

    public void playOn(View view) {
        mAnimatorSet = new AnimatorSet();
        setAnimation(view);
        mAnimatorSet.setDuration(mDuration);
        mAnimatorSet.start();
    }
}

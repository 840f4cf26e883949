/*
 * Builds a horizontal bar in code: a fixed-size icon on the left and a ViewFlipper taking the
 * remaining width. bindNotices replaces the flipper's children with one single-line TextView per
 * string and starts flipping when there is more than one. Each flip slides the current line up and
 * out while the next slides up from below. Text colour is kept in a field, so colours set before
 * or after binding both apply, and the click listener is read at click time.
 */
package com.ralbelio.base.ui.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralbelio.base.utils.Util;

/**
 * 滚动公告栏：左侧图标，右侧公告逐条向上轮播。点击当前公告时回调
 * {@link OnItemViewClicked}，传入的 View 的 tag 是该公告在 bindNotices 数组中的下标。
 */
public class ScrollNoticeView extends LinearLayout {

    /**
     * Milliseconds each notice stays visible before the flipper moves on.
     */
    private static final int FLIP_INTERVAL = 3000;
    /**
     * Milliseconds for each slide animation. It must stay well below FLIP_INTERVAL so a notice is
     * still before it leaves.
     */
    private static final int ANIM_DURATION = 500;

    private ImageView mImageView;
    private ViewFlipper mFlipper;
    /**
     * Colour applied to TextViews created later by bindNotices; setNoticeTextColor also updates
     * the ones that already exist.
     */
    private int mNoticeTextColor = 0xFF333333;
    private OnItemViewClicked mOnItemViewClicked;

    public ScrollNoticeView(Context context) {
        this(context, null);
    }

    public ScrollNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The same 10dp value is used for the bar's padding and for the gap between icon and text.
        int padding = Util.dpToPx(getResources(), 10);
        setPadding(padding, padding, padding, padding);

        mImageView = new ImageView(context);
        int iconSize = Util.dpToPx(getResources(), 18);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.rightMargin = padding;
        addView(mImageView, iconParams);

        mFlipper = new ViewFlipper(context);
        mFlipper.setFlipInterval(FLIP_INTERVAL);
        // Incoming notice: Y moves from one own height below (1) to its resting place (0), so it
        // rises from the bottom.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        // Outgoing notice: Y moves from 0 to -1 own height, so it leaves through the top.
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        mFlipper.setInAnimation(in);
        mFlipper.setOutAnimation(out);
        // Zero width with weight 1 makes the flipper take all width left after the icon, so long
        // notices ellipsize instead of pushing the bar wider.
        addView(mFlipper, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setmImageRId(@DrawableRes int resId) {
        mImageView.setImageResource(resId);
    }

    public void setNoticeTextColor(@ColorInt int color) {
        mNoticeTextColor = color;
        // The flipper's children are only added by bindNotices as TextViews, which is what makes
        // this cast hold.
        for (int i = 0; i < mFlipper.getChildCount(); i++) {
            ((TextView) mFlipper.getChildAt(i)).setTextColor(color);
        }
    }

    public void setOnItemViewClicked(OnItemViewClicked listener) {
        this.mOnItemViewClicked = listener;
    }

    public void bindNotices(String[] notices) {
        // Stopping and clearing first means rebinding never mixes old and new notices. A null
        // array leaves the bar empty and still.
        mFlipper.stopFlipping();
        mFlipper.removeAllViews();
        if (notices == null) {
            return;
        }
        for (int i = 0; i < notices.length; i++) {
            TextView textView = new TextView(getContext());
            textView.setText(notices[i]);
            textView.setTextColor(mNoticeTextColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // The tag is the notice's index in the bound array; the click callback receives this
            // view and reads the index from it.
            textView.setTag(i);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read when the click happens, so setOnItemViewClicked
                    // works whether it is called before or after binding.
                    if (mOnItemViewClicked != null) {
                        mOnItemViewClicked.OnItemViewClick(v);
                    }
                }
            });
            mFlipper.addView(textView);
        }
        // A single notice stays fixed, since flipping would only animate it against itself.
        if (notices.length > 1) {
            mFlipper.startFlipping();
        }
    }

    public interface OnItemViewClicked {
        void OnItemViewClick(View view);
    }
}

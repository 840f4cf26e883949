/*
 * Provides a title bar that inflates its own children and then applies app-wide defaults held in
 * public static fields. Those fields are read only during construction, so they must be set before
 * a header is created. Each constructor runs the same sequence: inflate, look up child views,
 * apply the colors, back icon and title size, then attach a back-press handler to the left image.
 * Public methods then adjust the title's text, size, spacing, padding and position, and show or
 * hide the left image and the menu area. setFitsSystemWindows grows a status-bar placeholder by
 * the platform status bar height.
 */
package com.ralbelio.base.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbelio.base.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.xutils.common.util.DensityUtil;

public final class CustomeHeader extends RelativeLayout {
    private static final String TAG = CustomeHeader.class.getSimpleName();

    /**
     * Shared by every header; 0 counts as unset, and initContent then falls back to black.
     */
    @ColorInt
    public static int mTitleTextColor;

    /**
     * Shared by every header; 0 counts as unset, and initContent then falls back to white.
     */
    @ColorInt
    public static int mHeaderBackColor;

    /**
     * Default title size in sp, applied without bold.
     */
    public static int mTitleTextSize = 16;

    /**
     * 0 keeps whatever back icon the layout defines.
     */
    @DrawableRes
    public static int mLeftBackRes;
    private View contentView;
    private TextSpaceView mTitle;
    public TextView mRightText;
    public TextView mBagTextView;


    private RelativeLayout rl_title_layout;
    public ImageView mLeftImage;
    public TextView mLeftTextView;
    public ImageView mRightImage;
    public ImageView mRightImage2;
    private LinearLayout mMenusLayout;

    public CustomeHeader(Context context) {
        // Delegates to the three-argument constructor with no attributes and default style 0.
        this(context, null);
    }

    public CustomeHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CustomeHeader(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        // With a non-null root, inflate attaches the layout to this header and returns that root,
        // so contentView is this view itself.
        contentView =  LayoutInflater.from(context).inflate(R.layout.actionbar_layout_base, this);
        // The order matters: initContent and addlistener use views that findViews looks up in the
        // layout just inflated.
        findViews();
        initContent();
        addlistener();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomeHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        contentView =  LayoutInflater.from(context).inflate(R.layout.actionbar_layout_base, this);
        findViews();
        initContent();
        addlistener();
    }

    private void findViews() {
        mTitle = findViewById(R.id.title);
        mBagTextView = findViewById(R.id.tv_bag);
        mLeftTextView = findViewById(R.id.tv_left_title);
        mLeftImage = findViewById(R.id.img_left_back);
        mRightImage = findViewById(R.id.iv_right_1);
        mRightImage2 = findViewById(R.id.iv_right_2);
        rl_title_layout = findViewById(R.id.rl_title_layout);
        mMenusLayout = findViewById(R.id.ll_menus);
        mRightText = findViewById(R.id.tv_right_1);

        // Right icons are scaled down to fit without cropping, and they are never enlarged.
        mRightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mRightImage2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    private void initContent() {
        int headerColor = mHeaderBackColor != 0 ? mHeaderBackColor
                : ContextCompat.getColor(getContext(), android.R.color.white);
        setBackgroundColor(headerColor);

        if (mLeftBackRes != 0) {
            mLeftImage.setImageResource(mLeftBackRes);
        }
        mLeftImage.setVisibility(VISIBLE);
        mTitle.setTextColor(mTitleTextColor != 0 ? mTitleTextColor : Color.BLACK);
        setTitleSize(mTitleTextSize, false);

    }



    private void addlistener() {
        addLeftClickListener();

    }

    /**
     * 设置Title
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * 获取标题
     * @return
     */
    public String getTilteStr() {
        // Returns the trimmed text, e.g. "  Home " yields "Home".
        return mTitle.getText().toString().trim();
    }

    /**
     * 重置标题大小
     * @param size 标题文本大小
     * @param isFakeBoldText 是否设置加粗显示
     */
    public void setTitleSize(int size, boolean isFakeBoldText) {
        // Size is in sp. Bold is faked through the paint flag, so it also works on fonts that have
        // no bold face.
        mTitle.setTextSize(size);
        mTitle.getPaint().setFakeBoldText(isFakeBoldText);
    }

    /**
     * 重置标题的文字间距
     * @param space
     *  space 文字与文字之间的horizontal spacing
     */
    public void setTitleTexSpace(float space) {
        // The spacing itself is handled by TextSpaceView.
        mTitle.setSpacing(space);
    }

    /**
     * 设置标题padding值
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setTitlePadding(int left, int top, int right, int bottom) {
        mTitle.setPadding(left,top, right, bottom);
    }

    /**
     * 用图片代替标题显示：左侧显示该图片，隐藏标题和右侧图片
     * @param drawableId 图片的资源id
     */
    public void showTitleImg(@DrawableRes int drawableId)
    {
        // Reuses the left image slot as a logo, and its click listener still calls onBackPressed.
        // Its width wraps the drawable, its height fills the bar, and it gets 10dp of left
        // padding.
        mLeftImage.setImageResource(drawableId);
        mTitle.setVisibility(GONE);
        mRightImage.setVisibility(GONE);
        mRightImage2.setVisibility(GONE);
        RelativeLayout.LayoutParams params = (LayoutParams) mLeftImage.getLayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.MATCH_PARENT;
        mLeftImage.setPadding(DensityUtil.dip2px(10),0,0,0);
    }


    /**
     * 设置Title
     *
     * @param title
     */
    public void setTitle(String title, int textColor) {
        mTitle.setText(title);
        mTitle.setTextColor(textColor);
    }

    /**
     * 设置Title
     *
     * @param stringId 资源字符串id
     */
    public void setTitle(@StringRes int stringId) {
        mTitle.setText(getContext().getText(stringId));
    }

    /**
     * 只显示标题：标题靠左并隐藏所有按钮
     */
    public void onlyShowTitle(int panddingLeft) {
        // Applies a fixed 23dp margin on both sides of the title container, aligns the title to
        // the left, and hides the back image and the menu layout.
        int paddingLeft = DensityUtil.dip2px(23f);
        RelativeLayout.LayoutParams txtParams = (RelativeLayout.LayoutParams) mTitle.getLayoutParams();
        txtParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_title_layout.getLayoutParams();
        params.setMargins(paddingLeft, 0, paddingLeft, 0);
        hideAllMenu();
    }

    /**
     * 设置标题居中
     */
    public void setTitletoParentCenter() {
        ViewGroup.LayoutParams layoutParams = mTitle.getLayoutParams();
        // Applies only when the title already has layout params, and the cast assumes they are
        // RelativeLayout params.
        if (layoutParams != null) {
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
        }
    }

    /**
     * 对返回键的处理
     */
    private void addLeftClickListener() {
        // The context must be an Activity, because the click handler casts it to call
        // onBackPressed.
        mLeftImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Activity)getContext()).onBackPressed();
            }
        });

    }


    /**
     * 隐藏左侧返回按钮
     */
    public void hideBackView() {
        mLeftImage.setVisibility(GONE);
        // Disabled as well as hidden, so it ignores clicks if shown again without being
        // re-enabled.
        mLeftImage.setEnabled(false);
    }

    /**
     * 隐藏头部按钮
     */
    public void hideAllMenu() {
        mLeftImage.setVisibility(GONE);
        mMenusLayout.setVisibility(GONE);
    }


    /**
     * 根据是否延伸到状态栏，增加状态栏占位的高度
     *
     * @param fitSystemWindow
     */
    @Override
    public void setFitsSystemWindows(boolean fitSystemWindow) {
        // Does not call super. When passed true, it adds the status bar height to the
        // placeholder's current height, so each call with true adds it again; false adds 0. The
        // cast requires an Activity context.
        if (findViewById(R.id.statu_bar_holder) != null) {
            int statusHeight = fitSystemWindow ? getStatusBarHeight((Activity) getContext()) : 0;
            View view = findViewById(R.id.statu_bar_holder);
            view.getLayoutParams().height = view.getLayoutParams().height + statusHeight;
        }
    }

    /**
     * 获取状态栏的高度，获取不到时返回-1
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int result = -1;
        // Looks up the platform dimension by name. An id of 0 means it was not found, and -1 is
        // returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Source-retained marker annotation with no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HorizontalType {
    }

}

/*
 * A flyco indicator banner whose pages are ImageViews filled by Glide from each BannerItem's
 * imgUrl. The base class asks onCreateItemView for the page at each position, reading from its
 * data list. The default drawable has to be set before those pages are created, because each page
 * reads it when it is built.
 */
package com.ralbelio.base.ui.widget.banner;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.banner.widget.Banner.base.BaseIndicatorBanner;
import com.ralbelio.base.entity.BannerItem;

/**
 * 图片轮播：每页用 Glide 加载 {@link BannerItem#imgUrl}，加载中和失败时显示 setDefaultRid 指定的图片。
 */
public class SimpleImageBanner extends BaseIndicatorBanner<BannerItem, SimpleImageBanner> {

    /**
     * Drawable id used as both placeholder and error image. Zero means none is set.
     */
    private int mDefaultRid;

    public SimpleImageBanner(Context context) {
        super(context);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDefaultRid(@DrawableRes int defaultRid) {
        this.mDefaultRid = defaultRid;
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView imageView = new ImageView(mContext);
        // CENTER_CROP together with MATCH_PARENT makes every image fill the page, cropping the
        // sides or the top and bottom instead of letting the image box.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        RequestOptions options = new RequestOptions();
        // Zero is the unset value, so without setDefaultRid the page stays blank while loading and
        // after a failure.
        if (mDefaultRid != 0) {
            options = options.placeholder(mDefaultRid).error(mDefaultRid);
        }
        // mContext and mDatas come from the base banner, and position indexes the bound item list.
        Glide.with(mContext).load(mDatas.get(position).imgUrl).apply(options).into(imageView);
        return imageView;
    }
}

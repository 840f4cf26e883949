/*
 * Composes a circular avatar image with an optional single-line caption inside a RelativeLayout,
 * and sizes the two children together. Construction runs init, then parseAttrs, then setSize, so
 * the image size (pixels) and caption size (sp) are settled before any caller touches the view.
 * The caption starts hidden and sits below the image; setViewOrientation can move it to the right
 * instead, and setSize reads the stored orientation to choose the caption's width. Images are
 * loaded through Glide for URLs and files, or set directly from drawables, resources and bitmaps.
 */
package com.ralbelio.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.ralbelio.base.R;
import com.ralbelio.base.utils.ImgUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.xutils.common.util.DensityUtil;

public class AvatarView extends RelativeLayout {

    private Context mContext;

    public static final float DEFAULT_TXT_SIZE = 12.0f;

    /**
     * Default avatar edge in pixels, computed once when the class loads by converting 60dp with
     * the device density.
     */
    public static final float DEFAULT_IMG_SIZE = DensityUtil.dip2px(60.0f);


    private TextView mTextView;

    private CircleImageView mImageView;

    /**
     * Image edge in pixels, as applied by setSize; -1 until parseAttrs or setImgSize fills it.
     */
    private float imgSize = -1;

    /**
     * Caption size in sp, the unit TextView.setTextSize(float) expects; -1 until parseAttrs or
     * setImgSize fills it.
     */
    private float txtSize = -1;

    /**
     * Either LinearLayout.VERTICAL (caption below) or LinearLayout.HORIZONTAL (caption to the
     * right); setSize reads it to choose the caption width.
     */
    private int orientation;

    /**
     * Divisor that derives a caption size in sp from an image size in dp, e.g. a 60dp image gives
     * 12sp.
     */
    private static final int FACTOR=5;


    public AvatarView(Context context) {
        super(context);
        init(context,null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }

    /**
     * Inflates with attachToRoot true, so the layout's children become children of this view. The
     * image background is cleared so only the circular bitmap shows, and the caption stays hidden
     * until setTitle or shoudShowTitle is called.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_common_portrait,this,true);
        mImageView = view.findViewById(R.id.circle_img);
        mTextView = view.findViewById(R.id.title);
        mImageView.setBackground(null);
        mTextView.setVisibility(GONE);
        orientation = LinearLayout.VERTICAL;
        parseAttrs(attrs);

    }

    /**
     * Without attributes, as when the view is built in code, both defaults apply. The result is
     * always handed to setSize.
     */
    private void parseAttrs(@Nullable AttributeSet attrs) {
        if (attrs == null) {
            imgSize = DEFAULT_IMG_SIZE;
            txtSize = DEFAULT_TXT_SIZE;
        } else {
            TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.AvatarView);
            imgSize = a.getDimension(R.styleable.AvatarView_imgSize, DEFAULT_IMG_SIZE);
            // -1 marks an absent txtSize attribute so the caption size can instead be derived from
            // the image size.
            txtSize = a.getDimension(R.styleable.AvatarView_txtSize,-1);
            if (txtSize == -1f) {
                // Derives the caption from the image: a 180px image at density 3 is 60dp, which
                // gives 12sp.
                txtSize = DensityUtil.px2dip(imgSize) / FACTOR;
            } else {
                // getDimension returns pixels but setTextSize(float) expects sp, so divide by
                // scaledDensity: 36px at scaledDensity 3 becomes 12sp.
                txtSize = txtSize / getResources().getDisplayMetrics().scaledDensity;
            }
            a.recycle();
        }
        setSize(imgSize,txtSize);

    }

    /**
     * Applies a pixel image size and an sp caption size to the two children found in init, so it
     * must run after init.
     */
    public void setSize(float imgSize, float txtSize) {
        // setting size of image view
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        // Rounds to the nearest pixel, e.g. 59.6 becomes 60.
        int size = (int) (imgSize+0.5);
        if (params == null) {
            // Inside this class LayoutParams resolves to RelativeLayout.LayoutParams.
            params = new LayoutParams(size,size);

        } else {
            params.width = size;
            params.height = size;
        }
        mImageView.setLayoutParams(params);
        // A caption below the image takes the image's width so it stays within the image's span; a
        // caption beside the image wraps its content.
        if (orientation == LinearLayout.VERTICAL) {
            ViewGroup.LayoutParams layoutParams = mTextView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(size, LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams.width = size;
                layoutParams.height = LayoutParams.WRAP_CONTENT;
            }
            mTextView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = mTextView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams.width = LayoutParams.WRAP_CONTENT;
                layoutParams.height = LayoutParams.WRAP_CONTENT;
            }
            mTextView.setLayoutParams(layoutParams);
        }
        mTextView.setTextSize(txtSize);
        //单行显示
        mTextView.setSingleLine();

    }

    /**
     * 请设置dp
     * @param imgSize
     */
    public void setImgSize(float imgSize) {
        // Takes dp, unlike setSize. The caption size is derived from the dp value first (50dp
        // gives 10sp), then the image size is converted to pixels and stored.
        this.txtSize = imgSize / FACTOR;
        this.imgSize = DensityUtil.dip2px(imgSize);
        setSize(this.imgSize,txtSize);

    }

    /**
     * 远程图片加载;
     * @param imageUrl 图片的网络地址
     * @param placeholder 占位符
     * @param errorDrawable 加载错误时的占位符
     */
    public void setRemoteImgUrl(String imageUrl, Drawable placeholder, Drawable errorDrawable) {
        // Glide loads the URL as a bitmap at high priority, shows placeholder while loading and
        // errorDrawable on failure, and ties the request to mContext's lifecycle.
        RequestOptions choice = new RequestOptions()
                .placeholder(placeholder).error(errorDrawable)
                .priority(Priority.HIGH);
        Glide.with(mContext).asBitmap()
                .load(imageUrl)
                .apply(choice).into(mImageView);

    }

    /**
     * 加载本地图片地址
     * @param file 本地绝对路径
     */
    public void setLocalImg(File file) {
        // No placeholder and no animation, so the file's bitmap replaces the current image
        // directly.
        RequestOptions choice = new RequestOptions()
                .placeholder(null).dontAnimate();
        Glide.with(mContext).asBitmap()
                .load(file)
                .apply(choice).into(mImageView);
    }

    /**
     *  为图片设置drawable
     * @param drawable
     */
    public void setLocalImg(Drawable drawable) {
        mImageView.setBackground(null);
        mImageView.setImageDrawable(drawable);

    }

    /**
     * 设置资源图片
     * @param resId
     */
    public void setLocalImg(@DrawableRes int resId) {
        mImageView.setBackground(null);
        mImageView.setImageResource(resId);
    }

    /**
     * 设置位图
     * @param bitmap
     */
    public void setLocalImg(Bitmap bitmap) {
        // Converts the bitmap to a drawable and reuses the Drawable overload, so the background is
        // cleared in the same way.
        setLocalImg(ImgUtils.bitmap2Drawable(bitmap));
    }


    /**
     * 控制文字标签显示
     * @param show
     */
    public void shoudShowTitle(boolean show) {
        mTextView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 设置文字
     * @param txt
     */
    public void setTitle(String txt) {
        mTextView.setText(txt);
        shoudShowTitle(true);
    }


    /**
     * 设置文字的大小
     * @param textSize
     */
    public void setTitleTextSize(int textSize) {
        // The value is in sp and is also stored in txtSize.
        mTextView.setTextSize(txtSize = textSize);
    }

    /**
     * 设置颜色
     * @param colorId
     */
    public void setTitleTxtColor(int colorId) {
        // The argument goes straight to TextView.setTextColor(int), which reads it as an ARGB
        // color value rather than a resource id.
        mTextView.setTextColor(colorId);
    }

    /**
     * Lint-only constraint, discarded after compilation, that limits orientation arguments to the
     * two LinearLayout constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LinearLayout.VERTICAL, LinearLayout.HORIZONTAL})
    public @interface OrientationType {}

    /**
     * 设置文字相对图片的方向, 取值为{@link LinearLayout#VERTICAL}或{@link LinearLayout#HORIZONTAL}
     * @param type
     */
    public void setViewOrientation(@OrientationType int type) {
        // Stores the orientation so that later setSize calls keep the matching caption width, then
        // rewrites the caption's relative placement rules.
        this.orientation = type;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTextView.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        switch (type) {
            case LinearLayout.VERTICAL: {// vertical
                params.addRule(RelativeLayout.BELOW, R.id.circle_img);
                // removeRule exists from API 17; on older versions, adding the rule with anchor 0
                // clears it, so only one placement rule stays active.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    params.removeRule(RelativeLayout.RIGHT_OF);
                } else {
                    params.addRule(RelativeLayout.RIGHT_OF, 0);
                }
                // Caption width matches the rounded image edge, as in setSize.
                params.width = (int) (imgSize + 0.5);
                // setMargins replaces all four margins, so switching orientation also drops the
                // other mode's gap: 4dp above in vertical mode, 8dp on the left in horizontal
                // mode.
                params.setMargins(0, DensityUtil.dip2px(4), 0,0);

                break;
            }
            case LinearLayout.HORIZONTAL: { // horizontal
                params.addRule(RelativeLayout.RIGHT_OF, R.id.circle_img);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    params.removeRule(RelativeLayout.BELOW);
                } else {
                    params.addRule(RelativeLayout.BELOW, 0);
                }
                params.width = LayoutParams.WRAP_CONTENT;
                params.setMargins(DensityUtil.dip2px(8),0,0,0);
                break;

            }
        }
        mTextView.setLayoutParams(params);
    }

}

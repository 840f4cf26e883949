/*
 * Shows FunItem entries as quick-entry tiles, each an icon plus a name, inflated from
 * view_quickentry_item. A single adapter-wide ShowType, set through setShowType, changes how
 * bindView styles every tile. The home-entry default keeps the layout's own padding and color.
 * Both my-info modes add padding around the icon, and the lower mode also switches the text color.
 */
package com.ralbelio.partybuild.adapter.RecycleAdapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.ui.viewholder.VitoViewHolder;
import com.ralbelio.base.utils.Util;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.FunItem;

import java.util.ArrayList;

public class MyInfoAdapter extends VitoRecycleAdapter<FunItem, MyInfoAdapter.MyInfoViewHolder> {
    public static enum ShowType {
        SHOW_TYPE_HOME_ENTRY,
        SHOW_TYPE_HOME_MYINFO_UP,
        SHOW_TYPE_HOME_MYINFO_DOWN
    }
    /**
     * Starts as the home-entry mode. It is read in bindView, so a change affects rows only when
     * they are next bound.
     */
    ShowType mShowType = ShowType.SHOW_TYPE_HOME_ENTRY;

    public void setShowType(ShowType showType) {
        mShowType = showType;
    }

    public MyInfoAdapter(ArrayList<FunItem> list, Context context, View.OnClickListener listener) {
        super(list, context, listener);
    }

    @Override
    public MyInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_quickentry_item, parent, false);
        MyInfoViewHolder holder = new MyInfoViewHolder(view);
        return holder;
    }

    public class MyInfoViewHolder extends VitoViewHolder<FunItem> {
        ImageView mImageView;
        TextView mTextView;

        public MyInfoViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.image);
            mTextView = itemView.findViewById(R.id.text);
        }

        @Override
        public void bindView(FunItem info) {
            // The icon is loaded from the item's own modulepic value, fitted inside the view and
            // cross-faded in. No placeholder or error image is set.
            Glide.with(mContext)
                    .load(info.getModulepic())
                    .apply(new RequestOptions().fitCenter())
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(mImageView);
            mTextView.setText(info.getModulename());
            if (mShowType == ShowType.SHOW_TYPE_HOME_MYINFO_UP) {
                // The upper mode pads the icon by 3 dp on all four sides, converted to pixels by
                // Util.dpToPx.
                int p = Util.dpToPx(mContext.getResources(),3);
                mImageView.setPadding(p,p,p,p);
            } else if (mShowType == ShowType.SHOW_TYPE_HOME_MYINFO_DOWN) {
                // The lower mode pads by 5 dp and also applies the default_textview_text_color
                // color to the label.
                int p = Util.dpToPx(mContext.getResources(),5);
                mImageView.setPadding(p,p,p,p);
                mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.default_textview_text_color));
            }
        }
    }
}

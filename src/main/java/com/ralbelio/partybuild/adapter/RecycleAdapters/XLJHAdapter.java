/*
 * Shows article rows with a title, an optional topic tag and an image. getItemViewType marks
 * position 0 as BIG and the rest as NORMAL, but onCreateViewHolder inflates item_xilxiejianghua
 * for both, so every row uses the same layout. bindView picks the title's weight and the tag's
 * visibility from two integer flags. It then loads either the bean's image URL or a local default
 * through Glide, optionally applying a home-screen look first.
 */
package com.ralbelio.partybuild.adapter.RecycleAdapters;

import android.content.Context;
import android.graphics.Typeface;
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
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.XLJHBean;

import java.util.ArrayList;

public class XLJHAdapter extends VitoRecycleAdapter<XLJHBean, XLJHAdapter.TestViewHolder> {

    public void setIsHome(boolean isHome) {
        mIsHome = isHome;
    }

    boolean mIsHome;

    public XLJHAdapter(ArrayList<XLJHBean> list, Context context, View.OnClickListener listener) {
        super(list, context, listener);
    }

    @Override
    public int getItemViewType(int position) {
        // Uses this class's own enum, while onCreateViewHolder compares against
        // PartyNewsAdapter.ITEM_TYPE; both enums list BIG before NORMAL in the shown code.
        ITEM_TYPE item_type;
        if (position == 0) {
            item_type = ITEM_TYPE.ITEM_TYPE_BIG;
        } else {
            item_type = ITEM_TYPE.ITEM_TYPE_NORMAL;
        }
        return item_type.ordinal();
    }




    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = null;
        // Both branches inflate the same layout, so the BIG and NORMAL types differ only in type
        // number, not in appearance.
        if (viewType == PartyNewsAdapter.ITEM_TYPE.ITEM_TYPE_BIG.ordinal()) {
            //大图
            view = inflater.inflate(R.layout.item_xilxiejianghua, parent, false);
        } else if (viewType == PartyNewsAdapter.ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal()) {
            view = inflater.inflate(R.layout.item_xilxiejianghua, parent, false);
        }
        return new TestViewHolder(view);
    }

    public enum ITEM_TYPE {
        ITEM_TYPE_BIG, ITEM_TYPE_NORMAL
    }


    public class TestViewHolder extends VitoViewHolder<XLJHBean> {

        public TextView nameView;
        public TextView zhuantiView;
        public ImageView picView;

        public TestViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.list_fanfu);
            zhuantiView = (TextView) itemView.findViewById(R.id.list_zhuanti);
            picView = (ImageView) itemView.findViewById(R.id.imageView);
        }

        @Override
        public void bindView(XLJHBean data) {

            // In home mode the row's padding is zeroed and the home background applied; otherwise
            // both keep their inflated values.
            if (mIsHome) {
                itemView.setPadding(0, 0, 0, 0);
                itemView.setBackgroundResource(R.drawable.dot9_zh0);
            }

            //数据绑定
            nameView.setText(data.getTitle());
            //非专题
            if (data.getIsContent() == 0) {
                zhuantiView.setVisibility(View.GONE);
                // For non-topic rows an isBold of 0 means bold and any other value normal, e.g.
                // isContent 0 with isBold 0 gives a bold title and a hidden tag.
                if (data.getIsBold() == 0) {
                    nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
            //专题
            else {
                // Topic rows show the tag and are bold regardless of isBold; every path sets both
                // visibility and typeface, so a recycled holder never keeps the previous row's
                // style.
                zhuantiView.setVisibility(View.VISIBLE);
                nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            // A null or empty URL loads the local dg_31 drawable through Glide rather than setting
            // it directly, so any request still pending on this recycled view is replaced.
            if (data.getImgurl()==null || data.getImgurl().isEmpty()) {
                Glide.with(mContext)
                    .load(R.drawable.dg_31)
                    .apply(new RequestOptions().centerCrop().error(R.drawable.dg_31))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(picView);
            }else {
                // The URL is used as given with no base prefix, and there is no placeholder; only
                // a failed load shows lx_top_smnav05.
                Glide.with(mContext)
                    .load(data.getImgurl())
                    .apply(new RequestOptions().centerCrop().error(R.drawable.lx_top_smnav05))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(picView);
            }
        }

    }
}

/*
 * Draws an editable picture grid from a list of path strings that the caller passes in and the
 * adapter holds by reference. Each cell loads its path with Glide, center-cropped with a
 * cross-fade, and shows a close icon. An entry equal to cameraCode shows the add drawable instead,
 * with the close icon hidden.
 */
package com.ralbelio.partybuild.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ralbelio.partybuild.R;

import java.util.ArrayList;

public class PicEditGridAdapter extends BaseAdapter {

    private ArrayList<String> mImagePaths = new ArrayList<>();
    private final LayoutInflater mInflater;
    /**
     * Each path is compared with this value using exact, case-sensitive equals. A match selects
     * the add cell, and any other string is loaded as an image path.
     */
    private String cameraCode = "100";

    public PicEditGridAdapter(Context c, ArrayList<String> paths) {
        // The empty list from the field initializer is replaced by the caller's list. getCount and
        // getView therefore read whatever that list holds at the time they run.
        mImagePaths = paths;
        mInflater = LayoutInflater.from(c);
    }

    public int getCount() {
        return mImagePaths.size();
    }

    public Object getItem(int i) {
        return mImagePaths.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Both image views are looked up once per inflated cell and kept in the holder. A recycled
        // cell reuses them through the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_image_lh, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.imageView);
            holder.iv_guanbi = (ImageView) convertView.findViewById(R.id.iv_guanbi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String path = mImagePaths.get(position);
        if (path.equals(cameraCode)){
            Glide.with(holder.image).load(R.drawable.add)
                    .apply(new RequestOptions().centerCrop())
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(holder.image);
            // Visibility is set on both branches because a recycled cell may last have shown the
            // other kind of entry.
            holder.iv_guanbi.setVisibility(View.GONE);
        }else {
            // The error drawable is also the placeholder, so a slow load and a failed load show
            // the same image.
            Glide.with(holder.image).load(path)
                    .apply(new RequestOptions()
                            .error(R.mipmap.default_error)
                            .placeholder(R.mipmap.default_error)
                            .centerCrop())
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(holder.image);
            holder.iv_guanbi.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        ImageView iv_guanbi;
    }
}

/*
 * Shows a read-only picture grid from a list of path strings held by reference from the caller.
 * Every path other than cameraCode is joined to a fixed server base URL and loaded with Glide,
 * center-cropped with a cross-fade. An entry equal to cameraCode shows the add drawable instead.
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

public class PicGridAdapter extends BaseAdapter {

    private ArrayList<String> mImagePaths = new ArrayList<>();
    private final LayoutInflater mInflater;
    private String cameraCode = "100";

    public PicGridAdapter(Context c, ArrayList<String> paths) {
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
        if (convertView == null) {
            holder = new ViewHolder();
            // The cell is inflated against parent without being attached to it. The grid's layout
            // parameters then apply, and the adapter view adds the cell itself.
            convertView = mInflater.inflate(R.layout.item_image, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String path = mImagePaths.get(position);
        // The comparison is exact. A path with surrounding spaces is therefore joined and loaded
        // as an image rather than shown as the add cell.
        if (path.equals(cameraCode)){
            Glide.with(holder.image).load(R.drawable.add)
                    .apply(new RequestOptions().centerCrop())
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(holder.image);
        }else {
            String url;
            // Exactly one leading slash is stripped so the join has a single separator. For
            // example, "/a/b.jpg" and "a/b.jpg" both become the base URL followed by "a/b.jpg". A
            // path with two leading slashes keeps one of them.
            if (path.startsWith("/")){
                url="http://203.0.113.10:8092/pbbase.web/"+path.substring(1);
            }else {
                url="http://203.0.113.10:8092/pbbase.web/"+path;
            }
            Glide.with(holder.image).load(url)
                    .apply(new RequestOptions()
                            .error(R.mipmap.default_error)
                            .placeholder(R.mipmap.default_error)
                            .centerCrop())
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(holder.image);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;
    }
}

/*
 * Fills a grid of quick-entry shortcuts from FunItem data that the base adapter holds in mData.
 * Each row shows the item's module name and loads its module picture with Glide. The row layout is
 * the id passed to the constructor, which the base class keeps as mLayoutId.
 */
package com.ralbelio.partybuild.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ralbelio.base.ui.adapter.BaseViewAdapter;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.FunItem;

public class QuickEntriesAdapter extends BaseViewAdapter<FunItem> {
    Context mContext;
    boolean mLoadLocalImg;
    public void setmLoadLocalImg(boolean mLoadLocalImg) {
        this.mLoadLocalImg = mLoadLocalImg;
    }

    public QuickEntriesAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.mContext=context;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView ==null){
            holder=new ViewHolder();
            // Inflating with a null root drops the layout root's own layout parameters, so the
            // grid supplies default ones.
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId,null);
            holder.imageView1=(ImageView)convertView.findViewById(R.id.image);
            holder.textView1=(TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        // mData.get(position) is read several times per row. position must be below mData's size,
        // or get throws.
        holder.textView1.setText(mData.get(position).getModulename());
       // With no modulepic no load starts, and the row's image is cleared instead.
       if (mData.get(position).getModulepic()!=null){
           String url;
           // A leading slash is removed and the rest goes to Glide unchanged, so "/img/a.png"
           // loads "img/a.png". No base URL is added here.
           if (mData.get(position).getModulepic().startsWith("/")){
               url=mData.get(position).getModulepic().substring(1);
           }else if (mData.get(position).getModulepic().startsWith("")){
               url=mData.get(position).getModulepic();
           }else {
               url=mData.get(position).getModulepic();
           }
           Glide.with(mContext)
                   .load(url)
                   .apply(new RequestOptions())
                   .transition(new DrawableTransitionOptions().crossFade())
                   .into(holder.imageView1);
       }else {
           Glide.with(mContext).clear(holder.imageView1);
           holder.imageView1.setImageDrawable(null);
       }
        return convertView;
    }
    /**
     * Each inflated row fills the holder's fields once, and a reused row reads them back through
     * the view tag.
     */
    public static class ViewHolder {
        public ImageView imageView1;
        public TextView textView1;
       }
}

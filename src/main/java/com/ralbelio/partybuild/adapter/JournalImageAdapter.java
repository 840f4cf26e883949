/*
 * Backs a grid of journal images with a list of path strings that it keeps by reference, so any
 * change here also changes the caller's list. addData appends the paths of GalleryFragment.Image
 * items and cleanData empties the list. getView draws each entry either as the camera drawable or
 * as a Glide-loaded image.
 */
package com.ralbelio.partybuild.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.fragments.GalleryFragment;

import java.util.ArrayList;

public class JournalImageAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<String> listUrls;

    public JournalImageAdapter(ArrayList<String> list,Context context){
        this.listUrls =list;
        mContext =context;
        // A list of exactly ten entries loses its last entry here, leaving nine. Because listUrls
        // is the same object, the caller's list shrinks as well.
        if (list.size()==10){
            list.remove(listUrls.size()-1);
        }
        inflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return listUrls.size();
    }
    @Override
    public String getItem(int position) {
        // On an empty list this returns an empty string instead of indexing into the list.
        return (listUrls.size()>0)?listUrls.get(position):"";
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void cleanData(){
        if (listUrls.size()>0){
            listUrls.clear();
        }
    }

    public void addData(ArrayList<GalleryFragment.Image> list){
        for (int i = 0; i < list.size(); i++) {
            listUrls.add(list.get(i).getPath());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder = new ViewHolder();
            convertView =inflater.inflate(R.layout.item_image,parent,false);
            holder.image =(ImageView)convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        }else {
            holder =(ViewHolder)convertView.getTag();
        }
        String url =listUrls.get(position);
        // An entry equal to "100" is not loaded. Any pending Glide request on the recycled view is
        // cleared first, so a late load cannot replace the camera drawable.
        if (url.equals("100")){
            Glide.with(mContext).clear(holder.image);
            holder.image.setImageResource(R.drawable.camera);
        }else {
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_error);
            Glide.with(mContext).load(url).apply(options).into(holder.image);
        }

        return convertView;
    }

    class ViewHolder{
        ImageView image;
    }
}

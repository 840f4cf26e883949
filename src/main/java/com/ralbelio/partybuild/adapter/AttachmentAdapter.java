/*
 * Shows each attachment path as a thumbnail in a list row. Glide loads the path into the row's
 * image view, with a camera drawable as placeholder. The row's delete icon is hidden on every
 * bind, so the list only displays attachments.
 */
package com.ralbelio.partybuild.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbelio.base.ui.adapter.BaseViewAdapter;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.partybuild.R;

public class AttachmentAdapter extends BaseViewAdapter<String> {
    private int mMaxItemSum;

    public void setMaxItemSum(int maxItemSum) {
        mMaxItemSum = maxItemSum;
    }

    public AttachmentAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Only a missing row is built by the base adapter. A recycled row is reused as is, and its
        // image and delete icon are set again below for the new position.
        if (convertView == null) {
            convertView = super.getView(position, convertView, viewGroup);
        }
        String path = getItem(position);
        ImageView iv_del = ViewFindUtils.hold(convertView, R.id.iv_del);
        ImageView iv_Attachment = ViewFindUtils.hold(convertView, R.id.image);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.camera);
        Glide.with(iv_Attachment.getContext()).load(path).apply(options).into(iv_Attachment);
        iv_del.setVisibility(View.GONE);
        return convertView;
    }
}

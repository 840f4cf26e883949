/*
 * Lists contacts with their name, mobile and landline numbers and a letter avatar. Tapping a shown
 * number opens the phone dialer with that number. Each holder is marked as not recyclable when it
 * is created, and each bind picks one of five avatar backgrounds from the integer tag on the row
 * view.
 */
package com.ralbelio.partybuild.adapter.RecycleAdapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.ui.viewholder.VitoViewHolder;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.ContactBean;

import java.util.ArrayList;

public class ContactListAdapter extends VitoRecycleAdapter<ContactBean, ContactListAdapter.TestViewHolder> {
    /**
     * Five avatar backgrounds, used in turn according to the row tag, taken modulo this array's
     * length.
     */
    int[] bgdrawable = {R.drawable.dot_contact_0,R.drawable.dot_contact_1,R.drawable.dot_contact_2,R.drawable.dot_contact_3,R.drawable.dot_contact_4};

    public ContactListAdapter(ArrayList<ContactBean> data, Context mContext, View.OnClickListener onClickListener) {
        super(data, mContext, onClickListener);
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_contact, parent, false);
        TestViewHolder testViewHolder = new TestViewHolder(v);
        // With recycling turned off, every holder keeps its own row view. The click listeners and
        // colours set in bindView therefore belong to one contact and are not handed over to
        // another position.
        testViewHolder.setIsRecyclable(false);
        return testViewHolder;
    }

    public class TestViewHolder extends VitoViewHolder<ContactBean> {
        public TextView nameView,telView,mobileView,picView;

        public TestViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            telView = itemView.findViewById(R.id.tv_tel);
            mobileView = itemView.findViewById(R.id.tv_mobile);

            picView = itemView.findViewById(R.id.imageView);
        }

        @Override
        public void bindView(ContactBean itemBean) {
            // Both listeners capture this bind's itemBean, so a tap always dials the number of the
            // contact that was bound last. FLAG_ACTIVITY_NEW_TASK lets startActivity work even
            // when mContext is not an Activity.
            mobileView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + itemBean.getMobile()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
            telView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + itemBean.getTelephone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
            nameView.setText(itemBean.getMemName());
            // A number row is shown only when the number is non-null and non-empty. Otherwise it
            // is GONE, so its label and click area take no space.
            if (itemBean.getMobile() != null && itemBean.getMobile().length() != 0){
                mobileView.setVisibility(View.VISIBLE);
                mobileView.setText("手机："+itemBean.getMobile());
            }else {
                mobileView.setVisibility(View.GONE);
            }

            if (itemBean.getTelephone() != null && itemBean.getTelephone().length() != 0){
                telView.setVisibility(View.VISIBLE);
                telView.setText("座机："+itemBean.getTelephone());
            }else {
                telView.setVisibility(View.GONE);
            }

            // Avatar shows the last character of the name
            String nameTmp = itemBean.getMemName();
            // The avatar text is the last character of the upper-cased name, for example "Li Ming"
            // gives "G". The name must be non-null and non-empty for substring to succeed.
            String pic = nameTmp.toUpperCase().substring(nameTmp.length() - 1, nameTmp.length());
            picView.setText(pic);
            // The tag must hold an Integer, or the cast fails. The value picks the background by
            // modulo, for example tag 7 gives 7 % 5 = 2, which is dot_contact_2.
            int pos = (int) itemView.getTag();
            picView.setBackgroundResource(bgdrawable[pos % bgdrawable.length]);
        }
    }
}

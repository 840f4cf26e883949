/*
 * Shows a swipeable, zoomable gallery of images given by URL, opening at a chosen index with a
 * "current / total" counter. findViews reads the URL list and start index from the arguments and
 * fills both counter texts. initContent then attaches an adapter that builds one PhotoView per
 * page and loads it with Glide, jumps to the start index, and keeps the current number in step as
 * pages change. The arguments bundle must carry "list" and "id", because findViews uses both
 * directly.
 */
package com.ralbelio.partybuild.fragments;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.partybuild.R;

import java.util.ArrayList;

public class PhotoViewFragment extends BaseFragment {
    /**
     * Zero-based index of the image to open first; the counter shows it plus one.
     */
    int id;
    TextView text_qian, text_hou;
    ViewPager mPager;
    private int[] imgsId;
    /**
     * Image URLs, one per page; its size is both the page count and the total shown in the
     * counter.
     */
    ArrayList<String> mArrayList;

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_view_pager, null);
    }

    @Override
    public void findViews() {
        mPager = (ViewPager) containerView.findViewById(R.id.pager);
        text_qian = (TextView) containerView.findViewById(R.id.text_qian);
        text_hou = (TextView) containerView.findViewById(R.id.text_hou);

        Bundle bundle = getArguments();
        mArrayList = bundle.getStringArrayList("list");
        id = bundle.getInt("id");

        // The total is set once here; only the current number changes after this.
        text_hou.setText(String.valueOf(mArrayList.size()));
        // The counter is one-based, so id 0 shows as 1.
        text_qian.setText(String.valueOf(id + 1));
        // A 15 dp gap between pages, converted to pixels: on a screen with density 2.0 this is 30
        // px.
        mPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
    }

    @Override
    public void initHeader() {

    }

    @Override
    public void initContent() {
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mArrayList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new PhotoView, which is added to the container and returned as
                // the page key; isViewFromObject relies on that identity.
                PhotoView photoView = new PhotoView(getContext());
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(photoView);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.gx_23)
                        .fitCenter();
                // Glide is bound to this fragment, so the load follows the fragment's lifecycle;
                // the placeholder shows until the URL has loaded.
                Glide.with(PhotoViewFragment.this)
                        .load(mArrayList.get(position))
                        .apply(options)
                        .into(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Undoes the addView from instantiateItem so pages the pager drops leave the
                // container.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Set after the adapter so the index falls within getCount. The listener is added
        // afterwards, so this jump does not call onPageSelected; that is why findViews seeds the
        // counter itself.
        mPager.setCurrentItem(id);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so one is added to match the counter.
                text_qian.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}

/*
 * Compound tab item built from an icon, a title and a container layout, all inflated from one
 * layout resource. Both constructors inflate the same layout into this view and cache the three
 * children, so every setter works whichever constructor made the view. The setters only forward to
 * those cached children: the image by resource id or Drawable, the title text and colour list, and
 * the container's background.
 */
package com.ralbelio.partybuild.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbelio.partybuild.R;

public class TabItemView extends LinearLayout {

	ImageView mIconView;
	TextView mTittle;
	LinearLayout mParView;

	public TabItemView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot true adds the inflated children directly to this LinearLayout, which is why
		// findViewById on this view finds them.
		inflater.inflate(R.layout.view_fengcailu_tab, TabItemView.this, true);
		mIconView = (ImageView) findViewById(R.id.imageview);
		mTittle = (TextView) findViewById(R.id.textview);
		mParView = (LinearLayout) findViewById(R.id.par_lay);
	}

	/**
	 * Used when the view is declared in XML. attrs only go to LinearLayout, and no custom
	 * attributes are read.
	 */
	public TabItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_fengcailu_tab, TabItemView.this, true);
		mIconView = (ImageView) findViewById(R.id.imageview);
		mTittle = (TextView) findViewById(R.id.textview);
		mParView = (LinearLayout) findViewById(R.id.par_lay);
	}

	public void setDrawableRId(int rsId) {
		mIconView.setImageResource(rsId);
	}

	/**
	 * A ColorStateList lets the title colour follow view states such as pressed or selected.
	 */
	public void setTextColorList(ColorStateList colorList) {
		mTittle.setTextColor(colorList);
	}

	public void setDrawableRes(Drawable res) {
		mIconView.setImageDrawable(res);
	}

	public void setTittleStr(String tittle) {
		mTittle.setText(tittle);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setBackGroundRid(int rId) {
		mParView.setBackgroundResource(rId);
	}
}

/*
 * Shows a list of InteractionTypeBean entries in a popup window, one row per entry, labelled with
 * its base name. The constructor stores the context, the list and the click listener, then calls
 * initView. initView inflates the popup layout, attaches the inner adapter and passes row clicks
 * straight to the caller's listener. The adapter reads the caller's list object directly rather
 * than a copy.
 */
package com.ralbelio.partybuild.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.InteractionTypeBean;

import java.util.List;

public class MyPopupWindow extends PopupWindow {
	private final Context mContext;
	private ListView mGridView;
	private final List<InteractionTypeBean> mList;
	private final AdapterView.OnItemClickListener mListener;

	/**
	 * The listener gets the ListView, the row view, the position and the id. The position indexes
	 * mList.
	 */
	public MyPopupWindow(Context context, List<InteractionTypeBean> list,
			AdapterView.OnItemClickListener listener) {
		super(context);
		mContext = context;
		mList = list;
		mListener = listener;
		initView();

	}

	private void initView() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.view_list_popup_window, null);
		setContentView(view);
		mGridView = (ListView) view.findViewById(R.id.lv_popup);
		mGridView.setAdapter(new MyPopupAdapter());
		mGridView.setOnItemClickListener(mListener);
	}

	/**
	 * Adapter over mList. getItemId returns the position itself, so for the row at index 2 the
	 * listener's id argument is also 2.
	 */
	public class MyPopupAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled row when the ListView passes one in. The ViewHolder tag keeps the
		 * TextView lookup, so findViewById runs only once per inflated row.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.listitem_popup_window, null);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Runs for both new and recycled rows, so a reused row always shows the text for its
			// current position.
			holder.tvName.setText(mList.get(position).getBaseName());

			return convertView;
		}

		class ViewHolder {
			TextView tvName;
		}
	}
}

/*
 * Shows a list of EventDeptData entries in a popup window, one row per entry, labelled with its
 * name. The constructor keeps the context, the list and the listener, then initView inflates the
 * shared popup layout, sets the inner adapter and routes row taps directly to the caller's
 * listener. The adapter reads the caller's list object itself, not a copy.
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
import com.ralbelio.partybuild.data.EventDeptData;

import java.util.List;

public class MyUserPopupWindow extends PopupWindow {
	private final Context mContext;
	private ListView mGridView;
	private final List<EventDeptData> mList;
	private final AdapterView.OnItemClickListener mListener;

	/**
	 * Row clicks reach the listener with the row position. That position indexes mList, and the
	 * adapter also uses it as the item id.
	 */
	public MyUserPopupWindow(Context context, List<EventDeptData> list,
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
	 * Adapter over mList. getItemId returns the position, so the item at index 3 has id 3.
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
		 * A recycled convertView carries its ViewHolder as a tag, so only newly inflated rows pay
		 * for findViewById.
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
			// The text is set outside the branch, so a recycled row never keeps the name from its
			// previous position.
			holder.tvName.setText(mList.get(position).getName());

			return convertView;
		}

		class ViewHolder {
			TextView tvName;
		}
	}
}

/*
 * Shows a dialog with an optional title and one non-looping wheel of strings, and reports the
 * selected position and string when the confirm view is tapped. The array overload copies the
 * array into a list and passes it to the list overload. The list overload corrects the default
 * index, inflates the layout, builds the dialog through DialogUtil and wires up the confirm view.
 * A null or empty input shows nothing.
 */
package com.ralbelio.partybuild.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralbelio.base.utils.DialogUtil;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示字符串列表的wheelView
 */
public class ListSelectDialogWrapper {
    public interface DataSelectorFinishListener {

        /**
         * position is the wheel's selected index, and data is the string at that index.
         */
        void finish(int position, String data);
    }


    /**
     * @param title
     * @param list
     * @param defaultSelectedIndex 默认选中项，超出范围时列表多于3项选中第三个，否则选中第一个
     * @param finishListener
     */
    public static final void show(@NonNull Context context, @NonNull String title, @NonNull String[] list,
                                  int defaultSelectedIndex,
                                  DataSelectorFinishListener
            finishListener) {
        // A null or empty array returns without showing anything.
        if (list != null && list.length > 0) {

            List<String> list1 = new ArrayList<>();
            for (String s : list) {
                list1.add(s);
            }
            show(context, title, list1, defaultSelectedIndex, finishListener);
        }
    }

    /**
     * @param title
     * @param list
     * @param defaultSelectedIndex 默认选中项，超出范围时列表多于3项选中第三个，否则选中第一个
     * @param finishListener
     */
    public static final void show(@NonNull Context context, @NonNull String title, @NonNull List<String> list, int
            defaultSelectedIndex, DataSelectorFinishListener finishListener) {
        if (list != null && list.size() > 0) {
            // An index outside 0 to size-1 becomes 2 when there are more than three items, and 0
            // otherwise. With five items and index 7, the wheel starts on the third item.
            if(defaultSelectedIndex < 0 || defaultSelectedIndex >= list.size()) {
                if(list.size() > 3) {
                    defaultSelectedIndex = 2;
                } else {
                    defaultSelectedIndex = 0;
                }

            }
            final DataSelectorFinishListener dateSelectorFinishListener = finishListener;

            View root = LayoutInflater.from(context).inflate(R.layout.layout_dialog_select_list, null);
            // An empty title leaves tv_title with whatever text the layout gives it.
            if (!TextUtils.isEmpty(title)) {
                ((TextView) root.findViewById(R.id.tv_title)).setText(title);
            }
            final MaterialDialog materialDialog = DialogUtil.buildCustomeViewDialog(context, root, false);

            materialDialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context,
                    android.R.color.transparent)));

            final WheelView wheelView = (WheelView) root.findViewById(R.id.list_wheel);
            //不循环
            wheelView.setIsLoop(false);
            // The selection listener does nothing; the choice is read only when confirm is tapped.
            wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int selectedIndex, String item) {

                }
            });
            TextView textViewComfirm = (TextView) root.findViewById(R.id.tv_comfirm);

            // The wheel starts at the corrected defaultSelectedIndex, so the index is always
            // within the list.
            wheelView.setItems(list, defaultSelectedIndex);

            textViewComfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dismiss call sits inside the listener check and runs right after the
                    // listener receives the position and string.
                    if (dateSelectorFinishListener != null) {
                        dateSelectorFinishListener.finish(wheelView.getSelectedPosition(), wheelView
                                .getSelectedItem());
                        if (materialDialog != null && materialDialog.isShowing()) {
                            materialDialog.dismiss();
                        }
                    }

                }
            });

            materialDialog.show();

        }
    }

}

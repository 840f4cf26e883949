/*
 * Shows a dialog with year, month and day wheels and gives the chosen date to a listener when the
 * confirm view is tapped. The short overload reads today's date from Joda-Time and passes it to
 * the full overload. The full overload fills the wheels with zero-padded strings, picks a start
 * position for each wheel (with fallbacks for values not in a list) and builds the dialog through
 * DialogUtil. Moving the year or month wheel calls setDayItems, which rebuilds the day wheel from
 * the length of the selected month. Every value is kept as the wheel's item string and turned back
 * into an int with Integer.parseInt.
 */
package com.ralbelio.partybuild.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralbelio.base.utils.DialogUtil;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 选择日期的dialog
 */
public class DateSelectDialogWrapper {
    /**
     * Half-width of the year range: the year wheel runs from twenty years before to twenty years
     * after the current year, which gives 41 entries with the current year at index 20.
     */
    private static final int DIFF_YEAR = 20;
    public interface DateSelectorFinishListener {

        /**
         * month arrives as 1 to 12 and day as 1 to the month's length, each parsed from the
         * wheels' selected strings.
         */
        void finish(int year, int month, int day);
    }

    /**
     * 显示默认日期的选择 (year - 20)-(year+20)
     *
     * @param context
     * @param finishListener
     */
    public static void show(@NonNull Context context, DateSelectorFinishListener finishListener) {
        DateTime now = new DateTime();
        int year = now.getYear();
        int month = now.getMonthOfYear();
        int day = now.getDayOfMonth();
        show(context, year, month, day, finishListener);
    }

    /**
     * 显示年月日日期选择
     *
     * @param context
     * @param year           默认初始值
     * @param month
     * @param day
     * @param finishListener
     */
    public static void show(@NonNull Context context, int year, int month, int day, DateSelectorFinishListener
            finishListener) {
        final DateTime now = new DateTime();
        View root = LayoutInflater.from(context).inflate(R.layout.layout_dialog_select_month, null);
        final WheelView wheelViewYear = (WheelView) root.findViewById(R.id.year_wheel);
        final WheelView wheelViewMonth = (WheelView) root.findViewById(R.id.month_wheel);
        final WheelView wheelViewDay = (WheelView) root.findViewById(R.id.day_wheel);

        List<String> yearList = new ArrayList<>();
        int startYear = now.getYear() - DIFF_YEAR;
        int endYear = now.getYear() + DIFF_YEAR;
        for (int index = startYear; index <= endYear; index++) {
            yearList.add(String.format("%04d", index));
        }
        String strYear = String.format("%04d", year);
        // A year outside the 41-year range falls back to index DIFF_YEAR, which holds the current
        // year.
        int indexYear = yearList.contains(strYear) ? yearList.indexOf(strYear) : DIFF_YEAR;
        wheelViewYear.setItems(yearList, indexYear);
        // The month and day are read from the other wheels when the change happens, so the day
        // wheel can keep its selection if the new month is long enough.
        wheelViewYear.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                setDayItems(wheelViewDay, Integer.parseInt(item), Integer.parseInt(wheelViewMonth.getSelectedItem()),
                        Integer.parseInt(wheelViewDay.getSelectedItem()));
            }
        });
        List<String> monthList = new ArrayList<>();
        for (int index = 1; index <= 12; index++) {
            monthList.add(String.format("%02d", index));
        }
        String strMonth = String.format("%02d", month);
        // Months 1 to 12 sit at indexes 0 to 11, so an unmatched month such as 13 or 0 selects the
        // current month at getMonthOfYear() - 1.
        int indexMonth = monthList.contains(strMonth) ? monthList.indexOf(strMonth) : now.getMonthOfYear
                () - 1;
        wheelViewMonth.setItems(monthList, indexMonth);
        wheelViewMonth.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                setDayItems(wheelViewDay, Integer.parseInt(wheelViewYear.getSelectedItem()),
                        Integer.parseInt(item), Integer.parseInt(wheelViewDay.getSelectedItem()));
            }
        });

        List<String> dayList = new ArrayList<>();
        // The first day list has as many entries as the preset year and month. It is rebuilt only
        // after the year or month wheel moves.
        int maxDay = new DateTime(Integer.parseInt(yearList.get(indexYear)), indexMonth + 1, 1, 0, 0)
                .dayOfMonth().getMaximumValue();
        for (int index = 1; index <= maxDay; index++) {
            dayList.add(String.format("%02d", index));
        }
        String strDay = String.format("%02d", day);
        // A day not in the list falls back to today's day of month, capped at the month's length.
        int indexDay = dayList.contains(strDay) ? dayList.indexOf(strDay) : Math.min(now.getDayOfMonth(), maxDay) - 1;
        wheelViewDay.setItems(dayList, indexDay);

        //创建dialog
        final MaterialDialog dialog = DialogUtil.buildCustomeViewDialog(context, root, false);
        TextView tvComfirm = (TextView) root.findViewById(R.id.tv_comfirm);

        // The confirm handler parses all three selected strings when it is tapped, and it
        // dismisses the dialog whether or not a listener was given.
        tvComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认
                if (finishListener != null) {
                    finishListener.finish(Integer.parseInt(wheelViewYear.getSelectedItem()),
                            Integer.parseInt(wheelViewMonth.getSelectedItem()),
                            Integer.parseInt(wheelViewDay.getSelectedItem()));
                }

                dialog.dismiss();

            }
        });
        Window window = dialog.getWindow();
        //去除黑色背景
        window.setDimAmount(0f);
        //去除外部白色矩形
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));

        dialog.show();
    }

    /**
     * 设置day选择器 item
     * @param wheelViewDay
     * @param year
     * @param month
     */
    private static final void setDayItems(WheelView wheelViewDay, int year, int month, int currentDay) {
        // Rebuilds the day wheel for a year and a month from 1 to 12. Items here are plain numbers
        // such as "1" rather than the "01" form used at first, and Integer.parseInt reads both the
        // same way. A current day beyond the new month's length resets to day 1, not to the last
        // day: day 31 after a switch to a 30-day month starts at item 1.
        List<String> dayList = new ArrayList<>();
        DateTime dateTime = new DateTime(year, month, 1, 0,0);
        int maxDay = dateTime.dayOfMonth().getMaximumValue();
        for (int day = 1; day <= maxDay; day++) {
            dayList.add(day + "");
        }
        if(currentDay > maxDay) {
            currentDay = 1;
        }
        wheelViewDay.setItems(dayList, currentDay - 1);
    }
}

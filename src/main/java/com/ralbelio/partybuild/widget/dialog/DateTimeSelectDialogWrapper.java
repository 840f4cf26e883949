/*
 * Shows a dialog with year, month, day, hour and minute wheels and passes the chosen values to a
 * listener when the confirm view is tapped. The short overload takes the current date and time
 * from Joda-Time and passes them to the full overload. The full overload fills each wheel with
 * zero-padded strings and chooses start positions, falling back to current values where the given
 * ones are not in a list. The minute wheel steps by an interval that is checked first, and a
 * minute that falls between steps is matched to a nearby step. Changing the year or month wheel
 * rebuilds the day wheel through setDayItems; the hour and minute wheels have no listeners.
 */
package com.ralbelio.partybuild.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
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
 * 选择日期 年月日时分
 */
public class DateTimeSelectDialogWrapper {
    private static final String TAG = DateTimeSelectDialogWrapper.class.getSimpleName();
    /**
     * Years run from twenty before to twenty after the current year, which gives 41 entries with
     * the current year at index 20.
     */
    private static final int DIFF_YEAR = 20;

    public interface DateSelectorFinishListener {

        /**
         * month comes as 1 to 12, hour as 0 to 23, and min as one of the minute wheel's steps.
         */
        void finish(int year, int month, int day, int hour, int min);
    }

    /**
     * 显示默认时间的选择
     *
     * @param context
     * @param minInteval     分钟间隔
     * @param finishListener
     */
    public static void show(@NonNull Context context, int minInteval, DateSelectorFinishListener finishListener) {
        // minInteval is passed on unchanged; the full overload checks it.
        DateTime now = new DateTime();
        int year = now.getYear();
        int month = now.getMonthOfYear();
        int day = now.getDayOfMonth();
        int h = now.getHourOfDay();
        int m = now.getMinuteOfHour();
        show(context, year, month, day, h, m, minInteval, finishListener);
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
    public static void show(@NonNull Context context, int year, int month, int day, int hour, int min, int minInteval,
                            DateSelectorFinishListener
                                    finishListener) {
        final DateTime now = new DateTime();
        View root = LayoutInflater.from(context).inflate(R.layout.layout_dialog_select_time, null);
        final WheelView wheelViewYear = (WheelView) root.findViewById(R.id.year_wheel);
        final WheelView wheelViewMonth = (WheelView) root.findViewById(R.id.month_wheel);
        final WheelView wheelViewDay = (WheelView) root.findViewById(R.id.day_wheel);
        final WheelView wheelViewHour = (WheelView) root.findViewById(R.id.hour_wheel);
        final WheelView wheelViewMinute = (WheelView) root.findViewById(R.id.minute_wheel);

        List<String> yearList = new ArrayList<>();
        int startYear = now.getYear() - DIFF_YEAR;
        int endYear = now.getYear() + DIFF_YEAR;
        for (int index = startYear; index <= endYear; index++) {
            yearList.add(String.format("%04d", index));
        }
        String strYear = String.format("%04d", year);
        // An unmatched year falls back to index DIFF_YEAR, the current year.
        int indexYear = yearList.contains(strYear) ? yearList.indexOf(strYear) : DIFF_YEAR;
        wheelViewYear.setItems(yearList, indexYear);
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
        int indexMonth = monthList.contains(strMonth) ? monthList.indexOf(strMonth) : now.getMonthOfYear()
                - 1;
        wheelViewMonth.setItems(monthList, indexMonth);
        wheelViewMonth.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                setDayItems(wheelViewDay, Integer.parseInt(wheelViewYear.getSelectedItem()),
                        Integer.parseInt(item),
                        Integer.parseInt(wheelViewDay.getSelectedItem()));
            }
        });

        List<String> dayList = new ArrayList<>();
        // The first day list follows the preset year and month. dayOfMonth().getMaximumValue() on
        // the first of that month gives its length, for example 30 for April.
        int maxDay = new DateTime(Integer.parseInt(yearList.get(indexYear)), indexMonth + 1, 1, 0, 0)
                .dayOfMonth().getMaximumValue();
        for (int index = 1; index <= maxDay; index++) {
            dayList.add(String.format("%02d", index));
        }
        String strDay = String.format("%02d", day);
        // A day not in the list starts at today's day of month, capped by maxDay so it stays a
        // valid index.
        int indexDay = dayList.contains(strDay) ? dayList.indexOf(strDay) : Math.min(now.getDayOfMonth(), maxDay) - 1;
        wheelViewDay.setItems(dayList, indexDay);

        List<String> hourList = new ArrayList<>();
        for (int index = 0; index < 24; index++) {
            hourList.add(String.format("%02d", index));
        }
        String strHour = String.format("%02d", hour);
        // Hours 0 to 23 sit at the same indexes, so an unmatched hour such as 24 selects the
        // current hour directly.
        int indexHour = hourList.contains(strHour) ? hourList.indexOf(strHour) : now.getHourOfDay();
        wheelViewHour.setItems(hourList, indexHour);

        // Only intervals from 1 to 20 that divide 60 evenly are kept (1, 2, 3, 4, 5, 6, 10, 12, 15
        // or 20), so the steps end just before 60; any other value becomes 1.
        if(minInteval <= 0 ||minInteval > 20 || 60 % minInteval != 0) {
            minInteval = 1;
        }

        List<String> minuteList = new ArrayList<>();
        // With an interval of 15 the list is 00, 15, 30, 45.
        for (int index = 0; index < 60; index+=minInteval) {
            minuteList.add(String.format("%02d", index));
        }

        //选中的分钟数
        int indexMin = 0;
        String strMin = String.format("%02d", min);
        if(minuteList.contains(strMin)) {
            //分钟数相等
            indexMin = minuteList.indexOf(strMin);

        } else {
            // A minute between steps takes the first step closer than one interval. With steps of
            // 15 and min 20, 00 is 20 away and 15 is 5 away, so index 1 (15) is chosen. For min 7,
            // 00 is only 7 away, so it is chosen.
            if(min >=0 && min < 60) {
                for(String item : minuteList) {
                    Integer integer = Integer.parseInt(item);
                    int offset = Math.abs(integer - min);
                    if(offset < minInteval) {
                        indexMin = minuteList.indexOf(item);
                        break;
                    }
                }

                // An indexMin still at 0 after the scan is logged, and the wheel starts at 00.
                if(indexMin == 0) {
                    Log.i(TAG, "未匹配到合适的分钟数");
                }

            } else {
                // A minute outside 0 to 59 is only logged, and the wheel starts at 00.
                Log.i(TAG, "未匹配到合适的分钟数");

            }
        }

        wheelViewMinute.setItems(minuteList, indexMin);

        //创建dialog
        final MaterialDialog dialog = DialogUtil.buildCustomeViewDialog(context, root, false);
        TextView tvComfirm = (TextView) root.findViewById(R.id.tv_comfirm);

        tvComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认
                if (finishListener != null) {

                    // If any selected string fails to parse, the stack trace is printed and the
                    // listener is not called, but the dialog is still dismissed below.
                    try {
                        finishListener.finish(Integer.parseInt(wheelViewYear.getSelectedItem()),
                                Integer.parseInt(wheelViewMonth.getSelectedItem()),
                                Integer.parseInt(wheelViewDay.getSelectedItem()),
                                Integer.parseInt(wheelViewHour.getSelectedItem()),
                                Integer.parseInt(wheelViewMinute.getSelectedItem()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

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
        // This rebuild works the same way as the date-only dialog's. Items are unpadded, such as
        // "1", and a current day past the new month's length resets to 1: day 31 moved to February
        // becomes day 1.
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

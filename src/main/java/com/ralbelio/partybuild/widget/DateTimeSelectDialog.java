/*
 * A dialog for picking a date, a time, or both, which reports the choice through a callback. The
 * setters only store flags and defaults. onCreate reads them when the dialog is first built, so
 * callers must configure the dialog before showing it. On confirm, onClick gathers the values of
 * the requested pickers into one listener call, and every handled click ends in dismiss.
 */
package com.ralbelio.partybuild.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ralbelio.base.utils.Util;
import com.ralbelio.partybuild.R;

public class DateTimeSelectDialog extends Dialog implements View.OnClickListener {
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    /**
     * The flags default to showing both pickers and the day column. The value -1 marks the default
     * date and the minimum date as unset.
     */
    boolean isNeedTime = true;
    boolean isNeedDate = true;
    boolean isNeedDay = true;
    long mDatePickerMiniDate = -1;
    int default_year = -1;
    int default_month = -1;
    int default_day = -1;
    // 日期回掉函数
    public interface SelectDialogListener {
        /**
         * month is the zero-based value from DatePicker.getMonth. Any part that was not requested
         * arrives as 0, so with only the time shown, year, month and day are all 0.
         */
        void ReturnData(int year, int month, int day, int hour, int minute);
    }

    private Button mCommitBtn;
    private Button mCancelBtn;
    String mtittle;
    private TextView mTitleView;
    private TextView mTvBack;
    private SelectDialogListener mPoiDialogListener;

    public DateTimeSelectDialog(Context context, String tittle,
                                SelectDialogListener poiDialogListener) {
        super(context);
        mPoiDialogListener = poiDialogListener;
        mtittle = tittle;
    }

    public void setNeedTime(boolean NeedTime) {
        isNeedTime = NeedTime;
    }

    public void setNeedDate(boolean NeedDate) {
        isNeedDate = NeedDate;
    }

    public void setNeedDay(boolean NeedDay) {
        isNeedDay = NeedDay;
    }

    /**
     * month is one-based here and is converted to the picker's zero-based month in onCreate, so
     * passing 3 selects index 2. If any of the three values is -1, the default is ignored.
     */
    public void setDefaultDate(int year, int month, int day) {
        default_year = year;
        default_month = month;
        default_day = day;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_datetime_select);
        // The content root is forced to wrap its height so the dialog shrinks to fit its content.
        View view = ((ViewGroup) findViewById(android.R.id.content))
                .getChildAt(0);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);
        getWindow().setBackgroundDrawableResource(R.drawable.background_dialog);
        RelativeLayout actionBarHead = (RelativeLayout) findViewById(R.id.actionbar_head);
        mTitleView = (TextView) findViewById(R.id.title);
        mTitleView.setText(mtittle);
        mTitleView.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        mDatePicker = (DatePicker) findViewById(R.id.datePicker);
        mTimePicker = (TimePicker) findViewById(R.id.timePicker);
        mCommitBtn = (Button) findViewById(R.id.btn_commit);
        mCancelBtn = (Button) findViewById(R.id.btn_cancel);
        mCommitBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        // The value is in milliseconds since the epoch, as DatePicker.setMinDate expects. -1
        // leaves the picker's own lower bound in place.
        if (mDatePickerMiniDate != -1){
            mDatePicker.setMinDate(mDatePickerMiniDate);
        }
        if (!isNeedDate) {
            mDatePicker.setVisibility(View.GONE);
        } else {
            mDatePicker.setVisibility(View.VISIBLE);
            if (default_year != -1 && default_month != -1
                    && default_day != -1) {
                mDatePicker.updateDate(default_year, default_month - 1,
                        default_day);
            }
        }

        if (!isNeedTime) {
            mTimePicker.setVisibility(View.GONE);
        }
        if (!isNeedDay) {
            if (mDatePicker != null) {
                // Hide the day column of the date picker
                int sdkVersion = Util.getSDKVersionNumber();
                // The picker's internal view tree differs by platform version, so the day spinner
                // is reached by child index. Below API 11 it sits under the first child, and above
                // API 14 it sits one level deeper. On 11 through 14 the day column stays visible.
                if (sdkVersion < 11) {
                    ViewGroup group = (ViewGroup) mDatePicker.getChildAt(0);
                    group.getChildAt(2).setVisibility(View.GONE);
                } else if (sdkVersion > 14) {
                    ViewGroup group = (ViewGroup) mDatePicker.getChildAt(0);
                    ViewGroup group2 = (ViewGroup) group.getChildAt(0);
                    group2.getChildAt(2).setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the commit button reports a result. Cancel and any other view fall through to
        // dismiss without calling the listener.
        switch (v.getId()) {
            case R.id.btn_commit:
                int year = 0;
                int month = 0;
                int day = 0;
                int hour = 0;
                int minute = 0;
                if (isNeedTime) {
                    hour = mTimePicker.getCurrentHour();
                    minute = mTimePicker.getCurrentMinute();
                }
                if (isNeedDate) {
                    year = mDatePicker.getYear();
                    month = mDatePicker.getMonth();
                    day = mDatePicker.getDayOfMonth();
                }
                // With no listener set, confirming just closes the dialog.
                if (null != mPoiDialogListener) {
                    mPoiDialogListener.ReturnData(year, month, day, hour,
                            minute);
                }
                break;

        }
        dismiss();
    }

    /**
     * The value is only stored and takes effect in onCreate, so it must be set before the dialog
     * is first shown.
     */
    public void setDatePickerMiniDate(long miniDate){
        this.mDatePickerMiniDate = miniDate;
    }
}

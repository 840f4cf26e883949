// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView:4.1.x): up to three linked wheels shown over
// the activity's content (cancel / title / confirm bar above them); confirming reports the chosen positions.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private final FrameLayout mRootView;
    private final LinearLayout mContentContainer;
    private final NumberPicker[] mWheels = new NumberPicker[3];
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int textSizeSp) {
        mContext = context;
        mListener = listener;
        float d = context.getResources().getDisplayMetrics().density;
        mRootView = new FrameLayout(context);
        mRootView.setBackgroundColor(Color.parseColor("#60000000"));
        mRootView.setClickable(true);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mContentContainer = new LinearLayout(context);
        mContentContainer.setOrientation(LinearLayout.VERTICAL);
        mContentContainer.setBackgroundColor(Color.WHITE);
        mContentContainer.setClickable(true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        mRootView.addView(mContentContainer, lp);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        int pad = (int) (15 * d);
        TextView cancel = barButton("取消", pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = barButton("确定", pad);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onOptionsSelect(mWheels[0].getValue(), mWheels[1].getValue(), mWheels[2].getValue(), v);
                }
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        mContentContainer.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker has setTextSize only from API 29, so below that the content text size
            // is ignored, whereas the library's own wheels apply it on every version.
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                        context.getResources().getDisplayMetrics()));
            }
            mWheels[i] = wheel;
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        mWheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillWheel(1, mOptions2 == null || newVal >= mOptions2.size() ? null : mOptions2.get(newVal));
                fillThird();
            }
        });
        mWheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird();
            }
        });
        mContentContainer.addView(wheels);
    }

    private TextView barButton(String text, int pad) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextColor(Color.parseColor("#057DFF"));
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        fillWheel(0, options1Items);
        fillWheel(1, options2Items == null || options2Items.isEmpty() ? null : options2Items.get(0));
        fillThird();
    }

    private void fillThird() {
        int o1 = mWheels[0].getValue(), o2 = mWheels[1].getValue();
        List<T> items = null;
        if (mOptions3 != null && o1 < mOptions3.size() && mOptions3.get(o1) != null && o2 < mOptions3.get(o1).size()) {
            items = mOptions3.get(o1).get(o2);
        }
        fillWheel(2, items);
    }

    private void fillWheel(int index, List<T> items) {
        NumberPicker wheel = mWheels[index];
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        if (items == null || items.isEmpty()) {
            wheel.setMaxValue(0);
            wheel.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
        wheel.setVisibility(View.VISIBLE);
    }

    /** The panel holding the bar and the wheels; its layout params are FrameLayout.LayoutParams. */
    public ViewGroup getDialogContainerLayout() {
        return mContentContainer;
    }

    /**
     * Adds the panel at once with no slide-in animation, whereas the library animates it up from
     * the bottom.
     */
    public void show() {
        if (isShowing()) return;
        if (!(mContext instanceof Activity)) {
            throw new IllegalStateException("OptionsPickerView needs an Activity context");
        }
        ViewGroup content = (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content);
        content.addView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return mRootView.getParent() != null;
    }

    /**
     * Removes the panel at once; the library plays a slide-out animation before removing it.
     */
    public void dismiss() {
        if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }
}

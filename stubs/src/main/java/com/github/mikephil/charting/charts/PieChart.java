// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.0.x): a View that draws the pie slices of its
// PieData, with the value labels made by the data's formatter.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class PieChart extends View {

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private PieData mData;
    private boolean mUsePercentValues;
    private boolean mRotationEnabled = true;
    private boolean mDrawHole = true;
    private boolean mDrawSliceText = true;
    private String mNoDataText = "No chart data available.";
    private float mPhase = 1f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /**
     * onDraw never reads this object's enabled flag, so this stub draws no description, unlike
     * MPAndroidChart, which draws it while enabled.
     */
    public Description getDescription() {
        return mDescription;
    }

    /**
     * The legend is likewise never drawn in this stub, while MPAndroidChart draws it while
     * enabled.
     */
    public Legend getLegend() {
        return mLegend;
    }

    /**
     * The flag is stored but unused because this stub has no touch handling and never rotates. In
     * MPAndroidChart it lets the user turn the pie by dragging.
     */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /** Sweeps the slices in over {@code durationMillis}. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        PieDataSet set = mData == null ? null : mData.getDataSet();
        float sum = set == null ? 0 : set.getYValueSum();
        if (sum <= 0) {
            mPaint.setColor(Color.GRAY);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(12 * density);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        List<PieEntry> entries = set.getEntries();
        float angle = 270f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = Math.abs(entry.getValue()) / sum * 360f * mPhase;
            mPaint.setColor(set.getColor(i));
            mPaint.setStyle(Paint.Style.FILL);
            // Slice space is kept in dp and taken off each sweep as degrees. MPAndroidChart
            // converts it to pixels and leaves a gap of that width between slices.
            float space = sweep > set.getSliceSpace() ? set.getSliceSpace() : 0;
            canvas.drawArc(mOval, angle + space / 2, sweep - space, true, mPaint);
            if (sweep > 0) {
                double mid = Math.toRadians(angle + sweep / 2);
                float lx = cx + (float) (Math.cos(mid) * radius * 0.65f);
                float ly = cy + (float) (Math.sin(mid) * radius * 0.65f);
                float value = mUsePercentValues ? entry.getValue() / sum * 100f : entry.getValue();
                mPaint.setColor(mData.getValueTextColor());
                mPaint.setTextSize(mData.getValueTextSize() * density);
                canvas.drawText(mData.getValueFormatter().getFormattedValue(value, entry, 0, mViewPortHandler), lx, ly, mPaint);
                if (mDrawSliceText && entry.getLabel() != null) {
                    canvas.drawText(entry.getLabel(), lx, ly + mPaint.getTextSize(), mPaint);
                }
            }
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * 0.5f, mPaint);
        }
    }
}

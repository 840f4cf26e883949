// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.0.x): the data of a PieChart and its value labels.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieData {
    private final PieDataSet mDataSet;
    /**
     * Defaults to a PercentFormatter, unlike MPAndroidChart, where the chart gives a data set
     * without a formatter its DefaultValueFormatter.
     */
    private IValueFormatter mValueFormatter = new PercentFormatter();
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = 17f;

    public PieData(PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    public void setValueFormatter(IValueFormatter f) {
        mValueFormatter = f;
    }

    public IValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    /** Size in dp. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }
}

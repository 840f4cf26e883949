// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.0.x): the slices of a pie and how they look.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> mEntries;
    private final String mLabel;
    private int[] mColors = {Color.rgb(140, 234, 255)};
    private float mSliceSpace;
    private float mSelectionShift = 18f;

    public PieDataSet(List<PieEntry> yVals, String label) {
        mEntries = yVals == null ? new ArrayList<PieEntry>() : yVals;
        mLabel = label;
    }

    public void setColors(int... colors) {
        mColors = colors;
    }

    public int getColor(int index) {
        return mColors[index % mColors.length];
    }

    public void setSliceSpace(float spaceDp) {
        // The clamped value stays in dp, while MPAndroidChart converts it to pixels.
        mSliceSpace = Math.max(0f, Math.min(20f, spaceDp));
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    /**
     * This is stored but never read, since the stub has no highlighting. MPAndroidChart moves a
     * highlighted slice outward by this shift.
     */
    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    public List<PieEntry> getEntries() {
        return mEntries;
    }

    public String getLabel() {
        return mLabel;
    }

    public float getYValueSum() {
        float sum = 0;
        for (PieEntry e : mEntries) sum += Math.abs(e.getValue());
        return sum;
    }
}

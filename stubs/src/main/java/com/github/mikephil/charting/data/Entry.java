// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.0.x): one data point.
package com.github.mikephil.charting.data;

public class Entry {
    private float mY;

    public Entry(float y) {
        mY = y;
    }

    public float getY() {
        return mY;
    }
}

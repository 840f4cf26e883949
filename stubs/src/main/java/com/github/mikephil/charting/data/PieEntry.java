// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.0.x): one pie slice value with its label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private String mLabel;

    public PieEntry(float value, String label) {
        super(value);
        mLabel = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return mLabel;
    }
}

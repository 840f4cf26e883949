// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.0.x): the chart description label.
package com.github.mikephil.charting.components;

public class Description {
    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}

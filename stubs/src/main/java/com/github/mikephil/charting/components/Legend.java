// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.0.x): the chart legend.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}

// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.0.x): the chart's drawing area, passed to formatters.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}

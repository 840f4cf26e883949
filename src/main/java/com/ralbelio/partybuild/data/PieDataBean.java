/*
 * Immutable slice of a points pie chart: label, numeric value and colour int, set once in the
 * constructor and never changed, since there are no setters.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

/**
 * 积分饼图的一块：名称、分值和颜色
 */
public class PieDataBean implements Serializable {
    private String name;
    private float value;
    private int color;

    public PieDataBean(String name, float value, int color) {
        this.name = name;
        this.value = value;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}

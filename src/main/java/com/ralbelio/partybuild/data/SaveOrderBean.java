/*
 * Serializable holder for an order's business type, id and pay amount; unlike its neighbours it
 * carries no JSON annotations.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

public class SaveOrderBean implements Serializable {
    private String businessType;

    /**
     * Primitive float: reads 0.0 when never set and keeps about seven significant digits.
     */
    private float payAmount;
    private String zId;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public String getzId() {
        return zId;
    }

    public void setzId(String zId) {
        this.zId = zId;
    }
}

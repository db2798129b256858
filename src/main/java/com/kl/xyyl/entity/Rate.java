/*
 * Serializable holder for a single rate value kept as a string.
 */
package com.kl.xyyl.entity;

import java.io.Serializable;

public class Rate implements Serializable {

    private String Rate;

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }
}

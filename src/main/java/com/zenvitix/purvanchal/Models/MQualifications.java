/*
 * Pairs a qualification id with its name. It is Serializable so it can be passed in an Intent, and
 * toString returns the name so list and spinner views that render through toString show the
 * qualification.
 */
package com.zenvitix.purvanchal.Models;

import java.io.Serializable;

/**
 * Used for Qualifications data
 */
public class MQualifications implements Serializable {

    private int QLYID;
    private String QLFIC_NAME;

    public MQualifications(int QLYID, String QLFIC_NAME) {
        this.QLYID = QLYID;
        this.QLFIC_NAME = QLFIC_NAME;
    }

    public int getQLYID() {
        return QLYID;
    }

    public void setQLYID(int QLYID) {
        this.QLYID = QLYID;
    }

    public String getQLFIC_NAME() {
        return QLFIC_NAME;
    }

    public void setQLFIC_NAME(String QLFIC_NAME) {
        this.QLFIC_NAME = QLFIC_NAME;
    }

    @Override
    public String toString() {
        // A qualification built with a null name renders as null.
        return getQLFIC_NAME();
    }
}

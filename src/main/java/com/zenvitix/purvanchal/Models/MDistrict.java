/*
 * Holds a district's code, name and link, all set in the constructor. It is Serializable so it can
 * travel in an Intent or Bundle, and toString returns the name so list views that render through
 * toString show it.
 */
package com.zenvitix.purvanchal.Models;

import java.io.Serializable;

/**
 * Used for keeping live data
 */
public class MDistrict implements Serializable {

    private String DIST_CODE, DIST_NAME, LINK;

    public MDistrict(String DIST_CODE, String DIST_NAME, String LINK) {
        this.DIST_CODE = DIST_CODE;
        this.DIST_NAME = DIST_NAME;
        this.LINK = LINK;
    }

    public String getDIST_CODE() {
        return DIST_CODE;
    }

    public void setDIST_CODE(String DIST_CODE) {
        this.DIST_CODE = DIST_CODE;
    }

    public String getDIST_NAME() {
        return DIST_NAME;
    }

    public void setDIST_NAME(String DIST_NAME) {
        this.DIST_NAME = DIST_NAME;
    }

    @Override
    public String toString() {
        // A district built with a null name renders as null.
        return getDIST_NAME();
    }

    public String getLINK() {
        return LINK;
    }

    public void setLINK(String LINK) {
        this.LINK = LINK;
    }
}

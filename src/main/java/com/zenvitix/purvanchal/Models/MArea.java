/*
 * Pairs a numeric area id with its name. toString returns the name, so any list or spinner that
 * renders items through toString shows the area name rather than an object identifier.
 */
package com.zenvitix.purvanchal.Models;

/**
 * Used for keeping live data listings from the server
 */
public class MArea {

    private int AREAID;
    private String AREA_NAME;

    public MArea(int AREAID, String AREA_NAME) {
        this.AREAID = AREAID;
        this.AREA_NAME = AREA_NAME;
    }

    public int getAREAID() {
        return AREAID;
    }

    public void setAREAID(int AREAID) {
        this.AREAID = AREAID;
    }

    public String getAREA_NAME() {
        return AREA_NAME;
    }

    public void setAREA_NAME(String AREA_NAME) {
        this.AREA_NAME = AREA_NAME;
    }

    @Override
    public String toString() {
        // Returns null when the name was built as null.
        return getAREA_NAME();
    }
}

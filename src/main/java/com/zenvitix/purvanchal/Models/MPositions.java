/*
 * Pairs a position id with its name. It is Serializable so it can be passed in an Intent, and
 * toString returns the name so list and spinner views that render through toString show the
 * position.
 */
package com.zenvitix.purvanchal.Models;

import java.io.Serializable;

/**
 * Used for Positions data
 */
public class MPositions implements Serializable {

    private int POSTID;
    private String POST_NAME;

    public MPositions(int POSTID, String POST_NAME) {
        this.POSTID = POSTID;
        this.POST_NAME = POST_NAME;
    }

    public int getPOSTID() {
        return POSTID;
    }

    public void setPOSTID(int POSTID) {
        this.POSTID = POSTID;
    }

    public String getPOST_NAME() {
        return POST_NAME;
    }

    public void setPOST_NAME(String POST_NAME) {
        this.POST_NAME = POST_NAME;
    }

    @Override
    public String toString() {
        // A position built with a null name renders as null.
        return getPOST_NAME();
    }
}

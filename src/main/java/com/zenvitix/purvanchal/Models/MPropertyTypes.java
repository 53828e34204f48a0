package com.zenvitix.purvanchal.Models;

import java.io.Serializable;

/**
 * Used for property types data
 */
public class MPropertyTypes implements Serializable {

    private int PROTYID;
    private String TYPE_NAME;

    public MPropertyTypes(int PROTYID, String TYPE_NAME) {
        this.PROTYID = PROTYID;
        this.TYPE_NAME = TYPE_NAME;
    }

    public int getPROTYID() {
        return PROTYID;
    }

    public String getTYPE_NAME() {
        return TYPE_NAME;
    }

    /**
     * Returns the type name, so the spinner shows it.
     */
    @Override
    public String toString() {
        return getTYPE_NAME();
    }
}

/*
 * Holds one property listing, filled through setters since there is no explicit constructor; unset
 * strings stay null and PRODID stays 0. PropertyAdapter reads IMG_NAME and DETAIL_IMAGE by calling
 * toString() on them and appending them to a URL prefix, so both must be set before a listing is
 * bound. It also shows PRO_SHORT_DESCRIPTION, TYPE_NAME, PHONENO and ADDRESS, and passes PHONENO
 * to the call and SMS dialogs; PRODID, VENDOR_NAME and BUSINESS_NAME are not read there. The class
 * is not Serializable.
 */
package com.zenvitix.purvanchal.Models;

/**
 * Used for properties data
 */
public class MProData {

    private int PRODID;
    /**
     * IMG_NAME and DETAIL_IMAGE are file names, for example "a.jpg", which PropertyAdapter turns
     * into ".../uploads/Property/a.jpg".
     */
    private String IMG_NAME,PRO_SHORT_DESCRIPTION, VENDOR_NAME, BUSINESS_NAME, PHONENO, TYPE_NAME,DETAIL_IMAGE,ADDRESS;

    public int getPRODID() {
        return PRODID;
    }

    public void setPRODID(int PRODID) {
        this.PRODID = PRODID;
    }

    public String getIMG_NAME() {
        return IMG_NAME;
    }

    public void setIMG_NAME(String IMG_NAME) {
        this.IMG_NAME = IMG_NAME;
    }

    public String getPRO_SHORT_DESCRIPTION() {
        return PRO_SHORT_DESCRIPTION;
    }

    public void setPRO_SHORT_DESCRIPTION(String PRO_SHORT_DESCRIPTION) {
        this.PRO_SHORT_DESCRIPTION = PRO_SHORT_DESCRIPTION;
    }

    public String getVENDOR_NAME() {
        return VENDOR_NAME;
    }

    public void setVENDOR_NAME(String VENDOR_NAME) {
        this.VENDOR_NAME = VENDOR_NAME;
    }

    public String getBUSINESS_NAME() {
        return BUSINESS_NAME;
    }

    public void setBUSINESS_NAME(String BUSINESS_NAME) {
        this.BUSINESS_NAME = BUSINESS_NAME;
    }

    /**
     * Shown with a "Tel: " prefix but handed unprefixed to the dialogs.
     */
    public String getPHONENO() {
        return PHONENO;
    }

    public void setPHONENO(String PHONENO) {
        this.PHONENO = PHONENO;
    }

    public String getTYPE_NAME() {
        return TYPE_NAME;
    }

    public void setTYPE_NAME(String TYPE_NAME) {
        this.TYPE_NAME = TYPE_NAME;
    }

    public String getDETAIL_IMAGE() {
        return DETAIL_IMAGE;
    }

    public void setDETAIL_IMAGE(String DETAIL_IMAGE) {
        this.DETAIL_IMAGE = DETAIL_IMAGE;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }
}

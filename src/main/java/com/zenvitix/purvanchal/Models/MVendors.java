/*
 * Holds one vendor's id, image, category, names, contact details, area, address and location, all
 * filled through setters since there is no explicit constructor. Unset strings stay null and
 * VENDID stays 0. It is not Serializable, so it cannot be attached to an Intent through the
 * Serializable extra overload.
 */
package com.zenvitix.purvanchal.Models;

/**
 * Used for vendors data
 */
public class MVendors {

    private int VENDID;
    /**
     * CATEGORY and AREA are stored as text rather than as ids, and GEO_LOCATION is a single string
     * that is never split into coordinates here.
     */
    private String IMAGES,CATEGORY,VENDOR_NAME, BUSINESS_NAME, PHONENO, EMAILID,AREA,ADDRESS,GEO_LOCATION;

    public int getVENDID() {
        return VENDID;
    }

    public void setVENDID(int VENDID) {
        this.VENDID = VENDID;
    }

    public String getIMAGES() {
        return IMAGES;
    }

    public void setIMAGES(String IMAGES) {
        this.IMAGES = IMAGES;
    }

    public String getCATEGORY() {
        return CATEGORY;
    }

    public void setCATEGORY(String CATEGORY) {
        this.CATEGORY = CATEGORY;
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

    public String getPHONENO() {
        return PHONENO;
    }

    public void setPHONENO(String PHONENO) {
        this.PHONENO = PHONENO;
    }

    public String getEMAILID() {
        return EMAILID;
    }

    public void setEMAILID(String EMAILID) {
        this.EMAILID = EMAILID;
    }

    public String getAREA() {
        return AREA;
    }

    public void setAREA(String AREA) {
        this.AREA = AREA;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    /**
     * Returned as stored; any reader that needs latitude and longitude must parse this string
     * itself.
     */
    public String getGEO_LOCATION() {
        return GEO_LOCATION;
    }

    public void setGEO_LOCATION(String GEO_LOCATION) {
        this.GEO_LOCATION = GEO_LOCATION;
    }
}

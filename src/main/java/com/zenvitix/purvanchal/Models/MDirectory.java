/*
 * Holds one directory entry: an integer id and seven strings, each written through its own setter.
 * Until set, they stay at 0 or null.
 */
package com.zenvitix.purvanchal.Models;

/**
 * Used for directory listings data
 */
public class MDirectory {

    /**
     * Stays 0 until setCUSTID is called.
     */
    private int CUSTID;
    private String IMAGES, CUSTNAME, PROFILE, MOBILE, EMAIL, CITY, ADDRESS;

    public void setCUSTID(int CUSTID) {
        this.CUSTID = CUSTID;
    }

    public String getIMAGES() {
        return IMAGES;
    }

    public void setIMAGES(String IMAGES) {
        this.IMAGES = IMAGES;
    }

    public String getCUSTNAME() {
        return CUSTNAME;
    }

    public void setCUSTNAME(String CUSTNAME) {
        this.CUSTNAME = CUSTNAME;
    }

    public void setPROFILE(String PROFILE) {
        this.PROFILE = PROFILE;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }
}

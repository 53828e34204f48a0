/*
 * Holds a user's id, area id, profile fields, user type, password and the chosen district's code,
 * name and link. It is Serializable, so the whole record can be passed in an Intent or Bundle. One
 * constructor leaves every field at its default, and the other sets everything except PASSWORD.
 */
package com.zenvitix.purvanchal.Models;

import java.io.Serializable;

/**
 * Used for keeping the User parameters
 */
public class SmartUser implements Serializable {

    /**
     * Both ints default to 0 when the no-argument constructor is used.
     */
    private int USERID, AREAID;
    /**
     * PASSWORD is set only through setPASSWORD; neither constructor assigns it.
     */
    private String IMAGES, USERNAME, MOBILE, EMAIL, GEO_LOCATION, PASSWORD, USER_TYPE;
    /**
     * These mirror MDistrict's three fields, copied in as plain strings rather than held as a
     * reference to an MDistrict.
     */
    private String DIST_CODE, DIST_NAME, LINK;

    /**
     * Leaves every string null and both ids at 0, so the caller must fill the record through
     * setters.
     */
    public SmartUser() {
    }

    /**
     * The parameters run id, district code, district name, link, area id, user type, image,
     * username, mobile, email, location; the district strings and the profile strings share a
     * type, so a swapped argument compiles silently.
     */
    public SmartUser(int USERID, String DIST_CODE, String DIST_NAME, String LINK, int AREAID, String USER_TYPE, String IMAGES, String USERNAME, String MOBILE, String EMAIL, String GEO_LOCATION) {
        this.USERID = USERID;
        this.DIST_CODE = DIST_CODE;
        this.DIST_NAME = DIST_NAME;
        this.LINK = LINK;
        this.AREAID = AREAID;
        this.USER_TYPE = USER_TYPE;
        this.IMAGES = IMAGES;
        this.USERNAME = USERNAME;
        this.MOBILE = MOBILE;
        this.EMAIL = EMAIL;
        this.GEO_LOCATION = GEO_LOCATION;
    }

    public int getUSERID() {
        return USERID;
    }

    public void setUSERID(int USERID) {
        this.USERID = USERID;
    }

    public int getAREAID() {
        return AREAID;
    }

    public void setAREAID(int AREAID) {
        this.AREAID = AREAID;
    }

    public String getIMAGES() {
        return IMAGES;
    }

    public void setIMAGES(String IMAGES) {
        this.IMAGES = IMAGES;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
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

    public String getGEO_LOCATION() {
        return GEO_LOCATION;
    }

    public void setGEO_LOCATION(String GEO_LOCATION) {
        this.GEO_LOCATION = GEO_LOCATION;
    }

    /**
     * Returns null on any instance built by either constructor until setPASSWORD has been called.
     */
    public String getPASSWORD() {
        return PASSWORD;
    }

    public void setPASSWORD(String PASSWORD) {
        this.PASSWORD = PASSWORD;
    }

    public String getUSER_TYPE() {
        return USER_TYPE;
    }

    public void setUSER_TYPE(String USER_TYPE) {
        this.USER_TYPE = USER_TYPE;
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

    public String getLINK() {
        return LINK;
    }

    public void setLINK(String LINK) {
        this.LINK = LINK;
    }
}

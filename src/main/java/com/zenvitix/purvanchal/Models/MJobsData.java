/*
 * Holds one job listing: ids and opening count as ints, and names, phone, dates, image names and
 * address as strings. With no explicit constructor, an instance starts with ints at 0 and strings
 * null, and it is filled field by field through its setters. Unlike several sibling models it is
 * not Serializable, so it cannot be attached to an Intent through the Serializable extra overload.
 */
package com.zenvitix.purvanchal.Models;

/**
 * Used for jobs data
 */
public class MJobsData {

    /**
     * Both stay 0 until set, so a zero opening count cannot be told apart from one that was never
     * filled in.
     */
    private int JOBID,NO_OF_OPENING;
    /**
     * The dates are kept as plain strings with no parsing, and IMG_NAME and DETAIL_IMAGE hold
     * names rather than URLs, so any reader must supply the server prefix itself.
     */
    private String IMG_NAME, POST_NAME, VENDOR_NAME, BUSINESS_NAME, PHONENO, JOB_EXPDATE,ENTRY_DATE,DETAIL_IMAGE,JOB_ADDRESS;

    public int getJOBID() {
        return JOBID;
    }

    public void setJOBID(int JOBID) {
        this.JOBID = JOBID;
    }

    public String getIMG_NAME() {
        return IMG_NAME;
    }

    public void setIMG_NAME(String IMG_NAME) {
        this.IMG_NAME = IMG_NAME;
    }

    public String getPOST_NAME() {
        return POST_NAME;
    }

    public void setPOST_NAME(String POST_NAME) {
        this.POST_NAME = POST_NAME;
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

    public int getNO_OF_OPENING() {
        return NO_OF_OPENING;
    }

    public void setNO_OF_OPENING(int NO_OF_OPENING) {
        this.NO_OF_OPENING = NO_OF_OPENING;
    }

    /**
     * Returns the expiry exactly as stored; comparing or sorting it needs parsing by the caller.
     */
    public String getJOB_EXPDATE() {
        return JOB_EXPDATE;
    }

    public void setJOB_EXPDATE(String JOB_EXPDATE) {
        this.JOB_EXPDATE = JOB_EXPDATE;
    }

    public String getENTRY_DATE() {
        return ENTRY_DATE;
    }

    public void setENTRY_DATE(String ENTRY_DATE) {
        this.ENTRY_DATE = ENTRY_DATE;
    }

    public String getDETAIL_IMAGE() {
        return DETAIL_IMAGE;
    }

    public void setDETAIL_IMAGE(String DETAIL_IMAGE) {
        this.DETAIL_IMAGE = DETAIL_IMAGE;
    }

    public String getJOB_ADDRESS() {
        return JOB_ADDRESS;
    }

    public void setJOB_ADDRESS(String JOB_ADDRESS) {
        this.JOB_ADDRESS = JOB_ADDRESS;
    }
}

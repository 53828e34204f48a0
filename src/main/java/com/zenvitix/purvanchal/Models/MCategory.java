/*
 * Holds a category's id, name and optionally an image, code and subcategory count. It is
 * Serializable, so it can be placed in an Intent or Bundle whole. Each of the three constructors
 * fills a different subset of fields; whatever a constructor skips stays null for strings and 0
 * for ints until a setter changes it.
 */
package com.zenvitix.purvanchal.Models;

import java.io.Serializable;

/**
 * Used for exchanging categories data
 */
public class MCategory implements Serializable {

    /**
     * COUNTSUBCATE stays 0 unless the five-argument constructor or setCOUNTSUBCATE sets it.
     */
    private int CATEID,COUNTSUBCATE;
    private String CAT_CODE, CATE_NAME,IMAGES;

    /**
     * Sets only the id and name; IMAGES and CAT_CODE remain null.
     */
    public MCategory(int CATEID, String CATE_NAME) {
        this.CATEID = CATEID;
        this.CATE_NAME = CATE_NAME;
    }

    /**
     * The argument order is id, count, images, code, name, which differs from the three-argument
     * form's id, images, name; mixing up the string arguments compiles but swaps fields.
     */
    public MCategory(int CATEID,int _countsubcate, String images, String cat_code, String cate_name) {
        this.CATEID = CATEID;
        this.IMAGES = images;
        this.CAT_CODE = cat_code;
        this.CATE_NAME = cate_name;
        this.COUNTSUBCATE = _countsubcate;
    }
    /**
     * Leaves CAT_CODE null and COUNTSUBCATE at 0.
     */
    public MCategory(int CATEID,String images, String cate_name) {
        this.CATEID = CATEID;
        this.IMAGES = images;
        this.CATE_NAME = cate_name;
    }

    public int getCATEID() {
        return CATEID;
    }

    public void setCATEID(int CATEID) {
        this.CATEID = CATEID;
    }

    public String getCATE_NAME() {
        return CATE_NAME;
    }

    public void setCATE_NAME(String CATE_NAME) {
        this.CATE_NAME = CATE_NAME;
    }

    @Override
    public String toString() {
        // Lets lists that render through toString show the category name.
        return getCATE_NAME();
    }

    public String getIMAGES() {
        return IMAGES;
    }

    public void setIMAGES(String IMAGES) {
        this.IMAGES = IMAGES;
    }

    public int getCOUNTSUBCATE() {
        return COUNTSUBCATE;
    }

    public void setCOUNTSUBCATE(int COUNTSUBCATE) {
        this.COUNTSUBCATE = COUNTSUBCATE;
    }

    public String getCAT_CODE() {
        return CAT_CODE;
    }

    public void setCAT_CODE(String CAT_CODE) {
        this.CAT_CODE = CAT_CODE;
    }
}

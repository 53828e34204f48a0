/*
 * Holds one ad's image location and link, turning the image file name given to the constructor
 * into a full URL under uploads/ads/.
 */
package com.zenvitix.purvanchal.Models;

/**
 * Used for keeping live data listings from the server
 */
public class MAds {

    private String IMG_PATH, LINKS;

    public MAds(String IMG_PATH, String LINKS) {
        // The prefix is added only here, so "b.png" becomes ".../uploads/ads/b.png"; setIMG_PATH
        // stores its argument unchanged, so it needs a complete URL.
        this.IMG_PATH = "http://www.portal.example/uploads/ads/" + IMG_PATH;
        this.LINKS = LINKS;
    }

    public String getIMG_PATH() {
        return IMG_PATH;
    }

    public void setIMG_PATH(String IMG_PATH) {
        this.IMG_PATH = IMG_PATH;
    }

    public String getLINKS() {
        return LINKS;
    }

    public void setLINKS(String LINKS) {
        this.LINKS = LINKS;
    }
}

/*
 * Groups a link code, URL and description, all given to the constructor. The values are stored
 * exactly as passed, with no validation of the URL, so readers get back whatever the caller
 * supplied.
 */
package com.zenvitix.purvanchal.Models;

/**
 * Used for keeping live data
 */
public class MImpLinks {

    private String LINKCODE, URL, DESC;

    public MImpLinks(String LINKCODE, String URL, String DESC) {
        this.LINKCODE = LINKCODE;
        this.URL = URL;
        this.DESC = DESC;
    }

    public String getLINKCODE() {
        return LINKCODE;
    }

    public void setLINKCODE(String LINKCODE) {
        this.LINKCODE = LINKCODE;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }
}

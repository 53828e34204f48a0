/*
 * Holds shared constants: the preferences file name used by SessionManage, server URLs built from
 * one base address, a set of fixed string tags, and notification ids and names.
 */
package com.zenvitix.purvanchal.Utils;

public class Constants {

    public static final String USER_PREFS = "purvanchaluser_prefs";
    public static final String BaseUri = "http://www.cityguide.example/";
    /**
     * Both ControllerUri and UploadUri derive from BaseUri, so changing BaseUri moves every
     * endpoint. AdsUrl is ControllerUri + "GetAds", and CallJson prefixes each request path with
     * ControllerUri.
     */
    public static final String ControllerUri = BaseUri + "ApiControllerNew/";
    public static final String UploadUri = BaseUri + "uploads/";
    public static final String AdsUrl = ControllerUri + "GetAds";
    public static final String filepath = "purvanchal";

    public static final String RESTAURANT = "RESTAURANTS";
    public static final String GUESTHOUSE = "GUESTHOUSE";
    /**
     * Unlike the other tags, this value is mixed case, so exact string comparisons must use it
     * exactly as written.
     */
    public static final String TRN_INSTUT = "Training_Institute";
    public static final String TUITION = "HOME_TUITION";
    public static final String NGO = "NGO";
    public static final String SERVICES = "SERVICES";
    public static final String EVENT = "EVENT";
    public static final String TRAVEL = "TRAVEL";
    public static final String DOCTORS = "DOCTORS";
    public static final String PHARMACY = "PHARMACY";
    public static final String EDUCATION = "EDUCATION";
    public static final String SALOON = "SALOON";
    public static final String CA_LAWYER = "CA_LAWYER";
    public static final String TALENTS = "TALENTS";
    public static final String AUTOMOBILES = "AUTOMOBILES";
    public static final String REPAIR = "REPAIR";
    public static final String HOTEL = "HOTEL";
    public static final String IMPORTANTLINKS = "IMPORTANTLINKS";
    public static final String PATHOLOGY = "PATHOLOGY";
    public static final String FITNESS = "FITNESS";
    public static final String BANKING = "BANKING";
    /**
     * Must stay different from NOTIFICATION_ID (100), because an Android notification posted with
     * an id already in use replaces the earlier one.
     */
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    public static final String TOPIC_GLOBAL = "global";

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final int NOTIFICATION_ID = 100;

}

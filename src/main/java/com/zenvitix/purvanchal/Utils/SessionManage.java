/*
 * Reads and writes the signed-in user and loose settings in one private SharedPreferences file
 * named by Constants.USER_PREFS. Every method reopens that file by name, so the SmartUser fields
 * and any key set through the generic setters share a single namespace; a custom key such as
 * "USERID" would overwrite a user field. ClearSession wipes all of them together.
 */
package com.zenvitix.purvanchal.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenvitix.purvanchal.Models.SmartUser;

public class SessionManage {

    public static SmartUser getCurrentUser(Context context) {
        SharedPreferences settings = context.getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);
        // Never returns null: any key never written reads as 0 or an empty string, so a missing
        // session shows up as a user whose USERID is 0.
        SmartUser smartUser = new SmartUser(
                settings.getInt("USERID", 0),
                settings.getString("DIST_CODE", ""),
                settings.getString("DIST_NAME", ""),
                settings.getString("LINK", ""),
                settings.getInt("AREAID", 0),
                settings.getString("USER_TYPE", ""),
                settings.getString("IMAGES", ""),
                settings.getString("USERNAME", ""),
                settings.getString("MOBILE", ""),
                settings.getString("EMAIL", ""),
                settings.getString("GEO_LOCATION", "")
        );
        return smartUser;
    }

    /**
     * Returns true once the edits are queued; apply writes to disk asynchronously, so true does
     * not mean the data has been persisted yet. A null user logs an error and returns false
     * without touching stored values.
     */
    public static boolean setUserSession(Context context, SmartUser smartUser) {

        boolean isSuccess = false;
        if (smartUser != null) {
            try {
                SharedPreferences settings = context.getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("USERID", smartUser.getUSERID());
                editor.putString("DIST_CODE", smartUser.getDIST_CODE());
                editor.putString("DIST_NAME", smartUser.getDIST_NAME());
                editor.putString("LINK", smartUser.getLINK());
                editor.putInt("AREAID", smartUser.getAREAID());
                editor.putString("USER_TYPE", smartUser.getUSER_TYPE());
                editor.putString("IMAGES", smartUser.getIMAGES());
                editor.putString("USERNAME", smartUser.getUSERNAME());
                editor.putString("MOBILE", smartUser.getMOBILE());
                editor.putString("EMAIL", smartUser.getEMAIL());
                editor.putString("GEO_LOCATION", smartUser.getGEO_LOCATION());
                editor.apply();
                isSuccess = true;
            } catch (Exception e) {
                Log.e("Session Error", e.getMessage());
            }

        } else {
            Log.e("Session Error", "User is null");
        }
        return isSuccess;
    }

    public static boolean ClearSession(Context context) {
        SharedPreferences settings = context.getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);
        // commit writes synchronously, so the data is gone before this returns. The method reports
        // true whatever commit returns, and clear removes every key in the file, including values
        // stored by the generic setters.
        settings.edit().clear().commit();
        return true;
    }

    /**
     * The generic setters use apply, so a read in the same process sees the new value at once even
     * before the disk write finishes.
     */
    public static void setSharedPreferenceString(Context context, String key, final String value) {
        SharedPreferences settings = context.getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void setSharedPreferenceInt(Context context, String key, final int value) {
        SharedPreferences settings = context.getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void setSharedPreferenceBoolean(Context context, String key, final boolean value) {
        SharedPreferences settings = context.getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * If the key was stored with a different type, SharedPreferences throws ClassCastException
     * instead of returning defValue; the same holds for the int and boolean getters.
     */
    public static String getSharedPreferenceString(Context context, String key, final String defValue) {
        SharedPreferences settings = context.getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);
        return settings.getString(key, defValue);
    }

    public static int getSharedPreferenceInt(Context context, String key, final int defValue) {
        SharedPreferences settings = context.getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);
        return settings.getInt(key, defValue);
    }

    public static boolean getSharedPreferenceBoolean(Context context, String key, final boolean defValue) {
        SharedPreferences settings = context.getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);
        return settings.getBoolean(key, defValue);
    }

}

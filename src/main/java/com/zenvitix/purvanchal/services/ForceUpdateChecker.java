/*
 * Used as with(context).onUpdateNeeded(listener).check(), which builds the checker and runs its
 * check at once. The check reads three keys from the shared FirebaseRemoteConfig instance and
 * compares the configured version with the installed versionName. Only then does it call the
 * listener with the store URL. It reads the values the instance holds at that moment and does not
 * fetch new ones.
 */
package com.zenvitix.purvanchal.services;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Asks the remote config whether this installed version must be updated.
 */
public class ForceUpdateChecker {
    /**
     * The remote config defines these keys; an undefined boolean reads as false, so no update is
     * asked for unless the flag is set.
     */
    public static final String KEY_UPDATE_REQUIRED = "force_update_required";
    public static final String KEY_CURRENT_VERSION = "force_update_current_version";
    public static final String KEY_UPDATE_URL = "force_update_store_url";

    private final Context context;
    private final OnUpdateNeededListener onUpdateNeededListener;

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl);
    }

    private ForceUpdateChecker(Context context, OnUpdateNeededListener onUpdateNeededListener) {
        this.context = context;
        this.onUpdateNeededListener = onUpdateNeededListener;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * Calls the listener with the store URL when an update is required and the installed versionName
     * differs from the current version.
     */
    public void check() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Example: with required true and a current version of "2.0", an installed "1.9" calls the
        // listener but "2.0" does not; only inequality is tested, so a newer install also triggers
        // it.
        if (remoteConfig.getBoolean(KEY_UPDATE_REQUIRED)
                && !remoteConfig.getString(KEY_CURRENT_VERSION).equals(getAppVersion())
                && onUpdateNeededListener != null) {
            onUpdateNeededListener.onUpdateNeeded(remoteConfig.getString(KEY_UPDATE_URL));
        }
    }

    /**
     * Falls back to "" if the package cannot be found, which differs from any non-empty configured
     * version.
     */
    private String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static class Builder {
        private final Context context;
        private OnUpdateNeededListener onUpdateNeededListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
            this.onUpdateNeededListener = onUpdateNeededListener;
            return this;
        }

        /**
         * Builds and checks in one step, and returns the checker so the caller can run check again
         * later.
         */
        public ForceUpdateChecker check() {
            ForceUpdateChecker forceUpdateChecker = new ForceUpdateChecker(context, onUpdateNeededListener);
            forceUpdateChecker.check();
            return forceUpdateChecker;
        }
    }
}

/*
 * Initialises the Fresco image library once, at application start, before any screen runs.
 */
package com.zenvitix.purvanchal;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class CityGuideApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}

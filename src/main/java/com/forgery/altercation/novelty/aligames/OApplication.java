/*
 * Application subclass that stores itself in a static field on create, so getInstance returns null
 * before onCreate runs.
 */
package com.forgery.altercation.novelty.aligames;

import android.app.Application;

public class OApplication extends Application {
    private static OApplication instance;

    public static OApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}

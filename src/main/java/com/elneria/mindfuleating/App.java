/*
 * Keeps the running Application in a static field set in onCreate, so getInstance returns null and
 * getPreferences gets no context until onCreate has run.
 */
package com.elneria.mindfuleating;

import android.app.Application;
import android.content.SharedPreferences;

import preferences.PrefsHelper;

/**
 * The application. getInstance() gives the running instance and getPreferences() the preferences
 * that the screens share.
 */
public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static SharedPreferences getPreferences() {
        return PrefsHelper.get(instance);
    }
}

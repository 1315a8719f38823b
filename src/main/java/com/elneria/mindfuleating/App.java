package com.elneria.mindfuleating;

import android.app.Application;
import android.content.SharedPreferences;

import preferences.PrefsHelper;

/**
 * The application. a() gives the running instance and b() the preferences that the screens share.
 */
public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App a() {
        return instance;
    }

    public static SharedPreferences b() {
        return PrefsHelper.get(instance);
    }
}

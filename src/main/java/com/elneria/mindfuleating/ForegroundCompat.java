/*
 * Holds one static helper that starts a service in the foreground with a given type; the class is
 * abstract and keeps no state.
 */
package com.elneria.mindfuleating;

import android.app.Notification;
import android.app.Service;

public abstract class ForegroundCompat {
    /**
     * Starts the service in the foreground with its notification and foreground service type
     * (API 29 and later).
     */
    public static void startForegroundWithType(Service service, int id, Notification notification, int type) {
        service.startForeground(id, notification, type);
    }
}

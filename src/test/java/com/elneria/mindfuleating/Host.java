/*
 * Prepares what the app tests share. It resets BillingClient, keys each MediaPlayer
 * file-descriptor source by its start offset, gives every track one second, and registers a
 * ServicePlayer for the activity's bind. Tests then move time with idle and idleFor and follow
 * navigation with nextStarted.
 */
package com.elneria.mindfuleating;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/**
 * The host's part of a run under Robolectric: ServicePlayer is bound for HomeActivity, and the
 * MediaPlayer shadow, standing in for the device's audio, gives every audio file one second.
 */
public final class Host {
    /**
     * Length of every track under the MediaPlayer shadow; each listen step waits this long.
     */
    public static final int TRACK_MS = 1000;

    public static HomeActivity startHome() {
        BillingClient.reset();
        // Turns each file-descriptor data source into a key built from its start offset, which
        // assetOf rebuilds to tell which asset a player holds.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
        // The service is created first so that the activity's bind request receives this same
        // instance.
        ServicePlayer service = Robolectric.setupService(ServicePlayer.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ServicePlayer.class), service.onBind(null));
        // setup drives the activity through create, start, resume and visible; idle then runs the
        // work they posted.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        return controller.get();
    }

    /** The asset file a player was loaded with. */
    public static String assetOf(MediaPlayer player) throws IOException {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        // Searches the top-level .m4a assets linearly, comparing each one's offset key with the
        // player's data source; returns null when none matches.
        for (String name : assets.list("")) {
            if (name.endsWith(".m4a") && DataSource.toDataSource("asset@" + assets.openFd(name).getStartOffset())
                    .equals(shadowOf(player).getDataSource())) return name;
        }
        return null;
    }

    /** Buys the advanced features the only way the app grants them: the store reports the purchase. */
    public static void purchase(HomeActivity home) {
        BillingClient.addPurchase(AppStrings.iapProductId);
        // The purchase is recorded before restorePurchases runs, and idle runs the work that call
        // posts.
        home.restorePurchases();
        idle();
    }

    public static void idle() {
        // Runs every task due now on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper, as the players and delayed posts see it. */
    public static void idleFor(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Builds and sets up the activity named by the oldest unread startActivity intent from 'from'.
     * Reading consumes the intent, so the next call gets the following one.
     */
    public static <T extends Activity> T nextStarted(Activity from, Class<T> type) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

package com.elneria.mindfuleating;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;

public abstract class PlaybackNotification {

	public static Notification lastNotification;
	private static MediaSessionCompat mediaSession;

	/**
	 * Builds the media playback {@link Notification} and keeps it in {@link #lastNotification}.
	 *
	 * @param context a {@link Context} used to retrieve application resources.
	 * @param actionIcon the icon of the play/pause action.
	 * @return a {@link Notification} for media playback.
	 */
	public static Notification buildNotification(Context context, int actionIcon) {
		// The channel must exist before the builder uses its id.
		String channelId = createChannel(context);
		// Initialise session and token; the previous build's session is released, so only the
		// latest notification's session lives.
		if (mediaSession != null) mediaSession.release();
		mediaSession = new MediaSessionCompat(context, "tag");

		// Create Empty metaData
		MediaMetadataCompat metaData = new MediaMetadataCompat.Builder().build();
		mediaSession.setMetadata(metaData);

		// Create content intent to launch app
		PendingIntent contentPendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, HomeActivity.class), PendingIntent.FLAG_IMMUTABLE);

		// Identify pause/action request
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(ServicePlayer.getPlayPauseAction()), PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);

		androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0).setMediaSession(mediaSession.getSessionToken());
		// Each build overwrites lastNotification, so it only ever holds the latest one.
		lastNotification = new NotificationCompat.Builder(context, channelId).setSmallIcon(Drawables.notificationIcon).setContentTitle(AppStrings.appName).setContentText("Lakeside Studio")
				.setOngoing(true).setShowWhen(false).setOnlyAlertOnce(true).addAction(actionIcon, "", pendingIntent).setStyle(style).setVisibility(1).setContentIntent(contentPendingIntent).build();
		return lastNotification;
	}

	/**
	 * The id is the package name, so every call targets the same single channel. Re-creating an
	 * existing channel does not undo user-changed settings.
	 */
	private static String createChannel(Context context) {

		String channelId = AppStrings.packageName;
		String channelName = AppStrings.audioStateLabel;

		try {
			NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
			notificationChannel.setSound(null,null);
			notificationChannel.setLightColor(Color.WHITE);
			// This overrides the HIGH importance passed to the constructor. DEFAULT is what gets
			// registered.
			notificationChannel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
			notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

			NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(notificationChannel);

		} catch (NullPointerException e) {

			e.printStackTrace();
		}

		return channelId;
	}
}

/*
 * Bound service that holds the app's players, their timers and the controller, and keeps a
 * foreground media-playback notification. Other code fills these fields through setters and reads
 * them through getters. The service itself only cancels timers, releases players and manages the
 * notification. A receiver registered in onCreate listens for two package-scoped actions:
 * play/pause toggles playback through the controller, and update rebuilds the notification if one
 * is current. onDestroy cancels every timer, releases the players, leaves the foreground and
 * unregisters the receiver.
 */
package com.elneria.mindfuleating;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;

import CustomComponents.PlayerSlot;
import CustomComponents.PlayerView;

public class ServicePlayer extends Service {

    /**
     * Single binder instance returned by every onBind. Its getService hands bound clients this
     * service object.
     */
    private final IBinder binder = new PlayerBinder();
    /**
     * Receiver for the actions built by getPlayPauseAction and getUpdateAction. It is registered
     * in onCreate and removed in onDestroy.
     */
    public class PlayerActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            Log.d("NOTIF1","Receive");
            // Any exception is caught and printed, so a broadcast cannot crash the service. This
            // includes a null controller in the play/pause branch, which makes the first
            // getController() call throw and skips the other two.
            try {
                String actionString = intent.getAction();

                if (actionString != null) {
                    // Actions are matched ignoring case against names rebuilt from the current
                    // package name on each call.
                    if (actionString.equalsIgnoreCase(ServicePlayer.getPlayPauseAction())) {

                        getController().togglePlayback();
                        getController().setPlaybackActive(false);
                        getController().updatePlayerUi();

                    } else if (actionString.equalsIgnoreCase(ServicePlayer.getUpdateAction())) {
                        // Only the notification is rebuilt here. updateNotification does nothing
                        // unless a notification is already current.
                        updateNotification();
                    }
                }
            }catch(Exception e){e.printStackTrace();}
        }
    };


    /**
     * Set through setController. The receiver's play/pause branch needs it to be non-null.
     */
    public PlayerController controller;


    /**
     * Paired with updateTask. cancelUpdateTimer cancels and clears both of them.
     */
    public  Timer updateTimer;

    private PlayerController.SettingsApplier updateTask;
    private PlayerController.SettingsResetter delayTask;

    /**
     * Timers W, X, Y and Z are only stored, returned and cancelled in this class. Each cancel
     * method cancels the timer and then nulls its field.
     */
    private Timer timerW;
    private Timer timerZ;

    private Timer delayTimer;
    private Timer timerY;

    /**
     * Action names are prefixed with the application package name, so only broadcasts using the
     * same prefixed names match the receiver's filter.
     */
    public static String getPlayPauseAction(){return App.getInstance().getPackageName() + ".ACTION_PLAY_PAUSE";}
    public static String getUpdateAction(){return App.getInstance().getPackageName() + ".ACTION_UPDATE";}

    /**
     * Static, so it is shared across service instances. It is non-null only after a foreground
     * start and until stopForegroundNotification, and updateNotification uses that to decide
     * whether to rebuild.
     */
    private static Notification currentNotification;

    public static Notification getCurrentNotification(){
        return currentNotification;
    }

    private Timer musicFadeTimer;
    private Timer brainwaveFadeTimer;

    /**
     * Two slots hold PlayerView and two hold PlayerSlot. isPlaying looks only at the voice and
     * music players, and releasePlayers leaves primaryPlayer alone.
     */
    public PlayerView primaryPlayer;
    public PlayerSlot musicPlayer;

    public PlayerView voicePlayer;
    public PlayerSlot brainwavePlayer;

    private Timer timerX;

    /**
     * Checks the voice player first, then the music player; a null player counts as not playing.
     */
    public boolean isPlaying(){
            // && binds tighter than ||, so each null check guards only its own isPlaying call. For
            // example, a null voice player with music playing gives true.
            return  getVoicePlayer() != null && getVoicePlayer().isPlaying() ||
                    getMusicPlayer() != null && getMusicPlayer().isPlaying();
    }

    public void cancelUpdateTimer() {
        if(updateTimer != null){
            // cancel stops future runs and purge removes the cancelled tasks from the timer's
            // queue. The field is nulled even when it was already null.
            updateTimer.cancel();
            updateTimer.purge();
        }
        updateTimer = null;
        if(updateTask != null){
            updateTask.cancel();
        }
        updateTask = null;
    }

    /**
     * On each player, setOnCompletionListener(null) and then release() are called before its reference is cleared.
     * primaryPlayer is left as it is.
     */
    public void releasePlayers() {
        if(getVoicePlayer() != null) {
            getVoicePlayer().setOnCompletionListener(null);
            getVoicePlayer().release();
            setVoicePlayer(null);
        }
        if(getBrainwavePlayer() != null) {
            getBrainwavePlayer().setOnCompletionListener(null);
            getBrainwavePlayer().release();
            setBrainwavePlayer(null);
        }

        if(getMusicPlayer() != null){
            getMusicPlayer().setOnCompletionListener(null);
            getMusicPlayer().release();
            setMusicPlayer(null);
        }

    }

    /**
     * Same pattern as cancelUpdateTimer, for delayTimer and its task delayTask.
     */
    public void cancelDelayTimer() {

        if(delayTimer != null){
            delayTimer.cancel();
            delayTimer.purge();
        }

        delayTimer = null;

        if(delayTask != null){
            delayTask.cancel();
        }
        delayTask = null;
    }

    /**
     * Replaces the reference without releasing the previous player, so any old player should be
     * released through releasePlayers first.
     */
    public void setPrimaryPlayer(PlayerView player){
        primaryPlayer = player;
    }
    public void setMusicPlayer(PlayerSlot player){
        musicPlayer = player;
    }

    public void setVoicePlayer(PlayerView player){
        voicePlayer = player;
    }
    public void setBrainwavePlayer(PlayerSlot player){
        brainwavePlayer = player;
    }

    public void setController(PlayerController controller){
        this.controller = controller;
    }

    /**
     * The timer and task setters replace the reference without cancelling the previous object. Any
     * running timer should be stopped through its cancel method before a new one is stored.
     */
    public void setMusicFadeTimer(Timer musicFadeTimer) {
        this.musicFadeTimer = musicFadeTimer;
    }

    public void setBrainwaveFadeTimer(Timer brainwaveFadeTimer) {
        this.brainwaveFadeTimer = brainwaveFadeTimer;
    }

    public void setDelayTimer(Timer delayTimer) {
        this.delayTimer = delayTimer;
    }

    public void setUpdateTimer(Timer updateTimer) {
        this.updateTimer = updateTimer;
    }

    public void setTimerW(Timer timerW) {
        this.timerW = timerW;
    }

    public void setTimerX(Timer timerX) {
        this.timerX = timerX;
    }

    public void setTimerY(Timer timerY) {
        this.timerY = timerY;
    }

    public void setTimerZ(Timer timerZ) {
        this.timerZ = timerZ;
    }

    public void setDelayTask(PlayerController.SettingsResetter delayTask) {
        this.delayTask = delayTask;
    }

    public void setUpdateTask(PlayerController.SettingsApplier updateTask) {
        this.updateTask = updateTask;
    }

    /**
     * Builds the notification with the pause icon and enters the foreground only while a player is
     * playing. If nothing plays, the call has no effect and currentNotification keeps its old
     * value. Any exception, such as a refused foreground start, is swallowed.
     */
    public void startForegroundIfPlaying(){
        try {
            if (isPlaying()) {

                currentNotification = PlaybackNotification.buildNotification(this, Drawables.pauseIcon);

                // From Android 10 the foreground service type is passed along
                if (Build.VERSION.SDK_INT >= 29) {
                    ForegroundCompat.startForegroundWithType(this, PrefKeys.notificationId, currentNotification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                } else {
                    startForeground(PrefKeys.notificationId, currentNotification);
                }
            }
        }catch (Exception e){}
    }

    public void stopForegroundNotification(){
        // From API 33 the flag form is used. On older versions the boolean form with true also
        // removes the notification.
        if (Build.VERSION.SDK_INT >= 33) stopForeground(Service.STOP_FOREGROUND_REMOVE);
        else stopForeground(true);

        // Clearing the static field stops later update broadcasts from rebuilding the
        // notification.
        currentNotification = null;

    }

    /**
     * Re-enters the foreground under the same notification id, which replaces the notification
     * already shown instead of adding a second one.
     */
    private void updateNotification(){
        Log.d("NOTIF1","Update Notif");
        // Returns without doing anything when no notification is current, for example after
        // stopForegroundNotification.
        if (getCurrentNotification() != null) {

            // pauseIcon is used while playing, playIcon otherwise.
            if (isPlaying()) {
                currentNotification = PlaybackNotification.buildNotification(this, Drawables.pauseIcon);
            } else {
                currentNotification = PlaybackNotification.buildNotification(this, Drawables.playIcon);
            }
            if (Build.VERSION.SDK_INT >= 29) {
                ForegroundCompat.startForegroundWithType(this, PrefKeys.notificationId, currentNotification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                startForeground(PrefKeys.notificationId, currentNotification);
            }
        }
    }

    /**
     * getService returns the enclosing service instance, so a client holding this binder can call
     * the service's methods directly.
     */
    class PlayerBinder extends Binder {
        ServicePlayer getService() {
            return ServicePlayer.this;
        }
    }

    public Timer getMusicFadeTimer(){
        return musicFadeTimer;
    }
    public Timer getBrainwaveFadeTimer(){
        return brainwaveFadeTimer;
    }

    /**
     * Covers the two fade timers and timers W, Y, X and Z. The update and delay timers, with their
     * tasks, go through cancelTimers, so a full stop needs both calls.
     */
    public void cancelAllTimers(){
        cancelMusicFadeTimer();
        cancelBrainwaveFadeTimer();
        cancelW();
        cancelY();
        cancelX();
        cancelZ();
    }
    /**
     * Counterpart of cancelAllTimers for the update and delay timer-and-task pairs. Between them,
     * the two methods cover all eight timer fields.
     */
    public void cancelTimers(){
        cancelUpdateTimer();
        cancelDelayTimer();
    }

    /**
     * Unlike cancelUpdateTimer and cancelDelayTimer, the fade and lettered timers are cancelled
     * without purge and have no paired task to cancel.
     */
    public void cancelMusicFadeTimer(){
        if(musicFadeTimer != null){
            musicFadeTimer.cancel();
            musicFadeTimer = null;
        }
    }

    public void cancelBrainwaveFadeTimer(){
        if(brainwaveFadeTimer != null){
            brainwaveFadeTimer.cancel();
            brainwaveFadeTimer = null;
        }
    }

    public void cancelY(){
        if(timerY != null){
            timerY.cancel();
            timerY = null;
        }
    }
    public void cancelZ(){
        if(timerZ != null){
            timerZ.cancel();
            timerZ = null;
        }
    }

    public void cancelW(){
        if(timerW != null){
            timerW.cancel();
            timerW = null;
        }
    }
    public void cancelX(){
        if(timerX != null){
            timerX.cancel();
            timerX = null;
        }
    }

    public PlayerView getPrimaryPlayer(){
        return primaryPlayer;
    }
    public PlayerSlot getMusicPlayer(){
        return musicPlayer;
    }

    public Timer getUpdateTimer(){
        return updateTimer;
    }

    public PlayerController.SettingsApplier getUpdateTask(){
        return updateTask;
    }

    public PlayerController.SettingsResetter getDelayTask(){
        return delayTask;
    }

    public Timer getTimerY(){
        return timerY;
    }
    public Timer getTimerW(){
        return timerW;
    }
    public Timer getTimerZ(){
        return timerZ;
    }
    public Timer getDelayTimer(){
        return delayTimer;
    }

    public Timer getTimerX(){
        return timerX;
    }

    /**
     * Every bind returns the same binder object.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.w("ServicePlayer","onBind");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.w("ServicePlayer","onUnbind");
        // All clients have unbound with unbindService()
        return false;
    }

    public PlayerController getController(){return controller;}

    public PlayerView getVoicePlayer() {
        return voicePlayer;
    }
    public PlayerSlot getBrainwavePlayer() {
        return brainwavePlayer;
    }
    private PlayerActionReceiver actionReceiver;

    @Override
    public void onCreate(){
        // One receiver is created and registered per service instance. onDestroy unregisters this
        // same object.
        actionReceiver = new PlayerActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(getPlayPauseAction());
        filter.addAction(getUpdateAction());

        // From API 33 a dynamically registered receiver must declare whether it is exported. This
        // one is registered as exported, so matching broadcasts from other apps are delivered too.
        if(Build.VERSION.SDK_INT >= 33){
            registerReceiver(actionReceiver, filter, Context.RECEIVER_EXPORTED);
        }else{
            registerReceiver(actionReceiver, filter);
        }
    }

    @Override
    public void onDestroy(){
        // Timers are cancelled and players released before leaving foreground and before the
        // receiver is removed.
        cancelTimers();
        cancelAllTimers();
        releasePlayers();
        // stopForegroundNotification also nulls the static currentNotification, so a late update
        // broadcast would find nothing to rebuild.
        stopForegroundNotification();

        unregisterReceiver(actionReceiver);
    }

}

/*
 * Runs one playback session as a small state machine over ServicePlayer's three players, indexed
 * the same way everywhere: 0 voice, 1 background, 2 booster. begin loads the background and
 * booster and queues the voice tracks. Each voice completion moves through nextTrack, which
 * replays the voice part while plays are left, and then advance, which steps through awaken, the
 * delay ending and the final fade. Timer tasks on background threads post their work to the
 * main-thread handler, and the paused, delay and session flags decide what each posted step may
 * still do. Listener and runnable classes call in through static entry points that take the
 * controller.
 */
package com.elneria.mindfuleating;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import CustomComponents.PlayerSlot;
import CustomComponents.PlayerView;
import app.insets.AppHelper;
import preferences.PrefsHelper;

/**
 * Plays a session through ServicePlayer's players from the stored settings: the voice part
 * (instructions, induction, its repeat, the session) as many times as the play count says, awaken
 * before or after the delay ending, the background sound and the hypnotic booster under it. It
 * drives the home screen's player controls and the notification.
 */
public class PlayerController {
    /**
     * A fade takes 10 steps 200 ms apart, about two seconds from the starting volume to silence.
     */
    private static final int FADE_STEPS = 10;
    private static final long FADE_STEP_MS = 200;
    /**
     * Period of the update timer, so progress is reported twice a second.
     */
    private static final long TICK_MS = 500;

    final HomeActivity activity;
    final ServicePlayer service;
    /**
     * Timer tasks run on their own threads, so every change to players or views is posted through
     * this main-thread handler.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final SharedPreferences prefs;
    private final ProgressListener progressListener = new ProgressListener(this);
    private final ArrayAnimator players = new ArrayAnimator(this);
    /**
     * Wraps the same ArrayAnimator, so both update paths act on the same players and sliders.
     */
    private final PairedArrayAnimator playersAndSliders = new PairedArrayAnimator(players);
    /** Which players (voice, background, booster) were playing when the session paused. */
    private boolean[] pausedPlaying = new boolean[3];
    /**
     * True from begin until stopPlayback; callbacks that arrive after the session has ended check
     * it and do nothing.
     */
    private boolean sessionActive;
    /** Read by the fade timers too: a paused session holds its fade. */
    private volatile boolean paused;
    /**
     * delayStarted is set when the delay timer is first scheduled and delayDone when it has run
     * out, so started and not done means the delay is counting.
     */
    private boolean delayStarted;
    private boolean delayDone;
    /** When the delay ending is over (elapsed realtime), and what is left of it while paused. */
    private long delayEndsAt;
    private long delayLeft;
    private boolean brainwaveLoaded;
    /** Set once awaken has played (or been passed over) in this session. */
    public boolean awakenHandled;
    /**
     * Passes of the voice part still to play, counting the current one; -1 means no limit.
     */
    private int playsLeft;
    /**
     * Raw Y of the last ACTION_DOWN on the volume panel, compared on ACTION_UP.
     */
    private float swipeStartY;
    private Button playButton;
    private TextView trackLabel;
    private SeekBar progressBar;
    private View volumePanel;
    private final SeekBar[] volumeSliders = new SeekBar[3];
    /**
     * Index order matches players(), volumeSliders and the sliders' indexes.
     */
    private final String[] volumeKeys = {PrefKeys.voiceVolumeKey, PrefKeys.backgroundVolumeKey, PrefKeys.hypnoticVolumeKey};

    public PlayerController(HomeActivity activity, ServicePlayer service) {
        this.activity = activity;
        this.service = service;
        this.prefs = PrefsHelper.get(activity);
    }

    /**
     * Takes over the player controls of the home screen.
     */
    public void bindViews(View root) {
        // volumePanel and the other views are only set here, so showVolumeControls needs bindViews
        // to have run; showState returns early until then.
        playButton = root.findViewById(R.id.home_play);
        playButton.setOnClickListener(new PlayerToggleListener(this));
        trackLabel = root.findViewById(R.id.home_track);
        progressBar = root.findViewById(R.id.home_progress);
        progressBar.setOnTouchListener(new TouchDelegateListener());
        volumePanel = root.findViewById(R.id.volume_panel);
        volumePanel.setOnTouchListener(new SwipeTouchListener(this));
        int[] sliderIds = {R.id.volume_voice, R.id.volume_background, R.id.volume_booster};
        // Each slider's listener gets its index, so a change reaches the matching player and
        // preference key.
        for (int i = 0; i < 3; i++) {
            volumeSliders[i] = root.findViewById(sliderIds[i]);
            volumeSliders[i].setOnSeekBarChangeListener(new SliderAnimator(this, i));
        }
        root.findViewById(R.id.home_settings).setOnClickListener(new PanelSettingsClickListener(this));
        root.findViewById(R.id.home_share).setOnClickListener(new PanelShareClickListener(this));
        root.findViewById(R.id.home_shop).setOnClickListener(new PanelShopClickListener(this));
        root.findViewById(R.id.home_stop).setOnClickListener(new PanelStopClickListener(this));
        root.findViewById(R.id.volume_close).setOnClickListener(new PanelVolumeCloseClickListener(this));
        updatePlayerUi();
    }

    // Static entry points for the listeners, runnables and tasks.

    public static void onPlayToggleClick(PlayerController controller, View view) {
        AppHelper.logAnalyticsEvent(controller.activity, "home_play_btn_click");
        controller.togglePlayback();
    }

    public static void handlePanelSettingsClick(PlayerController controller, View view) {
        AppHelper.logAnalyticsEvent(controller.activity, "home_settings_btn_click");
        controller.activity.homeFragment.showSettings();
    }

    public static void handlePanelShareClick(PlayerController controller, View view) {
        controller.activity.shareApp();
    }

    public static void handlePanelShopClick(PlayerController controller, View view) {
        AppHelper.logAnalyticsEvent(controller.activity, "home_shop_btn_click");
        controller.activity.startActivity(new Intent(controller.activity, ShopActivity.class));
    }

    public static void handlePanelStopClick(PlayerController controller, View view) {
        controller.handler.post(new PlayerStopRunnable(controller));
    }

    /** Closes the volume controls. */
    public static void handlePanelVolumeCloseClick(PlayerController controller, View view) {
        controller.showVolumeControls(false);
    }

    /** The progress slider only shows the progress: touches on it are consumed. */
    public static boolean handleTouchDelegate(View view, MotionEvent motionEvent) {
        return true;
    }

    /** A downward swipe on the volume controls closes them. */
    public static boolean handleSwipeTouch(PlayerController controller, View view, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            controller.swipeStartY = motionEvent.getRawY();
        } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP
                && motionEvent.getRawY() - controller.swipeStartY > AppStrings.dpToPx(view.getContext(), 48)) {
            controller.showVolumeControls(false);
        }
        // Consuming ACTION_DOWN is what lets the panel receive the ACTION_UP that follows.
        return true;
    }

    /** A voice track ended: the next one plays, or the voice part is done. */
    public static void skipTrack(PlayerController controller) {
        controller.nextTrack();
    }

    /** Pauses the players and holds the delay ending with what is left of it. */
    public static void pausePlayback(PlayerController controller) {
        // Set first, because the fade tasks read it on their timer threads and stop stepping at
        // once.
        controller.paused = true;
        controller.service.cancelUpdateTimer();
        // Only a delay that is counting is held; if it ends at 900000 and now is 780000, 120000 ms
        // is kept, and an overdue delay keeps 0.
        if (controller.delayStarted && !controller.delayDone) {
            controller.service.cancelDelayTimer();
            controller.delayLeft = Math.max(0, controller.delayEndsAt - SystemClock.elapsedRealtime());
        }
        // Recorded before the players are paused; afterwards every state would read false.
        controller.pausedPlaying = controller.playingStates();
        // Same volumes with all-false playing states, so the players pause without their volumes
        // or sliders changing.
        controller.handler.post(new ArrayUpdateRunnable(controller.players, controller.volumes(), new boolean[3], controller.volumes()));
        controller.setPlaybackActive(false);
    }

    /** Starts the session over from its first track. */
    public static void resetPlayer(PlayerController controller) {
        if (controller.sessionActive) controller.begin();
    }

    /** Brings the screen and the notification in line with a session that may already run. */
    public static void refreshPlayer(PlayerController controller) {
        controller.updatePlayerUi();
        // Only the notification is brought back; nothing is started here.
        if (controller.isPlaying()) controller.setPlaybackActive(true);
    }

    // Session.

    public boolean isSessionActive() {
        return sessionActive;
    }

    public void togglePlayback() {
        if (!sessionActive) {
            // Counts each session started from a stopped state in the session counter.
            prefs.edit().putInt(PrefKeys.sessionCountKey, prefs.getInt(PrefKeys.sessionCountKey, 0) + 1).apply();
            begin();
        } else if (paused) {
            paused = false;
            startUpdateTimer();
            // Restarts the delay timer with the remainder kept at pause, not with the full delay.
            if (delayStarted && !delayDone) startDelayTimer(delayLeft);
            // Uses the states recorded at pause, so only the players that were playing before go
            // on.
            handler.post(new ArrayUpdateRunnable(players, volumes(), pausedPlaying, volumes()));
            // Resuming rebuilds the notification rather than starting a new foreground one.
            setPlaybackActive(false);
        } else {
            handler.post(new PlayerPauseRunnable(this));
        }
        updatePlayerUi();
    }

    /**
     * Notification: active starts the foreground notification of a new session; otherwise it is
     * rebuilt for the current state.
     */
    public void setPlaybackActive(boolean active) {
        if (active) service.startForegroundIfPlaying();
        else service.sendBroadcast(new Intent(ServicePlayer.getUpdateAction()).setPackage(activity.getPackageName()));
    }

    private void begin() {
        // Releasing first lets begin also restart a running session, as applyAudioSettings and
        // resetPlayer do, without leaving old players or timers behind.
        releasePlayers();
        sessionActive = true;
        paused = false;
        awakenHandled = false;
        delayStarted = false;
        delayDone = false;
        // Defaults to one pass of the voice part.
        playsLeft = prefs.getInt(PrefKeys.voiceLoopKey, 1);
        try {
            PlayerSlot music = new PlayerSlot();
            service.setMusicPlayer(music);
            // Passing true loads the track looping, so the background plays under every voice
            // track and on through the delay ending.
            music.load(activity, AppHelper.mapProductKey(prefs.getString(PrefKeys.backgroundMusicKey, AppStrings.pureEmbraceTitle)),
                    true, volume(PrefKeys.backgroundVolumeKey));
            music.start();
            loadBrainwave();
            if (brainwaveLoaded) playBrainwave();
        } catch (IOException e) {
            progressListener.onError(0, e);
            return;
        }
        PlayerView voice = new PlayerView();
        service.setVoicePlayer(voice);
        // Each track's completion is posted to the main thread as PlayerSkipRunnable instead of
        // being handled inside the callback.
        voice.setOnCompletionListener(player -> handler.post(new PlayerSkipRunnable(this)));
        playVoice(voiceTracks());
        startUpdateTimer();
        setPlaybackActive(true);
        updatePlayerUi();
    }

    /** Instructions when on, the induction (twice with Repeat Induction), then the session. */
    List<String> voiceTracks() {
        List<String> tracks = new ArrayList<>();
        if (prefs.getBoolean(PrefKeys.instructionsOnKey, true)) tracks.add(PrefKeys.instructionsAudioFile);
        // An induction value of 1 picks induction B; any other value, the default 0 included,
        // picks A.
        String induction = prefs.getInt(PrefKeys.inductionValueKey, 0) == 1 ? PrefKeys.inductionBAudioFile : PrefKeys.inductionAAudioFile;
        tracks.add(induction);
        if (prefs.getBoolean(PrefKeys.repeatInductionKey, false)) tracks.add(induction);
        tracks.add(PrefKeys.hypnoticSessionAudioFile);
        return tracks;
    }

    private void playVoice(List<String> tracks) {
        // The list is replaced first, and nextTrack then starts its first track.
        voice().setTracks(tracks);
        nextTrack();
    }

    private void nextTrack() {
        PlayerView voice = voice();
        // A completion that arrives after stopPlayback or a release finds nothing to do here.
        if (!sessionActive || voice == null) return;
        try {
            // playNext returns true while the list had another track to start; false means the
            // list is used up.
            if (voice.playNext(activity, volume(PrefKeys.voiceVolumeKey))) {
                updatePlayerUi();
                return;
            }
        } catch (IOException e) {
            progressListener.onError(voice.getListProgress(), e);
            return;
        }
        // The voice part plays as often as the play count says (-1: for ever); awaken is not part of it.
        if (!PrefKeys.awakenAudioFile.equals(voice.getTrack()) && (playsLeft == -1 || --playsLeft > 0)) {
            playVoice(voiceTracks());
        } else {
            advance();
        }
    }

    /**
     * After the voice: awaken (before the delay, or after it by awaken_after_ending), the delay
     * ending with the background alone, then the fade to the end.
     */
    private void advance() {
        int delay = prefs.getInt(PrefKeys.backgroundDelayKey, 0);
        // With a 5-minute delay and awaken after ending on, the first call skips awaken and starts
        // the delay; when the delay is done this branch plays awaken, and the call after awaken
        // goes on to the fade.
        if (prefs.getBoolean(PrefKeys.awakenOnKey, true) && !awakenHandled
                && (delay == 0 || delayDone || !prefs.getBoolean(PrefKeys.awakenAfterEndingKey, false))) {
            awakenHandled = true;
            playVoice(Collections.singletonList(PrefKeys.awakenAudioFile));
            return;
        }
        if (delay > 0 && !delayDone) {
            if (!delayStarted) {
                delayStarted = true;
                // Minutes to milliseconds: 5 becomes 300000.
                startDelayTimer(delay * 60000L);
            }
            // The background keeps playing alone; SettingsResetter calls advance again once the
            // delay is over.
            return;
        }
        Timer timer = new Timer();
        service.setMusicFadeTimer(timer);
        // Both fades start from the stored volume and are registered with the service, so
        // releasePlayers can cancel them.
        timer.schedule(new FlagAnimator(this, volume(PrefKeys.backgroundVolumeKey)), FADE_STEP_MS, FADE_STEP_MS);
        // The booster fades only when it was loaded; otherwise only the background fade runs and
        // ends the session.
        if (brainwaveLoaded) {
            Timer boosterTimer = new Timer();
            service.setBrainwaveFadeTimer(boosterTimer);
            boosterTimer.schedule(new SecondaryFlagAnimator(this, volume(PrefKeys.hypnoticVolumeKey)), FADE_STEP_MS, FADE_STEP_MS);
        }
    }

    /** Ends the session: timers stop, players are released and the notification goes. */
    public void stopPlayback() {
        releasePlayers();
        sessionActive = false;
        paused = false;
        service.stopForegroundNotification();
        // Reset here because progress updates stop along with the update timer.
        if (progressBar != null) progressBar.setProgress(0);
        updatePlayerUi();
    }

    private void releasePlayers() {
        service.cancelTimers();
        service.cancelAllTimers();
        service.releasePlayers();
        // Cleared so that the next begin loads the booster again before playing it.
        brainwaveLoaded = false;
    }

    private void startDelayTimer(long ms) {
        // Kept in elapsed realtime, which wall-clock changes do not shift, so pausePlayback can
        // work out what is left.
        delayEndsAt = SystemClock.elapsedRealtime() + ms;
        Timer timer = new Timer();
        SettingsResetter task = new SettingsResetter(this);
        // Registered with the service so that its timer cancels reach this task.
        service.setDelayTimer(timer);
        service.setDelayTask(task);
        timer.schedule(task, ms);
    }

    private void startUpdateTimer() {
        // Cancels any earlier update timer, so only one ticks at a time.
        service.cancelUpdateTimer();
        Timer timer = new Timer();
        SettingsApplier task = new SettingsApplier(this);
        service.setUpdateTimer(timer);
        service.setUpdateTask(task);
        timer.schedule(task, TICK_MS, TICK_MS);
    }

    // Settings applied during a session.

    /** The audio settings changed: the session starts over with them. */
    public void applyAudioSettings() {
        if (sessionActive) begin();
    }

    /** Hypnotic_Enabled changed: a booster turned off no longer counts as loaded. */
    public void updateBrainwaveState() {
        // Only ever clears the flag; loadBrainwave is what sets it.
        if (!prefs.getBoolean(PrefKeys.hypnoticEnabledKey, true)) brainwaveLoaded = false;
    }

    /** Loads the looping booster when Hypnotic_Enabled is on. */
    public void loadBrainwave() {
        if (!prefs.getBoolean(PrefKeys.hypnoticEnabledKey, true)) return;
        PlayerSlot booster = service.getBrainwavePlayer();
        // An existing booster slot is reused; a new one is made only when the service has none.
        if (booster == null) {
            booster = new PlayerSlot();
            service.setBrainwavePlayer(booster);
        }
        try {
            booster.load(activity, PrefKeys.hypnoticBoosterAudioFile, true, volume(PrefKeys.hypnoticVolumeKey));
            brainwaveLoaded = true;
        } catch (IOException e) {
            // A failed load is logged and the session goes on without the booster.
            brainwaveLoaded = false;
            Log.e("PlayerController", "booster", e);
        }
    }

    public boolean isBrainwaveLoaded() {
        return brainwaveLoaded;
    }

    public void playBrainwave() {
        // Needs a booster slot on the service; begin calls this only once loadBrainwave has loaded
        // it.
        service.getBrainwavePlayer().start();
    }

    // Screen.

    boolean isPlaying() {
        // Counts the booster as well, so the session still counts as playing while only the
        // booster plays.
        return service.isPlaying() || service.getBrainwavePlayer() != null && service.getBrainwavePlayer().isPlaying();
    }

    public void updatePlayerUi() {
        handler.post(new HomeUpdateRunnable(activity));
    }

    /** Shows the play button and track for the current state (HomeActivity.updateHome). */
    void showState() {
        if (playButton == null) return;
        playButton.setText(sessionActive && !paused ? "Pause" : "Play");
        PlayerView voice = voice();
        String track = sessionActive && voice != null ? voice.getTrack() : null;
        // A track named deep_calm.m4a shows as DEEP CALM; with no session or no voice player the
        // label is emptied.
        trackLabel.setText(track == null ? "" : track.replace(".m4a", "").replace('_', ' ').toUpperCase());
    }

    public void showVolumeControls(boolean show) {
        volumePanel.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // The booster slider is enabled only while Hypnotic_Enabled is on.
            boolean[] enabled = {true, true, prefs.getBoolean(PrefKeys.hypnoticEnabledKey, true)};
            // Applies the current playing states again, so no player starts or stops; only the
            // volumes and slider positions are brought in line.
            handler.post(new PairedArrayUpdateRunnable(playersAndSliders, volumes(), playingStates(), volumes(), enabled));
        }
    }

    private PlayerView voice() {
        return service.getVoicePlayer();
    }

    private boolean[] playingStates() {
        MediaPlayer[] players = players();
        boolean[] playing = new boolean[3];
        // A missing player counts as not playing.
        for (int i = 0; i < 3; i++) playing[i] = players[i] != null && players[i].isPlaying();
        return playing;
    }

    private MediaPlayer[] players() {
        // Built fresh on each call, in the order voice, background, booster; slots the service has
        // not made yet are null.
        return new MediaPlayer[]{voice(), service.getMusicPlayer(), service.getBrainwavePlayer()};
    }

    float volume(String key) {
        // The voice defaults to full volume and the other two to 0.6.
        return prefs.getFloat(key, key.equals(PrefKeys.voiceVolumeKey) ? 1f : 0.6f);
    }

    private float[] volumes() {
        return new float[]{volume(volumeKeys[0]), volume(volumeKeys[1]), volume(volumeKeys[2])};
    }

    // Nested types.

    /** The update timer's task: reports the voice's progress on the main thread. */
    public static class SettingsApplier extends TimerTask {
        final PlayerController controller;

        SettingsApplier(PlayerController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            // The timer thread only posts; the progress check runs on the main thread.
            controller.handler.post(new SettingsApplyRunnable(this));
        }

        public static void apply(SettingsApplier applier) {
            PlayerController controller = applier.controller;
            // No progress is reported while paused or before a voice player exists.
            if (controller.sessionActive && !controller.paused && controller.voice() != null) {
                controller.progressListener.onProgress(controller.voice().getListProgress(), false);
            }
        }
    }

    /** The delay ending's task: once the delay is over the session goes on to its end. */
    public static class SettingsResetter extends TimerTask {
        final PlayerController controller;

        SettingsResetter(PlayerController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            controller.handler.post(new SettingsClearRunnable(this));
        }

        public static void reset(SettingsResetter resetter) {
            PlayerController controller = resetter.controller;
            // A run posted just before a pause or stop is dropped here; resuming schedules
            // whatever was left of the delay.
            if (!controller.sessionActive || controller.paused) return;
            // Set before advance so that it takes the awaken-after-ending or fade branch, and
            // never starts the delay again.
            controller.delayDone = true;
            controller.advance();
        }
    }

    /** Reports progress, the end of the session, or an error to the home screen. */
    public static class ProgressListener {
        final PlayerController controller;

        ProgressListener(PlayerController controller) {
            this.controller = controller;
        }

        void onProgress(float progress, boolean isFinal) {
            controller.handler.post(new PostProgressTask(this, progress, isFinal));
        }

        void onError(float progress, Exception error) {
            controller.handler.post(new PostErrorTask(this, progress, error));
        }

        public static void deliverProgress(ProgressListener listener, float progress, boolean isFinal) {
            PlayerController controller = listener.controller;
            // The final report ends the session by posting PlayerStopRunnable rather than moving
            // the bar.
            if (isFinal) controller.handler.post(new PlayerStopRunnable(controller));
            else if (controller.progressBar != null) controller.progressBar.setProgress((int) (progress * controller.progressBar.getMax()));
        }

        public static void deliverError(ProgressListener listener, float progress, Exception error) {
            Log.e("PlayerController", "playback failed at " + progress, error);
            Toast.makeText(listener.controller.activity, AppStrings.genericErrorMessage, Toast.LENGTH_SHORT).show();
            // Any playback error ends the whole session after the toast.
            listener.controller.stopPlayback();
        }
    }

    /** A volume slider: a change applies to its player at once and is stored. */
    public static class SliderAnimator implements SeekBar.OnSeekBarChangeListener {
        final PlayerController controller;
        /** Which player and volume: 0 voice, 1 background, 2 booster. */
        final int index;

        SliderAnimator(PlayerController controller, int index) {
            this.controller = controller;
            this.index = index;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user changes act, so setProgress from ArrayAnimator never writes back; a slider
            // at 45 gives 0.45 to both channels.
            if (fromUser) controller.handler.post(new SliderUpdateRunnable(this, progress / 100f, progress / 100f));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public static void update(SliderAnimator target, float leftVolume, float rightVolume) {
            PlayerController controller = target.controller;
            MediaPlayer player = controller.players()[target.index];
            if (player != null) player.setVolume(leftVolume, rightVolume);
            // Stored even when the player is missing, so the next session starts at this volume.
            controller.prefs.edit().putFloat(controller.volumeKeys[target.index], leftVolume).apply();
        }
    }

    /** A fade to silence in steps, each applied on the main thread. */
    abstract static class Fade extends TimerTask {
        final PlayerController controller;
        final float from;
        int step;

        Fade(PlayerController controller, float from) {
            this.controller = controller;
            this.from = from;
        }

        @Override
        public void run() {
            // Returns before counting the step, so on resume the fade goes on from the same step.
            if (controller.paused) return;
            step++;
            boolean last = step >= FADE_STEPS;
            // Cancelling on the last step stops the timer after it.
            if (last) cancel();
            // From 0.6 the steps go 0.54, 0.48 and so on down to 0 at step 10.
            controller.handler.post(stepTo(from * (FADE_STEPS - step) / FADE_STEPS, last));
        }

        abstract Runnable stepTo(float volume, boolean last);
    }

    /** Fades the background out at the end; its last step ends the session. */
    public static class FlagAnimator extends Fade {
        FlagAnimator(PlayerController controller, float from) {
            super(controller, from);
        }

        @Override
        Runnable stepTo(float volume, boolean last) {
            return new FlagUpdateRunnable(this, volume, last);
        }

        public static void update(FlagAnimator owner, float value, boolean flag) {
            PlayerSlot music = owner.controller.service.getMusicPlayer();
            if (music != null) music.setVolume(value, value);
            // Only the last step ends the session, once the background has reached silence.
            if (flag) owner.controller.progressListener.onProgress(1f, true);
        }
    }

    /** Fades the hypnotic booster out at the end; its last step stops it. */
    public static class SecondaryFlagAnimator extends Fade {
        SecondaryFlagAnimator(PlayerController controller, float from) {
            super(controller, from);
        }

        @Override
        Runnable stepTo(float volume, boolean last) {
            return new SecondaryFlagUpdateRunnable(this, volume, last);
        }

        public static void update(SecondaryFlagAnimator owner, float value, boolean flag) {
            PlayerSlot booster = owner.controller.service.getBrainwavePlayer();
            if (booster == null) return;
            booster.setVolume(value, value);
            // The booster is paused at silence, not released; releasePlayers does that when the
            // session stops.
            if (flag) booster.pause();
        }
    }

    /**
     * Sets the three players (voice, background, booster): their volumes, which of them play,
     * and where the volume sliders stand.
     */
    public static class ArrayAnimator {
        final PlayerController controller;

        ArrayAnimator(PlayerController controller) {
            this.controller = controller;
        }

        public static void update(ArrayAnimator owner, float[] volumes, boolean[] playing, float[] sliderValues) {
            PlayerController controller = owner.controller;
            MediaPlayer[] players = controller.players();
            for (int i = 0; i < 3; i++) {
                if (players[i] != null) {
                    players[i].setVolume(volumes[i], volumes[i]);
                    // Players are started or paused only when their state differs from the one
                    // asked for.
                    if (playing[i] && !players[i].isPlaying()) players[i].start();
                    else if (!playing[i] && players[i].isPlaying()) players[i].pause();
                }
                // Sliders are set even when their player is missing; a volume of 0.6 puts the
                // slider at 60.
                if (controller.volumeSliders[i] != null) controller.volumeSliders[i].setProgress(Math.round(sliderValues[i] * 100));
            }
        }
    }

    /** ArrayAnimator's update, with the sliders' enabled states as well. */
    public static class PairedArrayAnimator {
        final ArrayAnimator arrayAnimator;

        PairedArrayAnimator(ArrayAnimator arrayAnimator) {
            this.arrayAnimator = arrayAnimator;
        }

        public static void update(PairedArrayAnimator owner, float[] volumes, boolean[] playing, float[] sliderValues, boolean[] sliderEnabled) {
            ArrayAnimator.update(owner.arrayAnimator, volumes, playing, sliderValues);
            SeekBar[] sliders = owner.arrayAnimator.controller.volumeSliders;
            for (int i = 0; i < 3; i++) {
                if (sliders[i] != null) sliders[i].setEnabled(sliderEnabled[i]);
            }
        }
    }
}

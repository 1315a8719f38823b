/*
 * Drives HomeActivity end to end under Robolectric. Each test starts the activity with the bound
 * ServicePlayer through Host, clicks buttons, advances the main looper's clock, and checks the
 * players, preferences and notification the service exposes. Preferences are written before the
 * play click so that they shape the session being played. Time passes in Host's one-second tracks,
 * so listen(n) steps through n tracks, while the ending fade is awaited with a real sleep.
 */
package com.elneria.mindfuleating;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import preferences.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity activity;
    private ServicePlayer service;
    private SharedPreferences prefs;

    @Before
    public void start() {
        // Every test gets a fresh activity and service; the service is the instance Host handed to
        // the activity's bind.
        activity = Host.startHome();
        service = activity.getServicePlayer();
        prefs = PrefsHelper.get(activity);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted, so its effects are visible to the next assertion.
        Host.idle();
    }

    private String voiceTrack() {
        // Null once the voice player is gone, for example after stop.
        return service.getVoicePlayer() == null ? null : service.getVoicePlayer().getTrack();
    }

    /** Plays on, one track at a time, and lists the voice tracks heard. */
    private List<String> listen(int tracks) {
        List<String> heard = new ArrayList<>();
        // Stops early once the session ends, so the list can be shorter than requested. Each step
        // records the current voice track and then lets one track length pass.
        for (int i = 0; i < tracks && activity.playerController.isSessionActive(); i++) {
            heard.add(voiceTrack());
            Host.idleFor(Host.TRACK_MS);
            Host.idle();
        }
        return heard;
    }

    private void waitForFade() throws InterruptedException {
        // Sleeps in real time rather than advancing the looper, then idles twice to run the work
        // the ending posts.
        Thread.sleep(2600);
        Host.idle();
        Host.idle();
    }

    @Test
    public void startsOnThePlayerTabWithTheServiceBound() {
        assertTrue(activity.homeFragment.isVisible());
        assertSame(activity.playerController, service.getController());
        assertNotNull(activity.titleTypeface);
        click(R.id.tab_instructions);
        assertFalse(activity.homeFragment.isVisible());
        assertNotNull(activity.findViewById(Ids.instructionsTitleId));
        click(R.id.tab_more);
        assertTrue(activity.findViewById(Ids.webViewId).isShown());
        click(R.id.tab_player);
        assertTrue(activity.homeFragment.isVisible());
    }

    @Test
    public void playsTheSessionFromTheDefaults() throws Exception {
        click(R.id.home_play);
        assertEquals(1, prefs.getInt(PrefKeys.sessionCountKey, 0));
        assertTrue(service.getMusicPlayer().isPlaying());
        assertEquals(PrefKeys.pureEmbraceAudioFile, Host.assetOf(service.getMusicPlayer()));
        assertTrue(service.getMusicPlayer().isLooping());
        assertEquals(PrefKeys.hypnoticBoosterAudioFile, Host.assetOf(service.getBrainwavePlayer()));
        assertTrue(service.getBrainwavePlayer().isPlaying());
        assertEquals(Arrays.asList(PrefKeys.instructionsAudioFile, PrefKeys.inductionAAudioFile,
                PrefKeys.hypnoticSessionAudioFile, PrefKeys.awakenAudioFile), listen(4));
        waitForFade();
        assertFalse(activity.playerController.isSessionActive());
        assertNull(ServicePlayer.getCurrentNotification());
    }

    @Test
    public void playPausesResumesRewindsAndStops() {
        // Rain background with the hypnotic layer off, so the brainwave player must stay absent.
        prefs.edit().putString(PrefKeys.backgroundMusicKey, AppStrings.rainTitle).putBoolean(PrefKeys.hypnoticEnabledKey, false).apply();
        click(R.id.home_play);
        // After one track the voice is on induction A, so pause and rewind act in the middle of
        // the session.
        listen(1);
        assertEquals(PrefKeys.inductionAAudioFile, voiceTrack());
        // The same button pauses. Its label then names the next action, Play, and switches back to
        // Pause on resume.
        click(R.id.home_play);
        assertFalse(service.isPlaying());
        assertEquals("Play", ((Button) activity.findViewById(R.id.home_play)).getText().toString());
        click(R.id.home_play);
        assertTrue(service.getVoicePlayer().isPlaying());
        assertEquals("Pause", ((Button) activity.findViewById(R.id.home_play)).getText().toString());
        // Rewind returns to the first voice track without counting another session.
        click(R.id.home_rewind);
        assertEquals(PrefKeys.instructionsAudioFile, voiceTrack());
        assertEquals(1, prefs.getInt(PrefKeys.sessionCountKey, 0));
        assertNull(service.getBrainwavePlayer());
        click(R.id.home_stop);
        assertFalse(activity.playerController.isSessionActive());
        assertNull(service.getVoicePlayer());
    }

    @Test
    public void theSequenceFollowsTheSettings() throws Exception {
        // Instructions and awaken are off, the induction value is 1 (track B) and repeated, and
        // the voice loop is 2. Each pass plays B, B, then the session, and two passes give six
        // tracks before the ending.
        prefs.edit().putBoolean(PrefKeys.instructionsOnKey, false).putInt(PrefKeys.inductionValueKey, 1)
                .putBoolean(PrefKeys.repeatInductionKey, true).putBoolean(PrefKeys.awakenOnKey, false)
                .putInt(PrefKeys.voiceLoopKey, 2).apply();
        click(R.id.home_play);
        String b = PrefKeys.inductionBAudioFile, session = PrefKeys.hypnoticSessionAudioFile;
        assertEquals(Arrays.asList(b, b, session, b, b, session), listen(6));
        waitForFade();
        assertFalse(activity.playerController.isSessionActive());
    }

    @Test
    public void loopPlaysTheVoiceForEver() {
        // A voice loop of -1 never ends. Passes of three tracks put instructions at indices 0, 3,
        // 6 and 9, no awaken is heard, and the session stays active.
        prefs.edit().putInt(PrefKeys.voiceLoopKey, -1).apply();
        click(R.id.home_play);
        List<String> heard = listen(10);
        assertFalse(heard.contains(PrefKeys.awakenAudioFile));
        assertEquals(PrefKeys.instructionsAudioFile, heard.get(9));
        assertTrue(activity.playerController.isSessionActive());
    }

    @Test
    public void delayEndingKeepsTheBackgroundThenAwakensAfterIt() throws Exception {
        // Background delay 5 with awaken after the ending. After three voice tracks the voice
        // stops, while the music plays on and a delay task is pending.
        prefs.edit().putInt(PrefKeys.backgroundDelayKey, 5).putBoolean(PrefKeys.awakenAfterEndingKey, true).apply();
        click(R.id.home_play);
        listen(3);
        assertFalse(service.getVoicePlayer().isPlaying());
        assertTrue(service.getMusicPlayer().isPlaying());
        assertNotNull(service.getDelayTask());
        Host.idleFor(5000);
        // Pausing 5000 ms into the delay drops its task and stops the music.
        click(R.id.home_play);
        assertNull(service.getDelayTask());
        assertFalse(service.getMusicPlayer().isPlaying());
        Host.idleFor(600000);
        click(R.id.home_play);
        assertTrue(service.getMusicPlayer().isPlaying());
        // Ten minutes of pause use none of the delay. On resume, the new task is due after the
        // full delay less the 5000 ms already run, give or take 2000 ms.
        assertEquals(295000, service.getDelayTask().scheduledExecutionTime() - new java.util.Date().getTime(), 2000);
        // Once SettingsResetter.reset has been given the pending task, awaken is the voice track.
        PlayerController.SettingsResetter.reset(service.getDelayTask());
        assertEquals(PrefKeys.awakenAudioFile, voiceTrack());
        listen(1);
        // After awaken, one play click and a fade leave the session active; a second click and
        // fade end it.
        click(R.id.home_play);
        waitForFade();
        assertTrue(activity.playerController.isSessionActive());
        click(R.id.home_play);
        waitForFade();
        assertFalse(activity.playerController.isSessionActive());
    }

    @Test
    public void awakenBeforeTheDelayPlaysFirst() {
        prefs.edit().putInt(PrefKeys.backgroundDelayKey, 5).apply();
        click(R.id.home_play);
        assertEquals(PrefKeys.awakenAudioFile, listen(4).get(3));
        assertTrue(service.getMusicPlayer().isPlaying());
        assertNotNull(service.getDelayTask());
        // The service goes while the delay runs: its timers and its notification go with it.
        Timer delay = service.getDelayTimer();
        assertNotNull(ServicePlayer.getCurrentNotification());
        service.onDestroy();
        // A cancelled java.util.Timer rejects schedule with IllegalStateException, which is how
        // the test sees the timer went.
        assertThrows(IllegalStateException.class, () -> delay.schedule(new TimerTask() { public void run() {} }, 0));
        assertNull(ServicePlayer.getCurrentNotification());
    }

    @Test
    public void theNotificationFollowsPlayback() {
        click(R.id.home_play);
        Notification notification = ServicePlayer.getCurrentNotification();
        assertEquals(Drawables.pauseIcon, notification.actions[0].getIcon().getResId());
        activity.sendBroadcast(new Intent(ServicePlayer.getPlayPauseAction()).setPackage(activity.getPackageName()));
        Host.idle();
        assertFalse(service.isPlaying());
        assertEquals(Drawables.playIcon, ServicePlayer.getCurrentNotification().actions[0].getIcon().getResId());
        activity.sendBroadcast(new Intent(ServicePlayer.getPlayPauseAction()).setPackage(activity.getPackageName()));
        Host.idle();
        assertTrue(service.isPlaying());
        assertEquals(Drawables.pauseIcon, ServicePlayer.getCurrentNotification().actions[0].getIcon().getResId());
        click(R.id.home_stop);
        assertNull(ServicePlayer.getCurrentNotification());
    }

    @Test
    public void volumeChangesApplyAtOnceAndAreStored() {
        // A stored background volume of 0.3 shows as progress 30, so the bar maps 0..1 onto
        // 0..100. Moving it to 80 stores 0.8 and sets the music player's volume at once.
        prefs.edit().putFloat(PrefKeys.backgroundVolumeKey, 0.3f).apply();
        click(R.id.home_play);
        click(R.id.home_volume);
        assertTrue(activity.findViewById(R.id.volume_panel).isShown());
        SeekBar background = activity.findViewById(R.id.volume_background);
        assertEquals(30, background.getProgress());
        // Calls the listener directly with fromUser true, as a drag would.
        shadowOf(background).getOnSeekBarChangeListener().onProgressChanged(background, 80, true);
        Host.idle();
        assertEquals(0.8f, prefs.getFloat(PrefKeys.backgroundVolumeKey, 0), 0.001);
        assertEquals(0.8f, shadowOf(service.getMusicPlayer()).getLeftVolume(), 0.001);
        click(R.id.volume_close);
        assertFalse(activity.findViewById(R.id.volume_panel).isShown());
    }

    @Test
    public void theButtonsOpenTheirScreens() {
        click(R.id.home_settings);
        assertNotNull(activity.homeFragment.getSettingsFragment());
        activity.homeFragment.hideSettings();
        Host.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SettingsDialog"));
        int[] buttons = {R.id.home_rate, R.id.home_unlock, R.id.home_share, R.id.home_shop};
        Class<?>[] screens = {RateActivity.class, UnlockActivity.class, ShareActivity.class, ShopActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

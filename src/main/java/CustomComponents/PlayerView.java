/*
 * Steps a PlayerSlot through a list of tracks. setTracks must run first and moves back to before
 * the first track. playNext moves on and starts one track, and getListProgress combines the index
 * with the position inside the current track.
 */
package CustomComponents;

import android.content.Context;

import java.io.IOException;
import java.util.List;

/**
 * The voice player: it plays a list of tracks one after another, each once.
 */
public class PlayerView extends PlayerSlot {
    private List<String> tracks;
    private int index;

    public void setTracks(List<String> tracks) {
        this.tracks = tracks;
        index = -1;
    }

    /**
     * Loads and starts the next track; false when the list is done.
     */
    public boolean playNext(Context context, float volume) throws IOException {
        if (index + 1 >= tracks.size()) return false;
        index++;
        load(context, tracks.get(index), false, volume);
        start();
        return true;
    }

    public String getTrack() {
        return index >= 0 && index < tracks.size() ? tracks.get(index) : null;
    }

    /**
     * How far the list has played, from 0 to 1.
     */
    public float getListProgress() {
        if (tracks == null || tracks.isEmpty() || index < 0) return 0;
        int duration = getDuration();
        float inTrack = duration > 0 ? Math.min(1f, getCurrentPosition() / (float) duration) : 0;
        // Each track counts equally. With 4 tracks, index 1 and half of that track played, the
        // result is (1 + 0.5) / 4 = 0.375.
        return (index + inTrack) / tracks.size();
    }
}

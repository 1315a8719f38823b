/*
 * Wraps MediaPlayer so that any asset can be loaded again into the same instance, with its looping
 * and volume settings.
 */
package CustomComponents;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * One audio player of a session, playing an audio file from the assets.
 */
public class PlayerSlot extends MediaPlayer {
    /**
     * Loads and prepares the asset; the player is then ready to start.
     */
    public void load(Context context, String asset, boolean loop, float volume) throws IOException {
        // reset returns the player to idle from any state, which setDataSource needs when the
        // player has already played something.
        reset();
        try (AssetFileDescriptor fd = context.getAssets().openFd(asset)) {
            setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        }
        setLooping(loop);
        setVolume(volume, volume);
        prepare();
    }
}

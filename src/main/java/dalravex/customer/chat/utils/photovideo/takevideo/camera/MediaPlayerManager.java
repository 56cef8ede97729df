package dalravex.customer.chat.utils.photovideo.takevideo.camera;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

/**
 * One shared MediaPlayer for short sounds and clips (gift sounds, ring tones): playMedia stops
 * whatever plays and starts the given path or URL; stopMedia stops and releases it.
 */
public class MediaPlayerManager {

    private static MediaPlayerManager instance;
    private final Context context;
    private MediaPlayer player;

    private MediaPlayerManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MediaPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new MediaPlayerManager(context);
        }
        return instance;
    }

    /**
     * @param holder where a video is drawn, or null for sound only
     */
    public void playMedia(SurfaceHolder holder, String path, boolean looping) {
        stopMedia();
        try {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (holder != null) {
                player.setDisplay(holder);
            }
            player.setDataSource(path);
            player.setLooping(looping);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("MediaPlayerManager", "cannot play " + path, e);
            stopMedia();
        }
    }

    /**
     * Plays a sound from a URL once and tells the listener when it ends.
     */
    public void playNetWorkUrl(String url, MediaPlayer.OnCompletionListener listener) {
        playMedia(null, url, false);
        if (player != null) {
            player.setOnCompletionListener(listener);
        }
    }

    public void stopMedia() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            player.release();
            player = null;
        }
    }
}

// Stand-in for the WeiXinRecorded module (com.zhaoshuang.weixinrecorded): a VideoView that can loop
// and stop. setLooping applies to the player once prepared (callers call it from onPrepared).
package com.zhaoshuang.weixinrecorded;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView {

    private MediaPlayer player;
    private boolean looping;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
                mp.setLooping(looping);
                if (l != null) {
                    l.onPrepared(mp);
                }
            }
        });
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void stop() {
        player = null;
        stopPlayback();
    }
}

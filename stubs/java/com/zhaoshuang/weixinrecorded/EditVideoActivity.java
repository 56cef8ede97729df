// Stand-in for the WeiXinRecorded module (com.zhaoshuang.weixinrecorded): the video screen the app
// opens on a picked or recorded video. The stand-in plays the video full screen (no editing
// tools); a tap closes it.
package com.zhaoshuang.weixinrecorded;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class EditVideoActivity extends Activity {

    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_LOOPING = "looping";

    private MyVideoView videoView;

    /**
     * @param looping whether the video plays again when it ends
     */
    public static void start(Context context, String path, boolean looping) {
        Intent intent = new Intent(context, EditVideoActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_LOOPING, looping);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        if (path == null) {
            finish();
            return;
        }
        final boolean looping = getIntent().getBooleanExtra(EXTRA_LOOPING, true);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new MyVideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(root);
        videoView.setVideoPath(path);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.setLooping(looping);
                videoView.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.stop();
        }
        super.onDestroy();
    }
}

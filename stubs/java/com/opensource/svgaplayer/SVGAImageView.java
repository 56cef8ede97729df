// Stand-in for SVGAPlayer (com.opensource.svgaplayer): an ImageView that takes a parsed animation. It
// draws no frames: startAnimation() plays nothing and reports onFinished on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private SVGAVideoEntity mVideoItem;
    private SVGACallback mCallback;

    private final Runnable mFinish = new Runnable() {
        @Override
        public void run() {
            if (mCallback != null) {
                mCallback.onFinished();
            }
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        mVideoItem = videoItem;
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    /** Plays nothing; onFinished follows on the main thread (so a callback set just after is called). */
    public void startAnimation() {
        mMainHandler.removeCallbacks(mFinish);
        if (mVideoItem != null) {
            mMainHandler.post(mFinish);
        }
    }
}

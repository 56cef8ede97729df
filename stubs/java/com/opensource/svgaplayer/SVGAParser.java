// Stand-in for SVGAPlayer (com.opensource.svgaplayer): reads an animation file from a stream and reports
// the result on the main thread. No animation data is decoded: a readable, non-empty stream completes.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    /**
     * Reads the whole stream on the calling thread, whereas the library decodes on a worker
     * thread; this stub posts only the result to the main thread.
     */
    public void parse(InputStream inputStream, String cacheKey, final ParseCompletion callback) {
        byte[] data = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            data = null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        final SVGAVideoEntity entity = data != null && data.length > 0 ? new SVGAVideoEntity(cacheKey, data) : null;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (entity != null) {
                    callback.onComplete(entity);
                } else {
                    callback.onError();
                }
            }
        });
    }
}

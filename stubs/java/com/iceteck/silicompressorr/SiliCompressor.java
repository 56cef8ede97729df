// Stand-in for SiliCompressor (com.iceteck.silicompressorr): no video transcoder here, so
// compressVideo copies the source video unchanged into the destination directory and returns the
// copy's path (the width, height and bit rate asked for are not applied). If the copy fails the
// source path comes back, so the caller sends the original.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

public class SiliCompressor {

    private static volatile SiliCompressor singleton;
    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context;
    }

    public static SiliCompressor with(Context context) {
        if (singleton == null) {
            synchronized (SiliCompressor.class) {
                if (singleton == null) {
                    singleton = new SiliCompressor(context.getApplicationContext());
                }
            }
        }
        return singleton;
    }

    /**
     * @return the path of the output file in destinationDir, or the source path when the copy failed.
     */
    public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight,
                                int bitrate) throws URISyntaxException {
        if (videoFilePath == null || destinationDir == null) {
            throw new URISyntaxException(String.valueOf(videoFilePath), "no source or destination");
        }
        File source = new File(videoFilePath);
        File dir = new File(destinationDir);
        dir.mkdirs();
        File out = new File(dir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = new FileInputStream(source);
            os = new FileOutputStream(out);
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out.getPath();
        } catch (IOException e) {
            android.util.Log.e("SiliCompressor", "copy failed: " + videoFilePath, e);
            out.delete();
            return videoFilePath;
        } finally {
            closeQuietly(in);
            closeQuietly(os);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing more to do
            }
        }
    }
}

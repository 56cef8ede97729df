/*
 * Turns a video file into a JPEG thumbnail. MediaMetadataRetriever reads a frame,
 * AttachmentStore.create makes the target file and its directories, and the bitmap is compressed
 * into that file.
 */
package dalravex.customer.chat.pickerimage.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers.
 */
public class BitmapDecoder {

    /**
     * Saves the first frame of the video as a JPEG at thumbPath. Returns thumbPath, or null when
     * no frame could be read or written.
     */
    public static String extractThumbnail(String videoPath, String thumbPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A bad path or an unreadable video throws a RuntimeException here. It is logged and
            // leaves bitmap null, which ends the method below.
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // The retriever is released whether or not a frame was read, and errors from release
            // are ignored.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (bitmap == null) {
            return null;
        }
        File file = AttachmentStore.create(thumbPath);
        if (file == null) {
            return null;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 80 is on the JPEG scale of 0 to 100.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                return null;
            }
            out.flush();
            return thumbPath;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The bitmap is recycled on every exit past this point, so it must not be used after
            // the method returns.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

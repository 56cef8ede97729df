/*
 * Plain holder that pairs a user's uid with its SurfaceView, a status code and a volume level; all
 * fields are public and mutable.
 */
package dalravex.customer.agora.model;

import android.view.SurfaceView;

/**
 * 视频列表中一个用户的画面和状态
 */
public class VideoStatusData {
    public static final int DEFAULT_STATUS = 0;

    public int mUid;
    public SurfaceView mView;
    public int mStatus;
    public int mVolume;

    public VideoStatusData(int uid, SurfaceView view, int status, int volume) {
        this.mUid = uid;
        this.mView = view;
        this.mStatus = status;
        this.mVolume = volume;
    }

    @Override
    public String toString() {
        // The mask prints the uid as unsigned, so an int of -1 shows as 4294967295.
        return "VideoStatusData{uid=" + (mUid & 0xFFFFFFFFL) + ", status=" + mStatus + ", volume=" + mVolume + "}";
    }
}

/*
 * Holds one user's latest video size, frame rate and bitrate, each set separately, and renders
 * them as a single overlay line; the uid is fixed when the object is created.
 */
package dalravex.customer.agora.live.state;

/**
 * 一个用户画面的统计数据，toString() 为画面上显示的文字
 */
public class StatsData {
    private int uid;
    private int width;
    private int height;
    private int framerate;
    private int bitrate;

    public StatsData(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * 例如 "640x480 15fps 400kbps"
     */
    @Override
    public String toString() {
        // Fields that were never set stay 0, so a fresh instance renders as "0x0 0fps 0kbps".
        return width + "x" + height + " " + framerate + "fps " + bitrate + "kbps";
    }
}

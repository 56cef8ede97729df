package dalravex.customer.entity;

/**
 * A heart/guard gift about to be sent as a chat message (not from the server). Hearts bought
 * within a short time add up in one object: addCount() stamps the time, and once the message
 * has gone out (setmLastTime(0)) or the window has passed, isOverTimes() tells the dialog to
 * start counting again.
 */
public class HeartSendData {

    /** Seconds in which further purchases join the same message. */
    private static final int COMBO_SECONDS = 2;

    private String targetId;
    private String content;
    private int type;
    private int count;
    private int mLastTime;

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void addCount() {
        count++;
        mLastTime = (int) (System.currentTimeMillis() / 1000);
    }

    public void setmLastTime(int mLastTime) {
        this.mLastTime = mLastTime;
    }

    public boolean isOverTimes() {
        return mLastTime == 0 || System.currentTimeMillis() / 1000 - mLastTime > COMBO_SECONDS;
    }
}

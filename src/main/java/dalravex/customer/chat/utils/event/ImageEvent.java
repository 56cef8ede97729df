/*
 * Carries one event about an image message: an int flag, a target id, a state, a time, an untyped
 * payload and a point-to-point marker. Every constructor sets the flag, and each fills a different
 * subset of the other fields, leaving the unset strings and the payload null. Setters can change
 * any field after creation. No method reads more than one field, so calls need no particular
 * order.
 */
package dalravex.customer.chat.utils.event;

public class ImageEvent {
    private int mFlag ;

    /**
     * Starts true, so an event is point-to-point unless the four-argument constructor or setP2PMsg
     * sets it to false.
     */
    private boolean isP2PMsg = true;
    private String mState;
    private String mTime;
    /**
     * Typed as Object, so readers must cast it to whatever the sender stored; nothing here checks
     * the type.
     */
    private Object message;
    private String mTargetId;

    public ImageEvent (int mFlag) {
        this.mFlag = mFlag;
    }
    public ImageEvent (int mFlag, Object message) {
        this.mFlag = mFlag;
        this.message = message;
    }
    public ImageEvent (int mFlag, String targetId, Object message) {
        this.mFlag = mFlag;
        this.mTargetId = targetId;
        this.message = message;
    }
    public ImageEvent (int mFlag, String targetId, Object message, boolean isP2PMsg) {
        this.mFlag = mFlag;
        this.mTargetId = targetId;
        this.message = message;
        this.isP2PMsg = isP2PMsg;
    }
    public boolean isP2PMsg() {
        return isP2PMsg;
    }

    public void setP2PMsg(boolean p2PMsg) {
        isP2PMsg = p2PMsg;
    }

    public void setFlag(int flag) {
        mFlag = flag;
    }

    public String getTargetId() {
        return mTargetId ;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setTargetId(String targetId) {
        mTargetId = targetId;
    }

    public int getFlag() {
        return mFlag;
    }

    public String getState() {
        return mState;
    }

    public void setState(String state) {
        mState = state;
    }

    /**
     * Takes state before targetId and puts the flag last, unlike the other constructors; swapping
     * the two String arguments still compiles but fills the wrong fields.
     */
    public ImageEvent(String state, String targetId, int flag) {
        mFlag = flag;
        mState = state;
        mTargetId = targetId;
    }
    public ImageEvent(int flag, String state, String time) {
        mFlag = flag;
        mState = state;
        mTime = time;
    }
    public ImageEvent(int flag, String state, String time, String targetId) {
        mFlag = flag;
        mState = state;
        mTime = time;
        mTargetId = targetId;
    }
    public ImageEvent(int flag, String state) {
        mFlag = flag;
        mState = state;
    }

    public String getTime() {
        return mTime ;
    }

    public void setTime(String time) {
        mTime = time;
    }
}

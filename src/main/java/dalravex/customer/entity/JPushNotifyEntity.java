/*
 * Records one notification: its int id, the two customer ids it links, a long time value and a
 * voice flag. The fields are plain storage with no checks.
 */
package dalravex.customer.entity;

/**
 * 新消息通知
 */

public class JPushNotifyEntity {
    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    private int notifyId;//消息id
    private String custId;//自己的id
    private String beiCustId;//别人的id
    /**
     * The unit and epoch of this long are not fixed in this class; every reader and writer must
     * agree on them.
     */
    private long time;
    private boolean isVoice;

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getBeiCustId() {
        return beiCustId;
    }

    public void setBeiCustId(String beiCustId) {
        this.beiCustId = beiCustId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean getIsVoice() {
        return isVoice;
    }

    /**
     * Pairs with getIsVoice rather than with a setIsVoice, so code that looks setters up by name
     * from the getter will not find this one.
     */
    public void setVoice(boolean voice) {
        isVoice = voice;
    }
}

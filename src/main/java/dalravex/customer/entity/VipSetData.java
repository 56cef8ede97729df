/*
 * Holds three int switches read from JSON keys. Gson's @SerializedName annotations bind those keys
 * to the camelCase Java fields here.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 用户的vip设置（虚拟聊天，隐私，隐身）
 */
public class VipSetData {
    /**
     * Renaming the Java field is harmless, but changing the annotation string changes which JSON
     * key Gson reads and writes.
     */
    @SerializedName("cust_nochat_open")
    private int chatOpen;   //虚拟聊天

    @SerializedName("cust_privacy_set")
    private int hideUser;   //隐私

    @SerializedName("cust_amous_set")
    private int hideName;   //隐身

    public int getChatOpen() {
        return chatOpen;
    }

    public void setChatOpen(int chatOpen) {
        this.chatOpen = chatOpen;
    }

    public int getHideUser() {
        return hideUser;
    }

    public void setHideUser(int hideUser) {
        this.hideUser = hideUser;
    }

    public int getHideName() {
        return hideName;
    }

    public void setHideName(int hideName) {
        this.hideName = hideName;
    }
}

/*
 * Holds a call or room payload filled by Gson. Most fields map by their own snake_case names, and
 * the camelCase ones through @SerializedName. The class implements AVChatData, but every interface
 * method returns null or 0, so the real data is only reachable through the class's own getters.
 * mess_type can be read and written under two names.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

public class AgoraChatExtra implements AVChatData {

    /**
     * Read and written both by getMess_type and setMess_type and by getType and setType. All four
     * use the same value.
     */
    private int mess_type;
    private String mess_id;
    private String channel_name;
    private String nickname;
    private String cust_img;
    private String bei_nickname;
    private String bei_cust_img;
    /**
     * Kept as a string. Any numeric use needs parsing by the caller.
     */
    private String price;
    /**
     * The key is the same as the field name, so the annotation only keeps the mapping if the field
     * is renamed.
     */
    @SerializedName("cid")
    private String cid;
    /**
     * For these camelCase fields the annotation value is the JSON key. Changing the value breaks
     * parsing, while renaming the field does not.
     */
    @SerializedName("room_id")
    private String roomId;

    @SerializedName("room_type")
    private String roomType;

    @SerializedName("room_kind")
    private String roomKind;

    @SerializedName("is_locked")
    private String isLocked;

    @SerializedName("gh_id")
    private String ghId;

    @SerializedName("cre_cust_id")
    private String creCustId;

    /**
     * These have no annotation and match JSON keys by field name, so renaming them changes the key
     * Gson looks for.
     */
    private String pay_cust_id;
    private String plus_cust_id;
    private String call_id;

    public String getPay_cust_id() {
        return pay_cust_id;
    }

    public void setPay_cust_id(String pay_cust_id) {
        this.pay_cust_id = pay_cust_id;
    }

    public String getPlus_cust_id() {
        return plus_cust_id;
    }

    public void setPlus_cust_id(String plus_cust_id) {
        this.plus_cust_id = plus_cust_id;
    }

    public int getMess_type() {
        return mess_type;
    }

    public void setMess_type(int mess_type) {
        this.mess_type = mess_type;
    }

    public String getCall_id() {
        return call_id;
    }

    public void setCall_id(String call_id) {
        this.call_id = call_id;
    }

    /**
     * The AVChatData methods return fixed values: null for the strings and the chat type, 0 for
     * the ids. Code that uses this object only through the interface gets none of the parsed data.
     */
    @Override
    public String getPushSound() {
        return null;
    }

    @Override
    public String getAccount() {
        return null;
    }

    @Override
    public AVChatType getChatType() {
        return null;
    }

    @Override
    public long getChatId() {
        return 0;
    }

    @Override
    public long getTimeTag() {
        return 0;
    }

    /**
     * Returns null, not any field of this class, even though the whole object holds extra call
     * data.
     */
    @Override
    public String getExtra() {
        return null;
    }

    /**
     * Another name for getMess_type.
     */
    public int getType() {
        return mess_type;
    }

    public void setType(int mess_type) {
        this.mess_type = mess_type;
    }

    public String getMess_id() {
        return mess_id;
    }

    public void setMess_id(String mess_id) {
        this.mess_id = mess_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCust_img() {
        return cust_img;
    }

    public void setCust_img(String cust_img) {
        this.cust_img = cust_img;
    }

    public String getBei_nickname() {
        return bei_nickname;
    }

    public void setBei_nickname(String bei_nickname) {
        this.bei_nickname = bei_nickname;
    }

    public String getBei_cust_img() {
        return bei_cust_img;
    }

    public void setBei_cust_img(String bei_cust_img) {
        this.bei_cust_img = bei_cust_img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getRoomKind() {
        return roomKind;
    }

    public void setRoomKind(String roomKind) {
        this.roomKind = roomKind;
    }

    public String getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(String isLocked) {
        this.isLocked = isLocked;
    }

    public String getGhId() {
        return ghId;
    }

    public void setGhId(String ghId) {
        this.ghId = ghId;
    }

    public String getCreCustId() {
        return creCustId;
    }

    public void setCreCustId(String creCustId) {
        this.creCustId = creCustId;
    }

    /**
     * Lists every field, including the null ones. A new field must be added here to appear in
     * logs.
     */
    @Override
    public String toString() {
        return "AgoraChatExtra{" +
                "mess_type=" + mess_type +
                ", mess_id='" + mess_id + '\'' +
                ", channel_name='" + channel_name + '\'' +
                ", nickname='" + nickname + '\'' +
                ", cust_img='" + cust_img + '\'' +
                ", bei_nickname='" + bei_nickname + '\'' +
                ", bei_cust_img='" + bei_cust_img + '\'' +
                ", price='" + price + '\'' +
                ", cid='" + cid + '\'' +
                ", roomId='" + roomId + '\'' +
                ", roomType='" + roomType + '\'' +
                ", roomKind='" + roomKind + '\'' +
                ", isLocked='" + isLocked + '\'' +
                ", ghId='" + ghId + '\'' +
                ", creCustId='" + creCustId + '\'' +
                ", pay_cust_id='" + pay_cust_id + '\'' +
                ", plus_cust_id='" + plus_cust_id + '\'' +
                ", call_id='" + call_id + '\'' +
                '}';
    }
}

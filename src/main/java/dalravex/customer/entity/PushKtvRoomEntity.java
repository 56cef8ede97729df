/*
 * Carries six string fields about a room invitation. It implements Serializable, so default Java
 * serialization writes all of them. The accessors copy values in and out, and toString prints
 * every field.
 */
package dalravex.customer.entity;

import java.io.Serializable;

public class PushKtvRoomEntity implements Serializable {

    /**
     * nickname
     */
    private String nickname;
    /**
     * 邀请人的id
     */
    private String cust_id;
    /**
     * 邀请人的头像
     */
    private String cust_img;
    /**
     * 设备id
     */
    private String cid;
    /**
     * 房间ID
     */
    private String room_id;


    private String gh_id;

    /**
     * The gh_id accessors, like the rest, accept any string or null without checks.
     */
    public String getGh_id() {
        return gh_id;
    }

    public void setGh_id(String gh_id) {
        this.gh_id = gh_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getCust_img() {
        return cust_img;
    }

    public void setCust_img(String cust_img) {
        this.cust_img = cust_img;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }


    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    @Override
    public String toString() {
        // Each value is quoted, so a null field prints as nickname='null', which cannot be told
        // apart from a real "null" string.
        return "PushKtvRoomEntity{" +
                "nickname='" + nickname + '\'' +
                ", cust_id='" + cust_id + '\'' +
                ", cust_img='" + cust_img + '\'' +
                ", cid='" + cid + '\'' +
                ", room_id='" + room_id + '\'' +
                ", gh_id='" + gh_id + '\'' +
                '}';
    }
}

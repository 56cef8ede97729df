/*
 * Maps the "gh_id", "room_id" and "cid" keys to fields, the same three keys that FocusMusicEntity
 * carries alongside its other data.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

public class MusicRoom {

    @SerializedName("gh_id")
    private String ghId;
    @SerializedName("room_id")
    private String roomId;
    @SerializedName("cid")
    private String cid;

    public String getGhId() {
        return ghId;
    }

    public void setGhId(String ghId) {
        this.ghId = ghId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}

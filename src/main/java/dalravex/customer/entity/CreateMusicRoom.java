/*
 * Holds the reply to creating a music room: the room id plus cid and gh_id strings, mapped by
 * Gson.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

public class CreateMusicRoom {
    @SerializedName("room_id")
    private int mRoomId ;      // 房间号

    @SerializedName("cid")
    private String mCid ;

    @SerializedName("gh_id")
    private String mGhId ;

    public String getCid() {
        return mCid;
    }

    public void setCid(String cid) {
        mCid = cid;
    }

    public int getRoomId() {
        return mRoomId;
    }

    public void setRoomId(int roomId) {
        mRoomId = roomId;
    }

    public String getGhId() {
        return mGhId;
    }

    public void setGhId(String ghId) {
        mGhId = ghId;
    }
}

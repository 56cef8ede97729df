/*
 * Holds the reply to creating a live room: room id, title, picture, and the cid and gh_id values,
 * all strings mapped by Gson. toString prints every field for logging.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

public class CreateLiveRoomEntity {
    @SerializedName("room_id")
    private String mRoomId;         // 房间号

    @SerializedName("room_title")
    private String mRoomTitle ;     // 房间名称

    @SerializedName("room_pic")
    private String mRoomPic ;       // 房间图片

    @SerializedName("cid")
    private String mCid ;

    @SerializedName("gh_id")
    private String mGhId ;

    public String getRoomId() {
        return mRoomId;
    }

    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    public String getRoomTitle() {
        return mRoomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        mRoomTitle = roomTitle;
    }

    public String getRoomPic() {
        return mRoomPic;
    }

    public void setRoomPic(String roomPic) {
        mRoomPic = roomPic;
    }

    public String getCid() {
        return mCid;
    }

    public void setCid(String cid) {
        mCid = cid;
    }

    public String getGhId() {
        return mGhId;
    }

    public void setGhId(String ghId) {
        mGhId = ghId;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as 'null', so an unset
        // field is easy to spot in logs.
        return "CreateLiveRoomEntity{" +
                "mRoomId='" + mRoomId + '\'' +
                ", mRoomTitle='" + mRoomTitle + '\'' +
                ", mRoomPic='" + mRoomPic + '\'' +
                ", mCid='" + mCid + '\'' +
                ", mGhId='" + mGhId + '\'' +
                '}';
    }
}

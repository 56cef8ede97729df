/*
 * Holds one KTV room entry of a topic list as parsed from JSON: Gson fills each m-prefixed field
 * from the snake_case key named in its @SerializedName, and the nested RoomCustImgsBean carries
 * one image entry per element of room_cust_imgs. The class does no validation or conversion, so
 * keys absent from the payload leave fields at Java defaults: null for the strings and the list, 0
 * for the two ints.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * description: ktv话题对象
 */
public class TopicItemKtvEntity {

    @SerializedName("cid")
    private String mCid;
    @SerializedName("gh_id")
    private String mGhId;
    @SerializedName("music_sing")
    private String mMusicSing;
    @SerializedName("room_cust_nums")
    private int mRoomCustNums;
    @SerializedName("room_id")
    private String mRoomId;
    @SerializedName("room_type")
    private String mRoomType;
    @SerializedName("room_kind")
    private String mRoomKind;
    @SerializedName("is_locked")
    private int mIsLocked;
    /**
     * Stays null when the key is missing, while an empty JSON array gives an empty list, so code
     * that iterates it must handle both.
     */
    @SerializedName("room_cust_imgs")
    private List<RoomCustImgsBean> mRoomCustImgs;

    public String getMusicSing() {
        return mMusicSing;
    }

    public void setMusicSing(String mMusicSing) {
        this.mMusicSing = mMusicSing;
    }

    public int getRoomCustNums() {
        return mRoomCustNums;
    }

    public void setRoomCustNums(int mRoomCustNums) {
        this.mRoomCustNums = mRoomCustNums;
    }

    public String getCid() {
        return mCid;
    }

    public void setCid(String mCid) {
        this.mCid = mCid;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public void setRoomId(String mRoomId) {
        this.mRoomId = mRoomId;
    }

    public String getRoomType() {
        return mRoomType;
    }

    public void setRoomType(String mRoomType) {
        this.mRoomType = mRoomType;
    }

    public String getRoomKind() {
        return mRoomKind;
    }

    public void setRoomKind(String mRoomKind) {
        this.mRoomKind = mRoomKind;
    }

    public int getIsLocked() {
        return mIsLocked;
    }

    public void setIsLocked(int mIsLocked) {
        this.mIsLocked = mIsLocked;
    }

    public String getGhId() {
        return mGhId;
    }

    public void setGhId(String mGhId) {
        this.mGhId = mGhId;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made by the caller change this entity.
     */
    public List<RoomCustImgsBean> getRoomCustImgs() {
        return mRoomCustImgs;
    }

    public void setRoomCustImgs(List<RoomCustImgsBean> mRoomCustImgs) {
        this.mRoomCustImgs = mRoomCustImgs;
    }

    /**
     * Each element wraps a single cust_img string, mirroring the JSON shape in which every array
     * item is an object with that one key.
     */
    public static class RoomCustImgsBean {

        @SerializedName("cust_img")
        private String mCustImg;

        public String getCustImg() {
            return mCustImg;
        }

        public void setCustImg(String mCustImg) {
            this.mCustImg = mCustImg;
        }
    }
}

/*
 * Holds one music search result that Gson fills from JSON. Each field takes the key named in its
 * SerializedName annotation, and the getters and setters only pass values through. Song fields
 * (music_title, time_at) sit beside room fields (id, title, picture, counts, type, kind, lock
 * flag, current song) and three customer fields. Gson writes the fields directly, so renaming a
 * field is harmless, but changing an annotation string changes which JSON key is read.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

public class MusicSearchEntity {

    @SerializedName("music_title")
    private String mMusicTitle;

    @SerializedName("time_at")
    private String mTimeAt;

    /**
     * Gson leaves an int field at 0 when its key is absent or null, so a 0 here can also mean the
     * key was missing.
     */
    @SerializedName("is_ktving")
    private int mIsKtving;

    @SerializedName("cid")
    private String mCid;

    @SerializedName("room_id")
    private String mRoomId;

    /**
     * Typed as Object so Gson accepts whatever JSON type arrives. A string stays a String, a
     * number becomes a Double (42 reads back as 42.0), an object becomes a map and null stays
     * null, so callers must check the type before casting.
     */
    @SerializedName("cust_id")
    private Object mCustId;

    /**
     * Object for the same reason as mCustId, so the nickname is not guaranteed to be a String.
     */
    @SerializedName("nickname")
    private Object mNickname;

    @SerializedName("cust_img")
    private Object mCustImg;

    @SerializedName("room_title")
    private String mRoomTitle;

    @SerializedName("room_pic")
    private String mRoomPic;

    /**
     * Counts are ints, so a numeric JSON string such as "3" still parses, while a non-numeric
     * string makes Gson fail the whole parse.
     */
    @SerializedName("room_cust_nums")
    private int mRoomCustNums;

    @SerializedName("room_sing_nums")
    private int mRoomSingNums;

    @SerializedName("room_type")
    private String mRoomType;

    @SerializedName("room_kind")
    private String mRoomKind;

    @SerializedName("is_locked")
    private int mIsLocked;

    @SerializedName("gh_id")
    private String mGhId;

    @SerializedName("current_sing_music")
    private String mCurrentSingMusic;

    public String getMusicTitle() {
        return mMusicTitle;
    }

    public void setMusicTitle(String mMusicTitle) {
        this.mMusicTitle = mMusicTitle;
    }

    public String getTimeAt() {
        return mTimeAt;
    }

    public void setTimeAt(String mTimeAt) {
        this.mTimeAt = mTimeAt;
    }

    public int getIsKtving() {
        return mIsKtving;
    }

    public void setIsKtving(int mIsKtving) {
        this.mIsKtving = mIsKtving;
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

    public Object getCustId() {
        return mCustId;
    }

    public void setCustId(Object mCustId) {
        this.mCustId = mCustId;
    }

    public Object getNickname() {
        return mNickname;
    }

    public void setNickname(Object mNickname) {
        this.mNickname = mNickname;
    }

    public Object getCustImg() {
        return mCustImg;
    }

    public void setCustImg(Object mCustImg) {
        this.mCustImg = mCustImg;
    }

    public String getRoomTitle() {
        return mRoomTitle;
    }

    public void setRoomTitle(String mRoomTitle) {
        this.mRoomTitle = mRoomTitle;
    }

    public String getRoomPic() {
        return mRoomPic;
    }

    public void setRoomPic(String mRoomPic) {
        this.mRoomPic = mRoomPic;
    }

    public int getRoomCustNums() {
        return mRoomCustNums;
    }

    public void setRoomCustNums(int mRoomCustNums) {
        this.mRoomCustNums = mRoomCustNums;
    }

    public int getRoomSingNums() {
        return mRoomSingNums;
    }

    public void setRoomSingNums(int mRoomSingNums) {
        this.mRoomSingNums = mRoomSingNums;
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

    public String getCurrentSingMusic() {
        return mCurrentSingMusic;
    }

    public void setCurrentSingMusic(String mCurrentSingMusic) {
        this.mCurrentSingMusic = mCurrentSingMusic;
    }
}

/*
 * Holds one record read from JSON, with each field filled from the snake_case key named in its
 * @SerializedName annotation. It does no work of its own: the getters return what was parsed and
 * the setters overwrite it. A key missing from the JSON leaves its String field null and its int
 * field 0, so callers cannot tell an absent key from a real 0.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

public class FocusMusicEntity {
    @SerializedName("fri_cust_id")
    private String mFriCustId;
    @SerializedName("fri_cust_img")
    private String mFriCustImg;
    @SerializedName("fri_nickname")
    private String mFriNickname;
    /**
     * Parsed as a JSON number into an int, so a string or boolean value under "is_locked" fails to
     * map rather than being converted.
     */
    @SerializedName("is_locked")
    private int mIsLocked;
    @SerializedName("cust_sex")
    private String mCustSex;
    /**
     * Unlike ForumEntity, which keeps cust_age as a String, this age is an int, so a non-numeric
     * value cannot be read into it.
     */
    @SerializedName("cust_age")
    private int mCustAge;
    @SerializedName("room_type")
    private String mRoomType;
    @SerializedName("room_kind")
    private String mRoomKind;
    @SerializedName("fri_music")
    private String mFriMusic;
    /**
     * The keys "rich_level" and "is_vipnumber" also appear as ints on
     * KtvRedDetailListEnriry.RepListBean.
     */
    @SerializedName("rich_level")
    private int mRichLevel;
    @SerializedName("is_vipnumber")
    private int mIsVipnumber;
    /**
     * The keys "cid", "room_id" and "gh_id" are the same three that MusicRoom maps, so code can
     * copy these values field for field between the two classes.
     */
    @SerializedName("cid")
    private String mCid;
    @SerializedName("room_id")
    private String mRoomId;
    @SerializedName("gh_id")
    private String mGhId;


    public String getFriCustId() {
        return mFriCustId;
    }

    public void setFriCustId(String mFriCustId) {
        this.mFriCustId = mFriCustId;
    }

    public String getFriCustImg() {
        return mFriCustImg;
    }

    public void setFriCustImg(String mFriCustImg) {
        this.mFriCustImg = mFriCustImg;
    }

    public String getFriNickname() {
        return mFriNickname;
    }

    public void setFriNickname(String mFriNickname) {
        this.mFriNickname = mFriNickname;
    }

    public String getFriMusic() {
        return mFriMusic;
    }

    public void setFriMusic(String mFriMusic) {
        this.mFriMusic = mFriMusic;
    }

    public int getRichLevel() {
        return mRichLevel;
    }

    public void setRichLevel(int mRichLevel) {
        this.mRichLevel = mRichLevel;
    }


    public String getCustSex() {
        return mCustSex;
    }

    public void setCustSex(String mCustSex) {
        this.mCustSex = mCustSex;
    }

    public int getCustAge() {
        return mCustAge;
    }

    public void setCustAge(int mCustAge) {
        this.mCustAge = mCustAge;
    }

    public int getIsVipnumber() {
        return mIsVipnumber;
    }

    public void setIsVipnumber(int mIsVipnumber) {
        this.mIsVipnumber = mIsVipnumber;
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
}

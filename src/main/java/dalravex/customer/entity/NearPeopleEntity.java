/*
 * Holds one customer record that Gson maps from snake_case JSON keys onto m-prefixed fields,
 * exposed through plain getters and setters with no checks.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

public class NearPeopleEntity {

    /**
     * cust_id is a String here, unlike the Object-typed field in MusicSearchEntity, so Gson turns
     * a numeric JSON id such as 42 into the text "42".
     */
    @SerializedName("cust_id")
    private String mCustId;
    @SerializedName("cust_img")
    private String mCustImg;
    @SerializedName("cust_sex")
    private String mCustSex;
    /**
     * lng and lat stay strings exactly as received, so any numeric use needs parsing by the
     * caller, and an empty or absent value stays empty or null.
     */
    @SerializedName("lng")
    private String mLng;
    @SerializedName("lat")
    private String mLat;
    /**
     * These int flags and the age read 0 when their key is absent or null, and callers cannot tell
     * that apart from a real 0.
     */
    @SerializedName("is_vip")
    private int mIsVip;
    @SerializedName("is_ktv")
    private int mIsKtv;
    @SerializedName("cust_age")
    private int mCustAge;
    @SerializedName("nickname")
    private String mNickname;

    public String getCustId() {
        return mCustId;
    }

    public void setCustId(String mCustId) {
        this.mCustId = mCustId;
    }

    public String getCustImg() {
        return mCustImg;
    }

    public void setCustImg(String mCustImg) {
        this.mCustImg = mCustImg;
    }

    public String getCustSex() {
        return mCustSex;
    }

    public void setCustSex(String mCustSex) {
        this.mCustSex = mCustSex;
    }

    public String getLng() {
        return mLng;
    }

    public void setLng(String mLng) {
        this.mLng = mLng;
    }

    public String getLat() {
        return mLat;
    }

    public void setLat(String mLat) {
        this.mLat = mLat;
    }

    public int getIsVip() {
        return mIsVip;
    }

    public void setIsVip(int mIsVip) {
        this.mIsVip = mIsVip;
    }

    public int getIsKtv() {
        return mIsKtv;
    }

    public void setIsKtv(int mIsKtv) {
        this.mIsKtv = mIsKtv;
    }

    public int getCustAge() {
        return mCustAge;
    }

    public void setCustAge(int mCustAge) {
        this.mCustAge = mCustAge;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String mNickname) {
        this.mNickname = mNickname;
    }
}

/*
 * Holds one customer record that Gson maps from snake_case JSON keys, with plain accessors and no
 * checks.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

public class RecommendFocusEntity {

    @SerializedName("cust_id")
    private String mCustId;
    @SerializedName("nickname")
    private String mNickname;
    @SerializedName("cust_img")
    private String mCustImg;
    /**
     * is_reporter is a String here, so Gson turns a numeric 1 into "1" and callers must compare it
     * as text, unlike the int is_reporter in PlayVideoBean.
     */
    @SerializedName("is_reporter")
    private String mIsReporter;
    /**
     * lng and lat stay strings as received and need parsing before any numeric use.
     */
    @SerializedName("lng")
    private String mLng;
    @SerializedName("lat")
    private String mLat;
    /**
     * isFocus reads 0 when is_focus is absent or null, and its setter changes only this field.
     */
    @SerializedName("is_focus")
    private int isFocus;

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public String getCustId() {
        return mCustId;
    }

    public void setCustId(String mCustId) {
        this.mCustId = mCustId;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String mNickname) {
        this.mNickname = mNickname;
    }

    public String getCustImg() {
        return mCustImg;
    }

    public void setCustImg(String mCustImg) {
        this.mCustImg = mCustImg;
    }

    public String getIsReporter() {
        return mIsReporter;
    }

    public void setIsReporter(String mIsReporter) {
        this.mIsReporter = mIsReporter;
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
}

/*
 * Wraps the single reporter_data object of a same-city match response, which Gson maps into the
 * nested ReporterDataBean. The outer object only gives access to that bean, which is null when the
 * key is absent. All values are stored as parsed, with no conversion or checks.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

public class SameCityMatchEntity {
    /**
     * Null until a response containing reporter_data is parsed or setReporterData is called.
     */
    @SerializedName("reporter_data")
    private ReporterDataBean mReporterData;

    /**
     * Returns the bean reference itself, so changes made through it alter this entity.
     */
    public ReporterDataBean getReporterData() {
        return mReporterData;
    }

    public void setReporterData(ReporterDataBean mReporterData) {
        this.mReporterData = mReporterData;
    }

    /**
     * Declared static so that Gson and callers can create it without an enclosing
     * SameCityMatchEntity instance.
     */
    public static class ReporterDataBean {
        @SerializedName("cust_id")
        private String mCustId;
        @SerializedName("nickname")
        private String mNickname;
        @SerializedName("cust_sex")
        private String mCustSex;
        @SerializedName("cust_img")
        private String mCustImg;
        /**
         * Age, VIP number, reporter flag and rich level are ints and default to 0 when missing.
         * is_vip stays a String, so the two VIP fields need different comparisons.
         */
        @SerializedName("cust_age")
        private int mCustAge;
        @SerializedName("is_vip")
        private String mIsVip;
        @SerializedName("is_vipnumber")
        private int mIsVipnumber;
        @SerializedName("is_reporter")
        private int mIsReporter;
        @SerializedName("rich_level")
        private int mRichLevel;
        /**
         * Coordinates are kept as Strings; any distance math must parse them and cope with null or
         * malformed values.
         */
        @SerializedName("lng")
        private String mLng;
        @SerializedName("lat")
        private String mLat;
        @SerializedName("login_city")
        private String mLoginCity;
        /**
         * The voice and video prices are also Strings and are passed through unformatted.
         */
        @SerializedName("reporter_voice_price")
        private String mReporterVoicePrice;
        @SerializedName("reporter_video_price")
        private String mReporterVideoPrice;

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

        public String getCustSex() {
            return mCustSex;
        }

        public void setCustSex(String mCustSex) {
            this.mCustSex = mCustSex;
        }

        public String getCustImg() {
            return mCustImg;
        }

        public void setCustImg(String mCustImg) {
            this.mCustImg = mCustImg;
        }

        public int getCustAge() {
            return mCustAge;
        }

        public void setCustAge(int mCustAge) {
            this.mCustAge = mCustAge;
        }

        public String getIsVip() {
            return mIsVip;
        }

        public void setIsVip(String mIsVip) {
            this.mIsVip = mIsVip;
        }

        public int getIsVipnumber() {
            return mIsVipnumber;
        }

        public void setIsVipnumber(int mIsVipnumber) {
            this.mIsVipnumber = mIsVipnumber;
        }

        public int getIsReporter() {
            return mIsReporter;
        }

        public void setIsReporter(int mIsReporter) {
            this.mIsReporter = mIsReporter;
        }

        public int getRichLevel() {
            return mRichLevel;
        }

        public void setRichLevel(int mRichLevel) {
            this.mRichLevel = mRichLevel;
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

        public String getLoginCity() {
            return mLoginCity;
        }

        public void setLoginCity(String mLoginCity) {
            this.mLoginCity = mLoginCity;
        }

        public String getReporterVoicePrice() {
            return mReporterVoicePrice;
        }

        public void setReporterVoicePrice(String mReporterVoicePrice) {
            this.mReporterVoicePrice = mReporterVoicePrice;
        }

        public String getReporterVideoPrice() {
            return mReporterVideoPrice;
        }

        public void setReporterVideoPrice(String mReporterVideoPrice) {
            this.mReporterVideoPrice = mReporterVideoPrice;
        }
    }
}

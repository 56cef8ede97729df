/*
 * Models a detail response of a total, two counts and a list of entries, each mapped from JSON by
 * @SerializedName. Gson uses the generic type of mRepList to build each element as a RepListBean.
 * The top-level counts mix String and int types, so callers parse some of them and read others
 * directly.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KtvRedDetailListEnriry {

    @SerializedName("rep_diamond_nums")
    private String mRepDiamondNums;
    /**
     * The total count is kept as a String while the current count below is an int; comparing them
     * needs a parse first.
     */
    @SerializedName("rep_cust_nums")
    private String mRepCustNums;
    @SerializedName("rep_cust_nownums")
    private int mRepCustNownums;
    /**
     * Null when the key is absent, so callers should check for null before iterating, not only for
     * an empty list.
     */
    @SerializedName("rep_list")
    private List<RepListBean> mRepList;

    public String getRepDiamondNums() {
        return mRepDiamondNums;
    }

    public void setRepDiamondNums(String mRepDiamondNums) {
        this.mRepDiamondNums = mRepDiamondNums;
    }

    public String getRepCustNums() {
        return mRepCustNums;
    }

    public void setRepCustNums(String mRepCustNums) {
        this.mRepCustNums = mRepCustNums;
    }

    public int getRepCustNownums() {
        return mRepCustNownums;
    }

    public void setRepCustNownums(int mRepCustNownums) {
        this.mRepCustNownums = mRepCustNownums;
    }

    public List<RepListBean> getRepList() {
        return mRepList;
    }

    public void setRepList(List<RepListBean> mRepList) {
        this.mRepList = mRepList;
    }

    /**
     * Static, so Gson and other code can create entries without an enclosing
     * KtvRedDetailListEnriry instance.
     */
    public static class RepListBean {

        @SerializedName("nickname")
        private String mNickname;
        @SerializedName("cust_img")
        private String mCustImg;
        /**
         * Amounts arrive as text; parse them before summing or ranking entries.
         */
        @SerializedName("diamond_money")
        private String mDiamondMoney;
        @SerializedName("rich_level")
        private int mRichLevel;
        @SerializedName("is_vipnumber")
        private int mIsVipnumber;
        /**
         * A String flag, so it is tested by text comparison, unlike the int rich level and vip
         * fields beside it.
         */
        @SerializedName("is_best")
        private String mIsBest;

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

        public String getDiamondMoney() {
            return mDiamondMoney;
        }

        public void setDiamondMoney(String mDiamondMoney) {
            this.mDiamondMoney = mDiamondMoney;
        }

        public int getRichLevel() {
            return mRichLevel;
        }

        public void setRichLevel(int mRichLevel) {
            this.mRichLevel = mRichLevel;
        }

        public int getIsVipnumber() {
            return mIsVipnumber;
        }

        public void setIsVipnumber(int mIsVipnumber) {
            this.mIsVipnumber = mIsVipnumber;
        }

        public String getIsBest() {
            return mIsBest;
        }

        public void setIsBest(String mIsBest) {
            this.mIsBest = mIsBest;
        }
    }
}

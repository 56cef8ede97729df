/*
 * Holds a host the user has chatted with before: id, nickname, avatar, sex, age, VIP and reporter
 * flags, text content and whether the user follows them. Gson annotations map the JSON keys onto
 * m-prefixed fields, so the Java names can change without changing the wire keys.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

public class ChatAdvanceEntity {
    @SerializedName("cust_id")
    private String mCustId;            // 聊过的主播id
    @SerializedName("nickname")
    private String mNickname;        // 聊过的主播昵称
    @SerializedName("cust_img")
    private String mCustImg;          // 聊过的主播头像
    @SerializedName("cust_sex")
    private String mCustSex;            // 聊过的主播性别


    /**
     * VIP and reporter flags come as strings, while the follow flag and age are ints, so compare
     * each with the type it has here.
     */
    @SerializedName("is_vip")
    private String mIsVip;              // 是否VIP
    @SerializedName("is_reporter")
    private String mIsReporter;
    @SerializedName("cust_words")
    private String mCustWords;    // 主播的文字内容
    @SerializedName("is_focus")
    private int mIsFocus;               // 是否关注主播
    @SerializedName("cust_age")
    private int mCustAge;

    public String getCustId() {
        return mCustId;
    }

    public void setCustId(String custId) {
        mCustId = custId;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public String getCustImg() {
        return mCustImg;
    }

    public void setCustImg(String custImg) {
        mCustImg = custImg;
    }

    public String getCustSex() {
        return mCustSex;
    }

    public void setCustSex(String custSex) {
        mCustSex = custSex;
    }

    public String getIsVip() {
        return mIsVip;
    }

    public void setIsVip(String isVip) {
        mIsVip = isVip;
    }

    public String getIsReporter() {
        return mIsReporter;
    }

    public void setIsReporter(String isReporter) {
        mIsReporter = isReporter;
    }

    public String getCustWords() {
        return mCustWords;
    }

    public void setCustWords(String custWords) {
        mCustWords = custWords;
    }

    public int getIsFocus() {
        return mIsFocus;
    }

    public void setIsFocus(int isFocus) {
        mIsFocus = isFocus;
    }

    public int getCustAge() {
        return mCustAge;
    }

    public void setCustAge(int custAge) {
        mCustAge = custAge;
    }
}

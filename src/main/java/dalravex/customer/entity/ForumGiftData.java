/*
 * Gson fills the fields from the annotated keys, and they are read through getters only. Every
 * field is a string, so age and the is_reporter flag arrive as text for callers to interpret, and
 * an absent key yields null.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One row of msg/getPresentNoticeDetail: who sent which gift.
 */
public class ForumGiftData {

    @SerializedName("cust_img")
    private String imageUrl;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("cust_age")
    private String age;
    @SerializedName("cust_sex")
    private String sex;
    @SerializedName("present_desc")
    private String content;
    @SerializedName("add_at")
    private String date;
    /**
     * Picture of the gift; present_desc holds its description text.
     */
    @SerializedName("present_pic")
    private String giftUrl;
    @SerializedName("is_reporter")
    private String isReporter;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getIsReporter() {
        return isReporter;
    }
}

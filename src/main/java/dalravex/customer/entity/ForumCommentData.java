/*
 * Gson fills the fields from the JSON keys in the annotations, and the class has only getters, so
 * a row is read-only after parsing. Age and sex stay strings as sent, and a missing key leaves its
 * field null.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One row of msg/getCommentNoticeDetail: who commented on which post.
 */
public class ForumCommentData {

    @SerializedName("cust_img")
    private String imageUrl;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("cust_age")
    private String age;
    @SerializedName("cust_sex")
    private String sex;
    @SerializedName("comment_content")
    private String content;
    /**
     * Title of the post that was commented on; the getter keeps the spelling getTittle.
     */
    @SerializedName("forum_title")
    private String tittle;
    @SerializedName("comment_at")
    private String resTime;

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

    public String getTittle() {
        return tittle;
    }

    public String getResTime() {
        return resTime;
    }
}

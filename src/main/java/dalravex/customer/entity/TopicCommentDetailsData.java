/*
 * Maps one comment reply from Gson and presents it to a multi-type list as item type 4. Most
 * fields are read-only. isSupport and supportNums have setters, so a like toggle can update the
 * row's flag and count in place. The flags here are ints, so a missing key reads as 0 and not
 * null.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import dalravex.customer.base.entity.MultiItemEntity;

/**
 * One reply under a comment (comment_response_detail), with the same keys as TopicCommentData;
 * toUser is the nickname replied to, empty for a plain reply. Item type 4 in TopicDetailsAdapter.
 */
public class TopicCommentDetailsData extends MultiItemEntity {

    @SerializedName("comment_id")
    private String id;
    @SerializedName("comment_content")
    private String content;
    @SerializedName("comment_at")
    private String createTime;
    @SerializedName("comment_cust_id")
    private String custId;
    @SerializedName("comment_nickname")
    private String nickName;
    @SerializedName("comment_cust_img")
    private String imageUrl;
    /**
     * A missing comment_object leaves toUser null, not empty. A check for a plain reply should
     * therefore accept both null and "".
     */
    @SerializedName("comment_object")
    private String toUser;
    /**
     * is_vip, is_mine and is_support are ints, so each reads 0 when its key is absent.
     */
    @SerializedName("is_vip")
    private int isVip;
    @SerializedName("is_mine")
    private int is_mine;
    @SerializedName("is_support")
    private int isSupport;
    @SerializedName("support_nums")
    private int supportNums;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCustId() {
        return custId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getToUser() {
        return toUser;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getIs_mine() {
        return is_mine;
    }

    public int getIsSupport() {
        return isSupport;
    }

    /**
     * Changes only the flag. supportNums is separate, so a like needs both setters: for example,
     * isSupport 0→1 and supportNums 5→6.
     */
    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public int getSupportNums() {
        return supportNums;
    }

    /**
     * Nothing keeps this count at or above zero, so an unlike starting from 0 must be guarded by
     * the caller.
     */
    public void setSupportNums(int supportNums) {
        this.supportNums = supportNums;
    }

    /**
     * Fixed at 4 so the adapter chooses the reply layout for every instance.
     */
    @Override
    public int getItemType() {
        return 4;
    }
}

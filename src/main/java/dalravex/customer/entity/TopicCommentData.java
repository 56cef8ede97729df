/*
 * Comment entry parsed by Gson from comment_* and is_* keys and shown as item type 2 in a
 * multi-type list. Author details, content, time and the target of a reply sit next to int flags
 * and counters. Replies nest as a list of TopicCommentDetailsData under comment_response_detail.
 * The flags are kept as the raw ints from the server and are never turned into booleans. No setter
 * checks ranges, so counters can be set negative or past any limit.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import dalravex.customer.base.entity.MultiItemEntity;

public class TopicCommentData extends MultiItemEntity{

    @SerializedName(value = "is_hot")
    private int isHot;
    @SerializedName(value = "is_vip")
    private int isVip;
    @SerializedName(value = "is_focus")
    private int isFocus;
    /**
     * The explicit 0 matches the int default, so a reply without support_nums still reads as 0.
     */
    @SerializedName(value = "support_nums")
    private int supportNums=0;
    /**
     * comment_object and comment_object_cust_id describe the entry being answered, and both stay
     * null when the JSON omits them.
     */
    @SerializedName(value = "comment_object")
    private String comObject;
    /**
     * Another raw int from pk_support, stored and returned unchanged.
     */
    @SerializedName(value = "pk_support")
    private int pkSupport;
    @SerializedName(value = "comment_object_cust_id")
    private String objectUserid;
    @SerializedName(value = "comment_id")
    private String id;
    @SerializedName(value = "comment_content")
    private String content;
    @SerializedName(value = "comment_at")
    private String createTime;
    @SerializedName(value = "comment_cust_id")
    private String custId;
    /**
     * The field name keeps its underscore, so the accessors are getIs_mine and setIs_mine, not
     * getIsMine.
     */
    @SerializedName(value = "is_mine")
    private int is_mine;
    @SerializedName(value = "comment_nickname")
    private String nickName;
    @SerializedName(value = "comment_cust_img")
    private String imageUrl;
    @SerializedName(value = "is_support")
    private int isSupport;
    /**
     * Nested replies use their own type and are not flattened into this list's rows.
     */
    @SerializedName(value = "comment_response_detail")
    private List<TopicCommentDetailsData> detailsData;

    public String getComObject() {
        return comObject;
    }

    public void setComObject(String comObject) {
        this.comObject = comObject;
    }

    public String getObjectUserid() {
        return objectUserid;
    }

    public void setObjectUserid(String objectUserid) {
        this.objectUserid = objectUserid;
    }

    public int getIs_mine() {
        return is_mine;
    }

    public void setIs_mine(int is_mine) {
        this.is_mine = is_mine;
    }

    public int getPkSupport() {
        return pkSupport;
    }

    public void setPkSupport(int pkSupport) {
        this.pkSupport = pkSupport;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getSupportNums() {
        return supportNums;
    }

    /**
     * Only stores the value given, so any count change has to be worked out by the caller before
     * this is called.
     */
    public void setSupportNums(int supportNums) {
        this.supportNums = supportNums;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<TopicCommentDetailsData> getDetailsData() {
        return detailsData;
    }

    public void setDetailsData(List<TopicCommentDetailsData> detailsData) {
        this.detailsData = detailsData;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int getItemType() {
        // Always 2, so every comment takes one row layout no matter what its flags hold.
        return 2;
    }
}

/*
 * Holds one comment on a short video as parsed by Gson, with its replies nested as a list and
 * flags for follow, like, VIP and own comment. As a MultiItemEntity it reports item type 2, so
 * anything that dispatches on getItemType treats every instance alike. One boolean, isShowMore, is
 * client-side state with no JSON key.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import dalravex.customer.base.entity.MultiItemEntity;

public class ShortViewCommentData extends MultiItemEntity
{
    /**
     * 评论内容id*/
    @SerializedName("comment_id")
    private String id;
    /**
     * 评论内容*/
    @SerializedName("comment_content")
    private String content;
    /**
     * 评论人id*/
    @SerializedName("comment_cust_id")
    private String custId;
    /**
     * 评论人头像*/
    @SerializedName("comment_cust_img")
    private String imageUrl;
    /**
     * 评论人昵称*/
    @SerializedName("comment_nickname")
    private String nickName;
    /**
     * 评论时间*/
    @SerializedName("comment_at")
    private String createTime;
    /**
     * 回复详情列表*/
    @SerializedName("comment_response_detail")
    private ArrayList<TopicCommentDetailsData> detailsData;
    /**
     * 是否关注
     * 0:未关注
     * 1:已关注*/
    @SerializedName("is_focus")
    private int isFocus;
    /**
     * 是否已点赞
     * 0:未点赞
     * 1:已点赞*/
    @SerializedName("is_support")
    private int isSupport;
    /**
     * 是否VIP*/
    @SerializedName("is_vip")
    private int isVip;
    /**
     * 评论赞数量*/
    @SerializedName("support_nums")
    private int supportNums = 0;

    /**
     * 是否自己*/
    @SerializedName("is_mine")
    private int is_mine;

    private boolean isShowMore;

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    /**
     * is_mine keeps its snake_case Java name, so its accessors are getIs_mine and setIs_mine.
     */
    public int getIs_mine() {
        return is_mine;
    }

    public void setIs_mine(int is_mine) {
        this.is_mine = is_mine;
    }

    /**
     * Starts at 0 from its initializer when support_nums is missing, because Gson runs the no-arg
     * constructor.
     */
    public int getSupportNums() {
        return supportNums;
    }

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

    /**
     * Returns the reply list itself, which is null when comment_response_detail was absent.
     */
    public ArrayList<TopicCommentDetailsData> getDetailsData() {
        return detailsData;
    }

    public void setDetailsData(ArrayList<TopicCommentDetailsData> detailsData) {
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

    /**
     * Fixed at 2 for every comment, whatever the field values are. Changing it changes the type
     * that every caller of getItemType sees.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}

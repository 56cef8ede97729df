/*
 * Forum post entry parsed by Gson and shown in a multi-type list whose item type is taken from the
 * post's forum_type value. It carries author details, location, counters, price, a free-form
 * forum_data payload and nested content. That content includes comments, a PK object, a present
 * object, hot topics, hot posts of this same class and tag strings. isPlayVoice is the one field
 * with no JSON key, a local toggle read and flipped through isPlayVoice, isChangeVoice and
 * setPlayVoice. Apart from that toggle, every method only stores or returns one field, with no
 * checks.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import dalravex.customer.base.entity.MultiItemEntity;

public class TopicForumData extends MultiItemEntity {

    @SerializedName(value = "is_vipnumber")
    private int vipNumber;
    @SerializedName(value = "cust_id")
    private String id;
    @SerializedName(value = "cust_img")
    private String imageUrl;
    @SerializedName(value = "cust_tags")
    private String custTags;
    @SerializedName(value = "forum_id")
    private String forumId;
    @SerializedName(value = "forum_title")
    private String title;
    @SerializedName(value = "lat")
    private String lat;
    @SerializedName(value = "lng")
    private String lng;
    @SerializedName(value = "judge_nums")
    private int judgeNums;
    @SerializedName(value = "is_focus")
    private int isFocus;
    @SerializedName(value = "forum_at")
    private String createTime;
    @SerializedName(value = "pay_nums")
    private int payNums;
    @SerializedName(value = "nickname")
    private String nickName;
    @SerializedName(value = "is_vip")
    private int isVip;
    @SerializedName(value = "share_nums")
    private int shareNums;
    @SerializedName(value = "support_nums")
    private int supportNums;
    /**
     * forum_type is also what getItemType returns, so a change to this value changes the row
     * layout the entry is shown with.
     */
    @SerializedName(value = "forum_type")
    private int type;
    @SerializedName(value = "view_nums")
    private int viewNums;
    @SerializedName(value = "cust_sex")
    private String sex;
    /**
     * A float price, so amounts hold binary float precision when read or compared.
     */
    @SerializedName(value = "forum_price")
    private float forumPrice;
    @SerializedName(value = "topic_title")
    private String topicTitle;
    @SerializedName(value = "topic_bgimg")
    private String topicBgimg;
    @SerializedName(value = "forum_pic")
    private String forumPic;
    /**
     * Declared as Object, so Gson builds it from the JSON shape, such as maps for objects, lists
     * for arrays, strings, doubles for numbers and booleans. Callers must check its runtime type
     * before they cast.
     */
    @SerializedName(value = "forum_data")
    private Object forumData;
    @SerializedName(value = "forum_data_time")
    private String forumTime;
    /**
     * item_type maps to a separate field from forum_type, and getItemType does not read this
     * field.
     */
    @SerializedName(value = "item_type")
    private int forumType;
    @SerializedName(value = "pk_support")
    private int pkSupport;
    @SerializedName(value = "add_at")
    private String addTime;
    /**
     * Comments nest in full as TopicCommentData, each with its own item type 2 when shown as a
     * row.
     */
    @SerializedName(value = "forum_comment")
    private List<TopicCommentData> commentDataList;
    @SerializedName(value = "cust_age")
    private String age;
    @SerializedName(value = "topic_pkdata")
    private TopicPkData pkData;
    @SerializedName(value = "forum_present")
    TopicPresentData presentData;

    @SerializedName(value = "hot_topic")
    private List<TopticData>  hotTopic;
    @SerializedName(value = "lastest_active_forum_id")
    private String lastForumId;
    @SerializedName(value = "lastest_active_cust_img")
    private String lastCustImg;

    /**
     * The same class nests inside itself, so each hot post can carry its own hotForum list, which
     * is null when the key is missing.
     */
    @SerializedName(value = "hot_forum")
    private List<TopicForumData>  hotForum;
    @SerializedName(value = "topic_tags")
    private List<String> tags;
    @SerializedName(value = "is_support")
    private int isSupport;

    /**
     * No JSON key backs this flag, so every freshly parsed entry starts with it false.
     */
    private boolean isPlayVoice;
    @SerializedName(value = "forum_location_name")
    private String cityName;

    public int getVipNumber() {
        return vipNumber;
    }

    public void setVipNumber(int vipNumber) {
        this.vipNumber = vipNumber;
    }

    public TopicPresentData getPresentData() {
        return presentData;
    }

    public void setPresentData(TopicPresentData presentData) {
        this.presentData = presentData;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getForumType() {
        return forumType;
    }

    public void setForumType(int forumType) {
        this.forumType = forumType;
    }

    public boolean isPlayVoice() {
        return isPlayVoice;
    }

    /**
     * Flips the flag and then returns the new value. For example, false becomes true and true is
     * returned, and a second call gives back false. Since the call changes state, each call is a
     * real toggle.
     */
    public boolean isChangeVoice() {
        isPlayVoice = !isPlayVoice;
        return isPlayVoice;
    }

    public void setPlayVoice(boolean playVoice) {
        isPlayVoice = playVoice;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public List<TopticData> getHotTopic() {
        return hotTopic;
    }

    public String getLastForumId() {
        return lastForumId;
    }

    public void setLastForumId(String lastForumId) {
        this.lastForumId = lastForumId;
    }

    public String getLastCustImg() {
        return lastCustImg;
    }

    public void setLastCustImg(String lastCustImg) {
        this.lastCustImg = lastCustImg;
    }

    public void setHotTopic(List<TopticData> hotTopic) {
        this.hotTopic = hotTopic;
    }

    public List<TopicForumData> getHotForum() {
        return hotForum;
    }

    public void setHotForum(List<TopicForumData> hotForum) {
        this.hotForum = hotForum;
    }

    public float getForumPrice() {
        return forumPrice;
    }

    public void setForumPrice(float forumPrice) {
        this.forumPrice = forumPrice;
    }

    public String getForumPic() {
        return forumPic;
    }

    public void setForumPic(String forumPic) {
        this.forumPic = forumPic;
    }

    /**
     * Returns whatever Gson built for forum_data, or any object set earlier, with no conversion.
     */
    public Object getForumData() {
        return forumData;
    }

    public void setForumData(Object forumData) {
        this.forumData = forumData;
    }

    public String getForumTime() {
        return forumTime;
    }

    public void setForumTime(String forumTime) {
        this.forumTime = forumTime;
    }

    public TopicPkData getPkData() {
        return pkData;
    }

    public void setPkData(TopicPkData pkData) {
        this.pkData = pkData;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicBgimg() {
        return topicBgimg;
    }

    public void setTopicBgimg(String topicBgimg) {
        this.topicBgimg = topicBgimg;
    }

    public int getPkSupport() {
        return pkSupport;
    }

    public void setPkSupport(int pkSupport) {
        this.pkSupport = pkSupport;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public List<TopicCommentData> getCommentDataList() {
        return commentDataList;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCommentDataList(List<TopicCommentData> commentDataList) {
        this.commentDataList = commentDataList;
    }

    public String getCustTags() {
        return custTags;
    }

    public void setCustTags(String custTags) {
        this.custTags = custTags;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getPayNums() {
        return payNums;
    }

    public void setPayNums(int payNums) {
        this.payNums = payNums;
    }

    public int getJudgeNums() {
        return judgeNums;
    }

    public void setJudgeNums(int judgeNums) {
        this.judgeNums = judgeNums;
    }

    public int getViewNums() {
        return viewNums;
    }

    public void setViewNums(int viewNums) {
        this.viewNums = viewNums;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getShareNums() {
        return shareNums;
    }

    public void setShareNums(int shareNums) {
        this.shareNums = shareNums;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public int getItemType() {
        return type;
    }

}

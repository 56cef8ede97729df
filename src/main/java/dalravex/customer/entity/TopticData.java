/*
 * Describes one topic in a list: Gson binds the annotated fields from the topic_* keys and the
 * counter keys, while two unannotated boolean flags are set by callers. Support and not_support
 * are held as doubles, unlike the int tallies in TopicPkData, so fractional values from the
 * payload are kept. Absent keys leave fields at Java defaults: null, 0 or false.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopticData {

    @SerializedName("topic_name")
    private String name;

    @SerializedName("topic_bgimg")
    private String bgimg;

    @SerializedName("is_hot")
    private int isHot;

    private boolean isTopTitle;
    private boolean isLastItem;

    @SerializedName("topic_content")
    private String content;

    @SerializedName("topic_id")
    private String id;

    @SerializedName("topic_title")
    private String title;

    @SerializedName("topic_type")
    private int type;

    @SerializedName("cust_img")
    private String imageUrl;

    /**
     * Null when topic_tags is absent; the getter returns this same list, so changes made through
     * it show up here.
     */
    @SerializedName("topic_tags")
    private List<String> tags;

    /**
     * A double, so a JSON value such as 62.5 keeps its fraction, and an integer sent for the same
     * key also parses, for example 40 becomes 40.0.
     */
    @SerializedName("support")
    private double support;
    @SerializedName("not_support")
    private double notSupport;

    @SerializedName("join_topic_nums")
    private int topicNums;

    @SerializedName("judge_nums")
    private int judgeNums;

    @SerializedName("view_nums")
    private int viewNums;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBgimg() {
        return bgimg;
    }

    public void setBgimg(String bgimg) {
        this.bgimg = bgimg;
    }

    /**
     * Float overload of setNotSupport; it and the int overload below both widen into the double
     * field, so 0.3f is stored as about 0.30000001192, not exactly 0.3.
     */
    public void setNotSupport(float notSupport) {
        this.notSupport = notSupport;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public boolean isTopTitle() {
        return isTopTitle;
    }

    public void setTopTitle(boolean isTitle) {
        this.isTopTitle = isTitle;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setLastItem(boolean isLast) {
        this.isLastItem = isLast;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public double getSupport() {
        return support;
    }

    public void setSupport(double support) {
        this.support = support;
    }

    public double getNotSupport() {
        return notSupport;
    }

    /**
     * Int overload: an argument of 7 stores 7.0, while a float argument selects the overload above
     * instead.
     */
    public void setNotSupport(int notSupport) {
        this.notSupport = notSupport;
    }

    public int getTopicNums() {
        return topicNums;
    }

    public void setTopicNums(int topicNums) {
        this.topicNums = topicNums;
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
}

package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * data of topic/getUserTopicDetail: the topic header (keys as in TopticData) and one page of its
 * posts.
 */
public class TopticDetailsResponse {

    @SerializedName("topic_title")
    private String title;
    @SerializedName("topic_content")
    private String content;
    @SerializedName("topic_imgs")
    private List<String> imageUrls;
    @SerializedName("topic_tags")
    private List<String> tags;
    @SerializedName("view_nums")
    private int viewNums;
    @SerializedName("judge_nums")
    private int judgeNums;
    @SerializedName("forum_list")
    private List<TopicForumData> mTopicDataList;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /** Never null: the header lays out the tags without a null check. */
    public List<String> getTags() {
        return tags == null ? new ArrayList<String>() : tags;
    }

    public int getViewNums() {
        return viewNums;
    }

    public int getJudgeNums() {
        return judgeNums;
    }

    public List<TopicForumData> getmTopicDataList() {
        return mTopicDataList;
    }
}

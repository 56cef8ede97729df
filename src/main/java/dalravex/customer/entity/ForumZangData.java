package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One row of msg/getSupportNoticeDetail: a post or topic and the avatars of those who liked it.
 * id is the post (or topic) id; is_topic "1" marks a topic.
 */
public class ForumZangData {

    @SerializedName("forum_id")
    private String id;
    @SerializedName("is_topic")
    private String isTopic;
    @SerializedName("forum_pic")
    private String imageUrl;
    @SerializedName("forum_title")
    private String title;
    @SerializedName("add_at")
    private String time;
    @SerializedName("support_cust_imgs")
    private List<String> custImages;

    public String getId() {
        return id;
    }

    public String getIsTopic() {
        return isTopic;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public int getPicSize() {
        return custImages == null ? 0 : custImages.size();
    }

    public String getIndexCustImage(int index) {
        if (custImages == null || index < 0 || index >= custImages.size()) {
            return null;
        }
        return custImages.get(index);
    }
}

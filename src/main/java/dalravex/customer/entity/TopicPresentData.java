package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A post's latest gift line (forum_present), keys as in ForumEntity.PresentEntity.
 */
public class TopicPresentData {

    @SerializedName("present_data")
    private String content;
    @SerializedName("present_at")
    private String time;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}

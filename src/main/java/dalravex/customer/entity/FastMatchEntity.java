/*
 * Holds one quick-match result: the matched reporter's id, the reporter flag and the video and
 * voice online flags, all kept as strings.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

public class FastMatchEntity {
    @SerializedName("reporter_id")
    private String id;

    @SerializedName("is_reporter")
    private String isReporter;

    @SerializedName("cust_video_online")
    private String videoOnline;

    @SerializedName("cust_voice_online")
    private String voiceOnline;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsReporter() {
        return isReporter;
    }

    public void setIsReporter(String isReporter) {
        this.isReporter = isReporter;
    }

    public String getVideoOnline() {
        return videoOnline;
    }

    public void setVideoOnline(String videoOnline) {
        this.videoOnline = videoOnline;
    }

    public String getVoiceOnline() {
        return voiceOnline;
    }

    public void setVoiceOnline(String voiceOnline) {
        this.voiceOnline = voiceOnline;
    }
}

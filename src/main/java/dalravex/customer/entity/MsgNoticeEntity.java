/*
 * Holds four unread counts, one per category, mapped from JSON by @SerializedName. The counts are
 * Strings, so callers must parse them before adding or comparing, and each is null when its key is
 * absent.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

public class MsgNoticeEntity {

    @SerializedName("forum_unread_nums")
    private String forumNums;

    @SerializedName("group_unread_nums")
    private String groupNums;

    @SerializedName("system_unread_nums")
    private String sysNums;
    /**
     * Maps the single key "video_voice_unread_nums", so one count covers both video and voice.
     */
    @SerializedName("video_voice_unread_nums")
    private String videoNums;

    public String getForumNums() {
        return forumNums;
    }

    public void setForumNums(String forumNums) {
        this.forumNums = forumNums;
    }

    public String getSysNums() {
        return sysNums;
    }

    public void setSysNums(String sysNums) {
        this.sysNums = sysNums;
    }

    public String getVideoNums() {
        return videoNums;
    }

    public void setVideoNums(String videoNums) {
        this.videoNums = videoNums;
    }

    public String getGroupNums() {
        return groupNums;
    }

    public void setGroupNums(String groupNums) {
        this.groupNums = groupNums;
    }
}

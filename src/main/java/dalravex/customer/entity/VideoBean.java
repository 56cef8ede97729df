/*
 * A mutable holder for one video post's id, title, picture, data and two counters, filled and read
 * through plain getters and setters, with a toString for debugging output.
 */
package dalravex.customer.entity;

/**
 * 视频
 */
public class VideoBean{
    private String forum_id;
    private String forum_title;
    private String forum_pic;
    private String forum_data;
    /**
     * The explicit zero matches Java's default for int, so both counters read 0 until they are
     * set.
     */
    private int view_nums=0;
    private int support_nums=0;

    public String getForum_id() {
        return forum_id;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public String getForum_title() {
        return forum_title;
    }

    public void setForum_title(String forum_title) {
        this.forum_title = forum_title;
    }

    public String getForum_pic() {
        return forum_pic;
    }

    public void setForum_pic(String forum_pic) {
        this.forum_pic = forum_pic;
    }

    public String getForum_data() {
        return forum_data;
    }

    public void setForum_data(String forum_data) {
        this.forum_data = forum_data;
    }

    public int getView_nums() {
        return view_nums;
    }

    public void setView_nums(int view_nums) {
        this.view_nums = view_nums;
    }

    public int getSupport_nums() {
        return support_nums;
    }

    public void setSupport_nums(int support_nums) {
        this.support_nums = support_nums;
    }

    @Override
    public String toString() {
        // Prints every field except forum_id, so two beans that differ only by id print the same
        // text.
        return "VideoBean{" +
                "forum_title='" + forum_title + '\'' +
                ", forum_pic='" + forum_pic + '\'' +
                ", forum_data='" + forum_data + '\'' +
                ", view_nums=" + view_nums +
                ", support_nums=" + support_nums +
                '}';
    }
}

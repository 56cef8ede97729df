package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One home tab tag (index/getIndexRecomReporterTags, or built from home_tag_match). position is
 * the tab index and selelted the highlighted state, both set by the client.
 */
public class TagData {

    @SerializedName("tag_title")
    private String title;

    private int position;
    private boolean selelted;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelelted() {
        return selelted;
    }

    public void setSelelted(boolean selelted) {
        this.selelted = selelted;
    }
}

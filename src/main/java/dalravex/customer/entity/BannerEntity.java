package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One slide of index/getSlideData: the picture and the page it opens.
 */
public class BannerEntity {

    @SerializedName("slide_pic")
    private String picUrl;
    @SerializedName("slide_url")
    private String targetUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}

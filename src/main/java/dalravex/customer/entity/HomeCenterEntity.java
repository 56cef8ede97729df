package dalravex.customer.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * The home pop-up of index/getIndexCenterBox (also cached as JSON under key_activity_pop).
 */
public class HomeCenterEntity {

    @SerializedName("pic_url")
    private String picUrl;
    @SerializedName("target_url")
    private String targetUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    /** A pop-up is shown only when it has a picture. */
    public boolean isNotEmpty() {
        return !TextUtils.isEmpty(picUrl);
    }
}

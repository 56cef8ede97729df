package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The app notice of index/appNote. data is the text, or the page URL when web_url_type is "1";
 * the notice shows on Android only when android_plat_enable is "1"; access_into_app "1" lets
 * the user go on into the app after reading it. action is passed on to the web page.
 */
public class NoticeDataEntity {

    @SerializedName("data")
    private String data;
    @SerializedName("action")
    private int action;
    @SerializedName("android_plat_enable")
    private String androidPlatEnable;
    @SerializedName("web_url_type")
    private String webUrlType;
    @SerializedName("access_into_app")
    private String accessIntoApp;

    public String getData() {
        return data;
    }

    public int getAction() {
        return action;
    }

    public boolean isAndroidPlatEnable() {
        return "1".equals(androidPlatEnable);
    }

    public boolean isWebUrlType() {
        return "1".equals(webUrlType);
    }

    public boolean isAccessIntoApp() {
        return "1".equals(accessIntoApp);
    }
}

package dalravex.customer.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import dalravex.customer.base.entity.MultiItemEntity;

/**
 * One system message. Item type 0 is text only, 1 also shows the picture, so the type follows
 * whether a picture was sent.
 */
public class SystemMsgEntity extends MultiItemEntity {

    @SerializedName("sys_title")
    private String title;
    @SerializedName("sys_content")
    private String content;
    @SerializedName("sys_pic")
    private String logoUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    @Override
    public int getItemType() {
        return TextUtils.isEmpty(logoUrl) ? 0 : 1;
    }
}

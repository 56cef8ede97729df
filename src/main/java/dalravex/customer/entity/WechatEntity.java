/*
 * Carries a single string that Gson maps from the JSON key wx_number into the camelCase wxNumber
 * field.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 微信信息
 */
public class WechatEntity {

    @SerializedName("wx_number")
    private String wxNumber;

    public String getWxNumber() {
        return wxNumber;
    }

    public void setWxNumber(String wxNumber) {
        this.wxNumber = wxNumber;
    }
}

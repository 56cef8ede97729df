/*
 * Gson fills the WeChat Pay request fields from the server answer, and the getters pass them on
 * unchanged. Only appid has a setter, so it is the one field that can be replaced after parsing.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

/**
 * data of pay2/orderPayInit with pay_type 2: the WeChat Pay request fields. "package" is a Java
 * keyword, hence packages.
 */
public class WxPayEntity {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Gson reads either "package" or "packages" into this field. If both appear, the later one in
     * the JSON wins.
     */
    @SerializedName(value = "package", alternate = {"packages"})
    private String packages;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackages() {
        return packages;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}

/*
 * Gson parses the annotated keys, and the values are exposed through getters only. Unlike the
 * forum notice rows, age is an int here, so a missing cust_age reads as 0; cust_id gives the
 * giver's id.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One row of present/getPresentDetail: who gave the gift, when, and its description.
 */
public class GiftDetailEntity {

    @SerializedName("cust_id")
    private String custId;
    @SerializedName("cust_img")
    private String custImg;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("add_at")
    private String time;
    @SerializedName("present_desc")
    private String presentDesc;
    /**
     * Must be a JSON number or a numeric string; any other text makes Gson fail the whole parse.
     */
    @SerializedName("cust_age")
    private int custAge;
    @SerializedName("cust_sex")
    private String custSex;

    public String getCustId() {
        return custId;
    }

    public String getCustImg() {
        return custImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTime() {
        return time;
    }

    public String getPresentDesc() {
        return presentDesc;
    }

    public int getCustAge() {
        return custAge;
    }

    public String getCustSex() {
        return custSex;
    }
}

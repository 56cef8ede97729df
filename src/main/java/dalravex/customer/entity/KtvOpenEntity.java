/*
 * Maps four rep_* JSON keys to fields through @SerializedName. The same four keys also appear on
 * KtvRedEntity, which adds a count, times and a Serializable contract.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

public class KtvOpenEntity {

    @SerializedName("rep_id")
    private String mRepId;
    @SerializedName("rep_nickname")
    private String mRepNickname;
    @SerializedName("rep_cust_img")
    private String mRepCustImg;
    /**
     * An int, so a missing key reads as 0 and cannot be told apart from a sent value of 0.
     */
    @SerializedName("rep_receive_data")
    private int mRepReceiveData;

    public String getRepId() {
        return mRepId;
    }

    public void setRepId(String mRepId) {
        this.mRepId = mRepId;
    }

    public String getRepNickname() {
        return mRepNickname;
    }

    public void setRepNickname(String mRepNickname) {
        this.mRepNickname = mRepNickname;
    }

    public String getRepCustImg() {
        return mRepCustImg;
    }

    public void setRepCustImg(String mRepCustImg) {
        this.mRepCustImg = mRepCustImg;
    }

    public int getRepReceiveData() {
        return mRepReceiveData;
    }

    public void setRepReceiveData(int mRepReceiveData) {
        this.mRepReceiveData = mRepReceiveData;
    }
}

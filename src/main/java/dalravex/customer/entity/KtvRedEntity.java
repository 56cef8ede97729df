/*
 * Holds one record mapped from JSON by @SerializedName and marks it Serializable so it can travel
 * through Java object serialization. With no serialVersionUID declared, the JVM derives one from
 * the class shape, so adding, removing or retyping a field changes the id and stops older
 * serialized copies from being read back. The rep_id, rep_nickname, rep_cust_img and
 * rep_receive_data keys overlap with KtvOpenEntity.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KtvRedEntity implements Serializable {

    @SerializedName("rep_nickname")
    private String mRepNickname;
    @SerializedName("rep_cust_img")
    private String mRepCustImg;
    @SerializedName("rep_nums")
    private int mRepNums;
    /**
     * A long, so it can hold epoch-scale numbers; the unit is not fixed in this class.
     */
    @SerializedName("rep_start_openat")
    private long mRepStartOpenat;
    @SerializedName("rep_id")
    private String mRepId;
    @SerializedName("rep_receive_data")
    private int mRepReceiveData;
    /**
     * Its accessors are named getmStopSecond and setmStopSecond, keeping the m prefix that the
     * other accessors drop.
     */
    @SerializedName("stop_second")
    private long mStopSecond;

    public long getmStopSecond() {
        return mStopSecond;
    }

    public void setmStopSecond(long mStopSecond) {
        this.mStopSecond = mStopSecond;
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

    public int getRepNums() {
        return mRepNums;
    }

    public void setRepNums(int mRepNums) {
        this.mRepNums = mRepNums;
    }

    public long getRepStartOpenat() {
        return mRepStartOpenat;
    }

    public void setRepStartOpenat(long mRepStartOpenat) {
        this.mRepStartOpenat = mRepStartOpenat;
    }

    public String getRepId() {
        return mRepId;
    }

    public void setRepId(String mRepId) {
        this.mRepId = mRepId;
    }

    public int getRepReceiveData() {
        return mRepReceiveData;
    }

    public void setRepReceiveData(int mRepReceiveData) {
        this.mRepReceiveData = mRepReceiveData;
    }

    /**
     * Prints the six rep_* fields in declaration order; mStopSecond is not part of the text.
     */
    @Override
    public String toString() {
        return "KtvRedEntity{" +
                "mRepNickname='" + mRepNickname + '\'' +
                ", mRepCustImg='" + mRepCustImg + '\'' +
                ", mRepNums=" + mRepNums +
                ", mRepStartOpenat=" + mRepStartOpenat +
                ", mRepId='" + mRepId + '\'' +
                ", mRepReceiveData=" + mRepReceiveData +
                '}';
    }
}

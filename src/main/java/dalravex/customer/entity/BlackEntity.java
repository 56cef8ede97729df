/*
 * Holds the blacklist flag from a response, mapped from the "is_black" key and kept as a string.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

public class BlackEntity {

    @SerializedName("is_black")
    private String isBlack; // 是否拉黑

    public String getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(String isBlack) {
        this.isBlack = isBlack;
    }
}

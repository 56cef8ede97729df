/*
 * Holds three integer account balances parsed by Gson from the JSON keys heart_money, score_nums
 * and diamond_nums. A key missing from the JSON leaves its field at 0.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

public class AccountData {

    @SerializedName("heart_money")
    private int heartMoney;

    @SerializedName("score_nums")
    private int scoreNums;

    @SerializedName("diamond_nums")
    private int diamondNums;

    public int getHeartMoney() {
        return heartMoney;
    }

    public void setHeartMoney(int heartMoney) {
        this.heartMoney = heartMoney;
    }

    public int getScoreNums() {
        return scoreNums;
    }

    public void setScoreNums(int scoreNums) {
        this.scoreNums = scoreNums;
    }

    public int getDiamondNums() {
        return diamondNums;
    }

    public void setDiamondNums(int diamondNums) {
        this.diamondNums = diamondNums;
    }
}

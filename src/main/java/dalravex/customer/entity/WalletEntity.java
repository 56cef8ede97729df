/*
 * Holds four int wallet amounts set and read independently. total_nums is stored as given and is
 * never computed from the other three fields.
 */
package dalravex.customer.entity;

/**
 * 钱包基本信息
 */
public class WalletEntity {
    private int charge_nums;
    private int earn_nums;
    private int score_nums;
    /**
     * Nothing keeps this equal to charge_nums plus earn_nums plus score_nums; a caller must set it
     * explicitly.
     */
    private int total_nums;

    public int getScore_nums() {
        return score_nums;
    }

    public void setScore_nums(int score_nums) {
        this.score_nums = score_nums;
    }

    public int getCharge_nums() {
        return charge_nums;
    }

    public void setCharge_nums(int charge_nums) {
        this.charge_nums = charge_nums;
    }

    public int getEarn_nums() {
        return earn_nums;
    }

    public void setEarn_nums(int earn_nums) {
        this.earn_nums = earn_nums;
    }

    public int getTotal_nums() {
        return total_nums;
    }

    public void setTotal_nums(int total_nums) {
        this.total_nums = total_nums;
    }
}

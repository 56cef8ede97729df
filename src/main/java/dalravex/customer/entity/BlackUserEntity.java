/*
 * Holds one blocked user's id, nickname, avatar, sex and age. Field names match the snake_case
 * keys directly, so renaming a field changes the key it is read or written under.
 */
package dalravex.customer.entity;

public class BlackUserEntity {
    private String black_cust_id;
    private String black_nickname;
    private String black_cust_img;
    private String black_cust_sex;
    /**
     * Age is the only numeric field; the other four stay strings exactly as received.
     */
    private int black_cust_age;

    public String getBlack_cust_id() {
        return black_cust_id;
    }

    public void setBlack_cust_id(String black_cust_id) {
        this.black_cust_id = black_cust_id;
    }

    public String getBlack_nickname() {
        return black_nickname;
    }

    public void setBlack_nickname(String black_nickname) {
        this.black_nickname = black_nickname;
    }

    public String getBlack_cust_img() {
        return black_cust_img;
    }

    public void setBlack_cust_img(String black_cust_img) {
        this.black_cust_img = black_cust_img;
    }

    public String getBlack_cust_sex() {
        return black_cust_sex;
    }

    public void setBlack_cust_sex(String black_cust_sex) {
        this.black_cust_sex = black_cust_sex;
    }

    public int getBlack_cust_age() {
        return black_cust_age;
    }

    public void setBlack_cust_age(int black_cust_age) {
        this.black_cust_age = black_cust_age;
    }
}

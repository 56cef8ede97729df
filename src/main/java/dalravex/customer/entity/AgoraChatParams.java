/*
 * Holds the values used to set up a call: a message id, a channel name, nicknames and avatars
 * under plain and bei_ names, a price, and two customer ids. The class has only getters and
 * setters, with no checks, so any field can be null.
 */
package dalravex.customer.entity;

public class AgoraChatParams {

    private String mess_id;
    private String channel_name;
    private String nickname;
    private String cust_img;
    private String bei_nickname;
    private String bei_cust_img;
    /**
     * A string like the other fields. Nothing here checks its format.
     */
    private String price;
    /**
     * cust_id and bei_cust_id are separate fields. Setting one leaves the other unchanged.
     */
    private String cust_id;
    private String bei_cust_id;

    public String getMess_id() {
        return mess_id;
    }

    public void setMess_id(String mess_id) {
        this.mess_id = mess_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCust_img() {
        return cust_img;
    }

    public void setCust_img(String cust_img) {
        this.cust_img = cust_img;
    }

    public String getBei_nickname() {
        return bei_nickname;
    }

    public void setBei_nickname(String bei_nickname) {
        this.bei_nickname = bei_nickname;
    }

    public String getBei_cust_img() {
        return bei_cust_img;
    }

    public void setBei_cust_img(String bei_cust_img) {
        this.bei_cust_img = bei_cust_img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getBei_cust_id() {
        return bei_cust_id;
    }

    public void setBei_cust_id(String bei_cust_id) {
        this.bei_cust_id = bei_cust_id;
    }
}

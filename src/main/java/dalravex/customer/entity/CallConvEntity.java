/*
 * Holds one call or chat record: the other user's id, avatar and nickname, the chat type, status
 * and time, and a VIP flag. The fields have no annotations, so any name-based mapper reads them
 * under these exact snake_case names. Every value, including the time and the flags, is kept as a
 * raw string, and parsing is left to callers.
 */
package dalravex.customer.entity;

public class CallConvEntity {
    private String cust_id;
    private String cust_img;
    private String cust_nickname;
    private String chat_type;
    private String chat_status;
    private String chat_at;
    private String is_vip;

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getCust_img() {
        return cust_img;
    }

    public void setCust_img(String cust_img) {
        this.cust_img = cust_img;
    }

    public String getCust_nickname() {
        return cust_nickname;
    }

    public void setCust_nickname(String cust_nickname) {
        this.cust_nickname = cust_nickname;
    }

    public String getChat_type() {
        return chat_type;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    public String getChat_status() {
        return chat_status;
    }

    public void setChat_status(String chat_status) {
        this.chat_status = chat_status;
    }

    public String getChat_at() {
        return chat_at;
    }

    public void setChat_at(String chat_at) {
        this.chat_at = chat_at;
    }
}

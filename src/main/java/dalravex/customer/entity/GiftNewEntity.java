/*
 * Carries a minimal gift notice with only the gift title, the two nicknames, a type, a room id and
 * a count. The fields are declared next to their accessors rather than grouped at the top.
 */
package dalravex.customer.entity;

public class GiftNewEntity {


    private String  present_title ;//礼物标题
    private String send_nickname ;//送礼物人的昵称
    private String receive_nickname ;//接收礼物人的昵称

    public String getPresent_title() {
        return present_title;
    }

    public void setPresent_title(String present_title) {
        this.present_title = present_title;
    }

    /**
     * The type is an int with no default but 0; the values it may take are not set out here.
     */
    private int type ;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private String room_id;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getSend_nickname() {
        return send_nickname;
    }

    public void setSend_nickname(String send_nickname) {
        this.send_nickname = send_nickname;
    }

    public String getReceive_nickname() {
        return receive_nickname;
    }

    public void setReceive_nickname(String receive_nickname) {
        this.receive_nickname = receive_nickname;
    }

    /**
     * Kept as a String here, while GiftEntity holds nums as an int that defaults to 1. Converting
     * between the two needs parsing, and this field is null until it is set.
     */
    private String nums ;

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }
}

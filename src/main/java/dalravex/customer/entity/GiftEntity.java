/*
 * Describes one gift: its catalogue fields, a selection state for a list, the sender and receiver
 * display data, the room it belongs to, and a running count of gifts sent in a row. addNums and
 * clearNums are the only methods that change nums other than setNums, and the two use different
 * baselines. A new object starts with nums at 1, while a cleared one sits at 0. toString writes
 * every field, including isSendStatus, which has no accessor.
 */
package dalravex.customer.entity;

public class GiftEntity {

    private String present_id ;
    private String present_title;//礼物标题
    /**
     * An int price, so it can hold whole amounts only; no unit is fixed here.
     */
    private int present_price;
    private int present_status;
    private String present_pic;
    /**
     * A long, while present_cnts below is an int; the two counts are separate fields and nothing
     * here keeps them in step.
     */
    private long present_nums;
    /**
     * Exposed through isIs_checked and setIs_checked, following the boolean getter naming for a
     * field whose name already starts with is_.
     */
    private boolean is_checked ;//是否选中的状态
    private int present_cnts ;//该礼物的数量

    private String present_desc;

    /**
     * is_special and is_vip are String flags, not booleans, so callers compare their text.
     */
    private String is_special ;//是否是专属礼物
    private String is_vip ;//是否是VIP礼物

    private String send_cust_id ;//送礼物人的id
    private String sent_cust_img; //送礼物人的头像
    private String send_nickname ;//送礼物人的昵称
    private String receive_nickname ;//收礼物人的昵称
    private int nums = 1  ;//连续送礼物的数量，默认是1

    private int type ;

    private String room_id;
    private boolean isSendStatus = false;

    public GiftEntity(){

    }
    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReceive_nickname() {
        return receive_nickname;
    }

    public void setReceive_nickname(String receive_nickname) {
        this.receive_nickname = receive_nickname;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public String getSend_cust_id() {
        return send_cust_id;
    }

    public void setSend_cust_id(String send_cust_id) {
        this.send_cust_id = send_cust_id;
    }

    public String getSent_cust_img() {
        return sent_cust_img;
    }

    public void setSent_cust_img(String sent_cust_img) {
        this.sent_cust_img = sent_cust_img;
    }

    public String getSend_nickname() {
        return send_nickname;
    }

    public void setSend_nickname(String send_nickname) {
        this.send_nickname = send_nickname;
    }

    public String getIs_special() {
        return is_special;
    }

    public void setIs_special(String is_special) {
        this.is_special = is_special;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getPresent_id() {
        return present_id;
    }

    public void setPresent_id(String present_id) {
        this.present_id = present_id;
    }

    public String getPresent_title() {
        return present_title;
    }

    public void setPresent_title(String present_title) {
        this.present_title = present_title;
    }

    public int getPresent_price() {
        return present_price;
    }

    public void setPresent_price(int present_price) {
        this.present_price = present_price;
    }

    public int getPresent_status() {
        return present_status;
    }

    public void setPresent_status(int present_status) {
        this.present_status = present_status;
    }

    public String getPresent_pic() {
        return present_pic;
    }

    public void setPresent_pic(String present_pic) {
        this.present_pic = present_pic;
    }

    public void setPresent_nums(long present_nums) {
        this.present_nums = present_nums;
    }


    public long getPresent_nums() {
        return present_nums;
    }

    public boolean isIs_checked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }

    public int getPresent_cnts() {
        return present_cnts;
    }

    public void setPresent_cnts(int present_cnts) {
        this.present_cnts = present_cnts;
    }

    public String getPresent_desc() {
        return present_desc;
    }

    public void setPresent_desc(String present_desc) {
        this.present_desc = present_desc;
    }

    /**
     * Increments the running count by one. After clearNums sets nums to 0, the next call makes it
     * 1; on a fresh object nums starts at 1, so the first call makes it 2.
     */
    public void addNums(){
        if(nums==0){
            nums=1;
        }else{
            nums = nums+1;
        }
    }

    /**
     * Resets to 0 rather than to the default of 1, so a run counted from a cleared object reads
     * one lower than the same run on a new object.
     */
    public void clearNums(){
        nums = 0;
    }



    @Override
    public String toString() {
        // Text values are wrapped in single quotes, so a null String prints as 'null' while
        // numbers and booleans print bare.
        return "GiftEntity{" +
                "present_id='" + present_id + '\'' +
                ", present_title='" + present_title + '\'' +
                ", present_price=" + present_price +
                ", present_status=" + present_status +
                ", present_pic='" + present_pic + '\'' +
                ", present_nums=" + present_nums +
                ", is_checked=" + is_checked +
                ", present_cnts=" + present_cnts +
                ", present_desc='" + present_desc + '\'' +
                ", is_special='" + is_special + '\'' +
                ", is_vip='" + is_vip + '\'' +
                ", send_cust_id='" + send_cust_id + '\'' +
                ", sent_cust_img='" + sent_cust_img + '\'' +
                ", send_nickname='" + send_nickname + '\'' +
                ", receive_nickname='" + receive_nickname + '\'' +
                ", nums=" + nums +
                ", type=" + type +
                ", room_id='" + room_id + '\'' +
                ", isSendStatus=" + isSendStatus +
                '}';
    }
}

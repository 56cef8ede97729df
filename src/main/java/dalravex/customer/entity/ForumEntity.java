/*
 * Holds one forum post together with its author's profile fields, counters and flags. The fields
 * have no @SerializedName annotations, so any name-based JSON mapper must find keys that exactly
 * match the field names; renaming a field changes which key fills it. Accessors only read and
 * write the fields and never check or convert a value.
 */
package dalravex.customer.entity;

public class ForumEntity {
    private String forum_id;
    private String forum_title;
    private String forum_pic;
    /**
     * Typed as Object, so its shape depends on the data it was filled from; a caller must check
     * the runtime type before casting.
     */
    private Object forum_data;
    private String cust_id;
    private String nickname;
    private String cust_sex;
    private String cust_img;
    /**
     * Kept as a String here, while FocusMusicEntity stores age as an int; compare or sort ages
     * only after parsing them.
     */
    private String cust_age;
    /**
     * The counters are longs, so each can hold values past the int range, and they stay 0 when
     * never set.
     */
    private long view_nums;
    private long share_nums;
    private long judge_nums;
    private long support_nums;
    private long pay_nums;
    private String forum_type;
    /**
     * The int flags is_support and is_focus default to 0 when never set; their meaning for other
     * values is not fixed in this class.
     */
    private int is_support;
    private int is_focus;
    /**
     * Held as a double, so a price such as 0.1 is stored in binary floating point and may not
     * print or add up exactly.
     */
    private double forum_price;
    private String add_at;
    private String cust_mobile;
    private String forum_location_name;
    /**
     * Its type is the non-static inner PresentEntity, so every PresentEntity belongs to a
     * ForumEntity instance.
     */
    private PresentEntity forum_present;
    /**
     * Another Object-typed field, like forum_data; the caller decides how to interpret it.
     */
    private Object forum_comment;
    private String forum_at;
    /**
     * A String flag, unlike the int is_vip below, so tests on it need string comparison rather
     * than an int compare.
     */
    private String is_sifang;
    private int is_vip;//是否VIP
    /**
     * Coordinates are stored as text; callers must parse them before doing any distance or map
     * arithmetic, and they stay null when absent.
     */
    private String lat;
    private String lng;


    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getForum_id() {
        return forum_id;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCust_sex() {
        return cust_sex;
    }

    public void setCust_sex(String cust_sex) {
        this.cust_sex = cust_sex;
    }

    public String getCust_img() {
        return cust_img;
    }

    public void setCust_img(String cust_img) {
        this.cust_img = cust_img;
    }

    public String getCust_age() {
        return cust_age;
    }

    public void setCust_age(String cust_age) {
        this.cust_age = cust_age;
    }

    public String getForum_title() {
        return forum_title;
    }

    public void setForum_title(String forum_title) {
        this.forum_title = forum_title;
    }

    public String getForum_pic() {
        return forum_pic;
    }

    public void setForum_pic(String forum_pic) {
        this.forum_pic = forum_pic;
    }

    public Object getForum_data() {
        return forum_data;
    }

    public void setForum_data(Object forum_data) {
        this.forum_data = forum_data;
    }

    public long getView_nums() {
        return view_nums;
    }

    public void setView_nums(long view_nums) {
        this.view_nums = view_nums;
    }

    public long getShare_nums() {
        return share_nums;
    }

    public void setShare_nums(long share_nums) {
        this.share_nums = share_nums;
    }

    public long getJudge_nums() {
        return judge_nums;
    }

    public void setJudge_nums(long judge_nums) {
        this.judge_nums = judge_nums;
    }

    public long getSupport_nums() {
        return support_nums;
    }

    public void setSupport_nums(long support_nums) {
        this.support_nums = support_nums;
    }

    public String getForum_type() {
        return forum_type;
    }

    public void setForum_type(String forum_type) {
        this.forum_type = forum_type;
    }

    public long getPay_nums() {
        return pay_nums;
    }

    public void setPay_nums(long pay_nums) {
        this.pay_nums = pay_nums;
    }

    public int getIs_support() {
        return is_support;
    }

    public void setIs_support(int is_support) {
        this.is_support = is_support;
    }

    public int getIs_focus() {
        return is_focus;
    }

    public void setIs_focus(int is_focus) {
        this.is_focus = is_focus;
    }

    public String getAdd_at() {
        return add_at;
    }

    public void setAdd_at(String add_at) {
        this.add_at = add_at;
    }

    public String getCust_mobile() {
        return cust_mobile;
    }

    public void setCust_mobile(String cust_mobile) {
        this.cust_mobile = cust_mobile;
    }

    public String getForum_location_name() {
        return forum_location_name;
    }

    public void setForum_location_name(String forum_location_name) {
        this.forum_location_name = forum_location_name;
    }

    public PresentEntity getForum_present() {
        return forum_present;
    }

    public void setForum_present(PresentEntity forum_present) {
        this.forum_present = forum_present;
    }

    public Object getForum_comment() {
        return forum_comment;
    }

    public void setForum_comment(Object forum_comment) {
        this.forum_comment = forum_comment;
    }

    public double getForum_price() {
        return forum_price;
    }

    public void setForum_price(double forum_price) {
        this.forum_price = forum_price;
    }

    public String getForum_at() {
        return forum_at;
    }

    public void setForum_at(String forum_at) {
        this.forum_at = forum_at;
    }

    public String getIs_sifang() {
        return is_sifang;
    }

    public void setIs_sifang(String is_sifang) {
        this.is_sifang = is_sifang;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    /**
     * Because this inner class is not static, creating one in code needs an enclosing instance, as
     * in forum.new PresentEntity().
     */
    public class PresentEntity{
        private String present_data;
        private String present_at;

        public String getPresent_data() {
            return present_data;
        }

        public void setPresent_data(String present_data) {
            this.present_data = present_data;
        }

        public String getPresent_at() {
            return present_at;
        }

        public void setPresent_at(String present_at) {
            this.present_at = present_at;
        }
    }


}

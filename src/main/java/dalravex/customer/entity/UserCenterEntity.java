/*
 * Holds the profile and counters for one customer: identity, VIP and online state, call prices,
 * levels and social counts. The field names are the snake_case keys themselves and carry no
 * annotation, so a name-based JSON binder such as Gson maps them directly, and renaming a field
 * changes which key it reads. There is no logic beyond getters and setters. Some flags arrive as
 * strings and others as ints, so callers must compare each one using its own type.
 */
package dalravex.customer.entity;

import java.util.List;

public class UserCenterEntity {

    private String cust_id;
    private String cust_img;
    private String full_mobile;
    /**
     * An int flag, unlike is_online and the status fields, which are strings, so compare it
     * numerically.
     */
    private int is_vip;
    private String nickname;
    /**
     * Kept as a String, so an online check compares text rather than a boolean or an int.
     */
    private String is_online;
    private String cust_vip_at;
    /**
     * video_status and voice_status are strings as well, and nothing here checks which values they
     * hold.
     */
    private String video_status;
    private String voice_status;
    /**
     * A single int price per call type, stored apart from the video_price and voice_price lists
     * below; nothing here links this value to any entry of those lists.
     */
    private int reporter_video_price;
    private int reporter_voice_price;
    /**
     * Lists of boxed Integers that are null when the key is absent; an element is null if the JSON
     * array holds null, and unboxing that element to int throws.
     */
    private List<Integer> video_price;
    private List<Integer> voice_price;
    /**
     * The only fractional field in the class; as a float, a value such as 0.85 is held only
     * approximately.
     */
    private float percent_level;
    private int loveme_nums; // 有多少人关心我
    private int loveto_nums; // 我关心的人
    private int saw_nums;// 看过几个人
    private int love_each_nums;//相互关注的用户
    private int score_nums;// 我的积分
    private int diamond_nums;
    /**
     * Age is a String, not an int, so arithmetic needs parsing first, for example
     * Integer.parseInt("25"), and a blank or non-numeric value makes that call throw.
     */
    private String cust_age; //用户年龄
    private int forum_nums; // 动态
    private String cust_sex; // 性别
    /**
     * meili_level is an int level like score_level and rich_level, and it defaults to 0 when
     * missing.
     */
    private int meili_level;
    private int score_level; // 积分级别
    private int rich_level; // 财富级别
    /**
     * left_score is a String while score_nums above is an int, so the two can't be compared
     * without parsing.
     */
    private String left_score;
    /**
     * Both of these online fields are strings, like is_online.
     */
    private String cust_voice_online;
    private String cust_video_online;

    public String getFull_mobile() {
        return full_mobile;
    }

    public void setFull_mobile(String full_mobile) {
        this.full_mobile = full_mobile;
    }

    public String getCust_vip_at() {
        return cust_vip_at;
    }

    public void setCust_vip_at(String cust_vip_at) {
        this.cust_vip_at = cust_vip_at;
    }

    public String getVideo_status() {
        return video_status;
    }

    public void setVideo_status(String video_status) {
        this.video_status = video_status;
    }

    public String getVoice_status() {
        return voice_status;
    }

    public void setVoice_status(String voice_status) {
        this.voice_status = voice_status;
    }

    public String getCust_video_online() {
        return cust_video_online;
    }

    public void setCust_video_online(String cust_video_online) {
        this.cust_video_online = cust_video_online;
    }

    public String getCust_voice_online() {
        return cust_voice_online;
    }

    public void setCust_voice_online(String cust_voice_online) {
        this.cust_voice_online = cust_voice_online;
    }

    public float getPercent_level() {
        return percent_level;
    }

    public void setPercent_level(float percent_level) {
        this.percent_level = percent_level;
    }

    public String getLeft_score() {
        return left_score;
    }

    public void setLeft_score(String left_score) {
        this.left_score = left_score;
    }

    public String getCust_id() {
        return cust_id;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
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

    public int getRich_level() {
        return rich_level;
    }

    public void setRich_level(int rich_level) {
        this.rich_level = rich_level;
    }

    public int getScore_level() {
        return score_level;
    }

    public void setScore_level(int score_level) {
        this.score_level = score_level;
    }

    public int getMeili_level() {
        return meili_level;
    }

    public void setMeili_level(int meili_level) {
        this.meili_level = meili_level;
    }

    public int getForum_nums() {
        return forum_nums;
    }

    public void setForum_nums(int forum_nums) {
        this.forum_nums = forum_nums;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this entity.
     */
    public List<Integer> getVideo_price() {
        return video_price;
    }

    public void setVideo_price(List<Integer> video_price) {
        this.video_price = video_price;
    }

    public List<Integer> getVoice_price() {
        return voice_price;
    }

    public void setVoice_price(List<Integer> voice_price) {
        this.voice_price = voice_price;
    }

    public int getReporter_video_price() {
        return reporter_video_price;
    }

    public void setReporter_video_price(int reporter_video_price) {
        this.reporter_video_price = reporter_video_price;
    }

    public int getReporter_voice_price() {
        return reporter_voice_price;
    }

    public void setReporter_voice_price(int reporter_voice_price) {
        this.reporter_voice_price = reporter_voice_price;
    }

    public int getSaw_nums() {
        return saw_nums;
    }

    public void setSaw_nums(int saw_nums) {
        this.saw_nums = saw_nums;
    }

    public int getLoveme_nums() {
        return loveme_nums;
    }

    public void setLoveme_nums(int loveme_nums) {
        this.loveme_nums = loveme_nums;
    }

    public int getLoveto_nums() {
        return loveto_nums;
    }

    public void setLoveto_nums(int loveto_nums) {
        this.loveto_nums = loveto_nums;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getScore_nums() {
        return score_nums;
    }

    public void setScore_nums(int score_nums) {
        this.score_nums = score_nums;
    }

    public int getDiamond_nums() {
        return diamond_nums;
    }

    public void setDiamond_nums(int diamond_nums) {
        this.diamond_nums = diamond_nums;
    }

    public int getLove_each_nums() {
        return love_each_nums;
    }

    public void setLove_each_nums(int love_each_nums) {
        this.love_each_nums = love_each_nums;
    }

    public String getCust_age() {
        return cust_age;
    }

    public void setCust_age(String cust_age) {
        this.cust_age = cust_age;
    }
}

/*
 * Holds one video post and its author: post fields (id, title, data, picture, counts), author
 * fields (id, image, nickname, sex, age, prices) and int flags for like, follow and online state.
 * It has no serializer annotations, so JSON keys must match these snake_case field names exactly.
 * The getters and setters only copy values in and out.
 */
package dalravex.customer.entity;

public class PlayVideoBean {


    /**
     * support_nums : 0
     * is_support : 0  // 是否点赞
     * share_nums : 0
     * is_reporter : 0    1.主播推送分享  0.其他推送     控制显示 主播 聊天
     * cust_video_online : 0  // 0 离线     1.在线     控制视频
     * cust_voice_online : 0  // 0 离线     1.在线   控制  语音
     * is_focus : 0     1     // 0 没有关注   1 关注
     */

    private String forum_id;
    /**
     * Prices are kept as strings exactly as received, and the bean does no numeric parsing, so
     * formatting and arithmetic are left to callers.
     */
    private String reporter_voice_price;
    private String reporter_video_price;
    /**
     * pay_nums, view_nums and judge_nums, like support_nums and share_nums below, are counts held
     * as strings, so "12" must be parsed before any arithmetic.
     */
    private String pay_nums;
    private String view_nums;
    private String judge_nums;
    private String forum_title;
    private String forum_data;
    private String forum_pic;
    private String cust_id;
    private String cust_img;
    private String nickname;
    private String cust_sex;
    /**
     * cust_age is a String here, unlike the int age in NearPeopleEntity.
     */
    private String cust_age;
    private String support_nums;
    /**
     * Flags are ints that default to 0, which the block comment above gives as the off state.
     */
    private int is_support;
    private String share_nums;
    /**
     * is_reporter is an int here, while RecommendFocusEntity keeps the same key as a String.
     */
    private int is_reporter;
    private int cust_video_online;
    private int cust_voice_online;
    private int is_focus;

    public int getIs_support() {
        return is_support;
    }

    /**
     * Only the flag changes. support_nums is a separate string that this setter does not adjust,
     * so a caller toggling a like must update the count itself.
     */
    public void setIs_support(int is_support) {
        this.is_support = is_support;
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

    public String getForum_id() {
        return forum_id;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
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

    public String getForum_data() {
        return forum_data;
    }

    public void setForum_data(String forum_data) {
        this.forum_data = forum_data;
    }

    public String getPay_nums() {
        return pay_nums;
    }

    public void setPay_nums(String pay_nums) {
        this.pay_nums = pay_nums;
    }

    public String getView_nums() {
        return view_nums;
    }

    public void setView_nums(String view_nums) {
        this.view_nums = view_nums;
    }

    public String getJudge_nums() {
        return judge_nums;
    }

    public void setJudge_nums(String judge_nums) {
        this.judge_nums = judge_nums;
    }

    public String getSupport_nums() {
        return support_nums;
    }

    public void setSupport_nums(String support_nums) {
        this.support_nums = support_nums;
    }

    public String getReporter_voice_price() {
        return reporter_voice_price;
    }

    public void setReporter_voice_price(String reporter_voice_price) {
        this.reporter_voice_price = reporter_voice_price;
    }

    public String getReporter_video_price() {
        return reporter_video_price;
    }

    public void setReporter_video_price(String reporter_video_price) {
        this.reporter_video_price = reporter_video_price;
    }

    public int getIs_reporter() {
        return is_reporter;
    }

    public void setIs_reporter(int is_reporter) {
        this.is_reporter = is_reporter;
    }

    public int getCust_video_online() {
        return cust_video_online;
    }

    /**
     * Stores any int, and nothing limits it to the 0 and 1 values the block comment lists.
     */
    public void setCust_video_online(int cust_video_online) {
        this.cust_video_online = cust_video_online;
    }

    public int getCust_voice_online() {
        return cust_voice_online;
    }

    public void setCust_voice_online(int cust_voice_online) {
        this.cust_voice_online = cust_voice_online;
    }

    public int getIs_focus() {
        return is_focus;
    }

    /**
     * Changes only is_focus, and no other field tracks follow state.
     */
    public void setIs_focus(int is_focus) {
        this.is_focus = is_focus;
    }

    public String getShare_nums() {
        return share_nums;
    }

    public void setShare_nums(String share_nums) {
        this.share_nums = share_nums;
    }
}

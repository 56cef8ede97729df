/*
 * Carries one system notice entry: picture, name, title, time text and an unread count. No field
 * is annotated, so a field-name-based JSON mapping must use these exact names.
 */
package dalravex.customer.entity;

/**
 * 功能描述：系统消息通知实体
 */

public class SysNoticeEntity {

    /**消息通知图片*/
    private String sys_pic;
    /**消息通知名称*/
    private String sys_name;
    /**消息通知标题*/
    private String sys_title;
    /**消息通知时间*/
    private String sys_time;
    /**消息通知未读数*/
    private int sys_nums;

    public String getSys_pic() {
        return sys_pic;
    }

    public void setSys_pic(String sys_pic) {
        this.sys_pic = sys_pic;
    }

    public String getSys_name() {
        return sys_name;
    }

    public void setSys_name(String sys_name) {
        this.sys_name = sys_name;
    }

    public String getSys_title() {
        return sys_title;
    }

    public void setSys_title(String sys_title) {
        this.sys_title = sys_title;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    /**
     * The unread count is an int and reads 0 when sys_nums is missing, the same as a notice with
     * nothing unread.
     */
    public int getSys_nums() {
        return sys_nums;
    }

    public void setSys_nums(int sys_nums) {
        this.sys_nums = sys_nums;
    }
}

/*
 * A plain holder filled only through setters, one per privilege row. redId is an int resource id
 * that reads 0 until set, and both strings stay null until set.
 */
package dalravex.customer.entity;

/**
 * One VIP privilege row, built by RechargeVipActivity: icon, title and subtitle.
 */
public class VipPrivilegeEntity {

    private int redId;
    private String title;
    private String subTitle;

    public int getRedId() {
        return redId;
    }

    public void setRedId(int redId) {
        this.redId = redId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}

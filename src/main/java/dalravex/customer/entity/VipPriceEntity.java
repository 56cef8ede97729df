package dalravex.customer.entity;

/**
 * One VIP package of vip/getVipPrice; the keys are the field names. checked is the client's
 * selection.
 */
public class VipPriceEntity {

    private String month;
    private String price;
    private String each_price;
    private int send_score;
    private int vip_type;

    private boolean checked;

    public String getMonth() {
        return month;
    }

    public String getPrice() {
        return price;
    }

    public String getEach_price() {
        return each_price;
    }

    public int getSend_score() {
        return send_score;
    }

    public int getVip_type() {
        return vip_type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

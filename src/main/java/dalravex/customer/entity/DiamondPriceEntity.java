package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One diamond package of vip/getChargePrice. checked is the client's selection.
 */
public class DiamondPriceEntity {

    @SerializedName("price")
    private String price;
    @SerializedName("nums")
    private int nums;
    @SerializedName("score")
    private int score;
    /** Extra gift text such as VIP days; empty when none. */
    @SerializedName("date")
    private String date;
    /** Corner badge picture; the first package that has one is preselected. */
    @SerializedName("tip_pic")
    private String tipPic;

    private boolean checked;

    public String getPrice() {
        return price;
    }

    public int getNums() {
        return nums;
    }

    public int getScore() {
        return score;
    }

    public String getDate() {
        return date;
    }

    public String getTipPic() {
        return tipPic;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

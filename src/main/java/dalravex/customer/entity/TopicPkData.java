/*
 * Holds two tallies, support and not_support, each with its own title, bound from JSON by Gson.
 * addSupport and addNotSupport raise a tally by one in place, so the object can be updated without
 * being parsed again.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

public class TopicPkData {

    @SerializedName("support")
    private int support;
    @SerializedName("support_title")
    private String suTitle;
    @SerializedName("not_support")
    private int notSupport;
    @SerializedName("not_support_title")
    private String notTitle;

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    /**
     * Plain unchecked increment with no upper bound and no synchronization, so at
     * Integer.MAX_VALUE the count wraps to Integer.MIN_VALUE.
     */
    public void addSupport() {
        this.support = this.support + 1;
    }

    public String getSuTitle() {
        return suTitle;
    }

    public void setSuTitle(String suTitle) {
        this.suTitle = suTitle;
    }

    public int getNotSupport() {
        return notSupport;
    }

    public void setNotSupport(int notSupport) {
        this.notSupport = notSupport;
    }

    public void addNotSupport() {
        this.notSupport = this.notSupport + 1;
    }

    public String getNotTitle() {
        return notTitle;
    }

    public void setNotTitle(String notTitle) {
        this.notTitle = notTitle;
    }
}

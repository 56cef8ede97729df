/*
 * Holds the user's list-filter choices: sex, a VIP-only group of filters (city, age range, dating
 * and star sign) and an init flag. getFilterStr turns the current state into one short label for
 * the filter button.
 */
package dalravex.customer.entity;

import android.text.TextUtils;

public class FilterData {
    private boolean isVipSelected;
    private boolean isInit;
    private int sex;
    private int minAge;
    private int maxAge;
    private String star;
    private String city;
    /**
     * -1 means dating is not set, since getFilterStr gives a label only for 0 and 1 and otherwise
     * falls through to the next check.
     */
    private int isDating = -1;

    /**
     * Checks in a fixed order and returns the first match: sex 1 or 2 wins even without VIP, then
     * non-VIP returns the default label, then city, age range, dating and star sign. Example: sex
     * 0, VIP on, city empty, ages 18 and 25 gives "18-25岁". The age label needs both bounds set to
     * nonzero values, so a single bound is ignored.
     */
    public String getFilterStr() {
        if (sex == 1) {
            return "只看男生";
        } else if (sex == 2) {
            return "只看女生";
        }
        if (!isVipSelected) {
            return "筛选";
        }
        if (!TextUtils.isEmpty(city)) {
            return city;
        }
        if (minAge != 0 && maxAge != 0) {
            return minAge + "-" + maxAge + "岁";
        }
        if (isDating == 0) {
            return "不接受约会";
        } else if (isDating == 1) {
            return "接受约会";
        }
        if (!TextUtils.isEmpty(star)) {
            return star;
        }
        return "筛选";
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public boolean isVipSelected() {
        return isVipSelected;
    }

    public void setVipSelected(boolean vipSelected) {
        isVipSelected = vipSelected;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getMinAge() {
        return minAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getIsDating() {
        return isDating;
    }

    public void setIsDating(int isDating) {
        this.isDating = isDating;
    }

    @Override
    public String toString() {
        return "FilterData{" +
                "isVipSelected=" + isVipSelected +
                ", isInit=" + isInit +
                ", sex=" + sex +
                ", minAge=" + minAge +
                ", maxAge=" + maxAge +
                ", star='" + star + '\'' +
                ", city='" + city + '\'' +
                ", isDating=" + isDating +
                '}';
    }
}

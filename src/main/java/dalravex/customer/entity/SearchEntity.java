/*
 * Holds the recommend-list filter values behind getters only. Any field that is never filled reads
 * as 0 if it is an int and as null if it is a String.
 */
package dalravex.customer.entity;

/**
 * Advanced filter of the recommend list: gender, region, age range, dating flag, constellation.
 */
public class SearchEntity {

    private int gender;
    private String province;
    private String city;
    /**
     * The age range is two separate ints, and both read 0 when no range was set.
     */
    private int minAge;
    private int maxAge;
    private int isDating;
    private String constellation;

    public int getGender() {
        return gender;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getIsDating() {
        return isDating;
    }

    public String getConstellation() {
        return constellation;
    }
}

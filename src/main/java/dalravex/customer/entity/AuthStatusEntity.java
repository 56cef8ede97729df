/*
 * Holds a user's authentication status: an invite code, two int arrays named wait and succ, a
 * status code, a map of review messages, and a map from keys to string lists. It is Serializable
 * and has only getters and setters. AuthStepFive receives it through its constructor.
 */
package dalravex.customer.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AuthStatusEntity implements Serializable{

    private String invatieCode;
    /**
     * The array getters return the stored arrays themselves, so changing a returned array changes
     * this object.
     */
    private int[] wait;
    private int[] succ;
    private int status;
    /**
     *审核信息
     */
    private Map<String, String> waitmsg;
    /**
     * Each key maps to a list of strings. A key missing from the map gives null, not an empty
     * list.
     */
    private Map<String, List<String>> waitdata;

    public String getInvatieCode() {
        return invatieCode;
    }

    public void setInvatieCode(String invatieCode) {
        this.invatieCode = invatieCode;
    }

    public int[] getWait() {
        return wait;
    }

    public void setWait(int[] wait) {
        this.wait = wait;
    }

    public int[] getSucc() {
        return succ;
    }

    public void setSucc(int[] succ) {
        this.succ = succ;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Map<String, String> getWaitmsg() {
        return waitmsg;
    }

    public void setWaitmsg(Map<String, String> waitmsg) {
        this.waitmsg = waitmsg;
    }

    public Map<String, List<String>> getWaitdata() {
        return waitdata;
    }

    public void setWaitdata(Map<String, List<String>> waitdata) {
        this.waitdata = waitdata;
    }
}

/*
 * Wraps a single value that Gson reads from the "group_number" key and keeps as text.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

public class GroupNumData {
    @SerializedName("group_number")
    private String groupNum;

    public String getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(String groupNum) {
        this.groupNum = groupNum;
    }
}

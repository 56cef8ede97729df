/*
 * Gson target that pairs a member list read from fobd_cust_list with the group_talk_status string.
 * The status is kept as raw text and never parsed, and a missing key leaves its field null.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamBannedEnity {
    @SerializedName("fobd_cust_list")
    List<TeamMemberEntity> custList;
    @SerializedName(value = "group_talk_status")
    String talkStatus;

    public String getTalkStatus() {
        return talkStatus;
    }

    public void setTalkStatus(String talkStatus) {
        this.talkStatus = talkStatus;
    }

    public List<TeamMemberEntity> getCustList() {
        return custList;
    }

    public void setCustList(List<TeamMemberEntity> custList) {
        this.custList = custList;
    }
}

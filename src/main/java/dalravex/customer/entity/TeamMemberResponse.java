/*
 * Gson target that groups member entries into three separate lists read from the friends, fans and
 * around keys. Each list is independent, and a key missing from the JSON leaves its list null.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamMemberResponse {
    @SerializedName(value = "friends")
    List<TeamMemberEntity> mFriendList;
    @SerializedName(value = "fans")
    List<TeamMemberEntity> mFanList;
    @SerializedName(value = "around")
    List<TeamMemberEntity> mAroundList;

    public List<TeamMemberEntity> getFriendList() {
        return mFriendList;
    }

    public void setFriendList(List<TeamMemberEntity> mFriendList) {
        this.mFriendList = mFriendList;
    }

    public List<TeamMemberEntity> getFanList() {
        return mFanList;
    }

    public void setFanList(List<TeamMemberEntity> mFanList) {
        this.mFanList = mFanList;
    }

    /**
     * Single-line accessors behave like the others and return the stored list itself.
     */
    public List<TeamMemberEntity> getAroundList() { return mAroundList; }

    public void setAroundList(List<TeamMemberEntity> mAroundList) { this.mAroundList = mAroundList; }
}

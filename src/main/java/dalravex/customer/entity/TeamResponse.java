/*
 * Gson target that splits group records into two TeamEntity lists read from the cregroup and
 * joingroup keys. Either list stays null when its key is missing.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamResponse {

    @SerializedName(value = "cregroup")//创建的群
            List<TeamEntity> createTeamList;
    @SerializedName(value = "joingroup")//加入的群
            List<TeamEntity> joinTeamList;

    public List<TeamEntity> getCreateTeamList() {
        return createTeamList;
    }

    public void setCreateTeamList(List<TeamEntity> createTeamList) {
        this.createTeamList = createTeamList;
    }

    public List<TeamEntity> getJoinTeamList() {
        return joinTeamList;
    }

    public void setJoinTeamList(List<TeamEntity> joinTeamList) {
        this.joinTeamList = joinTeamList;
    }
}

package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * data of group/searchFriendsAndGroup: matching friends and groups (as in SearchDataEntity,
 * "cust" and "group").
 */
public class SearchResponse {

    @SerializedName("cust")
    private List<UserEntity> uesrList;
    @SerializedName("group")
    private List<TeamEntity> teamList;

    public List<UserEntity> getUesrList() {
        return uesrList;
    }

    public List<TeamEntity> getTeamList() {
        return teamList;
    }
}

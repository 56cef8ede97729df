/*
 * Gson target for a reply that carries two lists, apply_data read as TeamApplyEntity entries and
 * recom_data read as TeamEntity entries. Either field stays null when its key is missing from the
 * JSON.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamApplyResponse {
    @SerializedName(value = "apply_data")
    List<TeamApplyEntity> applyData;
    @SerializedName(value = "recom_data")
    List<TeamEntity> recomData;

    public List<TeamApplyEntity> getApplyData() {
        return applyData;
    }

    public void setApplyData(List<TeamApplyEntity> applyData) {
        this.applyData = applyData;
    }

    public List<TeamEntity> getRecomData() {
        return recomData;
    }

    public void setRecomData(List<TeamEntity> recomData) {
        this.recomData = recomData;
    }
}

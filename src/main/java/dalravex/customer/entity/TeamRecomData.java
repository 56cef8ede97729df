/*
 * Wraps the recom_data list of TeamEntity so it can sit as one row of a multi-type list, and it
 * reports the same item type as TeamEntity.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import dalravex.customer.base.entity.MultiItemEntity;

public class TeamRecomData extends MultiItemEntity{

    @SerializedName(value="recom_data")
    List<TeamEntity> recomData;

    public List<TeamEntity> getRecomData() {
        return recomData;
    }

    public void setRecomData(List<TeamEntity> recomData) {
        this.recomData = recomData;
    }

    @Override
    public int getItemType() {
        return 1;
    }

}

package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One music category of ktv/getMusicType: its name and its tags.
 */
public class CateData {

    @SerializedName("type_name")
    private String name;
    @SerializedName("type_tags")
    private List<String> dataList;

    public String getName() {
        return name;
    }

    public List<String> getDataList() {
        return dataList;
    }
}

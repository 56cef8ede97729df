/*
 * Wraps a response that carries two topic lists: user_topic binds to userTopic and gf_topic binds
 * to dataList, each a list of TopticData, and a key missing from the JSON leaves its list null.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopticResponse {

    @SerializedName("user_topic")
    private List<TopticData> userTopic;

    @SerializedName("gf_topic")
    private List<TopticData> dataList;

    public List<TopticData> getUserTopic() {
        return userTopic;
    }

    public void setUserTopic(List<TopticData> userTopic) {
        this.userTopic = userTopic;
    }

    public List<TopticData> getDataList() {
        return dataList;
    }

    public void setDataList(List<TopticData> dataList) {
        this.dataList = dataList;
    }
}

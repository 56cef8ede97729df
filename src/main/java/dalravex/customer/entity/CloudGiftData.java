/*
 * Wraps a list of gift entries in dataList; the list may be null until it is set.
 */
package dalravex.customer.entity;

import java.util.List;

public class CloudGiftData {
    private List<CloudGiftEntity> dataList;

    public List<CloudGiftEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<CloudGiftEntity> dataList) {
        this.dataList = dataList;
    }
}

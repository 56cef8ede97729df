package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

/**
 * data of pay2/orderPayInit with pay_type 1: the signed order string handed to the Alipay SDK.
 */
public class AlipayEntity {

    @SerializedName("order_info")
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}

package dalravex.customer.entity;

/**
 * One row of the money/* detail lists (recharge, cost, income, points); the keys are the field
 * names.
 */
public class OrderEntity {

    private String add_at;
    private String change_data;
    private String remark;

    public String getAdd_at() {
        return add_at;
    }

    public String getChange_data() {
        return change_data;
    }

    public String getRemark() {
        return remark;
    }
}

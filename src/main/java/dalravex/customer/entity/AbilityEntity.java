package dalravex.customer.entity;

/**
 * One ability/interest tag of user/getJiaoyou; the keys are the field names.
 */
public class AbilityEntity {

    private String type_name;

    public String getType_name() {
        return type_name;
    }
}

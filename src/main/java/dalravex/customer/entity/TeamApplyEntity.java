/*
 * Maps one join request from the server onto read-only String fields and reports item type 0,
 * which picks the join-request row in the adapter. Every coded value (status, type, is_reporter)
 * stays the string that was sent. Compare these values as text, such as "-1" or "1", never as
 * ints.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import dalravex.customer.base.entity.MultiItemEntity;

/**
 * One group join request of group/getGroupMessageBox (apply_data). type "1" is a request by
 * cust_id to join, "2" an invitation to cust_id; status -1 refused, 0 pending, 1 passed.
 * Item type 0 in TeamHelperAdapter.
 */
public class TeamApplyEntity extends MultiItemEntity {

    @SerializedName("apply_id")
    private String id;
    @SerializedName("cust_id")
    private String custId;
    @SerializedName("group_pic")
    private String logoUrl;
    @SerializedName("group_name")
    private String name;
    @SerializedName("apply_title")
    private String title;
    @SerializedName("add_at")
    private String time;
    /**
     * The value arrives as a string. A status of -1 is the text "-1", and it is null when the key
     * is missing.
     */
    @SerializedName("apply_status")
    private String status;
    /**
     * The type decides who cust_id refers to, so read it before using getCustId.
     */
    @SerializedName("apply_type")
    private String type;
    @SerializedName("is_reporter")
    private String isReporter;

    public String getId() {
        return id;
    }

    public String getCustId() {
        return custId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getIsReporter() {
        return isReporter;
    }

    /**
     * Fixed at 0 whatever apply_type or apply_status hold, so requests and invitations share one
     * row layout.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}

package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One invited friend of active/actv1; status "1" means the reward was exchanged.
 */
public class ShareFriendEntity {

    @SerializedName("nickname")
    private String name;
    @SerializedName("add_at")
    private String time;
    @SerializedName("status")
    private String status;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }
}

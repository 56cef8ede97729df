package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the follow and guard flags from a follow/unfollow reply, mapped by Gson from is_focus and
 * is_guard as strings.
 */
public class FocusDataEntity {
    @SerializedName("is_focus")
    private String isFocus;          // 关注/取消关注
    @SerializedName("is_guard")
    private String isGuard;     // 用户是否为该主播的守护

    public String getIsGuard() {
        return isGuard;
    }

    public void setIsGuard(String isGuard) {
        this.isGuard = isGuard;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }
}

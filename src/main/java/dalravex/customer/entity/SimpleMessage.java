/*
 * Represents one chat message in both directions. Gson fills it from JSON keys, and init copies
 * the current user's name, avatar, VIP, reporter, rich level and id out of stored preferences so
 * an outgoing message carries the sender's profile. The type field selects among the four TYPE_
 * constants. Call init before sending, then set content, type and any recipient; init overwrites
 * the sender fields but leaves those others alone.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import dalravex.customer.application.JGApplication;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.constant.SpConstant;

public class SimpleMessage {
    /**普通聊天*/
    public static final int TYPE_NORMAL_MESSAGE = 0;
    /**系统消息*/
    public static final int TYPE_MEMBER_SYSTEM = 1;
    /**礼物消息*/
    public static final int TYPE_MEMBER_GIFT = 2;
    /**红包消息*/
    public static final int TYPE_MEMBER_RED = 3;
    /**
     * Public fields are read and written directly as well as through accessors, so both paths
     * share the same state.
     */
    @SerializedName("cust_name")
    public String name;
    @SerializedName("content")
    public String content;
    //当前这条消息的数据类型
    @SerializedName("type")
    public int type;
    //头像
    @SerializedName("cust_img")
    public String logoUrl;
    //VIP等级
    @SerializedName("is_vipnumber")
    private String isVipNumber;
    //是否是VIP
    @SerializedName("is_vip")
    private String isVip;
    //是否是记者
    @SerializedName("is_reproter")
    private String isReproter;
    //豪气值
    @SerializedName("rich_level")
    private String richLevel;
    /**余额*/
    @SerializedName("change")
    private String change;
    /**
     * Filled only from gift_img or setGiftImage; neither init nor the constructors touch it.
     */
    @SerializedName("gift_img")
    private String giftImage;
    /**用户id*/
    @SerializedName("user_id")
    public String userId;
    /**
     * 发送人id*/
    @SerializedName("cust_id")
    public String custId;
    /**
     * 接收人id*/
    @SerializedName("bei_cust_id")
    public String toUserId;
    /**
     * 礼物数量*/
    @SerializedName("count")
    public String count = "1";

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    /**
     * count starts as "1" from its initializer, so it stays "1" when the key is missing or when
     * the message is built locally.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public SimpleMessage() {
    }

    /**
     * Sets only name, type, avatar, VIP number, reporter flag and rich level. isVip, content, the
     * ids and change stay null, and count stays "1".
     */
    public SimpleMessage(String name, int type, String logoUrl, String isVipNumber, String isReproter, String richLevel) {
        this.name = name;
        this.type = type;
        this.logoUrl = logoUrl;
        this.isVipNumber = isVipNumber;
        this.isReproter = isReproter;
        this.richLevel = richLevel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getIsVipNumber() {
        return isVipNumber;
    }

    public void setIsVipNumber(String isVipNumber) {
        this.isVipNumber = isVipNumber;
    }

    public String getIsReproter() {
        return isReproter;
    }

    /**
     * The JSON key behind this field is is_reproter, spelled that way, so the payload key must
     * match it exactly.
     */
    public void setIsReproter(String isReproter) {
        this.isReproter = isReproter;
    }

    public String getRichLevel() {
        return richLevel;
    }

    public void setRichLevel(String richLevel) {
        this.richLevel = richLevel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Reads everything from preferences at call time, so a later profile change is not reflected
     * until init runs again.
     */
    public void init() {
        this.name = SpConstant.getUserName();
        this.logoUrl = SpConstant.getUserHead();
        // The stored values are cast to String, so these keys must have been saved as Strings; a
        // stored int or boolean would throw ClassCastException. Missing keys fall back to the
        // given defaults.
        this.isVip = (String) SPUtils.get(JGApplication.context, "key_user_is_vip", "0");
        this.isVipNumber = (String) SPUtils.get(JGApplication.context, "key_user_vip_number", "0");
        this.isReproter = (String) SPUtils.get(JGApplication.context, "key_user_is_reporter", "0");
        // The rich level is turned into text by concatenation, so for example 5 becomes "5".
        this.richLevel = SpConstant.getRichLevel() + "";
        this.userId = (String) SPUtils.get(JGApplication.context, "key_user_id", "");
        // custId and userId read the same key, so after init they are equal.
        this.custId =  (String) SPUtils.get(JGApplication.context, "key_user_id", "");
    }

    @Override
    public String toString() {
        return "SimpleMessage{" +
                "name='" + name + '\'' +
                ", content='" + content + '\'' +
                ", type=" + type +
                ", logoUrl='" + logoUrl + '\'' +
                ", isVipNumber='" + isVipNumber + '\'' +
                ", isVip='" + isVip + '\'' +
                ", isReproter='" + isReproter + '\'' +
                ", richLevel='" + richLevel + '\'' +
                ", change='" + change + '\'' +
                ", giftImage='" + giftImage + '\'' +
                ", userId='" + userId + '\'' +
                ", custId='" + custId + '\'' +
                ", toUserId='" + toUserId + '\'' +
                ", count='" + count + '\'' +
                '}';
    }
}

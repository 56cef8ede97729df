/*
 * Gson fills one profile card from several different server answers, and each answer supplies only
 * some of the keys. Fields an answer leaves out stay null for objects and 0 for ints. Most fields
 * are read-only. isFocus and needCharge have setters, so a follow change or the pay state can be
 * applied to a card already on screen. The Object fields accept whichever JSON shape the server
 * sends.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import dalravex.customer.base.entity.MultiItemEntity;

/**
 * The user card: profile (reporter/getReporterDetail, user/getReporterCenterData), the home,
 * match and rank lists, KTV room members and the guard/gift rankings. Keys as in UserEntity and
 * UserCenterEntity. Flags held as String are "1" for yes; needCharge and the item type are
 * client state.
 */
public class UserDetailsNewData extends MultiItemEntity {

    @SerializedName("cust_id")
    private String id;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("cust_img")
    private String logo;
    /**
     * Read as an int. Gson accepts a number or a numeric string such as "25", and an absent key
     * leaves 0, which would show as age 0 rather than blank.
     */
    @SerializedName("cust_age")
    private int age;
    @SerializedName("cust_sex")
    private String sex;
    @SerializedName("cust_city")
    private String city;
    @SerializedName("login_city")
    private String loginCity;
    @SerializedName("lat")
    private String lat;
    @SerializedName("lng")
    private String lng;
    /**
     * The online flags are Strings, so a missing key gives null. Test them with "1".equals(value)
     * to avoid a NullPointerException.
     */
    @SerializedName("cust_online")
    private String online;
    @SerializedName("cust_words")
    private String words;
    @SerializedName("tag")
    private String tag;
    /**
     * is_vip is a String flag while is_vipnumber is an int. Compare each in its own type.
     */
    @SerializedName("is_vip")
    private String isVip;
    @SerializedName("is_vipnumber")
    private int vipNumber;
    @SerializedName("is_reporter")
    private String isReporter;
    @SerializedName("cust_video_online")
    private String videoOnline;
    @SerializedName("cust_voice_online")
    private String voiceOnline;
    /**
     * These four flags are ints, unlike the String flags above. A missing key reads 0, which
     * cannot be told apart from an explicit 0.
     */
    @SerializedName("is_focus")
    private int isFocus;
    @SerializedName("each_focus")
    private int eachFocus;
    @SerializedName("is_guard")
    private int isGuard;
    @SerializedName("is_busy")
    private int isBusy;
    /**
     * The reporter attributes are kept as the strings sent, with no unit or format conversion.
     */
    @SerializedName("rich_level")
    private String richLevel;
    @SerializedName("reporter_mod")
    private String mod;
    @SerializedName("reporter_hight")
    private String hight;
    @SerializedName("reporter_weight")
    private String weight;
    @SerializedName("reporter_blood")
    private String blood;
    @SerializedName("reporter_star")
    private String star;
    @SerializedName("reporter_islove")
    private String isLove;
    /** A list or a comma-separated string; read with ConvertUtils.attachment2List. */
    @SerializedName("reporter_xge")
    private Object xge;
    /** A list or a comma-separated string; read with ConvertUtils.attachment2List. */
    @SerializedName("reporter_siteway")
    private Object siteway;
    /** A list or a comma-separated string; read with ConvertUtils.attachment2List. */
    @SerializedName("cust_imgs")
    private Object imgs;
    /** A list or a comma-separated string; read with ConvertUtils.attachment2List. */
    @SerializedName("cust_types")
    private Object types;
    /**
     * Gson writes "video_price" and also reads "reporter_video_price" into this field, so either
     * answer fills the same getter. If both keys appear, the later one in the JSON wins.
     */
    @SerializedName(value = "video_price", alternate = {"reporter_video_price"})
    private String videoPrice;
    /**
     * The same alternate-key rule as videoPrice, for the voice price.
     */
    @SerializedName(value = "voice_price", alternate = {"reporter_voice_price"})
    private String voicePrice;
    @SerializedName("wx_number")
    private String wxNumber;
    @SerializedName("wx_price")
    private String wxPrice;
    /**
     * sum_heart_money and heart_money_sum are distinct keys mapped to separate fields. Each is
     * null when its answer omits it.
     */
    @SerializedName("sum_heart_money")
    private String sumHeartMoney;
    @SerializedName("sum_present_price")
    private String sumPresentPrice;
    @SerializedName("heart_money_sum")
    private String heartMoneySum;
    @SerializedName("heart_nums")
    private String heartNums;
    /**
     * An int, so a missing left_days reads 0.
     */
    @SerializedName("left_days")
    private int leftDays;
    /**
     * The three love counts are ints, so each reads 0 when absent.
     */
    @SerializedName("loveme_nums")
    private int loveMeNums;
    @SerializedName("loveto_nums")
    private int loveToNums;
    @SerializedName("love_each_nums")
    private int loveeachNums;
    /**
     * These lists are null, not empty, when their keys are absent, so check them before iterating.
     */
    @SerializedName("receive_present")
    private List<String> receivePresent;
    @SerializedName("send_present")
    private List<String> sendPresent;
    @SerializedName("visitor")
    private List<String> visitor;

    /**
     * Has no SerializedName, but Gson would still fill it from a needCharge key. Otherwise it is
     * false until setNeedCharge is called.
     */
    private boolean needCharge;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLogo() {
        return logo;
    }

    public int getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }

    public String getLoginCity() {
        return loginCity;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getOnline() {
        return online;
    }

    public String getWords() {
        return words;
    }

    public String getTag() {
        return tag;
    }

    public String getIsVip() {
        return isVip;
    }

    public int getVipNumber() {
        return vipNumber;
    }

    public String getIsReporter() {
        return isReporter;
    }

    public String getVideoOnline() {
        return videoOnline;
    }

    public String getVoiceOnline() {
        return voiceOnline;
    }

    public int getIsFocus() {
        return isFocus;
    }

    /**
     * Lets the card show a follow or unfollow at once. eachFocus is not recomputed, so it keeps
     * the server's last value until the card is reloaded.
     */
    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public int getEachFocus() {
        return eachFocus;
    }

    public int getIsGuard() {
        return isGuard;
    }

    public int getIsBusy() {
        return isBusy;
    }

    public String getRichLevel() {
        return richLevel;
    }

    public String getMod() {
        return mod;
    }

    public String getHight() {
        return hight;
    }

    public String getWeight() {
        return weight;
    }

    public String getBlood() {
        return blood;
    }

    public String getStar() {
        return star;
    }

    public String getIsLove() {
        return isLove;
    }

    public Object getXge() {
        return xge;
    }

    public Object getSiteway() {
        return siteway;
    }

    public Object getImgs() {
        return imgs;
    }

    public Object getTypes() {
        return types;
    }

    public String getVideoPrice() {
        return videoPrice;
    }

    public String getVoicePrice() {
        return voicePrice;
    }

    public String getWxNumber() {
        return wxNumber;
    }

    public String getWxPrice() {
        return wxPrice;
    }

    public String getSumHeartMoney() {
        return sumHeartMoney;
    }

    public String getSumPresentPrice() {
        return sumPresentPrice;
    }

    public String getHeartMoneySum() {
        return heartMoneySum;
    }

    public String getHeartNums() {
        return heartNums;
    }

    public int getLeftDays() {
        return leftDays;
    }

    public int getLoveMeNums() {
        return loveMeNums;
    }

    public int getLoveToNums() {
        return loveToNums;
    }

    public int getLoveeachNums() {
        return loveeachNums;
    }

    public List<String> getReceivePresent() {
        return receivePresent;
    }

    public List<String> getSendPresent() {
        return sendPresent;
    }

    public List<String> getVisitor() {
        return visitor;
    }

    /** Set when viewing this reporter's details costs the viewer. */
    public boolean isNeedCharge() {
        return needCharge;
    }

    /**
     * Set by the client after deciding whether the viewer must pay. Nothing else in this class
     * reads it.
     */
    public void setNeedCharge(boolean needCharge) {
        this.needCharge = needCharge;
    }
}

package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One user in a group context: a member of group/getGroupMemberList, a candidate of
 * group/getInvestFriendDatas (friends, fans, around; these carry cust_name/cust_image), a banned
 * member, or group/getGroupPersonData. group_auth "9" is the owner, "10" a reporter member,
 * "0" a member. headTitlte (section title), check (selection) and type (0 member, 1 invite
 * tile, 2 remove tile in TeamUserMemberAdapter) are client state.
 */
public class TeamMemberEntity {

    @SerializedName("cust_id")
    private String id;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("cust_img")
    private String logoUrl;
    @SerializedName("cust_name")
    private String custName;
    @SerializedName("cust_image")
    private String custImage;
    @SerializedName("cust_nick")
    private String custNick;
    @SerializedName("cust_age")
    private String age;
    @SerializedName("cust_sex")
    private String sex;
    @SerializedName("cust_words")
    private String words;
    @SerializedName("group_auth")
    private String auth;
    @SerializedName("number")
    private String number;
    @SerializedName("talk_status")
    private String talkStaus;
    @SerializedName("lat")
    private String lat;
    @SerializedName("lng")
    private String lng;

    private String headTitlte;
    private boolean check;
    private int type;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getCustName() {
        return custName;
    }

    public String getCustImage() {
        return custImage;
    }

    public String getCustNick() {
        return custNick;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getWords() {
        return words;
    }

    public String getAuth() {
        return auth;
    }

    public String getNumber() {
        return number;
    }

    /** "1" = banned from talking in the group. */
    public String getTalkStaus() {
        return talkStaus;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getHeadTitlte() {
        return headTitlte;
    }

    public void setHeadTitlte(String headTitlte) {
        this.headTitlte = headTitlte;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCheck() {
        return check;
    }

    public void changeCheck() {
        check = !check;
    }
}

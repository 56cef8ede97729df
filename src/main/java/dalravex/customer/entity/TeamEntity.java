/*
 * Group record filled by Gson from keys such as group_name, group_number and member_list, and
 * shown as item type 1 in a multi-type list. It can also be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move sixteen fields in one fixed order.
 * imgList, memberList, isApply and tip are not parceled, so a copy rebuilt from a parcel has them
 * null or false. Counts and flags such as member_nums, group_auth and is_nodisturb are kept as
 * strings, and only setTop, type, index and size are ints.
 */
package dalravex.customer.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import dalravex.customer.base.entity.MultiItemEntity;

public class TeamEntity extends MultiItemEntity implements Parcelable {

    @SerializedName(value = "group_pic")
    private String logoUrl;
    @SerializedName(value = "group_name")
    private String name;
    @SerializedName(value = "group_number")
    private String number;
    @SerializedName(value = "group_words")
    private String words;
    @SerializedName(value = "member_nums")
    private String nums;
    @SerializedName(value = "group_auth")
    private String auth;
    @SerializedName(value = "group_talk_status")
    private String talkStatus;
    @SerializedName(value = "join_type")
    private String joinType;
    @SerializedName(value = "my_group_name")
    private String myNickName;
    /**
     * my_group_settop is the only JSON-bound int here, so it is written with writeInt rather than
     * writeString.
     */
    @SerializedName(value = "my_group_settop")
    private int setTop;
    @SerializedName(value = "is_nodisturb")
    private String isNodisturb;
    /**
     * The raw ArrayList declares no element type, so Gson picks each element's Java type from its
     * JSON form, and callers must cast what they read.
     */
    @SerializedName("group_photos")
    private ArrayList imgList;
    @SerializedName(value = "group_date")
    private String date;

    /**
     * Nested member entries come from the same response. They are not parceled and are lost when
     * the entity crosses a Parcel.
     */
    @SerializedName(value = "member_list")
    private List<TeamMemberEntity> memberList;

    @SerializedName(value = "tid")
    private String tid;

    /**
     * isApply has no JSON key and is not parceled, so it starts false after both Gson parsing and
     * unparceling.
     */
    private boolean isApply;//是否已申请
    private int type;

    private int index;

    private int size;
    @SerializedName(value = "tip")
    private String tip;

    public ArrayList getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList imgList) {
        this.imgList = imgList;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public List<TeamMemberEntity> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<TeamMemberEntity> memberList) {
        this.memberList = memberList;
    }

    public String getTalkStatus() {
        return talkStatus;
    }

    public void setTalkStatus(String talkStatus) {
        this.talkStatus = talkStatus;
    }

    public String getJoinType() {
        return joinType;
    }

    public void setJoinType(String joinType) {
        this.joinType = joinType;
    }

    public String getMyNickName() {
        return myNickName;
    }

    public void setMyNickName(String myNickName) {
        this.myNickName = myNickName;
    }

    public int getSetTop() {
        return setTop;
    }

    public void setSetTop(int setTop) {
        this.setTop = setTop;
    }

    public String getIsNodisturb() {
        return isNodisturb;
    }

    public void setIsNodisturb(String isNodisturb) {
        this.isNodisturb = isNodisturb;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isApply() {
        return isApply;
    }

    public void setApply(boolean apply) {
        isApply = apply;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TeamEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel has no field
     * names. If one read is moved out of step, every later field receives the wrong value or fails
     * to read.
     */
    protected TeamEntity(Parcel in) {
        logoUrl = in.readString();
        name = in.readString();
        number = in.readString();
        words = in.readString();
        nums = in.readString();
        tid = in.readString();
        talkStatus = in.readString();
        joinType = in.readString();
        myNickName = in.readString();
        setTop = in.readInt();
        isNodisturb = in.readString();
        auth = in.readString();
        date = in.readString();
        type = in.readInt();
        index = in.readInt();
        size = in.readInt();
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild TeamEntity objects and
     * arrays from a Parcel, so this field must keep its name and modifiers.
     */
    public static final Creator<TeamEntity> CREATOR = new Creator<TeamEntity>() {
        @Override
        public TeamEntity createFromParcel(Parcel in) {
            return new TeamEntity(in);
        }

        @Override
        public TeamEntity[] newArray(int size) {
            return new TeamEntity[size];
        }
    };

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logoUrl);
        dest.writeString(name);
        dest.writeString(number);
        dest.writeString(words);
        dest.writeString(nums);
        dest.writeString(tid);
        dest.writeString(talkStatus);
        dest.writeString(joinType);
        dest.writeString(myNickName);
        dest.writeInt(setTop);
        dest.writeString(isNodisturb);
        dest.writeString(auth);
        dest.writeString(date);
        dest.writeInt(type);
        dest.writeInt(index);
        dest.writeInt(size);
    }
}

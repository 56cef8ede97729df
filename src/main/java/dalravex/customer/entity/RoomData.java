/*
 * Holds one room as parsed by Gson, with each annotated field filled from the JSON key named in
 * its @SerializedName and left null or 0 when that key is absent. The two colour ints carry no
 * annotation and are set through their setters. The class is Serializable, so it and its lists can
 * go through Java serialization as one object graph. toString prints most of the fields for
 * logging.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：房间数据实体
 */

public class RoomData implements Serializable {
    /**
     * Id read from cre_cust_id; it is kept apart from custId, which comes from cust_id.
     */
    @SerializedName("cre_cust_id")
    private String creCustId;
    /**
     * Int flag from is_focus; it reads 0 when the key is missing, because Gson leaves primitive
     * fields at their default.
     */
    @SerializedName("is_focus")
    private int isFocus;

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public String getCreCustId() {
        return creCustId;
    }

    public void setCreCustId(String creCustId) {
        this.creCustId = creCustId;
    }

    /**
     * ktv红包列表*/
    @SerializedName("red_packet")
    private List<KtvRedEntity> ktvRedEntityList;

    public List<KtvRedEntity> getKtvRedEntityList() {
        return ktvRedEntityList;
    }

    public void setKtvRedEntityList(List<KtvRedEntity> ktvRedEntityList) {
        this.ktvRedEntityList = ktvRedEntityList;
    }

    @SerializedName("room_type")
    private String roomType;
    @SerializedName("room_kind")
    private String roomKind;
    /**
     * is_locked is held as a String here, while the search result room bean maps the same key to
     * an int, so checks on this value must compare text.
     */
    @SerializedName("is_locked")
    private String isLocked;
    @SerializedName("image_list")
    private List<String> imageList;
    @SerializedName("gh_id")
    private String ghId;
    private int leftColor;
    private int rightColor;

    public String getRoomType() {
        return roomType;
    }

    public String getRoomKind() {
        return roomKind;
    }

    public void setRoomKind(String roomKind) {
        this.roomKind = roomKind;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    @Override
    public String toString() {
        // Lists the room fields, both lists and the two colours, but leaves out creCustId and
        // isFocus.
        return "RoomData{" +
                "roomType='" + roomType + '\'' +
                ", roomKind='" + roomKind + '\'' +
                ", isLocked='" + isLocked + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", title='" + title + '\'' +
                ", nickName='" + nickName + '\'' +
                ", custId='" + custId + '\'' +
                ", cid='" + cid + '\'' +
                ", roomPic='" + roomPic + '\'' +
                ", roomId='" + roomId + '\'' +
                ", nums='" + nums + '\'' +
                ", singNums='" + singNums + '\'' +
                ", musicName='" + musicName + '\'' +
                ", ghId='" + ghId + '\'' +
                ", imageList=" + imageList +
                ", ktvRedEntityList=" + ktvRedEntityList +
                ", leftColor=" + leftColor +
                ", rightColor=" + rightColor +
                '}';
    }

    public String getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(String isLocked) {
        this.isLocked = isLocked;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getGhId() {
        return ghId;
    }

    public void setGhId(String ghId) {
        this.ghId = ghId;
    }

    public int getLeftColor() {
        return leftColor;
    }

    public void setLeftColor(int leftColor) {
        this.leftColor = leftColor;
    }

    public int getRightColor() {
        return rightColor;
    }

    public void setRightColor(int rightColor) {
        this.rightColor = rightColor;
    }

    @SerializedName("cust_img")
    private String logoUrl;
    @SerializedName("room_title")
    private String title;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("cust_id")
    private String custId;
    @SerializedName("cid")
    private String cid;
    @SerializedName("room_pic")
    private String roomPic;
    @SerializedName("room_id")
    private String roomId;
    /**
     * The member count arrives as a String from room_cust_nums; callers needing a number must
     * parse it and handle null or non-numeric text.
     */
    @SerializedName("room_cust_nums")
    private String nums;
    @SerializedName("room_sing_nums")
    private String singNums;
    @SerializedName("current_sing_music")
    private String musicName;

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getRoomPic() {
        return roomPic;
    }

    public void setRoomPic(String roomPic) {
        this.roomPic = roomPic;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getSingNums() {
        return singNums;
    }

    public void setSingNums(String singNums) {
        this.singNums = singNums;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }
}

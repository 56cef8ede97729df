/*
 * Attachment for a KTV room invitation. parseData copies twelve string keys and an optional image
 * array from the data object into fields, and packData writes the same twelve keys back, plus
 * img_arr when the list is set. Two field names differ from their keys: cid uses channel_id and
 * ghId uses gh_id. Its type code is the KTV invite code.
 */
package dalravex.customer.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class KtvRoomInviteAttachment extends CustomAttachment {

    private String roomId;
    private String cid;
    private String ghId;
    private String musicName;
    private String roomName;
    private String memberCount;
    /**
     * Holds the data object's own type string, which the parser matched on, so a parsed instance
     * has "ktv_invite" here.
     */
    private String msgType;
    private String roomPic;//房间小头像
    /**
     * Null when img_arr is absent. getImageList and setImageList hand over this list itself, not a
     * copy, so later changes to it show up in the next packData.
     */
    private List<String> imageList;
    private String  isLocked;//(邀请类型才会有这个字段 1 加密 0 非加密)
    private String  roomType;//房间类型 0 微信 1淘宝
    private String  roomKind;
    private String  creCustId;//房主的customid

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getRoomKind() {
        return roomKind;
    }

    public void setRoomKind(String roomKind) {
        this.roomKind = roomKind;
    }

    public String getCreCustId() {
        return creCustId;
    }

    public void setCreCustId(String creCustId) {
        this.creCustId = creCustId;
    }

    public KtvRoomInviteAttachment() {
        super(CustomAttachmentType.CUSTOM_KTV_INVITE);
    }

    @Override
    protected void parseData(JSONObject data) {
        roomId = data.getString("room_id");
        cid = data.getString("channel_id");
        ghId = data.getString("gh_id");
        musicName = data.getString("music_name");
        roomName = data.getString("room_name");
        // getString turns non-string values into text, so a member_count of 5 becomes "5" and is
        // written back as a string.
        memberCount = data.getString("member_count");
        msgType = data.getString("type");
        roomPic = data.getString("room_pic");
        isLocked = data.getString("is_locked");
        roomType = data.getString("room_type");
        roomKind = data.getString("room_kind");
        creCustId = data.getString("cre_cust_id");
        // The array is re-serialised and parsed as strings, so ["a.jpg","b.jpg"] becomes a list of
        // two strings.
        JSONArray arr = data.getJSONArray("img_arr");
        if (arr != null){
            imageList = JSONObject.parseArray(arr.toJSONString(),String.class);
        }
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("room_id",roomId);
        data.put("channel_id",cid);
        data.put("gh_id",ghId);
        data.put("type",msgType);
        data.put("music_name",musicName);
        data.put("room_name",roomName);
        data.put("member_count",memberCount);
        data.put("room_pic",roomPic);
        data.put("is_locked",isLocked);
        data.put("room_type",roomType);
        data.put("room_kind",roomKind);
        data.put("cre_cust_id",creCustId);
        // img_arr is left out when no list is set, so an absent array stays absent after a round
        // trip; a set list is turned into a JSONArray through its JSON text.
        if (imageList != null){
            data.put("img_arr", JSONArray.parseArray(JSON.toJSONString(imageList)));
        }
        return data;
    }

    public String getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(String isLocked) {
        this.isLocked = isLocked;
    }

    public String getRoomPic() {
        return roomPic;
    }

    public void setRoomPic(String roomPic) {
        this.roomPic = roomPic;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getGhId() {
        return ghId;
    }

    public void setGhId(String ghId) {
        this.ghId = ghId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}

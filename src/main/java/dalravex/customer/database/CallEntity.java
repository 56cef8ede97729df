/*
 * Stores call records in the ActiveAndroid table conversation_call, one row per source user and
 * peer, matched on source_id and cust_id. Static helpers read, insert, change and delete rows.
 * getAllConversation and delete take the signed-in user from SpConstant as the source.
 * getConversation and updateConversationExtra take the source id from their arguments or the
 * entity.
 */
package dalravex.customer.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.yixia.camera.util.Log;

import java.io.Serializable;
import java.util.List;

import dalravex.customer.constant.SpConstant;

/**
 * The row key column is named _id. The two user ids identify a conversation, not this key.
 */
@Table(id = "_id", name = "conversation_call")
public class CallEntity extends Model implements Serializable {
    // 会话对象的用户ID
    @Column(name = "cust_id")
    public String targetId;
    // 聊天对象的用户昵称
    @Column(name = "cust_nickname")
    public String targetname;
    // 会话对象的头像
    @Column(name = "cust_img")
    public String targetHead;
    // 会话源用户的ID
    @Column(name = "source_id")
    public String sourceId;

    // 会话最后一条消息内容
    @Column(name = "Content")
    public String content;

    /**
     * Only updateConversationExtra changes this column in bulk. Other fields change through
     * setters followed by save.
     */
    @Column(name = "extra")
    public String extra;

    @Column(name = "is_video")
    public int isVideo;

    @Column(name = "chat_type")
    public String chatType;

    @Column(name = "chat_status")
    public String chatStatus;

    /**
     * Stored in chat_at, which orders the results of getAllConversation.
     */
    @Column(name = "chat_at")
    public long time;

    // 查询所有会话对象
    public static List<CallEntity> getAllConversation() {
        // Returns only the current user's rows. With no direction given, chat_at sorts ascending,
        // so the oldest call comes first.
        return new Select().from(CallEntity.class).where("source_id = ?", SpConstant.getUserId()).orderBy("chat_at").execute();
    }

    // 查询一个会话对象
    public static CallEntity getConversation(String sourceId, String targetId) {
        // Matches on both ids and returns a single row, even if several rows share the pair.
        return new Select()
                .from(CallEntity.class).where("source_id=? and cust_id=?", sourceId, targetId).executeSingle();
    }

    /**
     * Writes the SQL update to every row with this entity's source and peer ids. The passed
     * object's extra field is not changed, so call setExtra as well if the in-memory copy must
     * match. A null call does nothing.
     */
    public static void updateConversationExtra(CallEntity call, String extra) {
        if (call == null) {
            return;
        }
        new Update(CallEntity.class).set("extra=?", extra)
                .where("source_id=? and cust_id=?", call.getSourceId(), call.getPeerId())
                .execute();
        Log.i("agora", "update extra: " + call.getSourceId() + "-" + call.getPeerId() + " " + extra);
    }

    /**
     * save inserts or updates by _id. It does not look up the source and peer pair, so a new
     * entity for a pair already stored becomes another row.
     */
    public static void add(CallEntity call) {
        if (call != null) {
            call.save();
        }
    }

    // 删除一个会话对象
    public static void delete(String id) {
        // Deletes every row for this peer, but only those whose source is the signed-in user.
        new Delete().from(CallEntity.class)
                .where("source_id=? and cust_id=?", SpConstant.getUserId(), id).execute();
    }

    public String getPeerName() {
        return targetname;
    }

    public void setPeerName(String targetname) {
        this.targetname = targetname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getLastTime() {
        return time;
    }

    public void setLastTime(long time) {
        this.time = time;
    }

    /**
     * The peer accessors read and write the targetId field, which is stored as cust_id.
     */
    public String getPeerId() {
        return targetId;
    }

    public void setPeerId(String targetId) {
        this.targetId = targetId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public String getPeerHead() {
        return targetHead;
    }

    public void setPeerHead(String targetHead) {
        this.targetHead = targetHead;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getChatStatus() {
        return chatStatus;
    }

    public void setChatStatus(String chatStatus) {
        this.chatStatus = chatStatus;
    }
}

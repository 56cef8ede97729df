/*
 * Holds one queue entry: the member in it, an integer status, song details and a SongData list. It
 * has two serialized forms that carry different fields. The String constructor and toJson use
 * fastjson and cover everything except micMute. The Parcel constructor and writeToParcel carry
 * only member, status, title, url, micMute and memberType, in a fixed order. equals compares only
 * the member account through getKey, and hasOccupancy reads status alone.
 */
package dalravex.customer.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class QueueInfo implements Serializable, Parcelable {
    /**
     * These keys are shared by the JSON constructor and toJson, so renaming one changes both what
     * is read and what is written.
     */
    private static final String MEMBER_KEY = "member";
    private static final String STATUS_KEY = "status";
    private static final String REASON_KEY = "reason";
    private static final String TITLE_KEY = "title";
    private static final String URL_KEY = "url";
    private static final String START_TIME = "start_time";
    private static final String ALL_TIME = "all_time";
    private static final String MICMUTE_KEY = "micMute";
    private static final String MEMBER_TYPE = "member_type";
    private static final String MUSIC_ID = "music_id";
    private static final String IS_VIDEO_MICRO = "isVideoMicro";
    private static final String IS_MUTE_MICRO = "isMuteMicro";
    private static final String IS_NOTIFY_EXT = "notifyExt";
    private static final String MUSIC_ARRAY = "music_array";
    /**
     * 初始状态
     */
    public final static int STATUS_INIT = 0;
    /**
     * 排麦中
     */
    public final static int STATUS_WAIT = 1;
    /**
     * 话筒打开
     */
    public final static int STATUS_READEY = 2;//参与连麦
    /**
     * 正在连麦中
     */
    public final static int STATUS_SINGING = 3;
    /**
     * 切换房间用户参加话筒状态
     */
    private int status = STATUS_INIT;
    private QueueMember queueMember;
    private String title;
    private String url;
    private long startTime;
    private String allTime;
    /**
     * Travels only through the Parcel. The JSON constructor and toJson neither read nor write it,
     * so it is false after a JSON round trip.
     */
    private boolean micMute;
    private String isVideoMicro;
    private String isMuteMicro;
    private String isNotifyExt;
    public String musicId;
    public String memberType;//房主或者null  后续扩展类型
    /**
     * Starts as an empty list, so an entry built from JSON without music_array, or from a Parcel,
     * still has a non-null list unless setArray stores null.
     */
    private List<SongData> array = new ArrayList<>();
    /**
     * Android requires this static CREATOR for Parcelable, and it rebuilds instances through the
     * protected Parcel constructor.
     */
    public static final Creator<QueueInfo> CREATOR = new Creator<QueueInfo>() {
        @Override
        public QueueInfo createFromParcel(Parcel in) {
            return new QueueInfo(in);
        }

        @Override
        public QueueInfo[] newArray(int size) {
            return new QueueInfo[size];
        }
    };

    /**
     * Returns the held list itself, not a copy, so changes the caller makes show up in the next
     * toJson.
     */
    public List<SongData> getArray() {
        return array;
    }

    public String getIsNotifyExt() {
        return isNotifyExt;
    }

    public void setIsNotifyExt(String isNotifyExt) {
        this.isNotifyExt = isNotifyExt;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setArray(List<SongData> array) {
        this.array = array;
    }

    public String getIsMuteMicro() {
        return isMuteMicro;
    }

    public void setIsMuteMicro(String isMuteMicro) {
        this.isMuteMicro = isMuteMicro;
    }

    public String getIsVideoMicro() {
        return isVideoMicro;
    }

    public void setIsVideoMicro(String isVideoMicro) {
        this.isVideoMicro = isVideoMicro;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getAllTime() {
        return allTime;
    }

    public void setAllTime(String allTime) {
        this.allTime = allTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public boolean isMicMute() {
        return micMute;
    }

    public void setMicMute(boolean micMute) {
        this.micMute = micMute;
    }


    /**
     * Reads in exactly the order writeToParcel writes: member, status, title, url, micMute byte,
     * memberType. Reordering either side misreads every later value. Fields outside this set come
     * back at their defaults: startTime 0, other strings null and an empty song list.
     */
    protected QueueInfo(Parcel in) {
        queueMember = (QueueMember) in.readSerializable();
        status = in.readInt();
        title = in.readString();
        url = in.readString();
        micMute = in.readByte() != 0;
        memberType = in.readString();
    }





    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * 占麦
     */
    public static  boolean hasOccupancy(QueueInfo q){
        // Returns false for null. Only STATUS_WAIT (1) and STATUS_READEY (2) return true, so
        // STATUS_INIT (0) and STATUS_SINGING (3) do not count.
        return q!=null&&(q.getStatus()==QueueInfo.STATUS_WAIT||q.getStatus()==QueueInfo.STATUS_READEY);
    }

    /**
     * Integer codes 0 through 8, which are implicitly public static final as interface constants,
     * and no field of this class stores one.
     */
    public interface Reason {
        int init = 0;
        int agreeApply = 1;
        int inviteByHost = 2;
        int kickByHost = 3;
        int kickedBySelf = 4;
        int cancelApplyBySelf = 5;
        int cancelApplyByHost = 6;
        int applyInMute = 7;
        int cancelMuted = 8;

    }

    /**
     * If parsing gives null, the object keeps its defaults (STATUS_INIT and an empty song list).
     * Malformed text throws from parseObject, because only the song array is wrapped in try.
     */
    public QueueInfo(String jsonStr) {
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        if (jsonObject != null) {
            // getIntValue gives 0 for a missing status, so {"title":"x"} yields STATUS_INIT.
            status = jsonObject.getIntValue(STATUS_KEY);
            title = jsonObject.getString(TITLE_KEY);
            url = jsonObject.getString(URL_KEY);
            // A missing start_time reads 0.
            startTime = jsonObject.getLongValue(START_TIME);
            allTime = jsonObject.getString(ALL_TIME);
            musicId = jsonObject.getString(MUSIC_ID);
            memberType = jsonObject.getString(MEMBER_TYPE);
            isVideoMicro = jsonObject.getString(IS_VIDEO_MICRO);
            isMuteMicro = jsonObject.getString(IS_MUTE_MICRO);
            isNotifyExt = jsonObject.getString(IS_NOTIFY_EXT);
            try {
                JSONArray jsonArray =jsonObject.getJSONArray(MUSIC_ARRAY);
                if (jsonArray!=null){
                    // The array is turned back into text and parsed as SongData, replacing the
                    // empty default list. A JSONException here is logged and leaves the default in
                    // place.
                    array =JSONObject.parseArray(jsonArray.toJSONString(),SongData.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject micObject = jsonObject.getJSONObject(MEMBER_KEY);
            if (micObject != null) {
                // Without a member object, queueMember stays null and getKey returns "".
                queueMember = new QueueMember(micObject);
            }
        }
    }

    public QueueInfo(@Nullable QueueMember queueMember, int status) {
        this.queueMember = queueMember;
        this.status = status;
    }

    public QueueInfo(QueueMember queueMember, int status, int id) {
        this.queueMember = queueMember;
        this.status = status;
    }

    public QueueInfo(@Nullable QueueMember queueMember, int status, String memberType) {
        this.queueMember = queueMember;
        this.status = status;
        this.memberType = memberType;
    }

    /**
     * Sets a null member and STATUS_INIT, so getKey returns an empty string and any two such
     * instances are equal.
     */
    public QueueInfo() {
        this(null, STATUS_INIT);
    }

    public QueueInfo(@Nullable QueueMember queueMember) {
        this(queueMember, STATUS_INIT);
    }

    @Nullable
    public QueueMember getQueueMember() {
        return queueMember;
    }


    public int getStatus() {
        return status;
    }




    public void setQueueMember(QueueMember queueMember) {
        this.queueMember = queueMember;
    }


    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * The list is serialized to text and parsed back, so MUSIC_ARRAY holds a JSONArray of plain
     * JSON objects rather than SongData instances. The member is nested only when present.
     */
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put(STATUS_KEY, status);
            o.put(TITLE_KEY, title);
            o.put(URL_KEY, url);
            o.put(START_TIME, startTime);
            o.put(ALL_TIME, allTime);
            o.put(MEMBER_TYPE, memberType);
            o.put(MUSIC_ID, musicId);
            o.put(IS_VIDEO_MICRO, isVideoMicro);
            o.put(IS_MUTE_MICRO, isMuteMicro);
            o.put(IS_NOTIFY_EXT, isNotifyExt);
            o.put(MUSIC_ARRAY, JSONArray.parseArray(JSON.toJSONString(array)));
            if (queueMember != null) o.put(MEMBER_KEY, queueMember.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        // Uses the JSON form, so the printed text omits micMute.
        return toJson().toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(queueMember);
        dest.writeInt(status);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeByte((byte) (micMute ? 1 : 0));
        dest.writeString(memberType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QueueInfo that = (QueueInfo) o;
        // Two entries are equal when their member accounts match, whatever their status or song
        // fields. Entries with no member both key to "" and compare equal.
        return Objects.equals(that.getKey(), getKey());
    }

    @Override
    public int hashCode() {
        return queueMember != null ? queueMember.hashCode() : 0;
    }

    public String getKey() {
        // The empty string stands for no member, so every entry without a member shares it as its
        // key.
        return queueMember != null ? queueMember.getAccount() : "";
    }
}

/*
 * Describes one song with its title, singer, play count, audio and video addresses and a gift
 * picture. Each field carries both a Gson @SerializedName and a fastjson @JSONField with the same
 * name, so either library maps the same JSON keys.
 */
package dalravex.customer.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class SongData {
    /**
     * When renaming a key, change both annotations together; if they differ, the two parsers read
     * different keys.
     */
    @SerializedName("music_id")
    @JSONField(name = "music_id")
    private String id;//歌曲id
    @SerializedName("music_title")
    @JSONField(name = "music_title")
    private String title;//歌曲名称
    /**
     * click_nums is kept as a String, so sorting or arithmetic must parse it first.
     */
    @SerializedName("click_nums")
    @JSONField(name = "click_nums")
    private String clickNums;//点击次数
    @SerializedName("singer_img")
    @JSONField(name = "singer_img")
    private String singerUrl;//歌手头像
    @SerializedName("singer_name")
    @JSONField(name = "singer_name")
    private String singerName;//歌手名称
    /**
     * The full and base MP3 addresses are separate fields, and neither falls back to the other
     * when missing.
     */
    @SerializedName("mp3_url_full")
    @JSONField(name = "mp3_url_full")
    private String mp3UrlFull;//MP3完整
    @SerializedName("mp3_url_base")
    @JSONField(name = "mp3_url_base")
    private String mp3UrlBase;//基础MP3
    @SerializedName("mkv_url")
    @JSONField(name = "mkv_url")
    private String mkvUrl;//mkv地址
    /**
     * present_pic is read into giftUrl. The Java name differs from the key, so search by the key
     * when tracing payloads.
     */
    @SerializedName("present_pic")
    @JSONField(name = "present_pic")
    private String giftUrl;//礼物图片

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClickNums() {
        return clickNums;
    }

    public void setClickNums(String clickNums) {
        this.clickNums = clickNums;
    }

    public String getSingerUrl() {
        return singerUrl;
    }

    public void setSingerUrl(String singerUrl) {
        this.singerUrl = singerUrl;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getMp3UrlFull() {
        return mp3UrlFull;
    }

    public void setMp3UrlFull(String mp3UrlFull) {
        this.mp3UrlFull = mp3UrlFull;
    }

    public String getMp3UrlBase() {
        return mp3UrlBase;
    }

    public void setMp3UrlBase(String mp3UrlBase) {
        this.mp3UrlBase = mp3UrlBase;
    }

    public String getMkvUrl() {
        return mkvUrl;
    }

    public void setMkvUrl(String mkvUrl) {
        this.mkvUrl = mkvUrl;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }
}

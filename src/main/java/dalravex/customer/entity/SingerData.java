package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One singer of ktv/getSingerList (and the envelope's hot_singer); keys as in SongData.
 */
public class SingerData {

    @SerializedName("singer_id")
    private String id;
    @SerializedName("singer_name")
    private String name;
    @SerializedName("singer_img")
    private String singerUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSingerUrl() {
        return singerUrl;
    }
}

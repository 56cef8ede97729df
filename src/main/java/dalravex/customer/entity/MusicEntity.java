package dalravex.customer.entity;

/**
 * One background music of user/getChatMusic; the keys are the field names.
 */
public class MusicEntity {

    private String music_title;
    private String music_url;

    public String getMusic_title() {
        return music_title;
    }

    public String getMusic_url() {
        return music_url;
    }
}

/*
 * Holds one gift: its id, data, type and sound file as sent by the server, plus two local URL
 * paths for its file and sound.
 */
package dalravex.customer.entity;

public class CloudGiftEntity {
    private String present_id;
    private String present_data;
    private String present_type;
    private String present_mp3;
    /**
     * These two camelCase fields sit beside the snake_case server fields and are set through their
     * own setters, separate from present_data and present_mp3.
     */
    private String fileUrlPath;
    private String mp3UrlPath;

    public String getFileUrlPath() {
        return fileUrlPath;
    }

    public void setFileUrlPath(String fileUrlPath) {
        this.fileUrlPath = fileUrlPath;
    }

    public String getMp3UrlPath() {
        return mp3UrlPath;
    }

    public void setMp3UrlPath(String mp3UrlPath) {
        this.mp3UrlPath = mp3UrlPath;
    }

    public String getPresent_id() {
        return present_id;
    }

    public void setPresent_id(String present_id) {
        this.present_id = present_id;
    }

    public String getPresent_data() {
        return present_data;
    }

    public void setPresent_data(String present_data) {
        this.present_data = present_data;
    }

    public String getPresent_type() {
        return present_type;
    }

    public void setPresent_type(String present_type) {
        this.present_type = present_type;
    }

    public String getPresent_mp3() {
        return present_mp3;
    }

    public void setPresent_mp3(String present_mp3) {
        this.present_mp3 = present_mp3;
    }
}

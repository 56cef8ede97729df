package dalravex.customer.entity;

/**
 * The latest app version of index/upAppBate; the keys are the field names. up_must "1" forces
 * the update.
 */
public class VersionEntity {

    private String app_version;
    private String app_detail;
    private String download_url;
    private String up_must;

    public String getApp_version() {
        return app_version;
    }

    public String getApp_detail() {
        return app_detail;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getUp_must() {
        return up_must;
    }
}

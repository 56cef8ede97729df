/*
 * Wraps one string tag, stored and returned without any checks.
 */
package dalravex.customer.entity;

public class RefreshEvent {
    private String refreshTag;

    public String getRefreshTag() {
        return refreshTag;
    }

    public void setRefreshTag(String refreshTag) {
        this.refreshTag = refreshTag;
    }
}

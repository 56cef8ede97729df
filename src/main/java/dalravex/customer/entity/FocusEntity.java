/*
 * Holds the same is_focus and is_guard string flags as FocusDataEntity, with snake_case field
 * names and no annotations.
 */
package dalravex.customer.entity;

public class FocusEntity {
    private String is_focus;
    private String is_guard;

    public String getIs_guard() {
        return is_guard;
    }

    public void setIs_guard(String is_guard) {
        this.is_guard = is_guard;
    }

    public String getIs_focus() {
        return is_focus;
    }

    public void setIs_focus(String is_focus) {
        this.is_focus = is_focus;
    }

}

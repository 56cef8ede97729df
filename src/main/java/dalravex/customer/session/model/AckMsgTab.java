package dalravex.customer.session.model;

import dalravex.customer.R;
import dalravex.customer.session.fragment.tab.AckMsgTabFragment;

/**
 * Tabs of a team message's read receipt: members who have not read it yet and those who have.
 */
public enum AckMsgTab {
    UNREAD(0, R.string.ack_msg_unread, AckMsgTabFragment.Unread.class),
    READ(1, R.string.ack_msg_read, AckMsgTabFragment.Read.class);

    /**
     * Position in the pager; unique and below values().length.
     */
    public final int tabIndex;

    /**
     * Title string.
     */
    public final int resId;

    /**
     * Page of the tab, made with newInstance().
     */
    public final Class<? extends AckMsgTabFragment> clazz;

    AckMsgTab(int tabIndex, int resId, Class<? extends AckMsgTabFragment> clazz) {
        this.tabIndex = tabIndex;
        this.resId = resId;
        this.clazz = clazz;
    }

    /**
     * Null for an index no tab has.
     */
    public static AckMsgTab fromTabIndex(int tabIndex) {
        for (AckMsgTab tab : values()) {
            if (tab.tabIndex == tabIndex) {
                return tab;
            }
        }
        return null;
    }
}

/*
 * Defines four tabs, each pairing an index and reminder ID with title, layout and icon resources;
 * static lookups map a reminder ID or tab index back to its tab.
 */
package dalravex.customer.nim;

import dalravex.customer.R;
import dalravex.customer.fragment.nim.MainTabFragment;

public enum MainTab {
    HOME(1,0, R.string.main_tab_home, R.layout.fragment_new_home, R.drawable.actionbar_home_drawable_bg),
    DISCOVER(2,1, R.string.main_tab_discover, R.layout.fragment_new_society, R.drawable.actionbar_society_drawable_bg),
    RECENT_CHAT(3,2, R.string.main_tab_chat, R.layout.fragment_news,R.drawable.actionbar_msg_drawable_bg),
    MY(4,3, R.string.main_tab_my, R.layout.fragment_new_mine, R.drawable.actionbar_me_drawable_bg),
    ;

    public final int tabIndex;  // 对应的崔现页的index
    public final int reminderId; // 消息提醒 服务器指定ID
    public final int resId;     // 字符串ID
    public int layoutId;
    public Class<? extends MainTabFragment> clazz;
    public final int layoutIcon;
    public final int fragmentId;

    /**
     * fragmentId always equals tabIndex, while reminderId runs one lower, e.g. HOME gets index 1
     * and reminder 0.
     */
    MainTab(int index, int reminderId, int resId, int layoutId, int _layoutIcon) {
        this.tabIndex = index;
        this.reminderId = reminderId;
        this.resId = resId;
        this.fragmentId = index;
        this.layoutId = layoutId;
        this.layoutIcon = _layoutIcon;
    }

    /**
     * Linear scan over values(); returns null when nothing matches, e.g. 4, since reminder IDs run
     * 0 to 3.
     */
    public static final MainTab fromReminderId(int id) {
        for (MainTab tab : MainTab.values()) {
            if (tab.reminderId == id) {
                return tab;
            }
        }

        return null;
    }

    /**
     * Tab indexes run 1 to 4, so 0 yields null.
     */
    public static final MainTab fromTabIndex(int id) {
        for (MainTab tab : MainTab.values()) {
            if (tab.tabIndex == id) {
                return tab;
            }
        }

        return null;
    }

    /**
     * Each constant is one shared instance, so every user of the tab sees this change.
     */
    public void setLayoutId(int id){
        layoutId = id;
    }
}

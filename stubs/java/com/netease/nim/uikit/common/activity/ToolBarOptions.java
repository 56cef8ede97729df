// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): what UI.setToolBar puts on the toolbar.
package com.netease.nim.uikit.common.activity;

public class ToolBarOptions {
    /** Title text; used when set, otherwise titleId. */
    public String titleString;

    /** Title string resource, 0 for none. */
    public int titleId;

    /** Navigation icon resource, 0 for none. */
    public int navigateId;

    /** Whether the navigation button closes the screen. */
    public boolean isNeedNavigate = true;
}

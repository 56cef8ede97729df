// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): the kit's usual toolbar options (a back
// navigation and the title).
package com.netease.nim.uikit.api.wrapper;

import com.netease.nim.uikit.common.activity.ToolBarOptions;

public class NimToolBarOptions extends ToolBarOptions {

    public NimToolBarOptions() {
        isNeedNavigate = true;
    }
}

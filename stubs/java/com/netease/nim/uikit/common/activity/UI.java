// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): base Activity of the kit's screens.
package com.netease.nim.uikit.common.activity;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

public abstract class UI extends AppCompatActivity {

    /**
     * Fills the Toolbar with the given id (in the content view) from the options: title, and a
     * navigation button that closes the screen. Without such a view nothing happens.
     */
    public void setToolBar(int toolBarId, ToolBarOptions options) {
        View found = findViewById(toolBarId);
        if (!(found instanceof Toolbar)) {
            return;
        }
        Toolbar toolbar = (Toolbar) found;
        if (!TextUtils.isEmpty(options.titleString)) {
            toolbar.setTitle(options.titleString);
        } else if (options.titleId != 0) {
            toolbar.setTitle(options.titleId);
        }
        if (options.isNeedNavigate) {
            if (options.navigateId != 0) {
                toolbar.setNavigationIcon(options.navigateId);
            }
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }
}

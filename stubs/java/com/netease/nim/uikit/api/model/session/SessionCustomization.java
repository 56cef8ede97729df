// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): what the app adds to a session screen. It
// travels to the screen inside the Intent, so it and its actions are Serializable.
package com.netease.nim.uikit.api.model.session;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    /** Buttons above the input; each calls its action's onClick(). */
    public ArrayList<BaseAction> actions;
}

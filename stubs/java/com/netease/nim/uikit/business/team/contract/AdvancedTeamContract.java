// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit), as the app's build of it has it: the team
// settings screen's side of AdvancedTeamPrensenter (the app's presenter over its group endpoints).
package com.netease.nim.uikit.business.team.contract;

import android.content.Context;

import dalravex.customer.base.BaseView;

public interface AdvancedTeamContract {

    interface View extends BaseView {

        Context getContext();

        /** Whether pinning the group was accepted. */
        void setTopSuccess(boolean success);

        /** The join setting now in force: true when members may invite. */
        void setJoinType(boolean isAllowAll);

        /** Whether switching do-not-disturb was accepted. */
        void setNotifiyMsg(boolean success);

        /** Whether the request to join was accepted. */
        void applyGroup(boolean success);

        /** Whether quitting or dismissing the group was accepted. */
        void removeGroup(boolean success);

        /** The group number found for the team id. */
        void setGroupNumber(String groupNumber);
    }
}

/*
 * Nests a View interface, extending BaseView, whose implementations supply a Context, take a list
 * of UserDetailsNewData, show dialogs and a popup anchored to a view and position, and hide the
 * keyboard.
 */
package dalravex.customer.activity.music.inter;

import android.content.Context;

import java.util.List;

import dalravex.customer.base.BaseView;
import dalravex.customer.entity.UserDetailsNewData;

public interface MusicRoomContract {
    interface View extends BaseView {
        Context getContext();
        void setDataList(List<UserDetailsNewData> dataList);
        void showUserDetilasDialog(String userId);
        void showRoomMemberPop(android.view.View v, int position);
        void showMemberDialog(String name, String sex, String age, String imAccid, boolean isFriend);
        void showSelefMemberDialog(String age);
        void hideKeyBoard();
    }
}

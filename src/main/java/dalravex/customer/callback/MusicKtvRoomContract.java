/*
 * Contract nesting a View interface that extends BaseView and declares UI operations for a room
 * screen. These cover member and user dialogs keyed by ids, hiding the keyboard, setting a list of
 * user details and showing a popup anchored to a view.
 */
package dalravex.customer.callback;

import java.util.List;

import dalravex.customer.base.BaseView;
import dalravex.customer.entity.UserDetailsNewData;

public interface MusicKtvRoomContract {

    interface View extends BaseView {
        /**
         * 获取房间信息
         */
        void getRoomInfo();
        void showSelefMemberDialog(String id);
        void showUserDetilasDialog(String id);
        void showMemberDialog(String cid, String rid, String name, String portrait, boolean isCreate);
        void hideKeyBoard();
        void setDataList(List<UserDetailsNewData> dataList);
        /**
         * The fully qualified android.view.View is needed because the nested interface named View
         * shadows it here.
         */
        void showRoomMemberPop(android.view.View v , int pos);
    }
}

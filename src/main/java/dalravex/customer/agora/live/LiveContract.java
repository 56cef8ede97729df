/*
 * Contract between LivePresenter and its screen: these are the callbacks the presenter invokes
 * after data loads, message taps and member-list taps.
 */
package dalravex.customer.agora.live;

import java.util.List;

import dalravex.customer.base.BaseView;
import dalravex.customer.entity.UserDetailsNewData;

public interface LiveContract {


    interface View extends BaseView{
         void setDataList(List<UserDetailsNewData> dataList);
         void showMemberDialog(String custId, String name, String url, String mIsReporter,boolean must);
         void showUserDetilasDialog(String Id);
        void hideKeyBoard();
        void  showRoomMemberPop(android.view.View view, int type);
    }
}

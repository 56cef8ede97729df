/*
 * Declares what a view offers its presenter: its Context, and a setter that receives a list of
 * user detail entries.
 */
package dalravex.customer.presenter.contract;

import android.content.Context;

import java.util.List;

import dalravex.customer.base.BaseView;
import dalravex.customer.entity.UserDetailsNewData;

public interface GuardRankViewContract {
    interface View extends BaseView {
        Context getContext();

        void setDataList(List<UserDetailsNewData> dataList);
    }

}

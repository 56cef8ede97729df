/*
 * Declares a view with the same shape as the guard list contract: a Context getter plus a setter
 * taking a list of user detail entries.
 */
package dalravex.customer.presenter.contract;

import android.content.Context;

import java.util.List;

import dalravex.customer.base.BaseView;
import dalravex.customer.entity.UserDetailsNewData;

public interface HomeRankViewContract {

    interface View extends BaseView {
        Context getContext();
        void setDataList(List<UserDetailsNewData> dataList);

    }

}

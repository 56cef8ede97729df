/*
 * Declares a user details view that exposes its Context and can be given a blocked flag, a success
 * message string, and a user entity with its details text.
 */
package dalravex.customer.presenter.contract;

import android.content.Context;

import dalravex.customer.base.BaseView;
import dalravex.customer.entity.UserDetailsNewData;

public interface UserNewDetaisContract {

    interface View extends BaseView {
        Context getContext();
        void setBlack(boolean isBlack);
        void setViewSuccess(String isSuccess);
        void setRecyViewData(UserDetailsNewData talkEntity, String detailsText);

    }


}

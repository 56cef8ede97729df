package dalravex.customer.presenter.contract;

import android.content.Context;

import dalravex.customer.base.BaseView;
import dalravex.customer.entity.UserDetailsNewData;

public interface UserDetaisContract {
    interface View extends BaseView {
        Context getContext();

        /**
         * Delivers the user entity together with the details text: one labelled line per
         * non-empty profile field, joined together.
         */
        void setRecyViewData(UserDetailsNewData talkEntity, String detailsText);
    }
}

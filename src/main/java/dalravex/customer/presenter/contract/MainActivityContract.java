/*
 * Declares a view that exposes its Context and a no-argument hook, loadSyncNimData, which its
 * presenter can trigger.
 */
package dalravex.customer.presenter.contract;

import android.content.Context;

import dalravex.customer.base.BaseView;

public interface MainActivityContract {

    interface View extends BaseView {
        Context getContext();

        void loadSyncNimData();
    }

}

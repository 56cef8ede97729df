/*
 * View contract for the chat session screen: MessagePresenter reads its Context for requests and
 * calls back with the focus, guard, blacklist and reporter results it fetches.
 */
package com.netease.nim.uikit.business.session.contract;

import android.content.Context;

import dalravex.customer.base.BaseView;
import dalravex.customer.entity.FastMatchEntity;

public interface MessageContract {

    interface View extends BaseView {

        Context getContext();

        /**
         * 是否喜欢
         */
        void setIsFoucus(boolean isForuce);

        void setIsGuard(boolean isGuard);

        void setIsBlack(boolean isBlack);

        void setIsReporter(FastMatchEntity reporterEntity);
    }
}

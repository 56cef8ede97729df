/*
 * Fetches the focus, guard, blacklist and reporter status between the logged-in user and one other
 * user from the backend, and pushes each result to the MessageContract view. Each method builds a
 * parameter map, runs the Retrofit call through DefaultTransformer, and subscribes with a
 * BaseSubscriber tied to the view's Context. Results reach the view only from onResult. The three
 * requests are independent, so they may be issued in any order and their callbacks may arrive in
 * any order.
 */
package com.netease.nim.uikit.business.session.contract;

import java.util.HashMap;
import java.util.Map;

import dalravex.customer.base.BasePresenter;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.BlackEntity;
import dalravex.customer.entity.FastMatchEntity;
import dalravex.customer.entity.FocusDataEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.http.service.ChatService;

public class MessagePresenter extends BasePresenter<MessageContract.View> {

    /**
     * View passed to the constructor; each request reads its Context and delivers results to it,
     * so it must stay usable until the responses arrive.
     */
    private MessageContract.View mView;

    public MessagePresenter(MessageContract.View view) {
        mView = view;
    }


    /**
     * 获取是否关注、是否守护
     */
    public void getFocus(String linkUseid) {
        Map<String, Object> map = new HashMap<>();
        // The current user goes in as cust_id and the other user as bei_cust_id; getIsReporter
        // uses different keys for the same pair.
        map.put("cust_id", SpConstant.getUserId());
        map.put("bei_cust_id", linkUseid);
        RetrofitClient.getInstance().create(AccountService.class).getNewFocus(map)
                .compose(DefaultTransformer.<FocusDataEntity>create())
                .subscribe(new BaseSubscriber<FocusDataEntity>(mView.getContext()) {
                    @Override
                    public void onResult(FocusDataEntity response) {
                        // A null response, or any value other than "1", counts as false, so a
                        // missing entity clears both flags.
                        boolean isFoucus = response != null && "1".equals(response.getIsFocus());
                        boolean isGuard = response != null && "1".equals(response.getIsGuard());
                        mView.setIsGuard(isGuard);
                        mView.setIsFoucus(isFoucus);
                    }

                    // Errors are swallowed: the view receives no callback and keeps its previous
                    // state.
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }


    public void getIsReporter(String linkUseid) {
        Map<String, Object> map = new HashMap<>();
        map.put("login_cust_id", SpConstant.getUserId());
        map.put("cust_id", linkUseid);
        RetrofitClient.getInstance().create(ChatService.class).isReporter(map)
                .compose(DefaultTransformer.<FastMatchEntity>create())
                .subscribe(new BaseSubscriber<FastMatchEntity>(mView.getContext()) {
                    @Override
                    public void onResult(FastMatchEntity response) {
                        mView.setIsReporter(response);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

    public void getBlackUser(String linkUseid) {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        map.put("bei_cust_id", linkUseid);
        RetrofitClient.getInstance().create(AccountService.class).getBlackUser(map)
                .compose(DefaultTransformer.<BlackEntity>create())
                .subscribe(new BaseSubscriber<BlackEntity>(mView.getContext()) {
                    @Override
                    public void onResult(BlackEntity response) {
                        boolean isBlack = response != null && "1".equals(response.getIsBlack());
                        mView.setIsBlack(isBlack);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }
}

/*
 * Sends group chat settings changes (pin to top, join rule, do-not-disturb, join request, dismiss
 * or quit) and a tid-to-group-number lookup to the backend. Each group action reads the stored
 * groupNumber, adds the current user id, and reports to the AdvancedTeamContract view through a
 * BaseSubscriber bound to the view's Context. For those actions the outcome is read from the
 * wrapped BaseResponse, where code 1 means success, and the server's message is shown as a toast
 * whatever the code. getGroupNumberByTid only hands the number to the view, so setGroupNumber must
 * be called before the other requests.
 */
package com.netease.nim.uikit.business.team.activity.prensenter;

import com.netease.nim.uikit.business.team.contract.AdvancedTeamContract;

import java.util.HashMap;
import java.util.Map;

import dalravex.customer.base.BasePresenter;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.GroupNumData;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.TeamGroupService;

public class AdvancedTeamPrensenter extends BasePresenter<AdvancedTeamContract.View> {

    private AdvancedTeamContract.View mView;
    /**
     * Set only through setGroupNumber; if it is still null when a request runs, the map carries a
     * null group_number.
     */
    private String groupNumber;


    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public AdvancedTeamPrensenter(AdvancedTeamContract.View view) {
        mView = view;
    }


    /**
     * 置顶群
     */
    public void setGroupToTop() {
        // Like setGroupNotifiyMsg, this sends only the user and group ids, with no target on or
        // off value.
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        map.put("group_number", groupNumber); //群聊id
        RetrofitClient.getInstance().create(TeamGroupService.class).setGroupTop(map)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(mView.getContext(), true, false) {
                    // The unwrapped payload is ignored; the result comes from the BaseResponse
                    // overload below, which needs the code and message.
                    @Override
                    public void onResult(Object response) {

                    }

                    // Calls super first so the base handling runs, then maps code 1 to true and
                    // any other code to false for the view.
                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                        if (response != null) {
                            mView.setTopSuccess(response.getCode() == 1);
                            ToastUtil.shortToast(mView.getContext(), response.getMsg());
                        }
                    }

                    // Failures are dropped: no toast and no view callback, so the view keeps its
                    // current switch states.
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

    /**
     * 设置加群邀请
     */
    public void setJoinTypeWay(final boolean isAllowAll) {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        map.put("group_number", groupNumber); //群聊id
        map.put("join_type", isAllowAll ? "1" : "2");   // 1群成员可邀请好友 2仅管理员可邀请成员
        RetrofitClient.getInstance().create(TeamGroupService.class).subJoinGroupWay(map)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(mView.getContext(), true, false) {
                    @Override
                    public void onResult(Object response) {
                    }

                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                        if (response != null) {
                            // Unlike the other actions, the view is told only on success, so after
                            // a failure it keeps the old join setting while the toast still shows
                            // the server message.
                            if (response.getCode() == 1) {
                                mView.setJoinType(isAllowAll);
                            }
                            ToastUtil.shortToast(mView.getContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    /**
     * 传群id设置是否消息免打扰
     */
    public void setGroupNotifiyMsg() {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        map.put("group_number", groupNumber); //群聊id
        RetrofitClient.getInstance().create(TeamGroupService.class).setGroupMsgNodisturb(map)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(mView.getContext(), true, false) {
                    @Override
                    public void onResult(Object response) {

                    }

                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                        if (response != null) {
                            // As with pinning, a non-1 code passes false to setNotifiyMsg rather
                            // than leaving the view untouched.
                            mView.setNotifiyMsg(response.getCode() == 1);
                            ToastUtil.shortToast(mView.getContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

    /**
     * 申请进群
     */
    public void applyInGroup() {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        map.put("group_number", groupNumber); //群聊id
        RetrofitClient.getInstance().create(TeamGroupService.class).applyJoinGroup(map)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(mView.getContext(), true, false) {
                    @Override
                    public void onResult(Object response) {

                    }

                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                        if (response != null) {
                            // applyGroup receives true only for code 1; for example, a code 0
                            // response reports false and still toasts its message.
                            mView.applyGroup(response.getCode() == 1);
                            ToastUtil.shortToast(mView.getContext(), response.getMsg());
                        }
                    }


                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }


    /**
     * 解散或者退群群
     *
     * @param isDismis    解散群
     */
    public void removChatGroup(boolean isDismis) {
        // isDismis true calls removeChatGroup and false calls quitGroup; both share this map and
        // the same removeGroup callback, so the callback alone does not tell the view which one
        // ran.
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        map.put("group_number", groupNumber); //群聊id
        (isDismis ? RetrofitClient.getInstance().create(TeamGroupService.class).removeChatGroup(map)
                : RetrofitClient.getInstance().create(TeamGroupService.class).quitGroup(map))
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(mView.getContext(), true, false) {
                    @Override
                    public void onResult(Object response) {
                    }

                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                        if (response != null) {
                            mView.removeGroup(response.getCode() == 1);
                            ToastUtil.shortToast(mView.getContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

    /**
     * Needs only the tid, with no groupNumber or user id, so it does not depend on setGroupNumber
     * having been called.
     */
    public void getGroupNumberByTid(String groupId) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", groupId); //群聊id
        RetrofitClient.getInstance().create(TeamGroupService.class).getGroupNumberByTid(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<GroupNumData>(mView.getContext()) {
                    @Override
                    public void onResult(GroupNumData response) {
                        // A null response is skipped, so the view's group number stays as it was;
                        // errors below are likewise ignored.
                        if (response != null) {
                            mView.setGroupNumber(response.getGroupNum());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }
}

/*
 * Shows the group-helper screen: a paged list of pending group join applications, with a card of
 * up to four recommended groups mixed into the first page. getData fetches the page held in
 * mCurrentPage and either replaces or appends the adapter data. Pull-to-refresh resets the page to
 * 1, and the adapter's load-more callback advances it. Taps are routed by the tapped view's tag
 * type and id. Applications are accepted or rejected through confrimApplyData, which reloads from
 * page 1 on success, and recommended groups are joined through applyGroupData, which updates the
 * tapped button in place.
 */
package dalravex.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.netease.nim.uikit.business.team.activity.AdvancedTeamInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.TeamHelperAdapter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.entity.MultiItemEntity;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.TeamApplyEntity;
import dalravex.customer.entity.TeamApplyResponse;
import dalravex.customer.entity.TeamEntity;
import dalravex.customer.entity.TeamRecomData;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.TeamGroupService;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

public class TeamHelperActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private TeamHelperAdapter mAdapter;
    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    /**
     * Page number sent to the server, starting at 1. Load-more raises it, refresh and a successful
     * accept or reject reset it to 1, and a failed load-more lowers it back.
     */
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_xrefresh_common);
        StatusBarUtil.setTranslucent(this, 0);
        ButterKnife.bind(this);
        initTitle(true, false, "", "群助手", false, "");
        initRecyView();
        getData(true);
    }

    private void initRecyView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new TeamHelperAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // Paging is driven by the adapter's load-more callback, not by the refresh view, whose
        // pull-up loading is turned off below.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            public void onLoadMoreRequested() {
                mCurrentPage += 1;
                getData(false);
            }
        });
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag type picks the action. An application entity is accepted, or rejected
                // when the cancel view was tapped. A group entity is joined from the commit button
                // or opens team info from the logo. The recommendation card's header link opens
                // search.
                Object obj = view.getTag();
                if (obj != null) {
                    if (obj instanceof TeamApplyEntity) {
                        TeamApplyEntity applyEntity = (TeamApplyEntity) obj;
                        if (view.getId() == R.id.tv_cancel_tip) {
                            confrimApplyData(false, applyEntity.getId());
                        } else {
                            confrimApplyData(true, applyEntity.getId());
                        }
                    } else if (obj instanceof TeamEntity) {
                        TeamEntity teamEntity = (TeamEntity) obj;
                        if (view.getId() == R.id.tv_commit) {
                            TextView textView = (TextView) view;
                            // isApply is set once a join request succeeds, so a second tap on the
                            // same button sends nothing.
                            if (teamEntity != null && !teamEntity.isApply()) {
                                applyGroupData(teamEntity, textView);
                            }
                        } else if (view.getId() == R.id.ci_logo) {
                            AdvancedTeamInfoActivity.start(mContext, teamEntity.getTid(), teamEntity.getNumber());
                        }
                    } else if (view.getId() == R.id.tv_right_tip && (obj instanceof TeamRecomData)) {
                        startActivity(new Intent(mContext, SearchTeamActivity.class));
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        this.mRefreshView.setPinnedTime(1000);
        this.mRefreshView.setMoveForHorizontal(true);
        this.mRefreshView.setAutoLoadMore(false);
        this.mRefreshView.setPullLoadEnable(false);
        this.mRefreshView.setCustomHeaderView(new CustomGifHeader(this.mContext));
        this.mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            // Refresh reloads from page 1 and passes false for showLoading, unlike the first load
            // in onCreate.
            public void onRefresh(boolean isPullDown) {
                mCurrentPage = 1;
                getData(false);
            }

            public void onLoadMore(boolean isSilence) {
            }
        });
    }

    private void getData(boolean showLoading) {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        map.put("page", this.mCurrentPage);
        RetrofitClient.getInstance().create(TeamGroupService.class).getGroupMessageBox(map).compose((DefaultTransformer.create())).
                subscribe(new BaseSubscriber<TeamApplyResponse>(this.mContext, showLoading, true) {
                    @Override
                    public void onResult(TeamApplyResponse response) {
                        if (response != null) {
                            List<MultiItemEntity> arrayList = dealwithArrayList(response);
                            // Paging continues only when exactly 20 applications come back. The
                            // inserted recommendation card is not counted.
                            boolean hasMore = (response.getApplyData() != null && response.getApplyData().size() == 20);
                            // Page 1 replaces whatever was shown, including any earlier
                            // recommendation card, while later pages are appended along with the
                            // hasMore flag.
                            if (TeamHelperActivity.this.mCurrentPage == 1) {
                                TeamHelperActivity.this.mAdapter.setNewData(arrayList);
                            } else {
                                TeamHelperActivity.this.mAdapter.notifyDataChangedAfterLoadMore(arrayList, hasMore);
                            }
                            if (!hasMore)
                                TeamHelperActivity.this.mAdapter.openLoadMore(false);
                            else
                                TeamHelperActivity.this.mAdapter.openLoadMore(arrayList.size(), true);
                        }
                        // The refresh header is stopped on success and on error alike, even when
                        // the response was null.
                        TeamHelperActivity.this.mRefreshView.stopRefresh();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // A failed load-more steps the page back so the next request retries the
                        // same page, and appending an empty list with false ends the pending
                        // load-more. A failed page 1 leaves the old list shown.
                        if (TeamHelperActivity.this.mCurrentPage > 1) {
                            TeamHelperActivity.this.mCurrentPage -= 1;
                            TeamHelperActivity.this.mAdapter.notifyDataChangedAfterLoadMore(new ArrayList<MultiItemEntity>(), false);
                        }
                        TeamHelperActivity.this.mRefreshView.stopRefresh();
                    }
                });
    }

    /**
     * Builds the adapter rows for one response: the applications in server order, plus one
     * recommendation card. The card is added only on page 1 when recommendations came back, and it
     * holds the first four of them, or all of them if there are fewer.
     */
    public List<MultiItemEntity> dealwithArrayList(TeamApplyResponse response) {
        List<MultiItemEntity> list = new ArrayList<>();
        List<TeamApplyEntity> applyData = response.getApplyData();
        if (applyData != null)
            list.addAll(applyData);
        List<TeamEntity> recomData = response.getRecomData();
        if (CommonUtils.isNotEmpty(recomData) && this.mCurrentPage == 1) {
            TeamRecomData teamRecomData = new TeamRecomData();
            // subList returns a view over the response's list, not a copy.
            teamRecomData.setRecomData((CommonUtils.isNotEmpty(recomData) && recomData.size() >= 4) ? recomData.subList(0, 4) : recomData);
            // The recommendation card goes two items before the end of the list
            int size = list.size();
            // Worked example: 5 applications put the card at index 3, ahead of the last two. With
            // 0, 1 or 2 applications the index stays equal to the size, so the card goes last.
            if (size > 2)
                size = list.size() - 2;
            list.add(size, teamRecomData);
        }
        return list;
    }

    /**
     * Answers one join application: type is "1" to accept and "-1" to reject, chosen by which view
     * the user tapped.
     */
    private void confrimApplyData(boolean confirm, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        map.put("apply_id", id);
        map.put("type", confirm ? "1" : "-1");
        Logger.t("data:>>>>>>>>>>>>>" + new Gson().toJson(map));
        RetrofitClient.getInstance().create(TeamGroupService.class).resApplyGroup(map).compose((DefaultTransformer.create())).
                subscribe(new BaseSubscriber<Object>(this.mContext, true, false) {
                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                        if (response != null) {
                            // The server's message is toasted whatever the code. Only code 1
                            // reloads the list from page 1 with the loading indicator, so the list
                            // reflects the answer.
                            ToastUtil.shortToast(TeamHelperActivity.this.mContext, response.getMsg());
                            if (response.getCode() == 1) {
                                TeamHelperActivity.this.mCurrentPage = 1;
                                TeamHelperActivity.this.getData(true);
                            }
                        }
                    }

                    @Override
                    public void onResult(Object o) {

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }

    /**
     * Sends a join request for a recommended group identified by its number. mTv is the tapped
     * commit button, and it is updated in place on success.
     */
    public void applyGroupData(TeamEntity data, TextView mTv) {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        map.put("group_number", data.getNumber());
        RetrofitClient.getInstance().create(TeamGroupService.class).applyJoinGroup(map).compose((DefaultTransformer.create())).
                subscribe(new BaseSubscriber<Object>(this.mContext, true, false) {
                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                        if (response != null) {
                            if (response.getCode() == 1) {
                                // On code 1 the entity is marked applied, which makes the click
                                // handler skip further taps. The button switches to the pending
                                // text and gray background, and its tag is set back to the same
                                // entity.
                                data.setApply(true);
                                mTv.setText(R.string.team_apply_msg_tip);
                                mTv.setBackgroundResource(R.drawable.btn_gray_corner_conner);
                                mTv.setTag(data);
                            }
                            ToastUtil.shortToast(TeamHelperActivity.this.mContext, response.getMsg());
                        }
                    }

                    @Override
                    public void onResult(Object o) {

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }
}

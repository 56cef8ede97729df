/*
 * Lets the user pick one member of the team named by the "id" extra from a paged, searchable list
 * loaded from the server, and hands that member's id and nickname back to the caller as an OK
 * result. onCreate binds the views, sets up the list, the refresh view and the search box, then
 * loads page 1. Search, pull-to-refresh and load-more all call getData, which reads the shared
 * fields mCurrentPage and mkey. Search and refresh set the page back to 1, load-more moves it
 * forward, and a failed load-more moves it back. Page 1 replaces the list and later pages are
 * appended to it.
 */
package dalravex.customer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.TeamAndUserAdpter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.TeamMemberEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.TeamGroupService;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

public class SelectMemberActivity extends BaseActivity {

    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    EditText mSearchKey;
    private TeamAndUserAdpter mAdapter;
    /**
     * Team id read from the "id" extra in onCreate and sent as "tid" with every page request.
     */
    private String mTid;
    /**
     * Page that getData asks for next. It starts at 1 and is only changed by search, refresh,
     * load-more and a failed load-more.
     */
    private int mCurrentPage=1;
    /**
     * Last non-empty search text. It stays set after a search, so refreshes and load-mores keep
     * the same nickname filter.
     */
    private String mkey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_team);
        ButterKnife.bind(this);

        StatusBarUtil.setTranslucent(SelectMemberActivity.this, 0);
        initTitle(true, false, "", getString(R.string.team_select_member_tittle), false, "");
        // This must be read before getData runs, because every request sends it.
        mTid=getIntent().getStringExtra("id");
        initRecyView();
        initSearchEdit();
        // The first load passes true, as a search does; refresh and load-more pass false.
        getData(true);
    }

    private void initSearchEdit() {
        mSearchKey.setHint(R.string.team_select_hint_tittle);
        mSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A search always restarts from page 1. An empty query keeps the old rows and
                    // the old mkey, so later page loads stay filtered.
                    mCurrentPage=1;
                    String key = mSearchKey.getText().toString();
                    if(!TextUtils.isEmpty(key)){
                        mkey = key;
                        getData(true);
                    }
                }
                // Returning false does not consume the action, so the editor's default handling
                // still runs after the search.
                return false;
            }
        });
    }

    private void initRecyView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data; rows only arrive through getData's onResult.
        mAdapter = new TeamAndUserAdpter(null);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshView.setPinnedTime(100);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.setAutoLoadMore(false);
        CustomGifHeader customGifHeader = new CustomGifHeader(SelectMemberActivity.this);
        mRefreshView.setCustomHeaderView(customGifHeader);
        // A pull-down reloads page 1 with the current mkey, so an active search filter is kept.
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mCurrentPage = 1;
                getData(false);
            }
        });


        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only rows that are TeamMemberEntity objects react to a click; any other row type
                // is ignored.
                Object o = mAdapter.getDataPostion(position);
                if(o instanceof TeamMemberEntity){
                    TeamMemberEntity entity= (TeamMemberEntity) o;
                    Intent intent=new Intent();
                    intent.putExtra("id",entity.getId());
                    intent.putExtra("name",entity.getNickName());
                    // The picked member goes back as the "id" and "name" extras, and the activity
                    // closes at once.
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request. If the request fails, onError lowers it
                // again, so the same page is asked for next time.
                mCurrentPage++;
                getData(false);
            }
        });
        mAdapter.openLoadMore(true);

    }

    private void getData(boolean isLoading) {
        Map<String, Object> map = new HashMap<>();
        // The nickname filter is left out entirely when there is no search text, so the server
        // returns every member of the team.
        if(!TextUtils.isEmpty(mkey)){
            map.put("nickname", mkey);
        }
        map.put("page",mCurrentPage);
        map.put("tid",mTid);

        RetrofitClient.getInstance().create(TeamGroupService.class)
                .getGroupMemberList(map).compose(DefaultTransformer.<List<TeamMemberEntity>>create())
                .subscribe(new BaseSubscriber<List<TeamMemberEntity>>(mContext,isLoading,true) {
                    @Override
                    public void onResult(List<TeamMemberEntity> data) {
                        // Page size is counted before the filter below removes rows. Example: the
                        // server returns 19 and 2 are removed, so 17 are shown but the page still
                        // counts as full.
                        final int pageSize = data == null ? 0 : data.size();
                        if(data!=null){
                            Iterator<TeamMemberEntity> iterator = data.iterator();
                            while (iterator.hasNext()) {
                                TeamMemberEntity next = iterator.next();
                                // Members with auth "9" and the signed-in user are removed before
                                // anything is shown. A page holding only those adds no rows.
                                if ("9".equals(next.getAuth()) || SpConstant.getUserId().equals(next.getId())) {
                                    iterator.remove();
                                }
                            }
                        }
                        if (data != null && data.size() > 0) {
                            // The adapter gets the current search text along with the rows.
                            mAdapter.setKey(mkey);
                            List<TeamMemberEntity> teamAndUserEntities=new ArrayList<>();
                            // The first row of each non-empty page gets a fixed header title.
                            data.get(0).setHeadTitlte("群成员");
                            teamAndUserEntities.addAll(data);
                            // The count is taken before filtering, so removed members do not
                            // close load-more.
                            boolean hasMore = pageSize >= 19 ? true : false;
                            Logger.t("data:>>>>>>>>>>>" + hasMore);
                            // Page 1, whether from the first load, a search or a refresh, replaces
                            // the list. Later pages go through the load-more path, which appends.
                            if (mCurrentPage == 1) {
                                mAdapter.setNewData(teamAndUserEntities);
                            } else {
                                mAdapter.notifyDataChangedAfterLoadMore(teamAndUserEntities, hasMore);
                            }
                            if (!hasMore) {
                                mAdapter.openLoadMore(false);
                            } else {
                                // A full page keeps load-more open with 19 as the page size. A
                                // page of 10 would instead have closed it above.
                                mAdapter.openLoadMore(19, true);
                            }

                        } else if (mCurrentPage > 1) {
                            // A later page with nothing to show keeps the members already loaded.
                            boolean hasMore = pageSize >= 19;
                            mAdapter.notifyDataChangedAfterLoadMore(new ArrayList<TeamMemberEntity>(), hasMore);
                            if (!hasMore) {
                                mAdapter.openLoadMore(false);
                            }
                        } else {
                            mAdapter.setNewData(new ArrayList<TeamMemberEntity>());
                            mAdapter.openLoadMore(false);
                            mAdapter.setEmptyView(JMessageUtils.getListEmptyView("暂无成员列表",mRecyclerView,mContext));
                        }
                        // Called on every successful result so the pull-down header always closes.
                        mRefreshView.stopRefresh();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                       mRefreshView.stopRefresh();
                       // A failed load-more takes the page counter back and ends the load-more.
                       if (mCurrentPage > 1) {
                           // Example: loading page 3 fails, the counter goes back to 2, and the
                           // next load-more asks for page 3 again.
                           mCurrentPage--;
                           mAdapter.notifyDataChangedAfterLoadMore(null, false);
                       }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The keyboard may still be open from the search box when the screen closes.
        hideKeyboard(this);
    }


}

/*
 * Lists the members of one group page by page, with keyboard search and pull-to-refresh, and opens
 * either a member's profile or a member settings screen. The "mode" extra decides whether the
 * adapter is given admin rights and is passed on to the settings screen. onCreate binds the views,
 * reads the extras and wires the list before the first getData call. Refresh, search and load-more
 * all call getData with the shared mCurrentPage and the current search text.
 */
package dalravex.customer.activity;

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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.TeamMemberListAdpter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.TeamMemberEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.TeamGroupService;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

/**
 * 群组成员列表
 */
public class TeamMemberListActivity extends BaseActivity{
    /**
     * Taken from the "mode" extra and false when it is missing; it is read once during adapter
     * setup and forwarded as "mode" to TeamMemberSettingActivity.
     */
    private boolean isAdmin;
    /**
     * Page sent with every request. It starts at 1, is reset by refresh and search, raised by
     * load-more and lowered again when a later page fails.
     */
    private int mCurrentPage = 1;

    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    EditText mSearchKey;

    private TeamMemberListAdpter mAdapter;
    private String groupNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_team);
        StatusBarUtil.setTranslucent(this,0);
        ButterKnife.bind(this);
        initTitle(true,false,"","群聊成员",false,"");
        groupNumber = getIntent().getStringExtra("id");
        // isAdmin must be set before initRecyView, which passes it to the adapter only once.
        isAdmin = getIntent().getBooleanExtra("mode",false);
        initRecyView();
        initSearchEdit();

        getData(true,"");
    }

    private void initSearchEdit() {
        mSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //开始搜索
                    mCurrentPage = 1;
                    String key = mSearchKey.getText().toString();
                    if(!TextUtils.isEmpty(key)){
                        getData(true,key);
                    }
                }
                return false;
            }
        });
    }

    private void initRecyView(){
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new TeamMemberListAdpter(null);
        mAdapter.setHasAuth(isAdmin);
        mRecyclerView.setAdapter(mAdapter);

        //允许下拉刷新
        mRefreshView.setPinnedTime(100);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.setAutoLoadMore(false);
        mRefreshView.setCustomHeaderView(new CustomGifHeader(this));
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                mCurrentPage = 1;
                String et_search = mSearchKey.getText().toString();
                getData(false,et_search);
            }
        });

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // A row tap opens the profile of that row's user.
                String userId = mAdapter.getUserId(i);
                UserNewDetailsActivity.start(mContext,userId);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mCurrentPage ++;
                String key = mSearchKey.getText().toString();
                getData(false,key);
            }
        });

        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到设置页面
                Object tag = view.getTag();
                // Only views tagged with a TeamMemberEntity open the settings screen, which gets
                // the group id, that member's id and the admin flag.
                if(tag != null && tag instanceof TeamMemberEntity){
                    TeamMemberEntity entity = (TeamMemberEntity) tag;
                    Intent intent = new Intent(mContext,TeamMemberSettingActivity.class);
                    intent.putExtra("id",groupNumber);
                    intent.putExtra("other_id",entity.getId());
                    intent.putExtra("mode",isAdmin);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * The page is always sent, and search text goes only under nickname; isShowDialog is handed to
     * the subscriber unchanged.
     */
    private void getData(boolean isShowDialog, String key){
        Map<String,Object> map = new HashMap<>();
        map.put("cust_id",SpConstant.getUserId());
        if(!TextUtils.isEmpty(key)){
            map.put("nickname",key);
        }
        map.put("page",mCurrentPage);
        map.put("group_number",groupNumber);
        RetrofitClient.getInstance().create(TeamGroupService.class).getGroupMemberList(map)
                .compose(DefaultTransformer.<List<TeamMemberEntity>>create())
                .subscribe(new BaseSubscriber<List<TeamMemberEntity>>(mContext,isShowDialog,true) {
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // A failed later page undoes load-more's increment and ends load-more; a
                        // failed first page keeps the current list.
                        if(mCurrentPage > 1){ mCurrentPage--; mAdapter.notifyDataChangedAfterLoadMore(null,false); }
                        mRefreshView.stopRefresh();
                    }

                    @Override
                    public void onResult(List<TeamMemberEntity> data) {
                        boolean hasMoreData = false;
                        // Only a full page of exactly 20 counts as having more. Twenty rows keep
                        // load-more open with a page size of 20, while 19 rows or a null result
                        // close it.
                        if(data != null && data.size() == 20){
                            hasMoreData = true;
                        }
                        // Page 1 replaces the list, even when data is null; later pages are
                        // appended along with hasMoreData.
                        if(mCurrentPage == 1){
                            mAdapter.setNewData(data);
                        }else {
                            mAdapter.notifyDataChangedAfterLoadMore(data,hasMoreData);
                        }
                        if(!hasMoreData){
                            mAdapter.openLoadMore(false);
                        }else{
                            mAdapter.openLoadMore(20,true);
                        }

                        mRefreshView.stopRefresh();

                    }
                });
    }
}

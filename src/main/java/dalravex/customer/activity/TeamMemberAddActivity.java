/*
 * Shows a group's invite candidates or its current members so the user can check several and
 * either invite them or remove them. The boolean "mode" extra picks which, and a missing extra
 * means removal. onCreate reads the extras, wires the title button, list and search box, then
 * makes the first getData call. getData is the one fetch path: pull-to-refresh, the keyboard
 * search action, adapter load-more and a successful removal all call it, and they share
 * mCurrentPage and the current search text. The title button sends the adapter's checked ids to
 * addMemberList or deleteMemberList; a successful invite posts an event and closes the screen,
 * while a removal reloads the list.
 */
package dalravex.customer.activity;

import android.os.Bundle;
import android.os.Parcelable;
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
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import dalravex.customer.R;
import dalravex.customer.adapter.TeamMemberAddAdpter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.event.ImageEvent;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.TeamEntity;
import dalravex.customer.entity.TeamMemberEntity;
import dalravex.customer.entity.TeamMemberResponse;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.TeamGroupService;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

/**
 * 成员增加
 *
 */

public class TeamMemberAddActivity extends BaseActivity{
    /**
     * True when the screen invites members and false, the default for a missing "mode" extra, when
     * it removes them; it picks the title, the button look, the request and which getData branch
     * runs.
     */
    private boolean mIsAddMode;
    /**
     * This page number starts at 1. Refresh, search and a removal reset it to 1, and load-more
     * increments it.
     * Only remove mode sends it.
     */
    private int mCurrentPage = 1;

    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    EditText mSearchKey;

    @BindView(R.id.jmui_commit_btn)
    TextView mTvRightBtn;

    private TeamMemberAddAdpter mAdapter;
    /**
     * Group id from the "id" extra, sent as group_number in every request.
     */
    private String groupNumber;
    /**
     * TeamEntity from the "name" extra, null when that extra is absent; it only travels in the
     * event posted after a successful invite.
     */
    private TeamEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_team);
        // Views are bound here, so anything that touches mRefreshView, mRecyclerView, mSearchKey
        // or mTvRightBtn must come after this call.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this,0);
        mIsAddMode = getIntent().getBooleanExtra("mode",false);
        groupNumber = getIntent().getStringExtra("id");
        Parcelable parcelableExtra = getIntent().getParcelableExtra("name");
        if(parcelableExtra != null){
            entity = (TeamEntity) parcelableExtra;
        }
        initTitle(true,false,"",mIsAddMode ? "邀请好友" : "移出群组"
                ,false,"");
        mSearchKey.setHint(R.string.search_member_team);

        // These setup calls read mIsAddMode and the bound views, so they must follow the extras
        // and the bind; getData below also needs the mAdapter that initRecyView creates.
        initRightTitlte();
        initRecyView();
        initSearchEdit();

        // The first load shows the dialog and sends no search key; in remove mode it asks for page
        // 1.
        getData(true,"");
    }

    private void initRightTitlte(){
        mTvRightBtn.setText(mIsAddMode ? R.string.invate : R.string.delete);
        mTvRightBtn.setBackgroundResource(mIsAddMode ? R.drawable.bg_round_pupre : R.drawable.border_red_orange_conner);
        mTvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter returns the checked members' ids as one string; when nothing is
                // checked the string is empty, only a toast is shown and no request is sent.
                String selectedCustId = mAdapter.getSelectedCustId();
                if(TextUtils.isEmpty(selectedCustId)){
                    ToastUtil.shortToast(mContext,R.string.nim_team_delete_tip);
                }else{
                    if(mIsAddMode){
                        addMemberList(selectedCustId);
                    }else{
                        deleteMemberList(selectedCustId);
                    }
                }
            }
        });
    }

    /**
     * Invites the checked ids to the group. Any non-null response shows its message, but only code
     * 1 posts ImageEvent with type 17, the ids and the group entity, sets RESULT_OK and closes the
     * screen; any other code leaves the screen and its selection as they were.
     */
    private void addMemberList(final String ids){
        Map<String,Object> map = new HashMap<>();
        //login_cust_id：当前登录用户Id,cust_id：要操作的用户ID,group_number群组id
        map.put("login_cust_id",SpConstant.getUserId());
        // cust_id carries all selected ids in the single string the adapter built.
        map.put("cust_id",ids);
        map.put("group_number",groupNumber);
        Logger.t("data:>>>>>>"+new Gson().toJson(map));
        RetrofitClient.getInstance().create(TeamGroupService.class).choseFriendSubs(map)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(mContext,true,false) {
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }

                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                        if(response != null){
                            ToastUtil.shortToast(mContext,response.getMsg());
                            if(response.getCode() == 1){
                                EventBus.getDefault().post(new ImageEvent(17,ids,entity));
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }
                    @Override
                    public void onResult(Object data) {
                    }
                });
    }

    /**
     * Removes the selected members. On code 1 the list is fetched again from page 1 with the dialog
     * and no search key, and the screen stays open.
     */
    private void deleteMemberList(String custId){
        Map<String,Object> map = new HashMap<>();
        //login_cust_id：当前登录用户Id,cust_id：要操作的用户ID,group_number群组id
        map.put("login_cust_id",SpConstant.getUserId());
        map.put("cust_id",custId);
        map.put("group_number",groupNumber);
        RetrofitClient.getInstance().create(TeamGroupService.class).deleteCustFromGroup(map)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(mContext,true,false) {
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }

                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                        if(response != null){
                            ToastUtil.shortToast(mContext,response.getMsg());
                            if(response.getCode() == 1){
                                mCurrentPage = 1;
                                getData(true,"");
                            }
                        }
                    }
                    @Override
                    public void onResult(Object data) {
                    }
                });
    }

    private void initSearchEdit() {
        mSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action reacts. It resets the page to 1, but an empty
                // key sends no request, so clearing the box keeps the old results until a
                // pull-to-refresh. Returning false leaves the event unconsumed.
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
        mAdapter = new TeamMemberAddAdpter(null);
        mRecyclerView.setAdapter(mAdapter);

        //允许下拉刷新
        mRefreshView.setPinnedTime(100);
        mRefreshView.setMoveForHorizontal(true);
        // Pull-down refresh is handled by the XRefreshView, while paging is left to the adapter's
        // load-more, so the view's own pull-up load is off.
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.setCustomHeaderView(new CustomGifHeader(this));
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A refresh keeps the current search text, starts again at page 1 and passes false
                // for the dialog.
                mCurrentPage = 1;
                String et_search = mSearchKey.getText().toString();
                getData(false,et_search);
            }
        });

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Tapping a row toggles its checked state in the adapter, which getSelectedCustId
                // later reads.
                mAdapter.changeStatusCheck(i);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more raises the page before fetching; the remove-mode error path in getData
                // lowers it again so the same page is asked for on the next try.
                mCurrentPage ++;
                String key = mSearchKey.getText().toString();
                getData(false,key);
            }
        });
        // Load-more starts open; each remove-mode result then reopens it with a page size of 19 or
        // closes it, depending on what came back.
        mAdapter.openLoadMore(true);
    }
    /**
     * Builds the request from the current user, the optional search text, the group and, in remove
     * mode only, mCurrentPage, then sends it to one of two endpoints. isShowDialog is handed to
     * the subscriber constructor unchanged. Every result and error path ends with stopRefresh, so
     * the pull header is closed whichever way the call ends.
     */
    private void getData(boolean isShowDialog, String key){
        Map<String,Object> map = new HashMap<>();
        map.put("cust_id",SpConstant.getUserId());
        // The same text is sent under both nickname and keys; an empty key sends neither.
        if(!TextUtils.isEmpty(key)){
            map.put("nickname",key);
            map.put("keys",key);

        }
        if(!mIsAddMode){
            map.put("page",mCurrentPage);

        }
        map.put("group_number",groupNumber);

        Logger.t("data:>>>"+new Gson().toJson(map));
        if(mIsAddMode){
            RetrofitClient.getInstance().create(TeamGroupService.class).getInvestFriendDatas(map)
                    .compose(DefaultTransformer.<TeamMemberResponse>create())
                    .subscribe(new BaseSubscriber<TeamMemberResponse>(mContext,isShowDialog,true) {
                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {
                            mRefreshView.stopRefresh();
                        }

                        @Override
                        public void onResult(TeamMemberResponse response) {
                            if(response != null){
                                // Invite candidates arrive as three lists. Each list gets a
                                // section title on its first entry, then they are joined in
                                // friend, fan, around order and replace the whole adapter list, so
                                // add mode never appends pages.
                                List<TeamMemberEntity> byLabel = new ArrayList<>();
                                List<TeamMemberEntity> friendList = response.getFriendList();
                                List<TeamMemberEntity> fanList = response.getFanList();
                                List<TeamMemberEntity> aroundList = response.getAroundList();

                                dealwithDataList(friendList,getString(R.string.nim_team_header_add_hint_tip));
                                dealwithDataList(fanList,getString(R.string.nim_team_header_fan_hint_tip));
                                dealwithDataList(aroundList,getString(R.string.nim_team_header_around_hint_tip));

                                if(friendList != null) byLabel.addAll(friendList);
                                if(fanList != null) byLabel.addAll(fanList);
                                if(aroundList != null) byLabel.addAll(aroundList);
                                mAdapter.setAddMode(mIsAddMode);
                                mAdapter.setNewData(byLabel);
                            }
                            mRefreshView.stopRefresh();
                        }
                    });
        }else{
            RetrofitClient.getInstance().create(TeamGroupService.class).getGroupMemberList(map)
                    .compose(DefaultTransformer.<List<TeamMemberEntity>>create())
                    .subscribe(new BaseSubscriber<List<TeamMemberEntity>>(mContext,isShowDialog,true) {
                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {
                            // A failed later page undoes the increment from load-more and ends
                            // load-more; a failed first page leaves the list as it was.
                            if(mCurrentPage > 1){
                                mCurrentPage--;
                                mAdapter.notifyDataChangedAfterLoadMore(null,false);
                            }
                            mRefreshView.stopRefresh();
                        }

                        @Override
                        public void onResult(List<TeamMemberEntity> data) {
                            // A null or empty page leaves the list unchanged; on a later page it
                            // ends load-more. The header is still stopped below.
                            if(data != null && data.size() > 0){
                                //移除 auth 为 9 的成员
                                Iterator<TeamMemberEntity> iterator = data.iterator();
                                // Entries are removed through the iterator so the list can shrink
                                // while it is walked; null entries are kept.
                                while (iterator.hasNext()){
                                    TeamMemberEntity next = iterator.next();
                                    if(next != null){
                                        String auth = next.getAuth();
                                        if("9".equals(auth)){
                                            iterator.remove();
                                        }
                                    }
                                }
                                // The section title goes on whichever entry is first after the
                                // filtering.
                                dealwithDataList(data,getString(R.string.nim_team_header_hint_tip));
                                // More pages are assumed when at least 19 members remain after
                                // filtering. For example, 20 returned with one auth 9 entry leaves
                                // 19, so load-more stays open; with two removed, 18 remain and
                                // load-more closes. A page whose entries were all filtered out
                                // ends up empty, and on page 1 it still clears the list through
                                // setNewData.
                                boolean hasMoreData = false;
                                if(data != null && data.size() >= 19){
                                    hasMoreData = true;
                                }
                                Logger.t("json:>>>>>>>>>>"+hasMoreData);
                                // Page 1 replaces the adapter data, which covers refresh, search
                                // and the reload after a removal; later pages are appended.
                                if(mCurrentPage == 1){
                                    mAdapter.setNewData(data);
                                }else {
                                    mAdapter.notifyDataChangedAfterLoadMore(data,hasMoreData);
                                }

                                if(!hasMoreData){
                                    mAdapter.openLoadMore(false);
                                }else{
                                    mAdapter.openLoadMore(19,true);
                                }
                            }else if(mCurrentPage > 1){
                                mAdapter.notifyDataChangedAfterLoadMore(null,false);
                            }

                            mRefreshView.stopRefresh();

                        }
                    });
        }
    }

    /**
     * Puts the section title on the first entry of a non-empty list by changing that entry in
     * place; a null or empty list gets no title and the caller's list is not changed.
     */
    private void dealwithDataList(List<TeamMemberEntity> friendList, String name) {
        if(friendList != null && friendList.size() > 0){
            TeamMemberEntity entity = friendList.get(0);
            entity.setHeadTitlte(name);
        }else{
            friendList = new ArrayList<>();
        }
    }

}

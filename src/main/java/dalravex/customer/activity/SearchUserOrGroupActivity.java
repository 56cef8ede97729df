/*
 * Searches the current user's friends and groups by keyword and shows both in one list. Pressing
 * the keyboard's search action stores the text in mkey and calls getData, whose response fills the
 * adapter with users followed by teams and reveals a header with links to per-category searches
 * that carry the same keyword. Tapping a row opens a details screen chosen by the row's type. The
 * field mkey is shared by the search action, the response handler and the header links.
 */
package dalravex.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.jaeger.library.StatusBarUtil;
import com.netease.nim.uikit.business.team.activity.AdvancedTeamInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.TeamAndUserAdpter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.SearchResponse;
import dalravex.customer.entity.TeamEntity;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.TeamGroupService;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

public class SearchUserOrGroupActivity extends BaseActivity {

    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private TeamAndUserAdpter mAdapter;
    @BindView(R.id.ed_keyword)
    EditText mSearchKey;
    //编辑框搜索key
    private String mkey;
    private int mCurrentPage = 1;
    private View headView;
    private TextView mTvUserName;
    private TextView mTvTeamName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_team_user);
        // Binding must follow setContentView so the @BindView ids resolve, and must come before
        // initRecyView and initSearchEdit, which use the bound views.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this,0);
        initRecyView();
        initSearchEdit();
    }

    private void initSearchEdit() {
        // 取消
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a query, and returning false leaves every event
                // unconsumed so default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mCurrentPage = 1;
                    String key=mSearchKey.getText().toString();
                    // An empty field is ignored, leaving mkey and the results of the previous
                    // search in place.
                    if (!TextUtils.isEmpty(key)) {
                         mkey=key;
                         getData(true,mkey);
                    }
                }
                return false;
            }
        });
    }

    private void initRecyView() {
        LinearLayoutManager ms = new LinearLayoutManager(mContext);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        mAdapter = new TeamAndUserAdpter(null);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshView.setPinnedTime(100);
        mRefreshView.setMoveForHorizontal(true);
        // Pull-to-refresh and pull-to-load are both off, so results come only from explicit
        // searches.
        mRefreshView.setPullRefreshEnable(false);
        mRefreshView.setPullLoadEnable(false);
        CustomGifHeader gifHeader = new CustomGifHeader(this);
        mRefreshView.setCustomHeaderView(gifHeader);
        mAdapter.setShowGroupNumber(true);//展示群成员人数
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows mix TeamEntity and UserEntity objects, and any other type is ignored on
                // tap.
                Object entity=mAdapter.getDataPostion(position);
                if(entity instanceof  TeamEntity){
                    TeamEntity teamEntity= (TeamEntity) entity;
                    // A team row passes its tid and number to AdvancedTeamInfoActivity.start, and
                    // a user row passes its cust_id to UserNewDetailsActivity.start.
                    AdvancedTeamInfoActivity.start(mContext,teamEntity.getTid(),teamEntity.getNumber());
                }else if(entity instanceof UserEntity){
                    UserEntity userEntity= (UserEntity) entity;
                    UserNewDetailsActivity.start(mContext,userEntity.getCust_id());
                }

            }
        });
        addHeaderView();
    }
    private void addHeaderView() {
        // Inflated against the RecyclerView with attachToRoot false, so it gets the list's layout
        // params without being added to it directly; the adapter attaches it below.
        headView = LayoutInflater.from(this).inflate(R.layout.team_search_header_layout, mRecyclerView,false);
        mTvUserName=headView.findViewById(R.id.tv_search_name);
        mTvTeamName=headView.findViewById(R.id.tv_search_team);
        //进入好友 搜索
        headView.findViewById(R.id.tv_user_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_user = new Intent(mContext, SearchKeyActivity.class);
                // Reads mkey at click time, so the link carries the keyword from the latest
                // non-empty search submission.
                intent_user.putExtra("name", mkey);
                intent_user.putExtra("mode", true);//搜索好友
                startActivity(intent_user);
            }
        });
        //进入群组 搜搜
        headView.findViewById(R.id.tv_team_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_team = new Intent(mContext, SearchKeyActivity.class);
                intent_team.putExtra("name", mkey);
                intent_team.putExtra("mode", false);//搜索群组
                startActivity(intent_team);
            }
        });

        mAdapter.addHeaderView(headView);
        // Hidden until a non-null search response arrives, so the links cannot be used before a
        // keyword exists.
        headView.setVisibility(View.GONE);
    }

    private void getData(boolean b, final String mKey) {
        Map<String,Object>map=new HashMap<>();
        // cust_id is always sent, and keys is added only when mKey is non-empty.
        map.put("cust_id", SpConstant.getUserId());
        if(!TextUtils.isEmpty(mKey)){
            map.put("keys",mKey);
        }
        RetrofitClient.getInstance().create(TeamGroupService.class).searchFriendsAndGroup(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<SearchResponse>(mContext,b,true) {
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable ex) {

                    }
                    @Override
                    public void onResult(SearchResponse data) {

                        if(data!=null){
                            mAdapter.setKey(mKey);
                            List<UserEntity> usesList=data.getUesrList();
                            // The first user and the first team get a tip label that marks where
                            // each section starts; for example, 2 users and 3 teams give a 5-item
                            // list with tips on items 0 and 2.
                            if(usesList!= null && usesList.size()>0){
                                usesList.get(0).setTip("好友（互相关注）");
                            }
                            List<TeamEntity> teamList=data.getTeamList();
                            if(teamList!=null && teamList.size()>0){
                                teamList.get(0).setTip("群聊");
                            }
                            // Users always come before teams, and a null list in the response is
                            // skipped.
                            List<Object>list=new ArrayList<>();
                            if(usesList!=null){
                                list.addAll(usesList);
                            }
                            if(teamList!=null){
                                list.addAll(teamList);
                            }
                            mAdapter.setNewData(list);
                            // Both header labels echo the keyword, and the header is shown only
                            // after the new data has been set.
                            mTvUserName.setText(mkey);
                            mTvTeamName.setText(mkey);
                            headView.setVisibility(View.VISIBLE);
                        }else{
                            headView.setVisibility(View.GONE);
                            mAdapter.setNewData(new ArrayList<>());
                            mAdapter.setEmptyView(JMessageUtils.getListEmptyView("暂无相关群组", mRecyclerView, mContext));
                        }
                    }
               });
    }
}

/*
 * Searches groups through searchGroupList using the user id and an optional keyword, and lists
 * them in TeamRecommendAdpter. Tapping a row opens that group's info screen, and a click on a view
 * tagged with a TeamEntity sends a join request. mkey holds the keyword of the last submitted
 * search, taken from the "mKey" extra at launch or from the keyboard's search action. After a
 * successful join it is reused so the refreshed list keeps the same filter. If there is no
 * non-empty extra, nothing loads until the user searches.
 */
package dalravex.customer.activity;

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
import com.netease.nim.uikit.business.team.activity.AdvancedTeamInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.TeamRecommendAdpter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.TeamEntity;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.TeamGroupService;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

public class SearchTeamActivity extends BaseActivity {

    private TeamRecommendAdpter mAdapter;
    private int mCurrentPage = 1;
    /**
     * Keyword from the last IME search, or the preset keyword stored by initData.
     */
    private String mkey;

    @BindView(R.id.et_search)
    EditText mSearchKey;
    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_team);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 0);
        initTitle(true, false, "", "加入群组",false,"");
        initRecyView();
        initSearchEdit();
        initData();
    }

    private void initData() {
        // The extra fills the box and is stored in mkey before the first fetch, so a join made
        // from these results refreshes with the same filter.
        String mKey = getIntent().getStringExtra("mKey");
        if (!TextUtils.isEmpty(mKey)) {
            mSearchKey.setText(mKey);
            mkey = mKey;
            getData(true,mKey);
        }
    }

    private void initSearchEdit() {
        mSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索事件
                    mCurrentPage = 1;
                    String key = mSearchKey.getText().toString();
                    // An empty box sends nothing and keeps the previous results and mkey.
                    if (!TextUtils.isEmpty(key)) {
                        mkey = key;
                        getData(true, mkey);
                    }
                }
                return false;
            }
        });
    }

    private void initRecyView() {
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new TeamRecommendAdpter(null);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshView.setPinnedTime(100);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.setCustomHeaderView(new CustomGifHeader(this));

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view,int pos) {
            // The tid and group number come from the adapter by row position, whereas the join
            // click reads them from the view tag.
            String tid = mAdapter.getTid(pos);
            String  group_number = mAdapter.getGroupNumber(pos);
            AdvancedTeamInfoActivity.start(mContext, tid, group_number);
            }
        });
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                // Only a view tagged with a TeamEntity sends a join request, and the request uses
                // that entity's number as group_number.
                if(tag!=null&&tag instanceof TeamEntity){
                    TeamEntity team= (TeamEntity) tag;
                    applyGroup(team.getNumber());
                }
            }
        });
    }

    /**
     * The mKey parameter is what gets sent and passed to setKey. It differs from the field mkey
     * only in case. Example: a search for "abc" sets mkey to "abc" and sends cust_id with
     * keys=abc, while a null or empty key sends only cust_id.
     */
    private void getData(boolean showLoading,String mKey) {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        if (!TextUtils.isEmpty(mKey)) {
            map.put("keys", mKey);
        }
        RetrofitClient.getInstance().create(TeamGroupService.class)
                .searchGroupList(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<List<TeamEntity>>(mContext,showLoading,true) {
                    @Override
                    public void onResult(List<TeamEntity> response) {
                        // Only a null reply sets the empty view. An empty list goes to setNewData
                        // directly.
                        if(response!=null){
                            mAdapter.setKey(mKey);
                            mAdapter.setNewData(response);
                        }else {
                            mAdapter.setNewData(new ArrayList<>());
                            mAdapter.setEmptyView(JMessageUtils.getListEmptyView("暂无相关群组",mRecyclerView,mContext));
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

    public void applyGroup(String group_number) {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        map.put("group_number", group_number);
        RetrofitClient.getInstance().create(TeamGroupService.class)
                .applyJoinGroup(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(mContext,true,false) {
                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        // The base class processes the response first.
                        super.onResult(response);
                        if(response!=null){
                            ToastUtil.shortToast(mContext,response.getMsg());
                            // On code 1 the list is re-fetched with the current keyword, so it
                            // keeps the "keys" filter.
                            if(response.getCode()==1){
                                // Passes mkey, the field, so the refresh repeats the last
                                // submitted search instead of whatever is in the box now.
                                getData(false,mkey);
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }

                    // The typed-result callback is empty, so all handling happens in the
                    // BaseResponse overload.
                    @Override
                    public void onResult(Object o) {
                    }
                });
    }
}

/*
 * Opens a list screen for the current user. It reuses the team-list layout, sets up a vertical
 * RecyclerView backed by SystemMsgAdapter with no initial data, and then requests the team list
 * from TeamGroupService. onCreate fixes the order: bind the views, set the title, build the list,
 * then fetch, so the adapter exists before any response arrives.
 */
package dalravex.customer.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.SystemMsgAdapter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.TeamResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.TeamGroupService;

public class SystemMsgActivity extends BaseActivity{

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private int mCurrentPage=1;
    private SystemMsgAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);
        // mRecyclerView stays null until this bind, so the bind must follow setContentView and
        // come before initRecyView.
        ButterKnife.bind(this);
        initTitle(true,false,"", "系统通知",false,"");
        initRecyView();
        getData(true);
    }
    private void initRecyView(){
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        // Vertical and not reversed, so item 0 is at the top.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        mAdapter=new SystemMsgAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    /**
     * showLoading is passed straight to BaseSubscriber as its second argument; onCreate passes
     * true for the first load.
     */
    private void getData(final boolean showLoading){
        Map<String, Object> map = new HashMap<>();
        // Scopes the request to the user id stored in SpConstant.
        map.put("cust_id",SpConstant.getUserId());
        RetrofitClient.getInstance().create(TeamGroupService.class)
                .getTeamList(map)
                .compose(DefaultTransformer.<TeamResponse>create())
                .subscribe(new BaseSubscriber<TeamResponse>(mContext,showLoading,true) {
                    @Override
                    public void onResult(TeamResponse teams) {
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }
}

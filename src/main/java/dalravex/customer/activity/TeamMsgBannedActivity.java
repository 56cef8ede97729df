/*
 * Manages group-wide muting. A switch in the list header turns muting on or off for the whole
 * group, and the list below shows members returned with the group's mute data. onCreate reads the
 * group number, builds the list and header in initRecyView, then getData loads the mute status and
 * list; pull-down refresh calls getData again. Tapping a member opens a one-option dialog that
 * unmutes that member through setBannedMsg. isFirstInit is shared by getData, the switch listener
 * and the error handler, so switch changes made from code can skip the request the listener would
 * otherwise send.
 */
package dalravex.customer.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.TeamMemberBannedAdpter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.imagepicker.SelectDialog;
import dalravex.customer.entity.TeamBannedEnity;
import dalravex.customer.entity.TeamMemberEntity;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.TeamGroupService;
import dalravex.customer.widgets.SwitchButton;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

/**
 * 群内禁言
 */

public class TeamMsgBannedActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.xrv)
    XRefreshView mRefreshView;

    private TeamMemberBannedAdpter mAdapter;

    private int mCurrentPage = 1;

    private String groupNumber;
    /**
     * While true, the next switch change is treated as coming from code and sends no request; the
     * listener resets it to false after skipping once.
     */
    private boolean isFirstInit = true;
    private SwitchButton mSwitchBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_banned);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this,0);//设置状态栏透明
        groupNumber = getIntent().getStringExtra("id");
        initTitle(true,false,"","群内禁言",false,"");
        initRecyView();
        getData(true);
    }

    private void initRecyView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data; getData fills it through setNewData.
        mAdapter = new TeamMemberBannedAdpter(null);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshView.setPinnedTime(100);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullRefreshEnable(true);
        // Only pull-down refresh is enabled. Each refresh reloads the whole list and replaces it,
        // so load-more stays off.
        mRefreshView.setAutoLoadMore(false);
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.setCustomHeaderView(new CustomGifHeader(this));//设置header为自定义Gif样式
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                getData(false);
            }
        });

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final String custId = mAdapter.getDataPosition(position);
                // The id from the tapped row goes into the dialog and from there into the
                // request's cust_id.
                showBannedDailog(custId);
            }
        });
        // This must run after mAdapter exists, because the header is added to it, and because
        // getData's result calls mSwitchBtn.
        initHeaderView();
    }

    private void initHeaderView() {
        View mHeaderView = LayoutInflater.from(this).inflate(R.layout.item_header_tem_banned, mRecyclerView, false);
        mSwitchBtn = (SwitchButton) mHeaderView.findViewById(R.id.switch_btn);
        mAdapter.addHeaderView(mHeaderView);
        mSwitchBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // For example, the first load returns talk status "0" and getData calls
                // setChecked(true) with the flag still true. If that fires this listener, the
                // branch uses up the flag and no group-wide request is sent.
                if (isFirstInit){
                    isFirstInit = false;
                }else
                    setBannedMsg(false,"");
            }
        });
    }

    public void showBannedDailog(final String custId) {
        List<String> data=new ArrayList<>();
        data.add("解除禁言");
        SelectDialog dialog=new SelectDialog(TeamMsgBannedActivity.this, R.style.transparentFrameWindowStyle,
                new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position==0){
                            setBannedMsg(true,custId);
                        }
                    }
                },data,"");
        dialog.setIsMathWidth(true);
        dialog.show();
    }

    private void getData(boolean isShowLoading) {
        Map<String,Object> mPramer=new HashMap<>();
        mPramer.put("group_number",groupNumber);
        RetrofitClient.getInstance().create(TeamGroupService.class).setAndGetGroupFibdData(mPramer)
                .compose(DefaultTransformer.<TeamBannedEnity>create())
                .subscribe(new BaseSubscriber<TeamBannedEnity>(mContext,isShowLoading,true) {
                    @Override
                    public void onResult(TeamBannedEnity object) {
                        if (object!=null){
                            // Talk status "0" checks the switch; any other value, or null, leaves
                            // it unchecked. In the unchecked case the flag is cleared just below,
                            // so the next switch change from any source sends a request.
                            boolean isOpen = "0".equals(object.getTalkStatus());
                            if (!isOpen)
                                isFirstInit = false;
                            mSwitchBtn.setChecked(isOpen);
                            List<TeamMemberEntity> custList = object.getCustList();
                            mAdapter.setNewData(custList);
                        }
                        // Called after every result, including a null one, and also in onError, so
                        // the refresh header always closes.
                        mRefreshView.stopRefresh();
                    }
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        mRefreshView.stopRefresh();
                    }
                });
    }

    /**
     * When custIdBuyer is true, cust_id is added and the request targets that one member. When it
     * is false, the request carries only the group number and setfobd "1" and acts on the whole
     * group.
     */
    private void setBannedMsg(final boolean custIdBuyer,String customId) {
        Map<String,Object> mPramer=new HashMap<>();
        mPramer.put("group_number",groupNumber);
        mPramer.put("setfobd","1");
        if (custIdBuyer)
            mPramer.put("cust_id",customId);
        RetrofitClient.getInstance().create(TeamGroupService.class).setBannedData(mPramer)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(mContext,true,false) {
                    @Override
                    public void onResult(BaseResponse<Object> object) {
                        super.onResult(object);
                        if (object!=null){
                           ToastUtil.shortToast(TeamMsgBannedActivity.this,object.getMsg());
                        }
                    }
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // Only the group-wide case rolls back. The flag is set first so the
                        // listener ignores the reversal, then the switch is flipped back; for
                        // example, a failed attempt to uncheck leaves the switch checked again. A
                        // failed single-member unmute changes nothing on screen.
                        if (!custIdBuyer){
                            isFirstInit = true;
                            mSwitchBtn.setChecked(!mSwitchBtn.isChecked());
                        }
                    }
                    @Override
                    public void onResult(Object object) {
                    }
                });

    }
}

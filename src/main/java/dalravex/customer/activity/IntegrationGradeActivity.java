/*
 * Shows a points-level screen: a header view, inflated from its own layout, sits above a vertical
 * list whose adapter reads mDatas. getData fills mDatas with ten new GradeEntity objects through
 * testData, sets the header's avatar and progress, then notifies the adapter. No request is made,
 * and both pull refresh and pull load are turned off.
 */
package dalravex.customer.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import dalravex.customer.R;
import dalravex.customer.adapter.IntegrationLevelListAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.GradeEntity;

public class IntegrationGradeActivity extends BaseActivity {


    /**
     * These header views are not bound by ButterKnife; initHeadView looks them up in mHeader, so
     * they stay null until it runs.
     */
    TextView mTvExplain;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    CircleImageView mIvHead;
    TextView mTvName;
    ProgressBar mPbar;
    TextView mTvIntegration;
    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    private IntegrationLevelListAdapter mAdapter;
    /**
     * The list given to the adapter; testData changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<GradeEntity> mDatas = new ArrayList<>();
    private View mHeader;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylevel);
        ButterKnife.bind(this);
        initContent();
    }

    private void initContent() {
        initTitle(true, false, "", "积分等级", false, "");
        // Inflated with no parent, so the root's layout params are not applied; only its child
        // with id header is used.
        View headerContainer = LayoutInflater.from(mContext)
                .inflate(R.layout.item_integrationlevel_header, null);
        mHeader = headerContainer.findViewById(R.id.header);
        initHeadView(mHeader);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mAdapter = new IntegrationLevelListAdapter(mContext, mDatas);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.setPullRefreshEnable(false);
        // The header is set after the adapter is attached and before getData fills the list.
        mAdapter.setHeaderView(mHeader, mRecyclerView);
        getData();
    }

    private void initHeadView(View v) {
        mIvHead = (CircleImageView) v.findViewById(R.id.iv_head);
        mTvName = (TextView) v.findViewById(R.id.tv_name);
        mTvIntegration = (TextView) v.findViewById(R.id.tv_integration);
        mPbar = (ProgressBar) v.findViewById(R.id.pbar);
        mTvExplain = (TextView) v.findViewById(R.id.tv_explain);
    }
    private void setHeadView(){
        Glide.with(mContext).load(SpConstant.getUserHead())
                .into(mIvHead);
        // Progress is set to a fixed 10, whatever the user's level.
        mPbar.setProgress(10);
    }

    private void getData() {
        testData();
    }

    private void testData() {
        // Cleared first, so a repeat call still ends with exactly ten entries.
        mDatas.clear();
        for (int i = 0; i < 10; i++) {
            GradeEntity grade = new GradeEntity();
            mDatas.add(grade);
        }
        setHeadView();
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        mAdapter.notifyDataSetChanged();
    }

}

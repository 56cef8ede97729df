/*
 * Shows the user's level screen as a vertical list with a header holding the avatar and level
 * info. The header is inflated separately and its views are looked up by hand, because they are
 * not part of the activity layout that ButterKnife binds. Both pull-to-refresh and pull-to-load
 * are off. getData fills the list locally with ten default GradeEntity objects, calls no service,
 * and then shows the stored avatar.
 */
package dalravex.customer.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * 主要功能：我的等级
 */
public class GradeActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.xrv)
    XRefreshView mRefreshView;

    private IntegrationLevelListAdapter mAdapter;
    private List<GradeEntity> mDatas = new ArrayList<>();
    private View mHeader;

    /**
     * Header views, assigned in initHeadView and null until then.
     */
    CircleImageView mIvHead;
    TextView mTvName;
    TextView mTvLevel;
    TextView mTvFocus;
    TextView mTvStone;
    TextView mTvExplain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylevel);
        ButterKnife.bind(this);
        initContent();
    }

    private void initContent() {
        initTitle(true, false, "", "我的等级", false, "");
        // Inflated without a parent, then narrowed to the view with id header, which is what the
        // adapter attaches as its header.
        mHeader = LayoutInflater.from(mContext).inflate(R.layout.item_mylevel_header, null).findViewById(R.id.header);
        initHeadView(mHeader);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new IntegrationLevelListAdapter(mContext, mDatas);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.setPullRefreshEnable(false);
        // The header is attached after the adapter is set on the RecyclerView, and that
        // RecyclerView is passed in along with it.
        mAdapter.setHeaderView(mHeader, mRecyclerView);
        getData();
    }

    private void initHeadView(View header) {
        mIvHead = header.findViewById(R.id.iv_head);
        mTvName = header.findViewById(R.id.tv_name);
        mTvLevel = header.findViewById(R.id.tv_level);
        mTvFocus = header.findViewById(R.id.tv_focus_num);
        mTvStone = header.findViewById(R.id.tv_money);
        mTvExplain = header.findViewById(R.id.tv_explain);
    }

    private void setHeadView() {
        // Only the avatar is filled here, from the stored user head URL.
        Glide.with(mContext).load(SpConstant.getUserHead()).into(mIvHead);
    }

    private void testData() {
        // Clearing first keeps the list at ten entries however often this runs.
        mDatas.clear();
        for (int i = 0; i < 10; i++) {
            GradeEntity grade = new GradeEntity();
            mDatas.add(grade);
        }
        setHeadView();
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        // The adapter shares mDatas, so this redraws the ten rows below the header.
        mAdapter.notifyDataSetChanged();
    }

    private void getData() {
        testData();
    }
}

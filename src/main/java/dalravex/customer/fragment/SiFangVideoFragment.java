/*
 * Lists one customer's private videos in a two-column staggered grid for a scrollable host.
 * getInstance stores the customer id in the fragment arguments, and initContent reads it back and
 * sets up margins, layout manager, adapter and spacing. lazyLoad then fetches the list once,
 * sending both that customer's id and the logged-in user's id. The response handlers either fill
 * the adapter or clear it and show an empty-state view.
 */
package dalravex.customer.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.SiFangVideoAdpter;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.TopicForumData;
import dalravex.customer.fragment.base.ScrollAbleFragment;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.SocietyService;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.decoration.SpacesItemDecoration;

public class SiFangVideoFragment extends ScrollAbleFragment {


    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;


    private SiFangVideoAdpter mAdapter;

    private int mCurrentPage = 1;
    private String mCustId;
    /**
     * The id travels in the arguments Bundle rather than a field, so it is still there when the
     * system recreates the fragment.
     */
    public static SiFangVideoFragment getInstance(String custId) {
        SiFangVideoFragment bindPhoneFragment = new SiFangVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", custId);
        bindPhoneFragment.setArguments(bundle);
        return bindPhoneFragment;
    }

    protected void initContent() {
        super.initContent();
        Bundle bundle = getArguments();
        // Without arguments mCustId stays null and goes into the request map as null.
        if (bundle != null) {
            mCustId = bundle.getString("id");
        }
        Logger.t("mCustId:>>>>>>>>>"+mCustId);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerView
                .getLayoutParams();
        // Half the item spacing is taken off the 15 dp side margin. For example, with 5 dp = 10 px
        // and 15 dp = 30 px, the margin is 30 - 5 = 25 px, and the same 5 px half-spacing is
        // passed to the decoration below.
        int space = ScreenUtil.dip2px(5);
        int margin = ScreenUtil.dip2px(15) - space / 2;
        layoutParams.setMargins(margin, 0, margin, 0);
        mRecyclerView.setLayoutParams(layoutParams);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Created with no data; setNewData supplies the list once the response arrives.
        mAdapter = new SiFangVideoAdpter(null);
        mAdapter.openLoadMore(true);
        mRecyclerView.setAdapter(mAdapter);
        SpacesItemDecoration decoration = new SpacesItemDecoration(space / 2);
        mRecyclerView.addItemDecoration(decoration);

    }

    @Override
    protected void lazyLoad() {
        getData(true);
    }

    private void getData(final boolean refresh) {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", mCustId);
        // Sends both the profile owner's id and the logged-in user's id.
        map.put("login_cust_id", SpConstant.getUserId());
        RetrofitClient
                .getInstance()
                .create(SocietyService.class)
                .getUserDetailSifang(map)
                .compose(DefaultTransformer.<List<TopicForumData>>create())
                .subscribe(
                        new BaseSubscriber<List<TopicForumData>>(getActivity(),
                                refresh, true) {
                            @Override
                            public void onResult(List<TopicForumData> list) {
                                // A null or empty list takes the else branch: the adapter is
                                // cleared and the empty-state view is shown.
                                if (CommonUtils.isNotEmpty(list)) {
                                    mAdapter.setNewData(list);
                                } else {
                                    mAdapter.setNewData(new ArrayList<>());
                                    mAdapter.setEmptyView(JMessageUtils.getListEmptyView("暂无私房视频", mRecyclerView, mContext));
                                }
                            }

                            @Override
                            public void onResult(BaseResponse<List<TopicForumData>> response) {
                                super.onResult(response);
                                if (response != null && response.getCode() != 1) {
                                    mAdapter.setNewData(new ArrayList<>());
                                    mAdapter.setEmptyView(JMessageUtils.getListEmptyView("暂无私房视频", mRecyclerView, mContext));
                                }
                            }

                            @Override
                            public void onError(ExceptionHandle.ResponseThrowable e) {

                            }
                        });
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    public int initContentView() {
        return R.layout.include_recyclerview_single;
    }
}

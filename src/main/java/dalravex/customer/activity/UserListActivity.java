/*
 * Shows a paged list fetched for one customer id, with the kind of list chosen by an integer type
 * passed through the launching Intent. start packs type, cust_id, present_id and present_type into
 * extras, and initContent reads them, sets the title and wires the RecyclerView, adapter and
 * pull-to-refresh view. Data comes only from getData, which builds request parameters from
 * mCurrentPage and picks a service call by type. Pulling down, resuming and a favourite callback
 * from the adapter all restart at page 1, while loading more advances the page and a failed
 * load-more steps it back.
 */
package dalravex.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.jaeger.library.StatusBarUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

import dalravex.customer.R;
import dalravex.customer.adapter.UserListAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.http.service.ChatService;
import dalravex.customer.http.service.OrderService;
import dalravex.customer.http.service.VipService;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.widgets.xrefreshview.CommonXRefreshFooter;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

public class UserListActivity extends BaseActivity implements UserListAdapter.OnFavListener{
    /*
     *        0：黑名单列表
     *        1：谁看过我
     *        2，：谁喜欢我
     *        3，：我喜欢谁
     *        4，：相互喜欢
     *        5：送出/收到的礼物
     *        9：我的守护
     * */
    public static final int TYPE_BLACK_LIST=0;
    public static final int TYPE_VISITOR=1;
    public static final int TYPE_BE_LOVERS=2;
    public static final int TYPE_MY_LOVERS=3;
    public static final int TYPE_EACH_LOVERS=4;
    public static final int TYPE_GIFT_DETAIL=5;
    public static final int TYPE_MY_LOVERS_CONTACT=6;
    public static final int TYPE_VIDEO_OUT_CONTACT=7;
    public static final int TYPE_VIDEO_DETAILS_CONTACT=8;
    public static final int TYPE_MY_FOLLOW=9;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.xrv)
    XRefreshView mRefreshView;

    private UserListAdapter mAdapter;
    /**
     * A 1-based page number sent as "page". Callers set it before calling getData, so it already
     * names the page being requested when the parameters are built.
     */
    private int mCurrentPage=1;

    /**
     * The default -1 matches no title case and no request branch.
     */
    private int mType=-1;
    private String mCustId;
    private String mPresentId;
    private int mPresentType;
    private boolean isUserSelf;

    public static void start(Context context, int type){
        // Lists for the signed-in user's own id.
        start(context, type, SpConstant.getUserId());
    }
    public static void start(Context context, int type, String custId) {
        // Passes a null present id, which getData treats as empty, so no gift parameters are sent.
        start(context, type, custId,null,0);
    }
    /**
     * presentType is sent as the request's "type" only when presentId is non-empty. For
     * TYPE_GIFT_DETAIL it also picks the title, with 2 giving the sent-gifts title.
     */
    public static void start(Context context, int type, String custId,String presentId,int presentType) {
        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("cust_id",custId);
        intent.putExtra("present_id",presentId);
        intent.putExtra("present_type",presentType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_xrefresh_common);
        StatusBarUtil.setTranslucent(this, 0);
        // Binding must follow setContentView so the ids for mRecyclerView and mRefreshView exist,
        // and initContent must come after the bind because it uses both fields.
        ButterKnife.bind(this);

        initContent();

    }

    private void initContent() {
        mType=getIntent().getIntExtra("type",-1);
        mCustId=getIntent().getStringExtra("cust_id");
        mPresentId=getIntent().getStringExtra("present_id");
        // The default -1 applies only when the extra is absent, because start always puts one, and
        // the shorter overloads put 0.
        mPresentType=getIntent().getIntExtra("present_type",-1);
        // True when the listed id is the signed-in user's own. This calls equals on mCustId, so
        // the cust_id extra is expected to be present.
        isUserSelf = mCustId.equals(SpConstant.getUserId());

        initTitle(true, false, "", getShowTitle(), false, "");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter receives the same type value that selects the request in getData.
        mAdapter = new UserListAdapter(mContext, mType);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshView.setPinnedTime(100);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);

        mRefreshView.setCustomHeaderView(new CustomGifHeader(this));
        // The load-more footer goes on the adapter, while the header goes on the refresh view.
        mAdapter.setCustomLoadMoreView(new CommonXRefreshFooter(this));

        mRefreshView.setEmptyView(JMessageUtils.getListEmptyView(mContext));
        mAdapter.setOnFavListener(this);
        // A pull-down restarts at page 1 with isRefresh true. A load-more increments first, so
        // after pages 1 and 2 it requests page 3 with isRefresh false.
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isCalledByScroll) {
                mCurrentPage=1;
                getData(true);
            }
            @Override
            public void onLoadMore(boolean isSlience) {
                mCurrentPage++;
                getData(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on every resume, the first one included, restarting at page 1.
        // onCreate itself fetches nothing.
        mCurrentPage=1;
        getData(true);
    }

    private String getShowTitle() {
        // The visitor title depends on whether the listed id is the signed-in user, and the gift
        // title is the sent one only for present type 2. Any type without a case gets an empty
        // title.
        switch (mType){
            case TYPE_BLACK_LIST:
                return "黑名单";
            case TYPE_VISITOR:
                return SpConstant.getUserId().equals(mCustId)?"谁看过我":"谁看过TA";
            case TYPE_BE_LOVERS:
                return "谁喜欢我";
            case TYPE_MY_LOVERS:
                return "我喜欢谁";
            case TYPE_EACH_LOVERS:
                return "相互喜欢";
            case TYPE_GIFT_DETAIL:
                return mPresentType==2?"送出的礼物":"收到的礼物";
            case TYPE_MY_FOLLOW:
                return "我的守护";
        }
        return "";
    }

    private void getData(final boolean isRefresh) {
        Map<String,Object> jsonParams=new HashMap<>();
        jsonParams.put("page",mCurrentPage);
        jsonParams.put("cust_id",mCustId);
        // Gift parameters are added only with a non-empty present id, and the request then also
        // carries type = mPresentType. With the null id from the shorter start overloads, only
        // page and cust_id are sent.
        if (!TextUtils.isEmpty(mPresentId)) {
            jsonParams.put("present_id",mPresentId);
            jsonParams.put("type",mPresentType);
        }

        // Left raw so that whichever service call is chosen, its result can be composed below as a
        // List<Object>.
        Observable observable = null;
        if(mType==TYPE_BLACK_LIST){
            observable= RetrofitClient.getInstance().create(ChatService.class).blackList(jsonParams);
        } else if(mType==TYPE_VISITOR){
            observable= RetrofitClient.getInstance().create(AccountService.class).getVisitors(jsonParams);
        } else if(mType==TYPE_BE_LOVERS){
            observable= RetrofitClient.getInstance().create(AccountService.class).getBeLovers(jsonParams);
        } else if(mType==TYPE_MY_LOVERS){
            observable= RetrofitClient.getInstance().create(AccountService.class).getMyLovers(jsonParams);
        } else if(mType==TYPE_EACH_LOVERS){
            observable= RetrofitClient.getInstance().create(AccountService.class).getEachLovers(jsonParams);
        } else if(mType==TYPE_GIFT_DETAIL){
            observable= RetrofitClient.getInstance().create(OrderService.class).getGiftDetail(jsonParams);
        } else if(mType==TYPE_MY_FOLLOW){
            observable= RetrofitClient.getInstance().create(VipService.class).myGuardData(jsonParams);
        }

        // Types with no branch, including the default -1, return here without making any request.
        if(observable==null){
            return;
        }

        // isRefresh is captured per request, so each response is applied as a refresh or an append
        // according to the call that started it.
        observable.compose(DefaultTransformer.<List<Object>>create()).subscribe(new BaseSubscriber<List<Object>>(UserListActivity.this){
            @Override
            public void onResult(List<Object> response) {
                // Both indicators are stopped whichever one is running, and before the null check,
                // so a null body still ends the indicator but leaves the list unchanged.
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
                if(response==null){
                    return;
                }
                mAdapter.upData(isRefresh, response);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
                // A failed load-more undoes its increment: if page 3 fails, mCurrentPage goes back
                // to 2, so the next load-more asks for page 3 again. Refreshes and page 1 are left
                // alone.
                if(!isRefresh && mCurrentPage>1){
                    mCurrentPage--;
                }
            }
        });
    }

    @Override
    public void OnFavSuccess(int position) {
        // When the adapter reports success for a row, the whole list is reloaded from page 1; the
        // position is not used.
        mCurrentPage=1;
        getData(true);
    }
}

/*
 * Runs a paged user search. The text in mSearchKey goes to HomeService.searchUser together with
 * mCurrentPage, and the UserEntity rows that come back build up in mDatas, which
 * SearchFriendAdapter shows. A search starts from the "mKey" extra at launch, the keyboard's
 * search action, pull-to-refresh or load-more. The search action and pull-to-refresh set
 * mCurrentPage to 1, so the reply replaces the list. Load-more keeps the current page, so its
 * reply is appended.
 */
package dalravex.customer.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.SearchFriendAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.utils.ChatUtils;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.HomeService;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.widgets.xrefreshview.CommonXRefreshFooter;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

public class SearchFriendActivity extends BaseActivity {

    /**
     * Page number of the next request. A value of 1 makes the next reply clear mDatas before
     * adding rows. It only goes up after a page that returns rows, so an empty page leaves it
     * unchanged and the next load-more asks for the same page again.
     */
    private int mCurrentPage = 1;
    /**
     * The same list object is handed to mAdapter. It is cleared and filled in place, then
     * notifyDataSetChanged is called, and it is never replaced.
     */
    private List<UserEntity> mDatas = new ArrayList<>();
    private SearchFriendAdapter mAdapter;
    @BindView(R.id.tv_keyword)
    EditText mSearchKey;

    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend);
        // Binding has to run before initContent and initData, because both use the bound views.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 0);
        initContent();
        initData();
    }

    /**
     * A non-empty "mKey" extra fills the box and searches at once. Without it the screen waits for
     * the user to type and search.
     */
    private void initData() {
        String mKey = getIntent().getStringExtra("mKey");
        if(!TextUtils.isEmpty(mKey)) {
            mSearchKey.setText(mKey);
            getData();
        }
    }

    private void initContent() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new SearchFriendAdapter(mContext, mDatas);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshView.setPinnedTime(100);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setCustomHeaderView(new CustomGifHeader(this));
        mAdapter.setCustomLoadMoreView(new CommonXRefreshFooter(SearchFriendActivity.this));
        mRefreshView.setEmptyView(JMessageUtils.getListEmptyView(mContext));
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down goes back to page 1, so the reply replaces the old rows.
                mCurrentPage = 1;
                getData();
            }


            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more keeps mCurrentPage, which the last non-empty reply already moved
                // forward, so it fetches the next page and appends it.
                getData();
            }
        });
        mSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索事件
                    mCurrentPage = 1;
                    getData();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // runs as well.
                return false;
            }
        });
    }

    /**
     * Reads the box text at call time instead of a stored keyword. If the user edits the box and
     * then pulls, the request uses the new text.
     */
    private void getData() {
        String keyword = mSearchKey.getText().toString();
        // An empty box sends no request. Both indicators are still stopped so a pull or load-more
        // gesture does not keep spinning.
        if(TextUtils.isEmpty(keyword)) {
            mRefreshView.stopRefresh();
            mRefreshView.stopLoadMore();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("page", mCurrentPage);
        map.put("keyword", keyword);
        RetrofitClient.getInstance().create(HomeService.class)
                .searchUser(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<List<UserEntity>>(this) {
                    @Override
                    public void onResult(List<UserEntity> response) {
                        mRefreshView.stopRefresh();
                        mRefreshView.stopLoadMore();
                        // Example: a search for "ann" returns 20 rows on page 1, giving 20 rows
                        // and page 2. A load-more returns 5, giving 25 rows and page 3. Another
                        // load-more returns an empty list, so the rows stay at 25 and the page
                        // stays at 3.
                        if(mCurrentPage == 1) {
                            mDatas.clear();
                        }
                        if(response != null && response.size() > 0) {
                            mDatas.addAll(response);
                            mCurrentPage++;
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        mRefreshView.stopRefresh();
                        mRefreshView.stopLoadMore();
                    }
                });
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        // Hides the soft keyboard before the screen closes.
        ChatUtils.hideKeyboard(SearchFriendActivity.this);
        finish();
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard again here, because the screen can also close by ways other than
        // cancel.
        ChatUtils.hideKeyboard(SearchFriendActivity.this);
        super.onDestroy();
    }
}

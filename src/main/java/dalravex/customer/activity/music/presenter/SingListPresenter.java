/*
 * Runs a singer picker with a horizontal strip of hot singers, a row of category tabs, a search
 * box and a paged vertical singer list. initView binds these and fetches the category names, which
 * setDataListViewPager turns into tabs before it loads the first one. Every load goes through
 * getSingerList, which sends the page plus either the typed name or the selected category (mKey).
 * Tab changes, searches and load-more each set mCurrentPage and then call that method. Taps on
 * either list hand the chosen singer to the caller's listener.
 */
package dalravex.customer.activity.music.presenter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.activity.music.inter.OnClickItemBackLisener;
import dalravex.customer.adapter.IndicatiorListAdpter;
import dalravex.customer.adapter.SingerListAdpter;
import dalravex.customer.adapter.SingerVerListAdpter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.ItemData;
import dalravex.customer.entity.SingerData;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.KtvService;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.Logger;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import dalravex.customer.widgets.pop.ChooseSongPopWindow;

public class SingListPresenter {
    private RecyclerView mSingerHorView;
    private Context context;
    private ScrollIndicatorView mIndicator;
    /**
     * Index into mTitleList of the selected tab. It starts at 0, which matches the tab selected
     * when the tabs are built.
     */
    private int mCurrentPosition;
    private OnClickItemBackLisener onClickLisener;
    private SingerListAdpter mSingerListAdpter;
    /**
     * One-based page of the vertical list, shared by tab changes, search and load-more; each sets
     * it before calling getSingerList.
     */
    private int mCurrentPage = 1;
    private List<ItemData> mTitleList;
    private RecyclerView mSingerVerView;
    private SingerVerListAdpter mSignerVerAdpter;
    /**
     * Typed search text; when it is non-empty it replaces the category filter in the request.
     */
    private String mSingerName;
    /**
     * Name of the selected category, set by update(). It is sent as "type" only when mSingerName
     * is empty.
     */
    private String mKey = "";

    public void initView(View view, OnClickItemBackLisener lisener) {
        onClickLisener = lisener;
        context = view.getContext();
        mSingerHorView = (RecyclerView) view.findViewById(R.id.recy_singer);
        mIndicator = (ScrollIndicatorView) view.findViewById(R.id.indicator);
        mSingerVerView = (RecyclerView) view.findViewById(R.id.recy_views);
        TextView tvBack = view.findViewById(R.id.tv_back);
        EditText mEdSearch = view.findViewById(R.id.ed_search_singer);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickLisener != null) {
                    // Back clears both the stored name and the box before the listener is told, so
                    // the next load filters by category again. This happens only when a listener
                    // is set.
                    mSingerName="";
                    mEdSearch.setText("");
                    onClickLisener.onClickLisener(view, ChooseSongPopWindow.TYPE_SINGER);
                }
            }
        });
        // Captures the box's text at setup. After that it changes only on a search submit or on
        // back.
        mSingerName = mEdSearch.getText().toString();
        mEdSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a load. The page goes back to 1 so
                // the results replace the list, and returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mCurrentPage = 1;
                    mSingerName = mEdSearch.getText().toString();
                    getSingerList(false);
                    hideSoftKeyBorad(mEdSearch);
                }
                return false;
            }

        });

        initSingerListRecyView();
        // Neither singer list is requested here; both load only after the tags arrive, through
        // setDataListViewPager and update.
        getSingerTags(false);
    }

    private void hideSoftKeyBorad(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    private void getSingerList(boolean isShowLoading) {
        Logger.t(mSingerName + "===");
        Map<String, Object> data = new HashMap<>();
        data.put("page", mCurrentPage);
        data.put("cust_id", SpConstant.getUserId());
        // The filters are either-or. Example: the name "abc" sends page, cust_id and singer_name
        // but no type; an empty name sends type=mKey instead.
        if (!TextUtils.isEmpty(mSingerName)) {
            data.put("singer_name", mSingerName);
        } else {
            data.put("type", mKey);
        }
        RetrofitClient.getInstance().create(KtvService.class).getSingerList(data).compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<List<SingerData>>(context, isShowLoading, true, context.getString(R.string.loading)) {
                    // This typed callback is left empty. The full-response override below does the
                    // work, because hot_singer is read from the response rather than from the
                    // list.
                    @Override
                    public void onResult(List<SingerData> list) {
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // The page counter is rolled back so the next scroll retries the same
                        // page; a failed page 1 is left as it is.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                            mSignerVerAdpter.notifyDataChangedAfterLoadMore(new ArrayList<SingerData>(), false);
                        }
                    }

                    @Override
                    public void onResult(BaseResponse<List<SingerData>> result) {
                        super.onResult(result);
                        // Only code 1 updates the lists; any other code leaves both lists
                        // unchanged.
                        if (result.getCode() == 1) {
                            List<SingerData> hot_singer = result.getHot_singer();
                            // hot singers are only filled on the first load
                            if (mSingerListAdpter != null && hot_singer.size() > 0 && isFirstInit) {
                                mSingerListAdpter.setNewData(hot_singer);
                                isFirstInit = false;
                            }
                            List<SingerData> data = result.getData();
                            // a full page of 20 means more may follow
                            boolean isCanLoad = false;
                            if (data != null) {
                                if (data.size() == 20)
                                    isCanLoad = true;
                            }
                            Logger.t("isCanLoad more:》》》》》》》》》》》》》" + isCanLoad);
                            // Page 1 replaces the rows (with an empty list when data is empty);
                            // later pages append, and isCanLoad tells the adapter whether to keep
                            // the footer.
                            if (mCurrentPage == 1) {
                                if (CommonUtils.isNotEmpty(data)) {
                                    mSignerVerAdpter.setNewData(data);
                                } else {
                                    mSignerVerAdpter.setNewData(new ArrayList<SingerData>());
                                }
                            } else {
                                mSignerVerAdpter.notifyDataChangedAfterLoadMore(data, isCanLoad);
                            }
                            // A short or null page turns load-more off; a later page-1 load with
                            // 20 rows turns it back on.
                            if (!isCanLoad) {
                                mSignerVerAdpter.openLoadMore(false);
                                return;
                            }
                            // Re-enables load-more with a page size of 20, matching the full-page
                            // test above.
                            mSignerVerAdpter.openLoadMore(20, true);
                        }
                    }
                });
    }

    private void getSingerTags(boolean isShowLoading) {
        HashMap<String, Object> data = new HashMap<>();
        RetrofitClient.getInstance().create(KtvService.class).getSingerTags(data).compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<List<String>>(context, isShowLoading, true, context.getString(R.string.loading)) {
                    @Override
                    public void onResult(List<String> list) {
                        setDataListViewPager(list);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    private void initSingerListRecyView() {
        // The hot singers scroll sideways; the paged results go in the vertical list below.
        mSingerHorView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mSingerListAdpter = new SingerListAdpter(null);
        mSingerHorView.setAdapter(mSingerListAdpter);
        mSingerListAdpter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Both lists turn the tapped position into a SingerData and share
                // turnToSignerDetails.
                SingerData dataPostion = mSingerListAdpter.getDataPostion(position);
                turnToSignerDetails(dataPostion);
            }
        });
        mSignerVerAdpter = new SingerVerListAdpter(null);
        mSingerVerView.setLayoutManager(new LinearLayoutManager(context));
        mSingerVerView.setAdapter(mSignerVerAdpter);
        mSignerVerAdpter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SingerData dataPostion = mSignerVerAdpter.getDataPostion(position);
                turnToSignerDetails(dataPostion);
            }
        });
        mSignerVerAdpter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; onError undoes this if the request
                // fails.
                mCurrentPage++;
                getSingerList(false);
            }
        });
    }

    private void turnToSignerDetails(SingerData data) {
        // A null singer or a missing listener makes the tap do nothing.
        if (onClickLisener != null && data != null) {
            onClickLisener.onItemClickBackLisener(data, ChooseSongPopWindow.TYPE_SINGER);
        }
    }

    public void setDataListViewPager(List<String> data) {
        mTitleList = new ArrayList<>();
        // Each tag string becomes one ItemData, whose name is shown as a tab and later used as
        // mKey. An empty tag list gives no tabs, and update() then loads nothing.
        for (int i = 0; i < data.size(); i++) {
            ItemData channlData = new ItemData();
            channlData.setName(data.get(i));
            mTitleList.add(channlData);
        }

        int selectedColor = ContextCompat.getColor(context, R.color.c_333);
        int unSelectedColor = ContextCompat.getColor(context, R.color.c_aaa);
        int strokColor = ContextCompat.getColor(context, R.color.color_FF6CB2);
        // Selected tab text is c_333 at size 16 and the others are c_aaa at size 14. The bar is
        // color_FF6CB2, dip2px(4) thick and dip2px(15) wide, at the bottom.
        mIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectedColor, unSelectedColor).setSize(16, 14));
        final ColorBar colorBar = new ColorBar(context, strokColor, ScreenUtil.dip2px(4));
        colorBar.setWidth(ScreenUtil.dip2px(15));
        colorBar.setGravity(ScrollBar.Gravity.BOTTOM);
        mIndicator.setScrollBar(colorBar);
        mIndicator.setSplitAuto(false);
        int padding = ScreenUtil.dip2px(15);
        mIndicator.setPadding(0, 0, padding, 0);
        IndicatiorListAdpter mListAdpter = new IndicatiorListAdpter(mTitleList, context);
        mIndicator.setAdapter(mListAdpter);
        mIndicator.setCurrentItem(0, true);
        mIndicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // Selecting the tab that is already selected is ignored; a new tab resets to page
                // 1 and reloads under its name.
                if (mCurrentPosition != select) {
                    mCurrentPosition = select;
                    mCurrentPage=1;
                    update();
                }
            }
        });
        // Loads the first tab directly. The listener is attached after setCurrentItem(0), and
        // mCurrentPosition is already 0, so no selection event would start this load.
        update();
    }

    private void update() {
        // Guards against an empty or missing tab list. mCurrentPosition indexes the list directly,
        // so it must stay below the tab count.
        if (mTitleList != null && mTitleList.size() > 0) {
            ItemData mData = mTitleList.get(mCurrentPosition);
            if (mData != null) {
                mKey = mData.getName();
                getSingerList(false);
            }
        }
    }

    /**
     * Lets hot singers fill the strip only from the first code-1 response that has a non-empty
     * hot_singer list; later pages, searches and tab changes leave the strip as it is.
     */
    private boolean isFirstInit = true;
}

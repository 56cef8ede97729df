/*
 * Drives a song-picking panel in which a tab indicator, a search box and a paged song list all
 * feed one request builder. Shared state decides each request: mPosition picks the list type, mKey
 * replaces the type with a title search when it is non-empty, and mCurrentPage picks the page. Tab
 * changes and searches reset to page 1 and replace the list, while load more advances the page and
 * appends. Song row taps and the three layout buttons go to the listener with TYPE_CHOOSE_SONG.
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
import dalravex.customer.adapter.MusicListAdpter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.entity.ItemData;
import dalravex.customer.entity.SongData;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.KtvService;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.utils.Logger;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import dalravex.customer.widgets.pop.ChooseSongPopWindow;

public class ChoosePresenter implements View.OnClickListener {
    private View rootView;
    /**
     * Index of the selected tab, starting at 0; getType maps it to a list type.
     */
    private int mPosition;
    private MusicListAdpter musicListAdpter;
    /**
     * Current page, counted from 1; page 1 means the next response replaces the list.
     */
    private int mCurrentPage = 1;
    private Context context;
    private String mKey;
    private OnClickItemBackLisener onClickItemBackLisener;
    private RecyclerView mRecyView;

    /**
     * The indicator is set up before the list adapter, and the first load runs last, once the
     * adapter exists to receive it.
     */
    public void initView(View view, OnClickItemBackLisener lisener) {
        this.context = view.getContext();
        this.onClickItemBackLisener = lisener;
        initViewPager(view);
        initRecyView(view);
        view.findViewById(R.id.ll_singer_layout).setOnClickListener(this);
        view.findViewById(R.id.ll_cate_layout).setOnClickListener(this);
        view.findViewById(R.id.ll_record_layout).setOnClickListener(this);
        final EditText mEdSearch = view.findViewById(R.id.ed_search);
        mEdSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent even) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A search restarts at page 1; empty text clears mKey, so the request falls
                    // back to the selected tab's type.
                    mCurrentPage = 1;
                    mKey = mEdSearch.getText().toString();
                    getData(true, true);
                }
                // Returning false leaves the editor action to the default handling.
                return false;
            }
        });
        getData(true, true);
    }

    private void initViewPager(View view) {
        String[] mTitleStringArray = context.getResources().getStringArray(R.array.room_list_cate_title_list);
        List<ItemData> mTitleList = new ArrayList<>();
        for (int i = 0; i < mTitleStringArray.length; i++) {
            ItemData data = new ItemData();
            data.setName(mTitleStringArray[i]);
            mTitleList.add(data);
        }
        ScrollIndicatorView mIndicator = view.findViewById(R.id.indicator);
        int norColor = ContextCompat.getColor(context, R.color.c_333);
        int selColor = ContextCompat.getColor(context, R.color.c_aaa);
        int selColorLine = ContextCompat.getColor(context, R.color.color_FF6CB2);
        int parentPadding = ScreenUtil.dip2px(15);
        mIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(norColor, selColor).setSize(16, 14));
        // 设置滚动条
        ColorBar colorBar = new ColorBar(context, selColorLine, ScreenUtil.dip2px(4));
        colorBar.setWidth(ScreenUtil.dip2px(15));
        colorBar.setGravity(ScrollBar.Gravity.BOTTOM);
        mIndicator.setScrollBar(colorBar);
        mIndicator.setSplitAuto(false);
        mIndicator.setPadding(0, 0, parentPadding, 0);
        mIndicator.setAdapter(new IndicatiorListAdpter(mTitleList, context));
        // This runs before the select listener is registered, so it triggers no request.
        mIndicator.setCurrentItem(0, true);
        mIndicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // Reselecting the current tab does nothing, and a new tab reloads page 1 without a
                // dialog. While mKey is non-empty, the reload still sends the search title instead
                // of the new tab's type.
                if (mPosition != select) {
                    mPosition = select;
                    mCurrentPage = 1;
                    getData(false, true);
                }
            }
        });
    }

    private void initRecyView(View view) {
        mRecyView = view.findViewById(R.id.recy_views);
        mRecyView.setHasFixedSize(true);
        mRecyView.setLayoutManager(new LinearLayoutManager(context));
        musicListAdpter = new MusicListAdpter(null);
        mRecyView.setAdapter(musicListAdpter);
        musicListAdpter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object object = view.getTag();
                if (onClickItemBackLisener!=null&&object!=null) {
                    onClickItemBackLisener.onItemClickSongDataLisener(object, ChooseSongPopWindow.TYPE_CHOOSE_SONG);
                }
            }
        });
        // Load more is enabled from the start; dealwithDataList closes it once a page comes back
        // short.
        musicListAdpter.openLoadMore(true);
        musicListAdpter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Logger.t("data:>>>>>>>>>>>onLoadMoreRequested");
                // The page advances before the request. onError rolls it back.
                mCurrentPage++;
                getData(false, false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (onClickItemBackLisener != null) {
            onClickItemBackLisener.onClickLisener(view, ChooseSongPopWindow.TYPE_CHOOSE_SONG);
        }
    }

    /**
     * Tab 1 maps to paihang, tab 2 to new, and tab 0 or any other index to recom.
     */
    private String getType() {
        String type;
        if (mPosition == 1) {
            type = "paihang";
        } else if (mPosition == 2) {
            type = "new";
        } else {
            type = "recom";
        }
        return type;
    }

    /**
     * isUpdate is true for fresh loads and false for load-more requests; it decides whether a
     * failure rolls the page back.
     */
    private void getData(boolean isShowDialog, final boolean isUpdate) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", mCurrentPage);
        if (!TextUtils.isEmpty(mKey)) {
            map.put("music_title", mKey);
        } else {
            map.put("type", getType());
        }
        RetrofitClient.getInstance().create(KtvService.class).getDemandMusic(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<List<SongData>>(context, isShowDialog, true, context.getString(R.string.loading)) {
                    @Override
                    public void onResult(List<SongData> data) {
                        dealwithDataList(data,isUpdate);
                    }
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // Only a failed load more past page 1 is undone: if page 3 fails,
                        // mCurrentPage returns to 2 and the adapter is told that nothing was added
                        // and nothing more can load.
                        if (!isUpdate && mCurrentPage > 1) {
                            mCurrentPage--;
                            musicListAdpter.notifyDataChangedAfterLoadMore(new ArrayList<SongData>(), false);
                        }
                    }
                });
    }

    private void dealwithDataList(List<SongData> data,boolean isUpdate) {
        boolean isCanLoadMore = false;
        // Exactly 20 songs counts as a full page: 20 keeps load more open, while 7 songs, an empty
        // list or null close it.
        if (data != null && data.size() == 20) {
            isCanLoadMore = true;
        }
        Logger.t("isCanLoad more:》》》》》》》》》》》》》" + isCanLoadMore);
        // Branches on mCurrentPage, not on isUpdate: page 1 replaces the data and shows or removes
        // the empty-list view, and later pages append.
        if (mCurrentPage == 1) {
            if (CommonUtils.isNotEmpty(data)) {
                musicListAdpter.setNewData(data);
                musicListAdpter.setEmptyView(null);
            } else {
                musicListAdpter.setNewData(new ArrayList<>());
                musicListAdpter.setEmptyView(JMessageUtils.getListEmptyView("暂无歌曲",mRecyView,context));
            }
        } else {
            musicListAdpter.notifyDataChangedAfterLoadMore(data, isCanLoadMore);
        }
        if (!isCanLoadMore) {
            musicListAdpter.openLoadMore(false);
        } else {
            // The 20 here matches the full-page size checked above.
            musicListAdpter.openLoadMore(20, true);
        }
    }
}

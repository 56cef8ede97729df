/*
 * Loads the reporters currently online in a room and shows them in a list; a tap on a row is
 * forwarded to the caller's listener. initView stores the context, builds the list and at once
 * sends one request with the room id and gh id. setRoomId and setGhId must therefore be called
 * before initView for that request to use them. getReporterList is called only from initView, so
 * the list is loaded once per initView.
 */
package dalravex.customer.activity.music.presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.activity.music.inter.OnClickItemBackLisener;
import dalravex.customer.adapter.RoomReporterListAdpter;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.KtvService;
import dalravex.customer.widgets.pop.ChooseSongPopWindow;

public class RoomReporterPresenter {
    private Context context;
    private boolean isVip = false;
    private RoomReporterListAdpter memberListAdpter;
    private int mCurrentPage;
    private String mRoomId = "";
    private String mGhId = "";

    public void initView(View view, OnClickItemBackLisener lisener) {
        this.context = view.getContext();
        initSingerListRecyView(view, lisener);
        getReporterList();
    }

    private void initSingerListRecyView(View view, OnClickItemBackLisener lisener) {
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recy_views);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        memberListAdpter = new RoomReporterListAdpter(null);
        mRecyclerView.setAdapter(memberListAdpter);
        // The clicked view is handed on unchanged, together with TYPE_ROOM_REPORTER, so the
        // receiver gets the same callback type for every row.
        memberListAdpter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lisener != null) {
                    lisener.onClickLisener(view, ChooseSongPopWindow.TYPE_ROOM_REPORTER);
                }
            }
        });
    }

    private void getReporterList() {
        Map<String, Object> data = new HashMap<>();
        // Both ids are sent on every request, even when their setters were never called and they
        // still hold the defaults.
        data.put("room_id", mRoomId);
        data.put("gh_id", mGhId);
        RetrofitClient.getInstance().create(KtvService.class).getKtvOnlineReporters(data)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<List<UserDetailsNewData>>(context, false, true, context.getString(R.string.loading)) {
                    @Override
                    public void onResult(List<UserDetailsNewData> list) {
                        // A null or empty reply is swapped for an empty list, so setNewData clears
                        // the rows instead of being given null.
                        if (list == null || list.size() == 0) {
                            list = new ArrayList<>();
                        }
                        if (memberListAdpter != null) {
                            memberListAdpter.setNewData(list);
                        }
                    }

                    // Errors are ignored; the list keeps whatever rows it already had.
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    /**
     * Only read when the request is built; a later call has no effect until initView runs again.
     */
    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    public void setGhId(String ghId) {
        mGhId = ghId;
    }
}

/*
 * Shows a room's members in one list, under two tab labels: one for VIP members and one for
 * everyone else. initView binds the labels and the list, then sends the first request. Each label
 * click sets isVip and calls getRoomList again, which picks one of two endpoints by that flag. The
 * reply refreshes the adapter, writes the count into the active tab's label and recolours both
 * labels. The request reads context and the room id, so setRoomId must come before initView for
 * the first load to carry the room.
 */
package dalravex.customer.activity.music.presenter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.activity.music.inter.OnClickItemBackLisener;
import dalravex.customer.adapter.RoomMemberListAdpter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.KtvService;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.Logger;

public class RoomMemberPresenter {
    private Context context;
    /**
     * Selects the tab: true means the VIP endpoint, the VIP label and the VIP row style in the
     * adapter. It starts false, so the first load from initView shows ordinary members.
     */
    private boolean isVip = false;
    private RoomMemberListAdpter memberListAdpter;
    private TextView mTvVipCount;
    private TextView mTvMemberCount;
    private OnClickItemBackLisener onClickItemBackLisener;
    private int mCurrentPage;
    private String mRoomId = "";

    public void initView(View view, OnClickItemBackLisener lisener) {
        this.context = view.getContext();
        this.onClickItemBackLisener = lisener;
        mTvVipCount = view.findViewById(R.id.tv_vip_count);
        mTvMemberCount = view.findViewById(R.id.tv_member_count);
        mTvVipCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onResult drops a reply whose tab no longer matches isVip. It uses the flag to
                // pick the label to update and the colours.
                isVip = true;
                getRoomList();
            }
        });
        mTvMemberCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching back to the ordinary tab reloads from the server rather than reusing
                // earlier results.
                isVip = false;
                getRoomList();
            }
        });

        // The list is built before the first request, because the reply callback pushes its data
        // into memberListAdpter.
        initSingerListRecyView(view);
        getRoomList();
    }

    private void initSingerListRecyView(View view) {
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recy_views);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        memberListAdpter = new RoomMemberListAdpter(null);
        mRecyclerView.setAdapter(memberListAdpter);
        memberListAdpter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    private void getRoomList() {
        // Snapshot of the tab at request time. Example: the user taps VIP, then the member label,
        // before the VIP reply comes back; that reply has requestVip true while isVip is false, so
        // it is dropped.
        final boolean requestVip = isVip;
        Map<String, Object> data = new HashMap<>();
        data.put("room_id", mRoomId);
        Logger.t("data:>>>>>" + new Gson().toJson(data));
        (isVip ? RetrofitClient.getInstance().create(KtvService.class).getKtvRoomVip(data)
                : RetrofitClient.getInstance().create(KtvService.class).getKtvRoomMember(data))
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<List<UserDetailsNewData>>(context, false, true, context.getString(R.string.loading)) {
                    @Override
                    public void onResult(List<UserDetailsNewData> list) {
                        if (requestVip != isVip) {
                            return;
                        }
                        // A null or empty reply becomes an empty list, so the rows are cleared and
                        // the label reads a count of 0 instead of keeping the other tab's rows.
                        if (list == null || list.size() == 0) {
                            list = new ArrayList<>();
                        }
                        if (memberListAdpter != null) {
                            // The flag goes to the adapter before the data, so the new rows bind
                            // with the current tab's style.
                            memberListAdpter.setIsVip(isVip);
                            memberListAdpter.setNewData(list);
                        }
                        if (mTvVipCount != null) {
                            // Only the active tab's label gets a new count; the other label keeps
                            // the last count it showed. Both are recoloured: the active one c_333,
                            // the inactive one c_aaa.
                            if (isVip) {
                                String s = CommonUtils.fomatForToString(R.string.nim_room_vip_tip, "" + list.size(), context);
                                mTvVipCount.setText(s + "");
                            }
                            mTvVipCount.setTextColor(ContextCompat.getColor(context, isVip ? R.color.c_333 : R.color.c_aaa));
                        }
                        if (mTvMemberCount != null) {
                            if (!isVip) {
                                String vipString = CommonUtils.fomatForToString(R.string.nim_room_nor_tip, "" + list.size(), context);
                                mTvMemberCount.setText(vipString + "");
                            }
                            mTvMemberCount.setTextColor(ContextCompat.getColor(context, isVip ? R.color.c_aaa : R.color.c_333));
                        }
                    }

                    // A failed request leaves the list, labels and colours as they were.
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    /**
     * Only read when a request is built; it does not reload on its own.
     */
    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }
}

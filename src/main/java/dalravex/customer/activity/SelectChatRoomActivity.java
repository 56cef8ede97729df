/*
 * Lists the guest members of a chat room and returns the one the user taps to the calling screen.
 * onCreate reads the room id from the intent, sets up the list and loads the first page.
 * Pull-to-refresh reloads from the start, and the adapter's load-more callback fetches the next
 * page. getData and its callback share mMembers, the accumulated members, and mLastEnterTime, the
 * enter time of the last member loaded, which serves as the cursor for the next page.
 */
package dalravex.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.jaeger.library.StatusBarUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.List;

import dalravex.customer.R;
import dalravex.customer.adapter.TeamAndUserAdpter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

public class SelectChatRoomActivity extends BaseActivity {
    private ChatRoomService chatRoomService;
    private String mRoomId;
    private String mGhId;
    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private TeamAndUserAdpter mAdapter;
    private int mCurrentPage = 1;
    /**
     * Starts at 0 and changes only when a page returns at least one member.
     */
    private long mLastEnterTime = 0;
    /**
     * Holds every member loaded since the last refresh, and the adapter gets a copy of it after
     * each fetch.
     */
    private List<Object> mMembers = new ArrayList<>();
    //聊天室中直接赠送礼物
    public final static int  TYPE_GIFT=11;
    //选择聊天邀请成员
    public final static int  TYPE_SELECT_INVAITE=12;
    //@聊天室其他成员
    public final static int TYPE_AT_MEMEBR=16;

    @BindView(R.id.et_search)
    EditText mSearchKey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_team);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this,0);
        initTitle(true, false, "", getString(R.string.team_select_room_tittle), false, "");
        // Must be obtained before getData, which onCreate calls at its end and which uses this
        // service.
        chatRoomService = NIMClient.getService(ChatRoomService.class);
        // Selects the room queried in getData; if the extra is missing, the value is null.
        mRoomId=getIntent().getStringExtra("id");
        mGhId=getIntent().getStringExtra("other_id");
        Logger.t("mRoomId===="+mRoomId+"mGhId===="+mGhId);
        initRecyView();
        initSearchEdit();
        //获取聊天室成员
        getData(true);
    }

    private void initSearchEdit() {
        mSearchKey.setHint(R.string.team_select_hint_tittle);
        // The search box is hidden, and its listener only resets mCurrentPage.
        mSearchKey.setVisibility(View.GONE);
        mSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mCurrentPage = 1;
                    mSearchKey.getText().toString();
                }
                return false;
            }
        });
    }

    private void initRecyView() {
        LinearLayoutManager ms = new LinearLayoutManager(mContext);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        mAdapter = new TeamAndUserAdpter(null);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshView.setPinnedTime(100);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullRefreshEnable(true);
        // The refresh view's footer loading is off, so paging is driven by the adapter's load-more
        // instead.
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.setAutoLoadMore(false);
        CustomGifHeader gifHeader = new CustomGifHeader(this);
        mRefreshView.setCustomHeaderView(gifHeader);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                getData(true);
            }
        });

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Object entity=mAdapter.getDataPostion(position);
                if(entity instanceof  ChatRoomMember){
                    ChatRoomMember teamEntity= (ChatRoomMember) entity;
                    // Compares the current user id with the tapped member's account, and tapping
                    // oneself shows a toast and keeps the screen open.
                    if(!SpConstant.getUserId().equals(teamEntity.getAccount())){
                        //       点击礼物，点击成员id，姓名，头像
                        Intent intent=new Intent();
                        intent.putExtra("id", teamEntity.getAccount());
                        intent.putExtra("name", teamEntity.getNick());
                        // The result carries the member's account, nick and avatar, with the
                        // avatar under the key other_id, plus type 3, and finish delivers it to
                        // the caller with RESULT_OK.
                        intent.putExtra("other_id", teamEntity.getAvatar());
                        intent.putExtra("type", 3);
                        setResult(RESULT_OK,intent);
                        finish();
                    }else{
                        //  不能给自己礼物，
                        ToastUtil.shortToast(mContext,"抱歉,无法赠送给自己礼物");
                    }
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is incremented, but getData(false) pages by mLastEnterTime, not by
                // mCurrentPage.
                mCurrentPage++;
                getData(false);

            }
        });
        mAdapter.openLoadMore(true);
    }
    /**
     * Requests at most 50 GUEST members, from the start when b is true, otherwise after the last
     * loaded member. Later pages are appended to the loaded members.
     */
    private void getData(boolean b){
        // A time of 0 asks for members from the start; otherwise the last member's enter time
        // continues after the members already loaded.
        long time = b ? 0 : mLastEnterTime;
        chatRoomService.fetchRoomMembers(mRoomId, MemberQueryType.GUEST,time,50).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>(){
            @Override
            public void onResult(int i, List<ChatRoomMember> memberList, Throwable throwable) {
                // A null or empty reply becomes an empty list, so the code below needs no null
                // checks, and a refresh with no members empties the screen.
                if (memberList==null || memberList.size() == 0){
                    memberList = new ArrayList<>();
                }
                if (b) {
                    mMembers.clear();
                    // Only the refresh path discards the old members and stops the pull-to-refresh
                    // animation.
                    mRefreshView.stopRefresh();
                }
                mMembers.addAll(memberList);
                if (memberList.size() > 0) {
                    mLastEnterTime = memberList.get(memberList.size() - 1).getEnterTime();
                }
                // Passes a new list, so later appends to mMembers do not touch the list given to
                // the adapter.
                List<Object> list = new ArrayList<>(mMembers);
                if(mAdapter!=null ){
                    mAdapter.setNewData(list);
                    // Load-more stays on only after a full page; for example, 120 guests arrive as
                    // pages of 50, 50 and 20, and the page of 20 turns it off.
                    mAdapter.openLoadMore(memberList.size() >= 50);
                }
            }
        });
    }

}

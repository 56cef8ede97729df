/*
 * Tests the audio KTV room. Entering joins the room and its NIM chat room, texts reach other
 * members' open rooms once, and only the creator sees the close button. A push dialog at start
 * opens a room, and a room shared to the feed is entered from its card. Login, opening rooms, row
 * lookup, idling and backend calls come from RoomTestBase. inChatRoom reads a chat room's members,
 * and societyList finds the Discover tab's list.
 */
package dalravex.customer.ktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.MainActivity;
import dalravex.customer.agora.live.LiveRoomAudioActivity;
import dalravex.customer.chat.view.dialog.PushKtvRoomDialog;
import dalravex.customer.entity.RoomData;
import dalravex.customer.fragment.SocietyItemFragment;
import dalravex.customer.widgets.ShareDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest extends RoomTestBase {

    /** Accounts in the NIM chat room (its fixed members and guests). */
    static List<String> inChatRoom(String cid) {
        // Queries both normal online members and guests, from time 0 and at most 50 of each,
        // collecting accounts in the callbacks. idle() then lets the callbacks deliver before the
        // list is returned.
        List<String> ids = new ArrayList<>();
        for (MemberQueryType type : new MemberQueryType[]{MemberQueryType.ONLINE_NORMAL, MemberQueryType.GUEST}) {
            NIMClient.getService(ChatRoomService.class).fetchRoomMembers(cid, type, 0, 50)
                    .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                        @Override
                        public void onResult(int code, List<ChatRoomMember> list, Throwable e) {
                            if (list != null) for (ChatRoomMember m : list) ids.add(m.getAccount());
                        }
                    });
        }
        idle();
        return ids;
    }

    /** The list of the Discover tab's "all" page. */
    static RecyclerView societyList(FragmentManager fm) {
        // Depth-first over the fragments: a SocietyItemFragment with a view is returned, otherwise
        // child managers are searched, and null comes back when nothing matches.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SocietyItemFragment && f.getView() != null) return f.getView().findViewById(R.id.recyclerview);
            // Only added fragments are descended into, since an unattached fragment has no usable
            // child manager.
            RecyclerView inner = f.isAdded() ? societyList(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void enterRoomJoinsItAndItsChatRoomThenLeaves() {
        login("13800000004", "user10004");
        // User 10004 opens room 5001, owned by 10002. It is then a room member on the backend and
        // an account in chat room cr5001.
        LiveRoomAudioActivity room = open("5001", "10002");
        assertEquals("晓晴的K歌房", ((TextView) room.findViewById(R.id.tv_room_title)).getText().toString());
        assertNotNull(member("5001", "10004"));
        assertTrue(inChatRoom("cr5001").contains("10004"));
        // only the creator may close the room
        assertEquals(View.GONE, room.findViewById(R.id.tv_close_room).getVisibility());
        RecyclerView msgs = room.findViewById(R.id.recy_msg);
        // Row 0 of the message list is the entry notice carrying 10004's nickname.
        String in = ((TextView) row(msgs, 0, R.id.tv_content)).getText().toString();
        assertTrue(in, in.contains("路人甲\"进入了房间"));

        ((EditText) room.findViewById(R.id.ed_input)).setText("大家好");
        room.findViewById(R.id.tv_send).performClick();
        idle();
        int last = msgs.getAdapter().getItemCount() - 1;
        assertEquals("大家好", ((TextView) row(msgs, last, R.id.tv_content)).getText().toString());

        room.findViewById(R.id.iv_close).performClick();
        assertTrue(room.isFinishing());
        // closeRooms runs after finishing, so the chat room has been left before its members are
        // read again.
        closeRooms();
        assertTrue(!inChatRoom("cr5001").contains("10004"));
    }

    @Test
    public void aMembersTextShowsOnAnotherMembersOpenRoom() {
        login("13800000004", "user10004");
        LiveRoomAudioActivity a = open("5001", "10002");
        login("13800000005", "user10005");
        // Two logins and two room activities share one JVM: a is opened as 10004 and b as 10005,
        // both in room 5001.
        LiveRoomAudioActivity b = open("5001", "10002");
        ((EditText) b.findViewById(R.id.ed_input)).setText("欢迎欢迎，我来听");
        b.findViewById(R.id.tv_send).performClick();
        idle();
        RecyclerView onA = a.findViewById(R.id.recy_msg);
        int last = onA.getAdapter().getItemCount() - 1;
        assertEquals("欢迎欢迎，我来听", ((TextView) row(onA, last, R.id.tv_content)).getText().toString());
        assertEquals("小白", ((TextView) row(onA, last, R.id.tv_nick)).getText().toString());
        // the sender's own line, once
        RecyclerView onB = b.findViewById(R.id.recy_msg);
        int mine = onB.getAdapter().getItemCount() - 1;
        assertEquals("欢迎欢迎，我来听", ((TextView) row(onB, mine, R.id.tv_content)).getText().toString());
        // The row before the sender's own message must not repeat it, so the sender sees the text
        // once.
        assertTrue(!"欢迎欢迎，我来听".equals(((TextView) row(onB, mine - 1, R.id.tv_content)).getText().toString()));
    }

    @Test
    public void creatorDeletesTheRoom() {
        login("13800000003", "host10003");
        LiveRoomAudioActivity room = open("5002", "10003");
        View close = room.findViewById(R.id.tv_close_room);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        // Deleting goes through the backend, so the wait is for the activity to finish; the room's
        // status call then returns code 0.
        TestBackend.idleUntil(room::isFinishing);
        assertTrue(room.isFinishing());
        assertEquals(0, ktv().checkKtvStatus(room("5002")).toBlocking().first().getCode());
    }

    @Test
    public void roomPushAtStartOpensTheRoom() {
        login("13800000005", "user10005");
        MainActivity main = build(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Waits until a PushKtvRoomDialog is among the shown dialogs, then clicks its enter
        // button; the started intent must carry room 5001's RoomData.
        TestBackend.idleUntil(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof PushKtvRoomDialog) return true;
            return false;
        });
        PushKtvRoomDialog push = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof PushKtvRoomDialog) push = (PushKtvRoomDialog) d;
        push.findViewById(R.id.img_push_ktv_room_in).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveRoomAudioActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", ((RoomData) next.getSerializableExtra("room_data")).getRoomId());
    }

    @Test
    public void roomSharedToTheFeedIsEnteredFromItsCard() {
        login("13800000004", "user10004");
        LiveRoomAudioActivity room = open("5001", "10002");
        room.findViewById(R.id.tv_share).performClick();
        TestBackend.idleUntil(() -> shown(ShareDialog.class) != null);
        // The share dialog's tv_share_state entry shares the room to the feed; the success toast
        // marks that it is done.
        shown(ShareDialog.class).findViewById(R.id.tv_share_state).performClick();
        TestBackend.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        MainActivity feed = build(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((android.view.ViewGroup) feed.findViewById(R.id.layout_main_tabs)).getChildAt(1).performClick();
        idle();
        RecyclerView list = societyList(feed.getSupportFragmentManager());
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        View card = null;
        // Rows are scanned for the first visible KTV card, since other feed rows hold that view
        // hidden or not at all.
        for (int i = 0; card == null && i < list.getAdapter().getItemCount(); i++) {
            View v = row(list, i, R.id.rl_ktv);
            if (v != null && v.getVisibility() == View.VISIBLE) card = v;
        }
        card.performClick();
        TestBackend.idleUntil(() -> shadowOf(feed).peekNextStartedActivity() != null);
        Intent next = shadowOf(feed).getNextStartedActivity();
        assertEquals(LiveRoomAudioActivity.class.getName(), next.getComponent().getClassName());
        // The card opens the room by its chat room id cr5001.
        assertEquals("cr5001", ((RoomData) next.getSerializableExtra("room_data")).getCid());
    }
}

/*
 * Checks what a member of a KTV room sees and does with the other people in it: the members and
 * hosts popups, the card opened from a chat line's name, gifts, seats, and invitations. A second
 * member is made by logging NIM in as another account and entering the chat room, or by opening a
 * second room screen. The test then switches back, because chat and backend actions go out as
 * whichever account logged in last. Picker screens are built from the Intent the room starts, and
 * their result Intent is handed back through receiveResult, following the same order a device
 * would.
 */
package dalravex.customer.ktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.MessageActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.MainActivity;
import dalravex.customer.activity.SelectChatRoomActivity;
import dalravex.customer.activity.music.FriendTeamActivity;
import dalravex.customer.agora.live.LiveRoomAudioActivity;
import dalravex.customer.chat.view.dialog.ChatMemberDialog;
import dalravex.customer.entity.RoomData;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.TeamGroupService;
import dalravex.customer.widgets.GiftChatDialog;

@RunWith(RobolectricTestRunner.class)
public class RoomMembersTest extends RoomTestBase {

    /** 小白 (10005) comes into the chat room while user 10004 is in the room. */
    LiveRoomAudioActivity roomWithAnotherMember() {
        login("13800000004", "user10004");
        LiveRoomAudioActivity room = open("5001", "10002");
        nimLogin("10005");
        enterChatRoom("cr5001", "小白");
        nimLogin("10004");
        return room;
    }

    @Test
    public void membersOnlineHostsAndAMembersCard() {
        LiveRoomAudioActivity room = roomWithAnotherMember();
        room.findViewById(R.id.tv_members).performClick();
        // popup() is the content of the latest popup window, here the members list.
        RecyclerView members = popup().findViewById(R.id.recy_views);
        // The view is not used; the call waits until a second row exists, that is until the other
        // member is listed.
        row(members, 1, R.id.tv_name);
        // The list shows as many rows as the backend lists members of room 5001.
        assertEquals(ktv().getKtvRoomMember(room("5001")).toBlocking().first().getData().size(), members.getAdapter().getItemCount());
        // In this fixture the VIP tab lists nobody.
        popup().findViewById(R.id.tv_vip_count).performClick();
        TestBackend.idleUntil(() -> members.getAdapter().getItemCount() == 0);
        assertEquals(0, members.getAdapter().getItemCount());

        room.findViewById(R.id.tv_reporters).performClick();
        RecyclerView hosts = popup().findViewById(R.id.recy_views);
        // Only the first host row is used, and its tag holds that host's UserDetailsNewData.
        View invite = row(hosts, 0, R.id.iv_invite_all);
        // The room's creator, 10002, is not at the top of the hosts list.
        assertTrue(!"10002".equals(((UserDetailsNewData) invite.getTag()).getId()));
        invite.performClick();
        assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());

        // tapping the name in "小白进入了房间" opens that member's card, whose gift button opens the gift dialog
        RecyclerView msgs = room.findViewById(R.id.recy_msg);
        TestBackend.idleUntil(() -> msgs.getAdapter().getItemCount() > 1);
        // The newest line is the "小白进入了房间" message.
        TextView line = (TextView) row(msgs, msgs.getAdapter().getItemCount() - 1, R.id.tv_content);
        ((Spanned) line.getText()).getSpans(0, line.length(), ClickableSpan.class)[0].onClick(line);
        // The name's ClickableSpan opens the member's card asynchronously.
        TestBackend.idleUntil(() -> shown(ChatMemberDialog.class) != null);
        ChatMemberDialog card = shown(ChatMemberDialog.class);
        assertEquals("小白", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        card.findViewById(R.id.tv_gift).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GiftChatDialog);
    }

    @Test
    public void aGiftSentInTheRoomShowsItsLineToEveryMember() {
        // A balance of 5, which lets the check at the end see it drop by the rose's cost.
        TestBackend.start().setDiamonds("10004", 5);
        login("13800000004", "user10004");
        LiveRoomAudioActivity room = open("5001", "10002");
        // The second account opens the room and so becomes a member whose screen must show the
        // gift line too; then the session goes back to 10004, which sends the gift.
        login("13800000005", "user10005");
        LiveRoomAudioActivity other = open("5001", "10002");
        login("13800000004", "user10004");

        // 小白's card from "小白进入了房间", its gift button, the rose
        RecyclerView msgs = room.findViewById(R.id.recy_msg);
        TextView in = (TextView) row(msgs, msgs.getAdapter().getItemCount() - 1, R.id.tv_content);
        ((Spanned) in.getText()).getSpans(0, in.length(), ClickableSpan.class)[0].onClick(in);
        TestBackend.idleUntil(() -> shown(ChatMemberDialog.class) != null);
        shown(ChatMemberDialog.class).findViewById(R.id.tv_gift).performClick();
        GiftChatDialog gifts = (GiftChatDialog) ShadowDialog.getLatestDialog();
        ViewPager pager = gifts.findViewById(R.id.viewpager);
        TextView balance = gifts.findViewById(R.id.tv_balance);
        // Waits until the gift pages are loaded and the balance reads 5.
        TestBackend.idleUntil(() -> pager.getAdapter().getCount() > 0 && "5".equals(balance.getText().toString()));
        GridView grid = (GridView) pager.getChildAt(0);
        // Clicks the view the adapter builds for the first gift of the first page, which picks it
        // for tv_send.
        grid.getAdapter().getView(0, null, grid).performClick();
        gifts.findViewById(R.id.tv_send).performClick();
        // 5 becomes 4, so one rose costs one diamond here.
        TestBackend.idleUntil(() -> "4".equals(balance.getText().toString()));
        assertEquals("4", balance.getText().toString());

        // Both the sender's screen and the other member's screen must end with the same gift line.
        for (LiveRoomAudioActivity screen : new LiveRoomAudioActivity[]{room, other}) {
            RecyclerView lines = screen.findViewById(R.id.recy_msg);
            int last = lines.getAdapter().getItemCount() - 1;
            assertEquals("送给小白 玫瑰", ((TextView) row(lines, last, R.id.tv_content)).getText().toString());
            // 路人甲 is the sender 10004's nickname.
            assertEquals("路人甲", ((TextView) row(lines, last, R.id.tv_nick)).getText().toString());
            assertEquals(View.VISIBLE, row(lines, last, R.id.iv_gift_img).getVisibility());
            assertEquals("x1", ((TextView) row(lines, last, R.id.tv_number)).getText().toString());
        }
    }

    @Test
    public void giftAMemberPickedFromTheChatRoomButNotOneself() {
        LiveRoomAudioActivity room = roomWithAnotherMember();
        room.findViewById(R.id.tv_gift).performClick();
        // tv_gift starts SelectChatRoomActivity with the chat room id as extra "id".
        Intent pick = shadowOf(room).getNextStartedActivity();
        assertEquals("cr5001", pick.getStringExtra("id"));
        SelectChatRoomActivity select = build(SelectChatRoomActivity.class, pick);
        RecyclerView list = select.findViewById(R.id.recyclerview);
        // Waits until both members are listed; the returned view is not used.
        row(list, 1, 0);
        // The list's order is not fixed, so the sender's own row is found by its nickname; the
        // other row is then 1 - me.
        int me = "路人甲".equals(((TextView) row(list, 0, R.id.tv_name)).getText().toString()) ? 0 : 1;
        row(list, me, 0).performClick();
        assertEquals("抱歉,无法赠送给自己礼物", ShadowToast.getTextOfLatestToast());
        // Picking oneself shows the toast and keeps the picker open.
        assertTrue(!select.isFinishing());
        row(list, 1 - me, 0).performClick();
        assertTrue(select.isFinishing());
        Intent chosen = shadowOf(select).getResultIntent();
        // Picking the other member finishes the picker with 10005 as the result id.
        assertEquals("10005", chosen.getStringExtra("id"));

        // Handing the result back to the room opens the gift dialog for that member.
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, chosen);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GiftChatDialog);
    }

    @Test
    public void anotherMemberSeesTheSingersSeatUntilTheSingerLeaves() throws Exception {
        // Songs download into a new temporary folder for this test.
        useTempSongDir();
        login("13800000004", "user10004");
        LiveRoomAudioActivity singer = open("5001", "10002");
        takeMicWithFirstSong(singer);

        login("13800000005", "user10005");
        LiveRoomAudioActivity room = open("5001", "10002");
        ViewGroup seats = room.findViewById(R.id.grid_container);
        // Waits for the singer's seat to appear on the second member's screen.
        TestBackend.idleUntil(() -> seats.getChildCount() == 1);
        assertEquals(1, seats.getChildCount());
        // the singer's seat is the large cell at the top
        assertTrue(((RelativeLayout.LayoutParams) seats.getChildAt(0).getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP) != 0);

        // The singer's screen is closed under 10004's NIM session, then the session goes back to
        // 10005, whose screen must drop the seat.
        nimLogin("10004");
        close(singer);
        nimLogin("10005");
        TestBackend.idleUntil(() -> seats.getChildCount() == 0);
        assertEquals(0, seats.getChildCount());
    }

    @Test
    public void inviteAFriendWhoEntersFromTheMessage() {
        login("13800000004", "user10004");
        // Built before the room, and kept open through the test.
        build(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)); // sends the invitations
        LiveRoomAudioActivity room = open("5001", "10002");
        room.findViewById(R.id.tv_invite).performClick();
        Intent pick = shadowOf(room).getNextStartedActivity();
        FriendTeamActivity friends = build(FriendTeamActivity.class, pick);
        // Picks the first friend, confirms, and the result names 10001 as the invitee.
        row(friends.findViewById(R.id.recyclerview), 0, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok).performClick();
        Intent chosen = shadowOf(friends).getResultIntent();
        assertEquals("10001", chosen.getStringExtra("id"));
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, chosen);
        // Lets the invitation go out before the chat is opened as 10001.
        idle();

        // 10001 opens the chat with 10004 and taps the invitation
        nimLogin("10001");
        // Opens the chat with 10004 as 10001; the room only serves as the Context that starts
        // MessageActivity.
        NimUIKit.startP2PSession(room, "10004");
        MessageActivity chat = build(MessageActivity.class, shadowOf(room).getNextStartedActivity());
        RecyclerView msgs = chat.findViewById(R.id.message_list_view);
        TestBackend.idleUntil(() -> msgs.getAdapter().getItemCount() > 0);
        View bubble = null;
        // Walks from the newest message back and stops at the first invitation; rows without
        // tv_msg give null and are skipped.
        for (int i = msgs.getAdapter().getItemCount() - 1; bubble == null && i >= 0; i--) {
            View text = row(msgs, i, R.id.tv_msg);
            // The clickable bubble is the text view's grandparent.
            if (text != null && ((TextView) text).getText().toString().equals("邀请你进入房间：晓晴的K歌房")) bubble = (View) text.getParent().getParent();
        }
        // Tapping the invitation starts LiveRoomAudioActivity for chat room cr5001.
        bubble.performClick();
        Intent enter = shadowOf(chat).getNextStartedActivity();
        assertEquals(LiveRoomAudioActivity.class.getName(), enter.getComponent().getClassName());
        assertEquals("cr5001", ((RoomData) enter.getSerializableExtra("room_data")).getCid());
    }

    @Test
    public void inviteAGroupReturnsItToTheRoom() {
        login("13800000004", "user10004");
        Map<String, RequestBody> group = new HashMap<>();
        group.put("group_name", RequestBody.create(MediaType.parse("text/plain"), "K歌群"));
        // Creates the group through the backend with a text name part and no members; tid is the
        // id the invitation must return.
        String tid = RetrofitClient.getInstance().create(TeamGroupService.class)
                .createTeamGroup(group, new java.util.ArrayList<>()).toBlocking().first().getData().getTid();
        FriendTeamActivity friends = build(FriendTeamActivity.class, new Intent(RuntimeEnvironment.getApplication(), FriendTeamActivity.class));
        ((android.support.v4.view.ViewPager) friends.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Runs the second tab's loading before its list is read.
        idle();
        // The groups list is in the second fragment of FriendTeamActivity.
        RecyclerView teams = friends.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerview);
        View groupRow = null;
        // Scans the rows until one's name contains "K歌群"; row() waits for each position to exist.
        for (int i = 0; groupRow == null; i++) {
            View name = row(teams, i, R.id.tv_name);
            if (name != null && ((TextView) name).getText().toString().contains("K歌群")) groupRow = row(teams, i, 0);
        }
        groupRow.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok).performClick();
        Intent chosen = shadowOf(friends).getResultIntent();
        assertEquals(tid, chosen.getStringExtra("id"));
        // For a group, key_mode_key is true in the result.
        assertTrue(chosen.getBooleanExtra("key_mode_key", false));
    }
}

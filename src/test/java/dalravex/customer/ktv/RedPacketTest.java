/*
 * Drives the KTV room's red packets through the app's screens, with the app running under
 * Robolectric against the in-process TestBackend. Each test sets an account's diamond balance with
 * TestBackend.start().setDiamonds, logs that account in, then sends a packet through the room's
 * dialog or straight through KtvService. It then switches to the account that opens the packet,
 * because each action is made as whichever account logged in last, so the order of login and open
 * calls matters. Results arrive asynchronously, so every check first polls with
 * TestBackend.idleUntil. The checks cover the amount each share pays, whether the room's
 * tv_red_packet button shows, and the takers list and its paging.
 */
package dalravex.customer.ktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import com.andview.refreshview.XRefreshView;

import dalravex.customer.agora.live.LiveRoomAudioActivity;
import dalravex.customer.entity.KtvRedEntity;
import dalravex.customer.profile.Profile;
import dalravex.customer.widgets.KtvRedDetailListDialog;
import dalravex.customer.widgets.KtvRedOpenDetailDialog;
import dalravex.customer.widgets.KtvRedSendDialog;
import dalravex.customer.widgets.NoMoneyDialog;

@RunWith(RobolectricTestRunner.class)
public class RedPacketTest extends RoomTestBase {

    /** Sends a packet of the diamonds and shares given through the room's 发红包 dialog. */
    private static void sendPacket(LiveRoomAudioActivity room, String diamonds, String shares) {
        // Clicking tv_send_red must show KtvRedSendDialog at once, because the next line casts the
        // latest dialog to that type.
        room.findViewById(R.id.tv_send_red).performClick();
        KtvRedSendDialog send = (KtvRedSendDialog) ShadowDialog.getLatestDialog();
        ((EditText) send.findViewById(R.id.et_red_money)).setText(diamonds);
        ((EditText) send.findViewById(R.id.et_red_num)).setText(shares);
        // Submits the packet but does not wait for the backend's answer, so callers poll
        // afterwards.
        send.findViewById(R.id.tv_fill_red).performClick();
    }

    /** Sends a packet of the diamonds and shares given to the room through KtvService; returns the room's packets. */
    private static List<KtvRedEntity> sendPacket(String roomId, int diamonds, int shares) {
        // room() returns a new map for each call, so the amount and share count added here go into
        // no other request.
        Map<String, Object> packet = room(roomId);
        packet.put("dnums", diamonds);
        packet.put("cnums", shares);
        // Blocks for the single response; getData is the room's packet list, and the last entry is
        // taken as the packet just sent.
        return ktv().sendRedDiamond(packet).toBlocking().first().getData();
    }

    @Test
    public void sendADiamondRedPacketThatAnotherMemberOpens() {
        // With a balance of 0, the first complete submit must fail for lack of diamonds.
        TestBackend.start().setDiamonds("10004", 0);
        login("13800000004", "user10004");
        LiveRoomAudioActivity room = open("5001", "10002");
        room.findViewById(R.id.tv_send_red).performClick();
        KtvRedSendDialog send = (KtvRedSendDialog) ShadowDialog.getLatestDialog();
        View fill = send.findViewById(R.id.tv_fill_red);
        // Empty fields are checked in order: the amount first, then the count, each with its own
        // toast.
        fill.performClick();
        assertEquals("请输入红包金额", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.et_red_money)).setText("10");
        fill.performClick();
        assertEquals("请输入红包个数", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.et_red_num)).setText("2");

        // not enough diamonds: NoMoneyDialog, the packet dialog stays
        fill.performClick();
        // The shortfall is reported asynchronously by NoMoneyDialog, which opens over the packet
        // dialog without closing it.
        TestBackend.idleUntil(() -> shown(NoMoneyDialog.class) != null);
        assertNotNull(shown(NoMoneyDialog.class));
        assertTrue(send.isShowing());

        // A balance of exactly 10 covers the 10-diamond packet with nothing left over.
        TestBackend.start().setDiamonds("10004", 10);
        fill.performClick();
        // A successful send closes the packet dialog, and the sender's own room then shows the
        // packet button.
        TestBackend.idleUntil(() -> !send.isShowing());
        assertFalse(send.isShowing());
        TestBackend.idleUntil(() -> room.findViewById(R.id.tv_red_packet).getVisibility() == View.VISIBLE);

        // 阿杰 opens it in the room, then its list of takers
        login("13800000003", "host10003");
        LiveRoomAudioActivity other = open("5001", "10002");
        View open = other.findViewById(R.id.tv_red_packet);
        TestBackend.idleUntil(() -> open.getVisibility() == View.VISIBLE);
        open.performClick();
        TestBackend.idleUntil(() -> shown(KtvRedOpenDetailDialog.class) != null);
        KtvRedOpenDetailDialog opened = shown(KtvRedOpenDetailDialog.class);
        // 10 diamonds in 2 shares gives 5 to this taker, so the split is even.
        assertEquals("5", ((TextView) opened.findViewById(R.id.tv_red_money)).getText().toString());
        opened.findViewById(R.id.tv_red_detail).performClick();
        KtvRedDetailListDialog takers = (KtvRedDetailListDialog) ShadowDialog.getLatestDialog();
        TextView title = takers.findViewById(R.id.tv_red_detail);
        TestBackend.idleUntil(() -> title.getText().toString().contains("已领取"));
        // The title shows the total, then taken over shares: one of the 2 shares is gone.
        assertEquals("10钻石红包  已领取1/2", title.getText().toString());
    }

    @Test
    public void aMemberAlreadyInTheRoomGrabsAPacketSentThere() {
        login("13800000003", "host10003");
        LiveRoomAudioActivity there = open("5001", "10002");
        View grab = there.findViewById(R.id.tv_red_packet);
        // Before any packet is sent, the button is hidden.
        assertEquals(View.GONE, grab.getVisibility());

        TestBackend.start().setDiamonds("10004", 4);
        login("13800000004", "user10004");
        LiveRoomAudioActivity room = open("5001", "10002");
        sendPacket(room, "4", "1");
        // the packet's tip reaches 阿杰's open room, which offers it
        TestBackend.idleUntil(() -> grab.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, grab.getVisibility());

        // The click is made as account 10003, whose room screen was opened first, so switch back
        // to it.
        login("13800000003", "host10003");
        grab.performClick();
        TestBackend.idleUntil(() -> shown(KtvRedOpenDetailDialog.class) != null);
        // A single share of 4 diamonds pays all 4 to its taker.
        assertEquals("4", ((TextView) shown(KtvRedOpenDetailDialog.class).findViewById(R.id.tv_red_money)).getText().toString());
    }

    @Test
    public void aMemberWhoTookAPacketOpensTheNext() {
        // 16 diamonds cover both packets of this test exactly: 10 for the first and 6 for the
        // second.
        TestBackend.start().setDiamonds("10004", 16);
        login("13800000004", "user10004");
        // The packet is sent through the service before the room is opened, so the screen learns
        // of it while loading.
        sendPacket("5002", 10, 2);
        LiveRoomAudioActivity room = open("5002", "10003");
        View open = room.findViewById(R.id.tv_red_packet);
        TestBackend.idleUntil(() -> open.getVisibility() == View.VISIBLE);
        open.performClick();
        TestBackend.idleUntil(() -> shown(KtvRedOpenDetailDialog.class) != null);
        // 10 in 2 shares pays 5; the sender can take a share of their own packet.
        assertEquals("5", ((TextView) shown(KtvRedOpenDetailDialog.class).findViewById(R.id.tv_red_money)).getText().toString());
        shown(KtvRedOpenDetailDialog.class).findViewById(R.id.img_dismiss).performClick();
        // taken, it is not offered again though one share is left
        TestBackend.idleUntil(() -> open.getVisibility() == View.GONE);
        assertEquals(View.GONE, open.getVisibility());

        sendPacket(room, "6", "2");
        TestBackend.idleUntil(() -> open.getVisibility() == View.VISIBLE);
        open.performClick();
        TestBackend.idleUntil(() -> shown(KtvRedOpenDetailDialog.class) != null);
        // The new packet of 6 in 2 shares is offered again and pays 3, so having taken the earlier
        // packet does not block the next.
        assertEquals("3", ((TextView) shown(KtvRedOpenDetailDialog.class).findViewById(R.id.tv_red_money)).getText().toString());
    }

    @Test
    public void theTakersListAsksForItsNextPage() {
        TestBackend.start().setDiamonds("10004", 10);
        login("13800000004", "user10004");
        // 10 diamonds in 10 shares, one diamond per taker.
        List<KtvRedEntity> packets = sendPacket("5001", 10, 10);
        Map<String, Object> take = new HashMap<>();
        take.put("rep_id", packets.get(packets.size() - 1).getRepId());
        // ten new members take the ten shares: a full first page of takers
        for (int i = 0; i < 10; i++) {
            // Each pass takes the packet as a different account, since a member takes a packet
            // once.
            Profile.newUser();
            ktv().openRedDiamond(take).toBlocking().first();
        }

        // The list dialog is built directly over a plain Activity with the packet's rep_id, so no
        // room screen is needed.
        KtvRedDetailListDialog takers = new KtvRedDetailListDialog(
                Robolectric.buildActivity(Activity.class).setup().get(), (String) take.get("rep_id"));
        takers.show();
        RecyclerView list = takers.findViewById(R.id.recyclerview);
        // Ten takers fill the first page.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // A one-element array, because the anonymous observer can only change state it reaches
        // through a final reference.
        boolean[] answered = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        ((XRefreshView) takers.findViewById(R.id.xrv)).notifyLoadMore();
        TestBackend.idleUntil(() -> answered[0]);
        // page 2 is empty: the ten takers are listed once
        assertEquals(10, list.getAdapter().getItemCount());
    }
}

/*
 * Sends gifts through the chat screen's gift dialog and checks where they land. The helpers open a
 * one-to-one chat with a partner, press its second action button to raise the gift dialog, and
 * wait until the dialog's pager has gift pages. They can then tick a gift on the first page and
 * press send. The first test confirms each send through the backend's sent-gift list and then
 * reads the host's gift notices. The second test checks the refusals that come before and after
 * the gift request. PlayVideoGiftTest reuses pager and send.
 */
package dalravex.customer.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.MsgTipActivity;
import dalravex.customer.adapter.MsgGiftAdpter;
import dalravex.customer.chat.view.dialog.RechargeDialog;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.ChatService;
import dalravex.customer.session.SessionHelper;
import dalravex.customer.widgets.GiftChatDialog;
import dalravex.customer.widgets.NoMoneyDialog;

@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** The chat's gift button opens the gift dialog for the partner. */
    static GiftChatDialog openGiftDialogInChat(String userId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startP2PSession(from, userId, null);
        // SessionHelper starts the chat from a throwaway activity, and the captured intent builds
        // the real MessageActivity.
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ViewGroup actions = chat.findViewById(R.id.message_actions_layout);
        actions.getChildAt(1).performClick();
        // Both conditions are needed: the dialog can appear before its gift list has loaded, and
        // send() reads the first pager page.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof GiftChatDialog
                && pager((GiftChatDialog) ShadowDialog.getLatestDialog()).getAdapter().getCount() > 0);
        return (GiftChatDialog) ShadowDialog.getLatestDialog();
    }

    static ViewPager pager(Dialog dialog) {
        return dialog.findViewById(R.id.viewpager);
    }

    /** Taps gift number index of the first page, then "send". */
    static void send(GiftChatDialog dialog, int index) {
        ViewPager pager = pager(dialog);
        // Only the first page is used, so index must fall within that page's grid.
        GridView grid = (GridView) pager.getChildAt(0);
        // getView builds a fresh cell for the index instead of looking for a laid-out child, so
        // the grid needs no layout pass before the click.
        grid.getAdapter().getView(index, null, grid).performClick();
        dialog.findViewById(R.id.tv_send).performClick();
    }

    private static List<GiftEntity> giftsISent() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        // Page 1 of the logged-in user's sent gifts. The test reads element 0 as the newest one.
        return RetrofitClient.getInstance().create(ChatService.class).getSendGiftList(map).toBlocking().first().getData();
    }

    @Test
    public void aGiftSentFromAChatReachesTheHost() {
        ChatTests.login("13800000004", "user10004");
        // 6 diamonds must cover gift 0 and gift 1, which are both sent below.
        TestBackend.start().setDiamonds("10004", 6);
        GiftChatDialog dialog = openGiftDialogInChat("10001");
        assertEquals("10001", dialog.getTargetId());
        // Taking a baseline count makes the waits below depend only on the gifts sent in this
        // test, not on any already recorded.
        int before = giftsISent().size();

        send(dialog, 0);
        TestBackend.idleUntil(() -> giftsISent().size() > before);
        assertEquals("玫瑰", giftsISent().get(0).getPresent_title());
        // The second gift is sent through a freshly opened dialog rather than the first one.
        send(openGiftDialogInChat("10001"), 1);
        TestBackend.idleUntil(() -> giftsISent().size() > before + 1);

        // The host finds the rose and the lollipop among her gift notices.
        TestBackend.login("13800000001", "host10001");
        MsgTipActivity tips = Robolectric.buildActivity(MsgTipActivity.class,
                new Intent().putExtra("type", MsgTipActivity.TYPE_GIFT)).setup().get();
        RecyclerView rows = tips.findViewById(R.id.recyclerview);
        // The wait needs both the adapter's two items and two laid-out rows. Rows are newest
        // first, so the gift sent second is row 0.
        TestBackend.idleUntil(() -> ((MsgGiftAdpter) rows.getAdapter()).getData().size() == 2 && rows.getChildCount() >= 2);
        assertEquals("送出了棒棒糖", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("送出了玫瑰", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void checksBeforeAndAfterTheGiftRequest() {
        ChatTests.login("13800000004", "user10004");
        TestBackend.start().setDiamonds("10004", 0);
        GiftChatDialog dialog = openGiftDialogInChat("10002");

        // With no gift ticked, send only shows a toast.
        dialog.findViewById(R.id.tv_send).performClick();
        assertEquals("请勾选礼物", ShadowToast.getTextOfLatestToast());

        // A VIP-only gift offers VIP instead of sending; an unaffordable one opens NoMoneyDialog.
        send(dialog, 3);
        // No wait between the tap and the check: the VIP offer appears at once, without waiting on
        // the backend.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        send(dialog, 2);
        // With 0 diamonds, the unaffordable gift needs the backend's answer first, so the dialog
        // is polled for.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NoMoneyDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoMoneyDialog);
    }
}

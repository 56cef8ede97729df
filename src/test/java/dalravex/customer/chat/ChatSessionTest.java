package dalravex.customer.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dalravex.customer.TestBackend;
import dalravex.customer.chat.utils.event.ImageEvent;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.session.SessionHelper;
import dalravex.customer.session.extension.GiftAttachment;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.widgets.NoMoneyDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatSessionTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** The profile's "text" button opens the session screen for that user, with the project's actions. */
    private MessageActivity openChat(String userId, String title) {
        // A plain Activity stands in for the profile screen; only the intent it starts is used.
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        JMessageUtils.startChattingActivity(userId, title, true, profile);
        Intent intent = shadowOf(profile).getNextStartedActivity();
        // Checks that the helper routed to MessageActivity before that intent is used to build it.
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
    }

    private void send(MessageActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.edit_text_message)).setText(text);
        chat.findViewById(R.id.button_send_message).performClick();
    }

    @Test
    public void aTextToAHostIsPaidAndSent() {
        ChatTests.login("13800000005", "user10005");
        // A balance of 10 on the sender is what the price arithmetic below starts from.
        TestBackend.start().setDiamonds("10005", 10);
        MessageActivity chat = openChat("10001", "小雨");
        RecyclerView list = chat.findViewById(R.id.message_list_view);
        EditText input = chat.findViewById(R.id.edit_text_message);
        int before = list.getAdapter().getItemCount();

        send(chat, "你好");
        // The test treats the cleared input as the sign that a send went through, and waits on it.
        TestBackend.idleUntil(() -> input.length() == 0);
        assertEquals(before + 1, list.getAdapter().getItemCount());

        // The host's message price (2) was paid: 4 more texts are possible with the 8 left, the 5th is refused.
        for (int i = 0; i < 5; i++) {
            send(chat, "再见" + i);
            // Each wait ends on either a cleared input or the refusal dialog, so the refused fifth
            // send does not sit through the full 15 s timeout.
            TestBackend.idleUntil(() -> input.length() == 0 || ShadowDialog.getLatestDialog() instanceof NoMoneyDialog);
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoMoneyDialog);
        // Sends for i = 0..3 go through; the one for i = 4 is refused and its text stays in the
        // input.
        assertEquals("再见4", input.getText().toString());
        // The greeting plus the four paid farewells gives five new rows.
        assertEquals(before + 5, list.getAdapter().getItemCount());
    }

    @Test
    public void aChatWithoutATitleIsTitledWithTheSeedUsersName() {
        // 10002 has not logged in during the run: its name comes from the seed.
        ChatTests.login("13800000004", "user10004");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A null title makes the screen find the partner's name by itself.
        SessionHelper.startP2PSession(from, "10002", null);
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("晓晴", ((TextView) chat.findViewById(R.id.message_title)).getText().toString());
    }

    @Test
    public void aBlockedPartnerOrAnEmptyTextSendsNothing() {
        ChatTests.login("13800000004", "user10004");
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        // Blacklisting finishes asynchronously; the test takes the first toast as the sign that it
        // is done.
        JMessageUtils.addBlackList(profile, "10003");
        TestBackend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        MessageActivity chat = openChat("10003", "阿杰");
        // A condition that never holds runs the looper for the full 15 s, so the opened session's
        // pending loads settle before the row count is read.
        TestBackend.idleUntil(() -> false);
        RecyclerView list = chat.findViewById(R.id.message_list_view);
        int before = list.getAdapter().getItemCount();

        // The blank text goes first and must add no row. The asserted toast comes from the second
        // send, because only the latest toast is checked.
        send(chat, "   ");
        send(chat, "在吗");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你已将对方拉黑，无法发送消息", ShadowToast.getTextOfLatestToast());
        assertEquals(before, list.getAdapter().getItemCount());
    }

    @Test
    public void theEmotionButtonOpensTheEmojiBoardThatTypesIntoTheInput() {
        ChatTests.login("13800000004", "user10004");
        MessageActivity chat = openChat("10001", "小雨");
        View board = chat.findViewById(R.id.message_emoji_board);
        assertEquals(View.GONE, board.getVisibility());
        ((ViewGroup) chat.findViewById(R.id.message_actions_layout)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, board.getVisibility());
        // The board's first child is the emoji grid. Clicking item 0 must put exactly that item's
        // text into the empty input.
        GridView grid = (GridView) ((ViewGroup) board).getChildAt(0);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(grid.getAdapter().getItem(0), ((EditText) chat.findViewById(R.id.edit_text_message)).getText().toString());
    }

    @Test
    public void giftAndCallMessagesInTheHistoryAreShownByTheirViewHolders() {
        ChatTests.login("13800000004", "user10004");
        GiftEntity gift = new GiftEntity();
        gift.setPresent_id("1");
        gift.setPresent_title("玫瑰");
        gift.setNums(3);
        // Built by the app's own gift helper, so the message carries the attachment the gift view
        // holder expects.
        GiftAttachment attachment = JMessageUtils.ceateSendGiftMessage(new ImageEvent(11, "10002", gift), gift, true);
        NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createCustomMessage("10002", SessionTypeEnum.P2P, "礼物消息", attachment), false);

        // The call record a rating leaves (ImageEvent 9, sent by HomeRecyViewFragment).
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage("10002", SessionTypeEnum.P2P,
                "通话消息", JMessageUtils.createCallVideo(new ImageEvent(9, "通话时长:01:00", "01:00", "10002"))), false);

        MessageActivity chat = openChat("10002", "晓晴");
        RecyclerView list = chat.findViewById(R.id.message_list_view);
        // The two messages sent just above are expected at the last two positions, the gift before
        // the call.
        TestBackend.idleUntil(() -> list.getChildCount() >= 2);
        int last = list.getAdapter().getItemCount() - 1;
        // The gift and call layouts belong to the app, so their ids come from the app's R, not the
        // UI kit's R imported above.
        TextView name = list.getLayoutManager().findViewByPosition(last - 1).findViewById(dalravex.customer.R.id.im_gift_name);
        assertTrue(name.getText().toString(), name.getText().toString().contains("玫瑰"));
        TextView call = list.getLayoutManager().findViewByPosition(last).findViewById(dalravex.customer.R.id.tv_content);
        assertEquals("通话时长:01:00", call.getText().toString());
    }
}

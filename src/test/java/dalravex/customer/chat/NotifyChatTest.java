/*
 * Checks that a message received while the user is away produces a notification that leads to its
 * chat. The host sends a text to the user, and then the user's MainActivity logs in and the
 * notification appears. Its content intent is replayed through WelcomeActivity, whose delayed
 * start opens MainActivity, which in turn starts the chat with the sender. Each hop is captured
 * from the previous activity's queue of started activities.
 */
package dalravex.customer.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.Login.WelcomeActivity;
import dalravex.customer.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class NotifyChatTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void aMessageNotificationOpensItsChatThroughMain() {
        // 10001 writes to 10004 while 10004 is away.
        ChatTests.login("13800000001", "host10001");
        // The false flag makes this a first send rather than a resend.
        NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage("10004", SessionTypeEnum.P2P, "在吗"), false);

        // 10004 opens the app: MainActivity logs in to the IM, where the message arrives and is notified.
        TestBackend.login("13800000004", "user10004");
        // The controller is not kept: only the IM login done during setup matters, because that is
        // when the waiting message arrives.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        TestBackend.idleUntil(() -> notifications.size() > 0);
        // The first notification is taken, and its title must be the sender's nickname.
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("小雨", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent exposes the Intent wrapped in the notification's PendingIntent, so it can
        // be replayed by hand.
        Intent notify = shadowOf(notification.contentIntent).getSavedIntent();

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, notify).setup().get();
        // A plain idle runs only tasks that are already due. idleFor moves the clock two seconds
        // so the welcome screen's delayed start can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent toMain = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // No wait here: MainActivity starts the chat during setup, when its intent carries the
        // session.
        Intent toChat = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), toChat.getComponent().getClassName());
        assertEquals("10001", toChat.getStringExtra("session_id"));
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, toChat).setup().get();
        // The chat title shows the sender's nickname, the same one as in the notification title.
        assertEquals("小雨", ((TextView) chat.findViewById(R.id.message_title)).getText().toString());
    }
}

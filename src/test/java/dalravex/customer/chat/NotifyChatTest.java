package dalravex.customer.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        TestBackend.login("13800000004", "user10004");
        // The app ran before: MainActivity logged in to the IM and kept the account.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<IMMessage> messages = new ArrayList<>();
        messages.add(MessageBuilder.createTextMessage("10001", SessionTypeEnum.P2P, "在吗"));
        Intent notify = new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, notify).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent toMain = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Intent toChat = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), toChat.getComponent().getClassName());
        assertEquals("10001", toChat.getStringExtra("session_id"));
        Robolectric.buildActivity(MessageActivity.class, toChat).setup();
    }
}

package dalravex.customer.society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.TopicCommentActivity;
import dalravex.customer.entity.TopicCommentData;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static void send(TopicCommentActivity act, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) act.findViewById(R.id.tv_comment)).setText(text);
        act.findViewById(R.id.tv_add).performClick();
    }

    @Test
    public void aPostTakesACommentAndAReplyToIt() {
        TestBackend.login("13800000005", "user10005");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicCommentActivity.class)
                .putExtra("id", "2").putExtra("mode", TopicCommentActivity.MODE_FORUM_DETAILS);
        TopicCommentActivity act = Robolectric.buildActivity(TopicCommentActivity.class, intent).setup().get();
        RecyclerView list = act.findViewById(R.id.recyclerview);
        TestBackend.idleUntil(() -> Ui.row(list, "随便唱唱") != null);
        assertNotNull(Ui.row(list, "随便唱唱"));

        send(act, "");
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());

        send(act, "唱得真好");
        TestBackend.idleUntil(() -> Ui.row(list, "唱得真好") != null);
        Ui.row(list, "唱得真好").findViewById(R.id.tv_content).performClick();
        send(act, "谢谢");
        TestBackend.idleUntil(() -> Ui.post("2").getCommentDataList().get(0).getDetailsData().size() > 0);

        TopicCommentData comment = Ui.post("2").getCommentDataList().get(0);
        assertEquals("唱得真好", comment.getContent());
        assertEquals("谢谢", comment.getDetailsData().get(0).getContent());
    }
}

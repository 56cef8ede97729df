package dalravex.customer.society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.DouYinPlayActivity;
import dalravex.customer.widgets.CommentDialog;
import dalravex.customer.widgets.InputDialog;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoPlayTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void thePlayerShowsTheChosenVideoTakesALikeAndAComment() {
        TestBackend.login("13800000005", "user10005");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DouYinPlayActivity.class).putExtra(DouYinPlayActivity.FORUM_ID, "4");
        DouYinPlayActivity act = Robolectric.buildActivity(DouYinPlayActivity.class, intent).setup().get();
        RecyclerView pages = act.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> pages.getChildCount() > 0);
        View page = pages.getChildAt(0);
        assertNotNull(Ui.text(page, "晓晴"));

        TextView love = page.findViewById(R.id.tv_love);
        love.performClick();
        TestBackend.idleUntil(() -> "1".contentEquals(love.getText()));
        assertEquals("1", love.getText().toString());
        assertEquals(1, Ui.post("4").getIsSupport());

        act.findViewById(R.id.tv_add).performClick();
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // the bound click handler takes one tap a frame
        ((EditText) act.findViewById(R.id.tv_comment)).setText("好看");
        act.findViewById(R.id.tv_add).performClick();
        TestBackend.idleUntil(() -> act.getString(R.string.comment_success_tip).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("好看", Ui.post("4").getCommentDataList().get(0).getContent());

        // The comment sheet lists it; tapping it opens the reply box, whose reply lands under it.
        page.findViewById(R.id.tv_comments).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof CommentDialog);
        RecyclerView comments = sheet.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> Ui.row(comments, "好看") != null);
        Ui.row(comments, "好看").findViewById(R.id.ll_reply_author).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        assertTrue(reply instanceof InputDialog);
        ((EditText) reply.findViewById(R.id.tv_comment)).setText("谢谢");
        reply.findViewById(R.id.tv_add).performClick();
        TestBackend.idleUntil(() -> !Ui.post("4").getCommentDataList().get(0).getDetailsData().isEmpty());
        assertEquals("谢谢", Ui.post("4").getCommentDataList().get(0).getDetailsData().get(0).getContent());
    }
}

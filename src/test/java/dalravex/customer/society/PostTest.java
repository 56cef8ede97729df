/*
 * Covers comments, replies, likes, gifts, topics and votes on posts, driving the player, post
 * detail, topic list and topic detail screens against TestBackend. The send helper types into a
 * comment box and taps send. Results are then read back from the backend through Ui.post, or found
 * in a list with Ui.row. topics opens the topic list and taps a titled row, leaving the started
 * intent for the caller to build the next screen from.
 */
package dalravex.customer.society;

import static dalravex.customer.TestBackend.idleUntil;
import static dalravex.customer.society.Ui.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Collections;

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
import dalravex.customer.activity.*;
import dalravex.customer.chat.utils.photovideo.takevideo.CameraActivity;
import dalravex.customer.entity.TopicCommentData;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.SocietyService;
import dalravex.customer.widgets.CommentDialog;
import dalravex.customer.widgets.InputDialog;

@RunWith(RobolectricTestRunner.class)
public class PostTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Works inside the given view tree, which may be an activity window or a dialog's; an empty
     * text is how tests trigger the empty-content toast.
     */
    private static void send(View box, String text) {
        shadowOf(Looper.getMainLooper()).idle(); // a bound click handler takes one tap a frame
        ((EditText) box.findViewById(R.id.tv_comment)).setText(text);
        box.findViewById(R.id.tv_add).performClick();
    }

    /**
     * Reads the post back from the backend and returns its first comment; it throws on a post with
     * no comments, so callers wait for a non-empty list first.
     */
    private static TopicCommentData firstComment(String forumId) {
        return Ui.post(forumId).getCommentDataList().get(0);
    }

    @Test
    public void thePlayerTakesALikeACommentAndAReplyInTheSheet() {
        TestBackend.login("13800000005", "user10005");
        // FORUM_ID 4 opens the player on that post; its page row is found by the author name it
        // shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DouYinPlayActivity.class).putExtra(DouYinPlayActivity.FORUM_ID, "4");
        DouYinPlayActivity act = Robolectric.buildActivity(DouYinPlayActivity.class, intent).setup().get();
        RecyclerView pages = act.findViewById(R.id.recyclerView);
        idleUntil(() -> row(pages, "晓晴") != null);
        TextView love = row(pages, "晓晴").findViewById(R.id.tv_love);
        love.performClick();
        idleUntil(() -> "1".contentEquals(love.getText()));
        // The backend must report the post as supported, so the like was stored, not only drawn.
        assertEquals(1, Ui.post("4").getIsSupport());

        View box = act.getWindow().getDecorView();
        // The empty send must be refused with the toast before the real comment goes out.
        send(box, "");
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        send(box, "好看");
        idleUntil(() -> !Ui.post("4").getCommentDataList().isEmpty());
        assertEquals("好看", firstComment("4").getContent());

        // The comments button opens a CommentDialog; the new comment's reply area there opens an
        // InputDialog, whose window is passed to send.
        row(pages, "晓晴").findViewById(R.id.tv_comments).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof CommentDialog);
        RecyclerView comments = sheet.findViewById(R.id.recyclerView);
        idleUntil(() -> row(comments, "好看") != null);
        row(comments, "好看").findViewById(R.id.ll_reply_author).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        assertTrue(reply instanceof InputDialog);
        send(reply.getWindow().getDecorView(), "谢谢");
        // The reply is stored as the first detail entry of the first comment.
        idleUntil(() -> !firstComment("4").getDetailsData().isEmpty());
        assertEquals("谢谢", firstComment("4").getDetailsData().get(0).getContent());
    }

    @Test
    public void aPostTakesACommentAndAReplyToIt() {
        TestBackend.login("13800000005", "user10005");
        // MODE_FORUM_DETAILS opens post 2 as a post detail, with the comment box in the same
        // window.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicCommentActivity.class)
                .putExtra("id", "2").putExtra("mode", TopicCommentActivity.MODE_FORUM_DETAILS);
        TopicCommentActivity act = Robolectric.buildActivity(TopicCommentActivity.class, intent).setup().get();
        View box = act.getWindow().getDecorView();
        RecyclerView list = act.findViewById(R.id.recyclerview);
        idleUntil(() -> row(list, "随便唱唱") != null);
        send(box, "");
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        send(box, "唱得真好");
        idleUntil(() -> row(list, "唱得真好") != null);
        // Tapping the comment's text makes the next send a reply to it; the checks read that reply
        // under the same comment.
        row(list, "唱得真好").findViewById(R.id.tv_content).performClick();
        send(box, "谢谢");
        idleUntil(() -> !firstComment("2").getDetailsData().isEmpty());
        assertEquals("唱得真好", firstComment("2").getContent());
        assertEquals("谢谢", firstComment("2").getDetailsData().get(0).getContent());
    }

    @Test
    public void aPostWithAGiftShowsItOnceAfterAComment() {
        // 10004 gets 10 diamonds and sends present 2 to 10001 on post 1, so the post has one gift
        // before 10005 opens it.
        TestBackend.login("13800000004", "user10004");
        TestBackend.start().setDiamonds("10004", 10);
        java.util.Map<String, Object> gift = new java.util.HashMap<>();
        gift.put("present_id", "2");
        gift.put("bei_cust_id", "10001");
        gift.put("forum_id", "1");
        RetrofitClient.getInstance().create(dalravex.customer.http.service.OrderService.class).sendGift(gift).toBlocking().first();

        TestBackend.login("13800000005", "user10005");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicCommentActivity.class)
                .putExtra("id", "1").putExtra("mode", TopicCommentActivity.MODE_FORUM_DETAILS);
        TopicCommentActivity act = Robolectric.buildActivity(TopicCommentActivity.class, intent).setup().get();
        RecyclerView list = act.findViewById(R.id.recyclerview);
        // The wait needs both the post row and a single gift line, so the count starts from a
        // loaded header.
        idleUntil(() -> row(list, "今天的晚霞") != null && giftLines(list) == 1);
        send(act.getWindow().getDecorView(), "晚霞真美");
        idleUntil(() -> row(list, "晚霞真美") != null);
        // After the comment is added, the gift line must still be counted once.
        assertEquals("the gift line once", 1, giftLines(list));
    }

    /** How many lines of the shown list tell of a gift to the post (the pinned header). */
    private static int giftLines(RecyclerView list) {
        // Scrolling to the top and then measuring and laying out at the current size makes the
        // header rows exist as child views before they are counted.
        list.scrollToPosition(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return giftLines((View) list);
    }

    private static int giftLines(View v) {
        // Each TextView whose text holds the gift phrase counts 1; a group adds the counts of all
        // its children, depth first.
        int n = v instanceof TextView && ((TextView) v).getText().toString().contains("送出了") ? 1 : 0;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                n += giftLines(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return n;
    }

    /**
     * Builds the topic list, waits for the row with this title and taps its root view; the caller
     * reads the intent that tap started.
     */
    private static TopicListActivity topics(String title) {
        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        idleUntil(() -> row(rows, title) != null);
        row(rows, title).findViewById(R.id.root_view).performClick();
        return list;
    }

    @Test
    public void aTopicOpensWithItsPostsAndTakesANewPost() throws Exception {
        TestBackend.login("13800000004", "user10004");
        Intent open = shadowOf(topics("#周末去哪儿#")).getNextStartedActivity();
        TopicDetailsActivity topic = Robolectric.buildActivity(TopicDetailsActivity.class, open).setup().get();
        // The publish button on the topic screen starts the upload screen, built from that intent.
        topic.findViewById(R.id.im_push_btn).performClick();
        SocietyUploadActivity upload = Robolectric.buildActivity(SocietyUploadActivity.class, shadowOf(topic).getNextStartedActivity()).setup().get();
        String photo = Ui.picture(upload.getCacheDir(), "park.png").getPath();
        // The photo arrives as the camera screen returns it: result RESULT_PHOTO with the path in
        // the take_photo extra, under request code 99.
        upload.onActivityResult(99, CameraActivity.RESULT_PHOTO, new Intent().putExtra("take_photo", photo));
        ((EditText) upload.findViewById(R.id.tv_content)).setText("公园野餐");
        // One second of looper time passes before the commit tap, as the click guard requires.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        upload.findViewById(R.id.commit_btn).performClick();
        // The upload screen finishes when publishing is done; the topic screen, still alive, must
        // then show the new post.
        idleUntil(upload::isFinishing);

        View posts = topic.getWindow().getDecorView();
        idleUntil(() -> Ui.text(posts, "公园野餐") != null);
        assertTrue("the new post shows under the topic", Ui.text(posts, "公园野餐") != null);
    }

    @Test
    public void aPkTopicTakesOneVote() {
        TestBackend.login("13800000005", "user10005");
        Intent open = shadowOf(topics("#异地恋能坚持吗#")).getNextStartedActivity();
        // This topic opens TopicCommentActivity in MODE_TOPIC_COMMENT_AUTH rather than the topic
        // details screen.
        assertEquals(TopicCommentActivity.MODE_TOPIC_COMMENT_AUTH, open.getIntExtra("mode", -1));
        Activity pk = Robolectric.buildActivity(TopicCommentActivity.class, open).setup().get();
        idleUntil(() -> pk.findViewById(R.id.ll_left_red) != null);
        pk.findViewById(R.id.ll_left_red).performClick();
        // One tap on the left side must add exactly one vote in total.
        idleUntil(() -> votes() > 0);
        assertEquals(1, votes());
    }

    /**
     * Fetches topic 1 from the backend and sums both sides of its PK data.
     */
    private static int votes() {
        java.util.Map<String, Object> map = Collections.singletonMap("topic_id", "1");
        dalravex.customer.entity.TopicPkData pk = RetrofitClient.getInstance().create(SocietyService.class)
                .getGfangTopicDetail(map).toBlocking().first().getData().getPkData();
        return pk.getSupport() + pk.getNotSupport();
    }

    @Test
    public void aCommentOnAVideoThatIsGoneLeavesThePlayerOpen() {
        TestBackend.login("13800000005", "user10005");
        // A video taken down since it was listed: the player gets no pages.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DouYinPlayActivity.class).putExtra(DouYinPlayActivity.FORUM_ID, "404");
        DouYinPlayActivity act = Robolectric.buildActivity(DouYinPlayActivity.class, intent).setup().get();
        // Idles for one second of wall-clock time so the player's request for post 404 can come
        // back before the send.
        long until = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > until);
        send(act.getWindow().getDecorView(), "好看");
        shadowOf(Looper.getMainLooper()).idle();
        // The send must neither close the player nor show the comment success toast.
        assertTrue(!act.isFinishing());
        assertTrue(!act.getString(R.string.comment_success_tip).equals(ShadowToast.getTextOfLatestToast()));
    }
}

package dalravex.customer.society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.SocietyUploadActivity;
import dalravex.customer.activity.TopicCommentActivity;
import dalravex.customer.activity.TopicDetailsActivity;
import dalravex.customer.activity.TopicListActivity;
import dalravex.customer.chat.utils.photovideo.takevideo.CameraActivity;
import dalravex.customer.entity.TopicForumData;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.SocietyService;

@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static View row(View root, String text) {
        View v = Ui.row(root.findViewById(R.id.recyclerview), text);
        assertNotNull(text, v);
        return v;
    }

    @Test
    public void aTopicOpensWithItsPostsAndTakesANewPost() throws IOException {
        TestBackend.login("13800000004", "user10004");
        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        TestBackend.idleUntil(() -> Ui.row(root.findViewById(R.id.recyclerview), "#周末去哪儿#") != null);
        row(root, "#周末去哪儿#").findViewById(R.id.root_view).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), open.getComponent().getClassName());

        TopicDetailsActivity topic = Robolectric.buildActivity(TopicDetailsActivity.class, open).setup().get();
        topic.findViewById(R.id.im_push_btn).performClick();
        Intent push = shadowOf(topic).getNextStartedActivity();
        SocietyUploadActivity upload = Robolectric.buildActivity(SocietyUploadActivity.class, push).setup().get();
        File photo = Ui.picture(upload.getCacheDir(), "park.png");
        upload.onActivityResult(99, CameraActivity.RESULT_PHOTO, new Intent().putExtra("take_photo", photo.getPath()));
        ((EditText) upload.findViewById(R.id.tv_content)).setText("公园野餐");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        upload.findViewById(R.id.commit_btn).performClick();
        TestBackend.idleUntil(upload::isFinishing);

        View posts = topic.getWindow().getDecorView();
        TestBackend.idleUntil(() -> Ui.text(posts, "公园野餐") != null);
        assertNotNull("the new post shows under the topic", Ui.text(posts, "公园野餐"));
    }

    @Test
    public void aPkTopicTakesOneVote() {
        TestBackend.login("13800000005", "user10005");
        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        TestBackend.idleUntil(() -> Ui.row(root.findViewById(R.id.recyclerview), "#异地恋能坚持吗#") != null);
        row(root, "#异地恋能坚持吗#").findViewById(R.id.root_view).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("mode", -1));

        TopicCommentActivity pk = Robolectric.buildActivity(TopicCommentActivity.class, open).setup().get();
        View page = pk.getWindow().getDecorView();
        TestBackend.idleUntil(() -> page.findViewById(R.id.ll_left_red) != null);
        page.findViewById(R.id.ll_left_red).performClick();
        TestBackend.idleUntil(() -> Ui.text(page, "1" + pk.getString(R.string.support_num_tip)) != null || votes() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, votes());
    }

    private static int votes() {
        Map<String, Object> map = new HashMap<>();
        map.put("topic_id", "1");
        TopicForumData t = RetrofitClient.getInstance().create(SocietyService.class).getGfangTopicDetail(map).toBlocking().first().getData();
        return t.getPkData().getSupport() + t.getPkData().getNotSupport();
    }
}

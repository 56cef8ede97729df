/*
 * Publishes a post in each SocietyUploadActivity mode (photo, video, voice and new topic) as 10004
 * and reads the result back from the backend. The @Before method resets the picker library's click
 * guard, logs in and grants camera, storage and audio permissions. open starts the screen in one
 * mode. submit waits past the click guard, types the text, taps commit and idles. Tests then wait
 * for the screen to finish and check myPosts or the topic list. Media enters the way the picker,
 * camera screen or recorder hands it back.
 */
package dalravex.customer.society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.SocietyUploadActivity;
import dalravex.customer.chat.utils.photovideo.takevideo.CameraActivity;
import dalravex.customer.entity.TopicForumData;
import dalravex.customer.entity.TopticData;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.SocietyService;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void login() throws ReflectiveOperationException {
        // Robolectric restarts the clock for each test; the double-tap guard keeps its last time.
        java.lang.reflect.Field last = com.luck.picture.lib.tools.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, so setting it to 0 affects every later click check in this run, not
        // one instance.
        last.setLong(null, 0L);
        TestBackend.login("13800000004", "user10004");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO);
    }

    private static SocietyUploadActivity open(int mode) {
        // The mode travels in the key_mode_key extra; setup takes the screen through create, start
        // and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocietyUploadActivity.class).putExtra("key_mode_key", mode);
        return Robolectric.buildActivity(SocietyUploadActivity.class, intent).setup().get();
    }

    private static void submit(SocietyUploadActivity act, String content) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // past the double-tap guard
        ((EditText) act.findViewById(R.id.tv_content)).setText(content);
        act.findViewById(R.id.commit_btn).performClick();
        // Idling after the tap runs what the click posted, so a validation toast can be read at
        // once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lists 10004's posts from the backend; tests take index 0 as the post just published.
     */
    private static List<TopicForumData> myPosts() {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", "10004");
        return RetrofitClient.getInstance().create(SocietyService.class).getUserForumList(map).toBlocking().first().getData();
    }

    @Test
    public void aPhotoPostFromThePickerIsPublished() throws IOException {
        SocietyUploadActivity act = open(SocietyUploadActivity.TYPE_PHOTO);
        // openPhotos starts the picker; the test answers that intent as the picker would, with one
        // png LocalMedia from the cache directory.
        act.openPhotos();
        Intent picker = shadowOf(act).getNextStartedActivity();
        LocalMedia media = new LocalMedia();
        media.setPath(Ui.picture(act.getCacheDir(), "sunset.png").getPath());
        media.setPictureType("image/png");
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(media))));

        submit(act, "海边的照片");
        TestBackend.idleUntil(act::isFinishing);
        TopicForumData post = myPosts().get(0);
        assertEquals("海边的照片", post.getTitle());
        // A photo post is stored as forum type 1; the video and voice tests below expect 2 and 3.
        assertEquals(1, post.getForumType());
    }

    @Test
    public void aVideoPostFromThePickerIsPublishedWithItsFrame() throws IOException {
        SocietyUploadActivity act = open(SocietyUploadActivity.TYPE_VIDEO);
        act.openPhotos();
        Intent picker = shadowOf(act).getNextStartedActivity();
        // The video file only needs a few bytes to exist; what the retriever reads from it comes
        // from the shadow frame registered next.
        File video = new File(act.getCacheDir(), "beach.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p'});
        }
        // What a device's media retriever reads from the file (its getFrameAtTime() asks for 1 µs here).
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.getPath()), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        LocalMedia media = new LocalMedia();
        media.setPath(video.getPath());
        media.setPictureType("video/mp4");
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(media))));
        // The picked video shows its preview area before anything is submitted.
        assertTrue(act.findViewById(R.id.layout_video).isShown());

        submit(act, "海边的视频");
        TestBackend.idleUntil(act::isFinishing);
        TopicForumData post = myPosts().get(0);
        assertEquals("海边的视频", post.getTitle());
        assertEquals(2, post.getForumType());
        // A non-empty forum picture shows the extracted frame was sent as the post's image.
        assertFalse("the frame is its picture", post.getForumPic().isEmpty());
    }

    @Test
    public void aNewTopicWithACameraPhotoIsPublished() throws IOException {
        SocietyUploadActivity act = open(SocietyUploadActivity.TYPE_SUBJECT);
        ((EditText) act.findViewById(R.id.ed_subject)).setText("早餐吃什么");

        // The camera screen hands the device camera app a file to fill and answers with its path.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.android.camera";
        cameraApp.activityInfo.name = "Camera";
        // Registering a ResolveInfo for ACTION_IMAGE_CAPTURE gives the capture intent a handler in
        // the shadow package manager.
        shadowOf(camera.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        Ui.text(camera.getWindow().getDecorView(), "拍照").performClick();
        Intent toCamera = shadowOf(camera).getNextStartedActivity();
        Uri output = toCamera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written under the camera screen's external photo directory, named after
        // EXTRA_OUTPUT, as the camera app would fill it; the result carries no intent data.
        Ui.picture(camera.getExternalFilesDir("photo"), output.getLastPathSegment());
        shadowOf(camera).receiveResult(toCamera, Activity.RESULT_OK, null);
        assertEquals(CameraActivity.RESULT_PHOTO, shadowOf(camera).getResultCode());
        // The result intent is kept and handed to the upload screen only after the photo-less
        // submit.
        Intent photo = shadowOf(camera).getResultIntent();

        submit(act, "分享你的早餐");
        // Subject and text without a photo must be refused with the photo tip.
        assertEquals(act.getString(R.string.push_topic_photo_tip), ShadowToast.getTextOfLatestToast());

        act.onActivityResult(99, CameraActivity.RESULT_PHOTO, photo);
        submit(act, "分享你的早餐");
        TestBackend.idleUntil(act::isFinishing);
        boolean found = false;
        for (TopticData t : RetrofitClient.getInstance().create(SocietyService.class).getTopicList(new HashMap<>()).toBlocking().first().getData().getUserTopic()) {
            // found is ORed over the whole user-topic list, so the new topic may sit anywhere in
            // it.
            found |= "早餐吃什么".equals(t.getTitle());
        }
        assertTrue("the new topic is listed", found);
    }

    @Test
    public void aCameraPhotoIsKeptWhenTheCameraScreenIsRecreated() throws Exception {
        // FileProvider keeps the first test's storage root; this test has its own
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        try {
            cameraPhotoAfterRecreate();
        } finally {
            ((Map<?, ?>) roots.get(null)).clear();
        }
    }

    private static void cameraPhotoAfterRecreate() throws IOException {
        SocietyUploadActivity act = open(SocietyUploadActivity.TYPE_SUBJECT);
        ((EditText) act.findViewById(R.id.ed_subject)).setText("午餐吃什么");

        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.android.camera";
        cameraApp.activityInfo.name = "Camera";
        shadowOf(controller.get().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        Ui.text(controller.get().getWindow().getDecorView(), "拍照").performClick();
        Intent toCamera = shadowOf(controller.get()).getNextStartedActivity();
        Uri output = toCamera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the system rebuilds the camera screen (a rotation) while the camera app is in front
        CameraActivity camera = controller.recreate().get();
        // The file is written with the recreated instance's directory but the name from the intent
        // sent before recreation, so the result must still resolve to that file.
        Ui.picture(camera.getExternalFilesDir("photo"), output.getLastPathSegment());
        shadowOf(camera).receiveResult(toCamera, Activity.RESULT_OK, null);
        // RESULT_PHOTO here shows the output location survived the recreation.
        assertEquals(CameraActivity.RESULT_PHOTO, shadowOf(camera).getResultCode());

        act.onActivityResult(99, CameraActivity.RESULT_PHOTO, shadowOf(camera).getResultIntent());
        submit(act, "分享你的午餐");
        TestBackend.idleUntil(act::isFinishing);
    }

    @Test
    public void aVoicePostIsRecordedAndPublished() throws Exception {
        SocietyUploadActivity act = open(SocietyUploadActivity.TYPE_VIOCE);
        View record = act.findViewById(R.id.btn_record);
        // Press and release with three looper seconds between them; the touch point only needs to
        // fall inside the button.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        submit(act, "听我唱");
        assertEquals("the recorder wrote nothing here", "请重新上传录音", ShadowToast.getTextOfLatestToast());

        // What the microphone would have written.
        java.lang.reflect.Field path = record.getClass().getDeclaredField("mFilePath");
        path.setAccessible(true);
        // The bytes go to the path the button recorded to, so the second submit finds a non-empty
        // file.
        try (FileOutputStream out = new FileOutputStream((String) path.get(record))) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xf1, 0x50, (byte) 0x80});
        }
        submit(act, "听我唱");
        TestBackend.idleUntil(act::isFinishing);
        TopicForumData post = myPosts().get(0);
        assertEquals("听我唱", post.getTitle());
        assertEquals(3, post.getForumType());
    }

    @Test
    public void aVoiceHeldPastTheLimitIsKeptWithoutPlayingOnRelease() {
        SocietyUploadActivity act = open(SocietyUploadActivity.TYPE_VIOCE);
        TextView record = act.findViewById(R.id.btn_record);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The release after the limit must leave the take waiting rather than start playback.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61)); // the 60 s limit ends the take
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the take waits for a tap to play", "点击播放", record.getText().toString());
    }

    @Test
    public void eachModeChecksItsInputBeforeSending() {
        // Comparing the post count before and after shows none of the four refused submits reached
        // the backend.
        int before = myPosts().size();
        submit(open(SocietyUploadActivity.TYPE_PHOTO), "");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        submit(open(SocietyUploadActivity.TYPE_VIDEO), "视频");
        assertEquals("a user posts videos to the feed; the file is missing", "请选择上传视频", ShadowToast.getTextOfLatestToast());
        submit(open(SocietyUploadActivity.TYPE_VIOCE), "声音");
        assertEquals("请先录音", ShadowToast.getTextOfLatestToast());
        SocietyUploadActivity topic = open(SocietyUploadActivity.TYPE_SUBJECT);
        ((EditText) topic.findViewById(R.id.ed_subject)).setText("一二三四五六七八九十一二三四五六七八九十一二三四五六");
        // The 26-character subject must be refused with the title tip, leaving the screen open.
        submit(topic, "内容");
        assertEquals(topic.getString(R.string.push_title_topic_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(topic.isFinishing());
        assertEquals(before, myPosts().size());
    }
}

/*
 * Opens four screens on their own and checks what each shows once the backend has answered: the
 * beauty preview, the two level lists, the personal QR code screen and the system notices. Each
 * test first logs in the account whose seed data it asserts, then builds the activity directly
 * from an intent instead of navigating to it.
 */
package dalravex.customer.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.GradeActivity;
import dalravex.customer.activity.IntegrationGradeActivity;
import dalravex.customer.activity.SystemMsgActivity;
import dalravex.customer.agora.EditBeautyActivity;
import dalravex.customer.chat.activity.Person2CodeActivity;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void beautyPreviewRunsTheFilteredCameraUntilClosed() {
        TestBackend.login("13800000001", "host10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditBeautyActivity.class)
                .putExtra("C_Role", 1).putExtra("ecHANEL", "room_1");
        // Kept as a controller so the test can drive pause, stop and destroy itself later.
        ActivityController<EditBeautyActivity> controller = Robolectric.buildActivity(EditBeautyActivity.class, intent).setup();
        EditBeautyActivity beauty = controller.get();
        // While the preview runs, the video frame filter parameter must be TRUE and exactly one
        // view must sit in the local video container.
        assertEquals(Boolean.TRUE, AVChatManager.getInstance().getParameter(AVChatParameters.KEY_VIDEO_FRAME_FILTER));
        assertEquals(1, ((ViewGroup) beauty.findViewById(R.id.local_video_view_container)).getChildCount());
        // Closing must finish the screen. Robolectric does not run the rest of the lifecycle on
        // finish, so the test drives it to destroy by hand, and after that the filter parameter
        // must be cleared.
        Profile.click(beauty.findViewById(R.id.tv_close));
        assertTrue(beauty.isFinishing());
        controller.pause().stop().destroy();
        assertNull(AVChatManager.getInstance().getParameter(AVChatParameters.KEY_VIDEO_FRAME_FILTER));
    }

    @Test
    public void levelScreensListTheirRows() {
        TestBackend.login("13800000004", "user10004");
        // Both level screens use the same recyclerview id and the same check, so one loop covers
        // them. The simple class name is the assertion message, so a failure names the screen,
        // which must list at least 10 rows.
        for (Class<? extends android.app.Activity> type : new Class[]{GradeActivity.class, IntegrationGradeActivity.class}) {
            android.app.Activity level = Profile.open(type, new Intent(RuntimeEnvironment.getApplication(), type));
            RecyclerView list = level.findViewById(R.id.recyclerview);
            assertTrue(type.getSimpleName(), list.getAdapter().getItemCount() >= 10);
        }
    }

    @Test
    public void qrCodeShowsMyIdSavesItAndCopiesIt() {
        TestBackend.login("13800000004", "user10004");
        Person2CodeActivity code = Profile.open(Person2CodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Person2CodeActivity.class));
        assertEquals("路人甲", ((TextView) code.findViewById(R.id.tv_userName)).getText().toString());
        assertNotNull(((ImageView) code.findViewById(R.id.iv_erWeiMa)).getDrawable());
        Profile.click(code.findViewById(R.id.iv_save));
        // The save toast reads 已保存到 followed by the file path. Stripping that prefix leaves the
        // path, and the file there must not be empty.
        assertTrue(Profile.toasts(), new File(ShadowToast.getTextOfLatestToast().replace("已保存到", "")).length() > 0);
        Profile.click(code.findViewById(R.id.ll_copy));
        // The clipboard receives the bare ID 10004, while the toast adds a prefix in front of it.
        ClipboardManager clip = (ClipboardManager) code.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10004", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(Profile.toasts(), Profile.toasted("已复制ID：10004"));
    }

    @Test
    public void systemNoticesOpen() {
        TestBackend.login("13800000004", "user10004");
        // An empty Intent is enough here. The test checks only the title and that the list has an
        // adapter.
        SystemMsgActivity notices = Profile.open(SystemMsgActivity.class, new Intent());
        assertEquals("系统通知", ((TextView) notices.findViewById(R.id.jmui_title_tv)).getText().toString());
        assertNotNull(((RecyclerView) notices.findViewById(R.id.recyclerview)).getAdapter());
    }
}

package dalravex.customer.ktv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.agora.live.LiveRoomAudioActivity;
import dalravex.customer.application.JGApplication;
import dalravex.customer.entity.RoomData;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.KtvService;

/** Shared steps of the KTV room tests. */
abstract class RoomTestBase {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @After
    public void closeRooms() {
        idle();
        // as a device closes the windows a destroyed screen leaves open (Robolectric does not)
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) d.dismiss();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null) popup.dismiss();
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean chatRoomOpened;

    /** Logs an account in to NIM alone (to act as another member of a chat room). */
    static void nimLogin(String account) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, "token"));
        idle();
    }

    static void enterChatRoom(String cid, String nick) {
        EnterChatRoomData data = new EnterChatRoomData(cid);
        data.setNick(nick);
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
        idle();
    }

    /** Logs in to the backend and to NIM, as the app does after log-in. */
    static UserEntity login(String mobile, String pwd) {
        if (!chatRoomOpened) {
            // the room's creator opens its chat room, so that everybody else comes in as a guest
            chatRoomOpened = true;
            nimLogin("10002");
            enterChatRoom("cr5001", "晓晴");
            NIMClient.getService(ChatRoomService.class).exitChatRoom("cr5001");
        }
        UserEntity user = TestBackend.login(mobile, pwd);
        NIMClient.getService(AuthService.class).login(new LoginInfo(user.getCust_id(), user.getSek()));
        idle();
        return user;
    }

    <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Leaves a room as its screen does when it closes. */
    void close(Activity a) {
        for (ActivityController<?> c : opened) if (c.get() == a) c.pause().stop().destroy();
        opened.removeIf(c -> c.get() == a);
    }

    /** Opens a room with the Intent LiveRoomAudioActivity.start builds, and waits for its info. */
    LiveRoomAudioActivity open(String roomId, String creator) {
        RoomData data = new RoomData();
        data.setRoomId(roomId);
        data.setCid("cr" + roomId);
        data.setCreCustId(creator);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveRoomAudioActivity.start(host, data);
        LiveRoomAudioActivity room = build(LiveRoomAudioActivity.class, shadowOf(host).getNextStartedActivity());
        TextView title = room.findViewById(R.id.tv_room_title);
        TestBackend.idleUntil(() -> title.getText().length() > 0);
        return room;
    }

    static Map<String, Object> room(String roomId) {
        Map<String, Object> map = new HashMap<>();
        map.put("room_id", roomId);
        return map;
    }

    static KtvService ktv() {
        return RetrofitClient.getInstance().create(KtvService.class);
    }

    static RoomData info(String roomId) {
        return ktv().getClipKtvData(room(roomId)).toBlocking().first().getData();
    }

    /** A member of the room as the backend lists them, null if not in it. */
    static UserDetailsNewData member(String roomId, String custId) {
        List<UserDetailsNewData> list = ktv().getKtvRoomMember(room(roomId)).toBlocking().first().getData();
        for (UserDetailsNewData u : list) if (custId.equals(u.getId())) return u;
        return null;
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The view with this id in row pos of the list, laid out first. */
    static View row(RecyclerView list, int pos, int id) {
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > pos);
        list.scrollToPosition(pos);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View item = list.findViewHolderForAdapterPosition(pos).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    static <T extends Dialog> T shown(Class<T> type) {
        Dialog d = ShadowDialog.getLatestDialog();
        return type.isInstance(d) && d.isShowing() ? type.cast(d) : null;
    }

    static void useTempSongDir() throws Exception {
        JGApplication.KTV_MP4_DIR = Files.createTempDirectory("ktv").toString() + File.separator;
    }

    /** Picks the first song of the picker, lets it download and goes on the mic with voice; returns its title. */
    static String takeMicWithFirstSong(LiveRoomAudioActivity room) {
        room.findViewById(R.id.tv_mai).performClick();
        RecyclerView songs = popup().findViewById(R.id.recy_views);
        String title = ((TextView) row(songs, 0, R.id.tv_title)).getText().toString();
        TextView play = (TextView) row(songs, 0, R.id.tv_play);
        play.performClick();
        TestBackend.idleUntil(() -> "演唱".equals(((TextView) row(songs, 0, R.id.tv_play)).getText().toString()));
        row(songs, 0, R.id.tv_play).performClick();
        idle();
        popup().findViewById(R.id.btn_up_mai).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_voice_mike).performClick();
        TestBackend.idleUntil(() -> "1".equals(info("5001").getSingNums()));
        return title;
    }
}

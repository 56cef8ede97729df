package dalravex.customer.ktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.agora.live.LiveRoomAudioActivity;
import dalravex.customer.entity.RoomData;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.KtvService;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** Logs in to the backend and to NIM, as the app does after log-in. */
    static UserEntity login(String mobile, String pwd) {
        UserEntity user = TestBackend.login(mobile, pwd);
        NIMClient.getService(AuthService.class).login(new LoginInfo(user.getCust_id(), user.getSek()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return user;
    }

    /** Opens a room with the Intent LiveRoomAudioActivity.start builds. */
    static LiveRoomAudioActivity open(String roomId, String creator) {
        RoomData data = new RoomData();
        data.setRoomId(roomId);
        data.setCid("cr" + roomId);
        data.setCreCustId(creator);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveRoomAudioActivity.start(host, data);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(LiveRoomAudioActivity.class, intent).setup().get();
    }

    static List<UserDetailsNewData> members(String roomId) {
        Map<String, Object> map = new HashMap<>();
        map.put("room_id", roomId);
        List<UserDetailsNewData> list = RetrofitClient.getInstance().create(KtvService.class).getKtvRoomMember(map)
                .toBlocking().first().getData();
        return list == null ? new ArrayList<>() : list;
    }

    @Test
    public void enterRoomJoinsItsChatRoomThenLeaves() {
        login("13800000004", "user10004");
        LiveRoomAudioActivity room = open("5001", "10002");
        TextView title = room.findViewById(R.id.tv_room_title);
        TestBackend.idleUntil(() -> "晓晴的K歌房".equals(title.getText().toString()));
        assertEquals("晓晴的K歌房", title.getText().toString());
        boolean joined = false;
        for (UserDetailsNewData u : members("5001")) joined |= "10004".equals(u.getId());
        assertTrue(joined);
        RecyclerView msgs = room.findViewById(R.id.recy_msg);
        TestBackend.idleUntil(() -> msgs.getAdapter().getItemCount() > 0);
        assertTrue(msgs.getAdapter().getItemCount() > 0);
        room.findViewById(R.id.iv_close).performClick();
        assertTrue(room.isFinishing());
    }
}

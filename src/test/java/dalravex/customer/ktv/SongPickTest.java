/*
 * Exercises the song picker and the mic in a KTV room: choosing and downloading a song, going on
 * and off the mic, and what another member sees of the mic queue, the song list and the singer
 * leaving. The tests also browse singers, categories and the room's song history. Each test starts
 * by pointing downloads at a fresh temporary folder, then logs in and opens room 5001. It then
 * checks the screen against the backend's room info and history. The helpers song and hisCount
 * build the map for a single song request and read the history length from the backend.
 */
package dalravex.customer.ktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.agora.live.LiveRoomAudioActivity;
import dalravex.customer.application.JGApplication;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.entity.RoomData;

@RunWith(RobolectricTestRunner.class)
public class SongPickTest extends RoomTestBase {

    /**
     * Adds music_id to a fresh room map, so each request carries its own song.
     */
    static Map<String, Object> song(String roomId, String musicId) {
        Map<String, Object> map = room(roomId);
        map.put("music_id", musicId);
        return map;
    }

    /**
     * Reads the backend's history rather than the screen, so a delete can be checked at its
     * source.
     */
    static int hisCount(String roomId) {
        return ktv().getHisMusic(room(roomId)).toBlocking().first().getData().size();
    }

    @Test
    public void pickedSongIsDownloadedThenSungOnTheMic() throws Exception {
        useTempSongDir();
        login("13800000004", "user10004");
        LiveRoomAudioActivity room = open("5001", "10002");
        String title = takeMicWithFirstSong(room);
        RoomData now = info("5001");
        // The backend counts one singer, and its current song is the one picked.
        assertEquals("1", now.getSingNums());
        assertEquals(title, now.getMusicName());
        // One downloaded file ending in _mv.wav, which the fresh temporary folder makes countable.
        assertEquals(1, new File(JGApplication.KTV_MP4_DIR).list((d, n) -> n.endsWith("_mv.wav")).length);
        // One seat in the grid, and the mic button now offers 下麦.
        assertEquals(1, ((ViewGroup) room.findViewById(R.id.grid_container)).getChildCount());
        assertEquals("下麦", ((TextView) room.findViewById(R.id.tv_mai)).getText().toString());
        assertEquals(View.VISIBLE, room.findViewById(R.id.wave_view).getVisibility());
    }

    @Test
    public void leavingTheMicFreesTheSeat() throws Exception {
        useTempSongDir();
        login("13800000004", "user10004");
        LiveRoomAudioActivity room = open("5001", "10002");
        takeMicWithFirstSong(room);
        // A second tap on the mic button leaves the mic; the backend's singer count then drops to
        // 0.
        room.findViewById(R.id.tv_mai).performClick();
        TestBackend.idleUntil(() -> "0".equals(info("5001").getSingNums()));
        assertEquals("0", info("5001").getSingNums());
        // The seat is gone, and the button offers 上麦 again.
        assertEquals(0, ((ViewGroup) room.findViewById(R.id.grid_container)).getChildCount());
        assertEquals("上麦", ((TextView) room.findViewById(R.id.tv_mai)).getText().toString());
    }

    @Test
    public void anotherMemberSeesTheMicQueueAndTheSingerLeaving() throws Exception {
        useTempSongDir();
        login("13800000004", "user10004");
        LiveRoomAudioActivity singer = open("5001", "10002");
        String title = takeMicWithFirstSong(singer);

        login("13800000005", "user10005");
        LiveRoomAudioActivity room = open("5001", "10002");
        // The second member opens the mic queue, whose first row is the singer 路人甲 and the song.
        room.findViewById(R.id.tv_mai_list).performClick();
        RecyclerView queue = popup().findViewById(R.id.recy_views);
        assertEquals("路人甲", ((TextView) row(queue, 0, R.id.tv_name)).getText().toString());
        assertEquals(title, ((TextView) row(queue, 0, R.id.tv_music_name)).getText().toString());
        // The room's song list also shows the song being sung.
        room.findViewById(R.id.tv_song_list).performClick();
        assertEquals(title, ((TextView) row(popup().findViewById(R.id.recy_views), 0, R.id.tv_title)).getText().toString());

        // 路人甲 leaves the room: the others see it, and the mic queue is empty again
        nimLogin("10004");
        // The singer's screen closes under 10004's NIM session; the session then returns to 10005,
        // whose screen is checked.
        close(singer);
        nimLogin("10005");
        room.findViewById(R.id.tv_mai_list).performClick();
        // The queue's adapter is read once its popup is reopened, and it must empty as the singer
        // leaves.
        BaseQuickAdapter<?> queued = (BaseQuickAdapter<?>) queue.getAdapter();
        TestBackend.idleUntil(() -> queued.getData().isEmpty());
        assertTrue(queued.getData().isEmpty());
        RecyclerView msgs = room.findViewById(R.id.recy_msg);
        String last = ((TextView) row(msgs, msgs.getAdapter().getItemCount() - 1, R.id.tv_content)).getText().toString();
        // The room's newest message reports the leaving, and on failure the assertion message
        // shows that text.
        assertTrue(last, last.contains("路人甲\"离开了房间"));
    }

    @Test
    public void singersCategoriesAndHistoryPages() throws Exception {
        useTempSongDir();
        login("13800000004", "user10004");
        LiveRoomAudioActivity room = open("5001", "10002");
        // Opens the song picker without picking a song.
        room.findViewById(R.id.tv_mai).performClick();

        // singers, then one singer's songs
        popup().findViewById(R.id.ll_singer_layout).performClick();
        // Opens the first singer; that singer has 2 songs in this fixture.
        row(popup().findViewById(R.id.recy_views), 0, 0).performClick();
        RecyclerView songs = (RecyclerView) popup().findViewById(R.id.recy_views);
        assertEquals("林晓", ((TextView) row(songs, 0, R.id.tv_singer_name)).getText().toString());
        assertEquals(2, songs.getAdapter().getItemCount());
        // Two backs: from the songs to the singers, then from the singers to the picker.
        popup().findViewById(R.id.tv_back).performClick();
        popup().findViewById(R.id.tv_back).performClick();

        // categories, then the songs of one tag
        popup().findViewById(R.id.ll_cate_layout).performClick();
        ViewGroup flow = popup().findViewById(R.id.flow_layout_first);
        TestBackend.idleUntil(() -> flow.getChildCount() > 0);
        // Picks the second tag, whose first song is 远方.
        flow.getChildAt(1).performClick(); // 民谣
        RecyclerView tagged = (RecyclerView) popup().findViewById(R.id.recy_views);
        assertEquals("远方", ((TextView) row(tagged, 0, R.id.tv_title)).getText().toString());
        popup().findViewById(R.id.iv_back).performClick();
        popup().findViewById(R.id.back_view).performClick();

        // history of the songs sung here: delete one, then clear all
        ktv().rechangeMusic(song("5001", "2")).toBlocking().first();
        ktv().rechangeMusic(song("5001", "4")).toBlocking().first();
        popup().findViewById(R.id.ll_record_layout).performClick();
        RecyclerView history = popup().findViewById(R.id.recy_views);
        View delete = row(history, 0, R.id.tv_delete_single);
        // The count is read before the delete, so the check holds whatever the history held.
        int before = hisCount("5001");
        delete.performClick();
        TestBackend.idleUntil(() -> hisCount("5001") == before - 1);
        assertEquals(before - 1, hisCount("5001"));
        // Clearing needs the confirm dialog; afterwards both the backend and the list are empty.
        popup().findViewById(R.id.tv_clear_all).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok).performClick();
        TestBackend.idleUntil(() -> history.getAdapter().getItemCount() == 0);
        assertEquals(0, hisCount("5001"));
        assertEquals(0, history.getAdapter().getItemCount());
    }
}

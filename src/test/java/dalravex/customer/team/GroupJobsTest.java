/*
 * JUnit tests run under Robolectric that drive the group screens end to end: each test opens an
 * activity, taps its views, waits with TestBackend.idleUntil until the effect shows, and then
 * checks toasts, started intents, and the state read back through Groups and the IM SDK's
 * TeamService. The helpers chain the screens together: open builds a fully set-up activity, next
 * takes the intent that screen started, and that intent feeds the following open call. row lays a
 * list out at a fixed large size so rows can be read by position. TestBackend.start runs once for
 * the whole class, so every test shares its data, and most tests add System.nanoTime to their
 * group names so a search or a list finds only the group that test made.
 */
package dalravex.customer.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nim.uikit.business.team.activity.AdvancedTeamInfoActivity;
import com.netease.nim.uikit.business.team.activity.AdvancedTeamNicknameActivity;
import com.netease.nim.uikit.business.contact.selector.activity.CreateTeamActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.TeamService;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.MainActivity;
import dalravex.customer.activity.ReporterTeamActivity;
import dalravex.customer.activity.SearchTeamActivity;
import dalravex.customer.activity.SelectMemberActivity;
import dalravex.customer.activity.TeamHelperActivity;
import dalravex.customer.activity.TeamListActivity;
import dalravex.customer.activity.TeamMemberAddActivity;
import dalravex.customer.activity.TeamMemberListActivity;
import dalravex.customer.activity.TeamMemberSettingActivity;
import dalravex.customer.activity.TeamMsgBannedActivity;
import dalravex.customer.adapter.TeamHelperAdapter;
import dalravex.customer.adapter.TeamRecommendAdpter;
import dalravex.customer.chat.utils.imagepicker.SelectDialog;
import dalravex.customer.entity.TeamEntity;
import dalravex.customer.entity.TeamMemberEntity;
import dalravex.customer.profile.Profile;
import dalravex.customer.session.SessionHelper;
import dalravex.customer.society.Ui;
import dalravex.customer.widgets.SwitchButton;

/** One test per group job, from its screen through the app to the backend stand-in and back. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    /**
     * JUnit runs this once before any test in the class, so the backend is up before the first
     * open or Groups call.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** The row's view at this adapter position, once the list has been laid out. */
    static View row(RecyclerView list, int position) {
        // Waits until the adapter exists and holds more than position items; for position 20 that
        // means at least 21 items. The rows arrive asynchronously, so laying the list out before
        // this could find no holder.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // The exact 1080 by 6000 spec gives the list a tall viewport, so one layout pass binds
        // many rows. findViewHolderForAdapterPosition returns null for a row that is not laid out,
        // and the .itemView read below would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        // Layout uses the same bounds as the measure, so the measured children are placed and
        // their holders become findable by adapter position.
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible, so the
     * returned screen is resumed and its views are attached.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Each call removes the intent it returns from the activity's queue. A second call returns the
     * next started intent, or null if there is none.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void myGroupsListAndOpenTheGroupChat() {
        Groups.as(Groups.OWNER);
        TeamEntity team = Groups.create("周末K歌群");
        // From the chat tab's groups row.
        MainActivity main = open(MainActivity.class, new Intent());
        ((android.view.ViewGroup) main.findViewById(R.id.layout_main_tabs)).getChildAt(2).performClick();
        // Runs the main looper's posted work from the tab switch before the groups row is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_group).performClick();
        TeamListActivity list = open(TeamListActivity.class, next(main));
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // The group list loads asynchronously; reading the count before it arrives would skip the
        // search.
        TestBackend.idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        // If no row carries the name, at stays -1 and row(rv, -1) finds no holder, so the test
        // fails on that call instead of clicking a wrong row.
        int at = -1;
        // There is no break, so when several rows carry the same name the last one is the one
        // tapped.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (((TextView) row(rv, i).findViewById(R.id.tv_name)).getText().toString().equals("周末K歌群")) at = i;
        }
        row(rv, at).performClick();
        Intent chat = next(list);
        // The tapped group opens MessageActivity, and the intent's session_id must be the IM team
        // id returned when the group was made.
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(team.getTid(), chat.getStringExtra("session_id"));
    }

    /** The user searches for the team by its name. */
    private static SearchTeamActivity searchAsUser(TeamEntity team) {
        // The search runs as the other seed user, so the group being searched for is not one of
        // the searcher's own.
        Groups.as(Groups.USER);
        SearchTeamActivity search = open(SearchTeamActivity.class, new Intent());
        EditText key = search.findViewById(R.id.et_search);
        key.setText(team.getName());
        // Sends the keyboard's search action, as pressing search on the keyboard would; the result
        // list fills asynchronously and is read by the callers through row.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    @Test
    public void findAGroupAndAskToJoin() {
        Groups.as(Groups.OWNER);
        // The nanoTime suffix makes the name unique, so the search returns this group alone and
        // row 0 is it.
        TeamEntity team = Groups.create("读书会" + System.nanoTime());
        SearchTeamActivity search = searchAsUser(team);
        View found = row(search.findViewById(R.id.recyclerview), 0);
        assertEquals(team.getName(), ((TextView) found.findViewById(R.id.tv_name)).getText().toString());
        found.findViewById(R.id.tv_apply).performClick();
        // The wait ends on the exact toast text; the assertion repeats it so the test fails here
        // if the wait stopped without it.
        TestBackend.idleUntil(() -> "申请已发送，等待群主同意".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("申请已发送，等待群主同意", ShadowToast.getTextOfLatestToast());
        // Reads the group detail back through the API after the request; an auth value of "-1" is
        // what these tests take as a pending request.
        assertEquals("-1", Groups.detail(team.getNumber()).getAuth());
    }

    @Test
    public void theFoundGroupStaysListedAfterAskingToJoin() {
        Groups.as(Groups.OWNER);
        TeamEntity team = Groups.create("摄影群" + System.nanoTime());
        SearchTeamActivity search = searchAsUser(team);
        RecyclerView list = search.findViewById(R.id.recyclerview);
        row(list, 0).findViewById(R.id.tv_apply).performClick();
        // The list is read again once the request is sent: it comes back with the request pending.
        TeamRecommendAdpter adapter = (TeamRecommendAdpter) list.getAdapter();
        // The condition also accepts an empty list, so the wait ends both when the list is read
        // again with the pending value and when it comes back empty; the size check below then
        // tells the two apart.
        TestBackend.idleUntil(() -> adapter.getData().isEmpty() || "-1".equals(adapter.getData().get(0).getAuth()));
        java.util.List<TeamEntity> shown = adapter.getData();
        assertEquals(1, shown.size());
        assertEquals(team.getName(), shown.get(0).getName());
        assertEquals("-1", shown.get(0).getAuth());
    }

    @Test
    public void ownerAcceptsAJoinRequestInTheGroupHelper() {
        Groups.as(Groups.OWNER);
        TeamEntity team = Groups.create("helper" + System.nanoTime());
        Groups.as(Groups.USER);
        // The join request goes straight to the API as the user, bypassing the screens, so only
        // the owner's handling is driven through the UI.
        Groups.api().applyJoinGroup(Groups.form("group_number", team.getNumber())).toBlocking().first();
        Groups.as(Groups.OWNER);
        TeamHelperActivity helper = open(TeamHelperActivity.class, new Intent());
        // The newest request comes first.
        View request = row(helper.findViewById(R.id.recyclerview), 0);
        assertEquals(team.getName(), ((TextView) request.findViewById(R.id.tv_name)).getText().toString());
        // Taps the accept action of the newest request, the one for the group this test just made.
        request.findViewById(R.id.tv_commit).performClick();
        TestBackend.idleUntil(() -> "已同意".equals(ShadowToast.getTextOfLatestToast()));
        // Two members means the owner plus the accepted user.
        assertEquals(2, Groups.members(team.getNumber()).size());
        // Checks the IM side as well: the accepted user must show up as in the team.
        assertTrue(NIMClient.getService(TeamService.class).queryTeamMemberBlock(team.getTid(), Groups.USER).isInTeam());
    }

    /** Logs a seed host in, as Groups.as does for the seed users. */
    static void host(String custId) {
        // Builds the login from the id: for "10002" the phone is "1380000" + "0002" =
        // "13800000002" and the password is "host10002". Dropping the first character keeps the
        // phone at eleven digits for a five-character id.
        TestBackend.login("1380000" + custId.substring(1), "host" + custId);
        // Both logins are needed, the app backend one and the IM SDK one with the id as account,
        // since the screens use both.
        NIMClient.getService(AuthService.class).login(new LoginInfo(custId, "token"));
    }

    @Test
    public void groupHelperLoadsTheRequestsPastTheFirstPage() {
        // 21 requests to the owner's groups and one group the owner is not in (the card).
        host("10002");
        // 10002 makes one group of its own; it is the group 10003 is not in, shown as the card.
        Groups.create("recom" + System.nanoTime());
        host("10003");
        ArrayList<TeamEntity> teams = new ArrayList<>();
        // 21 groups are created by 10003, one more than the first page holds, so exactly one
        // request has to come from page 2.
        for (int i = 0; i < 21; i++) {
            teams.add(Groups.create("page" + i + "_" + System.nanoTime()));
        }
        host("10002");
        // 10002 asks to join each of the 21 groups, giving 10003 twenty-one pending requests.
        for (TeamEntity team : teams) {
            Groups.api().applyJoinGroup(Groups.form("group_number", team.getNumber())).toBlocking().first();
        }
        host("10003");
        TeamHelperActivity helper = open(TeamHelperActivity.class, new Intent());
        RecyclerView list = helper.findViewById(R.id.recyclerview);
        TeamHelperAdapter adapter = (TeamHelperAdapter) list.getAdapter();
        // Waits for position 20, which holds once page 1 has arrived: 20 requests plus the card
        // make 21 items.
        row(list, 20);
        // Scrolling to the end asks for page 2: the 21st request joins the 20 and the card.
        TestBackend.idleUntil(() -> {
            // The last position is read again on every poll, and scrolling there and laying out
            // again is what reaches the end of the list; the wait ends at 22 items, the 21
            // requests plus the card.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            list.layout(0, 0, 1080, 6000);
            return adapter.getData().size() == 22;
        });
        assertEquals(22, adapter.getData().size());
    }

    @Test
    public void createAGroupThenEditItsInfo() throws Exception {
        Groups.as(Groups.OWNER);
        CreateTeamActivity create = open(CreateTeamActivity.class, new Intent());
        ((EditText) create.findViewById(R.id.ed_input_name)).setText("新建的群");
        ((EditText) create.findViewById(R.id.ed_content)).setText("一起玩");
        // The picture has to be chosen before the create tap; it is handed to the screen the way
        // the picker would hand it back.
        picked(create);
        create.findViewById(R.id.tv_create_tip).performClick();
        // The create screen finishes once the group exists, and only then has it started the chat
        // intent read below.
        TestBackend.idleUntil(() -> create.isFinishing());
        Intent chat = next(create);
        String tid = chat.getStringExtra("session_id");
        assertTrue(NIMClient.getService(TeamService.class).queryTeamBlock(tid).isMyTeam());
        // The controller is kept so the chat can later be paused, stopped and brought back, as
        // when leaving it and returning.
        ActivityController<MessageActivity> session = Robolectric.buildActivity(MessageActivity.class, chat).setup();
        TextView title = session.get().findViewById(R.id.message_title);
        assertEquals("新建的群", title.getText().toString());
        // Pausing and stopping here lets restart/resume below replay the return to the chat after
        // the rename.
        session.pause().stop();

        // The edit screen takes the group number, not the IM team id, so the number is looked up
        // by tid through the API.
        String number = Groups.api().getGroupNumberByTid(Groups.form("tid", tid)).toBlocking().first().getData().getGroupNum();
        CreateTeamActivity edit = open(CreateTeamActivity.class, new Intent().putExtra("id", number));
        EditText name = edit.findViewById(R.id.ed_input_name);
        // Waits until the screen has loaded the current name, so the new name typed next is not
        // replaced when the loaded name arrives.
        TestBackend.idleUntil(() -> "新建的群".equals(name.getText().toString()));
        name.setText("改过名的群");
        edit.findViewById(R.id.tv_right_btn).performClick();
        TestBackend.idleUntil(() -> edit.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("改过名的群", Groups.detail(number).getName());
        // Bringing the chat back to the front must refresh its title from the renamed group.
        session.restart().resume();
        assertEquals("the chat it comes back to", "改过名的群", title.getText().toString());
    }

    /** The picker's answer with one picture. */
    static void picked(Activity activity) throws Exception {
        // The media carries a real file from Groups.picture(), since the screen decodes what it
        // sends; the compress path points at that same file.
        LocalMedia media = new LocalMedia(Groups.picture(), "image/png");
        media.setCompressPath(media.getPath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        // getDeclaredMethod looks only at the exact runtime class, so that class must declare
        // onActivityResult itself; setAccessible lets a protected override be called.
        Method result = activity.getClass().getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        // The selection list is passed under PictureSelector's result key with RESULT_OK and
        // request code 188, matching what the picker itself would deliver.
        result.invoke(activity, 188, Activity.RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, list));
    }

    @Test
    public void groupInfoPinsSetsJoinPolicyMutesAndDismisses() {
        TeamEntity team = Groups.withMember("设置群" + System.nanoTime());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvancedTeamInfoActivity.class)
                .putExtra("EXTRA_ID", team.getTid());
        AdvancedTeamInfoActivity info = open(AdvancedTeamInfoActivity.class, intent);
        TextView name = info.findViewById(R.id.team_info_name);
        // Waits for the info screen to load the group's name before any switch is tapped.
        TestBackend.idleUntil(() -> team.getName().equals(name.getText().toString()));
        // each switch toasts the stand-in's words
        info.findViewById(R.id.team_info_top).performClick();
        // Each tap waits for its own toast before the next one, so the three requests do not
        // overlap; showedToast looks at every toast shown, not only the latest.
        TestBackend.idleUntil(() -> ShadowToast.showedToast("已置顶"));
        info.findViewById(R.id.team_info_nodisturb).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("已开启消息免打扰"));
        info.findViewById(R.id.team_info_join_type).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("设置成功"));
        assertTrue(ShadowToast.showedToast("已置顶") && ShadowToast.showedToast("已开启消息免打扰"));
        assertTrue(ShadowToast.showedToast("设置成功"));
        assertTrue(((Switch) info.findViewById(R.id.team_info_top)).isChecked());
        assertTrue(((Switch) info.findViewById(R.id.team_info_nodisturb)).isChecked());
        // setTop is compared as the number 1, while the no-disturb flag and join type come back as
        // strings.
        assertEquals(1, Groups.detail(team.getNumber()).getSetTop());
        assertEquals("1", Groups.detail(team.getNumber()).getIsNodisturb());
        assertEquals("2", Groups.detail(team.getNumber()).getJoinType());

        // The group was made by its owner, so the quit action here dismisses the whole group;
        // afterwards the IM SDK no longer knows the team.
        info.findViewById(R.id.team_info_quit).performClick();
        TestBackend.idleUntil(info::isFinishing);
        assertTrue(info.isFinishing());
        assertEquals("群组已解散", ShadowToast.getTextOfLatestToast());
        assertNull(NIMClient.getService(TeamService.class).queryTeamBlock(team.getTid()));
    }

    @Test
    public void aRemovedMembersTextFailsAndReachesNobody() {
        TeamEntity team = Groups.withMember("移出群" + System.nanoTime());
        // The owner removes the user through the API before the user opens the chat, so the chat
        // still opens but the user is no longer a member.
        Groups.api().deleteCustFromGroup(Groups.form("group_number", team.getNumber(), "cust_id", Groups.USER)).toBlocking().first();
        Groups.as(Groups.USER);
        MessageActivity chat = teamChat(team);
        ((EditText) chat.findViewById(com.netease.nim.uikit.R.id.edit_text_message)).setText("还在吗");
        chat.findViewById(com.netease.nim.uikit.R.id.button_send_message).performClick();
        // Row 0 is the text just sent; its failed state must show on its row.
        View sent = row(chat.findViewById(com.netease.nim.uikit.R.id.message_list_view), 0);
        assertEquals(View.VISIBLE, Ui.text(sent, "发送失败").getVisibility());

        Groups.as(Groups.OWNER);
        RecyclerView ownersList = teamChat(team).findViewById(com.netease.nim.uikit.R.id.message_list_view);
        // Lets the owner's chat finish its pending loads before counting, so zero means the text
        // never arrived rather than not yet loaded.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, ownersList.getAdapter().getItemCount());
    }

    private static MessageActivity teamChat(TeamEntity team) {
        // The session is started from the application context, so the intent lands in the
        // application's queue, not an activity's, and is taken from there.
        SessionHelper.startTeamSession(RuntimeEnvironment.getApplication(), team.getTid());
        return open(MessageActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void ownerManagesAMemberFromTheMemberList() {
        TeamEntity team = Groups.withMember("成员群" + System.nanoTime());
        TeamMemberListActivity list = open(TeamMemberListActivity.class,
                new Intent().putExtra("id", team.getNumber()).putExtra("mode", true));
        row(list.findViewById(R.id.recyclerview), 1).findViewById(R.id.iv_msg_banned).performClick();
        Intent settings = next(list);
        // Row 1 is the member, as other_id shows; the owner's own row comes before it.
        assertEquals(Groups.USER, settings.getStringExtra("other_id"));

        TeamMemberSettingActivity member = open(TeamMemberSettingActivity.class, settings);
        TextView nick = member.findViewById(R.id.tv_nick_right_tip);
        // Waits for the member's nickname to load before acting on the screen.
        TestBackend.idleUntil(() -> "小白".equals(nick.getText().toString()));
        member.findViewById(R.id.tv_banned_right_tip).performClick();
        ((SelectDialog) ShadowDialog.getLatestDialog()).onItemClick(null, null, 0, 0);
        TextView banned = member.findViewById(R.id.tv_banned_right_tip);
        TestBackend.idleUntil(() -> "已禁言".equals(banned.getText().toString()));
        assertEquals("1", Groups.members(team.getNumber()).get(1).getTalkStaus());

        nick.performClick();
        Intent nickIntent = next(member);
        AdvancedTeamNicknameActivity nickname = open(AdvancedTeamNicknameActivity.class, nickIntent);
        ((EditText) nickname.findViewById(R.id.team_nickname_edit)).setText("白白");
        nickname.findViewById(R.id.team_nickname_save).performClick();
        TestBackend.idleUntil(nickname::isFinishing);
        // Robolectric does not pass results between separately built activities, so the nickname
        // screen's result is handed back by hand.
        shadowOf(member).receiveResult(nickIntent, Activity.RESULT_OK, shadowOf(nickname).getResultIntent());
        assertEquals("白白", nick.getText().toString());
        assertEquals("白白", Groups.members(team.getNumber()).get(1).getCustNick());

        // This button removes the member; the group count then drops to the owner alone and the IM
        // team loses the member.
        member.findViewById(R.id.tv_ok_btn).performClick();
        TestBackend.idleUntil(member::isFinishing);
        assertEquals(1, Groups.members(team.getNumber()).size());
        assertNull(NIMClient.getService(TeamService.class).queryTeamMemberBlock(team.getTid(), Groups.USER));
    }

    @Test
    public void inviteAFriendFromGroupInfo() {
        Groups.as(Groups.OWNER);
        TeamEntity team = Groups.create("邀请群" + System.nanoTime());
        AdvancedTeamInfoActivity info = open(AdvancedTeamInfoActivity.class,
                new Intent().putExtra("EXTRA_ID", team.getTid()).putExtra("EXTRA_GROUP_NUMBER", team.getNumber()));
        RecyclerView tiles = info.findViewById(R.id.team_info_members);
        // Waits for the member tiles; with the owner alone the tile count is 3, and the tile at
        // position 1 opens the invite screen.
        TestBackend.idleUntil(() -> tiles.getAdapter().getItemCount() == 3);
        row(tiles, 1).performClick();
        Intent add = next(info);
        assertTrue(add.getBooleanExtra("mode", false));

        TeamMemberAddActivity invite = open(TeamMemberAddActivity.class, add);
        RecyclerView candidates = invite.findViewById(R.id.recyclerview);
        // Lays the candidates out, so every candidate row has a holder for the search below.
        row(candidates, 0);
        int at = -1;
        // The at < 0 check stops the loop at the first row named 小白.
        for (int i = 0; at < 0 && i < candidates.getAdapter().getItemCount(); i++) {
            if ("小白".equals(((TextView) candidates.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString())) at = i;
        }
        // tapped as soon as the list shows; the choice outlasts a moment's wait before 邀请, and the
        // candidates come in one call (no load-more row after them to ask for the list again)
        candidates.findViewHolderForAdapterPosition(at).itemView.performClick();
        // end is fixed before the wait, and the condition keeps idling the backend until the wall
        // clock passes it, half a second later.
        long end = System.currentTimeMillis() + 500;
        TestBackend.idleUntil(() -> System.currentTimeMillis() > end);
        // The last row having a name view shows it is a candidate row and not a load-more row.
        assertNotNull("the list ends with the candidates", row(candidates, candidates.getAdapter().getItemCount() - 1).findViewById(R.id.tv_name));
        invite.findViewById(R.id.jmui_commit_btn).performClick();
        TestBackend.idleUntil(invite::isFinishing);
        // The latest toast is the message, so a failure shows the screen's reply.
        assertTrue(ShadowToast.getTextOfLatestToast(), invite.isFinishing());

        Groups.as(Groups.USER);
        TeamHelperActivity helper = open(TeamHelperActivity.class, new Intent());
        View invitation = row(helper.findViewById(R.id.recyclerview), 0);
        // The invitation row names the inviter, the owner seed user.
        assertEquals("路人甲 邀请你加入群组", ((TextView) invitation.findViewById(R.id.tv_tip)).getText().toString());
        invitation.findViewById(R.id.tv_commit).performClick();
        // Accepting the invitation must make the IM team one the user belongs to.
        TestBackend.idleUntil(() -> NIMClient.getService(TeamService.class).queryTeamBlock(team.getTid()).isMyTeam());
        assertTrue(NIMClient.getService(TeamService.class).queryTeamBlock(team.getTid()).isMyTeam());
    }

    @Test
    public void removeAMemberAfterTheEmptyLastPageOfMembers() {
        // The owner and 19 members: page 1 is full (the owner's row is left out), page 2 is empty.
        TeamEntity team = Groups.withMember("满员群" + System.nanoTime());
        // Each new user joins by request; with the owner and the member from withMember this makes
        // 20 people in all.
        for (int i = 0; i < 18; i++) {
            Profile.newUser();
            Groups.api().applyJoinGroup(Groups.form("group_number", team.getNumber())).toBlocking().first();
        }
        Groups.as(Groups.OWNER);
        // The mode extra false opens the screen for removing members.
        TeamMemberAddActivity remove = open(TeamMemberAddActivity.class,
                new Intent().putExtra("mode", false).putExtra("id", team.getNumber()));
        RecyclerView list = remove.findViewById(R.id.recyclerview);
        // Laying out the 19 rows shows the load-more row, which asks for page 2; the empty page ends it.
        row(list, 18);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 19);
        assertEquals("no load-more row after the empty page", 19, list.getAdapter().getItemCount());
        // Selects the first member, then commits the removal; the list must reload to 18 rows.
        row(list, 0).performClick();
        remove.findViewById(R.id.jmui_commit_btn).performClick();
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 18);
        assertEquals("the list is read again from page 1", 18, list.getAdapter().getItemCount());
    }

    @Test
    public void muteTheWholeGroupAndUnmuteAMember() {
        TeamEntity team = Groups.withMember("禁言群" + System.nanoTime());
        // The member is muted through the API first, so the muted list has exactly one row.
        Groups.api().setBannedData(Groups.form("group_number", team.getNumber(), "setfobd", "1", "cust_id", Groups.USER))
                .toBlocking().first();
        TeamMsgBannedActivity banned = open(TeamMsgBannedActivity.class, new Intent().putExtra("id", team.getNumber()));
        RecyclerView list = banned.findViewById(R.id.recyclerview);
        // The header (the switch) and the one muted member.
        View member = row(list, 1);
        ((SwitchButton) banned.findViewById(R.id.switch_btn)).performClick();
        // Tapping the header switch must set the group-wide mute flag to "1".
        TestBackend.idleUntil(() -> "1".equals(Groups.detail(team.getNumber()).getTalkStatus()));
        assertEquals("1", Groups.detail(team.getNumber()).getTalkStatus());

        // The member row was read before the switch tap; tapping it opens the option dialog, whose
        // first option unmutes.
        member.performClick();
        ((SelectDialog) ShadowDialog.getLatestDialog()).onItemClick(null, null, 0, 0);
        TestBackend.idleUntil(() -> "0".equals(Groups.members(team.getNumber()).get(1).getTalkStaus()));
        assertEquals("0", Groups.members(team.getNumber()).get(1).getTalkStaus());
    }

    @Test
    public void reportAGroupFromItsInfo() {
        TeamEntity team = Groups.withMember("举报群" + System.nanoTime());
        Groups.as(Groups.USER);
        AdvancedTeamInfoActivity info = open(AdvancedTeamInfoActivity.class,
                new Intent().putExtra("EXTRA_ID", team.getTid()).putExtra("EXTRA_GROUP_NUMBER", team.getNumber()));
        info.findViewById(R.id.team_info_report).performClick();
        ReporterTeamActivity report = open(ReporterTeamActivity.class, next(info));
        ((EditText) report.findViewById(R.id.tv_content)).setText("发广告");
        // Picks the report tag at position 1 before committing, together with the typed reason.
        row(report.findViewById(R.id.recy_tag), 1).performClick();
        report.findViewById(R.id.btn_commit).performClick();
        TestBackend.idleUntil(report::isFinishing);
        assertEquals("举报已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void atActionPicksAGroupMember() {
        TeamEntity team = Groups.withMember("艾特群" + System.nanoTime());
        SessionHelper.startTeamSession(RuntimeEnvironment.getApplication(), team.getTid());
        Intent chatIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MessageActivity chat = open(MessageActivity.class, chatIntent);
        TextView at = null;
        android.view.ViewGroup actions = chat.findViewById(com.netease.nim.uikit.R.id.message_actions_layout);
        // Every child of the actions layout is cast to TextView; the loop keeps the one labelled
        // @成员.
        for (int i = 0; i < actions.getChildCount(); i++) {
            if ("@成员".equals(((TextView) actions.getChildAt(i)).getText().toString())) at = (TextView) actions.getChildAt(i);
        }
        assertNotNull(at);
        at.performClick();
        Intent pick = next(chat);
        // The pick screen gets the IM team id under the id extra.
        assertEquals(team.getTid(), pick.getStringExtra("id"));

        SelectMemberActivity select = open(SelectMemberActivity.class, pick);
        // The owner and oneself are not offered.
        RecyclerView members = select.findViewById(R.id.recyclerview);
        row(members, 0).performClick();
        assertEquals(1, members.getAdapter().getItemCount());
        // The chosen member comes back through the result, which must put an @ with the nickname
        // and a trailing space into the message box.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("@小白 ", ((EditText) chat.findViewById(com.netease.nim.uikit.R.id.edit_text_message)).getText().toString());
    }
}

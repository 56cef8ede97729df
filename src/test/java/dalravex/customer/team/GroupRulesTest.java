/*
 * Drives the group screens under Robolectric against the test backend, checking that create,
 * report, invite and search refuse to send while fields are missing, and that the backend's
 * membership rules show through the UI. The first test counts the owner's created groups before
 * and after the refused create, to prove no create request went out. The second builds an open
 * group with a member through the Groups helper, then a second group, switching the logged-in user
 * with Groups.as between steps. tap and settle pace the clicks and wait out requests that should
 * not happen, because the screens answer asynchronously.
 */
package dalravex.customer.team;

import static dalravex.customer.team.GroupJobsTest.open;
import static dalravex.customer.team.GroupJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.netease.nim.uikit.business.contact.selector.activity.CreateTeamActivity;
import com.netease.nim.uikit.business.team.activity.AdvancedTeamInfoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.ReporterTeamActivity;
import dalravex.customer.activity.SearchTeamActivity;
import dalravex.customer.activity.TeamMemberAddActivity;
import dalravex.customer.entity.TeamEntity;

/** The checks the group screens make before they send, and what a member may not do. */
@RunWith(RobolectricTestRunner.class)
public class GroupRulesTest {

    @BeforeClass
    public static void backend() {
        // Runs once before any test, so every screen's network call has a server to reach.
        TestBackend.start();
    }

    /** A click, then the main looper (ButterKnife lets the next click through from there). */
    private static void tap(android.view.View view) {
        view.performClick();
        // Without idling, a second tap in a row would be dropped, and the next toast check would
        // still see the previous message.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Half a second for a request that should not have been sent. */
    private static void settle() {
        long end = System.currentTimeMillis() + 500;
        // The condition turns true only after half a second of wall-clock time, so idleUntil keeps
        // the backend and looper running that long and any stray request can land before the
        // counts are compared.
        TestBackend.idleUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void missingFieldsStopCreateReportAndInvite() throws Exception {
        Groups.as(Groups.OWNER);
        // This count is the baseline that the same query must still return after the refused
        // create.
        int before = Groups.api().getTeamList(Groups.form()).toBlocking().first().getData().getCreateTeamList().size();
        CreateTeamActivity create = open(CreateTeamActivity.class, new Intent());
        // Nothing is filled in yet, so this first tap shows which field the screen checks first.
        tap(create.findViewById(R.id.tv_create_tip));
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.ed_input_name)).setText("没有头像的群");
        tap(create.findViewById(R.id.tv_create_tip));
        assertEquals("请输入群简介", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.ed_content)).setText("简介");
        tap(create.findViewById(R.id.tv_create_tip));
        // With a name and an intro but no picture, the third check fires, so the order is name,
        // then intro, then picture.
        assertEquals("上传群头像", ShadowToast.getTextOfLatestToast());
        settle();
        // An equal count after settling shows that none of the three taps reached the backend.
        assertEquals(before, Groups.api().getTeamList(Groups.form()).toBlocking().first().getData().getCreateTeamList().size());

        // The nanoTime suffix keeps the name unique when runs share the same backend.
        TeamEntity team = Groups.create("规则群" + System.nanoTime());
        ReporterTeamActivity report = open(ReporterTeamActivity.class, new Intent().putExtra("id", team.getNumber()));
        tap(report.findViewById(R.id.btn_commit));
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.tv_content)).setText("发广告");
        tap(report.findViewById(R.id.btn_commit));
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        // The report screen is still open, so neither tap submitted a report.
        assertFalse(report.isFinishing());

        TeamMemberAddActivity invite = open(TeamMemberAddActivity.class,
                new Intent().putExtra("mode", true).putExtra("id", team.getNumber()).putExtra("name", team));
        // This is a single click, with no second tap that would need the looper idled first.
        invite.findViewById(R.id.jmui_commit_btn).performClick();
        assertEquals("请选择成员", ShadowToast.getTextOfLatestToast());
        assertFalse(invite.isFinishing());

        SearchTeamActivity search = open(SearchTeamActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // An empty query leaves the result list with no rows.
        assertEquals(0, ((android.support.v7.widget.RecyclerView) search.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void aMemberMayNotRemoveOthersAndAnApprovalGroupWaitsForTheOwner() {
        // withMember returns with OWNER logged in, so the switch below is needed before acting as
        // the member.
        TeamEntity open = Groups.withMember("开放群" + System.nanoTime());
        Groups.as(Groups.USER);
        // A mode of false opens the member screen in remove mode, where the invite test above used
        // true.
        TeamMemberAddActivity remove = open(TeamMemberAddActivity.class,
                new Intent().putExtra("mode", false).putExtra("id", open.getNumber()));
        // The owner's row is left out; the member picks itself.
        row(remove.findViewById(R.id.recyclerview), 0).performClick();
        remove.findViewById(R.id.jmui_commit_btn).performClick();
        // The refusal comes back from the backend asynchronously, so the check waits for the toast
        // instead of reading it at once.
        TestBackend.idleUntil(() -> "只有群主可以移除成员".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("只有群主可以移除成员", ShadowToast.getTextOfLatestToast());
        // Two members remain, the owner and the user, so nobody was removed.
        assertEquals(2, Groups.members(open.getNumber()).size());

        Groups.as(Groups.OWNER);
        // Unlike withMember, no join type is posted here, so the group keeps the backend's default
        // join setting, which this test expects to need the owner's approval.
        TeamEntity approval = Groups.create("审核群" + System.nanoTime());
        Groups.as(Groups.USER);
        AdvancedTeamInfoActivity info = open(AdvancedTeamInfoActivity.class, new Intent()
                .putExtra("EXTRA_ID", approval.getTid()).putExtra("EXTRA_GROUP_NUMBER", approval.getNumber()));
        Button action = info.findViewById(R.id.team_info_action);
        // The button shows its join text only after the group details load.
        TestBackend.idleUntil(() -> "申请加入".equals(action.getText().toString()));
        action.performClick();
        TestBackend.idleUntil(() -> "已申请".equals(action.getText().toString()));
        assertFalse(action.isEnabled());
        // Only the owner is a member, so applying did not add the user.
        assertEquals(1, Groups.members(approval.getNumber()).size());
        // No screen was started, so the user was not taken into the group.
        assertNull(shadowOf(info).getNextStartedActivity());
    }
}

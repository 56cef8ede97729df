/*
 * Renders a team-invitation chat message. bindContentView returns early without an attachment;
 * otherwise layoutByDirection loads the attachment's logo and shows its text, and tapping the item
 * opens TeamHelperActivity.
 */
package dalravex.customer.session.viewHolder;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import dalravex.customer.R;
import dalravex.customer.activity.TeamHelperActivity;
import dalravex.customer.session.extension.TeamInviteAttachment;
import dalravex.customer.utils.GlideLoadUtils;

public class MsgViewHolderTeamInvite extends MsgViewHolderBase {

    private ImageView mLogo;
    private TextView mTvMsg;

    public MsgViewHolderTeamInvite(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        // These ids must exist in the layout returned by getContentResId, which is inflated before
        // this runs.
        mLogo = findViewById(R.id.im_logo);
        mTvMsg = findViewById(R.id.tv_msg);
    }

    @Override
    protected void bindContentView() {
        // Without an attachment nothing is rebound, so recycled views keep whatever they last
        // showed.
        if (message.getAttachment() == null) {
            return;
        }
        layoutByDirection();
    }

    private void layoutByDirection() {
        // The cast assumes this holder only receives messages whose attachment is a
        // TeamInviteAttachment.
        TeamInviteAttachment attachment = (TeamInviteAttachment) message.getAttachment();
        GlideLoadUtils.getInstance().glideLoad(context, attachment.getLogoUrl(), mLogo, 0);
        String content = attachment.getContent();
        // The sender sees the invitation worded from their own side
        if (!isReceivedMessage()) {
            // String.replace swaps every occurrence, and text lacking the phrase is shown
            // unchanged.
            content = content.replace("邀请你", "已邀请");
        }
        mTvMsg.setText(content);
    }

    @Override
    protected void onItemClick() {
        context.startActivity(new Intent(context, TeamHelperActivity.class));
    }

    @Override
    protected boolean isShowBubble() {
        return true;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_team_invite;
    }
}

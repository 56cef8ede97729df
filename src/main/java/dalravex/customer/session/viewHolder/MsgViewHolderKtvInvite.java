/*
 * The chat bubble for a KTV room invitation. inflateContentView looks up the two views once, and
 * bindContentView fills them from the KtvRoomInviteAttachment each time the row is bound. A tap
 * copies the attachment's room fields into a RoomData and opens the audio room.
 */
package dalravex.customer.session.viewHolder;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import dalravex.customer.R;
import dalravex.customer.agora.live.LiveRoomAudioActivity;
import dalravex.customer.entity.RoomData;
import dalravex.customer.session.extension.KtvRoomInviteAttachment;
import dalravex.customer.utils.GlideLoadUtils;

/**
 * KTV room invitation: the room's picture and name; a tap enters the room.
 */
public class MsgViewHolderKtvInvite extends MsgViewHolderBase {

    private ImageView mLogo;
    private TextView mTvMsg;

    public MsgViewHolderKtvInvite(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        mLogo = findViewById(R.id.im_logo);
        mTvMsg = findViewById(R.id.tv_msg);
    }

    @Override
    protected void bindContentView() {
        // Without an attachment the row keeps whatever its views showed before, since nothing is
        // reset here.
        if (message.getAttachment() == null) {
            return;
        }
        KtvRoomInviteAttachment attachment = (KtvRoomInviteAttachment) message.getAttachment();
        GlideLoadUtils.getInstance().glideLoad(context, attachment.getRoomPic(), mLogo, 0);
        // The prefix depends on direction: the receiver sees 邀请你进入房间：, the sender sees 已邀请进入房间：,
        // and each is followed by the room name.
        mTvMsg.setText((isReceivedMessage() ? "邀请你进入房间：" : "已邀请进入房间：") + attachment.getRoomName());
    }

    @Override
    protected void onItemClick() {
        KtvRoomInviteAttachment attachment = (KtvRoomInviteAttachment) message.getAttachment();
        // RoomData is rebuilt from the invitation alone, so the room opens with the values that
        // were saved when the invite was sent.
        RoomData roomData = new RoomData();
        roomData.setRoomId(attachment.getRoomId());
        roomData.setCid(attachment.getCid());
        roomData.setGhId(attachment.getGhId());
        roomData.setTitle(attachment.getRoomName());
        roomData.setRoomPic(attachment.getRoomPic());
        roomData.setIsLocked(attachment.getIsLocked());
        roomData.setRoomType(attachment.getRoomType());
        roomData.setRoomKind(attachment.getRoomKind());
        roomData.setCreCustId(attachment.getCreCustId());
        LiveRoomAudioActivity.start(context, roomData);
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
        // The layout must contain im_logo and tv_msg, which inflateContentView looks up.
        return R.layout.nim_message_item_ktv_invite;
    }
}

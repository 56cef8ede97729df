/*
 * Binds one seat of a room's mic queue per QueueInfo, choosing which layers of the row are visible
 * from the seat status and the member's mute and video flags. roomUserId picks out the owner's
 * seat for the owner badge; the setter does not rebind, so it must be called before the list is
 * drawn or be followed by a refresh.
 */
package dalravex.customer.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.entity.QueueInfo;
import dalravex.customer.entity.QueueMember;
import dalravex.customer.utils.GlideLoadUtils;

public class MusicVideoAdapter extends BaseQuickAdapter<QueueInfo> {
    /**
     * Account of the room owner; a seat whose member account equals it shows the owner badge, and
     * while it is null no seat shows the badge.
     */
    private String roomUserId;//房主id

    public void setRoomUserId(String roomUserId) {
        this.roomUserId = roomUserId;
    }

    public MusicVideoAdapter(List<QueueInfo> data) {
        super(R.layout.item_music_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueueInfo item) {
        FrameLayout fl_voice = helper.getView(R.id.fl_voice);
        ImageView img_room_owner = helper.getView(R.id.img_room_owner);//房主标志logo
        ImageView img_user_logo = helper.getView(R.id.img_user_logo);//用户头像
        ImageView img_sing_voice = helper.getView(R.id.img_sing_voice);
        LinearLayout ll_is_sing = helper.getView(R.id.ll_is_sing);//正在演唱
        ImageView img_sing_gif = helper.getView(R.id.img_sing_gif);//正在演唱
        LinearLayout ll_sofa = helper.getView(R.id.ll_sofa);//空位状态
        QueueMember queueMember = item.getQueueMember();
        if (queueMember != null) {
            if (item.getQueueMember().getAccount().equals(roomUserId))//房主
                img_room_owner.setVisibility(View.VISIBLE);
            else
                img_room_owner.setVisibility(View.GONE);
        } else
            img_room_owner.setVisibility(View.GONE);
        // Status 0 is an empty seat, 1 a member on the mic who is waiting, 3 the member now
        // singing; other values leave every view as the previous binding set it.
        switch (item.getStatus()) {
            case 0://麦序状态：空位
                ll_is_sing.setVisibility(View.GONE);
                // Status 0 can still carry a member; only a null member shows the sofa
                // placeholder.
                if (item.getQueueMember() == null) {
                    ll_sofa.setVisibility(View.VISIBLE);
                    img_sing_voice.setVisibility(View.GONE);
                    fl_voice.setVisibility(View.GONE);
                    img_user_logo.setVisibility(View.GONE);
                } else {
                    ll_sofa.setVisibility(View.GONE);
                    GlideLoadUtils.getInstance().glideLoad(mContext, item.getQueueMember().getAvatar(), img_user_logo, R.drawable.user_logo);
                    if (item.getIsMuteMicro() != null) {
                        img_sing_voice.setVisibility(View.VISIBLE);
                        // A mute flag of "1" selects the mic icon; a video flag of "1" hides the
                        // voice frame and avatar, and a null flag leaves those views unchanged.
                        img_sing_voice.setSelected(item.getIsMuteMicro().equals("1") ? true : false);
                    }
                    if (item.getIsVideoMicro() != null) {
                        fl_voice.setVisibility(item.getIsVideoMicro().equals("1") ? View.GONE : View.VISIBLE);
                        img_user_logo.setVisibility(item.getIsVideoMicro().equals("1") ? View.GONE : View.VISIBLE);
                    }
                }
                break;
            case 1://麦序状态：已上麦，等待中
                fl_voice.setVisibility(View.VISIBLE);
                ll_is_sing.setVisibility(View.GONE);
                ll_sofa.setVisibility(View.GONE);
                // Unlike status 0, this branch reads the member and both flags without null
                // checks, so a waiting seat needs all three set.
                GlideLoadUtils.getInstance().glideLoad(mContext, item.getQueueMember().getAvatar(), img_user_logo, R.drawable.user_logo);
                img_user_logo.setVisibility(item.getIsVideoMicro().equals("1") ? View.GONE : View.VISIBLE);

                img_sing_voice.setVisibility(View.VISIBLE);
                img_sing_voice.setSelected(item.getIsMuteMicro().equals("1") ? true : false);
                break;
            case 3://麦序状态：正在演唱
                fl_voice.setVisibility(View.VISIBLE);
                ll_is_sing.setVisibility(View.VISIBLE);
                ll_sofa.setVisibility(View.GONE);
                img_sing_voice.setVisibility(View.GONE);
                img_user_logo.setVisibility(View.VISIBLE);
                GlideLoadUtils.getInstance().glideLoad(mContext, item.getQueueMember().getAvatar(), img_user_logo, R.drawable.user_logo);

                // The singing indicator is loaded from a drawable resource into its own image
                // view.
                Glide.with(mContext).load(R.drawable.icon_room_voice_white).into(img_sing_gif);
                break;
            default:
                break;
        }
    }
}

/*
 * Binds room entries to list rows. Each row shows the title, the head count and the singer count,
 * the song now playing, a lock icon, two images, an animated voice icon and a room-kind label. The
 * room kind is "1" for one label and background; any other value gets the other pair. setAnimation
 * only stores a flag.
 */
package dalravex.customer.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.entity.RoomData;
import dalravex.customer.utils.GlideLoadUtils;

public class RoomListAdpter extends BaseQuickAdapter<RoomData> {

    private boolean isAnimation;

    public RoomListAdpter(List<RoomData> data) {
        super(R.layout.item_room_list, data);
    }

    public void setAnimation(boolean animation) {
        isAnimation = animation;
    }

    @Override
    protected void convert(BaseViewHolder holder, RoomData item) {


        holder.setText(R.id.tv_title,item.getTitle());
        // The counts are shown as the number followed by a person unit.
        holder.setText(R.id.tv_room_num, item.getNums() + "人");
        holder.setText(R.id.tv_room_sing, item.getSingNums() + "人");
//      is_locked 1表示锁屏 0表示不加锁
        boolean isEmptyMusic = "-".equals(item.getMusicName())||
                TextUtils.isEmpty(item.getMusicName());
        // A music name of "-" or empty counts as no song: the text is cleared and the view is
        // unselected. Any other name gets a prefix and selects the view.
        holder.setText(R.id.tv_sing_name,isEmptyMusic ? "":"正在唱:"+item.getMusicName());
        holder.getView(R.id.tv_sing_name).setSelected(!isEmptyMusic);
        // Only the exact string "1" shows the lock icon; "0" and other values hide it.
        holder.getView(R.id.img_lock)
                .setVisibility(item.getIsLocked().equals("1") ? View.VISIBLE : View.GONE);


        //房间logo
        ImageView logoImage = (ImageView) holder.getView(R.id.ci_logo);
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getRoomPic(), logoImage, 0);

        ImageView useImage = (ImageView) holder.getView(R.id.ci_user);
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getLogoUrl(), useImage, 0);


        ImageView imgVoice = (ImageView) holder.getView(R.id.img_sing_voice);
        // The voice icon is loaded from a drawable resource through the image loader each time a
        // row binds.
        Glide.with(mContext).load(R.drawable.icon_room_voice).into(imgVoice);


        TextView mTvRoomKind = (TextView) holder.getView(R.id.tv_room_kind);

        if (item.getRoomKind().equals("1")) {
            mTvRoomKind.setText("交友房");
            mTvRoomKind.setBackgroundResource(R.drawable.bg_jiao_you);
        }else{
            mTvRoomKind.setText("K歌房");
            mTvRoomKind.setBackgroundResource(R.drawable.bg_k_ge);
        }


    }

}

/*
 * Fills a room list row from RoomData: the room id with an "ID:" prefix, the title, a count, the
 * owner's nickname and two images, the room cover and the user logo. Both images load through
 * GlideLoadUtils with the default head icon as their fallback drawable.
 */
package dalravex.customer.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.entity.RoomData;
import dalravex.customer.utils.GlideLoadUtils;

public class RoomSListAdpter extends BaseQuickAdapter<RoomData> {

    public RoomSListAdpter(List<RoomData> data) {
        super(R.layout.item_s_room_list, data);
    }

    @Override
    protected void convert(dalravex.customer.base.BaseViewHolder baseViewHolder, RoomData item) {
        baseViewHolder.setText(R.id.tv_user_id,"ID:"+item.getRoomId());
        baseViewHolder.setText(R.id.tv_room_name,item.getTitle());
        baseViewHolder.setText(R.id.tv_user_num,item.getSingNums());
        // A null or empty nickname is replaced by "", which clears text left over in a recycled
        // row.
        baseViewHolder.setText(R.id.tv_user_name, TextUtils.isEmpty(item.getNickName())?"":item.getNickName());
        ImageView iv_room_pic = (ImageView) baseViewHolder.getView(R.id.img_room_pic);
        // Passing R.drawable.jmui_head_icon gives the default head icon as the fallback for a
        // missing cover.
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getRoomPic(), iv_room_pic, R.drawable.jmui_head_icon);


        // The user logo uses the same loader and the same default head icon as the room cover.
        ImageView user_logo = (ImageView) baseViewHolder.getView(R.id.img_user_logo);
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getLogoUrl(), user_logo, R.drawable.jmui_head_icon);


    }
}

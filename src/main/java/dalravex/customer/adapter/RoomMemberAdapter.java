/*
 * Shows chat-room members as avatar circles, with one extra kind of entry: an entry marked offline
 * stands for the member count. In that entry the avatar field holds count text shown over a plain
 * circle. changeUserCount rewrites that text in the first entry, and getCount reads it back, so
 * the count entry has to stay at position 0.
 */
package dalravex.customer.adapter;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.chat.utils.ChatUtils;
import dalravex.customer.utils.GlideLoadUtils;

public class RoomMemberAdapter extends BaseQuickAdapter<ChatRoomMember> {

    private List<ChatRoomMember> queueInfoList = new ArrayList<>();

    public RoomMemberAdapter(List<ChatRoomMember> data) {
        super(R.layout.item_room_member_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatRoomMember item) {

        CircleImageView circleImageView = (CircleImageView) holder.getView(R.id.ci_logo);

        boolean isOnline = item.isOnline();
        // Online avatars get a 1dp border and the count entry gets none.
        int dpWith = isOnline ? 1:0;

        if(isOnline){
            // Online members load their avatar at size 30 and hide the text view.
            GlideLoadUtils.getInstance().glideLoadSize(mContext, item.getAvatar(), circleImageView,30);
        }else{
            // 非在线项的头像字段用来存放人数文本
            circleImageView.setImageResource(R.color._c0000000);
            holder.setText(R.id.tv_text,""+item.getAvatar());
        }
        circleImageView.setBorderWidth((int) ChatUtils.dpToPixel(dpWith,mContext));
        holder.setVisible(R.id.tv_text,!isOnline);
    }

    /**
     * Replaces one entry and redraws only its row; a null message or a position outside the list
     * is ignored.
     */
    public final void updateItem(int position,ChatRoomMember message) {
        if (message != null && position >= 0 && position < mData.size()) {
            mData.set(position, message);
            notifyItemChanged(position);
        }
    }


    /**
     * 更新第一项显示的人数
     */
    public void changeUserCount(int count){

        if(mData != null&&mData.size() > 0){

            String  text = "";
            // The count is shortened with whole-number division. 999 shows as "999", 1500 as "1k",
            // 9999 as "9k", 25000 as "2w". A negative count falls into the first branch and shows
            // as is.
            if(count < 1000){
                 text = ""+count;
            }else if(count >= 1000&&count < 10000){
                  text = count/1000+"k";
            }else if(count >= 10000){
                 text = count/10000+"w";
            }

            // Overwrites the first entry's avatar field, which convert shows as text only while
            // that entry is offline.
            mData.get(0).setAvatar(text);
            notifyItemChanged(0);
        }
    }

    public String getCount(){
        // Returns "0" when the list is null or empty, or else the stored text of the first entry,
        // such as "1k".
        return mData!= null && mData.size() > 0 ?mData.get(0).getAvatar() :"0";
    }
}

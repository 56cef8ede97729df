/*
 * Holds a room's mic queue as QueueInfo entries identified by their key, binding each to its
 * member's avatar and a creator or admin badge. addItem, updateItem and removeItem edit the
 * backing list in place and notify the view, and getQueueInfoList hands out that same list. The
 * badge shows only after setShowRole(true), and since that setter does not notify, it takes effect
 * on the next bind.
 */
package dalravex.customer.adapter;

import android.view.View;
import android.widget.ImageView;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.entity.QueueInfo;
import dalravex.customer.entity.QueueMember;
import dalravex.customer.utils.GlideLoadUtils;
import dalravex.customer.utils.Logger;

public class QueueAdapter extends BaseQuickAdapter<QueueInfo> {

    private boolean isShowRole;

    public QueueAdapter(ArrayList<QueueInfo> data) {
        super(R.layout.item_queue_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueueInfo item) {
        ImageView ci_logo = helper.getView(R.id.ci_logo);
        QueueMember queueMember = item.getQueueMember();
        if (queueMember != null)
            GlideLoadUtils.getInstance().glideLoadSize(mContext, queueMember.getAvatar(), ci_logo, 45);
        ImageView im_role = helper.getView(R.id.im_role);
        int creater = MemberType.CREATOR.getValue();
        int admin = MemberType.ADMIN.getValue();
        int memberRole = 0;
        String memberType = item.getMemberType();
        Logger.t(memberType + "===memberType");
        Logger.t("data:>>>>>>>>>memberType:>" + memberType + "creater:" + creater + "admin" + admin);
        // memberType is compared as text with the chat room MemberType values, so a memberType
        // equal to CREATOR's value written as a string picks the creator icon; any other value
        // leaves memberRole at 0.
        if (("" + creater).equals(memberType)) {//创建者
            memberRole = R.drawable.icon_ktv_creater;
        } else if (("" + admin).equals(memberType)) {//管理员
            memberRole = R.drawable.icon_ktv_manage;
        }
        // INVISIBLE rather than GONE keeps the badge's space when no role applies or roles are
        // hidden.
        im_role.setVisibility(memberRole > 0 && isShowRole == true ? View.VISIBLE : View.INVISIBLE);
        if (memberRole > 0) {
            im_role.setImageResource(memberRole);
        }
    }

    public final void updateItem(int index, QueueInfo model) {
        if (model != null && index >= 0 && index < mData.size()) {
            mData.set(index, model);
            notifyItemChanged(index);
        }
    }

    public boolean isShowRole() {
        return isShowRole;
    }

    public void setShowRole(boolean showRole) {
        isShowRole = showRole;
    }

    public boolean addItem(QueueInfo item) {
        boolean exist = false;
        if (mData != null) {
            for (QueueInfo aItem : mData) {
                // Every entry with the same key takes the new status, and the new item is appended
                // only when none match; the return value says whether a match existed, and a null
                // mData adds nothing and returns false.
                if (aItem != null && aItem.getKey().equals(item.getKey())) {
                    aItem.setStatus(item.getStatus());
                    exist = true;
                }
            }
            if (!exist) {
                mData.add(item);
                notifyItemInserted(mData.size() - 1);
            }
        }
        return exist;
    }

    public void removeItem(String qkey) {
        // Removes every entry with the given key, then rebinds the whole list because the removed
        // positions are not tracked.
        Iterator<QueueInfo> iterator = mData.iterator();
        while (iterator.hasNext()) {
            QueueInfo item = iterator.next();
            if (item.getKey().equals(qkey)) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    public List<QueueInfo> getQueueInfoList() {
        return mData;
    }

    public QueueMember getDataPosition(int position) {
        // position must be in range, since mData.get throws otherwise; a null entry or an entry
        // without a member gives null.
        QueueInfo item = mData.get(position);
        if (item != null) {
            QueueMember queueMember = item.getQueueMember();
            if (queueMember != null) {
                return queueMember;
            }
        }
        return null;
    }
}

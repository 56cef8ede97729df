/*
 * Binds each queued entry to a row in the pop-up queue list, styling it by two flags. One flag
 * says whether the entry belongs to the signed-in user, found by comparing the member account with
 * the stored user id. The other says whether the member is VIP. The delete and change buttons
 * share one click listener supplied by the owner. Each button carries its QueueInfo as a tag, so
 * that listener can tell which entry was pressed.
 */
package dalravex.customer.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.chat.utils.ChatUtils;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.QueueInfo;
import dalravex.customer.entity.QueueMember;
import dalravex.customer.utils.GlideLoadUtils;

public class QueuePopListAdpter extends BaseQuickAdapter<QueueInfo> {

    private View.OnClickListener onClickListener;

    public QueuePopListAdpter(List<QueueInfo> data) {
        super(R.layout.item_queue_list_pop, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, QueueInfo item) {

        // Entries without a member are left unbound, so the row keeps whatever its recycled view
        // last showed.
        if (item == null || item.getQueueMember() == null)
            return;

        QueueMember queueMember = item.getQueueMember();

        String account = queueMember.getAccount();

        final int pos = holder.getLayoutPosition();

        // VIP status is the string "1"; any other value, null included, counts as non-VIP.
        boolean isMemberVip = "1".equals(queueMember.getVip());

        boolean isLogin = false;

        if (SpConstant.getUserId().equals(account)) {
            isLogin = true;
        }

        //添加左边空view
        holder.setVisible(R.id.vi_left_view, isLogin);

        holder.setBackgroundColor(R.id.re_layout, ContextCompat.getColor(mContext, isLogin
                ? R.color.color_f8f8f8 : R.color.white));


        holder.setVisible(R.id.im_vip, isMemberVip);

        //头像处理
        CircleImageView circleImageView = (CircleImageView) holder.getView(R.id.ci_logo);
        // A VIP avatar gets a 2dp border and others get none, converted to pixels for the current
        // screen.
        int dpWith = isMemberVip ? 2 : 0;
        circleImageView.setBorderWidth((int) ChatUtils.dpToPixel(dpWith, mContext));

        GlideLoadUtils.getInstance().glideLoadSizeConnerFive(mContext, queueMember.getAvatar(), circleImageView);

        holder.setText(R.id.tv_music_name, item.getTitle());
        holder.setText(R.id.tv_name, queueMember.getNick());
        holder.setTextColor(R.id.tv_name,ContextCompat.getColor(mContext,isMemberVip ? R.color.color_FF7373 : R.color.c_aaa));

        holder.setOnClickListener(R.id.im_delete, onClickListener);
        holder.setTag(R.id.im_delete, item);

        holder.setOnClickListener(R.id.im_change, onClickListener);
        holder.setTag(R.id.im_change, item);


        // The first row (position 0) is marked as the one singing now.
        holder.setVisible(R.id.im_singing,pos == 0);

        // 删除和换位按钮仅对自己可见
        holder.setVisible(R.id.im_delete,isLogin);
        // The change button needs a position above 1, because positions 0 and 1 are the current
        // and next slots. An own entry at position 1 shows delete but not change.
        holder.setVisible(R.id.im_change,isLogin && pos > 1);

    }


    /**
     * Set this before the list binds, since convert copies the current listener into each row.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}

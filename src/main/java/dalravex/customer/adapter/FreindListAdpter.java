/*
 * Fills item_friend_list_ac rows from UserDetailsNewData. One header string, set through
 * setHeader, is shared by all rows but shown only on the first row. VIP members, those whose isVip
 * is "1", get a visible badge, an avatar border and a highlighted name colour.
 */
package dalravex.customer.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.chat.utils.ChatUtils;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.utils.GlideLoadUtils;

public class FreindListAdpter extends BaseQuickAdapter<UserDetailsNewData> {

    /**
     * Written into every row's title view; only the row at layout position 0 makes it visible.
     */
    private String header;

    public void setHeader(String header) {
        this.header = header;
    }

    public FreindListAdpter(List<UserDetailsNewData> data) {
        super(R.layout.item_friend_list_ac, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserDetailsNewData item) {

        // Uses the layout position, so only whichever row sits first in the list counts as the
        // title row.
        boolean isTitle = holder.getLayoutPosition() == 0;

        boolean isVip = "1".equals(item.getIsVip());
        //vip图标


        holder.getView(R.id.im_vip).setVisibility(isVip ? View.VISIBLE : View.INVISIBLE);
        //首字母显示
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title_gary);
        // Non-title rows hide the title with INVISIBLE, which keeps its space in every row.
        tvTitle.setVisibility(isTitle ? View.VISIBLE : View.INVISIBLE);
        tvTitle.setText(header);

        //头像
        CircleImageView ciLogo = (CircleImageView) holder.getView(R.id.ci_logo);
        // VIP avatars get a 2 dp border converted to pixels; others get width 0.
        ciLogo.setBorderWidth((int) ChatUtils.dpToPixel(isVip ? 2 : 0, mContext));


        GlideLoadUtils.getInstance().glideLoadSizeConnerFive(mContext, item.getLogo(), ciLogo);
        //昵称
        holder.setText(R.id.tv_name, item.getNickName());
        // VIP names use color_FF7373 and others use describe_color_3, set both ways because rows
        // are reused.
        holder.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, isVip ? R.color.color_FF7373 : R.color.describe_color_3));

    }
}

/*
 * Binds each post into a small avatar-and-name item, styled the same way as the common topic
 * cards. Members get a 2dp avatar border, a bold name in the title color and a visible badge.
 * Everyone else gets no border, a normal white name and a hidden badge.
 */
package dalravex.customer.adapter;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.chat.utils.ChatUtils;
import dalravex.customer.entity.TopicForumData;

public class TopicHotAdpter extends BaseQuickAdapter<TopicForumData> {


    public TopicHotAdpter(List<TopicForumData> data) {
        super(R.layout.item_user_logo, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, TopicForumData item) {
        CircleImageView ivHead = (CircleImageView) helper.getView(R.id.iv_head);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        ImageView ivVip = (ImageView) helper.getView(R.id.iv_vip);

        // 0 or 1 doubles as the Typeface style passed below, where 1 is BOLD.
        int isVip = item.getIsVip() == 1 ? 1 : 0;
        float borderWidth = ChatUtils.dpToPixel(isVip != 0 ? 2.0F : 0.0F, mContext);
        //头像
        if (item.getImageUrl() != null) {
            // A null URL is still loaded as a null String, so Glide replaces whatever image a
            // recycled view showed before.
            Glide.with(mContext).load(item.getImageUrl()).into(ivHead);
        } else {
            Glide.with(mContext).load((String) null).into(ivHead);
        }
        //头像边框宽度
        ivHead.setBorderWidth((int) borderWidth);
        //会员用户显示粗体
        tvName.setTypeface(Typeface.defaultFromStyle(isVip));
        //会员用户显示标题色，其他用户显示白色
        int colorId = isVip != 0 ? R.color.shape_title_color : R.color.white;
        tvName.setTextColor(ContextCompat.getColor(mContext, colorId));

        tvName.setText(item.getNickName());
        //会员标识
        ivVip.setVisibility(isVip != 0 ? View.VISIBLE : View.GONE);


    }
}

/*
 * Binds one gift notification per row through the base adapter's convert hook: sender avatar,
 * nickname, age with a gender icon, message text, date, the gift's image and a role badge.
 */
package dalravex.customer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.entity.ForumGiftData;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.GlideLoadUtils;

public class MsgGiftAdpter extends BaseQuickAdapter<ForumGiftData> {
    public MsgGiftAdpter(List<ForumGiftData> data) {
        super(R.layout.item_msg_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ForumGiftData data) {
        ImageView imLogo = helper.getView(R.id.iv_logo);
        GlideLoadUtils.getInstance().glideLoad(mContext, data.getImageUrl(), imLogo, 0);
        TextView tvAge = helper.getView(R.id.tv_age);
        helper.setText(R.id.tv_name, data.getNickName())
                .setText(R.id.tv_age, data.getAge());
        FileUtils.setGenderIcon(mContext, tvAge, data.getSex());
        helper.setText(R.id.tv_content, data.getContent())
                .setText(R.id.tv_date_tip, data.getDate());

        ImageView mImGiftIcon = helper.getView(R.id.im_gift);
        GlideLoadUtils.getInstance().glideLoad(mContext, data.getGiftUrl(), mImGiftIcon, 0);
        // Only an isReporter of "1" counts; null or any other value reads as false.
        boolean isTeamUser = "1".equals(data.getIsReporter());
        // A resource id of 0 removes the background, so a reused row drops a badge left over from
        // a reporter row.
        helper.getView(R.id.tv_role_icon).setBackgroundResource(isTeamUser ? R.drawable.icon_team_reporter : 0);
    }

}

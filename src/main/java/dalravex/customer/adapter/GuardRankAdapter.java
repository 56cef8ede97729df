/*
 * Binds one row of a user ranking list, showing avatar, VIP badge, rank number and either a heart
 * total or a gift total. The mode starts on hearts and is switched by setMode. The switch only
 * affects rows bound afterwards, so the caller must refresh the adapter for visible rows to
 * change.
 */
package dalravex.customer.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.utils.GlideLoadUtils;

public class GuardRankAdapter extends BaseQuickAdapter<UserDetailsNewData> {

    private boolean isModeShowGuardFragment = true;

    public GuardRankAdapter(List<UserDetailsNewData> data) {
        super(R.layout.guard_rank_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDetailsNewData item) {
        ImageView imVip = helper.getView(R.id.im_vip);
        CircleImageView ivPhoto = helper.getView(R.id.iv_photo);
        TextView tvRank = helper.getView(R.id.tv_rank);
        TextView tvName = helper.getView(R.id.tv_name);
        GlideLoadUtils.getInstance().glideLoadSize(mContext, item.getLogo(), ivPhoto, 40);
        // Only the exact string "1" counts as VIP; null or any other value hides the badge and
        // uses the normal name colour.
        boolean mIsRedName = "1".equals(item.getIsVip());
        imVip.setVisibility(mIsRedName ? View.VISIBLE : View.GONE);
        // Header rows are left out of the count and numbering starts at 4. With one header, the
        // first data row sits at layout position 1 and shows 4.
        tvRank.setText("" + (helper.getLayoutPosition() - getHeaderViewsCount() + 4));
        tvName.setText(item.getNickName());
        tvName.setTextColor(ContextCompat.getColor(mContext, mIsRedName ? R.color.c_Ff00bc : R.color.describe_color_3));
        helper.setImageResource(R.id.im_type, isModeShowGuardFragment ? R.drawable.red_heart_icon :R.drawable.icon_gift_list);
        helper.setText(R.id.tv_fun_count, isModeShowGuardFragment ? item.getSumHeartMoney() : item.getSumPresentPrice());

    }

    public void setMode(boolean showGuardFragment) {
         isModeShowGuardFragment = showGuardFragment;

    }
}

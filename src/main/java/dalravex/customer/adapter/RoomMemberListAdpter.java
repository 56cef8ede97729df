/*
 * Fills each room member row from a UserDetailsNewData item: the avatar border, VIP badge and name
 * colour follow the member's VIP flag ("1"), the signature falls back to a default text, and the
 * age is shown with a gender icon, plus a heart count and a level-image strip. The heart icon and
 * value follow one adapter-wide flag rather than the item. convert reads that flag each time a row
 * is bound, so a change made through setIsVip only shows on rows bound afterwards.
 */
package dalravex.customer.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.utils.ChatUtils;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.GlideLoadUtils;

public class RoomMemberListAdpter extends BaseQuickAdapter<UserDetailsNewData> {

    private View.OnClickListener onClickListener;
    /**
     * Starts false, so the heart views stay hidden until setIsVip(true) is called.
     */
    private  boolean isCurrentVip =false;
    public RoomMemberListAdpter(List<UserDetailsNewData> data) {
        super(R.layout.item_roomber_list, data);
    }

    @Override
    protected void convert(dalravex.customer.base.BaseViewHolder baseViewHolder, UserDetailsNewData item) {
        boolean vip = "1".equals(item.getIsVip());
        // True only when the VIP number is exactly 1; it is passed with the rich level (as text)
        // to CommonUtils.addImageLayoutVipLevel to build the badge strip.
        boolean viplvel = 1 == item.getVipNumber();

        CircleImageView ivHead = (CircleImageView) baseViewHolder.getView(R.id.iv_head);
        // The border is 2dp for VIP members and 0 otherwise, converted to pixels for the current
        // screen density.
        ivHead.setBorderWidth((int) ChatUtils.dpToPixel(vip ? 2 : 0, mContext));
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getLogo(), ivHead, 0);

        View ivVip = baseViewHolder.getView(R.id.iv_vip);
        // INVISIBLE rather than GONE keeps the badge's space, so rows with and without a badge
        // line up the same.
        ivVip.setVisibility(vip ? View.VISIBLE : View.INVISIBLE);

        baseViewHolder.setVisible(R.id.iv_heart, isCurrentVip);
        baseViewHolder.setVisible(R.id.tv_heart_value, isCurrentVip);

        baseViewHolder.setText(R.id.tv_name, item.getNickName());
        baseViewHolder.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, vip ? R.color.color_FF7373 : R.color.color_333333));

        // TextUtils.isEmpty covers both null and "", so either case shows the default text.
        String words = !TextUtils.isEmpty(item.getWords()) ? item.getWords() : "这家伙很懒，什么都没留下～";
        baseViewHolder.setText(R.id.tv_sign_tip, words);
        // Concatenating with an empty string turns the age into a String before setText.
        String age=item.getAge()+"";
        TextView tvAge = (TextView) baseViewHolder.getView(R.id.tv_age);
        tvAge.setText(age);
        FileUtils.setGenderIcon(mContext, tvAge, item.getSex());



        // The heart value is written even while it is hidden, so it is already correct if the flag
        // is later switched on.
        baseViewHolder.setText(R.id.tv_heart_value, item.getHeartNums());

        LinearLayout linearLayout = (LinearLayout) baseViewHolder.getView(R.id.ll_imageList);
        CommonUtils.addImageLayoutVipLevel(linearLayout, mContext, viplvel, item.getRichLevel() + "");
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
/**
 * Does not refresh the list itself; rows already on screen keep the old heart visibility until the
 * caller triggers a rebind.
 */
public void setIsVip(boolean isCurrentVip){

        this.isCurrentVip=isCurrentVip;

}

}

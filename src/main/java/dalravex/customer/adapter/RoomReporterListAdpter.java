/*
 * Fills each room reporter row from a UserDetailsNewData item: an avatar with a border and a VIP
 * badge when the VIP flag is "1", the name, signature, age with gender icon, and a level-image
 * strip. Each row's invite button gets the listener stored through setOnClickListener, and the
 * row's item is stored as that button's tag. One shared listener can therefore tell which user was
 * tapped by reading the clicked view's tag. convert reads the listener field at bind time, so set
 * it before the list is bound.
 */
package dalravex.customer.adapter;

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

public class RoomReporterListAdpter extends BaseQuickAdapter<UserDetailsNewData> {

    /**
     * A single listener shared by every row's invite button; it stays null until
     * setOnClickListener is called.
     */
    private View.OnClickListener onClickListener;

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public RoomReporterListAdpter(List<UserDetailsNewData> data) {
        super(R.layout.item_room_reporter_list, data);
    }

    @Override
    protected void convert(dalravex.customer.base.BaseViewHolder baseViewHolder, UserDetailsNewData item) {
        CircleImageView ivHead = (CircleImageView) baseViewHolder.getView(R.id.iv_head);
        LinearLayout linearLayout = (LinearLayout) baseViewHolder.getView(R.id.ll_imageList);
        boolean vip = "1".equals(item.getIsVip());
        // True only when the VIP number is exactly 1; it is passed to
        // CommonUtils.addImageLayoutVipLevel together with the rich level.
        boolean viplvel = 1 == item.getVipNumber();

        ivHead.setBorderWidth((int) ChatUtils.dpToPixel(vip ? 2 : 0, mContext));
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getLogo(),ivHead, 0);

        baseViewHolder.setText(R.id.tv_name,item.getNickName());
        // There is no fallback text here; concatenating with an empty string turns a null
        // signature into the text "null".
        baseViewHolder.setText(R.id.tv_sign_tip,item.getWords()+"");

        baseViewHolder.setVisible(R.id.iv_vip,vip);

        String age=item.getAge()+"";
        TextView tvAge = (TextView) baseViewHolder.getView(R.id.tv_age);
        tvAge.setText(age);
        FileUtils.setGenderIcon(mContext, tvAge, item.getSex());
        CommonUtils.addImageLayoutVipLevel(linearLayout, mContext, viplvel, item.getRichLevel() + "");

        // The same listener object goes on every row; the tag set next is what tells rows apart.
        baseViewHolder.setOnClickListener(R.id.iv_invite_all,onClickListener);
        // The tag is set again on every bind, so a recycled row's button always carries the item
        // it currently shows.
        baseViewHolder.setTag(R.id.iv_invite_all,item);

    }
}

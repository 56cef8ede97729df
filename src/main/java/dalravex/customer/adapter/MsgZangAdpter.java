/*
 * Binds one like notification per row: a rounded post image, title, time and a strip of
 * overlapping liker avatars built in code. The strip is cleared and rebuilt on every bind from
 * getPicSize and getIndexCustImage. getDataPosition returns the item at a position from the base
 * adapter's list.
 */
package dalravex.customer.adapter;

import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.chat.utils.ChatUtils;
import dalravex.customer.entity.ForumZangData;
import dalravex.customer.utils.GlideLoadUtils;

public class MsgZangAdpter extends BaseQuickAdapter<ForumZangData> {
    public MsgZangAdpter(List<ForumZangData> data) {
        super(R.layout.item_msg_zang, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ForumZangData data) {
        ImageView imLogo = helper.getView(R.id.iv_logo);
        GlideLoadUtils.getInstance().glideLoadSizeConnerFive(mContext, data.getImageUrl(), imLogo);
        helper.setText(R.id.tv_title, data.getTitle())
                .setText(R.id.tv_date_tip, data.getTime());
        LinearLayout layoutList = helper.getView(R.id.ll_imageList);
        // The number of liker avatars to draw; 0 leaves the strip empty.
        int picSize = data.getPicSize();
        // 1dp serves both as the border width and as the unit for the margins.
        int dpSize = (int) ChatUtils.dpToPixel(1, mContext);
        int picWidth = (int) ChatUtils.dpToPixel(25, mContext);
        int borderColor = ContextCompat.getColor(mContext, R.color.red_color);
        // Clearing first stops a recycled row from stacking new avatars onto the old ones.
        layoutList.removeAllViews();
        for (int i = 0; i < picSize; i++) {
            // Each avatar is 25dp square. The first sits 1dp from the edge and each later one is
            // pulled back 12dp, so consecutive avatars start 13dp apart.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(picWidth, picWidth);
            CircleImageView iv = new CircleImageView(mContext);
            iv.setBorderWidth(dpSize);
            iv.setBorderColor(borderColor);
            // avatars after the first overlap the previous one
            layoutParams.setMargins(i == 0 ? dpSize : -dpSize * 12, 0, 0, 0);
            GlideLoadUtils.getInstance().glideLoad(mContext, data.getIndexCustImage(i), iv, 0);
            // The sixth avatar (i == 5) is the last one drawn: it is wrapped with a centred circle
            // badge showing "+" and the total picSize, and then the loop stops. Example: picSize 9
            // gives five plain avatars and a sixth with "+9"; picSize 4 gives four plain avatars
            // and no badge.
            if (i == 5) {
                RelativeLayout reLayout = new RelativeLayout(mContext);
                ViewGroup.LayoutParams textLayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                reLayout.setLayoutParams(textLayout);
                reLayout.addView(iv);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(picWidth, picWidth);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                TextView tv = new TextView(mContext);
                tv.setBackgroundResource(R.drawable.shape_circle_bg);
                tv.setTextSize(8);
                tv.setLayoutParams(params);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv.setText("+" + picSize);
                reLayout.addView(tv);
                // The wrapper takes the avatar's margins, so it overlaps the previous avatar like
                // the others do.
                layoutList.addView(reLayout, layoutParams);
                break;
            }
            layoutList.addView(iv, layoutParams);
        }
    }

    public ForumZangData getDataPosition(int position) {
        return mData.get(position);
    }
}

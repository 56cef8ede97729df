/*
 * Binds one row of a music list: a room picture with 5dp rounded corners, the room name, the song
 * name, a time and a status label that depends on getIsKtving.
 */
package dalravex.customer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.entity.MusicSearchEntity;

public class MusicFootAdapter extends BaseQuickAdapter<MusicSearchEntity> {
    public MusicFootAdapter(List<MusicSearchEntity> data) {
        super(R.layout.item_music_foot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicSearchEntity item) {
        ImageView imageView = helper.getView(R.id.img_room_pic);
        // The 5dp radius is converted to pixels, with no margin, and applied to all four corners.
        RoundedCornersTransformation transformations = new RoundedCornersTransformation(ScreenUtil.dip2px(5),
                0, RoundedCornersTransformation.CornerType.ALL);
        // The two apply calls merge the corner transform with a placeholder that shows until the
        // picture loads.
        Glide.with(mContext).load(item.getRoomPic()).apply(RequestOptions.bitmapTransform(transformations)).apply(new RequestOptions()
                .placeholder(R.drawable.jmui_head_icon)).into(imageView);
        helper.setText(R.id.tv_room_name, item.getRoomTitle());
        helper.setText(R.id.tv_music_name, item.getMusicTitle());
        helper.setText(R.id.tv_time, item.getTimeAt());

        ImageView mIvSing = helper.getView(R.id.img_sing);
        TextView tvStats = helper.getView(R.id.tv_status);
        // An isKtving of 0 shows the ended state: no singing icon, and red text on a transparent
        // background. Any other value shows the icon, white text and a drawable background. Each
        // branch sets all four properties, so a recycled row never mixes the two states.
        if (item.getIsKtving() == 0) {
            mIvSing.setVisibility(View.GONE);
            tvStats.setText("已结束");
            tvStats.setTextColor(mContext.getResources().getColor(R.color.tab_news_red));
            tvStats.setBackgroundResource(R.color.transparent);
        } else {
            mIvSing.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.icon_room_voice_white).into(mIvSing);
            tvStats.setText("K歌中");
            tvStats.setTextColor(mContext.getResources().getColor(R.color.white));
            tvStats.setBackgroundResource(R.drawable.bg_ktv_create);
        }
    }
}

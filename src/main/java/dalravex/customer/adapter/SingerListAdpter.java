/*
 * Binds each SingerData to an item_singer_list row, loading its image URL into logo_url with a
 * default avatar drawable and writing the name into tv_name.
 */
package dalravex.customer.adapter;

import android.widget.ImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.entity.SingerData;
import dalravex.customer.utils.GlideLoadUtils;

public class SingerListAdpter extends BaseQuickAdapter<SingerData> {


    /**
     * The data list goes to BaseQuickAdapter, which supplies mContext and the holder used in
     * convert.
     */
    public SingerListAdpter(List<SingerData> data) {
        super(R.layout.item_singer_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SingerData item) {
        ImageView logoImageView = (ImageView) holder.getView(R.id.logo_url);
        //头像
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getSingerUrl(), logoImageView, R.drawable.nim_avatar_default);

        holder.setText(R.id.tv_name, item.getName());
    }
}

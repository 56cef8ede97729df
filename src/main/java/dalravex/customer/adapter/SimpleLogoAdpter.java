/*
 * Binds avatar URL strings to round image cells through BaseQuickAdapter, loading each one with
 * GlideLoadUtils and a default user logo. An optional size replaces the layout's dimensions.
 */
package dalravex.customer.adapter;

import android.view.ViewGroup;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.utils.GlideLoadUtils;

public class SimpleLogoAdpter extends BaseQuickAdapter<String> {
    private int mSize;
    private int mRadius;

    /**
     * Size is in dp, and 0 keeps the layout's own width and height.
     */
    public void setSize(int size) {
        this.mSize = size;
    }

    public void setRadius(int radius) {
        this.mRadius = radius;
    }

    public SimpleLogoAdpter(List<String> data) {
        super(R.layout.item_logo_img, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        RoundedImageView imageView = (RoundedImageView) holder.getView(R.id.iv_img);
        GlideLoadUtils.getInstance().glideLoad(mContext, item, imageView, R.drawable.user_logo);
        imageView.setOval(true);

        if (mSize > 0) {
            // The image view's layout params must be MarginLayoutParams or this cast throws. Width
            // and height get the same converted size, plus a 10 dp right margin between avatars.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            layoutParams.height = ScreenUtil.dip2px(mSize);
            layoutParams.width = ScreenUtil.dip2px(mSize);
            layoutParams.setMargins(0, 0, ScreenUtil.dip2px(10), 0);
        }
    }


}

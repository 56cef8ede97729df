/*
 * A generic grid adapter that shows one rounded image per element of a list whose elements may be
 * of different types. A String element is used as the image URL itself, a GiftEntity supplies its
 * present picture and a UserEntity its customer image; any other type loads an empty URL. The
 * radius given at construction is applied as a corner radius in dp, and a negative value makes the
 * image oval. getCustId reads the same list by position: it returns the String itself, a
 * UserEntity's customer id, or "" for any other type.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.entity.UserEntity;

public class SimpleGridImgAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<T> mDatas;
    private int mRadius;

    public SimpleGridImgAdapter(Context context, List<T> datas) {
        // A radius of 0 gives square corners.
        this(context, datas, 0);
    }

    public SimpleGridImgAdapter(Context context, List<T> datas, int radius) {
        mContext = context;
        mDatas = datas;
        mRadius = radius;
    }

    @Override
    public int getCount() {
        // There is no null check; the list must be non-null.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Standard holder reuse: a new view stores its holder in its tag, and a recycled view gets
        // it back from there.
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflating with a null parent drops the layout_ attributes on the item layout's root.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_img, null);
            vh.mIv = (RoundedImageView) convertView.findViewById(R.id.iv_img);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Starts empty so that unsupported element types still reach the image load with a
        // non-null value.
        String imgUrl = "";
        Object data = mDatas.get(position);
        if (data instanceof String) {
            imgUrl = (String) data;
        } else if (data instanceof GiftEntity) {
            imgUrl = ((GiftEntity) data).getPresent_pic();
        } else if (data instanceof UserEntity) {
            imgUrl = ((UserEntity) data).getCust_img();
        }
        Glide.with(mContext).load(imgUrl).into(vh.mIv);
        // a negative radius draws the image as an oval
        if (mRadius < 0) {
            vh.mIv.setOval(true);
        } else {
            // The dp radius is converted to pixels on every bind, which also resets the corners on
            // a recycled view.
            vh.mIv.setCornerRadius(ScreenUtil.dip2px(mRadius));
        }
        return convertView;
    }

    /**
     * For String elements the same string serves as the image URL in getView and as the id here.
     */
    public String getCustId(int position) {
        String custId = "";
        Object data = mDatas.get(position);
        if (data instanceof String) {
            custId = (String) data;
        } else if (data instanceof UserEntity) {
            custId = ((UserEntity) data).getCust_id();
        }
        return custId;
    }

    private class ViewHolder {

        private RoundedImageView mIv;
    }

}

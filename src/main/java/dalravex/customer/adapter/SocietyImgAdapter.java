/*
 * Supplies image cells for a post's picture grid from URL strings, loading each through
 * GlideLoadUtils.glideLoadSizeConnerFive. It uses the fragment when setFragment was called and the
 * context otherwise. Tapping an image opens PictureSelector's external preview at that index over
 * all URLs. Cells are a third of the screen width minus 42 dp, and a lone image is made taller.
 */
package dalravex.customer.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.luck.picture.lib.PictureSelector;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.fragment.BaseFragment;
import dalravex.customer.utils.ConvertUtils;
import dalravex.customer.utils.GlideLoadUtils;

public class SocietyImgAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mDatas;
    private int cardWidth;

    public SocietyImgAdapter(Context mContext, List<String> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        // Three columns share the width left after 42 dp of spacing; for example, a 1080 px
        // display with 42 dp converting to 126 px gives (1080-126)/3 = 318 px.
        this.cardWidth = (int) ((ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(42)) / 3);
    }

    private BaseFragment fragment;

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        View mRootView;
        ImageView mIv;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_img, null);
            holder = new ViewHolder();
            holder.mRootView = convertView.findViewById(R.id.root_view);
            holder.mIv = (ImageView) convertView.findViewById(R.id.image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String url = mDatas.get(position);
        // With a fragment set, loading goes through the fragment overload instead of the plain
        // context.
        if (fragment != null) {
            GlideLoadUtils.getInstance().glideLoadSizeConnerFive(fragment, url, holder.mIv);
        } else {
            GlideLoadUtils.getInstance().glideLoadSizeConnerFive(mContext, url, holder.mIv);
        }

        holder.mIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be an Activity, or this cast throws when the image is tapped.
                PictureSelector.create((Activity) mContext)
                        .themeStyle(R.style.picture_default_style)
                        .openExternalPreview(position, ConvertUtils.string2PreviewMedia(mDatas));

            }
        });

        int imgHeight = cardWidth;
        if (mDatas != null && mDatas.size() == 1) {
            // With cardWidth 318, a single image gets 4*318/3 = 424 px; the integer math rounds
            // down.
            imgHeight = 4 * cardWidth / 3; // height:width = 4:3
        }
        // Fresh params on every bind replace whatever a recycled view had, so the height always
        // matches the current list size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight);

        holder.mIv.setLayoutParams(layoutParams);

        return convertView;
    }
}

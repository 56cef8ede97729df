/*
 * Shows a grid of picked local images, followed by an "add" cell while fewer than maxImgCount
 * images are present. setImages keeps the caller's list in mImgSource and copies it into mData.
 * When the count is below the limit, it appends an empty LocalMedia as the add cell and sets
 * isAdded. The view holder uses isAdded and the last position to choose between the add layout and
 * an image layout. Tapping delete removes the item from mImgSource and runs setImages again, and a
 * tap on the add cell reaches the item listener as position -1.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import dalravex.customer.R;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;

public class SimpleImagePickerAdapter extends RecyclerView.Adapter<SimpleImagePickerAdapter.SelectedPicViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;

    private List<LocalMedia> mData;//for show


    public SimpleImagePickerAdapter(Context context, List<LocalMedia> imageList, int maxCount) {
        this(context, imageList, maxCount, maxCount, 0);
    }

    /**
     * form is the number of cells per row, and it sets each cell's height; the shorter constructor
     * passes maxCount as form with no padding.
     */
    public SimpleImagePickerAdapter(Context context, List<LocalMedia> imageList, int maxCount, int form, int paddingDp) {
        this.mContext = context;
        this.maxImgCount = maxCount;
        mInflater = LayoutInflater.from(context);
        this.mPaddingWidth = paddingDp;
        if (form > 0 && paddingDp >= 0) {
            // Cell size is the display width minus the padding (converted by ScreenUtil.dip2px),
            // shared by form; for example, a 1080 px display with padding converting to 90 px and
            // form 3 gives 330 px.
            mCellWidth = (int) ((ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(paddingDp)) / form);
        }

        setImages(imageList);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_item_image,
                parent, false);
        return new SelectedPicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
        // Only the height is forced, so cells come out square when the layout's width matches
        // mCellWidth; at 0 the inflated height is kept.
        if (mCellWidth > 0) {
            holder.rootView.getLayoutParams().height = mCellWidth;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View rootView;
        private RoundedImageView ivImg;
        private ImageView ivDelete;
        private LinearLayout layoutAdd;
        private TextView tvUploadTxt;
        private ImageView ivAdd;
        /**
         * Position reported by the item click; it is -1 for the add cell.
         */
        private int clickPosition;
        private View layoutImg;

        public SelectedPicViewHolder(final View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            layoutImg = itemView.findViewById(R.id.layout_img);
            ivImg = (RoundedImageView) itemView.findViewById(R.id.iv_img);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            layoutAdd = (LinearLayout) itemView.findViewById(R.id.layout_add);
            tvUploadTxt = (TextView) itemView.findViewById(R.id.tv_upload_txt);
            ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);

        }

        public void bind(final int position) {
            itemView.setOnClickListener(this);

            // The add cell can only be the last item, and only when setImages appended it.
            if (isAdded && position == getItemCount() - 1) {
                layoutAdd.setVisibility(View.VISIBLE);
                if (mAddLayoutBackgroundResId > 0) {
                    layoutAdd.setBackgroundResource(mAddLayoutBackgroundResId);
                }
                if (mAddImgResId > 0) {
                    ivAdd.setImageResource(mAddImgResId);
                }
                if (!TextUtils.isEmpty(mUploadTitle)) {
                    tvUploadTxt.setVisibility(View.VISIBLE);
                    tvUploadTxt.setText(mUploadTitle);
                } else {
                    tvUploadTxt.setVisibility(View.GONE);
                }
                layoutImg.setVisibility(View.GONE);

            } else {
                layoutAdd.setVisibility(View.GONE);
                layoutImg.setVisibility(View.VISIBLE);
                // The delete icon is hidden only when the item itself is not deletable and
                // deletion is not enabled adapter-wide; either flag alone shows it.
                if (!mData.get(position).isDeleteAble() && !mEnableDel) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }

            }

            // For the add cell this is the empty placeholder, and it is not loaded.
            LocalMedia localMedia = mData.get(position);
            if (isAdded && position == getItemCount() - 1) {
                this.clickPosition = -1;
            } else {
                Glide.with(mContext)
                        .load(localMedia.getPath())
                        .apply(new RequestOptions().placeholder(R.drawable.image_default))
                        .into(ivImg);
                this.clickPosition = position;

            }

            // The listener is set again on every bind so the captured position matches the item
            // now shown in this recycled holder.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Image cells come first, so this position is the same in mImgSource and
                    // mData. Because mImgSource is the list passed to setImages, the caller's list
                    // shrinks too, and setImages may bring back the add cell.
                    mImgSource.remove(position);
                    setImages(mImgSource);
                    if (dellClickListener != null) {
                        dellClickListener.onDellLisener(v, position);
                    }
                }
            });

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }

    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewDellClickListener {
        void onDellLisener(View view, int position);
    }

    /**
     * Returns the displayed list, which still holds the placeholder when isAdded is true; use
     * getImages for images only.
     */
    public List<LocalMedia> getLocalMedia() {
        return mData;
    }

    private List<LocalMedia> mImgSource;//ALL

    private OnRecyclerViewItemClickListener listener;
    private OnRecyclerViewDellClickListener dellClickListener;
    private int maxImgCount;
    private boolean isAdded;
    /**
     * Stays 0 unless form > 0 and paddingDp >= 0, which leaves the row height untouched.
     */
    private int mCellWidth;
    private int mPaddingWidth;

    /**
     * 自定义上传点击布局shape
     */
    private int mAddLayoutBackgroundResId;
    /**
     * 自定义上传点击图片
     */
    private int mAddImgResId;

    /**
     * 上传文案
     */
    private String mUploadTitle;

    /**
     * 是否允许删除
     */
    private boolean mEnableDel;

    public void setDellClickListener(OnRecyclerViewDellClickListener dellClickListener) {
        this.dellClickListener = dellClickListener;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored and keeps the current data.
     */
    public void setImages(List<LocalMedia> mImages) {
        if (mImages == null) {
            return;
        }
        mImgSource = mImages;
        mData = new ArrayList<>(mImages);

        // At this point mData holds only the images; for example, with maxImgCount 9, 8 images
        // gives 9 items including the add cell, while 9 images gives 9 items and no add cell.
        if (getItemCount() < maxImgCount) {
            mData.add(new LocalMedia());
            isAdded = true;
        } else {
            isAdded = false;
        }

        notifyDataSetChanged();
    }


    /**
     * These appearance setters do not call notifyDataSetChanged, so they show up on the next bind.
     */
    public void setUploadTitle(String uploadTitle) {
        this.mUploadTitle = uploadTitle;
    }

    public void setAddLayoutBackgroundRes(int resId) {
        mAddLayoutBackgroundResId = resId;
    }

    public void setAddImgRes(int resId) {
        mAddImgResId = resId;
    }

    public void setEnableDel(boolean enableDel) {
        this.mEnableDel = enableDel;
    }

    public List<LocalMedia> getImages() {
        // Drops the trailing placeholder and returns a copy; without a placeholder, the live mData
        // list itself is returned.
        if (isAdded) {
            return new ArrayList<>(mData.subList(0, mData.size() - 1));
        }

        return mData;
    }
}

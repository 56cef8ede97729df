/*
 * Shows one page of at most eight gifts in a grid, cut from a shared total list when the adapter
 * is built. The checked state lives on the GiftEntity objects, which this page shares with the
 * total list. A click marks its gift and reports page and position to GiftChatDialog through
 * setCheckGift. uncheckGift then clears checks from this page according to the page and index it
 * is given. setPackage switches the label between a backpack count and a diamond price.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import dalravex.customer.R;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.widgets.GiftChatDialog;

public class GiftChatAdapter extends BaseAdapter {

    private Context mContext;
    private List<GiftEntity> mDatas;
    private List<GiftEntity> mTotalDatas;
    private GiftChatDialog mDailog;
    /**
     * The page index this adapter shows; uncheckGift compares it with the page it is given.
     */
    private int mPage;
    /**
     * False until setPackage changes it, so labels show prices by default.
     */
    private boolean isPackAge;


    public GiftChatAdapter(Context context, GiftChatDialog mDailog, List<GiftEntity> totalDatas, int page) {
        mContext = context;
        this.mDailog = mDailog;
        mDatas = new ArrayList<>();
        mTotalDatas = totalDatas;
        mPage = page;
        // Page n covers indices n*8 up to n*8+7; for example page 2 takes items 16 to 23. The last
        // page may hold fewer, and a page past the end stays empty.
        int us = page * 8;
        int ms = us + 8;
        for (int a = us; a < totalDatas.size(); a++) {
            if (a >= ms) {
                break;
            }
            mDatas.add(totalDatas.get(a));

        }
    }

    /**
     * Only gifts that are already checked are touched, so this never checks a new one. If page
     * matches mPage, the gift at sindex stays checked and the others are cleared; otherwise every
     * check on this page is cleared. For example, page 1 with sindex 3 and items 3 and 5 checked
     * leaves only 3 checked.
     */
    public void uncheckGift(int page, int sindex) {
        for (int a = 0; a < mDatas.size(); a++) {
            if (mDatas.get(a).isIs_checked()) {
                if (mPage == page) {
                    if (a == sindex) {
                        mDatas.get(a).setIs_checked(true);
                    } else {
                        mDatas.get(a).setIs_checked(false);
                    }
                } else {
                    mDatas.get(a).setIs_checked(false);
                }
            }
        }
        notifyDataSetChanged();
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
        // The position is the id, so ids follow order rather than the gift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so layout params from the row's root are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gift_chat, null);
            holder.mRootView = convertView.findViewById(R.id.root_view);
            holder.mIvGift = (ImageView) convertView.findViewById(R.id.iv_gift);
            holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.mTvDiscount = (TextView) convertView.findViewById(R.id.tv_discount);
            holder.mImSpecial = (ImageView) convertView.findViewById(R.id.im_specila_icon);
            holder.mImVip = (ImageView) convertView.findViewById(R.id.im_vip_icon);

            // The holder is stored on the view so a recycled convertView skips the lookups in the
            // else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GiftEntity mEntity = mDatas.get(position);

        // Both branches set the background, because a recycled view may still show the highlight
        // of another gift.
        if (mEntity.isIs_checked()) {
            holder.mRootView.setBackgroundResource(R.drawable.gift_sel);
        } else {
            holder.mRootView.setBackground(null);
        }

        Glide.with(mContext)
                .load(mEntity.getPresent_pic())
                .into(holder.mIvGift);
        holder.mTvTitle.setText(mEntity.getPresent_title());
        // Backpack mode shows the owned count, for example "x3个"; otherwise it shows the price in
        // diamonds ("钻石").
        if (isPackAge) {
            holder.mTvPrice.setText("x" + mEntity.getPresent_nums() + "个");
        } else {
            holder.mTvPrice.setText(mEntity.getPresent_price() + "钻石");
        }
        boolean isVip = "1".equals(mEntity.getIs_vip()) ? true : false;
        boolean isSpecial = "1".equals(mEntity.getIs_special()) ? true : false;
        holder.mImSpecial.setVisibility(isSpecial ? View.VISIBLE : View.GONE);
        holder.mImVip.setVisibility(isVip ? View.VISIBLE : View.GONE);

        // The listener is replaced on every getView so the captured position matches the gift now
        // bound to this view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this gift is marked here. Clearing any other check is left to the dialog,
                // which gets this page and position.
                mDatas.get(position).setIs_checked(true);
                if (mDailog != null) {
                    mDailog.setCheckGift(mPage, position);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Caches one row's child views; it lives on the row view as its tag.
     */
    private class ViewHolder {
        private ImageView mIvGift;
        private TextView mTvTitle;
        private ImageView mImSpecial;
        private ImageView mImVip;
        private TextView mTvPrice;
        private TextView mTvDiscount;
        private View mRootView;
    }

    /**
     * No notify is called, so the new label mode shows only when the rows are next drawn.
     */
    public void setPackage(boolean isPackAge) {
        this.isPackAge = isPackAge;
    }
}

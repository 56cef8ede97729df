/*
 * Shows ranked users from number 4 onward in a refresh-view RecyclerView. Each row has an avatar,
 * rank label, name, video price, follow toggle and VIP styling, and a tap opens the user's detail
 * screen. The type sets the price suffix: 3 shows the bare price and any other value appends a
 * fixed unit string. Follow changes are written back into the row's own UserEntity through a
 * per-row callback, so later rebinds show the stored flag. setData replaces the list and redraws
 * everything. insert, remove and clear pass that same list to the base adapter.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.utils.FileUtils;

public class HomeRankAdapter extends BaseRecyclerAdapter<HomeRankAdapter.UserViewHolder> {

    private Context mContext;
    private List<UserEntity> list;
    private int mType;

    public HomeRankAdapter(Context context, List<UserEntity> datas,int type) {
        mContext = context;
        list = datas;
        mType = type;
    }

    @Override
    public UserViewHolder getViewHolder(View view) {
        // Holders made here have isItem false and bind no child views.
        return new UserViewHolder(view, false);
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_rank, parent, false);
        return new UserViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(final UserViewHolder holder, int position, final boolean isItem) {

        final UserEntity data = list.get(position);

        Glide.with(mContext).load(data.getCust_img()).apply(new RequestOptions().placeholder(R.drawable.jmui_head_icon)).into(holder.mIvHead);

        // The position is used as the index into list, so index 0 reads "NO.4".
        holder.mTvRank.setText("NO." + (position+4));
        holder.mTvName.setText(data.getNickname());
        holder.mTvPrice.setText(data.getReporter_video_price() + (mType == 3?"":"钻石/分钟"));
        // The callback captures this row's entity, so a successful toggle sets its is_focus to 1
        // or 0 and a rebind shows the new state without reloading.
        FileUtils.setFavIcon(mContext, holder.mTvFav, data.getIs_focus(), data.getCust_id(), new FileUtils.OnFavouriteListener() {
            @Override
            public void OnSuccess(boolean isFov,String cust_id) {
                data.setIs_focus(isFov ? 1 : 0);
            }
        });

        // Only the exact string "1" counts as VIP; it switches name colour, bold style, logo
        // visibility and avatar border together.
        final boolean mIsRedName = "1".equals(data.getIs_vip());

        holder.mImVipLogo.setVisibility(mIsRedName ? View.VISIBLE : View.INVISIBLE);
        holder.mTvName.setTextColor(ContextCompat.getColor(mContext, mIsRedName ? R.color.red_color : R.color.white));
        holder.mTvName.setTypeface(Typeface.defaultFromStyle(mIsRedName ? Typeface.BOLD : Typeface.NORMAL));
        holder.mTvName.setTypeface(Typeface.defaultFromStyle(mIsRedName ? Typeface.BOLD : Typeface.NORMAL));

        holder.mIvHead.setBorderColor(ContextCompat.getColor(mContext, mIsRedName ? R.color.red_color : R.color.pink_color));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserNewDetailsActivity.start(mContext,data.getCust_id());
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    /**
     * Replaces the held reference and redraws all rows; later edits the caller makes to the new
     * list are seen by this adapter.
     */
    public void setData(List<UserEntity> datas) {
        list = datas;
        notifyDataSetChanged();
    }

    public void insert(UserEntity data, int position) {
        insert(list, data, position);
    }

    public void remove(int position) {
        remove(list, position);
    }

    public void clear() {
        clear(list);
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private CircleImageView  mIvHead;
        private TextView mTvRank, mTvName,mTvPrice,mTvFav;
        private ImageView mImVipLogo;

        public UserViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Non-item holders keep every field null, so binding must only happen on item holders.
            if (isItem) {
                rootView = itemView.findViewById(R.id.root_view);
                mIvHead = (CircleImageView) itemView.findViewById(R.id.iv_head);
                mTvRank = (TextView) itemView.findViewById(R.id.tv_rank);
                mTvName = (TextView) itemView.findViewById(R.id.tv_name);
                mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                mTvFav = (TextView) itemView.findViewById(R.id.tv_fav);
                mImVipLogo = (ImageView) itemView.findViewById(R.id.im_vip);
            }
        }
    }
}

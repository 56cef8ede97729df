/*
 * Shows friend search results from a list of UserEntity as rows with an avatar and a nickname, in
 * a refreshable RecyclerView adapter. Tapping a row opens that user's detail screen, but only when
 * the entry has a customer id. The base adapter gets holders in two ways. onCreateViewHolder
 * inflates the item layout and looks up its views. getViewHolder only wraps a view it is given, so
 * such holders keep null view fields and must not be bound as items.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.entity.UserEntity;

/**
 * 搜索好友
 */

public class SearchFriendAdapter extends BaseRecyclerAdapter<SearchFriendAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Kept by reference, not copied; getAdapterItemCount reads its size directly, so it must not
     * be null.
     */
    private List<UserEntity> list;

    public SearchFriendAdapter(Context context, List<UserEntity> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // isItem false skips the findViewById calls, so this holder's mIvHead and mTvName stay
        // null.
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // The view is inflated with the parent but not attached, so the parent's layout params
        // apply to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_list, parent, false);
        return new ViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        final UserEntity data = list.get(position);
        // The head icon is shown as a placeholder until the avatar loads.
        Glide.with(mContext).load(data.getCust_img()).apply(new RequestOptions().placeholder(R.drawable.jmui_head_icon)).into(holder.mIvHead);
        holder.mTvName.setText(data.getNickname());
        // A new listener replaces the old one on every bind and captures this row's final data, so
        // a recycled row never opens a previous user.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries with a null or empty customer id are ignored when tapped.
                if(!TextUtils.isEmpty(data.getCust_id())) {
                    UserNewDetailsActivity.start(mContext, data.getCust_id());
                }
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView mIvHead;
        private TextView mTvName;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                mIvHead = (CircleImageView) itemView.findViewById(R.id.iv_head);
                mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }
    }
}

/*
 * Binds a list of user entries into recommendation cards for a refreshable RecyclerView, each card
 * showing the user's image, nickname, busy or online status, per-minute price and age, and opening
 * that user's detail screen on tap. onCreateViewHolder inflates item views and has their holders
 * look up the child views, while getViewHolder wraps other views the base adapter supplies without
 * any lookups. The list field is shared with the base adapter's insert, remove and clear helpers,
 * and setData swaps it out wholesale.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.utils.FileUtils;

public class HomeRecommendAdapter extends BaseRecyclerAdapter<HomeRecommendAdapter.UserViewHolder> {

	private Context mContext;
	private List<UserEntity> list;
	private int cardHeight;

	public HomeRecommendAdapter(Context mContext, List<UserEntity> list) {
		this.mContext = mContext;
		this.list = list;
		// Card height is half of the screen width minus 40dp, e.g. a 1080px screen at density 3
		// gives (1080 - 120) / 2 = 480px; it is computed once here and reused for every bind.
		this.cardHeight = (ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(40)) / 2;
	}

	@Override
	public UserViewHolder getViewHolder(View view) {
		// Holders built here get isItem false, so their child view fields stay null.
		return new UserViewHolder(view, false);
	}

	@Override
	public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_recommend, parent, false);
		return new UserViewHolder(view, true);
	}

	@Override
	public void onBindViewHolder(UserViewHolder holder, int position, boolean isItem) {
		final UserEntity data = list.get(position);

		int is_busy = data.getIs_busy();
		// Only the value 1 counts as busy; 0 or any other value shows the user as online.
		boolean is_busyInt = is_busy == 1;

		Glide.with(mContext).load(data.getCust_img()).into(holder.mIvBg);
		holder.mTvName.setText(data.getNickname());
		holder.mTvOnline.setText(is_busyInt ? "忙线" : "在线");
		holder.mTvOnline.setTextColor(ContextCompat.getColor(mContext, is_busyInt ? R.color.red : R.color.green_main));
		holder.mTvPrice.setText(data.getReporter_video_price() + "钻石/分钟");
		holder.mTvAge.setText(data.getCust_age() + "岁");
		//设置年龄背景
		FileUtils.setGenderIcon(mContext, holder.mTvAge, data.getCust_sex());
		//设置卡片高度
		holder.rootView.getLayoutParams().height = cardHeight;
		//跳转详情
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener captures this position's entity through the final local, and a
				// fresh listener replaces the old one on every bind, so recycled holders open the
				// right user.
				UserNewDetailsActivity.start(mContext, data.getCust_id());
			}
		});
	}

	@Override
	public int getAdapterItemCount() {
		// The count comes straight from the list, so a null list passed to the constructor or
		// setData fails here.
		return list.size();
	}

	/**
	 * 首次加载及更新数据
	 *
	 * @param list
	 */
	public void setData(List<UserEntity> list) {
		this.list = list;
		// Replaces the reference rather than copying, then redraws everything.
		notifyDataSetChanged();
	}

	/**
	 * 添加一条数据
	 *
	 * @param lockEntity
	 * @param position
	 */
	public void insert(UserEntity lockEntity, int position) {
		// Delegates to the base adapter's helper with the current list, so inserts and removals
		// act on the same list this adapter reads.
		insert(list, lockEntity, position);
	}

	/**
	 * 删除一条数据
	 *
	 * @param index
	 */
	public void remove(int index) {
		remove(list, index);
	}

	/**
	 * 清空数据
	 */
	public void clear() {
		clear(list);
	}

	/**
	 * 列表项ViewHolder
	 */
	public class UserViewHolder extends RecyclerView.ViewHolder {

		private View rootView;
		private RoundedImageView mIvBg;
		private TextView mTvName;
		private TextView mTvOnline;
		private TextView mTvPrice;
		private TextView mTvAge;


		/**
		 * Child views are looked up only for real items; with isItem false every field below stays
		 * null.
		 */
		public UserViewHolder(View itemView, boolean isItem) {
			super(itemView);
			if (isItem) {
				rootView = itemView.findViewById(R.id.root_view);
				mIvBg = (RoundedImageView) itemView.findViewById(R.id.iv_bg);
				mTvName = (TextView) itemView.findViewById(R.id.tv_name);
				mTvOnline = (TextView) itemView.findViewById(R.id.tv_online);
				mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
				mTvAge = (TextView) itemView.findViewById(R.id.tv_age);
			}
		}
	}

}

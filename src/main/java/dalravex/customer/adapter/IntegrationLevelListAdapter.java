/*
 * Lists grade entries in a refreshable RecyclerView using rows inflated from
 * item_integrationlevel. Binding fetches the entry for the position and sets a click listener with
 * an empty body, and no text is written, so rows show the layout as inflated.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.entity.GradeEntity;

public class IntegrationLevelListAdapter extends BaseRecyclerAdapter<IntegrationLevelListAdapter.ViewHolder> {

	private Context mContext;
	private List<GradeEntity> list;

	public IntegrationLevelListAdapter(Context mContext, List<GradeEntity> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public ViewHolder getViewHolder(View view) {
		// Holders for views passed here get isItem false and no child lookups.
		return new ViewHolder(view, false);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integrationlevel, parent, false);
		return new ViewHolder(view, true);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
		// list.get throws when position is outside the list, so counts must stay in step with the
		// list.
		final GradeEntity data = list.get(position);

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
	}

	@Override
	public int getAdapterItemCount() {
		// The count comes straight from the list; a null list passed to the constructor fails
		// here.
		return list.size();
	}

	/**
	 * 列表项ViewHolder
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {

		private TextView mTvTitle;
		private TextView mTvRange;
		private TextView mTvRate;

		public ViewHolder(View itemView, boolean isItem) {
			super(itemView);

			// Only holders from onCreateViewHolder look up the three text views; others keep null
			// fields.
			if(isItem){
				mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
				mTvRange = (TextView) itemView.findViewById(R.id.tv_range);
				mTvRate = (TextView) itemView.findViewById(R.id.tv_rate);
			}

		}
	}

}

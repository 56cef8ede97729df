/*
 * Binds topic records to rows of a refreshable recycler list and opens a topic screen when a row
 * is tapped. The adapter keeps the data list and the Context, and its inner holder is non-static,
 * so it reads both while binding. Rows are styled by type: type 1 shows two percentage labels
 * sized by the support and not-support shares, and type 2 hides them and shows view and dynamic
 * counts. Each bind stores the record as the row's tag, and the click handler reads that tag back
 * to choose the target activity.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.activity.TopicCommentActivity;
import dalravex.customer.activity.TopicDetailsActivity;
import dalravex.customer.entity.TopticData;
import dalravex.customer.utils.CommonUtils;

/**
 * 话题列表
 */
public class TopicListAdapter extends BaseRecyclerAdapter<TopicListAdapter.TopicViewHolder> {
    /**
     * May be null; the count method treats null as zero rows, and setData may swap in another list
     * or null.
     */
    private List<TopticData> list;
    private Context mContext;
    private View.OnClickListener onClickListener;
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public TopicListAdapter(Context context, List<TopticData> listData) {
        mContext = context;
        list = listData;
    }

    @Override
    public TopicViewHolder getViewHolder(View view) {
        // Holders built here skip the view lookups, so all their view fields stay null and
        // setDataList must not run on them.
        return new TopicViewHolder(view, false);
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean viewHolder) {
        // The row layout is inflated without attaching it to the parent, and the holder is told to
        // look up every child view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_list, parent, false);
        return new TopicViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position, boolean isItem) {
        holder.setDataList(list.get(position),position);
    }

    @Override
    public int getAdapterItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Replaces the list reference, not its contents, then redraws every row.
     */
    public void setData(List<TopticData> listData) {
        list = listData;
        notifyDataSetChanged();
    }
    /**
     * insert, remove and clear hand the adapter's current list to the base adapter's helpers of
     * the same name, so they act on whatever list setData last supplied.
     */
    public void insert(TopticData object, int position) {
        insert(list, object, position);
    }

    public void remove(int position) {
        remove(list, position);
    }

    public void clear() {
        clear(list);
    }



    public class TopicViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView mIvLogo;
        private TextView mTvTitle;
        private TextView mTvSubTip;
        private TextView mTvRedText;
        private TextView mTvBlueText;
        private TextView mTvTag;
        private TextView mTvMenuTitle;
        private View rootView;

        public TopicViewHolder(View view, boolean viewHolder) {
            super(view);
            if (viewHolder) {
                rootView = view.findViewById(R.id.root_view);
                mIvLogo = (RoundedImageView) view.findViewById(R.id.iv_bg);
                mTvTitle = (TextView) view.findViewById(R.id.tv_title);
                mTvRedText = (TextView) view.findViewById(R.id.tv_name_red_txt);
                mTvBlueText = (TextView) view.findViewById(R.id.tv_name_blue_txt);
                mTvSubTip = (TextView) view.findViewById(R.id.tv_sub_tip);
                mTvMenuTitle = (TextView) view.findViewById(R.id.tv_menu_title);
                mTvTag = (TextView) view.findViewById(R.id.tv_tag);
            }
        }
        public void setDataList(TopticData data,int position) {
            String id = data.getId();
            int type = data.getType();
            // The title is wrapped in hash signs, so a title of Travel shows as #Travel#.
            mTvTitle.setText("#" + data.getTitle() + "#");
            Glide.with(mContext).load(data.getImageUrl()).into(mIvLogo);
            double support = data.getSupport();
            double notSupport = data.getNotSupport();
            // Any type other than 1 or 2 runs neither branch, so the menu title, tag, percentage
            // labels and sub-tip keep whatever a recycled holder last showed.
            if (type == 1){
                mTvMenuTitle.setText(mContext.getText(R.string.topic_auth_title));
                mTvMenuTitle.setVisibility(data.isTopTitle()?View.VISIBLE:View.GONE);
                mTvTag.setVisibility(View.VISIBLE);
                String personNumber = data.getTopicNums() + "人参与";
                String commentNumber = data.getJudgeNums() + "条评论";
                // Shares are multiplied by 100 before formatting, so a support of 0.7 is passed as
                // 70.0 and shown with a trailing percent sign.
                mTvRedText.setText(CommonUtils.formatDoubleMoney(support * 100) + "%");
                mTvBlueText.setText(CommonUtils.formatDoubleMoney(notSupport * 100) + "%");
                mTvBlueText.setVisibility(View.VISIBLE);
                mTvRedText.setVisibility(View.VISIBLE);
                // The casts assume both labels sit in a LinearLayout; the weights below are edited
                // on these param objects in place.
                LinearLayout.LayoutParams redLayoutParams = (LinearLayout.LayoutParams) mTvRedText.getLayoutParams();
                LinearLayout.LayoutParams blueLayoutParams = (LinearLayout.LayoutParams) mTvBlueText.getLayoutParams();
                if (support != notSupport){
                    // The larger share gets the wider side and larger text: support 0.7 against
                    // 0.3 gives red weight 65 and size 9, blue weight 35 and size 6, and the
                    // reverse when not-support is larger.
                    boolean leftLarge = support>notSupport;//左边大小字体和布局比例
                    redLayoutParams.weight = leftLarge?65:35;
                    blueLayoutParams.weight = leftLarge?35:65;
                    mTvRedText.setTextSize(leftLarge?9:6);
                    mTvBlueText.setTextSize(leftLarge?6:9);
                }else {
                    mTvRedText.setTextSize(9);
                    mTvBlueText.setTextSize(9);
                    redLayoutParams.weight = 1;
                    blueLayoutParams.weight = 1;
                }
                // Changing weight on existing params does not remeasure the views by itself, so
                // both labels request a new layout.
                mTvRedText.requestLayout();
                mTvBlueText.requestLayout();
                mTvSubTip.setText(personNumber + " " + commentNumber);
            }else  if (type == 2){
                mTvMenuTitle.setText(mContext.getText(R.string.topic_hot_title));
                mTvMenuTitle.setVisibility(data.isTopTitle()?View.VISIBLE:View.GONE);
                mTvTag.setVisibility(View.GONE);
                String personNumber = data.getViewNums() + "次浏览";
                String commentNumber = data.getJudgeNums() + "条动态";
                mTvRedText.setVisibility(View.GONE);
                mTvBlueText.setVisibility(View.GONE);
                mTvSubTip.setText(personNumber + " " + commentNumber);
            }
            // The record stored as the tag is what the click handler below reads back.
            rootView.setTag(data);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag != null&&tag instanceof TopticData){//热点话题
                        TopticData data = (TopticData) tag;
                        // The activity follows the tagged record's type, while the id extra is the
                        // one read from the record bound in this call; type 1 also passes mode 1.
                        if (data.getType() == 2) {
                            Intent intent = new Intent(mContext, TopicDetailsActivity.class);
                            intent.putExtra("id", id);
                            mContext.startActivity(intent);
                        } else if (data.getType() == 1) {//约定话题
                            Intent intent = new Intent(mContext, TopicCommentActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("mode", 1);
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
        }
    }
}

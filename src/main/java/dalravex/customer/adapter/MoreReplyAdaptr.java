/*
 * Lists replies to a comment, each with an avatar, an author-to-target line, like state and count,
 * time and text. upData replaces or appends the data and redraws the whole list. Taps go to the
 * OnItemClick given at construction: the like area reports the reply id and position, and the row
 * reports the reply itself.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import dalravex.customer.R;
import dalravex.customer.entity.TopicCommentDetailsData;

public class MoreReplyAdaptr extends RecyclerView.Adapter<MoreReplyAdaptr.MyHolder> {
    /**
     * Starts empty. After a refresh it is the caller's list object, so later appends also change
     * that list.
     */
    ArrayList<TopicCommentDetailsData> datas;
    Context ctx;
    public OnItemClick onItemClick;

    /**
     * Receives both row taps. Binding calls it without a null check, so it must be non-null.
     */
    public interface OnItemClick {
        /**
         * commentId is the tapped reply's id; position is the adapter position at the time the row
         * was bound.
         */
        void onClickZan(String commentId, int position);

        void onItemClick(TopicCommentDetailsData detailsData);
    }

    public MoreReplyAdaptr(Context ctx, OnItemClick onItemClick) {
        this.ctx = ctx;
        this.onItemClick = onItemClick;
        datas = new ArrayList<>();
    }

    /**
     * isRefresh=true replaces the list with datasNew; false appends it after the existing rows.
     * Either way every row is rebound.
     */
    public void upData(boolean isRefresh, ArrayList<TopicCommentDetailsData> datasNew) {
        if (isRefresh) {
            datas = datasNew;
        } else {
            datas.addAll(datasNew);
        }
        notifyDataSetChanged();
    }

    @Override
    public MoreReplyAdaptr.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View v = LayoutInflater.from(ctx).inflate(R.layout.more_reply_item, parent, false);
        // 实例化viewholder
        MoreReplyAdaptr.MyHolder viewHolder = new MoreReplyAdaptr.MyHolder(v);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final MoreReplyAdaptr.MyHolder holder, int position) {
        TopicCommentDetailsData data = datas.get(position);
        // A null entry is skipped, and the row's views stay as they were.
        if (data == null) {
            return;
        }
        Glide.with(ctx).load(data.getImageUrl()).into(holder.photo);
        if (!TextUtils.isEmpty(data.getNickName())) {
            // Builds the author line as HTML, with white names around a grey middle word. Both
            // names are HTML-escaped, so characters such as < or & in a name show as text rather
            // than markup. The target goes through String.valueOf, so a null value shows as the
            // text null.
            String author = "<font color=\"#ffffff\">" + TextUtils.htmlEncode(data.getNickName()) + "&nbsp</font>" +
                    "<font color=\"#aaaaaa\"> 回复</font>" +
                    "&nbsp<font color=\"#ffffff\">" + TextUtils.htmlEncode(String.valueOf(data.getToUser())) + "</font>";
            holder.tvAuthor.setText(Html.fromHtml(author));
        } else {
            // Without a nickname, the author line is cleared.
            holder.tvAuthor.setText("");
        }
        //点赞设置
        if (datas.get(position).getIsSupport() == 1) {
            holder.ivLove.setBackgroundResource(R.drawable.love_selected_icon);
        } else {
            holder.ivLove.setBackgroundResource(R.drawable.un_love_selected_icon);
        }
        holder.tvLoveNum.setText("" + data.getSupportNums());
        // The time and the content are written only when they are non-empty.
        if (!TextUtils.isEmpty(data.getCreateTime())) {
            holder.tvCommentTime.setText(data.getCreateTime());
        }
        if (!TextUtils.isEmpty(data.getContent())) {
            holder.tvCommentContent.setText(data.getContent());
        }

        // Both handlers capture this bind's position and read the entry from datas when tapped.
        holder.llLove.setOnClickListener((view) -> {
            onItemClick.onClickZan(datas.get(position).getId(), position);
        });
        holder.itemView.setOnClickListener((view) -> {
            onItemClick.onItemClick(datas.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView photo, ivLove;
        TextView tvAuthor, tvLoveNum, tvCommentTime, tvCommentContent;
        LinearLayout llLove;

        public MyHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.photo);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            ivLove = (ImageView) itemView.findViewById(R.id.iv_love);
            tvLoveNum = (TextView) itemView.findViewById(R.id.tv_love_num);
            tvCommentTime = (TextView) itemView.findViewById(R.id.tv_comment_time);
            tvCommentContent = (TextView) itemView.findViewById(R.id.tv_comment_content);
            llLove = (LinearLayout) itemView.findViewById(R.id.ll_love);

        }
    }
}

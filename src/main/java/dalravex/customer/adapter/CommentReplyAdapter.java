/*
 * Shows the reply rows nested under one comment. Each row has a coloured "name 回复" header built as
 * HTML and the reply text. Taps are reported through OnInReplyListItemClickLisenter together with
 * the row index. CommentAdapter creates one instance per bound comment and feeds it through
 * upData.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import dalravex.customer.R;
import dalravex.customer.entity.TopicCommentDetailsData;

/**
 * @describe 二级评论区
 */

public class CommentReplyAdapter extends RecyclerView.Adapter<CommentReplyAdapter.MyHolder> {

    public OnInReplyListItemClickLisenter onInReplyListItemClickLisenter;

    Context ctx;
    ArrayList<TopicCommentDetailsData> datas;

    public CommentReplyAdapter(Context ctx,OnInReplyListItemClickLisenter onInReplyListItemClickLisenter) {
        this.ctx = ctx;
        this.datas = new ArrayList<>();
        this.onInReplyListItemClickLisenter = onInReplyListItemClickLisenter;
    }

    /**
     * A refresh adopts the caller's list object; otherwise the contents are replaced, not
     * appended. The copy is taken before clear because data may be the very list already held, for
     * example after an earlier refresh. Clearing that list first would leave nothing to add back.
     */
    public void upData(boolean isRefresh, ArrayList<TopicCommentDetailsData> data) {
        if (true == isRefresh) {
            this.datas = data;
        } else {
            ArrayList<TopicCommentDetailsData> copy = new ArrayList<>(data);
            this.datas.clear();
            this.datas.addAll(copy);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.comment_reply_item, parent, false);
        MyHolder myHolder = new MyHolder(v);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {

        if(null == datas.get(position)){
            return;
        }
        String textString = "";
        // For a reply with is_mine 1, the header shows only the nickname and "回复", plus the author
        // mark. For any other reply it names both sides, as in "A 回复 B:". Names go through
        // htmlEncode so characters such as < or & display as text, and String.valueOf turns a null
        // name into "null".
        if( datas.get(position).getIs_mine() == 1){
            textString = "<font color='#ffff00bc'>" + TextUtils.htmlEncode(String.valueOf(datas.get(position).getNickName())) + "<font><font color=\"#aaaaaa\"> 回复</font>";
            holder.iv_author.setVisibility(View.VISIBLE);
        }else{
            textString = "<font color=\"#ff00bc\">" + TextUtils.htmlEncode(String.valueOf(datas.get(position).getNickName())) + "</font><font color=\"#aaaaaa\"> 回复</font><font color=\"#ff00bc\">" + TextUtils.htmlEncode(String.valueOf(datas.get(position).getToUser())) + ":</font>";
            holder.iv_author.setVisibility(View.GONE);
        }
        holder.tv_comment_name.setText(Html.fromHtml(textString));
        holder.tv_comment_content.setText(datas.get(position).getContent());
        holder.itemView.setOnClickListener(v -> {
            // The index passed is within this adapter's list. For long threads, that list holds
            // only the last three replies chosen by CommentAdapter.
            onInReplyListItemClickLisenter.onInReplyListItemClickLisenter(datas.get(position),position);
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface OnInReplyListItemClickLisenter {
        void onInReplyListItemClickLisenter(TopicCommentDetailsData data,int position);
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_comment_name;
        TextView tv_comment_content;
        ImageView iv_author;

        public MyHolder(final View view) {
            super(view);
            tv_comment_name = (TextView) view.findViewById(R.id.tv_comment_name);
            tv_comment_content = (TextView) view.findViewById(R.id.tv_comment_content);
            iv_author = (ImageView) view.findViewById(R.id.iv_author);
        }
    }


}

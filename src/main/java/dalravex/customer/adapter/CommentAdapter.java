/*
 * Shows the comment list under a short video. Each row has the author's avatar, name, time, text,
 * like count and state, an author mark, and up to three of its replies in a nested
 * CommentReplyAdapter. Data arrives through upData directly or through getData, which fetches the
 * forum's comments, hands them to a given adapter and updates a count label. A like tap calls the
 * like endpoint and, on success, flips the row's like state locally. Taps on reply, more replies
 * and nested reply rows go to the OnClickMoreReplyClickLisener supplied at construction.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.PlayVideoBean;
import dalravex.customer.entity.ShortViewCommentData;
import dalravex.customer.entity.TopicCommentDetailsData;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.ShortVideoService;
import dalravex.customer.http.service.SocietyService;
import dalravex.customer.widgets.CommentDialog;
import dalravex.customer.widgets.CommentReplyItemDecoration;
import dalravex.customer.widgets.InputDialog;

/**
 * @describe 评论的Adapter
 */

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyHolder> {

    /**
     * Receives every reply-related tap from the rows and from the nested reply lists.
     */
    public OnClickMoreReplyClickLisener onClickMoreReplyClickLisener;
    Context ctx;
    ArrayList<ShortViewCommentData> datas;
    PlayVideoBean playVideoBean;
    CommentReplyItemDecoration commentReplyItemDecoration;
    InputDialog inputDialog;

    public CommentAdapter(Context ctx,PlayVideoBean playVideoBean,CommentDialog commentDialog,OnClickMoreReplyClickLisener onClickMoreReplyClickLisener) {
        this.ctx = ctx;
        this.datas = new ArrayList<>();
        this.onClickMoreReplyClickLisener = onClickMoreReplyClickLisener;
        this.playVideoBean = playVideoBean;

        commentReplyItemDecoration = new CommentReplyItemDecoration(ctx);
    }

    /**
     * A refresh adopts the caller's list object as the backing list; otherwise the page is
     * appended. Either way the whole list is redrawn.
     */
    public void upData(boolean isRefresh, ArrayList<ShortViewCommentData> data) {
        if (true == isRefresh) {
            this.datas = data;
        } else {
            this.datas.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.comment_item, parent, false);
        MyHolder myHolder = new MyHolder(v);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {

        // A null slot is left unbound, so the recycled row keeps whatever it showed before.
        if(null == datas.get(position)){
            return;
        }
        // 头像
        Glide.with(ctx).load(datas.get(position).getImageUrl()).into(holder.photo);

        // 作者
        if( !TextUtils.isEmpty(datas.get(position).getNickName()) ){
            // Empty or null text is set to "" explicitly so a recycled row never keeps the
            // previous comment's author. The time and content fields below follow the same rule.
            holder.tv_author.setText(datas.get(position).getNickName());
        }else{
            holder.tv_author.setText("");
        }

        // 评论时间
        if( !TextUtils.isEmpty(datas.get(position).getCreateTime()) ){
            holder.tv_comment_time.setText(datas.get(position).getCreateTime());
        }else{
            holder.tv_comment_time.setText("");
        }

        // 评论内容
        if( !TextUtils.isEmpty(datas.get(position).getContent()) ) {
            holder.tv_comment_content.setText(datas.get(position).getContent());
        }else{
            holder.tv_comment_content.setText("");
        }

        // 点赞数目展示
        holder.tv_love_num.setText(datas.get(position).getSupportNums()+"");

        // 点赞状态
        if(datas.get(position).getIsSupport() == 1){
            // An isSupport value of 1 selects the filled love icon; any other value shows the
            // unfilled one.
            holder.iv_love.setBackgroundResource(R.drawable.love_selected_icon);
        }else{
            holder.iv_love.setBackgroundResource(R.drawable.un_love_selected_icon);
        }

        // 是否是作者
        if( datas.get(position).getIs_mine() == 1){
            holder.iv_author.setVisibility(View.VISIBLE);
        }else{
            holder.iv_author.setVisibility(View.GONE);
        }

        // 用户评论对话
        if(null != datas.get(position).getDetailsData() && 0 != datas.get(position).getDetailsData().size() ){
            // Any non-empty reply list shows the nested list and the count line, for example
            // "共有5条回复" for five replies. The count uses the full reply list. The more-link
            // visibility set here is overridden below depending on whether there are more than
            // three replies.
            holder.reply_recyclerView.setVisibility(View.VISIBLE);
            holder.ll_reply_more.setVisibility(View.VISIBLE);
            holder.tv_replay_count.setText("共有"+datas.get(position).getDetailsData().size()+"条回复");
        }else{
            holder.reply_recyclerView.setVisibility(View.GONE);
            holder.ll_reply_more.setVisibility(View.GONE);
        }

        // A new nested adapter is built on every bind. Its item taps go straight to the outer
        // listener with the reply and its index within the shown sublist.
        CommentReplyAdapter commentReplyAdapter = new CommentReplyAdapter(ctx, new CommentReplyAdapter.OnInReplyListItemClickLisenter() {
            @Override
            public void onInReplyListItemClickLisenter(TopicCommentDetailsData topicCommentDetailsData,int position) {
                onClickMoreReplyClickLisener.onInClickReplyCommentLisenter(topicCommentDetailsData,position);
            }
        });

        ArrayList<TopicCommentDetailsData> list = new ArrayList<>();

        if(null != datas.get(position).getDetailsData()){
            // 只展示最后三条回复
            if(datas.get(position).getDetailsData().size()>3){
                holder.ll_reply_more.setVisibility(View.VISIBLE);
                // For more than three replies only the last three are shown, in their original
                // order. With five replies this takes indices 2, 3 and 4, and the more-link stays
                // visible.
                list.add(datas.get(position).getDetailsData().get(datas.get(position).getDetailsData().size() - 3));
                list.add(datas.get(position).getDetailsData().get(datas.get(position).getDetailsData().size() - 2));
                list.add(datas.get(position).getDetailsData().get(datas.get(position).getDetailsData().size() - 1));
                commentReplyAdapter.upData(true,list);
                commentReplyAdapter.upData(true,list);
            }else{
                holder.ll_reply_more.setVisibility(View.GONE);
                // Three or fewer replies are passed as the entity's own list, which the nested
                // adapter then holds directly. A null reply list leaves the nested adapter empty.
                commentReplyAdapter.upData(true,datas.get(position).getDetailsData());
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);

        holder.reply_recyclerView.setLayoutManager(linearLayoutManager);
        holder.reply_recyclerView.setAdapter(commentReplyAdapter);

        holder.ll_love.setOnClickListener(v -> {
            // These listeners read datas.get(position) when tapped, using the position captured at
            // bind time.
            commentZang(datas.get(position).getId(),position,holder.tv_love_num, holder.iv_love);
        });
        holder.ll_reply_author.setOnClickListener(v -> {
            onClickMoreReplyClickLisener.onClickReplyCommentLisenter(datas.get(position),holder.tv_replay_count);
        });
        holder.ll_reply_more.setOnClickListener(v -> {
            onClickMoreReplyClickLisener.onClickMoreReplyClickLisener(datas.get(position));
        });
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Loads comments for the item's forum_id and cust_id and delivers them to the commentAdapter
     * argument, which need not be this instance. The label gets the size of the returned page, for
     * example "共有12评论" for twelve items. A null result or an error changes nothing.
     */
    public void getData(boolean isRefresh, PlayVideoBean item, TextView tvReplayCount,CommentAdapter commentAdapter) {
        Map<String, Object> params = new HashMap<>();
        params.put("forum_id", item.getForum_id());
        params.put("cust_id", item.getCust_id());
        RetrofitClient.getInstance().create(ShortVideoService.class)
                .getForumCommentList(params)
                .compose(DefaultTransformer.<ArrayList<ShortViewCommentData>>create())
                .subscribe(new BaseSubscriber<ArrayList<ShortViewCommentData>>(ctx,false,false) {
                    @Override
                    public void onResult(ArrayList<ShortViewCommentData> shortViewCommentDatas) {
                        if (shortViewCommentDatas != null) {
                            final int size = shortViewCommentDatas.size();
                            commentAdapter.upData(isRefresh,shortViewCommentDatas);
                            tvReplayCount.setText("共有"+size+"评论");
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    /**
     * The first method handles the more-replies link. The second handles a reply to a top-level
     * comment and receives its count label. The third handles a tap on a nested reply and receives
     * its index in the shown sublist.
     */
    public interface OnClickMoreReplyClickLisener {
        void onClickMoreReplyClickLisener(ShortViewCommentData shortViewCommentData);
        void onClickReplyCommentLisenter(ShortViewCommentData shortViewCommentData, TextView tv);
        void onInClickReplyCommentLisenter(TopicCommentDetailsData topicCommentDetailsData,int position);
    }

    /**
     * 评论点赞
     */
    private void commentZang(String comment_id, final int position, final TextView tvLoveNum, final ImageView ivLove) {
        // Posts comment_id with the stored user id. The row changes only after the request
        // succeeds; a failure leaves it as it was.
        Map<String, Object> params = new HashMap<>();
        params.put("comment_id", comment_id);
        params.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance()
                .create(SocietyService.class)
                .commentsZang(params)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(ctx,false,true) {
                    @Override
                    public void onResult(Object o) {
                        // The toggle uses the locally stored state: an entry with isSupport 1
                        // loses one like, and any other gains one. For example, isSupport 1 with 5
                        // likes displays 4 and stores isSupport 0 with 4 likes, while isSupport 0
                        // with 5 likes displays and stores 6.
                        if(datas.get(position) instanceof ShortViewCommentData){
                            boolean isLove = false;
                            int supportNums = 0;
                            ShortViewCommentData sdData = (ShortViewCommentData) datas.get(position);
                            if( sdData.getIsSupport() == 1){
                                isLove = true;
                            }
                            if(isLove){
                                supportNums = sdData.getSupportNums()-1;
                                ivLove.setBackgroundResource(R.drawable.un_love_selected_icon);
                            }else{
                                supportNums = sdData.getSupportNums()+1;
                                ivLove.setBackgroundResource(R.drawable.love_selected_icon);
                            }
                            tvLoveNum.setText(supportNums+"");
                            sdData.setIsSupport(isLove?0:1);
                            // The stored count is floored at zero.
                            sdData.setSupportNums( supportNums >= 0?supportNums:0);
                        }
                    }
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    /**
     * Finds the row's views once at creation. ll_love, ll_reply_author and ll_reply_more are the
     * tap targets wired in onBindViewHolder.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        CircleImageView photo;
        TextView tv_author;
        LinearLayout ll_reply_author;
        ImageView iv_love;
        ImageView iv_author;
        TextView tv_love_num;
        TextView tv_comment_time;
        TextView tv_comment_content;
        RecyclerView reply_recyclerView;
        LinearLayout ll_reply_more;
        TextView tv_replay_count;
        LinearLayout ll_love;


        public MyHolder(final View view) {
            super(view);
            photo = (CircleImageView) view.findViewById(R.id.photo);
            tv_author = (TextView) view.findViewById(R.id.tv_author);
            ll_reply_author = (LinearLayout) view.findViewById(R.id.ll_reply_author);
            iv_love = (ImageView) view.findViewById(R.id.iv_love);
            iv_author = (ImageView) view.findViewById(R.id.iv_author);
            tv_love_num = (TextView) view.findViewById(R.id.tv_love_num);
            tv_comment_time = (TextView) view.findViewById(R.id.tv_comment_time);
            tv_comment_content = (TextView) view.findViewById(R.id.tv_comment_content);
            reply_recyclerView = (RecyclerView) view.findViewById(R.id.reply_recyclerView);
            ll_reply_more = (LinearLayout) view.findViewById(R.id.ll_reply_more);
            tv_replay_count = (TextView) view.findViewById(R.id.tv_replay_count);
            ll_love = (LinearLayout) view.findViewById(R.id.ll_love);

        }
    }
}

/*
 * Shows short-video cards built from VideoBean, each with a cover image, title, like count and
 * play count. Tapping a card opens DouYinPlayActivity with that video's forum id. upData either
 * replaces the data on a refresh or appends it on a load-more, then redraws the whole list.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import dalravex.customer.R;
import dalravex.customer.activity.DouYinPlayActivity;
import dalravex.customer.entity.VideoBean;

public class ShortVideoAdapter extends RecyclerView.Adapter<ShortVideoAdapter.MyHolder>{
    Context ctx;
    /**
     * Starts as an empty list, so getItemCount works before the first upData.
     */
    ArrayList<VideoBean> datas;
    public ShortVideoAdapter(Context ctx){
        this.ctx=ctx;
        datas=new ArrayList<>();
    }
    /**
     * With isFresh true the caller's list object itself becomes the data and later appends go into
     * it; with isFresh false the videos are appended to the current list. In both cases videos
     * must be non-null.
     */
    public void upData(boolean isFresh, ArrayList<VideoBean> videos){
        if (isFresh){
            datas=videos;}
        else {
            datas.addAll(videos);
        }
        // A full notifyDataSetChanged is used even for appends, so every visible card is rebound.
        notifyDataSetChanged();
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the RecyclerView's layout params apply.
        MyHolder myHolder = new MyHolder(LayoutInflater.from(ctx).inflate(R.layout.short_video_item,parent,false));
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int pos) {
        Glide.with(ctx).load(datas.get(pos).getForum_pic()).into(holder.iv_video_pic);
        if (!TextUtils.isEmpty(datas.get(pos).getForum_title())){
            holder.tv_video_title.setText(datas.get(pos).getForum_title());
        }
        // The counts are turned into Strings first; passing a bare int to setText would be read as
        // a string resource id.
        holder.tv_love_num.setText(datas.get(pos).getSupport_nums()+"");
        holder.tv_play_num.setText(datas.get(pos).getView_nums()+"");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, DouYinPlayActivity.class);
                // The position captured at bind time is looked up again in datas when the card is
                // tapped.
                intent.putExtra(DouYinPlayActivity.FORUM_ID,datas.get(pos).getForum_id());
                ctx.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{
        RoundedImageView iv_video_pic;
        TextView tv_video_title;
        TextView tv_play_num;
        LinearLayout ll_love;
        TextView tv_love_num;
        public MyHolder(View view) {
            super(view);
            tv_video_title=(TextView) view.findViewById(R.id.tv_video_title);
            tv_love_num=(TextView) view.findViewById(R.id.tv_love_num);
            ll_love=(LinearLayout) view.findViewById(R.id.ll_love);
            tv_play_num=(TextView) view.findViewById(R.id.tv_play_num);
            iv_video_pic=(RoundedImageView) view.findViewById(R.id.iv_video_pic);
        }
    }
}

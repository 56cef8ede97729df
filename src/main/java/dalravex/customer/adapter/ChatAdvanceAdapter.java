/*
 * Lists chat contacts in a refreshable recycler, showing each contact's nickname and avatar, and
 * opens a chat when an entry is tapped. Pages of entities arrive through upData, which either
 * replaces or extends the backing list before redrawing. A tap first queries the isReporter
 * endpoint for the tapped contact and the logged-in user. Only after that response arrives is the
 * chat screen started, with a flag taken from the result.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.ChatAdvanceEntity;
import dalravex.customer.entity.FastMatchEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.ChatService;
import dalravex.customer.utils.JMessageUtils;

public class ChatAdvanceAdapter extends BaseRecyclerAdapter<ChatAdvanceAdapter.Holder> {

    private Context mContext;
    /**
     * Starts empty. A refresh swaps in the caller's list instance rather than copying it, so later
     * appends also change that caller's list.
     */
    private List<ChatAdvanceEntity> list;

    public ChatAdvanceAdapter(Context mContext) {
        this.mContext = mContext;
        list = new ArrayList<>();
    }

    @Override
    public Holder getViewHolder(View view) {
        return new Holder(view);
    }

    /**
     * A null or empty page leaves the list as it was, but the view is still redrawn. With
     * isRefresh false, a non-empty page is appended after the existing entries.
     */
    public void upData(boolean isRefresh, List<ChatAdvanceEntity> data) {
        if (null != data && data.size() > 0) {
            if (true == isRefresh) {
                this.list = data;
            } else {
                this.list.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_advance, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position, boolean isItem) {

        // Captured as final so the click listener below uses the entry bound at this moment.
        final ChatAdvanceEntity chatAdvanceEntity = list.get(position);
        holder.tvName.setText(chatAdvanceEntity.getNickname());
        // The default head icon is shown while the avatar loads.
        Glide.with(mContext).load(chatAdvanceEntity.getCustImg()).apply(new RequestOptions()
                .placeholder(R.drawable.jmui_head_icon)).into(holder.mIvHead);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIsReporter(chatAdvanceEntity.getCustId(), chatAdvanceEntity.getNickname());
            }
        });
    }

    /**
     * Sends the tapped contact's id as cust_id and the stored login user id. The chat opens only
     * from onResult, with true only when the response's isReporter field equals the string "1"; a
     * null entity or any other value gives false. A failed request is swallowed and no chat opens.
     */
    private void getIsReporter(final String userId, final String userName) {
        Map<String, Object> params = new HashMap<>();
        params.put("cust_id", userId);
        params.put("login_cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(ChatService.class)
                .isReporter(params)
                .compose(DefaultTransformer.<FastMatchEntity>create())
                .subscribe(new BaseSubscriber<FastMatchEntity>(mContext) {
                    @Override
                    public void onResult(FastMatchEntity entity) {
                        boolean success = false;
                        if (null != entity && "1".equals(entity.getIsReporter())) {
                            success = true;
                        }
                        JMessageUtils.startChattingActivity(userId, userName, success, mContext);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    /**
     * Looks up the name and avatar views once per inflated row, so binding does not search the
     * layout again.
     */
    public class Holder extends RecyclerView.ViewHolder {

        CircleImageView mIvHead;
        TextView tvName;

        Holder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_name);
            mIvHead = itemView.findViewById(R.id.image);
        }
    }
}

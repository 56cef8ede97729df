/*
 * Binds a list of forum posts into RecyclerView cards. Each card gets the author's avatar with
 * member styling, tags, post text, an image grid and view, share, comment and like counters. Taps
 * open the author's profile, a share dialog, a like request or the post detail screen. The adapter
 * owns the list, and the inner holder reads the outer context and topic title directly. The like
 * and delete responses and the follow and gift callbacks change entries of that same list, then
 * call notifyDataSetChanged so every visible card binds again.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import dalravex.customer.activity.TopicCommentActivity;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.chat.utils.ChatUtils;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.entity.TopicForumData;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.OrderService;
import dalravex.customer.http.service.SocietyService;
import dalravex.customer.utils.BtnDialog;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.utils.TimeUtil;
import dalravex.customer.widgets.GiftChatDialog;
import dalravex.customer.widgets.MyGridView;
import dalravex.customer.widgets.NoMoneyDialog;
import dalravex.customer.widgets.ShareDialog;

/**
 * The adapter passes itself to FileUtils.setBackFavIcon as the follow-result listener, so the
 * OnSuccess callbacks below update this adapter's own list.
 */
public class TopicCommonAdapter extends BaseRecyclerAdapter<TopicCommonAdapter.TopicViewHolder>
        implements FileUtils.OnFavouriteListener, GiftChatDialog.OnSendListener {

    private Context mContext;
    /**
     * Binding, the listener callbacks and the network responses all read this one list. setData
     * replaces the reference without copying it, while insert, remove, clear and the responses
     * change it in place.
     */
    private List<TopicForumData> list;
    private boolean mIsPersonal;
    private String mCustId;
    private String topicTitle;
    /**
     * Holds the position of the last tapped "see all" toggle, starting at -1 before any tap.
     */
    private int mCheckSeePosition = -1;
    private boolean isShowDistance;

    public void setShowDistance(boolean isShowDistance) {
        this.isShowDistance = isShowDistance;
    }

    public TopicCommonAdapter(Context context, List<TopicForumData> list) {
        // Defaults to a non-personal list with no customer id.
        this(context, list, false, null);
    }

    public TopicCommonAdapter(Context context, List<TopicForumData> list, boolean isPersonal, String custId) {
        this.mContext = context;
        this.list = list;
        this.mIsPersonal = isPersonal;
        this.mCustId = custId;
    }


    @Override
    public TopicViewHolder getViewHolder(View view) {
        // Holders built here pass isItem false, so none of their view fields are looked up and all
        // stay null; setData and setLisener must never run on them.
        return new TopicViewHolder(view, false);
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Passing false for attachToRoot gives the row the parent's layout params while leaving
        // RecyclerView to attach it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_common, parent, false);
        TopicViewHolder myViewHolder = new TopicViewHolder(v, true);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position, boolean isItem) {
        TopicForumData data = list.get(position);
        // A null entry returns early, so a recycled holder keeps showing the post it was last
        // bound to.
        if (data == null) return;
        // Binding runs before setLisener, which resets the see-all toggle and collapses the text,
        // so a recycled row never keeps another post's expanded state.
        holder.setData(data, position);
        holder.setLisener(data, position);
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    public void setData(List<TopicForumData> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public void onAnimtorEnd(GiftEntity entity, String userId) {

    }

    /**
     * Caches one card's child views, found once per holder instead of on every bind.
     */
    public class TopicViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView mTvName;
        private CircleImageView mIvHead;
        private TextView mTvTime;
        private TextView mTvCity;
        private TextView mTvWords;
        private ImageView mImFav;
        private ImageView mIvDel;
        private TextView mTvViewNum;
        private TextView mTvTransNum;
        private TextView mTvCommentNum;
        private TextView mTvGoodsNum;
        private MyGridView mGridImg;
        private View mLayoutName;
        private ImageView mIvMoreComment;
        private TextView mTvAge;
        private TextView mTvRole;
        private ImageView mIvVip;
        private TextView mTvDistance;
        private TextView mTvSeeAll;

        public TopicViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                rootView = itemView.findViewById(R.id.root_view);
                mIvHead = itemView.findViewById(R.id.iv_head);
                mTvAge = itemView.findViewById(R.id.tv_age);
                mLayoutName = itemView.findViewById(R.id.layout_name);
                mTvName = itemView.findViewById(R.id.tv_name);
                mTvTime = itemView.findViewById(R.id.tv_time);
                mTvCity = itemView.findViewById(R.id.tv_city);
                mTvWords = itemView.findViewById(R.id.tv_words);
                mImFav = itemView.findViewById(R.id.iv_fav);
                mIvDel = itemView.findViewById(R.id.iv_del);
                mTvViewNum = itemView.findViewById(R.id.tv_view);
                mTvTransNum = itemView.findViewById(R.id.tv_transform);
                mTvCommentNum = itemView.findViewById(R.id.tv_comment_num);
                mTvGoodsNum = itemView.findViewById(R.id.tv_fav_num);
                mGridImg = itemView.findViewById(R.id.grid_img);
                mIvMoreComment = itemView.findViewById(R.id.iv_more_comment);
                mTvRole = itemView.findViewById(R.id.tv_role);
                mIvVip = itemView.findViewById(R.id.iv_vip);
                mTvDistance = itemView.findViewById(R.id.tv_distance);
                mTvSeeAll = itemView.findViewById(R.id.tv_see_all);
            }
        }


        public void setData(TopicForumData data, int position) {
            // Maps the flag to 0 or 1 so it can also serve as a Typeface style, where 1 is BOLD
            // and 0 is NORMAL. For example, getIsVip() == 1 gives a bold name and a 2dp border,
            // and any other value gives a normal name with no border.
            int isVip = data.getIsVip() == 1 ? 1 : 0;
            // The converted width is truncated by the int cast when it is applied to the avatar
            // border.
            float borderWidth = ChatUtils.dpToPixel(isVip != 0 ? 2.0F : 0.0F, mContext);
            //头像
            Glide.with(mContext).load(data.getImageUrl())
                    .apply(new RequestOptions().placeholder(R.drawable.jmui_head_icon))
                    .into(mIvHead);

            //头像边框宽度
            mIvHead.setBorderWidth((int) borderWidth);
            //会员用户显示粗体
            mTvName.setTypeface(Typeface.defaultFromStyle(isVip));
            //会员用户显示标题色，其他用户显示白色
            int colorId = isVip != 0 ? R.color.shape_title_color : R.color.white;
            // ContextCompat resolves the color resource to a color int on every API level.
            mTvName.setTextColor(ContextCompat.getColor(mContext, colorId));

            mTvName.setText(data.getNickName());
            //会员标识
            mIvVip.setVisibility(isVip != 0 ? View.VISIBLE : View.GONE);
            //是否被关注
            boolean isFocus = data.getIsFocus() == 1;
            // setBackFavIcon below gets the same flag along with the author id and this adapter as
            // listener, so a later follow change comes back through OnSuccess(boolean, String).
            mImFav.setSelected(isFocus);


            String timeUtil = TimeUtil.getShortTime(data.getAddTime());
            // The time text is a resource prefix followed by the short form of the add time.
            String time = mContext.getString(R.string.time_common_tip) + timeUtil;
            mTvTime.setText(time);
            // City and distance are hidden on every bind, so no recycled row shows them.
            mTvCity.setVisibility(View.GONE);
            mTvDistance.setVisibility(View.GONE);
            FileUtils.setBackFavIcon(mContext, mImFav, data.getIsFocus(), data.getId(), TopicCommonAdapter.this);

            //用户标签
            String custTags = data.getCustTags();
            // A null or empty tag string hides the role label instead of showing an empty badge.
            if (!TextUtils.isEmpty(custTags)) {
                mTvRole.setBackgroundResource(R.drawable.shape_blue_rectange_grid);
                mTvRole.setText(custTags);
                mTvRole.setVisibility(View.VISIBLE);
            } else {
                mTvRole.setVisibility(View.GONE);
            }

            mTvWords.setText(data.getTitle());
            mTvAge.setVisibility(View.GONE);

            //帖子的图片
            Object forumData = data.getForumData();
            // Only an ArrayList can show the grid. Any other value, including null, hides it.
            if (forumData instanceof ArrayList) {
                // Only the ArrayList type was checked, so the elements are assumed to be strings.
                // The grid shows only when the first entry is a non-empty URL, so ["", "b.jpg"]
                // hides the whole grid.
                List<String> list = (List<String>) forumData;
                if (list != null && list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                    mGridImg.setVisibility(View.VISIBLE);
                    // Returning true consumes touches on empty grid cells and opens the post
                    // detail, as a tap on the text does.
                    mGridImg.setOnTouchBlankPositionListener(new MyGridView.OnTouchBlankPositionListener() {
                        @Override
                        public boolean onTouchBlankPosition() {
                            openDetail(data);
                            return true;//消费该触摸事件，不再继续分发
                        }
                    });
                    // A new image adapter is created on each bind, wrapping this post's list.
                    SocietyImgAdapter adapter = new SocietyImgAdapter(mContext, list);
                    mGridImg.setAdapter(adapter);
                } else {
                    mGridImg.setVisibility(View.GONE);
                }
            } else {
                mGridImg.setVisibility(View.GONE);
            }

            // Appending "" turns each count into a string, because TextView.setText(int) would
            // treat the number as a string resource id.
            mTvViewNum.setText(data.getViewNums() + "");
            mTvTransNum.setText(data.getShareNums() + "");
            mTvCommentNum.setText(data.getJudgeNums() + "");
            mTvGoodsNum.setText(data.getSupportNums() + "");
            mTvGoodsNum.setSelected(data.getIsSupport() == 1);
        }

        /**
         * Listeners are attached again on each bind and capture this row's post and its position
         * at bind time. If the list shifts without a new bind, that position is stale.
         */
        public void setLisener(final TopicForumData data, final int position) {
            mIvHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The profile is opened with getId(), the same id the follow logic uses, not
                    // the forum id.
                    UserNewDetailsActivity.start(mContext, (data.getId()));
                }
            });
            mTvTransNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareDialog dlg = new ShareDialog(mContext, false);
                    dlg.setForumId(data.getForumId());
                    dlg.shown();
                    // The forum id is saved under "key_share_forumid" right after the share dialog
                    // opens, so later code can read which post is being shared.
                    SPUtils.put(mContext, "key_share_forumid", data.getForumId());
                }
            });
            mTvGoodsNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like is flipped only after the server answers; see goods.
                    goods(data.getForumId(), position);
                }
            });
            mTvCommentNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(data);
                }
            });

            mLayoutName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(data);
                }
            });
            mTvWords.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(data);
                }
            });

            // The position is stored as the view's tag so the shared click handler can read it
            // back from the clicked view.
            mTvSeeAll.setTag(position);
            mTvSeeAll.setSelected(false);
            mTvSeeAll.setText(mContext.getString(R.string.sell_all_tip));
            // Each bind resets the text to 5 lines and the toggle to unselected with the "see all"
            // label.
            mTvWords.setMaxLines(5);
            mTvSeeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCheckSeePosition = (int) v.getTag();
                    if (v instanceof TextView) {
                        TextView textView = (TextView) v;
                        // Each tap flips the state: selected shows the hide label and lets the
                        // text grow to 100 lines, and unselected goes back to 5.
                        boolean selected = !textView.isSelected();
                        String text = selected ? mContext.getString(R.string.sell_hide_tip) : mContext.getString(R.string.sell_all_tip);
                        textView.setText(text);
                        mTvWords.setMaxLines(selected ? 100 : 5);
                        textView.setSelected(selected);
                    }
                }
            });
        }
    }

    /**
     * Opens the detail screen with the forum id and the title from setTopicTitle, which is null
     * until that setter is called.
     */
    private void openDetail(TopicForumData data) {
        if (data == null) return;
        Intent intent = new Intent(mContext, TopicCommentActivity.class);
        intent.putExtra("id", data.getForumId());
        intent.putExtra("name", topicTitle);
        mContext.startActivity(intent);
    }

    public void insert(TopicForumData data, int position) {
        // insert, remove and clear pass the current list to the base adapter's helpers of the same
        // names.
        insert(list, data, position);
    }

    public void remove(int position) {
        remove(list, position);
    }

    public void clear() {
        clear(list);
    }

    @Override
    public void OnSuccess(boolean isFocus, String id) {
        // Every post whose author id equals id gets the new flag, so all posts by one author
        // change together. An empty or null id matches none, though the list still refreshes.
        for (TopicForumData forumData : list) {
            if (!TextUtils.isEmpty(id) && id.equals(forumData.getId())) {
                forumData.setIsFocus(isFocus ? 1 : 0);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void OnSuccess(String giftId, String forumId, GiftEntity giftEntity, boolean isSuccess) {
        // Only the first post with a matching forum id has its paid count raised by one. A gift
        // whose is_special is "1" also shows the gift notification dialog.
        if (TextUtils.isEmpty(forumId)) return;
        for (TopicForumData forumData : list) {
            if (forumId.equals(forumData.getForumId())) {
                forumData.setPayNums(forumData.getPayNums() + 1);
                break;
            }
        }
        if (("1").equals(giftEntity.getIs_special())) {
            JMessageUtils.showNotifyGiftDialog(giftEntity);
        }
        notifyDataSetChanged();
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }


    /**
     * The post is removed by the position captured at call time, so that index must still point at
     * the same entry when the response arrives.
     */
    private void delete(String id, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("forum_id", id);
        params.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(SocietyService.class)
                .deleteForum(params)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(mContext, false, true) {


                    @Override
                    public void onResult(Object s) {
                        list.remove(position);
                        notifyDataSetChanged();
                    }


                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }


    private void goods(final String id, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("forum_id", id);
        params.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(SocietyService.class)
                .goodForum(params)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(mContext, true, true) {


                    @Override
                    public void onResult(Object s) {
                        // The post is found by forum id, not by position, so a list that changed
                        // during the request still updates the right entry; if no post matches,
                        // nothing changes.
                        TopicForumData item = null;
                        for (TopicForumData d : list) {
                            if (id != null && id.equals(d.getForumId())) {
                                item = d;
                                break;
                            }
                        }
                        if (item == null) return;
                        boolean isSupport = item.getIsSupport() == 1;
                        // The like flips and the count moves one step with it. A liked post at 5
                        // becomes unliked at 4, and an unliked post at 0 becomes liked at 1.
                        // Math.max keeps the count at 0 or above, so a liked post at 0 stays at 0.
                        int num = isSupport ? (item.getSupportNums() - 1)
                                : (item.getSupportNums() + 1);
                        item.setIsSupport(isSupport ? 0 : 1);
                        item.setSupportNums(Math.max(num, 0));
                        notifyDataSetChanged();
                    }


                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    /**
     * The dialog is kept in a field so both button listeners can dismiss it before acting.
     */
    private BtnDialog dialog;

    private void showPayDialog(final int price, final TopicForumData forumEntity, final String mVideoPath) {
        // A price of zero or less, or a null post, shows no dialog.
        if (price > 0 && forumEntity != null) {
            dialog = new BtnDialog(mContext, "友情提示", "观看该视频需要支付 " + price
                    + " 钻石，确定支付？", "确定支付"
                    , "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    payVideo(price, forumEntity, mVideoPath);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    /**
     * The int price is widened to double here, and the same guard runs again in case this is
     * called directly.
     */
    private void payVideo(double price, TopicForumData forumEntity, String mVideoPath) {
        if (price <= 0 || forumEntity == null) return;

        Map<String, Object> params = new HashMap<>();
        params.put("forum_id", forumEntity.getForumId());
        params.put("cust_id", SpConstant.getUserId());

        RetrofitClient.getInstance().create(OrderService.class)
                .paySecretVideo(params)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(mContext, true, true) {
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }

                    @Override
                    public void onResult(Object s) {

                    }

                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                        if (response.getCode() == -1) { //余额不足
                            new NoMoneyDialog(mContext, false).shown();
                        }
                    }
                });
    }
}

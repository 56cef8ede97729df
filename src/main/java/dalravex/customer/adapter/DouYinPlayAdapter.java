/*
 * Binds a list of PlayVideoBean items into full-screen pages, each with a thumbnail, an author
 * avatar, counters and action buttons. The video address is only stored as the VideoView tag;
 * nothing here starts playback. Taps open dialogs for contacting the author, sending gifts,
 * commenting and sharing, or send like and follow requests through RetrofitClient. On success,
 * those requests update both the bean held in datas and the bound view, so a later rebind shows
 * the same state. upData either swaps the backing list or appends to it, then rebinds every item.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.event.ImageEvent;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.entity.PlayVideoBean;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.http.service.SocietyService;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.widgets.CommentDialog;
import dalravex.customer.widgets.ConnectTaDialog;
import dalravex.customer.widgets.GiftChatDialog;
import dalravex.customer.widgets.ShareDialog;

public class DouYinPlayAdapter extends RecyclerView.Adapter<DouYinPlayAdapter.ViewHolder> {
    /**
     * Used for Glide loads, drawable lookups, toasts, the dialogs and the network subscribers, so
     * it must stay valid while pages are bound.
     */
    Context ctx;
    /**
     * Backs getItemCount and every click handler. On refresh the caller's list itself becomes this
     * list, so later appends and bean updates also change the caller's list.
     */
    ArrayList<PlayVideoBean> datas;

    /**
     * Supplied through the constructor and kept public; its method receives an item index.
     */
    public OnCommentDialogLisenter onCommentDialogLisenter;

    public interface OnCommentDialogLisenter {
        void onCommentDialogDissmissLisenter(int index);
    }

    public DouYinPlayAdapter(Context ctx, OnCommentDialogLisenter onCommentDialogLisenter) {
        this.ctx = ctx;
        this.onCommentDialogLisenter = onCommentDialogLisenter;
        datas = new ArrayList<>();
    }

    /**
     * With isRefresh true the given list replaces the current one; otherwise its items are
     * appended. Either way notifyDataSetChanged rebinds every visible page rather than only the
     * new range.
     */
    public void upData(boolean isRefresh, ArrayList<PlayVideoBean> datas) {
        if (isRefresh)
            this.datas = datas;
        else
            this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once per inflated page, so binding only sets values and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        VideoView videoView;
        ImageView img_play;
        ImageView img_thumb;
        ViewGroup rootView;
        TextView tv_connect_ta;
        TextView tv_gift;
        TextView tv_love;
        TextView tv_comments;
        TextView tv_share;
        ImageView iv_photo;
        CircleImageView photo;
        TextView tv_name;
        TextView tv_age;
        ImageView iv_wise_man;
        TextView tv_scan_count;
        ImageView iv_focus;
        TextView tv_content;

        public ViewHolder(View view) {
            super(view);


            videoView = (VideoView) view.findViewById(R.id.play_video_vv);
            img_play = view.findViewById(R.id.img_play);
            img_thumb = view.findViewById(R.id.img_thumb);
            rootView = view.findViewById(R.id.root_view);
            tv_connect_ta = view.findViewById(R.id.tv_connect_ta);
            tv_gift = view.findViewById(R.id.tv_gift);
            tv_love = view.findViewById(R.id.tv_love);
            tv_comments = view.findViewById(R.id.tv_comments);
            tv_share = view.findViewById(R.id.tv_share);
            iv_photo = view.findViewById(R.id.iv_photo);
            tv_name = view.findViewById(R.id.tv_name);
            tv_age = view.findViewById(R.id.tv_age);
            iv_wise_man = view.findViewById(R.id.iv_wise_man);
            tv_scan_count = view.findViewById(R.id.tv_scan_count);
            iv_focus = view.findViewById(R.id.iv_focus);
            tv_content = view.findViewById(R.id.tv_content);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the parent's layout params apply while
        // RecyclerView does the attaching itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PlayVideoBean bean = datas.get(position);
        // A null entry returns early, so a recycled holder keeps whatever the previous bind put in
        // it.
        if (bean == null)
            return;

        Glide.with(ctx).load(bean.getForum_pic()).into(holder.img_thumb);
        Glide.with(ctx).load(bean.getCust_img()).into(holder.iv_photo);
        // Each text below is set only when the field is non-empty, so an empty field leaves the
        // text from an earlier bind on a recycled holder.
        if (!TextUtils.isEmpty(bean.getNickname()))
            holder.tv_name.setText(bean.getNickname());

        holder.iv_photo.setOnClickListener(view -> {
            UserNewDetailsActivity.start(ctx, bean.getCust_id());
        });

        if (!TextUtils.isEmpty(bean.getSupport_nums()))
            holder.tv_love.setText(bean.getSupport_nums());
        // An is_support of 1 puts the filled heart above the count; any other value uses the
        // outline heart, matching what goods sets after a toggle.
        if (bean.getIs_support() == 1)
            holder.tv_love.setCompoundDrawablesWithIntrinsicBounds(null, ctx.getResources().getDrawable(R.drawable.love_icon), null, null);
        else
            holder.tv_love.setCompoundDrawablesWithIntrinsicBounds(null, ctx.getResources().getDrawable(R.drawable.un_love_icon), null, null);
        // The count gets a "people viewed" suffix, so for example "35" shows as "35人浏览".
        if (!TextUtils.isEmpty(bean.getView_nums()))
            holder.tv_scan_count.setText(datas.get(position).getView_nums() + "人浏览");
        if (!TextUtils.isEmpty(bean.getForum_title()))
            holder.tv_content.setText(bean.getForum_title());
        if (!TextUtils.isEmpty(bean.getJudge_nums()))
            holder.tv_comments.setText(bean.getJudge_nums());
        if (!TextUtils.isEmpty(bean.getCust_sex())) {
            // A sex of "2" picks the girl background and icon, any other non-empty value picks the
            // boy style, and an empty value leaves the previous style.
            if ("2".equals(bean.getCust_sex())) {
                holder.tv_age.setBackgroundResource(R.drawable.girl_shape_bg);
                holder.tv_age.setCompoundDrawablesWithIntrinsicBounds(ctx.getResources().getDrawable(R.drawable.girl_icon),
                        null, null, null);
            } else {
                holder.tv_age.setBackgroundResource(R.drawable.boy_shape_bg);
                holder.tv_age.setCompoundDrawablesWithIntrinsicBounds(ctx.getResources().getDrawable(R.drawable.boy_icon),
                        null, null, null);
            }
        }
        if (!TextUtils.isEmpty(bean.getCust_age()))
            holder.tv_age.setText(bean.getCust_age());
        if (!TextUtils.isEmpty(bean.getPay_nums()))
            holder.tv_gift.setText(bean.getPay_nums());
        if (!TextUtils.isEmpty(bean.getShare_nums()))
            holder.tv_share.setText(bean.getShare_nums());
        // is_reporter of 1 shows both this badge and the connect button below; any other value
        // hides both with GONE.
        if (bean.getIs_reporter() == 1)
            holder.iv_wise_man.setVisibility(View.VISIBLE);
        else
            holder.iv_wise_man.setVisibility(View.GONE);
        // A followed author (is_focus 1) gets un_focus_icon and others get focus_icon, the same
        // icons fav and favCancel set on success.
        if (bean.getIs_focus() == 1)
            holder.iv_focus.setBackgroundResource(R.drawable.un_focus_icon);
        else
            holder.iv_focus.setBackgroundResource(R.drawable.focus_icon);
        //设置视频资源
        holder.videoView.setTag(bean.getForum_data());

        // Only authors with is_reporter 1 can be contacted through ConnectTaDialog.
        if (bean.getIs_reporter() == 1) {
            holder.tv_connect_ta.setVisibility(View.VISIBLE);
        } else {
            holder.tv_connect_ta.setVisibility(View.GONE);
        }
        holder.tv_connect_ta.setOnClickListener(view -> new ConnectTaDialog(ctx, bean).shown());
        holder.tv_gift.setOnClickListener(view -> {

            // Compares the logged-in user id with the author id and stops with a toast, so users
            // cannot send gifts to their own posts.
            if (SpConstant.getUserId().equals(bean.getCust_id())) {
                ToastUtil.shortToast(ctx, "不能给自己送礼物哦");
                return;
            }
            // On success the dialog reports the forum id. The loop finds the bean with that id and
            // adds one to pay_nums on both the view and the bean, so "4" becomes "5".
            GiftChatDialog giftChatDialog = new GiftChatDialog(ctx, bean.getCust_id(), bean.getNickname(), new GiftChatDialog.OnSendListener() {
                @Override
                public void OnSuccess(String toUserid, String forumId, GiftEntity mEntity, boolean isBackPack) {
                    if (TextUtils.isEmpty(forumId)) return;
                    for (PlayVideoBean playVideoBean : datas) {
                        if (forumId.equals(playVideoBean.getForum_id())) {
                            // The text is written to this holder's gift view, although the match
                            // runs over every bean in datas.
                            holder.tv_gift.setText("" + (Integer.parseInt(playVideoBean.getPay_nums()) + 1));
                            playVideoBean.setPay_nums("" + (Integer.parseInt(playVideoBean.getPay_nums()) + 1));
                            break;
                        }
                    }

                    // Only gifts whose is_special is "1" trigger the extra notify dialog.
                    if ("1".equals(mEntity.getIs_special())) {
                        JMessageUtils.showNotifyGiftDialog(mEntity);
                    }
                }

                @Override
                public void onAnimtorEnd(GiftEntity entity, String mForumId) {
                    // When the gift animation ends, an ImageEvent with code 11, the forum id and
                    // the gift goes to EventBus subscribers.
                    EventBus.getDefault().post(new ImageEvent(11, mForumId, entity));
                }
            });
            // The forum id is set before shown, so the success callback can report it back for the
            // count update above.
            giftChatDialog.setForumId(datas.get(position).getForum_id());
            giftChatDialog.shown();
        });
        // Tapping the heart toggles the like through goods, which updates this view only after the
        // request succeeds.
        holder.tv_love.setOnClickListener(view ->
                goods(datas, position, holder.tv_love, this));
        //评论
        holder.tv_comments.setOnClickListener(view -> {
            // The dialog gets the bean at this position, is shown, and is then asked for its data
            // with true.
            CommentDialog commentDialog = new CommentDialog(ctx, datas.get(position));
            commentDialog.shown();
            commentDialog.getData(true);
        });
        //分享
        holder.tv_share.setOnClickListener(view -> {
            // The second argument is false here.
            ShareDialog shareDialog = new ShareDialog(ctx, false);

            // shareDialog::shown is passed as the callback, so the dialog appears when
            // setTypeAndDataId invokes it, not at this line. The two empty strings are passed as
            // they stand.
            shareDialog.setTypeAndDataId("forum_video", bean.getForum_id(), bean.getNickname(),
                    "", "", shareDialog::shown);
            // Saves the shared forum id under key_share_forumid through SPUtils, replacing any
            // earlier value.
            SPUtils.put(ctx, "key_share_forumid", bean.getForum_id());
        });
        //关注
        holder.iv_focus.setOnClickListener(view -> {
            // Reads is_focus from datas instead of the bound bean, so a follow or unfollow done
            // since the last bind picks the opposite request.
            if (datas.get(position).getIs_focus() == 1) {
                favCancel(ctx, holder.iv_focus, datas, position, this);
            } else {
                fav(ctx, holder.iv_focus, datas, position, this);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Does nothing without a context or an author id. It sends the author as cust_id and the
     * current user as login_cust_id. On success it marks the bean followed, so the next tap calls
     * favCancel. On failure only a toast is shown and the state is unchanged.
     */
    public void fav(Context mContext, ImageView iv, ArrayList<PlayVideoBean> datas, int position, DouYinPlayAdapter douYinPlayAdapter) {
        if (mContext == null || TextUtils.isEmpty(datas.get(position).getCust_id())) return;
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", datas.get(position).getCust_id());
        map.put("login_cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(AccountService.class)
                .fav(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(mContext, false, true) {
                    @Override
                    public void onResult(Object o) {
                        iv.setBackgroundResource(R.drawable.un_focus_icon);
                        datas.get(position).setIs_focus(1);
                        Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        Toast.makeText(mContext, "关注失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Mirrors fav with the favCancel request. On success it sets is_focus to 0 and restores
     * focus_icon, so the next tap follows again.
     */
    public static void favCancel(Context mContext, ImageView iv, ArrayList<PlayVideoBean> datas, int position, DouYinPlayAdapter douYinPlayAdapter) {
        if (mContext == null || TextUtils.isEmpty(datas.get(position).getCust_id())) return;
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", datas.get(position).getCust_id());
        map.put("login_cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(AccountService.class)
                .favCancel(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(mContext, false, true) {
                    @Override
                    public void onResult(Object o) {
                        iv.setBackgroundResource(R.drawable.focus_icon);
                        datas.get(position).setIs_focus(0);
                        Toast.makeText(mContext, "已取消关注", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        Toast.makeText(mContext, "取消关注失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends the forum id and the current user id. The local like state is flipped only in
     * onResult. The response body is not read, so the new state comes from the bean alone.
     */
    private void goods(ArrayList<PlayVideoBean> datas, int position, TextView tv, DouYinPlayAdapter douYinPlayAdapter) {
        Map<String, Object> map = new HashMap<>();
        map.put("forum_id", datas.get(position).getForum_id());
        map.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(SocietyService.class)
                .goodForum(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(ctx, true, true) {
                    @Override
                    public void onResult(Object o) {
                        // Toggles from the stored flag: liked with "10" becomes unliked with 9,
                        // and unliked with "10" becomes liked with 11.
                        boolean is_good = (datas.get(position).getIs_support() == 1) ? true : false;


                        int allNum = is_good ? Integer.parseInt(datas.get(position).getSupport_nums()) - 1 : Integer.parseInt(datas.get(position).getSupport_nums()) + 1;
                        datas.get(position).setIs_support(is_good ? 0 : 1);
                        // A count that would drop below zero is stored as "0".
                        datas.get(position).setSupport_nums(allNum < 0 ? "0" : "" + allNum);
                        tv.setText(datas.get(position).getSupport_nums());
                        // The icon is chosen from the flag just written, so the text and the heart
                        // always change together.
                        tv.setCompoundDrawablesWithIntrinsicBounds(null, datas.get(position).getIs_support() == 1 ? ctx.getResources().getDrawable(R.drawable.love_icon) :
                                ctx.getResources().getDrawable(R.drawable.un_love_icon), null, null);
                    }

                    // The body is empty, so a failed request leaves both the bean and the view as
                    // they were.
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }
}

/*
 * Binds a mixed list of topic rows (section headers, forum posts, top-level comments and reply
 * rows) into a RecyclerView through the base multi-item adapter, choosing a layout and a binder
 * per item type. convert sends each item to one binder, which fills the row's views and attaches
 * click handlers. Shared text views get the externally supplied onClickListener with their entity
 * as the tag, so the host decides what a tap does. Like taps send a network request and, on
 * success, flip the like flag and count on the entity at the saved mData index, then refresh the
 * whole list. Paid videos go through a confirm dialog and a pay request before playback, and
 * follow and gift callbacks update matching posts in mData. isTopicAuth and isShowMoreDetails are
 * read at bind time, so changing them only affects rows bound afterwards.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import dalravex.customer.R;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.application.JGApplication;
import dalravex.customer.base.BaseMultiItemQuickAdapter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.base.entity.MultiItemEntity;
import dalravex.customer.chat.activity.PlayVideoActivity;
import dalravex.customer.chat.utils.ChatUtils;
import dalravex.customer.chat.utils.event.ImageEvent;
import dalravex.customer.chat.utils.photovideo.takevideo.camera.MediaPlayerManager;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.entity.TopicCommentData;
import dalravex.customer.entity.TopicCommentDetailsData;
import dalravex.customer.entity.TopicForumData;
import dalravex.customer.entity.TopicHeaderData;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.OrderService;
import dalravex.customer.http.service.SocietyService;
import dalravex.customer.utils.BtnDialog;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.ConvertUtils;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.GlideLoadUtils;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.utils.TimeUtil;
import dalravex.customer.widgets.GiftChatDialog;
import dalravex.customer.widgets.MyGridView;
import dalravex.customer.widgets.NoMoneyDialog;
import dalravex.customer.widgets.ShareDialog;

/**
 * Serves as its own follow listener, passed as `this` to FileUtils.setBackFavIcon for every post
 * row, and as a GiftChatDialog send listener whose callbacks update post entities in mData.
 */
public class TopicDetailsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>  implements FileUtils.OnFavouriteListener, GiftChatDialog.OnSendListener {


    /**
     * One listener shared by post titles, comment contents, reply previews and the see-more text.
     * Each of these views carries its entity as its tag, so the listener has to tell rows apart by
     * the tag's type.
     */
    private View.OnClickListener onClickListener;
    /**
     * Defaults to true. When false, setInfoListData hides the reply preview block of every
     * comment, even when the comment has replies.
     */
    private boolean isShowMoreDetails = true;
    private BaseQuickAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    /**
     * When true, posts without a custom tag show the official-auth label, and comment rows show a
     * role icon chosen from pkSupport.
     */
    private boolean isTopicAuth;

    /**
     * Maps item type to layout: 0 header, 1 post, 2 and 3 share the comment layout, 4 reply
     * layout. Each entity's getItemType must return one of these keys for convert to bind it.
     */
    public TopicDetailsAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_topic_head);  //头部
        addItemType(1, R.layout.item_topic_common); // 论坛
        addItemType(2, R.layout.item_topic_comment); // 评论
        addItemType(3, R.layout.item_topic_comment);
        addItemType(4, R.layout.item_topic_more_comment);
    }

    public boolean isTopicAuth() {
        return isTopicAuth;
    }

    /**
     * Only stores the flag and does not refresh; rows already on screen keep their old role labels
     * until they are bound again.
     */
    public void setTopicAuth(boolean topicAuth) {
        isTopicAuth = topicAuth;
    }

    public void setOnMovieItemClickLisener(BaseQuickAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // A row binds only when both its type number and its entity class match a case. A type-0
        // item that is not a TopicHeaderData is skipped without binding.
        if (item == null)return;
        int type = item.getItemType();
        switch (type) {
            case 0:
                if (item instanceof TopicHeaderData) {
                    TopicHeaderData data = (TopicHeaderData) item;
                    setTypeHeader(helper, data);
                }
                break;
            case 1:
                if (item instanceof TopicForumData) {  // 论坛
                    TopicForumData data = (TopicForumData) item;
                    setTopicData(helper, data);
                }
                break;
            case 2:
            case 3:
                if (item instanceof TopicCommentData) {
                    TopicCommentData data = (TopicCommentData) item;
                    setInfoListData(helper, data);
                }
                break;
            case 4:
                if (item instanceof TopicCommentDetailsData) {
                    TopicCommentDetailsData data = (TopicCommentDetailsData)item;
                    setDetailsData(helper,data);
                }
                break;
        }
    }

    private void setTypeHeader(BaseViewHolder helper, TopicHeaderData data) {
        helper.setText(R.id.tv_head_text, data.getHeaderTitle());
        // INVISIBLE rather than GONE keeps the divider's space, so header rows keep the same
        // height whether or not the line shows.
        helper.getView(R.id.vi_head_view).setVisibility(data.isShowLine() ? View.VISIBLE : View.INVISIBLE);
    }

    private void setTopicData(BaseViewHolder helper, final TopicForumData data) {
        // Captured once per bind for the see-all tag. The like handler below reads the position
        // again at click time, because rows can move after binding.
        final int position = helper.getLayoutPosition();
        boolean isVip = data.getIsVip() == 1;
        // VIP avatars get a 2 dp border and others none. The value passes through
        // ChatUtils.dpToPixel and is truncated to int for setBorderWidth.
        float num = isVip ? 2 : 0;
        CircleImageView mHeadView = (CircleImageView) helper.getView(R.id.iv_head);
        TextView tvAge = (TextView) helper.getView(R.id.tv_age);
        helper.getView(R.id.layout_name);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        TextView tvCity = (TextView) helper.getView(R.id.tv_city);
        final TextView mTvWords = (TextView) helper.getView(R.id.tv_words);
        ImageView imFav = (ImageView) helper.getView(R.id.iv_fav);
        ImageView imDel = (ImageView) helper.getView(R.id.iv_del);
        TextView tvView = (TextView) helper.getView(R.id.tv_view);
        TextView tvTransform = (TextView) helper.getView(R.id.tv_transform); // 转发

        TextView tvCommentNum = (TextView) helper.getView(R.id.tv_comment_num); // 评论
        TextView tvFavNum = (TextView) helper.getView(R.id.tv_fav_num);
        final MyGridView mGridView = (MyGridView) helper.getView(R.id.grid_img);
        ImageView mComment = (ImageView) helper.getView(R.id.iv_more_comment);
        ViewGroup mVideoLayout = (ViewGroup) helper.getView(R.id.layout_video);
        ImageView mVideoView = (ImageView) helper.getView(R.id.iv_video);
        TextView tvRole = (TextView) helper.getView(R.id.tv_role);
        ImageView imVip = (ImageView)helper.getView(R.id.iv_vip);
        TextView tvDistance = (TextView)helper.getView(R.id.tv_distance);
        final TextView mTvSeeAll = (TextView)helper.getView(R.id.tv_see_all);
        ImageView imLiang =(ImageView) helper.getView(R.id.im_liang);

        float mHeadViewNum = ChatUtils.dpToPixel(num,mContext);
        // A null URL still goes through Glide, so any earlier request on this recycled avatar view
        // is replaced instead of leaving the previous user's picture.
        if (data.getImageUrl()!=null)
            Glide.with(mContext).load(data.getImageUrl()).into(mHeadView);
        else
            Glide.with(mContext).load((String) null).into(mHeadView);
        mHeadView.setBorderWidth((int)mHeadViewNum);
        imLiang.setVisibility(data.getVipNumber()==1?View.VISIBLE:View.GONE);

        // 名字
        tvName.setTypeface(Typeface.defaultFromStyle(isVip ? Typeface.BOLD : Typeface.NORMAL));
        tvName.setTextColor(ContextCompat.getColor(mContext, isVip ? R.color.tab_news_red : R.color.describe_color_3));
        tvName.setText(data.getNickName());

        imVip.setVisibility(isVip?View.VISIBLE:View.GONE);

        // 距离
        String distance = "";
        // A distance is shown only when both coordinates are non-empty. Otherwise the text is set
        // to empty, so a recycled row does not keep the last post's distance.
        if (!TextUtils.isEmpty(data.getLat())&&!TextUtils.isEmpty(data.getLng())){
            distance =  "距离" +CommonUtils.getCurrentDistance(data.getLat(), data.getLng(),"");
        }
        tvDistance.setText(distance);

        tvCity.setText(data.getCityName());
        // isFocus equal to 1 marks the follow icon selected. setBackFavIcon also gets `this`, so a
        // follow change comes back through OnSuccess(boolean, String).
        imFav.setSelected(data.getIsFocus() == 1);
        String createTime = TimeUtil.getShortTime(data.getCreateTime());
        tvTime.setText(createTime + mContext.getString(R.string.time_common_tip));
        // 设置藏的图片
        FileUtils.setBackFavIcon(mContext, imFav, data.getIsFocus(), data.getId(), this);
        String custTag = data.getCustTags();
        // Label priority: a custom tag wins, then the auth label when isTopicAuth is set,
        // otherwise the label is hidden.
        if (!TextUtils.isEmpty(custTag)) {
            tvRole.setBackgroundResource(R.drawable.shape_blue_rectange_grid);
            tvRole.setText(custTag);
            tvRole.setVisibility(View.VISIBLE);
        } else {
            if (isTopicAuth) {
                tvRole.setBackgroundResource(R.drawable.shape_blue_rectange_grid);
                tvRole.setText(mContext.getString(R.string.office_auth_tip));
                tvRole.setVisibility(View.VISIBLE);
            } else
                tvRole.setVisibility(View.GONE);
        }
        mTvWords.setText(data.getTitle());
        // Tapping the title goes to the shared listener with the post as the tag.
        mTvWords.setOnClickListener(onClickListener);
        mTvWords.setTag(data);

        String age = data.getAge();
        // An empty age hides the label. Otherwise the age gets a suffix. The gender icon is
        // applied to the same view in both cases.
        if (TextUtils.isEmpty(age)) {
            tvAge.setVisibility(View.GONE);
        } else {
            tvAge.setVisibility(View.VISIBLE);
            tvAge.setText(age + "岁");
        }
        FileUtils.setGenderIcon(mContext, tvAge, data.getSex());
        // Counts are turned into Strings by concatenation, because TextView.setText(int) would
        // read the number as a string resource id.
        tvView.setText(data.getViewNums() + "");
        tvTransform.setText(data.getShareNums() + "");  //转发

        tvCommentNum.setText(data.getJudgeNums()+"");   //评论

        tvFavNum.setText(data.getSupportNums() + "");
        tvFavNum.setSelected(data.getIsSupport() == 1);

        // Forum type picks the media block: 1 image grid, 2 video, 3 voice. The video layout and
        // voice block are hidden first, so only the chosen branch turns one back on.
        final int type = data.getForumType();
        Object forumData = data.getForumData();
        mVideoLayout.setVisibility(View.GONE);
        helper.getView(R.id.re_history_layout).setVisibility(View.GONE);
        if (type ==1){
            List<String> list = ConvertUtils.attachment2List(forumData);
            if (list != null && list.size() > 0) {
                mGridView.setVisibility(View.VISIBLE);
                mGridView.setOnTouchBlankPositionListener(new MyGridView.OnTouchBlankPositionListener() {
                    @Override
                    public boolean onTouchBlankPosition() {
                        return true;
                    }
                });
                // Each bind builds a new SocietyImgAdapter over the attachment URLs for this post.
                mGridView.setAdapter(new SocietyImgAdapter(mContext, list));

            } else {
                mGridView.setVisibility(View.GONE);
            }
        }else if (type==2){
            mGridView.setVisibility(View.GONE);
            String mVideoPath = ConvertUtils.attachment2String(forumData);
            // The video block appears only when the attachment resolves to a non-empty path, with
            // forumPic as the thumbnail.
            if (!TextUtils.isEmpty(mVideoPath)) {
                mVideoLayout.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(data.getForumPic()).into(mVideoView);
                mVideoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Forum data and price are read again from the entity at click time. After
                        // payVideo sets the price to 0, a later tap plays the video at once.
                        if (type == 1) return;
                        Object forumData = data.getForumData();
                        if (forumData == null) return;
                        String mVideoPath = ConvertUtils.attachment2String(forumData);
                        if (TextUtils.isEmpty(mVideoPath)) return;
                        // Payment is asked only when the viewer is not the poster and the price is
                        // above 0. The price is truncated to int, so 0.5 becomes 0 and
                        // showPayDialog returns without a dialog.
                        if (!SpConstant.getUserId().equals(data.getId()) && data.getForumPrice() > 0) {
                            showPayDialog((int) data.getForumPrice(), data, mVideoPath);
                        } else {
                            PlayVideoActivity.start(mContext, mVideoPath, data.getForumPic());
                        }
                    }
                });
            } else {
                mVideoLayout.setVisibility(View.GONE);
            }
        }else if (type ==3){
            mVideoLayout.setVisibility(View.GONE);
            mGridView.setVisibility(View.GONE);
            // Voice posts reuse re_history_layout, which was hidden above and is shown again
            // inside setVoiceDataList.
            setVoiceDataList(helper,data);
        }



        mHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar opens the profile of the poster id held in the entity.
                UserNewDetailsActivity.start(mContext,data.getId());
            }
        });
        // 转发
        tvTransform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a forum id. After the dialog is shown, that id is also stored in
                // shared preferences under key_share_forumid.
                if (!TextUtils.isEmpty(data.getForumId())){
                    ShareDialog shareDialog = new ShareDialog(mContext,false);
                    shareDialog.setForumId(data.getForumId());
                    shareDialog.shown();
                    SPUtils.put(mContext,"key_share_forumid",data.getForumId());
                }
            }
        });

        // 点赞
        tvFavNum.setOnClickListener(new View.OnClickListener( ) {
            @Override
            public void onClick(View v) {
                // Subtracting the header count turns the list position into an mData index, which
                // goods uses to find the entity once the request succeeds.
                int position = helper.getLayoutPosition()-getHeaderViewsCount();
                goods(data.getForumId(),position);
            }
        });

        // 评论
        tvCommentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Measures the laid-out line count once per bind. The listener removes itself so it does
        // not run on every frame. It lets the frame draw: a row already detached again can't
        // remove it and would cancel every frame.
        mTvWords.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The title's laid-out line count decides the toggle: 6 or more lines show "see
                // all", and 5 or fewer hide it, matching the collapsed limit of 5 set below.
                if (mTvWords.getLineCount()<6){
                    mTvSeeAll.setVisibility(View.GONE);
                }else mTvSeeAll.setVisibility(View.VISIBLE);
                mTvWords.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        // Posts with an empty title hide the text view completely.
        mTvWords.setVisibility(!TextUtils.isEmpty(data.getTitle()) ? View.VISIBLE : View.GONE);
        mTvSeeAll.setTag(Integer.valueOf(position));
        mTvSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    TextView tvSeeAll = (TextView)v;
                    // The toggle's selected state records whether the text is expanded. Expanded
                    // allows 100 lines and collapsed allows 5. The state lives on the view, not
                    // the entity.
                    boolean isSelected = !tvSeeAll.isSelected();
                    tvSeeAll.setText(mContext.getString(isSelected?R.string.sell_hide_tip:R.string.sell_all_tip));
                    mTvWords.setMaxLines(isSelected?100:5);
                    tvSeeAll.setSelected(isSelected);
                }
            }
        });
    }

    /**
     * 语音初始化
     *
     * @param helper
     */
    private void setVoiceDataList(BaseViewHolder helper, TopicForumData data) {
        // Shows the voice row with the poster's avatar and the duration in seconds, and hides the
        // seek bar. Tapping the avatar starts or stops playback through the shared
        // MediaPlayerManager.
        final RelativeLayout reHistoryLayout = (RelativeLayout) helper.getView(R.id.re_history_layout);
        final ImageView imUserLogo = (ImageView) helper.getView(R.id.im_user_logo);  // 头像
        final ImageView mPlayButton = (ImageView) helper.getView(R.id.im_play_button);  // 播放
        TextView tvRightTime = (TextView) helper.getView(R.id.tv_right_time);     //时间
        SeekBar mSeekBar = (SeekBar) helper.getView(R.id.id_progress_vi); // 进度
        mSeekBar.setVisibility(View.GONE);    //进度

        reHistoryLayout.setVisibility(View.VISIBLE);

        GlideLoadUtils.getInstance().glideLoad(mContext, data.getImageUrl(), imUserLogo, R.drawable.ic_launcher);
        tvRightTime.setText(data.getForumTime() + "秒");

        // The entity is kept as the avatar's tag, so the click handler reads its play state from
        // the view instead of from the bind-time parameter.
        imUserLogo.setTag(data); // 方便取
        imUserLogo.setOnClickListener(new View.OnClickListener() {   //点击一下停，在点一下播放
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof TopicForumData) {
                    final TopicForumData data = (TopicForumData) tag;
                    // Forum data is read as a list of URLs, and only the first entry is played. An
                    // empty or null list makes the tap do nothing.
                    List<String> message = (List<String>) data.getForumData();
                    if (message != null && message.size() > 0) {
                        // isPlayVoice false means idle, so the tap starts the first URL. True
                        // means playing, so the tap stops the shared player.
                        if (!data.isPlayVoice()) {

                            String localUrl = message.get(0);
                            // The completion listener flips the entity's flag back and restores
                            // the icon when the audio ends on its own.
                            MediaPlayerManager.getInstance(JGApplication.getInstance())
                                    .playNetWorkUrl(localUrl, new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            mPlayButton.setImageResource(data.isChangeVoice() ?
                                                    R.drawable.icon_gary_pause_button : R.drawable.icon_gary_play_button);
                                            v.setTag(data);
                                        }
                                    });
                        } else {
                            MediaPlayerManager.getInstance(JGApplication.getInstance()).stopMedia();
                        }
                        // isChangeVoice() flips the entity's play flag and returns it, so the icon
                        // follows the play state, both right after the tap and again when playback
                        // completes.
                        mPlayButton.setImageResource(data.isChangeVoice() ?
                                R.drawable.icon_gary_pause_button : R.drawable.icon_gary_play_button);
                        // The same entity goes back on the tag, so the next tap sees the flag that
                        // isChangeVoice just flipped.
                        v.setTag(data);
                    }

                }
            }
        });
    }
    /**
     * Holds the current pay dialog so both button handlers can dismiss it. Each showPayDialog call
     * replaces it.
     */
    private BtnDialog dialog;
    private void showPayDialog(final int price, final TopicForumData forumEntity, final String mVideoPath) {
        // Nothing is shown for a zero or negative price or a missing post.
        if (price <= 0 || forumEntity == null) return;

        // The message embeds the integer price. The first button confirms and the second cancels.
        dialog = new BtnDialog(mContext, "友情提示", "观看该视频需要支付 "+price + " 钻石，确定支付？",
                "确定支付", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the dialog before the pay request starts. Cancel only closes it.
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
    /**
     * description：支付
     */
    private void payVideo(double money, final TopicForumData forumEntity, final String mVideoPath) {
        // Repeats the guard, so a non-positive amount or a null post never sends a request.
        if (money <= 0 || forumEntity == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("forum_id", forumEntity.getForumId());
        params.put("cust_id", SpConstant.getUserId());
        // Sends the forum id and the current user id to OrderService.paySecretVideo, passed
        // through DefaultTransformer before the subscriber gets the result.
        RetrofitClient.getInstance().create(OrderService.class)
                .paySecretVideo(params)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(mContext, true, true) {

                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                        // A response code of -1 opens the insufficient-balance dialog, after the
                        // base handling in super.onResult.
                        if (response.getCode() == -1) {
                            new NoMoneyDialog(mContext, false).shown();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }

                    @Override
                    public void onResult(Object responst) {
                        // Setting the price to 0 on the shared entity makes the video tap handler
                        // skip the pay dialog next time. Then the player opens with poster id,
                        // nickname, forum id and thumbnail.
                        forumEntity.setForumPrice(0f);
                        PlayVideoActivity.start(mContext, mVideoPath, null, forumEntity.getId(),
                                forumEntity.getNickName(), forumEntity.getForumId(), forumEntity.getForumPic());
                    }
                });
    }

    /**
     * Binds a top-level comment: author, time, content, optional role icon, like state, and a
     * preview of up to two replies.
     */
    private void setInfoListData(BaseViewHolder helper, final TopicCommentData data) {
        CircleImageView headView = (CircleImageView) helper.getView(R.id.iv_head);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        TextView tvContent = (TextView) helper.getView(R.id.tv_content);
        LinearLayout layoutList = (LinearLayout) helper.getView(R.id.ll_comment_list);
        TextView tvFirstComment = (TextView) helper.getView(R.id.tv_comment_list);
        TextView tvSecondComment = (TextView) helper.getView(R.id.tv_comment_list_second);
        TextView tvSeeMore = (TextView) helper.getView(R.id.tv_comment_tip);
        ImageView imRole = (ImageView) helper.getView(R.id.iv_role);
        TextView tvFav = (TextView) helper.getView(R.id.tv_fav_num);
        ImageView imVip = (ImageView)helper.getView(R.id.iv_vip);
        if (data.getImageUrl()!=null)
            Glide.with(mContext).load(data.getImageUrl()).into(headView);
        else
            Glide.with(mContext).load((String) null).into(headView);

        tvName.setText(data.getNickName());
        tvTime.setText(TimeUtil.getShortTime(data.getCreateTime()));
        tvContent.setText(data.getContent());
        tvContent.setOnClickListener(onClickListener);
        tvContent.setTag(data);

        // The role icon comes from ChatUtils.getRoleType applied to pkSupport and shows only on
        // authenticated topics.
        if (isTopicAuth) {
            imRole.setImageResource(ChatUtils.getRoleType(data.getPkSupport()));
            imRole.setVisibility(View.VISIBLE);
        } else imRole.setVisibility(View.GONE);

        boolean isSupport = data.getIsSupport()==1;
        tvFav.setText(data.getSupportNums()+"");
        tvFav.setSelected(isSupport);
        tvFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position minus the header count gives the mData index that
                // commentZang updates on success.
                int position = helper.getAdapterPosition()-getHeaderViewsCount();
                commentZang(data.getId(),position);
            }
        });

        int isVip = data.getIsVip();
        float num = isVip == 1 ? 2 : 0;
        float mHeadViewNum = ChatUtils.dpToPixel(num,mContext);
        headView.setBorderWidth((int)mHeadViewNum);
        imVip.setVisibility(isVip == 1 ? View.VISIBLE : View.GONE);


        List<TopicCommentDetailsData> mDetailsData = data.getDetailsData();
        // The preview needs the show-more flag and a non-empty reply list. With 3 replies, both
        // previews show and see-more shows with a count of 3. With 1 reply, the second preview and
        // see-more are hidden.
        boolean haveDetails = isShowMoreDetails&&mDetailsData != null && mDetailsData.size() > 0;
        layoutList.setVisibility(haveDetails ? View.VISIBLE : View.GONE);
        tvFirstComment.setVisibility(haveDetails ? View.VISIBLE : View.GONE);
        // The tag starts as false and is replaced by the reply entity when previews exist, so the
        // shared listener never gets a stale reply from a recycled row.
        tvFirstComment.setTag(false);
        if (haveDetails){
            int size = mDetailsData.size();
            boolean isShow = size>2;
            TopicCommentDetailsData commentData1 = mDetailsData.get(0);
            dealwithCommentData(commentData1,tvFirstComment,onClickListener);
            if (size>1){
                TopicCommentDetailsData commentData2 = mDetailsData.get(1);
                dealwithCommentData(commentData2,tvSecondComment,onClickListener);
                tvSecondComment.setVisibility(View.VISIBLE);
            }else tvSecondComment.setVisibility(View.GONE);
            tvSeeMore.setText(ChatUtils.fomatForString(R.string.replay_tip, "" + size, mContext));
            tvSeeMore.setVisibility(isShow ? View.VISIBLE : View.GONE);
            tvSeeMore.setOnClickListener(onClickListener);
            tvSeeMore.setTag(data);
        }
    }

    /**
     * Binds a reply row, whose content view uses the same id as the second preview in the comment
     * layout.
     */
    private void setDetailsData(final BaseViewHolder helper,final TopicCommentDetailsData data) {
        CircleImageView headView = (CircleImageView) helper.getView(R.id.iv_head);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        TextView tvContent = (TextView) helper.getView(R.id.tv_comment_list_second);
        ImageView imVip = (ImageView)helper.getView(R.id.iv_vip);
        TextView tvFav = (TextView) helper.getView(R.id.tv_fav_num);
        TextView tvAge = (TextView)helper.getView(R.id.tv_age);

        tvTime.setText(TimeUtil.getShortTime(data.getCreateTime()));
        tvContent.setText(data.getContent());
        tvContent.setOnClickListener(onClickListener);
        tvContent.setTag(data);

        int isVip = data.getIsVip();
        float num = isVip == 1 ? 2 : 0;
        float mHeadViewNum = ChatUtils.dpToPixel(num,mContext);
        if (data.getImageUrl()!=null)
            Glide.with(mContext).load(data.getImageUrl()).into(headView);
        else
            Glide.with(mContext).load((String) null).into(headView);
        headView.setBorderWidth((int)mHeadViewNum);
        boolean haveTo = !TextUtils.isEmpty(data.getToUser());
        // Names are HTML-escaped before Html.fromHtml, so markup in a nickname shows as plain
        // text. String.valueOf turns a null nickname into the text "null".
        String name = TextUtils.htmlEncode(String.valueOf(data.getNickName()));
        // When a target user exists, a grey reply label is placed between the escaped author and
        // target names. Otherwise only the author name shows.
        tvName.setText(Html.fromHtml(haveTo ? name + "<font color='#AAAAAA'>回复</font>" + TextUtils.htmlEncode(data.getToUser()) : name));
        imVip.setVisibility(isVip == 1 ? View.VISIBLE : View.GONE);
        boolean isSupport = data.getIsSupport()==1;
        tvFav.setText(data.getSupportNums()+"");
        tvFav.setSelected(isSupport);
        tvFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = helper.getAdapterPosition()-getHeaderViewsCount();
                // Likes go through the same commentZang path as top-level comments, and it updates
                // whichever of the two entity types sits at the index.
                commentZang(data.getId(),position);
            }
        });
    }

    /**
     * Builds one preview line with the author in a colored span. The colon follows the author when
     * there is no target, and follows the target otherwise. Author A with content "hi" gives
     * "A:hi". Replying to B gives "A", the reply label, "B:", then "hi".
     */
    private void dealwithCommentData(TopicCommentDetailsData data, TextView tvFirstComment, View.OnClickListener onClickListener) {
        boolean haveTap = !TextUtils.isEmpty(data.getToUser());
        String html = haveTap ? "" : ":";
        String name = "<font color='#FF00BC'>" + TextUtils.htmlEncode(String.valueOf(data.getNickName())) + html + "</font>";
        String content;
        if (haveTap)
            content = name + "回复" + "<font color='#FF00BC'>" + TextUtils.htmlEncode(String.valueOf(data.getToUser())) + ":</font>" + TextUtils.htmlEncode(String.valueOf(data.getContent()));
        else content = name + TextUtils.htmlEncode(String.valueOf(data.getContent()));
        tvFirstComment.setText(Html.fromHtml(content));
        // The shared listener gets the reply entity as the tag of this preview line.
        tvFirstComment.setOnClickListener(onClickListener);
        tvFirstComment.setTag(data);
    }

    @Override
    public void OnSuccess(boolean isFollowed, String followId) {
        for (Object object :mData){
            if (object instanceof TopicForumData){
                TopicForumData data =(TopicForumData)object;
                if (!TextUtils.isEmpty(followId)&&followId.equals(data.getId())){
                    data.setIsFocus(isFollowed?1:0);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setDataList(List data) {
        // Replaces the backing list reference with the caller's list and rebinds every row.
        mData = data;
        notifyDataSetChanged();
    }


    /**
     * description：点赞
     *
     * @param id  论坛id
     * @param position
     */
    private void goods(String id, final int position) {
        // Sends the forum id and current user id to SocietyService.goodForum.
        Map<String, Object> params = new HashMap<>();
        params.put("forum_id", id);
        params.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(SocietyService.class)
                .goodForum(params)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(mContext, true, true) {


                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }

                    @Override
                    public void onResult(Object responst) {
                        // The index was fixed at click time. The instanceof check skips the update
                        // when that index no longer holds a post.
                        Object object = mData.get(position);
                        if (object instanceof TopicForumData) {
                            TopicForumData data = (TopicForumData) object;
                            boolean isSupport = data.getIsSupport() == 1;
                            // On success the like is toggled locally instead of reloaded. Liked
                            // with 5 becomes unliked with 4, and not liked with 0 becomes liked
                            // with 1. The count is clamped at 0.
                            int nums = isSupport ? data.getSupportNums()-1 :data.getSupportNums()+1;
                          data.setIsSupport(isSupport?0:1);
                          data.setSupportNums(nums>=0?nums:0);
                          notifyDataSetChanged();
                        }

                    }
                });
    }

    /**
     * Toggles a comment like on the server, then mirrors the toggle on the entity at the given
     * index, whether it is a comment or a reply.
     */
    private void commentZang(String commentId,final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("comment_id", commentId);
        params.put("cust_id",SpConstant.getUserId());
        RetrofitClient.getInstance().create(SocietyService.class)
                .commentsZang(params)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(mContext, false, true) {

                    @Override
                    public void onResult(Object responst) {
                        Object object = mData.get(position);
                        if (object instanceof TopicCommentData) {
                            TopicCommentData data = (TopicCommentData) object;
                            boolean isSupport = data.getIsSupport() == 1;
                            // The same toggle and clamp as goods: liked with 1 becomes unliked
                            // with 0, and a count that would go below 0 is kept at 0.
                            int nums = isSupport ? data.getSupportNums()-1 :data.getSupportNums()+1;
                            data.setIsSupport(isSupport?0:1);
                            data.setSupportNums(nums>=0?nums:0);
                            notifyDataSetChanged();
                        }else if (object instanceof TopicCommentDetailsData){
                            TopicCommentDetailsData data = (TopicCommentDetailsData) object;
                            boolean isSupport = data.getIsSupport() == 1;
                            int nums = isSupport ? data.getSupportNums()-1 :data.getSupportNums()+1;
                            data.setIsSupport(isSupport?0:1);
                            data.setSupportNums(nums>=0?nums:0);
                            notifyDataSetChanged();
                        }

                    }
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }

                });
    }

    @Override
    public void OnSuccess(String friendId, String forumId, GiftEntity giftEntity, boolean isSpecial) {
        // An empty forum id returns at once, so neither the pay count nor the special-gift notice
        // is handled.
        if (TextUtils.isEmpty(forumId)) return;
        for (Object object :mData){
            if (!(object instanceof TopicForumData) ) continue;
            TopicForumData data = (TopicForumData) object;
            // Only the first post with the matching forum id gets its pay count raised by one,
            // then the loop stops.
            if (forumId.equals(data.getForumId())){
                int payNums = data.getPayNums();
                data.setPayNums(payNums+1);
                break;
            }
        }
        // Only a gift whose is_special is "1" triggers the notification dialog.
        if ("1".equals(giftEntity.getIs_special())) {
            JMessageUtils.showNotifyGiftDialog(giftEntity);
        }
        notifyDataSetChanged();
    }


    /**
     * Only stores the flag. The caller has to refresh the list for existing comment rows to show
     * or hide their reply previews.
     */
    public void setIsShowMoreDetails(boolean isShowAll) {
        isShowMoreDetails = isShowAll;
    }

    @Override
    public void onAnimtorEnd(GiftEntity giftEntity, String userId) {
        // Posts an ImageEvent holding the user id and gift on the default EventBus, leaving the
        // handling to its subscribers.
        EventBus.getDefault().post(new ImageEvent(11,userId,giftEntity));
    }
}

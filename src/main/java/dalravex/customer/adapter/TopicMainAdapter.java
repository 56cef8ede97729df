/*
 * Binds feed posts into four row layouts by item type: an image grid, a video cover, a voice clip
 * or a KTV room card. For each TopicForumData item, convert fills the shared header, text, comment
 * and counter views, then the type's own body. Row click handlers send server requests through
 * RetrofitClient, and on success they change entries of mData in place and call
 * notifyDataSetChanged to rebind every row. Handlers index mData with an adapter position: the
 * row's layout position minus the header view count. The adapter also takes follow and gift
 * callbacks and applies them to every matching post in mData.
 */
package dalravex.customer.adapter;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import dalravex.customer.R;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.activity.music.lisener.OnNimResponseLisener;
import dalravex.customer.agora.live.LiveRoomAudioActivity;
import dalravex.customer.application.JGApplication;
import dalravex.customer.base.BaseMultiItemQuickAdapter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.base.entity.MultiItemEntity;
import dalravex.customer.chat.activity.PlayVideoActivity;
import dalravex.customer.chat.utils.ChatUtils;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.event.ImageEvent;
import dalravex.customer.chat.utils.photovideo.takevideo.camera.MediaPlayerManager;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.entity.RoomData;
import dalravex.customer.entity.TopicCommentData;
import dalravex.customer.entity.TopicForumData;
import dalravex.customer.entity.TopicItemKtvEntity;
import dalravex.customer.fragment.BaseFragment;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.KtvService;
import dalravex.customer.http.service.OrderService;
import dalravex.customer.http.service.SocietyService;
import dalravex.customer.utils.BtnDialog;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.ConvertUtils;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.GlideLoadUtils;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.utils.JsonUtil;
import dalravex.customer.utils.TimeUtil;
import dalravex.customer.utils.WheelPickerUtils;
import dalravex.customer.widgets.GiftChatDialog;
import dalravex.customer.widgets.MyGridView;
import dalravex.customer.widgets.NoMoneyDialog;
import dalravex.customer.widgets.ShareDialog;
import dalravex.customer.widgets.gif.PopwindowUtil;

public class TopicMainAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements
        FileUtils.OnFavouriteListener, GiftChatDialog.OnSendListener {

    private boolean isShowMoreDetails = true;

    /**
     * When true, the header computes a distance for posts that have both a latitude and a
     * longitude; when false, the distance text is always empty.
     */
    private boolean isShowDistance = false;

    /**
     * Marks the list as the current user's own posts: it hides the follow icon, and outside the
     * dynamic list it shows the delete icon.
     */
    private boolean isUseSelfForum = false;

    /**
     * Together with isUseSelfForum, this turns the follow icon into a "more" menu and hides the
     * delete icon. On its own it only hides the delete icon.
     */
    private boolean isShowDymicList = false;

    private int mCheckPosition = -1;

    /**
     * When set, avatar loads are bound to this fragment through Glide.with(fragment) instead of to
     * the context.
     */
    public BaseFragment fragment;

    private BaseQuickAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    private View.OnClickListener onClickListener;

    /**
     * Holds the dialog most recently created by the delete or pay flows. The button handlers
     * dismiss through this field, so they close whichever dialog was built last.
     */
    private BtnDialog dialog;

    /**
     * Registers one layout per item type code: 1 image grid, 2 video, 3 voice, 4 KTV. getItemType
     * on each entity must return one of these codes.
     */
    public TopicMainAdapter(List<MultiItemEntity> list) {
        super(list);
        addItemType(1, R.layout.item_topic_common);
        addItemType(3, R.layout.item_topic_voice);
        addItemType(2, R.layout.item_topic_video);
        addItemType(4, R.layout.item_topic_ktv);
    }

    /**
     * 设置显示动态条目列表
     *
     * @param isSDL
     */
    public void setShowDymicList(boolean isSDL) {
        this.isShowDymicList = isSDL;
    }

    /**
     * 设置使用自己的动态信息
     */
    public void setUseSelfForum(boolean isUseSelfForum) {
        this.isUseSelfForum = isUseSelfForum;
    }

    public boolean isShowDistance() {
        return isShowDistance;
    }

    public void setShowDistance(boolean showDistance) {
        isShowDistance = showDistance;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setOnMovieItemClickLisener(BaseQuickAdapter.OnRecyclerViewItemClickListener lisener) {
        this.onRecyclerViewItemClickListener = lisener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Only TopicForumData items are bound. Any other entity, or null, returns early, so its row
     * keeps whatever its layout or a recycled holder already shows. The header is filled before
     * the type body, and setKtvDataList then hides views the header had just set up.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item == null) {
            return;
        }
        if (item instanceof TopicForumData) {
            TopicForumData forumData = (TopicForumData) item;
            setCommonHeaderLogoData(helper, forumData);
            if (item.getItemType() == 1) {
                setGridViewList(helper, forumData);
            } else if (item.getItemType() == 3) {
                setVoiceDataList(helper, forumData);
            } else if (item.getItemType() == 2) {
                setVideoDataList(helper, forumData);
            } else if(item.getItemType() == 4){
                setKtvDataList(helper, forumData);
            }
        }
    }

    /**
     * A KTV post hides the words and follow icon and shows the room card instead. Its forumData is
     * a Map, which is turned into JSON and parsed by Gson into TopicItemKtvEntity. When musicSing
     * is empty, the song label is left unchanged.
     */
    private void setKtvDataList(BaseViewHolder helper, TopicForumData data) {
        View reKtvLayout = helper.getView(R.id.rl_ktv);
        View imLike = helper.getView(R.id.iv_fav);
        View tvContent = helper.getView(R.id.tv_words);
        TextView tvKtvTitle = helper.getView(R.id.tv_ktv_title);
        TextView tvMusicName = helper.getView(R.id.tv_music_name);
        LinearLayout llImageList = helper.getView(R.id.ll_imageList);
        tvContent.setVisibility(View.GONE);
        imLike.setVisibility(View.GONE);
        reKtvLayout.setVisibility(View.VISIBLE);
        tvKtvTitle.setText(data.getTitle());
        String mp = JsonUtil.getJsonStringFromMap((Map) data.getForumData());
        TopicItemKtvEntity ktv = new Gson().fromJson(mp, TopicItemKtvEntity.class);
        String musicSing = ktv.getMusicSing();
        if (!TextUtils.isEmpty(musicSing)) {
            tvMusicName.setText("K歌中·正在唱" + musicSing);
        }
        setImageLayout(llImageList, ktv.getRoomCustImgs());
        // Room fields are captured once at bind time. The click copies them into a fresh RoomData,
        // using creCustId as both creator and customer id, and opens the audio room only if the
        // server reports the room as available.
        RoomData roomData = new RoomData();
        roomData.setCid(ktv.getCid());
        roomData.setGhId(ktv.getGhId());
        roomData.setRoomId(ktv.getRoomId());
        roomData.setIsLocked(ktv.getIsLocked() + "");
        roomData.setRoomType(ktv.getRoomType());
        roomData.setRoomKind(ktv.getRoomKind());
        reKtvLayout.setOnClickListener(v -> {
            checkKtvStatus(roomData.getRoomId(), (isOK, code, message) -> {
                if(isOK){
                    RoomData roomData1 = new RoomData();
                    roomData1.setGhId(roomData.getGhId());
                    roomData1.setMusicName(roomData.getMusicName());
                    roomData1.setRoomId(roomData.getRoomId());
                    roomData1.setCid(roomData.getCid());
                    roomData1.setRoomPic(roomData.getRoomPic());
                    roomData1.setIsLocked(roomData.getIsLocked());
                    roomData1.setRoomType(roomData.getRoomType());
                    roomData1.setRoomKind(roomData.getRoomKind());
                    roomData1.setCreCustId(roomData.getCreCustId());
                    roomData1.setCustId(roomData.getCreCustId());
                    LiveRoomAudioActivity.start(mContext, roomData1);
                }
            });
        });
    }

    /**
     * Asks the server whether a room can be entered, passing room_id. The listener gets isOK true
     * only when the response code is exactly 1, along with that code and a null message. It isn't
     * called on a null response or on a request error.
     */
    public void checkKtvStatus(String roomId, OnNimResponseLisener lisener) {
        Map<String, Object> map = new HashMap<>();
        map.put("room_id", roomId);
        RetrofitClient.getInstance().create(KtvService.class).checkKtvStatus(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(mContext, true, true, mContext.getString(R.string.loading)) {

                    // Left empty: the outcome is read from the full response in the override
                    // below, which still sees the code when the call fails on the server side.
                    @Override
                    public void onResult(Object data) {

                    }

                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        // The base handling runs first, then the response code is forwarded to the
                        // listener.
                        super.onResult(response);
                        if(response != null && lisener != null){
                            lisener.onLisener(response.getCode() == 1, response.getCode(), null);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }

                });
    }

    /**
     * 设置视频item列表
     *
     * @param helper
     * @param bean
     */
    private void setVideoDataList(BaseViewHolder helper, TopicForumData bean) {

        // The video path comes from attachment2String on forumData. When it is empty, the whole
        // video block is hidden and a tap does nothing. The cover image is loaded only when
        // forumPic is non-empty.
        View vi = helper.getView(R.id.re_video_layout);
        ImageView im_v = helper.getView(R.id.iv_video);
        String mVideoPath = ConvertUtils.attachment2String(bean.getForumData());
        if (!TextUtils.isEmpty(mVideoPath)) {
            vi.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(bean.getForumPic())){
                GlideLoadUtils.getInstance().glideLoadSizeConnerFive(mContext, bean.getForumPic(), im_v);
            }
        } else {
            vi.setVisibility(View.GONE);
        }

        vi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(mVideoPath)) {
                    return;
                }
                // Any clip the shared MediaPlayerManager is playing, such as a voice post, is
                // stopped before video starts.
                MediaPlayerManager.getInstance(JGApplication.getInstance()).stopMedia();
                // A post costs money only for viewers other than its author (getId compared with
                // the logged-in user id) and only while its price is above zero. The price is cast
                // to int, so 2.9 becomes 2 diamonds in the prompt, and 0.5 becomes 0, which
                // showPayDialog ignores.
                if (!SpConstant.getUserId().equals(bean.getId()) && bean.getForumPrice() > 0) {
                    showPayDialog((int) bean.getForumPrice(), bean, mVideoPath);
                } else {
                    PlayVideoActivity.start(mContext, mVideoPath, bean.getForumPic());
                }
            }
        });
    }

    /**
     * 语音列表数据显示
     *
     * @param helper
     * @param bean
     */
    private void setVoiceDataList(final BaseViewHolder helper, final TopicForumData bean) {

        // The progress bar is always hidden. The icon shows pause or play from the item's
        // isPlayVoice flag, and the item is stored as the button's tag so the handler reads the
        // bound entity.
        RelativeLayout re_history_layout = helper.getView(R.id.re_history_layout);
        final ImageView im = helper.getView(R.id.im_play_button);
        TextView tv_right_time = helper.getView(R.id.tv_right_time);
        SeekBar id_progress_vi = helper.getView(R.id.id_progress_vi);
        id_progress_vi.setVisibility(View.GONE);
        re_history_layout.setVisibility(View.VISIBLE);
        tv_right_time.setText(bean.getForumTime() + "秒");
        im.setImageResource(bean.isPlayVoice() ? R.drawable.icon_gary_pause_button :
                R.drawable.icon_gary_play_button);
        im.setTag(bean);

        im.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Object obj = view.getTag();
                // The position is read at click time, not at bind time, so it matches the row's
                // current place in mData.
                final int pos = helper.getLayoutPosition() - getHeaderViewsCount();
                if (obj instanceof TopicForumData) {
                    final TopicForumData data = (TopicForumData) obj;
                    // For voice posts, forumData is treated as a list of URLs and only the first
                    // is played. A null or empty list makes the tap do nothing.
                    List<String> videoPath = (List<String>) data.getForumData();
                    if (videoPath == null || videoPath.size() <= 0) {
                        return;
                    }
                    MediaPlayerManager.getInstance(JGApplication.getInstance())
                            .playNetWorkUrl(videoPath.get(0), new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // On completion, the value from isChangeVoice is written back
                                    // to the item at pos and every row is rebound so the icon
                                    // updates.
                                    boolean isPlay = data.isChangeVoice();
                                    ((TopicForumData) mData.get(pos)).setPlayVoice(isPlay);
                                    notifyDataSetChanged();
                                }
                            });
                    // The same write-back runs right after playback starts, so the icon changes
                    // without waiting for the clip to end.
                    boolean flag = data.isChangeVoice();
                    ((TopicForumData) mData.get(pos)).setPlayVoice(flag);
                    notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * 上传图片数据显示
     *
     * @param helper
     * @param data
     */
    private void setGridViewList(BaseViewHolder helper, final TopicForumData data) {

        // The grid appears only when attachment2List returns at least one image, and a new
        // SocietyImgAdapter is created on each bind.
        MyGridView id_grid_image = helper.getView(R.id.grid_img);
        List<String> imgList = ConvertUtils.attachment2List(data.getForumData());
        if (imgList != null && imgList.size() > 0) {
            id_grid_image.setVisibility(View.VISIBLE);
            // A tap on empty grid space opens the post detail. Returning true marks the touch as
            // handled.
            id_grid_image.setOnTouchBlankPositionListener(new MyGridView.OnTouchBlankPositionListener() {

                @Override
                public boolean onTouchBlankPosition() {
                    CommonUtils.openForumDetail(mContext, data.getForumId());
                    return true;
                }
            });
            SocietyImgAdapter imgAdapter = new SocietyImgAdapter(mContext, imgList);
            id_grid_image.setAdapter(imgAdapter);
        } else {
            id_grid_image.setVisibility(View.GONE);
        }
    }

    /**
     * 设置所有都有的标题图标数据
     *
     * @param helper
     * @param forumEntity
     */
    private void setCommonHeaderLogoData(BaseViewHolder helper, final TopicForumData forumEntity) {

        // Fills the parts shared by all four layouts. These are the author header, a follow icon
        // or "more" menu, text, comments and counters, plus the share, like, comment, delete and
        // "see all" handlers. Every view id looked up here must exist in each layout.
        final CircleImageView im_head = helper.getView(R.id.iv_head);
        final TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_time = helper.getView(R.id.tv_time);
        final TextView tv_age = helper.getView(R.id.tv_age);
        ImageView iv_vip = helper.getView(R.id.iv_vip);
        TextView tv_role = helper.getView(R.id.tv_role);
        ImageView iv_fav = helper.getView(R.id.iv_fav);
        TextView tv_view = helper.getView(R.id.tv_view);
        TextView tv_transform = helper.getView(R.id.tv_transform);
        TextView tv_comment_num = helper.getView(R.id.tv_comment_num);
        TextView tv_fav_num = helper.getView(R.id.tv_fav_num);
        TextView mTvSeeAll = helper.getView(R.id.tv_see_all);
        final ImageView iv_del = helper.getView(R.id.iv_del);
        TextView mTvWords = helper.getView(R.id.tv_words);
        TextView tv_city = helper.getView(R.id.tv_city);
        TextView tv_distance = helper.getView(R.id.tv_distance);
        final ImageView iv_more_comment = helper.getView(R.id.iv_more_comment);
        final ListView lv_comment = helper.getView(R.id.lv_comment);
        final ImageView im_liang = helper.getView(R.id.im_liang);
        // A vipNumber of exactly 1 shows the special badge; any other value hides it.
        boolean isLiang = forumEntity.getVipNumber() == 1;
        im_liang.setVisibility(isLiang ? View.VISIBLE : View.GONE);
        tv_city.setText(forumEntity.getCityName());
        String distance = "";
        // Distance is computed only when both coordinates are non-empty and isShowDistance is set.
        // Otherwise the label is set to an empty string, so a recycled row never keeps an old
        // distance.
        if (!TextUtils.isEmpty(forumEntity.getLat()) && !TextUtils.isEmpty(forumEntity.getLng()) && isShowDistance) {
            distance = CommonUtils.getCurrentDistance(forumEntity.getLat(), forumEntity.getLng(), "");
        }
        tv_distance.setText(TextUtils.isEmpty(distance) ? "" : "距离" + distance);
        // Captured at bind time and used later by delete and like. Each successful change calls
        // notifyDataSetChanged, which rebinds rows and refreshes this value.
        final int pos = helper.getLayoutPosition() - getHeaderViewsCount();
        // An isVip of 1 gives a 2dp avatar border, a bold name in the red color and the VIP icon.
        // Any other value resets all four, so recycled rows don't keep VIP styling.
        boolean isVip = forumEntity.getIsVip() == 1;
        float width = ChatUtils.dpToPixel(isVip ? 2 : 0, mContext);
        if (forumEntity.getImageUrl() != null) {
            if (fragment != null) {
                Glide.with(fragment).load(forumEntity.getImageUrl()).into(im_head);
            } else {
                Glide.with(mContext).load(forumEntity.getImageUrl()).into(im_head);
            }
        } else {
            // Loading null through Glide clears the target, so a recycled row doesn't show the
            // previous author's avatar.
            Glide.with(mContext).load((String) null).into(im_head);
        }
        im_head.setBorderWidth((int) width);
        tv_name.setTypeface(Typeface.defaultFromStyle(isVip ? Typeface.BOLD : Typeface.NORMAL));
        tv_name.setTextColor(ContextCompat.getColor(mContext,
                isVip ? R.color.tab_news_red : R.color.describe_color_3));

        tv_name.setText(forumEntity.getNickName());
        iv_vip.setVisibility(isVip ? View.VISIBLE : View.GONE);
        // The shortened time text from TimeUtil is joined with a suffix string resource.
        tv_time.setText(TimeUtil.getShortTime(forumEntity.getAddTime()) + mContext.getString(R.string
                .time_common_tip));

        // In the user's own dynamic list, the follow icon becomes a "more" menu. Entry 0 asks to
        // delete the post and entry 1 opens the price picker.
        if (isShowDymicList && isUseSelfForum) {
            iv_fav.setVisibility(View.VISIBLE);
            iv_fav.setImageResource(R.drawable.icon_show_more);
            iv_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopwindowUtil.getUserDetailsWindow(mContext, v, new PopwindowUtil.OnItemCilckListener() {

                        @Override
                        public void onClick(int position, View view) {
                            if (forumEntity == null) {
                                return;
                            }
                            if (position == 0) {
                                deleteDymatic(forumEntity, pos);
                            } else if (position == 1) {
                                selectPrice(forumEntity);
                            }
                        }
                    });
                }
            });

        } else {
            // Otherwise it is a follow toggle: selected when isFocus is 1. FileUtils wires it with
            // this adapter as the listener, so OnSuccess updates every post by that author.
            iv_fav.setSelected(forumEntity.getIsFocus() == 1);
            FileUtils.setBackFavIcon(mContext, iv_fav, forumEntity.getIsFocus(), forumEntity.getId(), this);
            iv_fav.setVisibility(isUseSelfForum ? View.GONE : View.VISIBLE);
        }

        String age = forumEntity.getAge();
        if (TextUtils.isEmpty(age)) {
            tv_age.setVisibility(View.GONE);
        } else {
            tv_age.setVisibility(View.VISIBLE);
            tv_age.setText(age + "");
        }
        // The gender icon is applied to the age label even when that label is hidden for an empty
        // age.
        FileUtils.setGenderIcon(mContext, tv_age, forumEntity.getSex());
        String role = forumEntity.getCustTags();
        if (!TextUtils.isEmpty(role)) {
            tv_role.setBackgroundResource(R.drawable.shape_blue_rectange_grid);
            tv_role.setText(role);
            tv_role.setVisibility(View.VISIBLE);
        } else {
            tv_role.setVisibility(View.GONE);
        }

        mTvWords.setText(forumEntity.getTitle());
        // The comment list and its "more" arrow appear only when the post has at least one
        // comment. The comment counter's selected state follows the same test.
        final List<TopicCommentData> commendList = forumEntity.getCommentDataList();
        if (commendList == null || commendList.size() == 0) {
            iv_more_comment.setVisibility(View.GONE);
            lv_comment.setVisibility(View.GONE);
            tv_comment_num.setSelected(false);
        } else {
            iv_more_comment.setVisibility(View.VISIBLE);
            lv_comment.setVisibility(View.VISIBLE);
            tv_comment_num.setSelected(true);
            SocietyCommentAdapter commentAdapter = new SocietyCommentAdapter(mContext, commendList);
            lv_comment.setAdapter(commentAdapter);
        }
        tv_view.setText(forumEntity.getViewNums() + "");
        tv_transform.setText(forumEntity.getShareNums() + "");
        tv_comment_num.setText(forumEntity.getJudgeNums() + "");
        tv_fav_num.setText(forumEntity.getSupportNums() + "");
        // The like counter shows as selected when isSupport is 1, and goods flips that state after
        // a successful request.
        tv_fav_num.setSelected(forumEntity.getIsSupport() == 1);// 点赞

        // The delete icon is used only outside the dynamic list, where the "more" menu handles
        // deletion instead. It is visible only for the user's own posts.
        if (!isShowDymicList) {
            iv_del.setVisibility(isUseSelfForum ? View.VISIBLE : View.GONE);
            iv_del.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog = new BtnDialog(mContext, "提示", "确定删除该条动态吗？", new View
                            .OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Deletion starts only after the user confirms, and it removes mData
                            // at the position captured at bind time.
                            TopicMainAdapter.this.delete(forumEntity.getForumId(), pos);
                        }

                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            iv_del.setVisibility(View.GONE);
        }


        im_head.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                UserNewDetailsActivity.start(mContext, forumEntity.getId());
            }
        });

        tv_transform.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the share dialog for this post and saves its forum id under
                // "key_share_forumid" in shared preferences.
                ShareDialog dialog = new ShareDialog(mContext, false);
                dialog.setForumId(forumEntity.getForumId());
                dialog.shown();
                SPUtils.put(mContext, "key_share_forumid", forumEntity.getForumId());
            }
        });

        tv_fav_num.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Likes or unlikes this post, toggling the stored count at the bind-time position
                // once the server accepts.
                TopicMainAdapter.this.goods(forumEntity.getForumId(), pos);
            }
        });

        tv_comment_num.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CommonUtils.openForumDetail(mContext, forumEntity.getForumId());
            }
        });

        // Shows "see all" only once the text needs six or more lines, matching the five-line
        // collapsed limit below: a five-line post gets no button, a six-line post does. The
        // listener runs for one pre-draw pass and removes itself; it lets the frame draw, since a
        // row already detached again (a changed row) can't remove it and would cancel every frame.
        mTvWords.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (mTvWords.getLineCount() < 6) {
                    mTvSeeAll.setVisibility(View.GONE);
                } else {
                    mTvSeeAll.setVisibility(View.VISIBLE);
                }
                mTvWords.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        // Empty text hides the words view. The line count check above then sees no lines and hides
        // "see all".
        mTvWords.setVisibility(TextUtils.isEmpty(forumEntity.getTitle()) ? View.GONE : View.VISIBLE);
        mTvSeeAll.setTag(pos);
        // Selected state on the "see all" label records whether the text is expanded. Expanding
        // raises the limit to 100 lines and switches the label to the hide text; a second tap
        // restores 5 lines.
        mTvSeeAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    TextView tv = (TextView) v;
                    boolean isCollaps = !tv.isSelected();
                    tv.setText(mContext.getString(isCollaps ? R.string.sell_hide_tip : R.string.sell_all_tip));
                    mTvWords.setMaxLines(isCollaps ? 100 : 5);
                    tv.setSelected(isCollaps);
                }
            }
        });
    }

    /**
     * Follow callback: sets isFocus to 1 or 0 on every post whose author id equals userId, so all
     * of that author's posts update together. An empty userId matches nothing, but every row is
     * still rebound.
     */
    @Override
    public void OnSuccess(boolean flag, String userId) {
        for (Object obj : mData) {
            if (obj instanceof TopicForumData) {
                TopicForumData data = (TopicForumData) obj;
                if (!TextUtils.isEmpty(userId) && userId.equals(data.getId())) {
                    data.setIsFocus(flag ? 1 : 0);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the backing list reference itself. Later position lookups in the click handlers and
     * request callbacks read from the new list.
     */
    public void setDataList(List dataList) {
        this.mData = dataList;
        notifyDataSetChanged();
    }

    /**
     * Asks the user to confirm paying the given number of diamonds. A non-positive price or a null
     * post shows nothing, and confirming sends the purchase request.
     */
    private void showPayDialog(final int price, final TopicForumData forumEntity, final String mVideoPath) {
        if (price <= 0 || forumEntity == null) {
            return;
        }
        dialog = new BtnDialog(mContext, "友情提示", "观看该视频需要支付 " + price + " 钻石，确定支付？", "确定支付", "取消", new View.OnClickListener() {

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

    /**
     * Buys access to the post's video for the logged-in user.
     */
    private void payVideo(final double price, final TopicForumData forumEntity, final String mVideoPath) {
        if (price <= 0 || forumEntity == null) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("forum_id", forumEntity.getForumId());
        map.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(OrderService.class).paySecretVideo(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(mContext, true, true) {

                    @Override
                    public void onResult(Object data) {
                        // After a successful purchase, the price is set to 0 so later taps take
                        // the free branch and open the player directly. The player is started with
                        // the author and post details.
                        forumEntity.setForumPrice(0f);
                        PlayVideoActivity.start(mContext, mVideoPath, null, forumEntity.getId(), forumEntity
                                .getNickName(), forumEntity.getForumId(), forumEntity.getForumPic());
                    }

                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                        // A response code of -1 opens the insufficient-funds dialog; the base
                        // handling has already run.
                        if (response.getCode() == -1) {
                            new NoMoneyDialog(mContext, false).shown();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {


                    }
                });
    }

    /**
     * Sends a like toggle for the post, then mirrors it locally only if the item at position is
     * still a TopicForumData. It is not called on error.
     */
    private void goods(String forumId, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("forum_id", forumId);
        map.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(SocietyService.class)
                .goodForum(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(mContext, true, true) {

                    @Override
                    public void onResult(Object data) {
                        Object obj = mData.get(position);
                        if (obj instanceof TopicForumData) {
                            TopicForumData bean = (TopicForumData) obj;
                            // The count moves one step away from the current state and is clamped
                            // at zero. For example, supported with 0 likes gives -1, which is
                            // stored as 0 with isSupport set to 0.
                            boolean flag = bean.getIsSupport() == 1;
                            int count = flag ? bean.getSupportNums() - 1 : bean.getSupportNums() + 1;
                            bean.setIsSupport(flag ? 0 : 1);
                            bean.setSupportNums(count < 0 ? 0 : count);
                            notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }


    /**
     * Gift-sent callback: increments payNums on the first post whose forumId matches, then stops.
     * It shows the global gift notice only when is_special is "1". giftEntity must not be null,
     * and an empty forumId returns before any change.
     */
    @Override
    public void OnSuccess(String cid, String forumId, GiftEntity giftEntity, boolean flag) {
        if (TextUtils.isEmpty(forumId)) {
            return;
        }
        for (Object obj : mData) {
            if (obj instanceof TopicForumData) {
                TopicForumData data = (TopicForumData) obj;
                if (forumId.equals(data.getForumId())) {
                    data.setPayNums(data.getPayNums() + 1);
                    break;
                }
            }
        }
        if ("1".equals(giftEntity.getIs_special())) {
            JMessageUtils.showNotifyGiftDialog(giftEntity);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAnimtorEnd(GiftEntity giftEntity, String toCid) {
        // Hands the finished gift animation to subscribers on the default EventBus as an
        // ImageEvent of type 11, carrying the recipient id and the gift.
        EventBus.getDefault().post(new ImageEvent(11, toCid, giftEntity));
    }

    /**
     * Deletes the post on the server. On success it removes mData at the position captured when
     * the row was bound, then rebinds all rows so the positions they capture are recomputed.
     */
    private void delete(String forumId, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("forum_id", forumId);
        map.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(SocietyService.class)
                .deleteForum(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(mContext, false, true) {

                    @Override
                    public void onResult(Object data) {
                        if (mData != null) {
                            mData.remove(position);
                        }
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    /**
     * Confirmation for deleting from the "more" menu. Only the confirm button sends the request;
     * both buttons dismiss the dialog stored in the field.
     */
    private void deleteDymatic(final TopicForumData data, final int position) {
        dialog = new BtnDialog(mContext, "提示", "确定删除该条动态吗？", v -> {
            dialog.dismiss();
            delete(data.getForumId(), position);
        }, v -> dialog.dismiss());
        dialog.show();
    }

    private void selectPrice(final TopicForumData data) {
        // Options come from a string array resource. The picked label has its "钻石" unit removed
        // and is trimmed, so "10钻石" is sent as the price "10".
        String[] priListArray = JGApplication.getContext().getResources().getStringArray(R.array.user_price_list);
        WheelPickerUtils.onOptionPicker(mContext, priListArray, new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int i, String s) {
                s = s.replace("钻石", "").trim();
                rechangeData(data.getForumId(), s);
            }
        });
    }

    /**
     * Sends the new price as forum_price for this post. Success only shows a toast; the post
     * stored in mData keeps its old price.
     */
    private void rechangeData(String forumId, String price) {
        Map<String, Object> map = new HashMap<>();
        map.put("forum_id", forumId);
        map.put("cust_id", SpConstant.getUserId());
        map.put("forum_price", price);
        RetrofitClient.getInstance().create(SocietyService.class)
                .rechangeData(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(mContext, true, true) {

                    @Override
                    public void onResult(Object data) {
                        ToastUtil.shortToast(mContext, R.string.success_set);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    /**
     * Draws the room's member avatars as overlapping 28dp circles with a 1dp white border,
     * clearing old views first. A null or empty list leaves the row empty.
     */
    private void setImageLayout(LinearLayout linearLayout, List<TopicItemKtvEntity.RoomCustImgsBean> list) {
        int border = ((int) ChatUtils.dpToPixel(1, mContext));
        int size = ((int) ChatUtils.dpToPixel(28, mContext));
        int borderColor = ContextCompat.getColor(mContext, R.color.white);
        if (list == null) {
            list = new ArrayList<>();
        }
        int orginSize = list.size();
        int allSize = orginSize;
        linearLayout.removeAllViews();
        for (int i = 0; i < allSize; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            CircleImageView cv = new CircleImageView(mContext);
            cv.setBorderWidth(border);
            cv.setBorderColor(borderColor);
            // The first avatar is offset by one border width and each later one by minus twelve.
            // At 2 pixels per dp that is a 2px start, then -24px steps over 56px circles.
            params.setMargins(i == 0 ? border : -border * 12, 0, 0, 0);
            GlideLoadUtils.getInstance().glideLoad(mContext, list.get(i).getCustImg(), cv, 0);
            // The last avatar is wrapped with a centered circular "+N" badge, where N is the full
            // list size. So three members give two plain avatars and a third showing "+3", after
            // which the loop ends.
            if (i == allSize - 1) {//添加最后一个带数字标识的图片
                RelativeLayout relativeLayout = new RelativeLayout(mContext);
                ViewGroup.LayoutParams pm = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT);
                relativeLayout.setLayoutParams(pm);
                relativeLayout.addView(cv);

                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(size, size);
                textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                TextView textView = new TextView(mContext);
                textView.setBackgroundResource(R.drawable.shape_circle_bg);
                // setTextSize with a single argument uses sp units, so the badge text scales with
                // the user's font setting.
                textView.setTextSize(8);
                textView.setLayoutParams(textParams);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                textView.setText("+" + orginSize);
                relativeLayout.addView(textView);
                linearLayout.addView(relativeLayout, params);
                break;
            } else {
                linearLayout.addView(cv, params);
            }
        }
    }
}

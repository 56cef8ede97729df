/*
 * A dialog anchored at the bottom of the screen that shows one comment on a short video together
 * with its list of replies, and lets the user post replies and like them. The constructor sets the
 * content, stores the video and the comment, builds the views and adapter, starts the first fetch
 * and then wires the listeners. Calling shown() places the window at the bottom at full display
 * width. getMoreReplyData fetches the comment with its reply list, fills the header and refreshes
 * the adapter; a successful reply or like also calls it again, so the screen follows the server's
 * state. Replies are typed either in a separate InputDialog or in the inline edit box with its
 * emoji board.
 */
package dalravex.customer.widgets;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.green.hand.library.widget.EmojiBoard;
import com.green.hand.library.widget.EmojiEdittext;
import com.yixia.camera.util.Log;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.MoreReplyAdaptr;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.chat.utils.ToastUtil;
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
import dalravex.customer.utils.SoftKeyboardUtil;

/**
 * 更多回复弹窗
 */
public class MoreReplyDialog extends Dialog {

    /**
     * Order matters here. setContentView must run before initView, whose findViewById calls need
     * the content. ctx must be assigned before initView, which uses it for the layout manager.
     * playVideoBean and shortViewCommentData are stored before the listeners that read them are
     * wired.
     */
    public MoreReplyDialog(Context context, PlayVideoBean playVideoBeans, ShortViewCommentData shortViewCommentData) {
        super(context, R.style.dialog_default_style);
        // The keyboard starts hidden, and when it opens the window pans instead of resizing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.setContentView(R.layout.more_reply_dialog);
        this.shortViewCommentData = shortViewCommentData;
        this.playVideoBean = playVideoBeans;
        this.ctx = context;
        initView(context);
        initData(shortViewCommentData);
        initLisenter(context);
    }

    MoreReplyAdaptr moreReplyAdaptr;
    /**
     * Holds the most recently opened InputDialog; each tap that opens one replaces it. A
     * successful send in sendComment resets and dismisses whichever one this field points to.
     */
    InputDialog inputDialog;
    /**
     * Use this instead of show() to get full-width bottom placement, because the width and gravity
     * are applied to the window attributes before it is shown.
     */
    public void shown() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ScreenUtil.getDisplayWidth();
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        this.show();
    }

    RecyclerView recyclerView;
    RelativeLayout rl;
    TextView tvSomeoneReply;
    FrameLayout flDismiss;
    CircleImageView ivPhoto;
    TextView tvAuthor;
    ImageView ivLove;
    TextView tvLoveNum;
    TextView tvCommentTime;
    TextView tvCommentContent;
    TextView tvReplyNum;
    EmojiBoard emojiBoard;
    ImageView emojiBtn;
    EmojiEdittext mTvComment;
    TextView mTvAdd;
    View mBootmView;
    LinearLayout mLayoutComment,mRootView;
    public void initView(Context context) {
        // Tapping a reply opens an InputDialog that answers that reply ("in"), and tapping a
        // reply's like icon sends a like for that reply.
        moreReplyAdaptr = new MoreReplyAdaptr(context, new MoreReplyAdaptr.OnItemClick() {
            @Override
            public void onItemClick(TopicCommentDetailsData data) {
                    // The lambda captures the tapped reply, so the new reply is addressed to that
                    // reply's author rather than to the top comment.
                    inputDialog = new InputDialog(context, content -> {
                        sendComment("in", playVideoBean, shortViewCommentData, data, content);
                    });
                    inputDialog.shown();

            }
            @Override
            public void onClickZan(String id, int po) {
                commentZang(id, po);
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        tvSomeoneReply = findViewById(R.id.tv_someone_reply);
        flDismiss = findViewById(R.id.fl_dismiss);
        ivPhoto = findViewById(R.id.iv_photo);
        tvAuthor = findViewById(R.id.tv_author);
        ivLove = findViewById(R.id.iv_love);
        tvLoveNum = findViewById(R.id.tv_love_num);
        tvCommentTime = findViewById(R.id.tv_comment_time);
        tvCommentContent = findViewById(R.id.tv_comment_content);
        tvReplyNum = findViewById(R.id.tv_reply_num);
        emojiBoard = findViewById(R.id.input_emoji_board);
        mTvAdd = findViewById(R.id.tv_add);
        mBootmView = findViewById(R.id.vi_view);
        emojiBtn = findViewById(R.id.input_emoji_btn);
        mTvComment = findViewById(R.id.tv_comment);
        mLayoutComment = findViewById(R.id.layout_comment);
        mRootView = findViewById(R.id.ll_root_layout);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
        CommentItemDecoration decoration = new CommentItemDecoration(context);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(moreReplyAdaptr);
    }

    PlayVideoBean playVideoBean;
    ShortViewCommentData shortViewCommentData;

    /**
     * Always loads with isRefresh true, so the adapter's list is replaced instead of appended.
     */
    public void initData(ShortViewCommentData shortViewCommentData) {
        getMoreReplyData(true, shortViewCommentData);
    }
    Context ctx;
    public void initLisenter(Context context) {
        flDismiss.setOnClickListener(view -> {
            dismiss();
        });
        // Tapping the comment text opens an InputDialog that answers the top comment itself
        // ("out", with no reply entity).
        tvCommentContent.setOnClickListener(view -> {
            inputDialog = new InputDialog(context, content -> {
                sendComment("out", playVideoBean, shortViewCommentData, null, content);

            });
            inputDialog.shown();
        });
        // 触发操作,当EditText有字符输入的时候textView才能点击
        mTvComment.isEnable(mTvAdd);
        emojiBoard.setItemClickListener(text -> {
            // The emoji board reports the marker "/DEL" for its delete key; a key-down for DEL is
            // dispatched to act as a backspace. Any other text is inserted at the cursor.
            if (text.equals("/DEL")) {
                mTvComment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else {
                mTvComment.getText().insert(mTvComment.getSelectionStart(), text);
            }
        });
        // 设置焦点切换
        mTvComment.setOnFocusChangeListener((v, hasFocus) -> {
            // Gaining focus shows the emoji button and expands the box. Losing focus collapses the
            // box but leaves the emoji button visible until reset() hides it.
            if (hasFocus) {
                emojiBtn.setVisibility(View.VISIBLE);
                translateBootmLayout(true);
            } else {
                translateBootmLayout(false);
            }
        });
        emojiBtn.setOnClickListener(view -> {
            isShowEmojiBoard();
        });

        mTvAdd.setOnClickListener(view -> {
            // reset() runs first, so the emoji board closes and the box collapses whether or not
            // the send goes ahead.
            reset();
            if (!TextUtils.isEmpty(mTvComment.getText())) {
                if (playVideoBean != null) {
                    // The send only happens when a video is present, but the keyboard is hidden
                    // and the box cleared either way. Clearing right after the call is fine
                    // because sendComment reads the text immediately.
                    sendComment("out", playVideoBean, shortViewCommentData, null, mTvComment);
                }
                SoftKeyboardUtil.hideSoftInput(context, mTvComment);
                mTvComment.setText("");
            } else {
                Toast.makeText(context, "请填写评论内容", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @param sendType             in：回复列表中的某条回复    out：回复该评论
     * @param playVideoBeans
     * @param shortViewCommentData
     * @param data                 回复评论的实体     回复列表中的回复会用到
     * @param mTvComment           评论内容
     */
    private void sendComment(String sendType, PlayVideoBean playVideoBeans, ShortViewCommentData shortViewCommentData, TopicCommentDetailsData data, EditText mTvComment) {
        // The text is read at once, before the request is sent, so callers may clear the EditText
        // as soon as this method returns.
        String content = mTvComment.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.shortToast(ctx, "发送内容不能为空");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("comment_content", content);
        map.put("comment_cust_id", SpConstant.getUserId());
        // forum_id and comment_id are added only when their sources are non-null; the content and
        // the current user id are always sent.
        if (playVideoBeans != null) {
            map.put("forum_id", playVideoBeans.getForum_id());
        }
        if (shortViewCommentData != null) {
            map.put("comment_id", shortViewCommentData.getId()); // 动态评论的ID
        }
        //回复该评论本身
        if ("out".equals(sendType)) {
            // A null or empty nickname or cust id is sent as an empty string, so both target keys
            // are always present in the request.
            if (TextUtils.isEmpty(shortViewCommentData.getNickName())) {
                map.put("comment_object", "");
            } else {
                map.put("comment_object", shortViewCommentData.getNickName());
            }
            if (TextUtils.isEmpty(shortViewCommentData.getCustId())) {
                map.put("comment_object_cust_id", "");
            } else {
                map.put("comment_object_cust_id", shortViewCommentData.getCustId());
            }
        } else {
            //回复列表中的某条回复
            if (TextUtils.isEmpty(data.getNickName())) {
                map.put("comment_object", "");
            } else {
                map.put("comment_object", data.getNickName());
            }
            if (TextUtils.isEmpty(data.getCustId())) {
                map.put("comment_object_cust_id", "");
            } else {
                map.put("comment_object_cust_id", data.getCustId());
            }
        }
        RetrofitClient.getInstance().create(SocietyService.class)
                .subTopicResponseComment(map)
                .compose(DefaultTransformer.create())//线程调度
                .subscribe(new BaseSubscriber<Object>(ctx, true, true) {
                    @Override
                    public void onResult(Object o) {
                        ToastUtil.shortToast(ctx, "回复成功");
                        // inputDialog is null when the first send comes from the inline box before
                        // any InputDialog was opened, hence the check.
                        if (null!=inputDialog){
                            inputDialog.reset();
                            inputDialog.dismiss();
                        }
                        // A successful reply reloads the whole comment, so the reply count and the
                        // list both show the new entry.
                        getMoreReplyData(true, shortViewCommentData);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {
                        ToastUtil.shortToast(ctx, "回复失败");
                    }
                });
    }

    /**
     * Fetches the comment and its replies for the current user, then fills the header and hands
     * the replies to the adapter. isRefresh is passed through to upData. shortViewCommentData must
     * be non-null because its id is read first.
     */
    public void getMoreReplyData(boolean isRefresh, ShortViewCommentData shortViewCommentData) {
        Map<String, Object> map = new HashMap<>();
        map.put("comment_id", shortViewCommentData.getId());
        map.put(" cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(ShortVideoService.class)
                .getMoreForumComment(map)
                .compose(DefaultTransformer.create())//线程调度
                .subscribe(new BaseSubscriber<ShortViewCommentData>(ctx, false, true) {
                    @Override
                    public void onResult(ShortViewCommentData datas) {
                        if (datas != null) {
                            Glide.with(ctx).load(datas.getImageUrl()).into(ivPhoto);
                            Log.e("ImageUr","----"+datas.getImageUrl());
                            // The author, time and content fields are overwritten only when the
                            // new value is non-empty, so the previous text otherwise stays. The
                            // like count is always set.
                            if (!TextUtils.isEmpty(datas.getNickName())) {
                                tvAuthor.setText(datas.getNickName());
                            }
                            tvLoveNum.setText(datas.getSupportNums() + "");
                            if (!TextUtils.isEmpty(datas.getCreateTime())) {
                                tvCommentTime.setText(datas.getCreateTime());
                            }
                            if (!TextUtils.isEmpty(datas.getContent())) {
                                tvCommentContent.setText(datas.getContent());
                            }
                            // An isSupport value of 1 shows the selected heart; any other value
                            // shows the unselected one.
                            if (datas.getIsSupport()==1){
                                ivLove.setBackgroundResource(R.drawable.love_selected_icon);
                            }else{
                                ivLove.setBackgroundResource(R.drawable.un_love_selected_icon);
                            }
                            // The count comes from the fetched reply list's size, so three replies
                            // show as "(3)".
                            tvReplyNum.setText("(" + datas.getDetailsData().size() + ")");
                            if (datas.getDetailsData() != null && moreReplyAdaptr != null) {
                                moreReplyAdaptr.upData(isRefresh, datas.getDetailsData());
                            }
                        }
                    }

                    // Failures are ignored without a message, and the views keep whatever they
                    // showed before.
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {
                    }
                });
    }

    /**
     * Hiding the board also hides the keyboard, but showing the board does not open the keyboard.
     */
    public void isShowEmojiBoard() {
        //表情面板可见时隐藏，否则显示
        boolean isVisible = emojiBoard.getVisibility() == View.VISIBLE;
        if (isVisible) {
            emojiBoard.setVisibility(View.GONE);
            SoftKeyboardUtil.hideSoftInput(ctx,mTvComment);
        } else {
            emojiBoard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the inline input to its collapsed, unfocused state: the emoji board and button are
     * hidden and focus is cleared.
     */
    public void reset() {
        emojiBoard.setVisibility(View.GONE);
        emojiBtn.setVisibility(View.GONE);
        mTvComment.clearFocus();//失去焦点
        translateBootmLayout(false);
    }

    /**
     * When focused, the box switches to vertical orientation, shows the bottom view, gives its
     * parent a 5dp top margin and sizes the edit text to screen width by 70dp. When unfocused, it
     * switches to horizontal, hides the bottom view, removes the margin and sets the height to
     * 25dp.
     */
    private void translateBootmLayout(boolean isFocus) {
        mLayoutComment.setOrientation(isFocus ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        mBootmView.setVisibility(isFocus ? View.VISIBLE : View.GONE);

        LinearLayout parent = (LinearLayout) mBootmView.getParent();
        // The parent's margin params are changed in place and not set back, so the requestLayout
        // calls at the end are what apply the new margin.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
        int margin = ScreenUtil.dip2px(5);
        params.setMargins(0, isFocus ? margin : 0, 0, 0);

        //改变EditText的布局
        ViewGroup.LayoutParams editTextParams = mTvComment.getLayoutParams();
        if (isFocus) {
            editTextParams.width = ScreenUtil.screenWidth;
            editTextParams.height = ScreenUtil.dip2px(70);
        } else {
            editTextParams.height = ScreenUtil.dip2px(25);
        }
        mTvComment.setLayoutParams(editTextParams);

        mLayoutComment.requestLayout();
        mRootView.requestLayout();
    }

    private void resetEdit() {
        SoftKeyboardUtil.hideSoftInput(ctx, mTvComment);
        mTvComment.setHint(ctx.getResources().getString(R.string.comment_hint_tip));
        mTvComment.setText("");
        mTvComment.setTag(null);
    }

    /**
     * Sends a like for one reply by id for the current user. On success the whole comment is
     * fetched again, so like counts update for every row, not just the row at pos.
     */
    private void commentZang(String id, int pos) {
        Map<String, Object> map = new HashMap<>();
        map.put("comment_id", id);
        map.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(SocietyService.class)
                .commentsZang(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(ctx, false, true) {
                    @Override
                    public void onResult(Object topicCommentEntity) {
                        getMoreReplyData(true, shortViewCommentData);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {
                    }
                });
    }
}

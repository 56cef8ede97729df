/*
 * Shows a post's comments and replies in a bottom dialog and lets the user post a comment, reply
 * to a comment, or reply inside a reply thread. The constructor binds the views and listeners, and
 * shown() anchors the window full-width at the bottom. The inline bar at the bottom posts
 * top-level comments. Row callbacks from the adapter open an InputDialog, and its text is sent as
 * a reply. Each successful post reloads the list through a getData overload, which recounts
 * comments plus nested replies and hands the list to the adapter. Focus on the inline editor
 * expands the bar, and reset() collapses it again.
 */
package dalravex.customer.widgets;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.green.hand.library.widget.EmojiBoard;
import com.green.hand.library.widget.EmojiEdittext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.activity.DouYinPlayActivity;
import dalravex.customer.adapter.CommentAdapter;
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
import dalravex.customer.widgets.xrefreshview.CommonXRefreshFooter;

public class CommentDialog extends Dialog {
    RecyclerView recyclerView;
    CommentAdapter commentAdapter;
    FrameLayout fl_dismiss;
    XRefreshView xrv;
    EmojiBoard emojiBoard;
    TextView mTvAdd;
    TextView tv_comment_count;

    View mBootmView;
    ImageView emojiBtn;
    EmojiEdittext mTvComment;
    LinearLayout mLayoutComment;
    LinearLayout mRootView;
    /**
     * Must be the hosting DouYinPlayActivity, because the focus listener casts it to that type.
     * Any other context throws when the editor gains focus.
     */
    Context ctx;
    PlayVideoBean playVideoBean;
    /**
     * The latest reply input opened from a row. Each reply request replaces it, and the reply
     * senders dismiss it when a post succeeds.
     */
    InputDialog inputDialog;

    /**
     * Counts top-level comments plus all their nested replies from the last successful load. For
     * example, 3 comments with 2, 0 and 1 replies give 6.
     */
    public int commentCount;

    /**
     * The bean and context are stored before initView runs, because initView builds the adapter
     * and its callbacks from the playVideoBean field.
     */
    public CommentDialog(Context ctx, PlayVideoBean playVideoBean) {
        super(ctx, R.style.dialog_default_style);
        // The keyboard starts hidden, and when it opens the window pans instead of resizing, so
        // the bottom bar keeps its layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.dialog_comment_dialog);
        this.playVideoBean = playVideoBean;
        this.ctx = ctx;
        initView(ctx);
        initLisenter(ctx);
    }

    /**
     * Use this instead of show(). It sets bottom gravity and the full display width on the window
     * attributes before the dialog is shown.
     */
    public void shown() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.getDisplayWidth();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        show();
    }


    /**
     * Binds the list and bottom-bar views and builds the adapter. Its three callbacks either open
     * the more-replies dialog or open an InputDialog for a reply.
     */
    public void initView(final Context ctx) {
        tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
        commentAdapter = new CommentAdapter(ctx, playVideoBean, this, new CommentAdapter.OnClickMoreReplyClickLisener() {
            @Override
            public void onClickMoreReplyClickLisener(ShortViewCommentData shortViewCommentData) {
                // Opens the full reply thread in its own dialog and closes this one, so only one
                // of the two is on screen.
                new MoreReplyDialog(CommentDialog.this.ctx, playVideoBean, shortViewCommentData).shown();
                dismiss();
            }

            @Override
            public void onClickReplyCommentLisenter(ShortViewCommentData data, TextView tv) {
                // Collapses the inline bar and clears its focus and emoji board, so the separate
                // reply input is the only editor in use.
                reset();
                // The callback receives the InputDialog's EditText and sends its text as a reply
                // to the tapped top-level comment.
                inputDialog = new InputDialog(ctx, content -> {
                    sendComment(playVideoBean, data, content, tv);
                });
                inputDialog.shown();
                inputDialog.reset();
            }

            @Override
            public void onInClickReplyCommentLisenter(TopicCommentDetailsData data, int position) {
                reset();
                // Follows the same flow for a reply inside a thread. The other overload is used,
                // so the nested reply's id, nickname and cust id become the target.
                inputDialog = new InputDialog(ctx, content -> {
                    sendComment(data, content);
                });
                inputDialog.shown();
                inputDialog.reset();
            }
        });

        LinearLayoutManager lm = new LinearLayoutManager(ctx);
        CommentItemDecoration itemDecoration = new CommentItemDecoration(ctx);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        fl_dismiss = (FrameLayout) findViewById(R.id.fl_dismiss);
        xrv = (XRefreshView) findViewById(R.id.xrv);


        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(commentAdapter);


        emojiBoard = (EmojiBoard) findViewById(R.id.input_emoji_board);
        mTvAdd = (TextView) findViewById(R.id.tv_add);
        mBootmView = findViewById(R.id.vi_view);
        emojiBtn = (ImageView) findViewById(R.id.input_emoji_btn);
        mTvComment = (EmojiEdittext) findViewById(R.id.tv_comment);
        mLayoutComment = (LinearLayout) findViewById(R.id.layout_comment);
        mRootView = (LinearLayout) findViewById(R.id.ll_root_layout);


        // Pull-down refresh is off and only pull-up loading is on. The listener ends the load-more
        // state immediately without making a request.
        xrv.setPullRefreshEnable(false);
        xrv.setPullLoadEnable(true);

        CommonXRefreshFooter footer = new CommonXRefreshFooter(ctx);
        xrv.setCustomFooterView(footer);
        xrv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                xrv.stopLoadMore();
            }
        });

    }

    public void initLisenter(final Context ctx) {
        fl_dismiss.setOnClickListener(v -> {
            dismiss();
        });

        mTvComment.isEnable(mTvAdd);
        emojiBoard.setItemClickListener(emoji -> {
            // The board reports its delete key as "/DEL". It is turned into a DEL key-down event,
            // so the editor removes the character before the cursor just as a backspace key would.
            if (emoji.equals("/DEL")){
                mTvComment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DEL));
            }else{
                // Any other emoji is inserted at the cursor, or at the start of a selection,
                // rather than appended to the end.
                mTvComment.getText().insert(mTvComment.getSelectionStart(), emoji);
            }
        });



        // 是否弹出Emoji选择板
        mTvComment.setOnFocusChangeListener((v, hasFocus) -> {
            Log.e("isFocus------", hasFocus + "");
            if (hasFocus) {
                emojiBtn.setVisibility(View.VISIBLE);
                // While the soft keyboard is showing, the emoji board is hidden so the two never
                // overlap. This cast is why ctx must be the play activity.
                if (SoftKeyboardUtil.isSoftShowing((DouYinPlayActivity) ctx)) {
                    emojiBoard.setVisibility(View.GONE);
                }
                // Gaining focus expands the bar into its tall vertical form, and losing focus
                // returns it to the single row.
                translateBootmLayout(true);
            } else {
                translateBootmLayout(false);
            }
        });

        emojiBtn.setOnClickListener(v -> isShowEmojiBoard());



        // reset() clears focus and hides the board but leaves the text untouched, so the typed
        // content is still read and sent.
        mTvAdd.setOnClickListener(v -> {
            reset();
            sendComment(playVideoBean);
        });
    }


    /**
     * Loads the comment list for this post and viewer. On success it updates the count header and
     * passes the list and the refresh flag to the adapter. A null response shows the no-comments
     * label instead, and an error only stops the refresh indicator.
     */
    public void getData(boolean refresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("forum_id", playVideoBean.getForum_id());
        params.put("cust_id", playVideoBean.getCust_id());
        ShortVideoService service = RetrofitClient.getInstance().create(ShortVideoService.class);

        service.getForumCommentList(params).compose(DefaultTransformer.create()).subscribe(new BaseSubscriber<ArrayList<ShortViewCommentData>>(ctx, false, false) {
            @Override
            public void onResult(ArrayList<ShortViewCommentData> response) {
                xrv.stopRefresh();

                if (response != null) {
                    // Starts from the top-level count and adds each comment's reply list size. For
                    // example, 2 comments with 4 and 1 replies give 2 + 4 + 1 = 7. Each
                    // getDetailsData must be non-null.
                    commentCount = response.size();
                    if (response != null) {
                        for (int i = 0; i < response.size(); i++) {
                            commentCount = commentCount + response.get(i).getDetailsData().size();
                        }
                        tv_comment_count.setText("共有" + commentCount + "评论");

                    }
                    commentAdapter.upData(refresh,response);
                } else {
                    tv_comment_count.setText("暂无评论");
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable ex) {
                xrv.stopRefresh();

            }
        });
    }


    /**
     * Sends the same request for an explicit bean and adapter and is used after a reply is posted.
     * It does not stop the refresh view, and on null or error it leaves the header as it was.
     */
    public void getData(boolean refresh, PlayVideoBean playVideoBean, CommentAdapter commentAdapter) {
        Map<String, Object> params = new HashMap<>();
        params.put("forum_id", playVideoBean.getForum_id());
        params.put("cust_id", playVideoBean.getCust_id());
        ShortVideoService service = RetrofitClient.getInstance().create(ShortVideoService.class);

        service.getForumCommentList(params).compose(DefaultTransformer.create()).subscribe(new BaseSubscriber<ArrayList<ShortViewCommentData>>(ctx, false, false) {
            @Override
            public void onResult(ArrayList<ShortViewCommentData> response) {
                if (response != null) {
                    commentCount = response.size();
                    commentAdapter.upData(refresh,response);
                    commentAdapter.upData(refresh,response);
                    // Uses the same total as the other overload: top-level comments plus every
                    // nested reply.
                    for (int i = 0; i < response.size(); i++) {
                        commentCount = commentCount + response.get(i).getDetailsData().size();
                    }
                    tv_comment_count.setText("共有" + commentCount + "评论");
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable ex) {

            }
        });
    }


    /**
     * Posts a top-level comment from the inline bar. Empty text shows a toast and returns without
     * sending anything. The comment is tied to the post's forum id, and the stored user id is sent
     * as the author.
     */
    private void sendComment(PlayVideoBean playVideoBean) {
        String content = mTvComment.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.shortToast(ctx, "发送内容不能为空");
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("comment_content", content);
        params.put("forum_id", playVideoBean.getForum_id());
        params.put("comment_cust_id", SpConstant.getUserId());
        // The post owner's nickname decides both target fields. With no nickname, both are sent as
        // empty strings. Otherwise the nickname and the owner's cust id are sent.
        if (TextUtils.isEmpty(playVideoBean.getNickname())) {
            params.put("comment_object", "");
        } else {
            params.put("comment_object", playVideoBean.getNickname());
        }
        if (TextUtils.isEmpty(playVideoBean.getNickname())) {
            params.put("comment_object_cust_id", "");
        } else {
            params.put("comment_object_cust_id", playVideoBean.getCust_id());
        }


        SocietyService service = RetrofitClient.getInstance().create(SocietyService.class);

        service.subTopicResponseComment(params).compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(ctx, true, true) {
                    @Override
                    public void onResult(Object response) {
                        ToastUtil.shortToast(ctx, "评论成功");
                        // Success and failure both clear the editor and hide the keyboard. Only
                        // success reloads the list with refresh set to true.
                        resetEdit();
                        getData(true);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable ex) {
                        ToastUtil.shortToast(ctx, "评论失败");
                        resetEdit();

                    }
                });
    }

    /**
     * Replies to a top-level comment using the text in the InputDialog's EditText. comment_id
     * links the reply to data. Callers must pass a non-null data and bean, because the nickname
     * and cust id lines read both without a check.
     */
    private void sendComment(PlayVideoBean playVideoBean, ShortViewCommentData data, EditText tv_comment, TextView tv) {
        String content = tv_comment.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.shortToast(ctx, "发送内容不能为空");
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("comment_content", content);
        params.put("comment_cust_id", SpConstant.getUserId());
        if (playVideoBean != null) {
            params.put("forum_id", playVideoBean.getForum_id());
        }
        if (data != null) {
            params.put("comment_id", data.getId());
        }
        // An empty nickname is sent as an empty target name rather than left out, so the key is
        // always present.
        if (TextUtils.isEmpty(data.getNickName())) {
            params.put("comment_object", "");
        } else {
            params.put("comment_object", data.getNickName());
        }
        if (TextUtils.isEmpty(playVideoBean.getCust_id())) {
            params.put("comment_object_cust_id", "");
        } else {
            params.put("comment_object_cust_id", playVideoBean.getCust_id());
        }

        SocietyService service = RetrofitClient.getInstance().create(SocietyService.class);

        service.subTopicResponseComment(params).compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(ctx, true, true) {
                    @Override
                    public void onResult(Object response) {
                        // On success the reply input is closed and cleared and the keyboard is
                        // hidden. The list is then reloaded through the overload that takes the
                        // adapter.
                        if (inputDialog != null) {
                            inputDialog.dismiss();
                            inputDialog.reset();
                            SoftKeyboardUtil.hideSoftInput(ctx, tv_comment);
                        }
                        ToastUtil.shortToast(ctx, "评论成功");
                        getData(true,playVideoBean,commentAdapter);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable ex) {
                        ToastUtil.shortToast(ctx, "评论失败");
                    }
                });
    }


    /**
     * Replies to a nested reply inside a thread. comment_id and the target nickname come from the
     * nested reply. The target cust id is empty when the post's own cust id is empty and is taken
     * from the nested reply otherwise.
     */
    private void sendComment(TopicCommentDetailsData data, EditText tv_comment) {
        String content = tv_comment.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.shortToast(ctx, "发送内容不能为空");
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("comment_content", content);
        params.put("comment_cust_id", SpConstant.getUserId());
        if (playVideoBean != null) {
            params.put("forum_id", playVideoBean.getForum_id());
        }
        if (data != null) {
            params.put("comment_id", data.getId());
        }
        if (TextUtils.isEmpty(data.getNickName())) {
            params.put("comment_object", "");
        } else {
            params.put("comment_object", data.getNickName());
        }
        if (TextUtils.isEmpty(playVideoBean.getCust_id())) {
            params.put("comment_object_cust_id", "");
        } else {
            params.put("comment_object_cust_id", data.getCustId());
        }

        SocietyService service = RetrofitClient.getInstance().create(SocietyService.class);

        service.subTopicResponseComment(params).compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(ctx, true, true) {
                    @Override
                    public void onResult(Object object) {
                        // On success the input dialog is dismissed and the keyboard is hidden
                        // before the list reloads.
                        if (inputDialog != null) {
                            inputDialog.dismiss();
                            SoftKeyboardUtil.hideSoftInput(ctx, tv_comment);
                        }
                        ToastUtil.shortToast(ctx, "评论成功");
                        getData(true,playVideoBean,commentAdapter);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable ex) {
                        ToastUtil.shortToast(ctx, "评论失败");
                    }
                });

    }


    /**
     * 显示或隐藏表情键盘
     */
    public void isShowEmojiBoard() {
        // Toggles the emoji board. Hiding it also hides the keyboard, while showing it leaves the
        // keyboard as it was.
        Boolean isShowEmojiBoard = emojiBoard.getVisibility() == View.VISIBLE ? true : false;
        if (isShowEmojiBoard) {
            emojiBoard.setVisibility(View.GONE);
            SoftKeyboardUtil.hideSoftInput(ctx, mTvComment);
        } else {
            emojiBoard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collapses the bottom bar: it hides the board and the emoji button, drops focus from the
     * editor, and restores the single-row layout.
     */
    public void reset() {
        emojiBoard.setVisibility(View.GONE);
        emojiBtn.setVisibility(View.GONE);
        mTvComment.clearFocus();
        translateBootmLayout(false);
    }


    /**
     * When true, this expands the bar: vertical orientation, the spacer shown, a 5dp top margin on
     * the spacer's parent, and a 70dp-tall editor at screen width. When false, it restores a
     * horizontal row with a 25dp editor and keeps whatever width was last set.
     */
    private void translateBootmLayout(boolean isShow) {
        // 根据是否点击回复，将组件排列改为水平或竖直，这样EditText才能伸长
        mLayoutComment.setOrientation(isShow ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        // 改变底部占位View的可见性
        mBootmView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // EditText所在LinearLayout添加Margin
        ViewGroup.MarginLayoutParams ll = (ViewGroup.MarginLayoutParams) ((LinearLayout) mBootmView.getParent()).getLayoutParams();
        int dp5 = ScreenUtil.dip2px(5.0f);
        ll.setMargins(0, isShow ? dp5 : 0, 0, 0);

        // EditText调节高度
        ViewGroup.LayoutParams layoutParams = mTvComment.getLayoutParams();
        if (isShow) {
            layoutParams.width = ScreenUtil.screenWidth;
            layoutParams.height = ScreenUtil.dip2px(70.0f);
        } else {
            layoutParams.height = ScreenUtil.dip2px(25.00f);
        }
        mTvComment.setLayoutParams(layoutParams);

        // 刷新布局
        mLayoutComment.requestLayout();
        mRootView.requestLayout();
    }

    /**
     * Clears the inline editor after a top-level post. It hides the keyboard, restores the hint,
     * empties the text and drops any tag.
     */
    private void resetEdit() {
        SoftKeyboardUtil.hideSoftInput(ctx, mTvComment);
        mTvComment.setHint(ctx.getResources().getString(R.string.comment_hint_tip));
        mTvComment.setText("");
        mTvComment.setTag(null);
    }
}

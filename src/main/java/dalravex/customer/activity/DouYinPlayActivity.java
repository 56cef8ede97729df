/*
 * Shows a vertically paged, full-screen list of short videos with a comment bar beneath them.
 * onCreate binds views, then initView wires a ViewPagerLayoutManager whose page callbacks start
 * playback in the first attached child and stop it in the released one, initData fetches the first
 * batch, and setListener hooks up the emoji board and comment-box focus. When scrolling stops on
 * the last item, getData runs again with that item's forum_id and appends to mdatas, which
 * sendComment indexes with the currentItemPosition set by onPageSelected. Every touch passes
 * through dispatchTouchEvent, which collapses the expanded comment bar or hides the keyboard
 * unless the touch lands on the send button or the comment layout.
 */
package dalravex.customer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.green.hand.library.widget.EmojiBoard;
import com.green.hand.library.widget.EmojiEdittext;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.DouYinPlayAdapter;
import dalravex.customer.application.JGApplication;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.PlayVideoBean;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.ShortVideoService;
import dalravex.customer.http.service.SocietyService;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.SingleDoubleClickListener;
import dalravex.customer.widgets.douyin.OnViewPagerListener;
import dalravex.customer.widgets.douyin.ViewPagerLayoutManager;

/**
 * @desc 抖音播放页面
 */


public class DouYinPlayActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    DouYinPlayAdapter douYinPlayAdapter;
    private ViewPagerLayoutManager mLayoutManager;
    /**
     * Intent extra key under which the caller passes the forum id used for the first fetch.
     */
    public static String FORUM_ID = "forum_id";
    /**
     * Forum id for the next fetch: starts as the intent value and is replaced by the last item's
     * forum_id each time scrolling stops on the final item.
     */
    private String forum_id;
    @BindView(R.id.xrv)
    XRefreshView xrv;
    @BindView(R.id.iv_back)
    FrameLayout ivBack;
    @BindView(R.id.ll_root_layout)
    RelativeLayout mRootView;
    @BindView(R.id.layout_comment)
    LinearLayout mLayoutComment;
    @BindView(R.id.vi_black_show)
    View mBlackShow;
    @BindView(R.id.tv_comment)
    EmojiEdittext mTvComment;
    @BindView(R.id.input_emoji_btn)
    ImageView emojiBtn;
    @BindView(R.id.vi_view)
    View mBootmView;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.input_emoji_board)
    EmojiBoard emojiBoard;
    /**
     * Adapter position last reported by onPageSelected, 0 until then; sendComment uses it to pick
     * the video in mdatas that the comment is attached to.
     */
    int currentItemPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dou_yin_play);
        ButterKnife.bind(this);
        // Alpha 0 makes the status bar fully transparent so the video draws behind it.
        StatusBarUtil.setTranslucent(this, 0);
        initView();
        initData();
        setListener();
    }

    public void initView() {
        mdatas = new ArrayList<>();
        forum_id = getIntent().getStringExtra(FORUM_ID);

        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        douYinPlayAdapter = new DouYinPlayAdapter(this, pos -> {
        });
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(douYinPlayAdapter);

        // These callbacks drive playback: a page being laid out or selected starts the first
        // attached child, and a released page stops its child.
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                Log.e("DouYinPlayActivity", "onInitComplete");
                playVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e("DouYinPlayActivity", "释放位置:" + position + " 下一页:" + isNext);
                // The stopped child is attached child 0 when paging forward and child 1 when
                // paging back; releaseIndex records which one.
                int index = 0;
                if (isNext)
                    index = 0;
                else
                    index = 1;
                releaseIndex = index;
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Set before playVideo so a comment sent after this page change goes to the newly
                // selected video.
                currentItemPosition = position;
                Log.e("DouYinPlayActivity", "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                playVideo(0);
            }
        });
        xrv.setPullLoadEnable(false);

        xrv.setPullRefreshEnable(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only an idle scroll state looks up the last visible position; while moving,
                // index is -1.
                int index = 0;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    index = mLayoutManager.findLastVisibleItemPosition();
                } else {
                    index = -1;
                }
                // With an empty list, -1 equals itemCount - 1 (0 - 1), so the mdatas.size() check
                // stops a fetch in that case. Example: 10 items, scroll stops on position 9, so
                // mdatas.get(9)'s forum_id keys the next load-more request.
                boolean isBottom = index == recyclerView.getLayoutManager().getItemCount()-1;
                if (isBottom && mdatas.size()>0) {
                    forum_id=mdatas.get(index).getForum_id();
                    getData(false, forum_id);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    //播放位置
    private String mLastUrl;

    @SuppressLint("ClickableViewAccessibility")
    public void playVideo(int position) {
        View childAt = recyclerView.getChildAt(0);
        VideoView mPlayVideoVV = childAt.findViewById(R.id.play_video_vv);
        ImageView imgPlay = childAt.findViewById(R.id.img_play);
        ProgressBar ps = childAt.findViewById(R.id.progress_wheel);
        ImageView imgThumb = childAt.findViewById(R.id.img_thumb);
        ViewGroup rootView = childAt.findViewById(R.id.root_view);
        final String url = (String) mPlayVideoVV.getTag();

        if (!TextUtils.isEmpty(mLastUrl) && mLastUrl.equals(url)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Logger.t("播放失败：》》》》》》》》》》》url：" + url);
            return;
        }
        // Playback goes through the application's proxy URL, while mLastUrl keeps the raw URL for
        // the repeat check above.
        final String proxyUrl = JGApplication.getProxy(getApplicationContext()).getProxyUrl(url);

        mLastUrl = url;
        mPlayVideoVV.setVideoPath(proxyUrl);
        mPlayVideoVV.requestFocus();
        // start is called before preparation finishes; onPrepared below turns on looping and
        // starts again once the player is ready.
        mPlayVideoVV.start();

        //准备播放
        mPlayVideoVV.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                mp.start();
            }
        });
        mPlayVideoVV.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The cover fades over 800 ms and the progress wheel hides only once the first
                // video frame renders; returning false leaves the event otherwise unhandled.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    //真正播放时才隐藏封面
                    imgThumb.animate().setDuration(800).alpha(0).start();
                    ps.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // Reloads the proxied URL and starts again if completion is ever reported despite looping.
        mPlayVideoVV.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //循环播放不间隔
                mPlayVideoVV.setVideoPath(proxyUrl);
                mPlayVideoVV.start();
            }
        });
        // Returning true marks the error handled, so VideoView shows no error dialog and skips its
        // completion callback.
        mPlayVideoVV.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.t("播放失败：》》》》》》》》》》》what：" + what + " extra" + extra);
                mPlayVideoVV.stopPlayback();
                return true;
            }
        });
        // Single and double taps both toggle: pausing shows the play icon (alpha 1) and resuming
        // hides it (alpha 0); the choice reads mPlayVideoVV.isPlaying(), not the isPlaying field.
        imgPlay.setOnTouchListener(new SingleDoubleClickListener(new SingleDoubleClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {
                if (mPlayVideoVV.isPlaying()) {
                    imgPlay.animate().alpha(1).start();
                    mPlayVideoVV.pause();
                    isPlaying = false;
                } else {
                    imgPlay.animate().alpha(0).start();
                    mPlayVideoVV.start();
                    isPlaying = true;
                }
            }

            @Override
            public void doubleClick() {
                if (mPlayVideoVV.isPlaying()) {
                    imgPlay.animate().alpha(1).start();
                    mPlayVideoVV.pause();
                    isPlaying = false;
                } else {
                    imgPlay.animate().alpha(0).start();
                    mPlayVideoVV.start();
                    isPlaying = true;
                }
            }

            boolean isPlaying = true;
        }));
    }

    /**
     * A null child means the index is past the attached children, so there is nothing to stop.
     */
    private void releaseVideo(int index) {
        View childAt = recyclerView.getChildAt(index);
        if (childAt == null) {
            return;
        }
        VideoView mPlayVideoVV = childAt.findViewById(R.id.play_video_vv);
        ImageView mImgThumb = childAt.findViewById(R.id.img_thumb);
        ImageView imgPlay = childAt.findViewById(R.id.img_play);
        mPlayVideoVV.stopPlayback();
        // Restores the cover to full opacity over 200 ms so it shows again until playVideo's next
        // render-start event fades it.
        mImgThumb.animate().alpha(1).setDuration(200).start();

    }

    /**
     * Every video loaded so far, in fetch order; each successful fetch appends to it and this
     * class never clears it.
     */
    private ArrayList<PlayVideoBean> mdatas;

    public void initData() {
        getData(true, forum_id);
    }

    /**
     * Sends forum_id and the user id from SpConstant; on error only the refresh indicator stops
     * and the list stays as it was, and a null result is ignored.
     */
    public void getData(final boolean isRefresh, String forum_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("forum_id", forum_id);
        map.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(ShortVideoService.class).getPlayVideoData(map).compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<ArrayList<PlayVideoBean>>(mContext, false, false) {
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable ex) {
                        xrv.stopRefresh();
                    }

                    @Override
                    public void onResult(ArrayList<PlayVideoBean> playVideoBeans) {
                        xrv.stopRefresh();
                        if (playVideoBeans != null) {
                            // On load-more, the first returned item (the anchor) is always
                            // dropped. mdatas and the adapter receive the same trimmed list.
                            if (!isRefresh && playVideoBeans.size() > 0)
                                playVideoBeans.remove(0);
                            mdatas.addAll(playVideoBeans);
                            douYinPlayAdapter.upData(isRefresh, playVideoBeans);

                        }
                    }
                });
    }


    /**
     * Maps each bean to its getForum_data value in the same order; an empty list gives an empty
     * list.
     */
    private List<String> dealwithPlayBeans(ArrayList<PlayVideoBean> playVideoBeans) {
        int count = playVideoBeans.size();
        List<String> videoViews = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            videoViews.add(playVideoBeans.get(i).getForum_data());
        }

        return videoViews;
    }

    int releaseIndex;

    @OnClick({R.id.iv_back, R.id.tv_add, R.id.input_emoji_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Stops the first attached child's video before closing the screen.
                releaseVideo(0);
                finish();
                break;
            case R.id.input_emoji_btn:
                showEmojiBoard();
                break;
            case R.id.tv_add:
                sendComment();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the first attached child's video after the base class has run its own teardown.
        releaseVideo(0);
    }

    private void setListener() {
        mTvComment.isEnable(mTvAdd);
        // The "/DEL" code sends a delete key-down to the comment box, acting like backspace at the
        // cursor; any other code is inserted at the selection start.
        emojiBoard.setItemClickListener(code -> {
            Log.e("tag:", "code:" + code + "tv:" + mTvComment.getText());
            if (code.equals("/DEL")) {
                mTvComment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL));
            } else {
                mTvComment.getText().insert(mTvComment.getSelectionStart(), code);
            }

        });
        // Gaining focus expands the comment bar and raises the keyboard; losing it collapses the
        // bar.
        mTvComment.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                translateBootmLayout(true);
            } else {
                translateBootmLayout(false);
            }

        });
    }

    private void setEditeTextHint(String hint, Object tag) {
        // The null check keeps this a no-op once the bindings have been cleared.
        if (mTvComment != null) {
            mTvComment.setHint(hint);
            mTvComment.setTag(tag);
        }
    }


    /**
     * 切换表情面板与软键盘
     */
    public void showEmojiBoard() {
        // Visibility is read before showBoard runs: GONE means show the board and hide the
        // keyboard, otherwise hide the board and bring the keyboard back.
        boolean showInput = emojiBoard.getVisibility() == View.GONE;
        emojiBoard.showBoard();
        if (showInput) {
            emojiBoard.setVisibility(View.VISIBLE);
            hideKeyboard(this);
        } else {
            emojiBoard.setVisibility(View.GONE);
            showEditKeyBoard(mTvComment);

        }
    }

    /**
     * Puts the comment box back to its resting state: keyboard hidden, default hint, no text and
     * no tag.
     */
    private void resetEdit() {
        hideKeyboard(this);
        mTvComment.setHint(getString(R.string.comment_hint_tip));
        mTvComment.setText("");
        mTvComment.setTag(null);
    }


    /**
     * True only when v is an EditText and the touch falls outside its bounds; a null or
     * non-EditText view gives false.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            return !isTouchView(v, event);
        }
        return false;
    }

    /**
     * Expanded: vertical layout, extra row and emoji button visible, 5 dp top margin, box full
     * screen width and 70 dp tall, dim overlay on and keyboard up. Collapsed: horizontal, 25 dp
     * tall, focus cleared, overlay off and keyboard hidden.
     */
    private void translateBootmLayout(boolean isShow) {
        mLayoutComment.setOrientation(isShow ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        mBootmView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        emojiBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // Assumes the extra row sits in a LinearLayout whose layout params are MarginLayoutParams;
        // any other parent type fails the cast.
        LinearLayout parent = (LinearLayout) mBootmView.getParent();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
        int margin = ScreenUtil.dip2px(5);
        params.setMargins(0, isShow ? margin : 0, 0, 0);
        ViewGroup.LayoutParams layoutParams = mTvComment.getLayoutParams();
        if (isShow) {
            layoutParams.width = ScreenUtil.screenWidth;
            layoutParams.height = ScreenUtil.dip2px(70);
        } else {
            layoutParams.height = ScreenUtil.dip2px(25);
        }
        mTvComment.setLayoutParams(layoutParams);
        mLayoutComment.requestLayout();
        mRootView.requestLayout();
        if (isShow) {
            mBlackShow.setVisibility(View.VISIBLE);
            showEditKeyBoard(mTvComment);
        } else {
            mTvComment.clearFocus();
            mBlackShow.setVisibility(View.GONE);
            hideKeyboard(this);
        }
    }

    public static boolean isTouchView(View v, MotionEvent event) {
        // A null view or event counts as not touched.
        if (v == null || event == null) {
            return false;
        }
        int[] l = {0, 0};
        // Compares the touch's raw screen coordinates with the view's window position, so the test
        // assumes the window's origin coincides with the screen's.
        v.getLocationInWindow(l);
        int left = l[0],
                top = l[1],
                bottom = top + v.getHeight(),
                right = left + v.getWidth();
        // Strict comparisons put the edges outside: a 200x50 view at (0,100) contains rawX 50,
        // rawY 120, but not rawX 0.
        if (event.getRawX() > left && event.getRawX() < right
                && event.getRawY() > top && event.getRawY() < bottom) {
            return true;
        }
        return false;
    }

    public void hideInputWhenTouchOtherView(Activity act, MotionEvent ev, List<View> filterViewList) {
        // Only ACTION_DOWN acts; moves and ups pass straight through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (null != filterViewList && !filterViewList.isEmpty()) {
                for (int i = 0; i < filterViewList.size(); i++) {
                    View v = filterViewList.get(i);
                    if (isTouchView(v, ev)) {
                        //需要过滤的View,不处理
                        return;
                    }
                }
            }
            //底部评论区是否展开中
            if (mBootmView.getVisibility() == View.VISIBLE) {
                translateBootmLayout(false);
            } else {
                View v = act.getCurrentFocus();
                // getCurrentFocus may be null, in which case isShouldHideInput returns false and
                // nothing happens.
                if (isShouldHideInput(v, ev)) {
                    InputMethodManager im = (InputMethodManager) act
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (im != null) {
                        im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        //点击非发送区域，则直接重置ET
                        resetEdit();
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        hideInputWhenTouchOtherView(this, ev, getExcludeTouchHideInputViews());
        return super.dispatchTouchEvent(ev);

    }

    /**
     * 获取不需要做隐藏键盘，和清除焦点的View
     */
    private List<View> getExcludeTouchHideInputViews() {
        List<View> views = new ArrayList<>();
        views.add(mTvAdd);
        views.add(mLayoutComment);
        return views;
    }

    private void sendComment() {
        String content = this.mTvComment.getText().toString();

        // TextUtils.isEmpty treats an empty box as nothing to send and shows a toast instead.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.shortToast(mContext, "发送内容不能为空");
            return;
        }
        Object tag = this.mTvComment.getTag();
        // Returns when no video is loaded yet at the current position, e.g. mdatas empty and
        // position 0.
        if (currentItemPosition >= mdatas.size()) {
            return;
        }


        Map<String, Object> map = new HashMap<>();
        map.put("comment_content", content);

        map.put("forum_id", mdatas.get(currentItemPosition).getForum_id());
        map.put("comment_cust_id", SpConstant.getUserId());
        map.put("comment_id", 0);
        // A null or empty nickname or cust_id is sent as an empty string rather than left out.
        if (TextUtils.isEmpty(mdatas.get(currentItemPosition).getNickname())){
            map.put("comment_object", "");
        }else {
            map.put("comment_object", mdatas.get(currentItemPosition).getNickname());
        }

        if (TextUtils.isEmpty(mdatas.get(currentItemPosition).getCust_id())){
            map.put("comment_object_cust_id", "");
        }else {
            map.put("comment_object_cust_id", mdatas.get(currentItemPosition).getCust_id());
        }

        Logger.t("json:>>>>" + new Gson().toJson(map));
        // On success the hint, text, keyboard, comment bar and emoji board all return to rest; on
        // error the box keeps its text.
        RetrofitClient.getInstance().create(SocietyService.class).subTopicResponseComment(map).compose(DefaultTransformer.create()).subscribe(new BaseSubscriber<Object>(mContext, true, true) {
            @Override
            public void onError(ExceptionHandle.ResponseThrowable ex) {
            }

            @Override
            public void onResult(Object object) {
                setEditeTextHint("写评论...", null);
                ToastUtil.shortToast(mContext, R.string.comment_success_tip);
                resetEdit();
                hideKeyboard(DouYinPlayActivity.this);
                translateBootmLayout(false);
                emojiBoard.setVisibility(View.GONE);
            }
        });
    }
}

/*
 * Hosts a topic or post detail page: TopicDetailsFragment shows the list, and this activity owns
 * the bottom comment box. onCreate reads the intent extras, builds the title, then creates the
 * fragment from those values. When a list item is tapped, the fragment calls onItemClickLisener,
 * which sets mCommentType and stores the reply target as the edit text's tag. Focusing the box
 * expands it. sendComment builds the request from mMode, mCommentType and that tag, and on success
 * resets the box and has the fragment fetch its data again.
 */
package dalravex.customer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.green.hand.library.widget.EmojiBoard;
import com.green.hand.library.widget.EmojiEdittext;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import dalravex.customer.R;
import dalravex.customer.callback.ChildTopicFragmentLisener;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.entity.MsgEvent;
import dalravex.customer.entity.TopicCommentData;
import dalravex.customer.entity.TopicCommentDetailsData;
import dalravex.customer.fragment.TopicDetailsFragment;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.SocietyService;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.utils.QQUtils;
import dalravex.customer.widgets.GiftChatDialog;
import dalravex.customer.widgets.ShareDialog;

public class TopicCommentActivity extends BaseActivity implements View.OnClickListener, FileUtils.OnFavouriteListener, GiftChatDialog.OnSendListener, ChildTopicFragmentLisener {
    /**
     * Filled by ButterKnife.bind in onCreate through the generated binding class; they are null
     * before that and again after unbind.
     */
    @BindView(R.id.tv_comment)
    EmojiEdittext mTvComment;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.layout_comment)
    LinearLayout mLayoutComment;
    @BindView(R.id.input_emoji_board)
    EmojiBoard emojiBoard;
    @BindView(R.id.input_emoji_btn)
    ImageView emojiBtn;

    @BindView(R.id.vi_view)
    View mBootmView;
    @BindView(R.id.vi_black_show)
    View mBlackShow;
    @BindView(R.id.ll_root_layout)
    LinearLayout mRootView;

    private TopicDetailsFragment fragment;

    /**
     * These values serve two roles: mMode is the kind of page opened, and mCommentType is the kind
     * of comment the next send creates; the same ints reach the fragment and come back as flagMod.
     */
    public final static int MODE_TOPIC_COMMENT = 0;//评论
    public final static int MODE_TOPIC_COMMENT_AUTH = 1;//评论评论的评论
    public final static int MODE_TOPIC_COMMENT_MORE = 2;
    public final static int MODE_FORUM_DETAILS = 3;//帖子详情
    private String mTopicId;
    /**
     * Restored by resetEdit, overwritten by onItemClickLisener and read only by sendComment.
     */
    private int mCommentType = MODE_TOPIC_COMMENT;//默认话题的评论
    private String mOtherId;

    /**
     * Set once from the "mode" extra and never changed afterwards.
     */
    private int mMode = MODE_TOPIC_COMMENT;//进行的是那种操作默认是在话题下发表评论,
 private String titleName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topicitem_details);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 0);

        // Must run before the fragment is built, because getInstance and setToolBarTitle read
        // mTopicId, mOtherId, mMode and titleName.
        initContent();
        setListener();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = TopicDetailsFragment.getInstance(mTopicId, mOtherId, mMode);
        fragment.setToolBarTitle(titleName);
        fragment.setFragmentLisener(this);
        transaction.add(R.id.fr_container, fragment);
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a half-typed draft, its hint and its reply target are dropped
        // when the page comes back.
        resetEdit();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initContent() {
        mTopicId = getIntent().getStringExtra("id");
        mOtherId = getIntent().getStringExtra("other_id");
        String topicName = getIntent().getStringExtra("name");
        // Falls back to MODE_TOPIC_COMMENT when the extra is absent.
        mMode = getIntent().getIntExtra("mode", MODE_TOPIC_COMMENT);
        titleName = getTitleStr(topicName);
    }

    /**
     * Example: in mode 0 the name "Travel" becomes "#Travel#", and an empty or null name becomes
     * the topic_title_tip string. Mode 1 keeps the name passed in, even null, modes 2 and 3 use
     * fixed strings, and any other mode returns the name unchanged.
     */
    private String getTitleStr(String topicName){
        if (mMode == MODE_TOPIC_COMMENT) {
            if (!TextUtils.isEmpty(topicName)) {
                topicName = "#" + topicName + "#";
            } else {
                topicName = getString(R.string.topic_title_tip);
            }
        }else if(mMode ==MODE_TOPIC_COMMENT_AUTH){
            // 保留传入的名称
        }else if(mMode== MODE_TOPIC_COMMENT_MORE){
            topicName = getString(R.string.topic_more_title_tip);
        }else if(mMode == MODE_FORUM_DETAILS){
            topicName = getString(R.string.topic_more_forum_tip);
        }
        return topicName;
    }

    private void setListener() {
        mTvAdd.setOnClickListener(this);
        emojiBtn.setOnClickListener(this);
        mTvComment.isEnable(mTvAdd);
        emojiBoard.setItemClickListener(new EmojiBoard.OnEmojiItemClickListener() {
            @Override
            public void onClick(String code) {

                Log.e("tag:", "code:" + code + "tv:" + mTvComment.getText());
                // The KEYCODE_DEL key-down acts like backspace at the cursor; any other code is
                // inserted as text at the selection start.
                if (code.equals("/DEL")) { // 如果删除，那么模拟删除编辑框中的数据事件，否则输入数据按照编码显示图片
                    mTvComment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    mTvComment.getText().insert(mTvComment.getSelectionStart(), code);
                }
            }
        });
        // Expansion is driven by focus: gaining focus expands the box and losing it collapses it.
        mTvComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    translateBootmLayout(true);
                }else{
                    translateBootmLayout(false);
                }
            }
        });

        // Tapping the dim overlay behind the expanded box collapses it.
        mBlackShow.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                translateBootmLayout(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add://
                sendComment();
                break;
            case R.id.tv_transform://转发
                ShareDialog shareDialog = new ShareDialog(mContext, false);
                shareDialog.setForumId(mTopicId);
                shareDialog.shown();
                // The topic id is stored in shared preferences under "key_share_forumid" after the
                // share dialog is shown.
                SPUtils.put(mContext, "key_share_forumid", mTopicId);
                break;

            case R.id.input_emoji_btn://显示emoji表情盘
                showEmojiBoard();
                break;
        }
    }

    /**
     * In mode 2 the default comment type becomes MODE_TOPIC_COMMENT_AUTH, so a send without
     * picking an item replies by mOtherId. In other modes it posts a top-level comment. Clearing
     * the tag stops a stale reply target from being reused.
     */
    private void resetEdit() {
        hideKeyboard(this);
        mTvComment.setHint(getString(R.string.comment_hint_tip));
        mTvComment.setText("");
        mTvComment.setTag(null);
        mCommentType = MODE_TOPIC_COMMENT;
        if (mMode == 2) {
            mCommentType = MODE_TOPIC_COMMENT_AUTH;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private List<View> getExcludeTouchHideInputViews() {
        List<View> excludeViews = new ArrayList<>();
        excludeViews.add(mTvAdd);
        excludeViews.add(mLayoutComment);
        return excludeViews;
    }

    /**
     * Compares raw screen coordinates with window coordinates, so it assumes the window starts at
     * the screen origin. The bounds are strict, so the edges do not count. Example: a view at
     * (0,100) of size 200x50 contains rawX 50, rawY 120, but not rawY 150.
     */
    public static boolean isTouchView(View focusView, MotionEvent event) {

        if (focusView == null || event == null) {

            return false;

        }

        int[] location = new int[]{0, 0};

        focusView.getLocationInWindow(location);//获取在当前窗口内的绝对坐标

        int left = location[0];

        int top = location[1];

        int bottom = top + focusView.getHeight();

        int right = left + focusView.getWidth();

        return (event.getRawX() > left && event.getRawX() < right) && (event.getRawY() > top && event.getRawY() < bottom);

    }

    /**
     * True only when the focused view is an EditText and the touch lands outside it; a null focus
     * gives false.
     */
    public static boolean isShouldHideInput(View focusView, MotionEvent event) {

        if (focusView != null && (focusView instanceof EditText)) {

            return !isTouchView(focusView, event);
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        // Back closes one layer at a time: first the emoji board, then the expanded box. Only when
        // neither is showing does it post MsgEvent 18 and finish.
        if (emojiBoard.getVisibility() == View.VISIBLE) {
            showEmojiBoard();
            return;
        } else if (mBootmView.getVisibility() == View.VISIBLE) {
            translateBootmLayout(false);
            return;
        }
        EventBus.getDefault().post(new MsgEvent<>(18));
        super.onBackPressed();
    }

    /**
     * 开启或者关闭emoji表情盘
     */
    public void showEmojiBoard() {
        // show is read before showBoard is called; any state other than GONE, including INVISIBLE,
        // counts as open and gives false.
        boolean show;
        if (emojiBoard.getVisibility() == View.GONE) {
            show = true;
        } else {
            show = false;
        }

        emojiBtn.setSelected(show);
        emojiBoard.showBoard();
        // Opening the board hides the keyboard; closing it brings the keyboard back to the comment
        // box.
        if (show) {
            hideKeyboard(this);
        } else {
            BaseActivity.showEditKeyBoard(mTvComment);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.t("requestCode:>>>>>>>>>>>"+requestCode + "resultCode:" + resultCode);
        QQUtils.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Empty text shows a toast and sends no request. Every request carries the content, forum_id
     * and the user id; which target fields are added depends on mCommentType and the tag's runtime
     * type.
     */
    private void sendComment() {
        String msg = mTvComment.getText().toString();
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.shortToast(mContext, "发送内容不能为空");
            return;
        }
        Object tag = mTvComment.getTag();
        Map<String, Object> params = new HashMap<>();
        params.put("comment_content", msg);
        params.put("forum_id", mTopicId);
        params.put("comment_cust_id", SpConstant.getUserId());
        if (mMode == MODE_TOPIC_COMMENT_AUTH) {
            // On this page the fragment's forum id replaces the topic id from the intent; fragment
            // is set in onCreate, before any click can arrive.
            params.put("forum_id", fragment.getForumId());
        }
        // A top-level comment needs only the base fields.
        if (mCommentType == MODE_TOPIC_COMMENT) {//在话题下发表评论

        } else if (mCommentType == MODE_TOPIC_COMMENT_AUTH) {//评论评论的评论
            // A target picked from the list wins. Otherwise the intent's other_id is used, and if
            // both are missing no comment_id is sent.
            if (tag instanceof TopicCommentData) {
                TopicCommentData object = (TopicCommentData) tag;
                params.put("comment_id", object.getId());
            } else if (!TextUtils.isEmpty(mOtherId)) {
                params.put("comment_id", mOtherId);
            }

        } else if (mCommentType == MODE_TOPIC_COMMENT_MORE) {
            // Example: tapping a reply row with flagMod 2 and a TopicCommentDetailsData tag adds
            // its id, nickname and cust id. A tag of another type adds nothing.
            if (tag instanceof TopicCommentDetailsData) {
                TopicCommentDetailsData dataDetails = (TopicCommentDetailsData) tag;
                params.put("comment_id", dataDetails.getId());
                params.put("comment_object", dataDetails.getNickName());
                params.put("comment_object_cust_id", dataDetails.getCustId());
            }
        }

        RetrofitClient.getInstance().create(SocietyService.class).subTopicResponseComment(params)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(mContext, true, true) {
                    @Override
                    public void onResult(Object o) {
                        ToastUtil.shortToast(mContext, R.string.comment_success_tip);
                        resetEdit();
                        hideKeyboard(TopicCommentActivity.this);
                        translateBootmLayout(false);
                        if (fragment != null) {
                            fragment.getData();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    /**
     * 列表中的item点击之后拉起评论框
     *
     * @param title   评论框的hint
     * @param object  这个评论的父评论对象 回复的那个人的信息
     * @param flagMod 是在主题下发表评论还是回复别人的评论，回复别人的评论需要知道该对象的hint
     */
    @Override
    public void onItemClickLisener(String title, Object object, int flagMod) {
        // requestFocus fires the focus listener only if the box was not already focused; when it
        // does, the box expands and the keyboard shows.
        mCommentType = flagMod;
        setEditeTextHint(title, object);
        mTvComment.requestFocus();
    }

    /**
     * True expands the box. It becomes vertical and 70dp tall at full
     * screen width, gains a 5dp top margin, and shows the bottom view, emoji button, dim overlay
     * and keyboard. False collapses it to 35dp high without changing the width.
     */
    private void translateBootmLayout(boolean expand){
        mLayoutComment.setOrientation(expand?LinearLayout.VERTICAL:LinearLayout.HORIZONTAL);
        mBootmView.setVisibility(expand?View.VISIBLE:View.GONE);
        emojiBtn.setVisibility(expand?View.VISIBLE:View.GONE);
        // The parent's params object is changed in place rather than set again, so the
        // requestLayout calls below are what apply the new margin.
        LinearLayout layout = (LinearLayout)mBootmView.getParent();
        ViewGroup.MarginLayoutParams layoutParams =(ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        int margin = ScreenUtil.dip2px(5);
        layoutParams.setMargins(0,expand?margin:0,0,0);
        ViewGroup.LayoutParams editParams = mTvComment.getLayoutParams();
        if(expand){
            editParams.width = ScreenUtil.screenWidth;
            editParams.height = ScreenUtil.dip2px(70);
        }else{
            editParams.height = ScreenUtil.dip2px(35);
        }
        mTvComment.setLayoutParams(editParams);
        // Both the box and the root are re-laid out so the changed orientation, sizes and margin
        // take effect together.
        mLayoutComment.requestLayout();
        mRootView.requestLayout();
        if(expand){
            mBlackShow.setVisibility(View.VISIBLE);
            BaseActivity.showEditKeyBoard(mTvComment);
        }else{
            // Focus has to be cleared, because expansion fires only on focus gain and a box that
            // kept focus would not expand on the next tap.
            mTvComment.clearFocus();
            mBlackShow.setVisibility(View.GONE);
            BaseActivity.hideKeyboard(this);
        }
    }

    /**
     * These methods are required by the implemented listener interfaces, and this page takes no
     * action in them.
     */
    @Override
    public void OnSuccess(String type, String giftName, GiftEntity giftData, boolean isGift) {

    }

    @Override
    public void OnSuccess(boolean isPersonpay, String comment) {

    }

    @Override
    public void onAnimtorEnd(GiftEntity entity, String num) {

    }

    /**
     * 设置评论框的hint标题，并且记录当前需要评论的那个评论的对象
     *
     * @param title
     * @param object
     */
    private void setEditeTextHint(String title, Object object) {
        // Guarded because the bound view is set to null when the binding is unbound.
        if (mTvComment != null) {
            mTvComment.setHint(title);
            mTvComment.setTag(object);
        }
    }

    /**
     * 当触摸view的时候隐藏掉键盘
     *
     * @param activity
     * @param ev
     */
    public void hideInputWhenTouchOtherView(Activity activity, MotionEvent ev, List<View> excludeView) {
        // Only ACTION_DOWN counts. A touch inside an excluded view does nothing. If the box is
        // expanded, the touch only collapses it. Otherwise a touch outside the focused EditText
        // hides the keyboard and resets the draft.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (excludeView != null && !excludeView.isEmpty()) {
                for (int i = 0; i < excludeView.size(); i++) {
                    if (isTouchView(excludeView.get(i), ev)) {
                        return;
                    }
                }
            }
            if(mBootmView.getVisibility() == View.VISIBLE){
                translateBootmLayout(false);
                return;
            }
            // 获得当前得到焦点的View，一般情况下就是EditText
            View focusView = activity.getCurrentFocus();
            if (isShouldHideInput(focusView, ev)) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // focusView is non-null here, because isShouldHideInput returns false for a
                    // null view.
                    imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                    resetEdit();
                }

            }
        }
    }

}

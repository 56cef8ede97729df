/*
 * Base AppCompatActivity that sets a translucent light status bar and registers with EventBus and
 * the AppManager stack on creation, then undoes both in onDestroy. Subclasses call initTitle after
 * setContentView to bind the shared title bar views, and setReturnBtn, setOnClickLisener and
 * setTitleName only act once that has run. It keeps one lazily created loading dialog and one
 * notify dialog, and dismisses either if it is still showing on destroy. A touch that reaches the
 * activity hides the soft keyboard, and an EVENT_OTHER_LOGIN event finishes the screen unless
 * registOtherLogout is turned off.
 */
package dalravex.customer.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dalravex.customer.R;
import dalravex.customer.chat.utils.dialog.LoadDialog;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.entity.MsgEvent;
import dalravex.customer.utils.AppManager;
import dalravex.customer.utils.BtnDialog;
import dalravex.customer.utils.DisplayHelper;
import dalravex.customer.utils.StatusBarHelper;

public class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    private LoadDialog loadDialog;
    /**
     * When true, an EVENT_OTHER_LOGIN event closes this activity; subclasses clear it through
     * setRegistOtherLogout to stay open.
     */
    protected boolean registOtherLogout = true;
    //返回
    private ImageButton mReturn_btn;
    //提交
    public TextView mJmui_commit_btn;
    /**
     * Holds the dialog built by showNotifyDialog; each call replaces it, and clearData dismisses
     * it if it is still showing.
     */
    public BtnDialog mBtnDialog;
    //返回
    private TextView mJmui_title_left;
    //标题
    private TextView mJmui_title_tv;
    //右边图片
    private ImageView mIvRight;
    protected View mLayoutRight;
    private BtnDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the window background means only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        StatusBarHelper.translucent(this);
        StatusBarHelper.setStatusBarLightMode(this);
        mContext = this;
        PushAgent.getInstance(this).onAppStart();
        // EventBus accepts this registration because the class declares the @Subscribe method
        // onEvent; clearData unregisters it on destroy.
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(this);
    }


    /**
     * Replaces the view's top padding with the status bar height, so content sits below the
     * translucent bar. Any existing top padding is overwritten, not added to.
     */
    protected void measureTitleBarHeight(View view) {
        if (view == null) {
            return;
        }
        int mHeight = DisplayHelper.getStatusBarHeight(this);
        view.setPadding(view.getPaddingLeft(), mHeight, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Passes -1 as the right image, which fails the rightImage > 0 check, so no icon is set.
     */
    public void initTitle(boolean isSetReturn, boolean isShowTitleLeft, String titleLeft, String title, boolean isShowRightTv, String rightName) {
        initTitle(isSetReturn, isShowTitleLeft, titleLeft, title, isShowRightTv, rightName, -1);
    }

    /**
     * Looks up the title bar views by id, so the content view must already contain them. With
     * isSetReturn set, the back button finishes the activity. Views are only ever made visible
     * here, never hidden, so their layout defaults decide everything else.
     */
    public void initTitle(boolean isSetReturn, boolean isShowTitleLeft, String titleLeft, String title, boolean isShowRightTv, String rightName, int rightImage) {
        mReturn_btn = (ImageButton) findViewById(R.id.return_btn);
        mJmui_title_left = (TextView) findViewById(R.id.jmui_title_left);
        mJmui_title_tv = (TextView) findViewById(R.id.jmui_title_tv);
        mJmui_commit_btn = (TextView) findViewById(R.id.jmui_commit_btn);
        mLayoutRight = findViewById(R.id.layout_right);
        mIvRight = (ImageView) findViewById(R.id.iv_right);

        if (isSetReturn) {
            mReturn_btn.setVisibility(View.VISIBLE);
            mReturn_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (isShowTitleLeft) {
            mJmui_title_left.setVisibility(View.VISIBLE);
            mJmui_title_left.setText(titleLeft);
        }
        mJmui_title_tv.setText(title);
        if (isShowRightTv) {
            mJmui_commit_btn.setVisibility(View.VISIBLE);
            mJmui_commit_btn.setText(rightName);
            // The icon is applied only when the right text is shown and the resource id is
            // positive.
            if (rightImage > 0) {
                mIvRight.setImageResource(rightImage);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While any view has focus, a touch reaching the activity hides the keyboard and returns
        // that call's result instead of the default handling.
        if (getCurrentFocus() != null) {
            return ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Runs on the main thread, so finish() is called there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        if (registOtherLogout && event != null && event.getCode() == ChatConstants.EVENT_OTHER_LOGIN) {
            finish();
        }
    }


    @Override
    public void onDestroy() {
        // Cleanup runs before the framework's own destroy handling.
        clearData();
        super.onDestroy();
    }

    /**
     * A dialog is dismissed and its reference dropped only if it is showing; one that exists but
     * is hidden keeps its reference. After the dialogs, this unregisters from EventBus, hides the
     * keyboard and hands the activity to AppManager.
     */
    private void clearData() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
            loadDialog = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (mBtnDialog != null && mBtnDialog.isShowing()) {
            mBtnDialog.dismiss();
            mBtnDialog = null;
        }
        EventBus.getDefault().unregister(this);
        hideKeyboard(this);
        AppManager.getAppManager().finishActivity(this);
    }


    /**
     * Shows the loading dialog with an empty message, cancelable by default.
     */
    public void showDialog() {
        showDialog("");
    }

    /**
     * Hides the dialog but keeps the reference, so the next showDialog reuses the same instance.
     */
    public void dismissDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    public void showDialog(String str) {
        showDialog(str, true);
    }

    /**
     * Arguments only reach the LoadDialog constructor on the first call; later calls just show the
     * existing instance. For example, showDialog("A", false) followed by showDialog("B") still
     * uses the dialog built with "A" and false.
     */
    public void showDialog(String str, boolean isCancel) {
        if (loadDialog != null) {
            loadDialog.show();
        } else {
            loadDialog = new LoadDialog(mContext, isCancel, str);
            loadDialog.show();
        }
    }

    public void setRegistOtherLogout(boolean registOtherLogout) {
        this.registOtherLogout = registOtherLogout;
    }

    /**
     * Hides the keyboard only when the input method manager is active and a view has focus, since
     * the window token comes from the focused view.
     */
    public static void hideKeyboard(Activity paramActivity) {
        if (paramActivity != null) {
            InputMethodManager localInputMethodManager = (InputMethodManager)
                    paramActivity.getSystemService(INPUT_METHOD_SERVICE);
            if (localInputMethodManager != null && localInputMethodManager.isActive() && paramActivity.getCurrentFocus() != null) {
                localInputMethodManager.hideSoftInputFromWindow(paramActivity
                        .getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Does nothing unless some view currently holds focus.
     */
    public static void showKeyboard(Activity paramActivity) {
        if (paramActivity != null) {
            InputMethodManager localInputMethodManager = (InputMethodManager)
                    paramActivity.getSystemService(INPUT_METHOD_SERVICE);
            View focusView = paramActivity.getCurrentFocus();
            if (localInputMethodManager != null && focusView != null) {
                localInputMethodManager.showSoftInput(focusView, 0);
            }
        }
    }

    /**
     * editText must not be null, because its context is read first.
     */
    public static void showEditKeyBoard(EditText editText) {
        final Context context = editText.getContext();
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * 设置左间返回按钮事件
     */
    public void setReturnBtn(View.OnClickListener onClickListener) {
        // Has effect only after initTitle has found the back button, and replaces the finish()
        // listener set there.
        if (mReturn_btn != null) {
            mReturn_btn.setOnClickListener(onClickListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the MobclickAgent call in onPause, so the analytics session spans the time
        // in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Behaves the same as setReturnBtn.
     */
    public void setOnClickLisener(android.view.View.OnClickListener onClickListener) {
        if (mReturn_btn != null) {
            mReturn_btn.setOnClickListener(onClickListener);
        }
    }

    public void setTitleName(String name) {
        if (mJmui_title_tv != null) {
            mJmui_title_tv.setText(name);
        }
    }

    /**
     * Builds a new BtnDialog on every call with a fixed "取消" negative label. The positive listener
     * runs the caller's callback first and then dismisses; the negative one only dismisses.
     * Passing isShowNegative false hides the cancel button.
     */
    public void showNotifyDialog(String title, String content, String positiveBtn, boolean isShowNegative, final android.view.View.OnClickListener onClickListener) {
        mBtnDialog = new BtnDialog(this, title, content, positiveBtn, "取消", new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                if (mBtnDialog != null) {
                    mBtnDialog.dismiss();
                }
            }
        }, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (mBtnDialog != null) {
                    mBtnDialog.dismiss();
                }
            }
        });
        if (!isShowNegative) {
            mBtnDialog.hidenCancelBtn();
        }
        if (mBtnDialog != null && !mBtnDialog.isShowing()) {
            mBtnDialog.show();
        }
    }
}

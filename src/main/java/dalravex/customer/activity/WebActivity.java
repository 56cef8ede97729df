/*
 * Hosts a web page in an X5 web view and picks its address either from a page type or from a URL
 * passed by the caller. The static start overloads put type, URL, title, exit action, a parameter
 * flag and an optional target id into the intent. onCreate reads these back in initContent, builds
 * the title bar, creates the page and chrome clients, and loads getUrl(). The clients keep the
 * progress bar, page title and share bar in step with navigation. Back handling, the exit action
 * and activity results decide whether to go back in history, reload or close.
 */
package dalravex.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yixia.camera.util.Log;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dalravex.customer.R;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.MsgEvent;
import dalravex.customer.utils.AppManager;
import dalravex.customer.utils.ConvertUtils;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.utils.JsUtil;
import dalravex.customer.utils.Logger;
import dalravex.customer.utils.QQUtils;
import dalravex.customer.utils.WebViewUtil;
import dalravex.customer.widgets.ShareDialog;
import dalravex.customer.widgets.X5WebView;

public class WebActivity extends BaseActivity {
    /**
     * Each page type selects a fixed address in getUrl and a default title in getTitles;
     * TYPE_NORMAL and any unlisted value fall back to the passed URL and title.
     */
    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_MYSHARE_INCOME = 1;
    public static final int TYPE_LEVEL_MEILI = 2;
    public static final int TYPE_LEVEL_MY_COMMON = 3;
    public static final int TYPE_LEVEL_MY_REPORTER = 4;
    public static final int TYPE_SIGN = 5;
    public static final int TYPE_SHARE_APP = 6;
    public static final int TYPE_SCORE_APP = 7;
    public static final int TYPE_RULES = 8;
    public static final int TYPE_PROTOCAL = 9;
    public static final int TYPE_NOTICE = 10;
    public static final int TYPE_RULES_GREEN = 11;
    public static final int TYPE_APP_NOTICE = 12;
    /**
     * Exit actions travel in a separate extra from the page type, so TYPE_EXIT_APP sharing the
     * value 0 with TYPE_NORMAL causes no clash.
     */
    public static final int TYPE_EXIT_APP = 0;
    public static final int TYPE_EXIT_NORMAL = 1;

    private String mInitUrl;
    private int mType;
    private String mTitle;

    /**
     * Static, so one client is shared across all instances: each initClient replaces it and
     * onDestroy sets it to null.
     */
    private static WebViewClient client;
    private WebChromeClient mWebChromeClient;

    @BindView(R.id.root_view)
    ViewGroup mRootView;

    @BindView(R.id.progressBar1)
    ProgressBar mProgressBar;
    @BindView(R.id.webview)
    X5WebView mWebView;

    @BindView(R.id.layout_share)
    View mLayoutShare;
    @BindView(R.id.tv_share_btn)
    TextView mTvShareBtn;
    @BindView(R.id.tv_share_tip)
    TextView mTvShareTip;

    @BindView(R.id.iv_right)
    ImageView ivRight;

    private int mAction;
    /**
     * When true, initContent appends the user parameters to the passed URL.
     */
    private boolean isUrlParams = true;
    private String mTargetId;

    /**
     * The shorter overloads fill in defaults (no URL, no title, TYPE_EXIT_NORMAL, parameters on)
     * and end in one of the two full forms below.
     */
    public static void start(Context context, int type) {
        start(context, type, null);
    }

    public static void start(Context context, int type, String url) {
        start(context, type, url, null);
    }

    public static void start(Context context, int type, String url, String title) {
        start(context, type, url, title, TYPE_EXIT_NORMAL, true);
    }

    public static void start(Context context, int type, String url, String title, boolean isUrlParams) {
        start(context, type, url, title, TYPE_EXIT_NORMAL, isUrlParams);
    }

    public static void start(Context context, int type, String url, String title, boolean isUrlParams, String mTargetId) {
        start(context, type, url, title, TYPE_EXIT_NORMAL, isUrlParams, mTargetId);
    }

    public static void start(Context context, int type, String url, String title, int action, boolean isUrlParams) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("action", action);
        intent.putExtra("url_params", isUrlParams);
        context.startActivity(intent);
    }

    /**
     * Same as the form above plus the mTargetId extra, which makes the title bar show a right-hand
     * icon that leads to the complaint screen.
     */
    public static void start(Context context, int type, String url, String title, int action, boolean isUrlParams, String mTargetId) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("action", action);
        intent.putExtra("url_params", isUrlParams);
        intent.putExtra("mTargetId", mTargetId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_web);
        StatusBarUtil.setTranslucent(this, 0);
        ButterKnife.bind(this);
        initContent();
    }

    private void initContent() {
        // Defaults used when an extra is absent are TYPE_NORMAL, TYPE_EXIT_NORMAL and parameters
        // on.
        mType = getIntent().getIntExtra("type", TYPE_NORMAL);
        mTitle = getIntent().getStringExtra("title");
        mInitUrl = getIntent().getStringExtra("url");
        mAction = getIntent().getIntExtra("action", TYPE_EXIT_NORMAL);
        mTargetId = getIntent().getStringExtra("mTargetId");
        isUrlParams = getIntent().getBooleanExtra("url_params", true);

        // getUrlParams(true) starts with "&", so the parameters read as extra fields of an
        // existing query; for example, "page?a=1" becomes
        // "page?a=1&cust_id=<id>&sek=<hash>&plat=1".
        if (isUrlParams)
            mInitUrl += getUrlParams(true);

        // With no target id the title bar has no right icon; with one, it shows the notification
        // drawable.
        if (TextUtils.isEmpty(mTargetId))
            initTitle(true, false, "", getTitles(), false, "");
        else
            initTitle(true, false, "", getTitles(), true, "", R.drawable.nim_ic_actionbar_notifiy);
        // Passes mTargetId under "user"; this value is null when the intent carried no target id.
        ivRight.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(WebActivity.this, ComplainActivity.class);
            intent.putExtra("user", mTargetId);
            startActivity(intent);
        });

        setReturnBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TYPE_EXIT_APP closes every activity that AppManager tracks, not just this page.
                if (mAction == TYPE_EXIT_APP)
                    AppManager.getAppManager().finishAllActivity();
                else
                    finish();
            }
        });

        // A maximum of 100 matches the 0 to 100 values that onProgressChanged passes to
        // setProgress.
        mProgressBar.setMax(100);
        mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));

        // initClient must run first, because it creates client and mWebChromeClient; otherwise
        // config would receive null or another instance's client.
        initClient();
        WebViewUtil.config(this, mWebView, client, mWebChromeClient);

        // getUrl() is evaluated afresh on each call: for typed pages it builds the fixed address
        // with parameters, and otherwise it returns mInitUrl.
        if (!TextUtils.isEmpty(getUrl())) {
            Log.d("http", "webactivity url: " + getUrl());
            mWebView.loadUrl(getUrl());
        }

        if (!TextUtils.isEmpty(getUrl())) {
            // Any URL containing "share" shows the share bar without its tip. TYPE_MYSHARE_INCOME
            // then shows the tip as well, because its check runs after this one.
            if (getUrl().contains("share")) {
                mLayoutShare.setVisibility(View.VISIBLE);
                mTvShareTip.setVisibility(View.GONE);
            }
            if (mType == TYPE_MYSHARE_INCOME) {
                mLayoutShare.setVisibility(View.VISIBLE);
                mTvShareTip.setVisibility(View.VISIBLE);
            }
        }

    }

    private void initClient() {
        client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // The client loads the URL itself and returns true, so navigation stays inside
                // this web view.
                webView.loadUrl(url);
                Logger.t("url:>>>>>>>>>>>" + url);
                if (TextUtils.isEmpty(url)) {
                    mLayoutShare.setVisibility(View.GONE);
                } else {
                    // "share_money" also contains "share", so the first check alone decides the
                    // bar's visibility. The tip is only ever turned on here, never hidden again.
                    boolean showShare = url.contains("share_money") || url.contains("share");
                    mLayoutShare.setVisibility(showShare ? View.VISIBLE : View.GONE);
                    if (url.contains("share_money")) {
                        mTvShareTip.setVisibility(View.VISIBLE);
                    }
                }
                // If JMessageUtils does not consume the URL, it becomes mInitUrl, so a later
                // getUrl() for TYPE_NORMAL reloads this page instead of the first one.
                if (!JMessageUtils.loadUrlToActivity(mContext, url)) {
                    mInitUrl = url;
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // The page's own title replaces the bar title once loading ends; an empty page
                // title keeps the previous one.
                String title = webView.getTitle();
                if (!TextUtils.isEmpty(title))
                    setTitleName(title);

            }
        };
        mWebChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // For example, a value of 40 makes the bar visible at 40 of 100; reaching 100
                // hides it until the next partial value.
                if (i == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE)
                        mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(i);
                }
            }

            @Override
            public boolean onJsPrompt(WebView webView, String s1, String s2, String s3, JsPromptResult jsPromptResult) {
                return super.onJsPrompt(webView, s1, s2, s3, jsPromptResult);
            }

            @Override
            public boolean onJsAlert(WebView webView, String s1, final String s2, final JsResult jsResult) {
                // Shows the alert text in the app's own dialog, then cancels the script's result
                // at once, so the page does not wait on the dialog.
                JsUtil jsUtil = new JsUtil();
                jsUtil.showJsDialog(mContext, s2, true);
                jsResult.cancel();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView webView, String s1, final String s2, final JsResult jsResult) {
                final JsUtil jsUtil = new JsUtil();
                jsUtil.showJsDialog(mContext, s2, false);
                // The result is cancelled right after the dialog is shown, so the page's confirm
                // call is answered as cancelled.
                jsResult.cancel();
                return true;
            }
        };
    }

    private String getUrl() {
        // Starts from mInitUrl, which stays the result for TYPE_NORMAL and for any type without a
        // case.
        String url = mInitUrl;
        switch (mType) {
            case TYPE_MYSHARE_INCOME:
                url = "https://api.app-server.example//tmp/share_money" + getUrlParams();
                break;
            case TYPE_LEVEL_MEILI:
                url = "https://api.app-server.example//tmp/mllevel" + getUrlParams();
                break;
            case TYPE_LEVEL_MY_COMMON:
                url = "https://api.app-server.example//tmp/hqlevel" + getUrlParams();
                break;
            case TYPE_LEVEL_MY_REPORTER:
                url = "https://api.app-server.example//tmp/jflevel" + getUrlParams();
                break;
            case TYPE_SIGN:
                url = "https://api.app-server.example//tmp/signin" + getUrlParams();
                break;
            case TYPE_SHARE_APP:
                url = "https://api.app-server.example//tmp/shareapp" + getUrlParams();
                break;
            case TYPE_SCORE_APP:
                url = "https://api.app-server.example//tmp/androidJumpStore" + getUrlParams();
                break;
            case TYPE_RULES:
                // These three addresses already carry a query, so their parameters are joined with
                // "&"; the other addresses start a query with "?".
                url = "https://api.app-server.example//tmp/tmpact?aid=4" + getUrlParams(true);
                break;
            case TYPE_PROTOCAL:
                url = "https://api.app-server.example//tmp/tmpact?aid=2" + getUrlParams(true);
                break;
            case TYPE_NOTICE:
                url = "https://api.app-server.example//tmp/notice" + getUrlParams();
                break;
            case TYPE_RULES_GREEN:
                url = "https://api.app-server.example//tmp/tmpact?aid=5" + getUrlParams(true);
                break;
        }

        return url;
    }

    private String getTitles() {
        String title = mTitle;
        // A non-empty title from the intent wins over the type's default. Types without a case
        // return the intent's title as it is, possibly null or empty.
        if (!TextUtils.isEmpty(title)) return title;
        switch (mType) {
            case TYPE_MYSHARE_INCOME:
                title = "我的收益";
                break;
            case TYPE_LEVEL_MEILI:
                title = "积分等级";
                break;
            case TYPE_LEVEL_MY_COMMON:
            // Both level types share one label.
            case TYPE_LEVEL_MY_REPORTER:
                title = "我的等级";
                break;
            case TYPE_SIGN:
                title = "签到";
                break;
            case TYPE_SHARE_APP:
                title = "分享赚钱";
                break;
            case TYPE_SCORE_APP:
                title = "评价";
                break;
            case TYPE_RULES:
                title = "隐私策略";
                break;
            case TYPE_PROTOCAL:
                title = "用户协议";
                break;
            case TYPE_NOTICE:
                title = "系统通知";
                break;
            case TYPE_RULES_GREEN:
                title = "绿色平台公约";
                break;
        }
        return title;
    }

    private String getUrlParams() {
        return getUrlParams(false);
    }

    private String getUrlParams(boolean isFirst) {
        // true gives a leading "&" and false a leading "?"; for example, getUrlParams(false)
        // yields "?cust_id=<id>&sek=<hash>&plat=1".
        String url = isFirst ? "&" : "?";
        url += "cust_id=" + SpConstant.getUserId()
                + "&sek=" + ConvertUtils.md5WebUrl()
                + "&plat=1";
        return url;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the web view so that it resumes the work paused in onPause.
        if (mWebView != null)
            mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the web view together with the activity; the null check covers a pause before
        // binding has set the field.
        if (mWebView != null)
            mWebView.onPause();
    }

    @OnClick(R.id.tv_share_btn)
    public void share() {
        new ShareDialog(mContext, false).shown();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msgEvent) {
        // Only share-success events are handled: the event data is cast to a String holding the
        // share type and passed on to the page.
        if (msgEvent.getCode() == ChatConstants.EVENT_SHARE_SUCCESS) {
            String type = (String) msgEvent.getData();
            //通知网页 已分享
            JMessageUtils.sendShareResponse(mContext, type);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQUtils receives the result first; then the page reloads from getUrl(), whatever the
        // request or result code.
        QQUtils.onActivityResult(requestCode, resultCode, data);
        if (mWebView != null)
            mWebView.loadUrl(getUrl());
    }

    private void setStatusBarVisibility(boolean isVisible) {
        // setFlags with FLAG_FULLSCREEN as the mask changes only that bit: 0 clears it to show the
        // status bar, and the flag sets it to hide the bar.
        int flag = isVisible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onBackPressed() {
        // An exit-app action takes priority over web history. Otherwise back steps through the
        // history and closes the page only when there is none left.
        if (mAction == TYPE_EXIT_APP) {
            AppManager.getAppManager().finishAllActivity();
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else
            finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The shared static client is cleared, and the web view is removed from its parent
            // before it is destroyed.
            client = null;
            mRootView.removeView(mWebView);
            mWebView.destroy();
        }
    }
}

package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalravex.customer.R;
import dalravex.customer.widgets.X5WebView;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    private View view2131362000;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebActivity_ViewBinding(final WebActivity target, View source) {
        this.target = target;

        View view;
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ViewGroup.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressBar'", ProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", X5WebView.class);
        target.mLayoutShare = Utils.findRequiredView(source, R.id.layout_share, "field 'mLayoutShare'");
        view = Utils.findRequiredView(source, R.id.tv_share_btn, "field 'mTvShareBtn' and method 'share'");
        target.mTvShareBtn = Utils.castView(view, R.id.tv_share_btn, "field 'mTvShareBtn'", TextView.class);
        view2131362000 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
        target.mTvShareTip = Utils.findRequiredViewAsType(source, R.id.tv_share_tip, "field 'mTvShareTip'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mProgressBar = null;
        target.mWebView = null;
        target.mLayoutShare = null;
        target.mTvShareBtn = null;
        target.mTvShareTip = null;
        target.ivRight = null;

        view2131362000.setOnClickListener(null);
        view2131362000 = null;
    }
}

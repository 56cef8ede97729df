/*
 * Subclasses the Tencent X5 WebView. The single-argument constructor only sets a black background,
 * while the XML constructor installs a client that keeps link navigation inside this view and
 * makes the view clickable.
 */
package dalravex.customer.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends WebView {


    public X5WebView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Field initializers run after super() and before this body, so client is already assigned
        // here.
        this.setWebViewClient(client);
        initWebViewSettings();
        this.getView().setClickable(true);
    }


    private void initWebViewSettings() {
        this.getSettings();
    }

    /**
     * Loading the URL in the same view and returning true reports the navigation as handled, so it
     * stays in this view.
     */
    private WebViewClient client = new WebViewClient() {
        /**
         * 防止加载网页时调起系统浏览器
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };


    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret = super.drawChild(canvas, child, drawingTime);
        canvas.save();

        return ret;
    }

}

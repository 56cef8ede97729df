/*
 * Announces one gift send as a line of HTML-styled text that slides in from the right, stays for a
 * second, slides out to the left and then closes the dialog. Each call to addSendGiftEnity
 * increments a shared counter and captures the new value. The delayed slide-out and the final
 * dismiss go ahead only while that captured value is still the latest. A newer announcement
 * therefore replaces the text and restarts the animation, and the earlier timer cannot cut it
 * short. shown stretches the window to the display size before showing it.
 */
package dalravex.customer.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import dalravex.customer.R;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.entity.GiftEntity;

public class GiftGlobalDialog extends Dialog {

    private View mRootView;
    private Context mContext;
    private TextView mTvContent;
    /**
     * Sequence number of the newest announcement. Callbacks compare their captured copy with it to
     * detect that they have been superseded.
     */
    private int mAnnouncementId;

    public GiftGlobalDialog(@NonNull Context context) {
        super(context, R.style.dialog_transalte_style);

        setContentView(R.layout.dialog_gift_global);
        setCanceledOnTouchOutside(false);
        mContext = context;
        mRootView = findViewById(R.id.layout_root);
        mTvContent = (TextView) findViewById(R.id.tv_content);

    }

    public void addSendGiftEnity(GiftEntity entity) {
        if (entity == null)
            return;
        // Example: the first call captures id 1. If a second call arrives during the one-second
        // pause, the counter becomes 2, so the first call's runnable returns at its check and only
        // the second announcement slides out.
        final int id = ++mAnnouncementId;
        // Nicknames are HTML-escaped because the whole string goes through Html.fromHtml.
        // String.valueOf turns a null nickname into the text "null" instead of throwing. The
        // present title and count are inserted without escaping.
        String sendNickName = TextUtils.htmlEncode(String.valueOf(entity.getSend_nickname()));
        String msg = "<font color='#fff10a'>送给</font>";
        String receiverNickName = TextUtils.htmlEncode(String.valueOf(entity.getReceive_nickname()));
        String content = sendNickName + msg + receiverNickName + "<font color='#fff10a'>"+ entity.getPresent_title()+ entity.getNums()+"组"+"</font>";
        mTvContent.setText(Html.fromHtml(content));
        Animation toLeft = AnimationUtils.loadAnimation(mContext,R.anim.in_from_right);

        toLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The handler binds to the looper of the thread that delivers the animation
                // callback, so the delayed runnable runs there too.
                Handler handler = new Handler();

                // keep the text on screen for a second, then slide it out and close
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (id != mAnnouncementId)
                            return;
                        Animation outLeft = AnimationUtils.loadAnimation(mContext, R.anim.out_to_left);
                        outLeft.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Checked again because another announcement may arrive while the
                                // slide-out animation is still playing.
                                if (id == mAnnouncementId)
                                    dismiss();

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        mTvContent.startAnimation(outLeft);
                    }
                },1000);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mTvContent.startAnimation(toLeft);

        // Shows the window only on the first call, so later calls reuse the visible window and
        // just swap its text.
        if (!isShowing()) {
            shown();
        }
    }

    public void shown() {
        Window dialogWindow = getWindow();
        // Horizontal gravity only; the width and height set below fill the display.
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);

        int width = ScreenUtil.getDisplayWidth();
        int height = ScreenUtil.getDisplayHeight();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        lp.height = height;
        dialogWindow.setAttributes(lp);
        this.show();
    }

    public Context getActivityContenxt() {

        return mContext;
    }

}

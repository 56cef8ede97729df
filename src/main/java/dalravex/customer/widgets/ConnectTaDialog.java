/*
 * Shows a centered dialog offering a video or voice call with a post's author. The constructor
 * binds views and makes the dialog cancelable by back press or outside touch. It then fills in the
 * avatar, the reporter badge and the per-minute prices from the bean. Each option checks its
 * matching online flag. When the flag equals 1, an ImageEvent is posted on EventBus and a call is
 * started through JMessageUtils; otherwise an offline toast is shown. Either way the dialog then
 * closes.
 */
package dalravex.customer.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.tools.ToastManage;

import org.greenrobot.eventbus.EventBus;

import dalravex.customer.R;
import dalravex.customer.chat.utils.event.ImageEvent;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.PlayVideoBean;
import dalravex.customer.utils.JMessageUtils;

public class ConnectTaDialog extends Dialog {
    ImageView photo;
    ImageView ivSuper;
    TextView audio_money;
    TextView video_money;
    LinearLayout ll_video;
    LinearLayout ll_audio;

    public ConnectTaDialog(Context ctx, PlayVideoBean playVideoBean) {
        super(ctx, R.style.dialog_default_style);
        setContentView(R.layout.dialog_connect_ta);
        photo = (ImageView) findViewById(R.id.photo);
        ivSuper = (ImageView) findViewById(R.id.iv_super);
        audio_money = (TextView) findViewById(R.id.audio_money);
        video_money = (TextView) findViewById(R.id.video_money);
        ll_video = (LinearLayout) findViewById(R.id.ll_video);
        ll_audio = (LinearLayout) findViewById(R.id.ll_audio);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initData(ctx,playVideoBean);
        initLisenter(ctx,playVideoBean);
    }

    /**
     * The window gravity is set to horizontal centering and then replaced by full CENTER in the
     * attributes before showing, so the dialog sits in the middle of the screen.
     */
    public void shown() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        show();
    }


    public void initData(Context ctx,PlayVideoBean playVideoBean) {
        // A null bean leaves the avatar, badge and price texts as they were inflated from the
        // layout.
        if (playVideoBean == null) return;
        // The badge shows only when is_reporter equals 1. The same test supplies the last argument
        // when a call is started.
        if (playVideoBean.getIs_reporter() == 1) {
            ivSuper.setVisibility(View.VISIBLE);
        } else {
            ivSuper.setVisibility(View.GONE);
        }
        Glide.with(ctx).load(playVideoBean.getCust_img()).into(photo);

        // A price label is overwritten only when a price is present. For example, a video price of
        // 20 reads "视频: 20钻石/分钟". An empty price keeps the layout's text.
        if(!TextUtils.isEmpty(playVideoBean.getReporter_video_price())){
            video_money.setText("视频: "+playVideoBean.getReporter_video_price()+"钻石/分钟");
        }
        if(!TextUtils.isEmpty(playVideoBean.getReporter_voice_price())) {
            audio_money.setText("语音: "+playVideoBean.getReporter_voice_price()+"钻石/分钟");
        }
    }

    public void initLisenter(Context ctx,PlayVideoBean playVideoBean) {
        ll_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(playVideoBean.getCust_video_online()==1){
                    // Video posts event code 5 and voice posts 6, both before the call starts.
                    // This lets subscribers tell the two kinds of call apart.
                    EventBus.getDefault().post(new ImageEvent(5));
                    // The call starts from the stored user id to the post owner's cust id. The
                    // fourth argument is fixed at false, and the last is true only for reporters.
                    JMessageUtils.initVideoChat(ctx, SpConstant.getUserId(), playVideoBean.getCust_id(),false,playVideoBean.getIs_reporter() == 1?true:false);
                }else{
                    ToastManage.s(ctx,ctx.getString(R.string.vioce_not_online_tip));
                }

                // The dialog closes whether the call started or the offline toast was shown.
                dismiss();
            }
        });

        ll_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(playVideoBean.getCust_voice_online()==1){
                    EventBus.getDefault().post(new ImageEvent(6));
                    JMessageUtils.initVoiceChat(ctx, SpConstant.getUserId(), playVideoBean.getCust_id(),false,playVideoBean.getIs_reporter() == 1?true:false);
                }else{
                    ToastManage.s(ctx,ctx.getString(R.string.vioce_not_online_tip));
                }
                dismiss();
            }
        });
    }
}

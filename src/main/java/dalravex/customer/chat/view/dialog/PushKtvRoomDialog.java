/*
 * Invites the user into another user's singing room with a countdown. The constructor binds the
 * views and starts a TimerUtil at once, and onStart fills the name and avatar from the entity. The
 * invite is accepted by tapping the enter image or when the countdown reaches its last tick.
 * Either button, or the dialog stopping, ends the timer.
 */
package dalravex.customer.chat.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import dalravex.customer.R;
import dalravex.customer.entity.PushKtvRoomEntity;
import dalravex.customer.utils.GlideLoadUtils;
import dalravex.customer.utils.TimerUtil;

public class PushKtvRoomDialog extends Dialog {

    TextView tvDismiss;
    CircleImageView ivHead;
    TextView tvName;
    TextView tvTimer;
    ImageView imgPushKtvRoomIn;
    private Context mContext;

    /**
     * Must be called before the dialog is shown, because onStart reads the entity without a null
     * check.
     */
    public void setPushKtvRoomEntity(PushKtvRoomEntity pushKtvRoomEntity) {
        this.pushKtvRoomEntity = pushKtvRoomEntity;
    }

    private PushKtvRoomEntity pushKtvRoomEntity;
    private TimerUtil timerUtil;

    public interface onDialogClickListener {
        void onPushRoomIn();
    }

    public void setOnDialogClickListener(onDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    onDialogClickListener onDialogClickListener;

    public PushKtvRoomDialog(Context context) {
        super(context, R.style.DialogDefineStyle);
        super.setContentView(R.layout.dialog_push_ktv_room);
        mContext = context;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initView();
        // The countdown starts here, not when the dialog is shown, so any time between
        // construction and show counts against it.
        startTimer();
    }

    private void initView() {
        tvDismiss = findViewById(R.id.tv_dismiss);
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvTimer = findViewById(R.id.tv_timer);
        imgPushKtvRoomIn = findViewById(R.id.img_push_ktv_room_in);

        tvDismiss.setOnClickListener(view -> {
            stopTimer();
            dismiss();
        });
        imgPushKtvRoomIn.setOnClickListener(view -> {
            if (onDialogClickListener != null) {
                onDialogClickListener.onPushRoomIn();
            }
            stopTimer();
            dismiss();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        tvName.setText(pushKtvRoomEntity.getNickname() + "正在K歌中\n" + "邀请你进入TA的房间");
        GlideLoadUtils.getInstance().glideLoad(mContext, pushKtvRoomEntity.getCust_img(), ivHead, 0);
    }

    /**
     * Any earlier timer is finished first, so two countdowns never update the label together.
     */
    private void startTimer() {
        if (timerUtil != null) {
            timerUtil.onFinish();
        }
        timerUtil = new TimerUtil(10000, new TimerUtil.IsendProgress() {
            @Override
            public void onFinish() {
            }

            @Override
            public void sentProgress(long rate) {
                // The label shows one less than the reported value, so 3 reads as 2. A value of 1
                // reads as 0 and also fires onPushRoomIn, provided a listener is set and the timer
                // has not been stopped. The dialog is not dismissed on this path.
                String strRate = "" + (rate - 1) + "秒";
                tvTimer.setText(Html.fromHtml("<font color = \"#00C0FF\">" + strRate + "</font>后不选择将自动进入房间"));
                if (rate == 1&&onDialogClickListener!=null&&timerUtil!=null) {
                    onDialogClickListener.onPushRoomIn();
                }
            }
        });
        timerUtil.start();
    }

    /**
     * Clearing the field after finishing the timer makes the timerUtil check in sentProgress fail,
     * so a late tick cannot enter the room after the user has chosen.
     */
    private void stopTimer() {
        if (timerUtil != null) {
            timerUtil.onFinish();
            timerUtil = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTimer();
    }
}

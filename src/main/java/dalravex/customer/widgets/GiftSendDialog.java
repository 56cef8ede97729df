/*
 * Shows a full-width, dismissible overlay in which a RewardLayout stacks "user sent gift" rows.
 * Repeated sends of the same gift by the same user merge into one row whose count grows with a pop
 * animation. Callers pass gift and user entities to addSendGiftEnity, which builds a SendGiftBean.
 * If the dialog has never been created, showing it lets onCreate put the bean after 500 ms;
 * otherwise the bean goes straight into the layout. The adapter built in initAdpter tells
 * RewardLayout how to fill, update, animate, compare and copy rows. Tapping the root closes the
 * dialog if the host activity is still alive.
 */
package dalravex.customer.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import dalravex.customer.R;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.utils.BitmapUploadUtils;
import dalravex.customer.utils.GlideLoadUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.gift.RewardLayout;
import dalravex.customer.widgets.gift.anim.AnimUtils;
import dalravex.customer.widgets.gift.anim.NumAnim;
import dalravex.customer.widgets.gift.bean.SendGiftBean;

public class GiftSendDialog extends Dialog {

    private View mRootView;
    private Context mContext;
    /**
     * Stays null until onCreate runs. addSendGiftEnity uses that to tell whether the dialog has
     * been created before.
     */
    private RewardLayout mRewradLayout;
    private int DIALOG_WIDTH;
    /**
     * The bean built by the latest addSendGiftEnity call; onCreate reads it to show the first row.
     */
    private SendGiftBean mSendBean;

    public GiftSendDialog(@NonNull Context context) {
        super(context, R.style.dialog_transalte_style);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift_send);
        final View layoutRoot = super.findViewById(R.id.layout_root);
        // Forces the root to the screen width, independent of the width the dialog window gets.
        layoutRoot.getLayoutParams().width = ScreenUtil.screenWidth;
        layoutRoot.requestLayout();

        mRootView = findViewById(R.id.layout_root);
        mRewradLayout = (RewardLayout) findViewById(R.id.reward_layout);


        initAdpter();
        Logger.t("json:>>>>>>>>>>>>>>>>>>show" + new Gson().toJson(mSendBean));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMissDialog();
            }
        });
        // Copied into a final local, so the delayed runnable puts the bean that existed at
        // creation time, not one assigned during the 500 ms wait.
        final SendGiftBean firstBean = mSendBean;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (firstBean != null)
                    mRewradLayout.put(firstBean);
            }
        }, 500);
    }

    private void initAdpter() {
        mRewradLayout.setGiftAdapter(new RewardLayout.GiftAdapter<SendGiftBean>() {

            @Override
            public View onInit(View view, SendGiftBean bean) {
                ImageView iv_my_avatar = (ImageView) view.findViewById(R.id.riv_gift_my_avatar);
                ImageView iv_gift_img = (ImageView) view.findViewById(R.id.iv_gift_img);
                ImageView iv_gift_amount = (ImageView) view.findViewById(R.id.iv_gift_amount);
                TextView iv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
                TextView iv_gift_name = (TextView) view.findViewById(R.id.tv_gift_name);
                // The send count is drawn as an image. If giftNumberToBitmap returns null, the
                // amount view keeps its previous image.
                Bitmap giftNumberBitmap = BitmapUploadUtils.giftNumberToBitmap(bean.getTheSendGiftSize());
                if (giftNumberBitmap != null) {
                    Bitmap packImageBitmap =
                            BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_num_x);
                    // Combines the "x" icon with the number image into one bitmap.
                    Bitmap numberBitmap = BitmapUploadUtils.add2Bitmap(packImageBitmap, giftNumberBitmap);
                    iv_gift_amount.setImageBitmap(numberBitmap);
                }
                // The row's running total starts at this send's size.
                bean.setTheGiftCount(bean.getTheSendGiftSize());
                GlideLoadUtils.getInstance().glideLoad(mContext, bean.getPicUrl(), iv_gift_img, 0);
                GlideLoadUtils.getInstance().glideLoad(mContext, bean.getUserLogo(), iv_my_avatar, 0);
                iv_user_name.setText(bean.getUserName());
                iv_gift_name.setText("送出了" + bean.getGiftName());
                return view;
            }


            @Override
            public View onUpdate(View view, SendGiftBean bean, SendGiftBean updateBean) {
                ImageView iv_gift_img = (ImageView) view.findViewById(R.id.iv_gift_img);
                ImageView iv_gift_amount = (ImageView) view.findViewById(R.id.iv_gift_amount);
                // Adds the stored bean's send size to its running total. Example: a total of 3
                // with a send size of 1 gives 4, which is redrawn and saved back on the bean.
                int addCount = Integer.valueOf(bean.getTheGiftCount()) + bean.getTheSendGiftSize();
                Bitmap giftNumberBitmap = BitmapUploadUtils.giftNumberToBitmap(addCount);
                if (giftNumberBitmap != null) {
                    Bitmap packImageBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_num_x);
                    Bitmap numberBitmap = BitmapUploadUtils.add2Bitmap(packImageBitmap, giftNumberBitmap);
                    iv_gift_amount.setImageBitmap(numberBitmap);
                }

                NumAnim numAnim = new NumAnim();
                numAnim.start(iv_gift_amount);

                bean.setTheGiftCount(addCount);
                // Stores the bean with the new total as the view tag.
                view.setTag(bean);
                return view;
            }

            @Override
            public void onComboEnd(SendGiftBean bean) {

            }

            @Override
            public void addAnim(View view) {
                final ImageView iv_gift_amount = (ImageView) view.findViewById(R.id.iv_gift_amount);
                ImageView iv_gift_img = (ImageView) view.findViewById(R.id.iv_gift_img);
                Animation inAnimation = AnimUtils.getInAnimation(mContext);
                Animation inAnimation1 = AnimUtils.getInAnimation(mContext);
                final NumAnim numAnim = new NumAnim();
                inAnimation1.setStartTime(800);
                inAnimation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Hides the amount while the gift image flies in, then shows it and plays
                        // the number pop once that animation ends.
                        iv_gift_amount.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        iv_gift_amount.setVisibility(View.VISIBLE);
                        numAnim.start(iv_gift_amount);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(inAnimation);
                iv_gift_img.startAnimation(inAnimation1);

            }

            @Override
            public AnimationSet outAnim() {
                return AnimUtils.getOutAnimation(mContext);
            }

            @Override
            public void onKickEnd(SendGiftBean bean) {

            }

            @Override
            public boolean checkUnique(SendGiftBean bean, SendGiftBean t1) {
                // Two sends are merged into one row only when both the gift id and the user id
                // match.
                if (bean.getTheGiftId() == t1.getTheGiftId() && bean.getTheUserId() == t1.getTheUserId()) {
                    return true;
                }
                return false;
            }

            @Override
            public SendGiftBean generateBean(SendGiftBean bean) {
                try {
                    // RewardLayout gets its own clone of the bean. If cloning fails, null is
                    // returned.
                    return (SendGiftBean) bean.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    Logger.t("sss:>>>" + e.getMessage());
                    return null;
                }
            }

        });
    }

    private void dissMissDialog() {
        // Dismisses only when the context is an Activity that has not been destroyed; with any
        // other context, tapping the root does nothing.
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isDestroyed())
            this.dismiss();
    }

    public void addSendGiftEnity(GiftEntity giftEntity, UserEntity userEntity) {
        if (giftEntity == null)
            return;

        // Integer.valueOf throws NumberFormatException for non-numeric ids. Only giftEntity is
        // checked for null.
        int giftId = Integer.valueOf(giftEntity.getPresent_id());
        int userId = Integer.valueOf(userEntity.getCust_id());

        mSendBean = new SendGiftBean(userId, giftId, userEntity.getNickname(), giftEntity.getPresent_title(),
                userEntity.getCust_img(), giftEntity.getPresent_pic(), 3000L);
        // On first show the bean reaches the layout through onCreate's delayed post; later calls,
        // including those that show the dialog again after a dismiss, put it directly.
        if (!isShowing()) {
            // Read before show(), because the first show() runs onCreate, which assigns
            // mRewradLayout and would hide that this is the first creation.
            boolean created = mRewradLayout != null;
            Logger.t("showSendGiftDialog:>>>>>>>>>>>>not show");
            this.show();
            // Only when onCreate ran on an earlier show. On the first show, the delayed post in
            // onCreate delivers the bean instead.
            if (created)
                mRewradLayout.put(mSendBean);
        } else {

            if (mSendBean != null) {
                mRewradLayout.put(mSendBean);
            }
        }
        Logger.t("showSendGiftDialog:>>>>>>>>>>>>>>>>>>show  two" + new Gson().toJson(mSendBean));
    }

    /**
     * Sizes the window to the display but does not show the dialog; showing happens in
     * addSendGiftEnity.
     */
    public void shown() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);


        int width = ScreenUtil.getDisplayWidth();
        int height = ScreenUtil.getDisplayHeight();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        lp.height = height;
        dialogWindow.setAttributes(lp);
    }

    public Context getActivityContenxt() {

        return mContext;
    }

}

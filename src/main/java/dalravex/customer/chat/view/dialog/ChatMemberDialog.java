/*
 * Shows a member's profile card in a fixed-width dialog. The constructor sizes the card once, and
 * showUserDataLisener fills it from a UserDetailsNewData, wires its buttons and shows the dialog
 * if it is hidden. The follow button keeps its own state in its view tag through setFav, and the
 * FileUtils favourite calls change that state through their callbacks. The report, message and
 * gift buttons all forward to one caller-supplied listener, which tells them apart by the clicked
 * view.
 */
package dalravex.customer.chat.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import dalravex.customer.R;
import dalravex.customer.chat.utils.ChatUtils;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.GlideLoadUtils;
import dalravex.customer.utils.Logger;

public class ChatMemberDialog extends Dialog {

    private Window mWindow;
    private View mContentView;
    /**
     * Shared by every instance and computed only on the first construction, so later dialogs reuse
     * the first context's screen width even if it has since changed.
     */
    private static int DIALOG_WIDTH;

    public interface OnDialogLisener {
        void onClick(View v);
    }

    public ChatMemberDialog(final Context context) {
        super(context, R.style.DialogDefineStyle);
        super.setContentView(R.layout.dailog_chat_member_view);
        mContentView = super.findViewById(R.id.re_layout);

        if (DIALOG_WIDTH == 0) {
            // The width is the screen width in pixels times the fraction held in a string
            // resource; for example, 1080 pixels and a fraction of 0.8 give 864. A resource that
            // is not a number makes parseFloat throw here.
            DIALOG_WIDTH = (int) (context.getResources().getDisplayMetrics().widthPixels * (Float
                    .parseFloat(context.getResources().getString(R.string.dialog_more_width))));
        }

        mContentView.getLayoutParams().width = DIALOG_WIDTH;
        mContentView.requestLayout();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        mWindow = getWindow();
    }

    /**
     * Can be called again on the same dialog: it looks the views up afresh, replaces every click
     * listener and calls show only when the dialog is hidden. data must not be null;
     * onDialogLisener may be.
     */
    public void showUserDataLisener(final UserDetailsNewData data, final OnDialogLisener onDialogLisener) {
        if (mContentView != null) {
            TextView tvName = (TextView) mContentView.findViewById(R.id.tv_name);
            final TextView tvAge = (TextView) mContentView.findViewById(R.id.tv_age);
            TextView tvId = (TextView) mContentView.findViewById(R.id.tv_id);
            TextView tvCity = (TextView) mContentView.findViewById(R.id.tv_city);
            final TextView mTvFollow = (TextView) mContentView.findViewById(R.id.tv_follow);
            TextView tvReporter = (TextView) mContentView.findViewById(R.id.tv_reporter);
            TextView tvMsg = (TextView) mContentView.findViewById(R.id.tv_msg);
            TextView tvGift = (TextView) mContentView.findViewById(R.id.tv_gift);

            CircleImageView ciLogo = (CircleImageView) mContentView.findViewById(R.id.ci_logo);
            TextView tvFriendNumber = (TextView) mContentView.findViewById(R.id.tv_friend_number);
            TextView tvFunNumber = (TextView) mContentView.findViewById(R.id.tv_fun_number);
            TextView tvFollowNumber = (TextView) mContentView.findViewById(R.id.tv_follow_number);
            LinearLayout linerTagLayout = (LinearLayout) mContentView.findViewById(R.id.liner_tag_layout);
            boolean isVip = "1".equals(data.getIsVip());
            boolean isSifangVip = "1".equals(data.getVipNumber());

            // Concatenating with an empty string yields a String, so a numeric count is not passed
            // to the setText(int) overload, which would treat it as a resource id.
            tvFriendNumber.setText("" + data.getLoveeachNums());
            tvFunNumber.setText("" + data.getLoveMeNums());
            tvFollowNumber.setText("" + data.getLoveToNums());

            tvName.setText(data.getNickName());
            ciLogo.setBorderWidth((int) ChatUtils.dpToPixel(4f, getContext()));
            GlideLoadUtils.getInstance().glideLoad(getContext(), data.getLogo(), ciLogo,
                    R.drawable.ic_launcher);
            tvId.setText("心氧ID:" + data.getId());

            String distance = "";
            // A distance is shown only when both coordinates are non-empty and CommonUtils returns
            // a non-empty result, which then gets a leading dot; otherwise the city line is blank.
            if(!TextUtils.isEmpty(data.getLat()) && !TextUtils.isEmpty(data.getLng())){
                distance = CommonUtils.getCurrentDistance(data.getLat(),data.getLng(),"");
                Logger.t("data:>>>>>>>>"+distance);
                if (!TextUtils.isEmpty(distance)) {
                    distance = "·" + distance;
                } else {
                    distance = "";
                }
            }
            tvCity.setText(distance);
            tvAge.setText("" + data.getAge());
            FileUtils.setGenderIcon(getContext(), tvAge, data.getSex());
            CommonUtils.addImageLayoutVipLevel(linerTagLayout, getContext(), isSifangVip,  data.getRichLevel() + "");

            mTvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the Integer stored by setFav, so the cast unboxes 1 for followed
                    // and 0 otherwise. The callbacks set the new state whatever isSuccess holds.
                    if ((int) v.getTag() == 1) {
                        FileUtils.favCancel(getContext(), data.getId(), mTvFollow, new FileUtils.OnFavouriteListener() {
                            @Override
                            public void OnSuccess(boolean isSuccess, String msg) {
                                setFav(mTvFollow, 0);
                            }
                        });
                    } else {
                        FileUtils.fav(getContext(), data.getId(), mTvFollow, new FileUtils.OnFavouriteListener() {
                            @Override
                            public void OnSuccess(boolean isSuccess, String msg) {
                                setFav(mTvFollow, 1);
                            }
                        });
                    }
                }
            });

            tvReporter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDialogLisener != null) {
                        onDialogLisener.onClick(v);
                    }
                }
            });
            tvMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDialogLisener != null) {
                        onDialogLisener.onClick(v);
                    }
                }
            });
            tvGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDialogLisener != null) {
                        onDialogLisener.onClick(v);
                    }
                }
            });
            // Sets the first label and tag from the data; this runs before show, so the click
            // handler never reads an unset tag.
            setFav(mTvFollow, data.getIsFocus());

            if (!isShowing()) {
                show();
            }
        }
    }

    /**
     * The tag written here is the only follow state the dialog keeps; 1 gives the followed label
     * and any other value gives the follow prompt.
     */
    private void setFav(TextView textView, int isFav) {
        textView.setText(isFav == 1 ? "已关注" : "+关注");
        textView.setTag(isFav);
    }

}

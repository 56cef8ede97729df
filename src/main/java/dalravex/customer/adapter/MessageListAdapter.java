/*
 * Binds chat-style message rows for a base message adapter. Each row shows either a plain tip or a
 * user message with avatar, nickname, VIP and level badges and an optional gift.
 * onBindBaseViewHolder looks up the message, picks tip mode from its type and hands the work to
 * MsgHolder.setDataList. One shared click listener, set through setOnClickListener, is passed to
 * every row for both the clickable word in the text and the avatar, and each of those views
 * carries its message as a tag.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import dalravex.customer.R;
import dalravex.customer.activity.music.deco.TextClick;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.entity.SimpleMessage;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.GlideLoadUtils;
import dalravex.customer.utils.Logger;

public class MessageListAdapter extends BaseMessageAdapter<SimpleMessage> {

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Must be set before rows are bound. Rows bound earlier keep whatever listener was current
     * when they were bound.
     */
    public View.OnClickListener onClickListener;

    public MessageListAdapter(ArrayList<SimpleMessage> datas, Context context) {
        super(datas, context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup vg, int resId) {
        return new MsgHolder(layoutInflater.inflate(R.layout.item_msg_list, vg, false));
    }

    @Override
    protected void onBindBaseViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MsgHolder msgHolder = (MsgHolder) viewHolder;
        SimpleMessage message = getItem(position);
        // Positions without a message are skipped and not rebound.
        if (message == null) {
            return;
        }
        Logger.t("message:>>>>>>>>>" + message.toString());
        // types 1 and 3 are shown as plain tips without sender info
        msgHolder.setDataList(message.type == 1 || message.type == 3, message, context, onClickListener);
    }

    private static class MsgHolder extends RecyclerView.ViewHolder {
        TextView tvNick;
        TextView tvContent;
        ViewGroup mLinTopLayout;
        ViewGroup mReLogoLayOut;
        ImageView mImVip;
        TextView mImReporter;
        ImageView mGiftImage;
        TextView mTvNumber;

        LinearLayout mImageLayout;
        CircleImageView mCircleView;

        public MsgHolder(View itemView) {
            super(itemView);
            tvNick = itemView.findViewById(R.id.tv_nick);
            tvContent = itemView.findViewById(R.id.tv_content);
            mCircleView = itemView.findViewById(R.id.ci_logo);
            mLinTopLayout = itemView.findViewById(R.id.ll_nick_top);
            mReLogoLayOut = itemView.findViewById(R.id.re_layout_logo);
            mImVip = itemView.findViewById(R.id.im_vip);
            mImReporter = itemView.findViewById(R.id.tv_user_role);
            mImageLayout = itemView.findViewById(R.id.ll_imageList);

            mGiftImage = itemView.findViewById(R.id.iv_gift_img);
            mTvNumber = itemView.findViewById(R.id.tv_number);
        }


        /**
         * When tipOrNot is set, the avatar and nick header are hidden, the nick, level images,
         * gift image and count are cleared and the host label is hidden, so a recycled row shows
         * nothing from an earlier user message.
         */
        public void setDataList(boolean tipOrNot, SimpleMessage message, Context mContext, View.OnClickListener listener) {
            // The header visibility is switched in both modes, so a reused row matches its current
            // message.
            mReLogoLayOut.setVisibility(tipOrNot ? View.GONE : View.VISIBLE);
            mLinTopLayout.setVisibility(tipOrNot ? View.GONE : View.VISIBLE);

            String changeWord = message.getChange();
            String content = message.getContent();
            // Without a change word, or with empty content, the text is plain. Otherwise the first
            // occurrence of the trimmed word becomes a clickable span. Example: content "Tom sent
            // a rose" with change " Tom " trims to "Tom", which is found at 0, so the span covers
            // 0 to 3.
            if (TextUtils.isEmpty(changeWord) || TextUtils.isEmpty(content)) {
                tvContent.setText(content);
            } else {
                changeWord = changeWord.trim();
                int clickStart = content.indexOf(changeWord);
                if (clickStart > -1) {
                    SpannableString messageText = new SpannableString(content);
                    messageText.setSpan(new TextClick(listener), clickStart, clickStart + changeWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvContent.setText(messageText);
                    // LinkMovementMethod is what routes taps to spans in a TextView. The message
                    // tag lets the listener find which message was tapped.
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    tvContent.setTag(message);
                } else {
                    // The word is not in the content, so the text is shown without a span.
                    tvContent.setText(content);
                }
            }
            if (tipOrNot) {
                tvNick.setText("");
                mImageLayout.removeAllViews();
                mGiftImage.setImageBitmap(null);
                mTvNumber.setVisibility(View.GONE);
                mImReporter.setVisibility(View.GONE);
            } else {
                // The flags are strings and only "1" counts, so null or any other value reads as
                // false.
                boolean isVipUser = "1".equals(message.getIsVip());
                boolean isVipReproter = "1".equals(message.getIsReproter());
                boolean isNumberVip = "1".equals(message.getIsVipNumber());

                mImVip.setVisibility(isVipUser ? View.VISIBLE : View.GONE);
                mImReporter.setVisibility(isVipReproter ? View.VISIBLE : View.GONE);

                // A 1dp avatar border marks VIP users; a width of 0 removes any border left from a
                // reused row.
                mCircleView.setBorderWidth(ScreenUtil.dip2px(isVipUser ? 1.0f : 0.0f));

                tvNick.setText(message.name);
                tvNick.setTextColor(ContextCompat.getColor(mContext, isVipUser ? R.color.color_FF7373 : R.color.white));

                GlideLoadUtils.getInstance().glideLoad(mContext, message.logoUrl, mCircleView, 0);
                // The message tag tells the shared listener which user's avatar was tapped.
                mCircleView.setTag(message);
                mCircleView.setOnClickListener(listener);

                Logger.t("clapping:>>>>>>>>>>>>>>>>>>>" + message.getGiftImage());

                // Tracks whether any gift is shown, so that the gift icon and the count are hidden
                // together when there is none.
                boolean hasShow = false;

                // The value "clapping" selects a bundled image instead of a URL, and no count is
                // shown with it.
                if ("clapping".equals(message.getGiftImage())) {
                    hasShow = true;
                    mGiftImage.setImageResource(R.drawable.icon_clapp);
                    mTvNumber.setText("");
                } else {
                    // Any other non-empty value is loaded as a gift image at size 26 and shown
                    // with the count; for example, a count of 3 gives "x3".
                    if (!TextUtils.isEmpty(message.getGiftImage())) {
                        hasShow = true;
                        GlideLoadUtils.getInstance().glideLoadSize(mContext, message.getGiftImage(), mGiftImage, 26);
                        mTvNumber.setText("x" + message.getCount());
                    }
                }

                mGiftImage.setVisibility(hasShow ? View.VISIBLE : View.GONE);
                mTvNumber.setVisibility(hasShow ? View.VISIBLE : View.GONE);

                // The level images are rebuilt from the number-VIP flag and the rich level by a
                // helper.
                CommonUtils.addImageLayoutVipLevel(mImageLayout, mContext, isNumberVip, message.getRichLevel());
            }
        }
    }
}

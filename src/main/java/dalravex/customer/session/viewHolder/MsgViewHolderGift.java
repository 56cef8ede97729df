/*
 * Renders a gift message as a gift image, a description, a name-and-price line and an image of the
 * gift count. inflateContentView caches the four views, bindContentView casts the attachment and
 * setGiftMsg fills them. The description depends on whether the chat is a team or one-to-one
 * session and on the message direction.
 */
package dalravex.customer.session.viewHolder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import dalravex.customer.R;
import dalravex.customer.chat.utils.ChatUtils;
import dalravex.customer.session.extension.GiftAttachment;
import dalravex.customer.utils.BitmapUploadUtils;

/**
 * 礼物Gift  消息  视图
 */

public class MsgViewHolderGift extends MsgViewHolderBase {

	/**
	 * 礼物Gift
	 */
	private ImageView imGift;
	private GiftAttachment giftAttachment;
	private TextView mTvGiftDesc;
	private TextView mTvGiftName;
	private ImageView mImGiftNum;

	public MsgViewHolderGift(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}

	@Override
	protected void inflateContentView() {
		imGift = (ImageView) view.findViewById(R.id.im_gift);
		mTvGiftDesc = (TextView) view.findViewById(R.id.im_gift_desc);
		mTvGiftName = (TextView) view.findViewById(R.id.im_gift_name);
		mImGiftNum = (ImageView) view.findViewById(R.id.iv_gift_img);
	}

	@Override
	protected void bindContentView() {
		if (message.getAttachment() == null) {
			return;
		}
		// Throws ClassCastException for any attachment that is not a GiftAttachment.
		giftAttachment = (GiftAttachment) message.getAttachment();
		setGiftMsg();
	}

	private void setGiftMsg() {
		boolean isReceivedMessage = isReceivedMessage();
		String days = "";
		String desc = "";
		// Team sessions show the attachment content, one-to-one sessions show a fixed sent or
		// received tip, and other session types leave the description empty.
		if (message.getSessionType() == SessionTypeEnum.Team) { // 群礼物
			desc = giftAttachment.getContent();
		} else if (message.getSessionType() == SessionTypeEnum.P2P) {
			desc = context.getString(!isReceivedMessage ? R.string.send_gift_present_send_tip
					: R.string.send_gift_present_recevied_tip);
		}

		days = giftAttachment.getGiftName();
		String giftPrice = context.getString(R.string.send_gift_price_tip);
		String giftImageUrl = giftAttachment.getImageUrl();
		// This holds the price; for example name "Rose" and price "10" give "Rose", a line break,
		// then "10" followed by the price tip text.
		String giftName = giftAttachment.getPrice();
		// With no image URL the gift image is neither loaded nor resized.
		if (!TextUtils.isEmpty(giftImageUrl)) {
			RequestOptions requestOptions = new RequestOptions()
					.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
			Glide.with(context).load(giftImageUrl).apply(requestOptions).into(imGift);
			ViewGroup.LayoutParams layoutParams = imGift.getLayoutParams();
			// The image is forced to a 60dp square, converted to pixels for the current display.
			layoutParams.height = (int) ChatUtils.dpToPixel(60, context);
			layoutParams.width = layoutParams.height;
			imGift.setLayoutParams(layoutParams);
		}
		mTvGiftDesc.setText(desc);
		mTvGiftName.setText(days + "\n" + giftName + giftPrice);

		String giftCount = giftAttachment.getCount();
		if (TextUtils.isEmpty(giftCount)) {
			// An empty count is shown as one; a count that is not an integer string makes
			// Integer.valueOf throw NumberFormatException.
			giftCount = "1"; // 送1个
		}
		Bitmap numBitmap = BitmapUploadUtils.giftNumberToBitmap(Integer.valueOf(giftCount));
		// When the number bitmap is null the count image is left as it was.
		if (numBitmap != null) {
			Bitmap escBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_num_x);
			numBitmap = BitmapUploadUtils.add2Bitmap(escBitmap, numBitmap);
			mImGiftNum.setImageBitmap(numBitmap);
		}
	}

	@Override
	protected int getContentResId() {
		return R.layout.nim_custom_gift;
	}

}

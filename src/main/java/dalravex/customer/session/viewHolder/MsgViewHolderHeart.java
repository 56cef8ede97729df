/*
 * Renders a heart or protect message: an icon chosen by the attachment's image type, a text line,
 * and for non-protect types an image of the count. bindContentView casts the attachment and
 * setHeartMsg fills the three cached views.
 */
package dalravex.customer.session.viewHolder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import dalravex.customer.R;
import dalravex.customer.session.extension.HeartAttachment;
import dalravex.customer.utils.BitmapUploadUtils;
import dalravex.customer.utils.GlideLoadUtils;

/**
 * Heart  消息  视图
 */

public class MsgViewHolderHeart extends MsgViewHolderBase {

	/**
	 * Heart
	 */
	private ImageView mImGift;
	private ImageView mImGiftTwo;
	private TextView mTvGiftName;
	private HeartAttachment heartAttachment;

	public MsgViewHolderHeart(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}

	@Override
	protected void inflateContentView() {
		mImGift = (ImageView) view.findViewById(R.id.im_gift);
		mImGiftTwo = (ImageView) view.findViewById(R.id.im_gift_two);
		mTvGiftName = (TextView) view.findViewById(R.id.im_gift_name);
	}

	@Override
	protected void bindContentView() {
		if (message.getAttachment() == null) return;
		// Throws ClassCastException for any attachment that is not a HeartAttachment.
		heartAttachment = (HeartAttachment) message.getAttachment();
		setHeartMsg();
	}

	private void setHeartMsg() {
		String imgType = heartAttachment.getImageTpye();
		String days = heartAttachment.getCount();
		String desc = heartAttachment.getContent();
		// Only image type "1" sets this, and it decides both the sent-side tip and whether the
		// count image is drawn.
		boolean isProtect = false;

		if (!TextUtils.isEmpty(imgType)) {
			int imgUrl = R.drawable.icon_msg_protect;
			// A non-empty type other than "1", "2" or "3" keeps the protect icon, passes zero
			// width and height to the loader and leaves isProtect false.
			int imgWidth = 0;
			int imgHeight = 0;
			if ("1".equals(imgType)) {
				isProtect = true;
				imgUrl = R.drawable.icon_msg_protect;
				// Sizes go to the loader as given; for example type "3" loads the 520 heart at 36
				// by 25.
				imgWidth = 38;
				imgHeight = 28;
			} else if ("2".equals(imgType)) {
				imgUrl = R.drawable.icon_msg_heart_100;
				imgWidth = 28;
				imgHeight = 25;
			} else if ("3".equals(imgType)) {
				imgUrl = R.drawable.icon_msg_heart_520;
				imgWidth = 36;
				imgHeight = 25;
			}

			GlideLoadUtils.getInstance()
					.glideLoadDrawable(context, imgUrl, mImGift, imgWidth, imgHeight);
		}

		// Received messages show the attachment content; sent messages show a fixed tip, the
		// protect tip only for type "1".
		desc = isReceivedMessage() ? desc : context.getString(!isProtect ? R.string.send_gift_heart_tip : R.string.send_gift_heart_protect_tip);
		mTvGiftName.setText(desc);

		// The count image is built only for non-protect types with a non-empty count. Here days
		// must hold an integer string for Integer.valueOf.
		mImGiftTwo.setImageDrawable(null);
		if (!isProtect && !TextUtils.isEmpty(days)) {
			Bitmap numBitmap = BitmapUploadUtils.giftNumberToBitmap(Integer.valueOf(days));
			if (numBitmap != null) {
				Bitmap escBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_num_x);
				numBitmap = BitmapUploadUtils.add2Bitmap(escBitmap, numBitmap);
				mImGiftTwo.setImageBitmap(numBitmap);
			}
		}
	}

	@Override
	protected int getContentResId() {
		return R.layout.nim_custom_heart;
	}

}

/*
 * Renders a call record message as one text line with a video or voice icon. After the base holder
 * inflates the layout named by getContentResId, inflateContentView caches the text view;
 * bindContentView then casts the attachment and setTextMsg picks the text, the icon and which side
 * of the text the icon sits on.
 */
package dalravex.customer.session.viewHolder;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import dalravex.customer.R;
import dalravex.customer.session.extension.CallVideoAttachment;
import dalravex.customer.session.extension.CallVoiceAttachment;
import dalravex.customer.session.extension.CustomAttachment;

/**
 * description  视频通话uikit 消息  视图
 */

public class MsgViewHolderCall extends MsgViewHolderBase {
	/**
	 * UI
	 */
	private TextView mTvContent;

	private CustomAttachment callAttachment;

	public MsgViewHolderCall(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}

	@Override
	protected void inflateContentView() {
		mTvContent = (TextView) view.findViewById(R.id.tv_content);
	}

	@Override
	protected void bindContentView() {
		if (message.getAttachment() == null) {
			return;
		}
		// Any attachment that is not a CustomAttachment fails this cast with ClassCastException.
		callAttachment = (CustomAttachment) message.getAttachment();
		setTextMsg();
	}

	private void setTextMsg() {
		// Both stay empty when the attachment is neither call subtype, so the text is cleared and
		// the voice icon is shown.
		String content = "";
		String msgType = "";
		boolean isVideo;
		if (callAttachment instanceof CallVideoAttachment) {
			content = ((CallVideoAttachment) callAttachment).getContent();
			msgType = ((CallVideoAttachment) callAttachment).getMsgType();
		} else if (callAttachment instanceof CallVoiceAttachment) {
			content = ((CallVoiceAttachment) callAttachment).getContent();
			msgType = ((CallVoiceAttachment) callAttachment).getMsgType();
		}

		// 判断显示语音还是视频图标
		if ("video".equals(msgType)) {
			isVideo = true;
		} else {
			isVideo = false;
		}

		mTvContent.setText(content);

		// 设置图标
		Drawable imgDrawable;
		Drawable imgDrawable2;
		imgDrawable = context.getResources().getDrawable(R.drawable.icon_call_video);
		imgDrawable2 = context.getResources().getDrawable(R.drawable.icon_call_voice);

		// 对齐左右
		if (!isReceivedMessage()) { // 右边消息
			// Sent messages put the icon after the text and received ones before it; for example
			// msgType "video" on a sent message puts the video icon at the end.
			mTvContent.setCompoundDrawablesWithIntrinsicBounds(null, null, !isVideo ? imgDrawable2 : imgDrawable, null);
		} else { // 左边消息
			mTvContent.setCompoundDrawablesWithIntrinsicBounds(!isVideo ? imgDrawable2 : imgDrawable, null, null, null);
		}
	}

	@Override
	protected int getContentResId() {
		return R.layout.nim_custom_call;
	}

}

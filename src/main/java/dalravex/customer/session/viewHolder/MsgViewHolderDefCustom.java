/*
 * Shows a custom message through the plain text holder, taking the text from a
 * DefaultCustomAttachment's content.
 */
package dalravex.customer.session.viewHolder;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import dalravex.customer.session.extension.DefaultCustomAttachment;

/**
 * 没有的默认的自定义消息
 *
 * @attachment DefaultCustomAttachment
 */

public class MsgViewHolderDefCustom extends MsgViewHolderText {

	public MsgViewHolderDefCustom(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}

	/**
	 * 显示需要在onBind的时候设置
	 */
	@Override
	protected String getDisplayText() {
		// A missing attachment or any other attachment type yields an empty string, not null, so
		// the text view is simply blank.
		if (message.getAttachment() == null) {
			return "";
		} else if (message.getAttachment() instanceof DefaultCustomAttachment) {
			return ((DefaultCustomAttachment) message.getAttachment()).getContent();
		}

		return "";
	}
}

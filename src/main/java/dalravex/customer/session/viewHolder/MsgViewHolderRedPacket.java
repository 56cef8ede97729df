/*
 * Declares a message holder whose bubble backgrounds are transparent on both sides and whose
 * content layout id is 0. inflateContentView, bindContentView and onItemClick have empty bodies,
 * so nothing is bound on display or done on a tap.
 */
package dalravex.customer.session.viewHolder;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import dalravex.customer.R;

// 方向：左=other message，右=my message
public class MsgViewHolderRedPacket extends MsgViewHolderBase {

	private TextView sendTitleText, sendContentText;
	private RelativeLayout sendView;

	private TextView revTitleText, revContentText;
	private RelativeLayout revView;

	public MsgViewHolderRedPacket(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}

	///////////////////////// 内容绘制 ///////////////////

	@Override
	protected int getContentResId() {
		return 0;
	}

	@Override
	protected int leftBackground() {
		// Both sides return the same transparent color, so sent and received messages show no
		// bubble background.
		return R.color.transparent;
	}

	@Override
	protected int rightBackground() {
		return R.color.transparent;
	}

	@Override
	protected void inflateContentView() {

	}

	@Override
	protected void bindContentView() {

	}

	///////////////////////// 内容交互 ///////////////////

	@Override
	protected void onItemClick() {
	}
}

/*
 * Implements click, item-click and item-long-click listeners with empty bodies; the long-click
 * handler returns false, which leaves the event unconsumed.
 */
package dalravex.customer.utils;

import android.view.View;
import android.widget.AdapterView;

public class ConversationCallListController implements View.OnClickListener, AdapterView
		.OnItemClickListener, AdapterView.OnItemLongClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	@Override
	public void onClick(View v) {

	}
}
